/*
 * Plain payment-way record, with a nested record holding one pay channel's type and name.
 */
package cn.belvivo.aide.entity;

public class BpsPayWayEntity {

    public String payWay;
    public String payName;
    public String payChannels;

    public static class BpsPayChannelEntity{
        public String payType;
        public String payName;
    }
}
