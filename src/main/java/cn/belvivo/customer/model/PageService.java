/*
 * Carries one page event: an int type code, a String parameter payload and an optional extra
 * String. The public constants name the type codes 1 to 27, one per event, with every value
 * distinct. Nothing here checks that type matches a constant or parses params; the object only
 * carries them from whoever builds it to whoever reads getType and getParams.
 */
package cn.belvivo.customer.model;

/**
 * 页面事件
 */
public class PageService {
    /**
     * 获取优惠券
     */
    public static final int SALE_COUPON_DIALOG = 1;
    /**
     * 选择车辆
     */
    public static final int CHOOSE_CAR = 2;
    /**
     * 使用用户权益
     */
    public static final int USE_USER_POWER = 3;
    /**
     * 展示用户权益弹出框
     */
    public static final int USER_POWER_DIALOG = 4;
    /**
     * 确认起点
     */
    public static final int CONFIRM_LOCATION = 5;
    /**
     * 取消订单
     */
    public static final int DISPATCH_CANCEL = 6;
    /**
     * 安全中心
     */
    public static final int DISPATCH_SAFE_CENTER = 7;
    /**
     * 车辆展示弹出框
     */
    public static final int CONFIRM_SHOW_CAR_DIALOG = 8;
    /**
     * 预估费用详情
     */
    public static final int CONFIRM_FEE_DETAIL = 9;
    /**
     * 选中偏好列表
     */
    public static final int CONFIRM_SELECTED_PREFERENCE = 10;
    /**
     * 刷新预估值
     */
    public static final int CONFIRM_REFRESH_PRICE = 11;
    /**
     * 预约出行时间
     */
    public static final int DISPATCH_SCHEDULE_CAR = 12;
    /**
     * h5动态化
     */
    public static final int H5_NATIVE_DYNAMIC = 13;
    /**
     * 无参数的优惠券弹框
     */
    public static final int SALE_COUPON_DIALOG_NO_PARAMS = 14;
    /**
     * 刷新消息流
     */
    public static final int MESSAGE_REFRESH = 15;
    /**
     * 消息流蓝色小条
     */
    public static final int BLUE_TIP_SELECT = 16;
    /**
     * 获取通话参数
     */
    public static final int CALL_PARAMS = 17;
    /**
     * 获取麻里打点参数
     */
    public static final int MALI_REQUEST = 18;

    /**
     * 更新需求编号
     */
    public static final int UPDATE_DEMAND_NO = 19;
    /**
     * 打开使用优惠券dialog
     */
    public static final int OPEN_USE_COUPON_DIALOG = 20;
    /**
     * 打开选择优惠券盒子
     */
    public static final int CHOOSE_COUPON_BOX = 21;
    /**
     * 打开 无号码通话服务
     */
    public static final int OPEN_NO_PHONE_SERVICE = 22;
    /**
     * 刷新消息条
     */
    public static final int REFRESH_MSG_BAR = 23;
    /**
     * 取消当前用车
     */
    public static final int CANCEL_USE_CAR_NOW = 24;
    /**
     * 使用权益服务
     */
    public static final int USE_EQUITY_SERVICE = 25;
    /**
     * 刷新预估价服务
     */
    public static final int REFRESH_ESTIMATE_SERVICE = 26;
    /**
     * 地图动画服务
     */
    public static final int DO_MAP_ANIM_SERVICE = 27;

    /**
     * 类型
     */
    private int type;
    /**
     * 参数
     */
    private String params;

    /**
     * Not set by the constructor, so it stays null until setExtInfo is called.
     */
    private String extInfo;


    /**
     * Accepts any int, including values outside the 1 to 27 range of the constants, and stores
     * params as given; a new event needs a code that none of the constants use, such as 28, so
     * that no two events share a number.
     */
    public PageService(int type, String params) {
        this.type = type;
        this.params = params;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public String getParams() {
        return params;
    }

    public int getType() {
        return type;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public void setParams(String params) {
        this.params = params;
    }

    /**
     * Changing type after construction leaves params and extInfo as they were, so they still hold
     * whatever was set for the earlier type.
     */
    public void setType(int type) {
        this.type = type;
    }
}
