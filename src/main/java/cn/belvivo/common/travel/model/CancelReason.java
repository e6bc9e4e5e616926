/*
 * Holds one cancellation reason as mutable data: description, index, code, type and a selection
 * flag, each with a plain getter and setter and no checks.
 */
package cn.belvivo.common.travel.model;

/**
 * 取消原因的bean
 */
public class CancelReason {

    /**
     * Fixed value 2 of the same int type as revokeType; nothing in this class sets revokeType from
     * it or compares against it.
     */
    public static final int DRIVER_REVOKE_TYPE = 2;

    /**
     * 原因描述
     */
    private String revokeDesc;
    /**
     * 原因序号
     */
    private int index;
    /**
     * 原因编码
     */
    private int revokeCode;
    /**
     * 取消原因类型
     */
    private int revokeType;
    /**
     * 是否选中该取消原因
     */
    private boolean isSelected;

    public int getIndex() {
        return index;
    }

    public int getRevokeCode() {
        return revokeCode;
    }

    public String getRevokeDesc() {
        return revokeDesc;
    }

    public int getRevokeType() {
        return revokeType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setRevokeCode(int revokeCode) {
        this.revokeCode = revokeCode;
    }

    public void setRevokeDesc(String revokeDesc) {
        this.revokeDesc = revokeDesc;
    }

    public void setRevokeType(int revokeType) {
        this.revokeType = revokeType;
    }

    /**
     * Overwrites only this instance's flag; nothing here keeps at most one reason selected across
     * a list of them.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
