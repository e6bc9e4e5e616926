/*
 * Carries one coupon or month-card entry as parsed from JSON, exposing its fields through getters
 * and setters. Two kinds of getter compute their result instead of returning a stored field.
 * getCouponName maps the numeric service type to a fixed Chinese label and falls back to the
 * stored name only for unlisted types. The title-level getters parse the extendInfo JSON string
 * again on every call. Setting couponServiceType therefore changes what getCouponName reports,
 * whatever couponName holds.
 */
package cn.belvivo.vip.DTO;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;

public class CouponAndMothCard {
    private int couponServiceType;//类型：0通用、1实时、2预约、3接送机、4包车
    private int biz;
    private long couponId;
    private int type;
    private String cityCode;
    private int count;
    private int disable;
    private int discount;
    private String remark;
    private int orderType;
    private String[] useTypeStr;
    private long moneyCents;
    private String couponTypeDesc;//分类
    private String couponName;
    private String experienceTips;
    private Date effectDate;
    private Date expireDate;
    private String title;
    //JSON，含 titleLv1、titleLv2
    private String extendInfo;

    public int getCouponServiceType() {
        return couponServiceType;
    }

    public void setCouponServiceType(int couponServiceType) {
        this.couponServiceType = couponServiceType;
    }

    public int getBiz() {
        return biz;
    }

    public void setBiz(int biz) {
        this.biz = biz;
    }

    public long getCouponId() {
        return couponId;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getDisable() {
        return disable;
    }

    public void setDisable(int disable) {
        this.disable = disable;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Date getEffectDate() {
        return effectDate;
    }

    public void setEffectDate(Date effectDate) {
        this.effectDate = effectDate;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * The stored couponName is returned only when couponServiceType matches none of the listed
     * cases. For example, type 2 yields 预约单 even after setCouponName stored another text, while
     * type 7 yields the stored name, which may be null.
     */
    public String getCouponName() {
        String name;
        switch (couponServiceType) {
            case 0:
                name = "通用";
                break;
            case 1:
            // Types 300 and 301 share the real-time label with type 1, so all three read the same
            // to callers of getCouponName.
            case 300:
            case 301:
                name = "实时单";
                break;
            case 2:
                name = "预约单";
                break;
            case 3:
                name = "接送机";
                break;
            case 4:
                name = "包车";
                break;
            // Unlisted types, including negative ones, reach here and return couponName unchanged.
            default:
                name = couponName;
                break;
        }
        return name;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponTypeDesc() {
        return couponTypeDesc;
    }

    public void setCouponTypeDesc(String couponTypeDesc) {
        this.couponTypeDesc = couponTypeDesc;
    }

    public String getExperienceTips() {
        return experienceTips;
    }

    public void setExperienceTips(String experienceTips) {
        this.experienceTips = experienceTips;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String[] getUseTypeStr() {
        return useTypeStr;
    }

    public void setUseTypeStr(String[] useTypeStr) {
        this.useTypeStr = useTypeStr;
    }

    public long getMoneyCents() {
        return moneyCents;
    }

    public void setMoneyCents(long moneyCents) {
        this.moneyCents = moneyCents;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    /**
     * Both title getters go through getExtendInfoField, so reading titleLv1 and titleLv2 parses
     * extendInfo twice; cache the results if they are read in a loop.
     */
    public String getTitleLv1() {
        return getExtendInfoField("titleLv1");
    }

    public String getTitleLv2() {
       return getExtendInfoField("titleLv2");
    }

    /**
     * Returns the string stored under key in the extendInfo JSON object, or an empty string when
     * extendInfo is null or empty. If the object lacks the key, fastjson's getString gives null,
     * so callers must handle both empty and null. Text that is not valid JSON makes parseObject
     * throw instead of falling back to the default.
     */
    private String getExtendInfoField(String key){
        // The empty default is what callers get whenever nothing is parsed; the local variable's
        // name does not limit which key is read.
        String titleLv1="";
        if(!TextUtils.isEmpty(extendInfo)){
            JSONObject extendJsonObject=JSONObject.parseObject(extendInfo);
            // A null parse result falls back to the empty default instead of throwing on the
            // getString call.
            if(extendJsonObject!=null){
                titleLv1=extendJsonObject.getString(key);
            }
        }
        return titleLv1;
    }
}
