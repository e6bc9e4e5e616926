/*
 * Runs one process-wide SOS reporting cycle. A 120-second countdown ticks every 10 seconds and,
 * while an SOS is flagged in progress, reports the location for the stored order number. When the
 * countdown finishes it sends an urgent-help report and starts the cycle again.
 * startSosHelpInterval2 starts the countdown and continuous location updates, and the inCount and
 * locationStarted flags keep either from starting twice. stopSosHelp clears the stored SOS data,
 * cancels the countdown and stops location. Every report reads its ids from SosUserPrefs.
 */
package cn.belvivo.security.manager;

import android.os.CountDownTimer;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.map.adapter.location.CaocaoLocationManager;
import belvivo.sdk.map.adapter.location.adapter.CaocaoLocationAdapter;
import belvivo.sdk.map.adapter.location.callback.CaocaoLocationListener;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.cmap.location.CCLocation;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.security.prefs.SosUserPrefs;

public class SosManager {

    /**
     * Declared volatile so the double-checked locking in getInstance never hands another thread a
     * partly built object.
     */
    private static volatile SosManager instance;
    private SosReporter urgentReporter = new SosReporter();
    private CaocaoLocationManager locationManager;
    /**
     * True while the countdown is running; startSosHelpInterval2 checks it so a second call does
     * not restart the timer mid-cycle.
     */
    private boolean inCount;
    /**
     * True once continuous location is running, so the location request is registered at most once
     * until stopSosHelp resets it.
     */
    private boolean locationStarted;

    private SosManager() {

    }

    public static SosManager getInstance() {
        if (instance == null) {
            synchronized (SosManager.class) {
                if (instance == null) {
                    instance = new SosManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs 120 seconds in total and ticks every 10 seconds, so each cycle reports the location
     * roughly a dozen times.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(120 * 1000, 10 * 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The timer keeps running when no SOS is flagged; only the report is skipped for that
            // tick.
            if (!SosUserPrefs.isSosInProcess()) {
                return;
            }
            Logger3.i("SosSingleton", "每间隔10s, 调用上报 地理位置接口");
            urgentReporter.reportLocation(SosUserPrefs.getSosOrderNo());
        }

        @Override
        public void onFinish() {
            reportUrgent(); //超过120s 再上报一次
            // inCount must be reset before the restart, because startSosHelpInterval2 returns
            // early while it is true and the cycle would end after one round.
            inCount = false;
            startSosHelpInterval2();
        }
    };

    /**
     * Clearing the prefs also drops the in-progress flag. Resetting locationStarted lets a later
     * start register location again on the same reused manager.
     */
    public void stopSosHelp() {
        SosUserPrefs.clear();
        inCount = false;
        countDownTimer.cancel();
        if (locationStarted && locationManager != null) {
            locationStarted = false;
            locationManager.stopLocation(CommonUtil.getContext());
        }
    }

    public void startSosHelpInterval2() {
        Logger3.i("SosSingleton", "startSosHelpInterval() -> isInCount= " + inCount);
        if (inCount) {
            return;
        }
        countDownTimer.start();
        inCount = true;
        startLocation();
    }

    /**
     * Creates the location manager once and then reuses it. It asks for a fix every 10 seconds,
     * and only successful fixes (errCode 0) overwrite the shared location in AppSettings.
     */
    private void startLocation() {
        if (locationStarted) {
            return;
        }
        CaocaoLocationAdapter caocaoLocationAdapter = CCLocation.getInstance();
        if (locationManager == null) {
            locationManager = caocaoLocationAdapter.createLocationManager();
        }
        locationManager.startLocationInterval(CommonUtil.getContext(), 10 * 1000, true, true, true, new CaocaoLocationListener() {
            @Override
            public void onLocationListener(int errCode, CaocaoAddressInfo caocaoAddressInfo) {
                if (errCode == 0) {
                    AppSettings.updateLocation(caocaoAddressInfo);
                }
            }
        });
        locationStarted = true;
    }

    /**
     * Each id is read from prefs and comes back null if it was never stored.
     */
    private void reportUrgent() {
        urgentReporter.reportUrgentHelp(SosUserPrefs.getSosUrgentId(), SosUserPrefs.getSosOrderNo(), SosUserPrefs.getSosBizNo());
    }
}
