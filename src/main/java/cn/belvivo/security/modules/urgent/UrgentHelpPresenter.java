/*
 * Sends SOS requests for the urgent-help screen: starting an alert, cancelling it and uploading
 * the location. Start and cancel results update SosUserPrefs and SosManager, then go to the
 * fragment when one is attached. When the presenter is built from a Context alone it has no
 * fragment, so each callback skips the UI step.
 */
package cn.belvivo.security.modules.urgent;

import android.content.Context;
import android.text.TextUtils;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.log.Logger3;

import cn.belvivo.security.event.UrgentStatusEvent;
import cn.belvivo.security.manager.SosManager;
import cn.belvivo.security.prefs.SosUserPrefs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;

import org.greenrobot.eventbus.EventBus;

public class UrgentHelpPresenter extends BasePresenter {

    /**
     * Null when the Context constructor is used; every callback checks it.
     */
    private UrgentHelpFragment fragment;
    private final UrgentHelpApi api;
    private Context context;

    public UrgentHelpPresenter(UrgentHelpFragment fragment) {
        this.fragment = fragment;
        api = new UrgentHelpApi();
        context = fragment.getContext();
    }

    public UrgentHelpPresenter(Context context) {
        api = new UrgentHelpApi();
        this.context = context;
    }

    @Override
    public void start() {

    }

    public void cancelUrgent(String urgentId) {
        // On success the in-progress flag is cleared and SOS help is stopped before the fragment
        // hears the result.
        ApiCall.create(api.cancelUrgent(urgentId)).bind(this).subscribe(new BaseBizSubscriber<Boolean>(true) {
            @Override
            protected void onCCSuccess(Boolean data) {
                SosUserPrefs.setSosInProcess(false);
                SosManager.getInstance().stopSosHelp();
                if (fragment != null) {
                    fragment.onCancelResult(data);
                }
            }
        });
    }

    public void reportLocation(String urgentId, String longitude, String latitude) {
        // Upload results are ignored on success.
        ApiCall.create(api.uploadLocation(urgentId, longitude, latitude)).bind(this).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String s) {

            }
        });
    }


    public void startUrgent(String orderNo, String lat, String lng, String startAddr, String desLat, String destAddr) {
        // indexOf is skipped for a null lat or lng; the null checks below then leave it as is.
        int indexLat = lat == null ? -1 : lat.indexOf(".");
        int indexLng = lng == null ? -1 : lng.indexOf(".");
        // 经纬度最多保留小数点后 5 位
        if (lat != null && lat.length() >= indexLat + 6)
            lat = lat.substring(0, indexLat + 6);
        if (lng != null && lng.length() >= indexLng + 6)
            lng = lng.substring(0, indexLng + 6);
        ApiCall.create(api.startUrgent(orderNo, lat, lng, startAddr, desLat, destAddr, "1")).bind(this).subscribe(new BaseBizSubscriber<String>() {

            @Override
            protected void onFailed(int errCode, String msg) {
                // The base failure handling runs first, then the error code goes to the fragment.
                super.onFailed(errCode, msg);
                if (fragment != null) {
                    fragment.onUrgentFailed(errCode);
                }
            }

            @Override
            protected void onCCSuccess(String data) {
                Logger3.log("urgentId ", data);
                // An empty body saves nothing and does not notify the fragment.
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                JSONObject response = JSON.parseObject(data);
                String urgentId = response.getString("urgentId");
                String status = response.getString("status");
                int countDownTime = response.getIntValue("countDown");
                // The id and countdown are saved before any status check; a terminal status then
                // clears them with the rest of the SOS state (SosManager.stopSosHelp).
                SosUserPrefs.setSosUrgentId(urgentId);
                SosUserPrefs.setCountdown(countDownTime);
                if ("4".equals(status) || "6".equals(status) || "5".equals(status)) {
                    SosUserPrefs.setSosInProcess(false);
                    SosManager.getInstance().stopSosHelp();
                    EventBus.getDefault().post(new UrgentStatusEvent());
                }
                // The fragment is told even after a status that ended the SOS, and gets the status
                // to decide what to show.
                if (fragment != null) {
                    fragment.onUrgentStarted(urgentId, status);
                }
            }
        });
    }
}
