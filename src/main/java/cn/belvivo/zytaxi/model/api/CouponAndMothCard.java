/*
 * Model for one coupon or card entry: plain fields with getters and setters, plus three derived
 * readers. getCouponName does not just return the stored name. It picks a fixed label from
 * couponServiceType and falls back to couponName only for codes it does not list. getTitleLv1 and
 * getTitleLv2 both go through the private getExtendInfoField, which parses the extendInfo JSON
 * text again on every call and returns one string member from it.
 */
package cn.belvivo.zytaxi.model.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Date;

public class CouponAndMothCard {
    /**
     * biz :0    0乘客端业务	1代驾业务 2共享业务 3车主业务 4司机端业务
     * cityCode : 310000
     * count : 0
     * couponId : 100000000000096589
     * couponName : 权益卡
     * couponServiceType : 0业务类型
     * couponTypeDesc : 权益卡
     * disable : 0
     * discount : 0
     * effectDate : 1463760000000
     * experienceTips : 体验权益卡失败，请10分钟后重试
     * expireDate : 1473269100000
     * extendInfo : {"titleLv1":"71折","titleLv2":"立即用车"}
     * moneyCents : 1500
     * orderType : 0
     * remark : 购买24小时权益卡后，您的下次实时叫车将72折（部分城市发生），最高折扣30元。如遇特殊优惠活动，则以优惠活动为准哦。
     * title : 24小时
     * type : 2
     * useTypeStr : ["立即用车","预约用车","代驾"]
     */
    private int biz;
    private String cityCode;
    private int count;
    private long couponId;
    private String couponName;
    private int couponServiceType;
    private String couponTypeDesc;
    private int disable;
    private int discount;
    /**
     * Both Date getters return the stored instance itself, so a caller that changes the returned
     * Date also changes this coupon.
     */
    private Date effectDate;
    private String experienceTips;
    private Date expireDate;
    /**
     * Raw JSON text kept as a String. The title getters read from it on demand instead of caching,
     * so a new setExtendInfo value shows up in the next title read.
     */
    private String extendInfo;
    private long moneyCents;
    private int orderType;
    private String remark;
    private String title;
    private int type;
    private String[] useTypeStr;

    public int getBiz() {
        return biz;
    }

    public String getCityCode() {
        return cityCode;
    }

    public int getCount() {
        return count;
    }

    public long getCouponId() {
        return couponId;
    }

    /**
     * Codes 0 to 4 each have their own label, and 300 and 301 share the label of code 1. So
     * couponServiceType 301 returns the same text as 1 even when couponName is set. Any other
     * code, such as 5, returns couponName, which may be null.
     */
    public String getCouponName() {
        switch (couponServiceType) {
            case 0:
                return "通用";
            case 1:
                return "实时单";
            case 2:
                return "预约单";
            case 3:
                return "接送机";
            case 4:
                return "包车";
            case 300:
            case 301:
                return "实时单";
            default:
                return couponName;
        }
    }

    public int getCouponServiceType() {
        return couponServiceType;
    }

    public String getCouponTypeDesc() {
        return couponTypeDesc;
    }

    public int getDisable() {
        return disable;
    }

    public int getDiscount() {
        return discount;
    }

    public Date getEffectDate() {
        return effectDate;
    }

    public String getExperienceTips() {
        return experienceTips;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    /**
     * Returns "" when extendInfo is null or empty, or when parsing gives null. Otherwise it
     * returns json.getString(key), which is null when the key is absent, so a missing title can
     * come back as either "" or null. Text that is not valid JSON is not caught here, so the parse
     * error propagates out of the title getters.
     */
    private String getExtendInfoField(String key) {
        JSONObject json;
        // && short-circuits, so the assignment and parse run only after the emptiness check
        // passes, and parseObject is never given empty text.
        if (!TextUtils.isEmpty(extendInfo) && (json = JSON.parseObject(extendInfo)) != null) {
            return json.getString(key);
        }
        return "";
    }

    public long getMoneyCents() {
        return moneyCents;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getRemark() {
        return remark;
    }

    public String getTitle() {
        return title;
    }

    /**
     * With extendInfo {"titleLv1":"A"}, this returns "A" and getTitleLv2 returns null.
     */
    public String getTitleLv1() {
        return getExtendInfoField("titleLv1");
    }

    public String getTitleLv2() {
        return getExtendInfoField("titleLv2");
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the stored array, not a copy, or null when it was never set.
     */
    public String[] getUseTypeStr() {
        return useTypeStr;
    }

    public void setBiz(int biz) {
        this.biz = biz;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setCouponServiceType(int couponServiceType) {
        this.couponServiceType = couponServiceType;
    }

    public void setCouponTypeDesc(String couponTypeDesc) {
        this.couponTypeDesc = couponTypeDesc;
    }

    public void setDisable(int disable) {
        this.disable = disable;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setEffectDate(Date effectDate) {
        this.effectDate = effectDate;
    }

    public void setExperienceTips(String experienceTips) {
        this.experienceTips = experienceTips;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public void setMoneyCents(long moneyCents) {
        this.moneyCents = moneyCents;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUseTypeStr(String[] useTypeStr) {
        this.useTypeStr = useTypeStr;
    }
}
