/*
 * Holds the service agreement text as one String.
 */
package cn.belvivo.aide.entity;

public class ProtocolStatusEntity {
    /**
     * 服务协议内容
     */
    public String protocolContent;
}
