/*
 * Models one coupon or card entry with amounts, dates and type codes, most of them exposed through
 * plain accessors. Two methods do more than return a field. getCouponName() picks a fixed label
 * from couponServiceType and falls back to the stored name only for codes it does not list.
 * getTitleLv1() and getTitleLv2() read keys out of the extendInfo JSON string on every call
 * through one private helper.
 */
package cn.belvivo.zy.model.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Date;

public class CouponAndMothCard {
    //优惠券ID
    private long couponId;
    // 优惠券标题
    private String title;
    // 优惠券名称
    private String couponName;

    //优惠券类型
    private int type;
    // 业务类型
    private int biz;
    //使用类型 0:通用 1:实时叫车 2预约用车 3:接送机4:包车
    private int couponServiceType;
    //优惠券类型描述
    private String couponTypeDesc;
    // 订单类型
    private int orderType;
    // 是否不可用
    private int disable;
    // 折扣
    private int discount;
    // 优惠券生效时间
    private Date effectDate;
    // 体验提示
    private String experienceTips;
    // 优惠券过期时间
    private Date expireDate;
    // 扩展信息
    private String extendInfo;
    // 面额
    private long moneyCents;
    // 备注信息
    private String remark;
    // 适用城市编码
    private String cityCode;

    /**
     * Stored and returned as given; nothing in this class derives it from the other fields.
     */
    private int count;
    // 描述
    private String[] useTypeStr;

    /**
     * 获取扩展字段
     *
     * @param fieldName 字段名
     * @return 字段值
     */
    private String getExtendInfoField(String fieldName) {
        // A null or empty extendInfo skips parsing and yields the empty string. Each call parses
        // the whole string again and nothing is cached, so reading both titles parses it twice.
        if (!TextUtils.isEmpty(this.extendInfo)) {
            // fastjson throws on text that is not a valid JSON object; that exception is not
            // caught here and reaches the caller.
            JSONObject jsonObject = JSON.parseObject(this.extendInfo);

            if (jsonObject != null) {
                // A key missing from the object gives null here, not the empty string, so callers
                // of getTitleLv1 and getTitleLv2 can get either value.
                return jsonObject.getString(fieldName);
            }
        }

        return "";
    }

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

    public String getCouponName() {
        // The label comes from couponServiceType, not from the stored couponName. For example, 301
        // gives 实时单, 4 gives 包车, and 7 returns couponName, which may be null. If couponServiceType
        // was never set it is 0, so the result is 通用 even after setCouponName was called.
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

    public String getTitleLv1() {
        return getExtendInfoField("titleLv1");
    }

    public String getTitleLv2() {
        return getExtendInfoField("titleLv2");
    }

    public int getType() {
        return type;
    }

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
