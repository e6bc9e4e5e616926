/*
 * Mutable holder for one advertisement entry: image URL, jump URL, plan id, creative id, a sign
 * string and a boolean sign flag. It has plain getters and setters and a toString that prints all
 * six fields.
 */
package cn.belvivo.autodrive.module.ad.entity;

import androidx.annotation.Keep;

@Keep
public class AutoAdv {

    private boolean advSign;

    @Override
    public String toString() {
        // String fields print in single quotes and ints print bare; a null string prints as 'null'
        // inside the quotes.
        return "AutoAdv{" +
                "url='" + url + '\'' +
                ", jumpUrl='" + jumpUrl + '\'' +
                ", planId=" + planId +
                ", advSign=" + advSign +
                ", sign='" + sign + '\'' +
                ", adCreativeId=" + adCreativeId +
                '}';
    }

    private String url;
    private String jumpUrl;
    private int planId;
    private String sign;
    private int adCreativeId;


    public int getAdCreativeId() {
        return adCreativeId;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getPlanId() {
        return planId;
    }

    public String getSign() {
        return sign;
    }

    public String getUrl() {
        return url;
    }

    public boolean isAdvSign() {
        return advSign;
    }

    public void setAdCreativeId(int adCreativeId) {
        this.adCreativeId = adCreativeId;
    }

    public void setAdvSign(boolean advSign) {
        this.advSign = advSign;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUrl(String url) {
        this.url = url;
    }


}
