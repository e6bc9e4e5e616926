/*
 * Bundles three request objects into one holder: a PullAdvertRequest, a QueryMsgBoxInfoRequest and
 * an AcquireNotExposureCouponListRequest. Each field stays null until its setter runs.
 */
package cn.belvivo.platform.DTO;

import androidx.annotation.Keep;

@Keep
public class PullAdVipUpdateRequest {
    /**
     * PullAdVipUpdateResponse has String fields with the same three names, so each part of this
     * request matches one string there by name.
     */
    private  PullAdvertRequest pullAdvert;
    private QueryMsgBoxInfoRequest queryMsgBoxInfo;
    private  AcquireNotExposureCouponListRequest acquireNotExposureCouponList;

    public AcquireNotExposureCouponListRequest getAcquireNotExposureCouponList() {
        return acquireNotExposureCouponList;
    }

    public PullAdvertRequest getPullAdvert() {
        return pullAdvert;
    }

    public QueryMsgBoxInfoRequest getQueryMsgBoxInfo() {
        return queryMsgBoxInfo;
    }

    public void setAcquireNotExposureCouponList(AcquireNotExposureCouponListRequest acquireNotExposureCouponList) {
        this.acquireNotExposureCouponList = acquireNotExposureCouponList;
    }

    public void setPullAdvert(PullAdvertRequest pullAdvert) {
        this.pullAdvert = pullAdvert;
    }

    public void setQueryMsgBoxInfo(QueryMsgBoxInfoRequest queryMsgBoxInfo) {
        this.queryMsgBoxInfo = queryMsgBoxInfo;
    }
}
