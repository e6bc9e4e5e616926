/*
 * One entry in a list of cancellation reasons. It holds a reason code, a description and a type,
 * plus an isSelected flag switched through setSelected.
 */
package cn.belvivo.zytaxi.model.api;

public class CancelReason {
    /**
     * index : 0	整型	唯一标识
     * isSelected : false
     * revokeCode : 1	整型	取消原因编码
     * revokeDesc : 等待时间太长	字符型	取消原因描述
     * revokeType : 1	整型	取消原因类型
     */

    /**
     * 取消原因类型：司机取消
     */
    public static final int DRIVER_REVOKE_TYPE = 2;
    /**
     * Nothing here checks that index is unique among sibling entries.
     */
    private int index;
    /**
     * Because the accessors are isSelected() and setSelected(boolean), bean-style tools that use
     * them see a property named selected, not isSelected.
     */
    private boolean isSelected;
    private int revokeCode;
    private String revokeDesc;
    /**
     * Compare with DRIVER_REVOKE_TYPE (2) to find driver-side reasons. An unset type reads as 0
     * and matches no constant here.
     */
    private int revokeType;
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

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
