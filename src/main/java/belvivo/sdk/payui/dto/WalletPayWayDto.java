/*
 * Describes the wallet-balance payment option: an availability flag, a selection flag and the
 * available balance, on top of the name, pay way and sort index inherited from PayWayBaseDto.
 */
package belvivo.sdk.payui.dto;

/**
 * concise introduction of this class：服务端接口请求参数实体类
 * 钱包余额类型数据
 */
public class WalletPayWayDto extends PayWayBaseDto {
    /**
     * 是否可用
     */
    private int isAvailable;

    /**
     * 是否选中
     */
    private int selected;

    /**
     * 可用余额
     */
    private long availableAmount;


    public long getAvailableAmount() {
        return availableAmount;
    }

    public int getIsAvailable() {
        return isAvailable;
    }

    /**
     * Overrides the base accessor, so code holding this object as a PayWayBaseDto reads this
     * class's own selected field.
     */
    @Override
    public int getSelected() {
        return selected;
    }

    public void setAvailableAmount(long availableAmount) {
        this.availableAmount = availableAmount;
    }


    public void setIsAvailable(int isAvailable) {
        this.isAvailable = isAvailable;
    }


    @Override
    public void setSelected(int selected) {
        this.selected = selected;
    }


    @Override
    public String toString() {
        // Reads name, payWay and sortIndex directly from the base class, so those fields must stay
        // visible to subclasses.
        return "WalletPayWayDto{" +
                "isAvailable=" + isAvailable +
                ", selected=" + selected +
                ", availableAmount=" + availableAmount +
                ", name='" + name + '\'' +
                ", payWay=" + payWay +
                ", sortIndex=" + sortIndex +
                ", selected=" + selected +
                '}';
    }
}
