/*
 * Coupon record whose fields are plain stored values, with two derived readers. getCouponName
 * picks a fixed label from couponServiceType and only falls back to the stored name for other
 * codes. getTitleLv1 and getTitleLv2 read keys out of the extendInfo JSON string through
 * getExtendInfoField on every call. Setters store values without checks, so the derived readers
 * always reflect the current couponServiceType and extendInfo.
 */
package cn.belvivo.common.travel.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Date;

public class CouponAndMothCard {
    private int biz;
    private String cityCode;
    private String cmallOrderNo;
    private int count;
    private String remark;
    private long couponId;
    /**
     * 券名称
     */
    private String couponName;
    /**
     * 券类型
     */
    private int couponServiceType;
    private int couponSubKind;
    private int couponTag;
    /**
     * 优惠券小标题描述
     */
    private String couponTypeDesc;
    private int discount;
    /**
     * Date objects are stored and returned by reference, so changing a returned Date also alters
     * this coupon's dates.
     */
    private Date effectDate;
    private Date expireDate;
    private int money;
    private long moneyCents;
    private int orderType;
    /**
     * 券来源
     */
    private int originType;
    private int premium;
    private int status;
    private int thresholdAmount;
    private String title;
    private int type;
    /**
     * The array is kept and returned as is; edits made to it through the getter show up here.
     */
    private String[] useTypeStr;

    /**
     * Raw JSON text; getTitleLv1 and getTitleLv2 parse it afresh on each call, so nothing is
     * cached and a new value takes effect at once.
     */
    private String extendInfo;

    private int disable;

    private String limitCopyWriter; // 限制拼接文案

    private String experienceTips; // 体验类使用规则文案

    public int getBiz() {
        return biz;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCmallOrderNo() {
        return cmallOrderNo;
    }

    public int getCount() {
        return count;
    }

    public String getCouponName() {
        // Service-type codes decide the name before the stored couponName is looked at: 0 gives
        // "通用"; 1, 300 and 301 all give "实时单"; 2 gives "预约单"; 3 gives "接送机"; and 4 gives "包车".
        // Since couponServiceType is an int that starts at 0, a coupon whose type was never set
        // reads "通用".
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
                // Only codes other than 0 to 4, 300 and 301 reach here; e.g. type 5 returns
                // whatever setCouponName stored, possibly null.
                return couponName;
        }
    }

    public long getCouponId() {
        return couponId;
    }

    public int getCouponServiceType() {
        return couponServiceType;
    }

    public int getCouponSubKind() {
        return couponSubKind;
    }

    public int getCouponTag() {
        return couponTag;
    }

    public String getCouponTypeDesc() {
        return couponTypeDesc;
    }

    public int getDiscount() {
        return discount;
    }

    public Date getEffectDate() {
        return effectDate;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public int getMoney() {
        return money;
    }

    public long getMoneyCents() {
        return moneyCents;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getOriginType() {
        return originType;
    }

    public int getPremium() {
        return premium;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String[] getUseTypeStr() {
        return useTypeStr;
    }

    public String getRemark() {
        return remark;
    }

    private String getExtendInfoField(String key) {
        // Null and "" both skip parsing and fall through to the "" result.
        if (!TextUtils.isEmpty(extendInfo)) {
            // fastjson parses the whole text on each call; malformed JSON makes parseObject throw
            // rather than return "" here.
            JSONObject jsonObject = JSON.parseObject(extendInfo);
            if (jsonObject != null) {
                // A missing key yields null from getString, not "", so callers can see either
                // value when no title is present.
                return jsonObject.getString(key);
            }
        }

        return "";
    }

    /**
     * Has no backing field or setter; the value exists only inside extendInfo, e.g. extendInfo
     * {"titleLv1":"A"} gives "A" here and null from getTitleLv2.
     */
    public String getTitleLv1() {
        return getExtendInfoField("titleLv1");
    }

    public String getTitleLv2() {
        return getExtendInfoField("titleLv2");
    }

    public int getDisable() {
        return disable;
    }

    public String getExtendInfo() {
        return extendInfo;
    }


    public String getLimitCopyWriter() {
        return limitCopyWriter;
    }

    public String getExperienceTips() {
        return experienceTips;
    }

    public CouponAndMothCard() {
    }

    public int getThresholdAmount() {
        return thresholdAmount;
    }

    public void setBiz(int biz) {
        this.biz = biz;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCmallOrderNo(String cmallOrderNo) {
        this.cmallOrderNo = cmallOrderNo;
    }

    public void setCount(int count) {
        this.count = count;
    }


    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    /**
     * Has no effect on getCouponName while couponServiceType is 0 to 4, 300 or 301.
     */
    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setCouponServiceType(int couponServiceType) {
        this.couponServiceType = couponServiceType;
    }

    public void setCouponSubKind(int couponSubKind) {
        this.couponSubKind = couponSubKind;
    }

    public void setCouponTag(int couponTag) {
        this.couponTag = couponTag;
    }

    public void setCouponTypeDesc(String couponTypeDesc) {
        this.couponTypeDesc = couponTypeDesc;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setEffectDate(Date effectDate) {
        this.effectDate = effectDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setMoneyCents(long moneyCents) {
        this.moneyCents = moneyCents;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setOriginType(int originType) {
        this.originType = originType;
    }

    public void setPremium(int premium) {
        this.premium = premium;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setThresholdAmount(int thresholdAmount) {
        this.thresholdAmount = thresholdAmount;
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

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setDisable(int disable) {
        this.disable = disable;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public void setLimitCopyWriter(String limitCopyWriter) {
        this.limitCopyWriter = limitCopyWriter;
    }

    public void setExperienceTips(String experienceTips) {
        this.experienceTips = experienceTips;
    }

}
