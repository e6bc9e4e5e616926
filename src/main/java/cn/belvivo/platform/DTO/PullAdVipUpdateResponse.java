/*
 * Keeps each of three results as an unparsed string, named like the three parts of
 * PullAdVipUpdateRequest. A caller must parse each string itself and expect null for any part that
 * was never set, since no field has a default.
 */
package cn.belvivo.platform.DTO;

import androidx.annotation.Keep;

@Keep
public class PullAdVipUpdateResponse {
    private String pullAdvert;
    private String queryMsgBoxInfo;
    private String acquireNotExposureCouponList;

    public String getAcquireNotExposureCouponList() {
        return acquireNotExposureCouponList;
    }

    public String getPullAdvert() {
        return pullAdvert;
    }

    public String getQueryMsgBoxInfo() {
        return queryMsgBoxInfo;
    }

    public void setAcquireNotExposureCouponList(String acquireNotExposureCouponList) {
        this.acquireNotExposureCouponList = acquireNotExposureCouponList;
    }

    public void setPullAdvert(String pullAdvert) {
        this.pullAdvert = pullAdvert;
    }

    public void setQueryMsgBoxInfo(String queryMsgBoxInfo) {
        this.queryMsgBoxInfo = queryMsgBoxInfo;
    }
}
