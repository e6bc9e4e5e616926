/*
 * Payload of the tip push (-3505), posted on EventBus.
 */
package cn.belvivo.rideshare.service.tcp;

public class RSTcpTipEvent {

    public String value;
}
