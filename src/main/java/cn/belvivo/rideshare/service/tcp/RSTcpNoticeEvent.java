/*
 * Payload of the show-notice push (-3504), posted on EventBus.
 */
package cn.belvivo.rideshare.service.tcp;

public class RSTcpNoticeEvent {

    public String message;

}
