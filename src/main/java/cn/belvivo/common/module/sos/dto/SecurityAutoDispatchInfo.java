/*
 * Holds one security node of a dispatched car: its description text, name and an Integer status,
 * with a toString that prints all three for logging.
 */
package cn.belvivo.common.module.sos.dto;

import java.io.Serializable;

/**
 * 车辆状态信息(已派单)中的安全节点信息
 */
public class SecurityAutoDispatchInfo implements Serializable {
    /**
     * 行程中安全处理节点描述文案
     */
    private String content;
    /**
     * 行程中安全处理节点名称文案
     */
    private String name;
    /**
     * 节点状态
     */
    private Integer tripIconType;

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns null when the status was never set; assigning it to an int then throws
     * NullPointerException.
     */
    public Integer getTripIconType() {
        return tripIconType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTripIconType(Integer tripIconType) {
        this.tripIconType = tripIconType;
    }

    @Override
    public String toString() {
        // Text fields show quoted, e.g. name='null' when unset.
        return "DispatchSecurityInfo{" +
                "content='" + content + '\'' +
                ", name='" + name + '\'' +
                ", tripIconType=" + tripIconType +
                '}';
    }
}
