/*
 * Push payload holding a sense flag (0 by default, 1 for a sense message) and a passenger invite
 * code, with chained setters that return this.
 */
package cn.belvivo.cccx_go.dto.socket;

/**
 * 消息推送dto
 *
 */
public class RewardMessagePushDTO {
    /** 消息类型: 感知流量 */
    public static final int TYPE_SENCE_PUSH = 1;

    /** 0: 默认
                1:感知消息
    */
    private int sense;
    /** 乘客邀请码 */
    private String referCode;


    public int getSense() {
        return sense;
    }

    public RewardMessagePushDTO setSense(int sense) {
        this.sense = sense;
        return this;
    }

    /**
     * Returns an empty string instead of null when no code was set.
     */
    public String getReferCode() {
        return referCode == null ? "" : referCode;
    }

    public RewardMessagePushDTO setReferCode(String referCode) {
        this.referCode = referCode;
        return this;
    }
}
