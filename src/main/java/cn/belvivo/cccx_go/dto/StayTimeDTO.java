/*
 * Records a time value against one content item, keyed by contentCode. It is Serializable so
 * instances can go through Java serialization.
 */
package cn.belvivo.cccx_go.dto;

import java.io.Serializable;

/**
 * 列表页停留时长实体
 *
 */
public class StayTimeDTO implements Serializable{

    public StayTimeDTO() {
    }

    /**
     * The argument order is time first, then contentCode, the reverse of the field order below.
     */
    public StayTimeDTO(long time, String contentCode) {
        this.time = time;
        this.contentCode = contentCode;
    }

    String contentCode;

    public String getContentCode() {
        return contentCode;
    }

    public void setContentCode(String contentCode) {
        this.contentCode = contentCode;
    }

    long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
