/*
 * Describes one selectable cancellation reason: its position, description text, type and code,
 * plus a selection flag that a list can toggle through setSelected.
 */
package cn.belvivo.valet.model.api;

public class ApiCancelReason {
    /**
     * 司机车主取消类型
     */
    public static final int DRIVER_REVOKE_TYPE = 2;

    private int index;

    /**
     * 取消原因描述
     */
    private String revokeReasonDes;

    /**
     * 是否是司机车主取消类型
     */
    private int revokeType;

    /**
     * 取消类型
     */
    private int revokeCode;

    /**
     * 是否是选中状态
     */
    private boolean isSelected;

    public int getIndex() {
        return index;
    }

    public int getRevokeCode() {
        return revokeCode;
    }

    /**
     * Reads revokeReasonDes, but the getter and setter use different names, so code that needs the
     * text must call getRevokeDesc.
     */
    public String getRevokeDesc() {
        return revokeReasonDes;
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

    public void setRevokeReasonDes(String revokeReasonDes) {
        this.revokeReasonDes = revokeReasonDes;
    }

    public void setRevokeType(int revokeType) {
        this.revokeType = revokeType;
    }

    /**
     * Writes the isSelected field that isSelected() returns; a new reason starts unselected
     * because the boolean defaults to false.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
