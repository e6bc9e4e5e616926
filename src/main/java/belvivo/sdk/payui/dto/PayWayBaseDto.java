/*
 * Fields shared by every pay way: name, type code, sort order, a selected flag, a usability flag,
 * and donate and real amounts with their flags. All flags are ints rather than booleans, and the
 * two has-helpers turn the donate and real flags into booleans. Subclasses read the protected
 * fields directly in their copy code.
 */
package belvivo.sdk.payui.dto;

/**
 * 支付渠道基类
 */
public class PayWayBaseDto {
    //渠道名称
    protected String name;
    /**
     * Pay way code; the adapter switches on 10, 11, 20 and 30 and only logs other values.
     */
    protected int payWay;
    /**
     * 排序
     */
    protected int sortIndex;

    /**
     * 选中 0未选中，1选中
     */
    protected int selected;

    /**
     * 是否可用 1可用   0不可用
     */
    protected int isUsable;

    /**
     * 是否有可用赠送金额，1有 0没有
     */
    protected int donateAvailable;

    /**
     * 是否有可用真实金额，1有 0没有
     */
    protected int realAvailable;

    /**
     * 可用赠送金额
     */
    protected int availableDonateAmount;

    /**
     * 可用真实金额
     */
    protected int availableRealAmount;

    public int getAvailableDonateAmount() {
        return availableDonateAmount;
    }

    public int getAvailableRealAmount() {
        return availableRealAmount;
    }

    public int getDonateAvailable() {
        return donateAvailable;
    }

    public int getIsUsable() {
        return isUsable;
    }

    public String getName() {
        return name;
    }

    public int getPayWay() {
        return payWay;
    }

    public int getRealAvailable() {
        return realAvailable;
    }

    public int getSelected() {
        return selected;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    /**
     * True only for exactly 1; 0, 2 or a negative value all give false, and hasRealAmount follows
     * the same rule.
     */
    public boolean hasDonateAmount() {
        return donateAvailable == 1;
    }

    public boolean hasRealAmount() {
        return realAvailable == 1;
    }

    public void setAvailableDonateAmount(int availableDonateAmount) {
        this.availableDonateAmount = availableDonateAmount;
    }

    public void setAvailableRealAmount(int availableRealAmount) {
        this.availableRealAmount = availableRealAmount;
    }

    public void setDonateAvailable(int donateAvailable) {
        this.donateAvailable = donateAvailable;
    }

    public void setIsUsable(int isUsable) {
        this.isUsable = isUsable;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public void setRealAvailable(int realAvailable) {
        this.realAvailable = realAvailable;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    /**
     * Prints only the name, type, order and selection fields, not the flags or amounts.
     */
    @Override
    public String toString() {
        return "PayWayBaseDto{" +
                "name='" + name + '\'' +
                ", payWay=" + payWay +
                ", sortIndex=" + sortIndex +
                ", selected=" + selected +
                '}';
    }

}
