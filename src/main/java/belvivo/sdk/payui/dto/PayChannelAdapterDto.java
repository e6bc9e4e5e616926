/*
 * Row model for the channel list adapter, combining the third-party channel fields with the
 * availability, balance and intimate count that the adapter reads for each pay way.
 * setPayWayBaseDto fills the inherited fields from a base record; the three fields declared here
 * and payChannel are set separately.
 */
package belvivo.sdk.payui.dto;

/**
 * Description: 支付渠道 dto
 */

public class PayChannelAdapterDto extends ThirdChannelPayWayDto {

    // 0:不可用 1:可用
    private int isAvailable;

    // 余额
    private long availableAmount;

    // 亲密付人数
    private int intimateNum;

    public long getAvailableAmount() {
        return availableAmount;
    }

    public int getIntimateNum() {
        return intimateNum;
    }

    public int getIsAvailable() {
        return isAvailable;
    }

    public void setAvailableAmount(long availableAmount) {
        this.availableAmount = availableAmount;
    }

    public void setIntimateNum(int intimateNum) {
        this.intimateNum = intimateNum;
    }

    public void setIsAvailable(int isAvailable) {
        this.isAvailable = isAvailable;
    }

    /**
     * Copies all nine base fields, unlike the IntimatePayWayDto constructor, which copies four;
     * payChannel, isAvailable, availableAmount and intimateNum keep their current values.
     */
    public void setPayWayBaseDto(PayWayBaseDto payWayBaseDto) {
        this.name = payWayBaseDto.name;
        this.payWay = payWayBaseDto.payWay;
        this.sortIndex = payWayBaseDto.sortIndex;
        this.selected = payWayBaseDto.selected;
        this.availableDonateAmount = payWayBaseDto.availableDonateAmount;
        this.availableRealAmount = payWayBaseDto.availableRealAmount;
        this.donateAvailable = payWayBaseDto.donateAvailable;
        this.realAvailable = payWayBaseDto.realAvailable;
        this.isUsable = payWayBaseDto.isUsable;
    }

    @Override
    public String toString() {
        // Leaves out availableAmount and the inherited flags and amounts.
        return "PayChannelAdapterDto{" +
                "isAvailable=" + isAvailable +
                ", intimateNum=" + intimateNum +
                ", payChannel=" + payChannel +
                ", name='" + name + '\'' +
                ", payWay=" + payWay +
                ", sortIndex=" + sortIndex +
                ", selected=" + selected +
                '}';
    }
}
