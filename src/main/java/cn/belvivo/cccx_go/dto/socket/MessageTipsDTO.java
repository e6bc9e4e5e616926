/*
 * Adds nothing of its own, so it carries only the inherited sense flag and invite code.
 */
package cn.belvivo.cccx_go.dto.socket;

public class MessageTipsDTO extends RewardMessagePushDTO{
}
