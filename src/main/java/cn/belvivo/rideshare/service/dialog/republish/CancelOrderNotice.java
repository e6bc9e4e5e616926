/*
 * Data holder for an order-cancellation notice: route addresses and times, fees, seat figures, the
 * user's role and whether to republish. The two original-route-id setters store a value of "0" as
 * an empty string. getShareSeatText2 builds the seat summary that CancelOrderNoticeDialog appends
 * to the time line.
 */
package cn.belvivo.rideshare.service.dialog.republish;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import cn.belvivo.rideshare.R;

@Keep
public class CancelOrderNotice {

    //重新发起行程
    public static final int OPERATE_TYPE_REPUBLISHED = 1;
    //不需要重新发起
    public static final int OPERATE_TYPE_NOT_REPUBLISHED = 2;

    /**
     * 该订单是否有关联订单
     */
    private boolean hasRelative;

    /**
     * operateType : 1 重新发起行程  2 不需要重新发起
     */
    private int operateType;


    /**
     * 行程起点
     */
    private String startAddress;

    /**
     * 行程终点
     */
    private String endAddress;
    /**
     * 发车时间
     */
    private long startTime;

    /**
     * 原始乘客 路线ID(路线id)
     */
    private String originalPassengerRouteId;
    /**
     * 原始司机路线 Id
     */
    private String originalDriverRouteId;

    /**
     * 发车时间显示范围字符串(13.40~13.50)
     */
    private String startTimeRangeStr;
    /**
     * 路线id
     */
    private long routeId;

    /**
     * 总费用
     */
    private int totalFee;

    /**
     * 打赏费用
     */
    private int thankFee;
    /**
     * 可搭乘人数字段
     */
    private int seatCapacity;

    /**
     * 当前共享人数
     */
    private int sharePersonCount;
    /**
     * 拼座标识, 1为拼座
     */
    private int shareFlag;
    /**
     * 用户角色, 2 为司机
     */
    private int userRole;

    public String getEndAddress() {
        return endAddress;
    }

    /**
     * Expected to match OPERATE_TYPE_REPUBLISHED (1) or OPERATE_TYPE_NOT_REPUBLISHED (2); the
     * setter does not check the value.
     */
    public int getOperateType() {
        return operateType;
    }

    public String getOriginalDriverRouteId() {
        return originalDriverRouteId;
    }

    public String getOriginalPassengerRouteId() {
        return originalPassengerRouteId;
    }

    public long getRouteId() {
        return routeId;
    }

    public int getSeatCapacity() {
        return seatCapacity;
    }

    public int getShareFlag() {
        return shareFlag;
    }

    public int getSharePersonCount() {
        return sharePersonCount;
    }

    /**
     * Builds the seat suffix shown after the time range; drivers (userRole 2) get an empty string.
     * With a capacity of 0 or less, the result is two spaces plus the share label. Otherwise the
     * capacity is formatted into rs_contain_passenger_num_together and followed by " · " and the
     * label. For example, seatCapacity 0 with shareFlag 1 gives "  拼座".
     */
    public String getShareSeatText2(Context context) {
        if (userRole == 2) {
            return "";
        }
        if (seatCapacity <= 0) {
            return shareSeat() ? "  拼座" : "  独享";
        }

        if (seatCapacity > 0) {
            String text = "  " + String.format(context.getResources().getString(R.string.rs_contain_passenger_num_together), seatCapacity) + " · ";
            return text + (shareSeat() ? "拼座" : "独享");
        }
        return "";
    }

    public String getStartAddress() {
        return startAddress;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getStartTimeRangeStr() {
        return startTimeRangeStr;
    }

    public int getThankFee() {
        return thankFee;
    }

    public int getTotalFee() {
        return totalFee;
    }

    public int getUserRole() {
        return userRole;
    }

    /**
     * Role 2 is the only value treated as driver; any other role, including 0 from an unset field,
     * counts as passenger.
     */
    public boolean isDriver() {
        return userRole == 2;
    }

    public boolean isHasRelative() {
        return hasRelative;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setHasRelative(boolean hasRelative) {
        this.hasRelative = hasRelative;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public void setOriginalDriverRouteId(String originalDriverRouteId) {
        // A route id of "0" is stored as an empty string; null and every other value are stored as
        // given.
        if (TextUtils.equals("0",originalDriverRouteId)){
            this.originalDriverRouteId ="";
        }else {
            this.originalDriverRouteId = originalDriverRouteId;
        }
    }

    public void setOriginalPassengerRouteId(String originalPassengerRouteId) {
        // Uses the same rule as the driver route id: "0" becomes an empty string.
        if (TextUtils.equals("0",originalPassengerRouteId)){
            this.originalPassengerRouteId ="";
        }else {
            this.originalPassengerRouteId = originalPassengerRouteId;
        }
    }

    public void setRouteId(long routeId) {
        this.routeId = routeId;
    }

    public void setSeatCapacity(int seatCapacity) {
        this.seatCapacity = seatCapacity;
    }

    public void setShareFlag(int shareFlag) {
        this.shareFlag = shareFlag;
    }

    public void setSharePersonCount(int sharePersonCount) {
        this.sharePersonCount = sharePersonCount;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStartTimeRangeStr(String startTimeRangeStr) {
        this.startTimeRangeStr = startTimeRangeStr;
    }

    /**
     * Returns this so the fee setters can be chained, as in setThankFee(2).setTotalFee(10).
     */
    public CancelOrderNotice setThankFee(int thankFee) {
        this.thankFee = thankFee;
        return this;
    }

    public CancelOrderNotice setTotalFee(int totalFee) {
        this.totalFee = totalFee;
        return this;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }
    /**
     * Only shareFlag 1 means a shared seat; 0 or any other value shows as 独享 in getShareSeatText2.
     */
    public boolean shareSeat() {
        return shareFlag == 1;
    }
}
