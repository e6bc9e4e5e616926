/*
 * Pay-way record that keeps the intimate users and the payment channel as raw fastjson
 * JSONObjects, alongside availability, intimate count and balance. IntimatePayWayDto and
 * ThirdChannelPayWayDto hold typed counterparts of these two fields.
 */
package belvivo.sdk.payui.dto;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class PayWayDto extends PayWayBaseDto {

    /**
     * 0:不可用
     * 1:可用
     */
    private int isAvailable;

    /**
     * 亲密付人数
     */
    private int intimateNum;

    /**
     * 亲密付用户信息
     */
    private List<JSONObject> intimateUsers;

    /**
     * 支付渠道信息
     */
    private JSONObject payChannel;

    /**
     * 余额信息
     */
    private long availableAmount;

    /**
     * The balance is a long, while the inherited donate and real amounts are ints.
     */
    public long getAvailableAmount() {
        return availableAmount;
    }

    public int getIntimateNum() {
        return intimateNum;
    }

    public List<JSONObject> getIntimateUsers() {
        return intimateUsers;
    }

    public int getIsAvailable() {
        return isAvailable;
    }

    public JSONObject getPayChannel() {
        return payChannel;
    }

    public void setAvailableAmount(long availableAmount) {
        this.availableAmount = availableAmount;
    }

    public void setIntimateNum(int intimateNum) {
        this.intimateNum = intimateNum;
    }

    public void setIntimateUsers(List<JSONObject> intimateUsers) {
        this.intimateUsers = intimateUsers;
    }

    public void setIsAvailable(int isAvailable) {
        this.isAvailable = isAvailable;
    }

    public void setPayChannel(JSONObject payChannel) {
        this.payChannel = payChannel;
    }

    @Override
    public String toString() {
        // Wraps the two JSON fields in single quotes as if they were strings, and leaves out
        // availableAmount, isUsable and the donate and real fields.
        return "PayWayDto{" +
                "name='" + name + '\'' +
                ", payWay=" + payWay +
                ", sortIndex=" + sortIndex +
                ", isAvailable=" + isAvailable +
                ", selected=" + selected +
                ", intimateNum=" + intimateNum +
                ", intimateUsers='" + intimateUsers + '\'' +
                ", payChannel='" + payChannel + '\'' +
                '}';
    }
}
