package cn.belvivo.security.manager;

import android.text.TextUtils;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.log.Logger3;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.security.SecurityRepository;
import cn.belvivo.security.prefs.SosUserPrefs;

import com.belvivo.rxretrofit.ApiCall;

/**
 * Sends the reports of an SOS in process for SosManager: the help request again with the latest
 * position (the seekHelp endpoint, through SecurityRepository.callPolice). The position is the one
 * SosManager keeps writing to AppSettings while the SOS runs.
 */
public class SosReporter {

    private static final String TAG = "SosReporter";

    private final SecurityRepository repository = new SecurityRepository();

    /**
     * Reports the current position for the SOS of this order, under the urgent id and business
     * line stored when the SOS started.
     */
    public void reportLocation(String orderNo) {
        reportUrgentHelp(SosUserPrefs.getSosUrgentId(), orderNo, SosUserPrefs.getSosBizNo());
    }

    /**
     * Sends the help request with the current position. Nothing is sent before a first location
     * is known, since the server needs the coordinates.
     */
    public void reportUrgentHelp(String urgentId, String orderNo, String bizNo) {
        LocationInfo location = AppSettings.getCurrentLocation();
        if (location == null) {
            Logger3.i(TAG, "no location yet, sos report skipped");
            return;
        }
        String address = TextUtils.isEmpty(location.getAddress()) ? "" : location.getAddress();
        ApiCall.create(repository.callPolice(urgentId, address, String.valueOf(location.getLng()),
                String.valueOf(location.getLat()), orderNo, bizNo))
                .subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String data) {
                        Logger3.i(TAG, "sos report sent, order " + orderNo);
                    }
                });
    }
}
