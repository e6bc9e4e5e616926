/*
 * Fetches the driver's audit record and sends it back for review, using one lazily built Retrofit
 * service shared by every instance, and passes each answer to the contract's view. loadAuditInfo
 * gives the view either the record or the failure message. submit sends only the user id and the
 * city taken from the driver bean, then tells the view it was submitted. A card-details refusal
 * goes to the view's own handler, and every other failure is left to the base subscriber. View
 * callbacks run only while the view field is non-null.
 */
package cn.belvivo.rideshare.verify.home.auditfailed;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.rideshare.verify.entity.DriverAuditInfo;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Loads the driver's audit (the cards, the car, the city and each one's errors) and sends it to the audit
 * again. No file names the endpoints: chosen hotwheel-auth/getDriverAuditInfo/1.0 and submitDriverAudit/1.0;
 * the audit's refusal code {@link #CERTIFICATE_ERROR} means the cards' details are refused.
 */
public class AuditFailedPresenter extends AuditFailedContract.Presenter {

    /** Chosen: the submit's answer code when the audit refuses the cards' details. */
    static final int CERTIFICATE_ERROR = 2;

    interface Service {
        @FormUrlEncoded
        @POST("/hotwheel-auth/getDriverAuditInfo/1.0")
        rx.Observable<BaseEntity<DriverAuditInfo>> getDriverAuditInfo(@Field("userId") String userId);

        @FormUrlEncoded
        @POST("/hotwheel-auth/submitDriverAudit/1.0")
        rx.Observable<BaseEntity<JSONObject>> submitDriverAudit(@Field("userId") String userId,
                @Field("cityCode") String cityCode, @Field("cityName") String cityName);
    }

    /**
     * Built once, on first use in getService, and then reused by every presenter instance.
     */
    private static Service service;

    @Override
    public void loadAuditInfo(String uid) {
        ApiCall.create(getService().getDriverAuditInfo(uid)).bind(this).subscribe(new BaseBizSubscriber<DriverAuditInfo>(false) {
            @Override
            protected void onCCSuccess(DriverAuditInfo info) {
                // The answer arrives asynchronously, so the view is checked at delivery time
                // rather than when the request is made.
                if (view != null) {
                    view.showAuditInfo(info);
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                if (view != null) {
                    view.onLoadFailed(message);
                }
            }
        });
    }

    @Override
    public void submit(String uid, DriverAuditInfo.DriverAllBean driverAll) {
        // A null bean sends null city values instead of throwing; Retrofit leaves null form fields
        // out of the request.
        String cityCode = driverAll == null ? null : driverAll.getCityCode();
        String cityName = driverAll == null ? null : driverAll.getCityName();
        ApiCall.create(getService().submitDriverAudit(uid, cityCode, cityName)).bind(this).subscribe(new BaseBizSubscriber<JSONObject>(true) {
            @Override
            protected void onCCSuccess(JSONObject answer) {
                if (view != null) {
                    view.notifySubmitted();
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                // A refusal code with no view attached falls through to the base handling, just
                // like any other failure.
                if (code == CERTIFICATE_ERROR && view != null) {
                    view.onCertificateError(message);
                } else {
                    super.onFailed(code, message);
                }
            }
        });
    }

    /**
     * Synchronized so that concurrent first calls build a single service. The base address from
     * EnvHelper is read only once, so a later change to it does not reach the cached service.
     */
    private static synchronized Service getService() {
        if (service == null) {
            service = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), Service.class);
        }
        return service;
    }
}
