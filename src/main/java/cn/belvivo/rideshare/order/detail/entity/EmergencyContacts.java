/*
 * Holds a user's emergency sharing settings: an on/off switch and a share type, both ints, plus a
 * share time string, a uid and the full list of emergency contacts. Every field has a plain getter
 * and setter with no checks. The contact list and strings are returned as stored, so they may be
 * null when not provided.
 */
package cn.belvivo.rideshare.order.detail.entity;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class EmergencyContacts {
    private int emerShareSwitch; // 紧急分享开关
    private int emerShareType; // 紧急分享形式
    private String uid;
    private List<EmerContactDTO> emerAllContacts;// 紧急联系人列表
    /**
     * Has no access modifier, so classes in the same package can read and write it directly,
     * bypassing the accessors.
     */
    String emerShareTime; // 紧急分享时间

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public List<EmerContactDTO> getEmerAllContacts() {
        return emerAllContacts;
    }

    public int getEmerShareSwitch() {
        return emerShareSwitch;
    }

    public String getEmerShareTime() {
        return emerShareTime;
    }

    public int getEmerShareType() {
        return emerShareType;
    }

    public String getUid() {
        return uid;
    }

    public void setEmerAllContacts(List<EmerContactDTO> emerAllContacts) {
        this.emerAllContacts = emerAllContacts;
    }

    public void setEmerShareSwitch(int emerShareSwitch) {
        this.emerShareSwitch = emerShareSwitch;
    }

    public void setEmerShareTime(String emerShareTime) {
        this.emerShareTime = emerShareTime;
    }

    public void setEmerShareType(int emerShareType) {
        this.emerShareType = emerShareType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

}
