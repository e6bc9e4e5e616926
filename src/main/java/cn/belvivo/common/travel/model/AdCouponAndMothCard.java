/*
 * Describes one usable coupon, which may be a real coupon or a monthly card, with its amount,
 * discount, threshold, dates, status and service-type codes. Most getters hand back stored values.
 * The two title getters instead parse the extendInfo JSON text on each call. getCouponName turns
 * the service-type code into a fixed label and falls back to the stored name only for codes it
 * does not map.
 */
package cn.belvivo.common.travel.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Date;

/**
 * 可用的券，可能是真的券，也可能是月卡
 */
public class AdCouponAndMothCard {

    /**
     * The amount exists twice, in cents here and in yuan below. Each setter stores its value as
     * given, and nothing keeps the two in step.
     */
    private long moneyCents;  // 金额，单位分
    private int money;       // 金额，单位元
    private int discount; // 折扣， 0-100
    private int premium;  //百分比加价

    private int thresholdAmount; // 使用门槛
    /**
     * Dates are mutable Date objects, and the getters and setters pass the same instance through.
     * A change made through one holder is seen by the other.
     */
    private Date expireDate;
    private Date effectDate;        // 卡券生效时间
    private int disable;     // 是否可用：0-可用; 1-不可用
    private int status; // 0: 创建, 1：未领取 2：已领取（未使用）3：已使用 4：过期 5：已失效 6：中间状态  7 冻结状态 8 限领取：已领取，待激活 9 限领取：可领取  10 月卡：待生效 11 : 停用
    private String couponName; // 服务名称
    private String remark; // 卡券描述
    private long couponId; // 券的id
    private String[] useTypeStr; // 可用业务
    private int couponServiceType;//卡券属性服务类型 0:通用
    private String couponTypeDesc;// 卡券模板类型描述
    private String experienceTips; // 体验卡提示
    private String limitCopyWriter;// 限领取描述
    private int type;// 卡券类型 1 : 优惠券 2：体验券 4 : 小程序体验券

    private String extendInfo; // 扩展信息
    private int count; // 数量
    private String cityCode; // 城市

    private int orderType;     // 优惠券使用单数 0: 默认（无限制） 1：单数不限 2:仅限立即用车 3：仅限预约用车 4：仅接送机
    private int couponSubKind; // 卡券发布的打车类型 0：默认 1:一口价 2:包车
    private int biz;// 业务类型

    private String title;

    public String getExtendInfo() {
        return extendInfo;
    }

    /**
     * Returns "" when extendInfo is null or empty, or when fastjson returns null for it. A missing
     * key gives the null that getString returns. Text that is not a JSON object makes parseObject
     * throw, and that exception reaches the caller.
     */
    private String getExtendInfoField(String ket) {
        if (!TextUtils.isEmpty(extendInfo)) {
            JSONObject extendInfoJson = JSON.parseObject(extendInfo);
            if (extendInfoJson != null) {
                return extendInfoJson.getString(ket);
            }
        }
        return "";
    }

    /**
     * Parses extendInfo again on every call. For {"titleLv1":"A","titleLv2":"B"}, this returns "A"
     * and getTitleLv2 returns "B", each with its own parse.
     */
    public String getTitleLv1() {
        return getExtendInfoField("titleLv1");
    }

    public String getTitleLv2() {
       return getExtendInfoField("titleLv2");
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getLimitCopyWriter() {
        return limitCopyWriter;
    }

    public int getType() {
        return type;
    }

    public String getExperienceTips() {
        return experienceTips;
    }

    public long getMoneyCents() {
        return moneyCents;
    }

    public Date getEffectDate() {
        return effectDate;
    }

    public int getDiscount() {
        return discount;
    }

    public int getDisable() {
        return disable;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public int getMoney() {
        return money;
    }

    public int getThresholdAmount() {
        return thresholdAmount;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The label comes from couponServiceType first. Codes 0, 1, 2, 3, 4, 300 and 301 each map to a
     * fixed text, and 1, 300 and 301 share the same one. Only other codes return the stored
     * couponName. For example, type 2 ignores whatever setCouponName stored, while type 5 returns
     * it, or null if it was never set.
     */
    public String getCouponName() {
        switch (couponServiceType) {
            case 0:
                return "通用";
            case 1:
            case 300:
            case 301:
                return "实时单";
            case 2:
                return "预约单";
            case 3:
                return "接送机";
            case 4:
                return "包车";
            default:
                return couponName;
        }
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public String[] getUseTypeStr() {
        return this.useTypeStr;
    }

    public String getRemark() {
        return remark;
    }

    public long getCouponId() {
        return couponId;
    }

    public String getTitle() {
        return title;
    }

    public int getPremium() {
        return premium;
    }

    public int getCount() {
        return count;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getCouponSubKind() {
        return couponSubKind;
    }

    public int getBiz() {
        return biz;
    }

    public int getCouponServiceType() {
        return couponServiceType;
    }

    public String getCouponTypeDesc() {
        return couponTypeDesc;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setLimitCopyWriter(String limitCopyWriter) {
        this.limitCopyWriter = limitCopyWriter;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setExperienceTips(String experienceTips) {
        this.experienceTips = experienceTips;
    }

    /**
     * Changing this value changes what getCouponName returns.
     */
    public void setCouponServiceType(int couponServiceType) {
        this.couponServiceType = couponServiceType;
    }

    public void setCouponTypeDesc(String couponTypeDesc) {
        this.couponTypeDesc = couponTypeDesc;
    }

    public void setDisable(int disable) {
        this.disable = disable;
    }

    public void setEffectDate(Date effectDate) {
        this.effectDate = effectDate;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setThresholdAmount(int thresholdAmount) {
        this.thresholdAmount = thresholdAmount;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUseTypeStr(String[] useTypeStr) {
        this.useTypeStr = useTypeStr;
    }

    public void setMoneyCents(long moneyCents) {
        this.moneyCents = moneyCents;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPremium(int premium) {
        this.premium = premium;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setCouponSubKind(int couponSubKind) {
        this.couponSubKind = couponSubKind;
    }

    public void setBiz(int biz) {
        this.biz = biz;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }
}
