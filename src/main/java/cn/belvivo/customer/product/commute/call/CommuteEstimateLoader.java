/*
 * Loads commute estimates into a CommuteView and limits how often it asks. refreshEstimate does
 * nothing without a current location or a logged-in user. It requests when forced, when there is
 * no successful request yet or the last one is older than ten minutes, or when the location moved
 * more than 1000 from the last success. The loading flag blocks overlapping requests. Successful
 * responses record the time and location and go to the view.
 */
package cn.belvivo.customer.product.commute.call;

import android.os.SystemClock;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.belvivo.b.map.MapDistanceUtil;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.customer.model.CommuteEstimateInfo;
import cn.belvivo.customer.product.commute.CommuteApi;
import cn.belvivo.customer.product.commute.view.CommuteView;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

public class CommuteEstimateLoader {

    /**
     * Null means responses are dropped without recording time or location.
     */
    private CommuteView view;

    /**
     * SystemClock.elapsedRealtime of the last success; 0 means none yet.
     */
    private long lastRequestTime;

    /**
     * Location captured when the last successful request was sent.
     */
    private LocationInfo lastLocation;

    /**
     * True from requestEstimate until its onFinish, which keeps a second refresh from sending.
     */
    private boolean loading;

    /**
     * With no earlier success, any location counts as changed.
     */
    private boolean isLocationChanged(LocationInfo currentLocationInfo) {
        if (lastLocation == null) {
            return true;
        }
        float distance = MapDistanceUtil.calculateDistance(new CaocaoLatLng(currentLocationInfo.getLat(),
                currentLocationInfo.getLng()), new CaocaoLatLng(lastLocation.getLat(), lastLocation.getLng()));
        return distance > 1000;
    }

    private boolean isRequestExpired() {
        if (lastRequestTime == 0) {
            return true;
        }
        // 10 * 60 * 1000 is 600000 milliseconds, ten minutes of elapsed real time.
        return SystemClock.elapsedRealtime() - lastRequestTime > 10 * 60 * 1000;
    }

    /**
     * Builds the device, user and location parameters and queries the estimate; the listener is
     * called from onFinish.
     */
    private void requestEstimate(final EstimateFinishListener listener) {
        loading = true;

        CommuteApi commuteApi = new CommuteApi();
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", DeviceUtil.getDeviceId());
        map.put("mpType", "1");
        map.put("origin", "1");
        map.put("demandOrigin", "unityCallPage");
        map.put("terminalType", "special");
        map.put("demandLabels", "0");
        if (UserPrefs.getUser() != null) {
            map.put("whoTel", UserPrefs.getUser().getPhone());
        }
        map.put("orderType", "1");
        // This location, read when sending, is the one recorded on success, even if the device has
        // moved by then.
        final LocationInfo locationInfo = AppSettings.getCurrentLocation();
        if (locationInfo != null) {
            map.put("customerLt", String.valueOf(locationInfo.getLat()));
            map.put("customerLg", String.valueOf(locationInfo.getLng()));
            map.put("customerCityCode", String.valueOf(locationInfo.getCityCode()));
        }
        commuteApi.queryCommuteEstimate(map)
                .subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        // Cleared when the request finishes, so a later refresh can send again.
                        loading = false;
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }

                    @Override
                    protected void onCCSuccess(String data) {
                        // When the view is detached or the user has logged out, nothing is
                        // recorded and the next refresh requests again.
                        if (view == null || UserPrefs.getUser() == null) {
                            return;
                        }
                        lastRequestTime = SystemClock.elapsedRealtime();
                        lastLocation = locationInfo;
                        CommuteEstimateInfo commuteEstimateInfo = JSON.parseObject(data, CommuteEstimateInfo.class);
                        view.setEstimateInfo(commuteEstimateInfo);
                    }
                });
    }

    /**
     * force skips only the change and expiry checks; login, location and loading are still
     * checked.
     */
    public void refreshEstimate(boolean force, EstimateFinishListener estimateFinishListener) {
        try {
            LocationInfo locationInfo = AppSettings.getCurrentLocation();
            if (locationInfo == null || UserPrefs.getUser() == null) {
                //无法获取定位或未登录
                if (estimateFinishListener != null) {
                    estimateFinishListener.onFinish();
                }
                return;
            }
            if (isLocationChanged(locationInfo) || isRequestExpired() || force) {
                // The time and location are recorded when a request succeeds. A refresh skipped
                // while loading leaves the expiry window as it is and calls its listener at once.
                if (!loading) {
                    requestEstimate(estimateFinishListener);
                } else if (estimateFinishListener != null) {
                    estimateFinishListener.onFinish();
                }
            } else {
                if (estimateFinishListener != null) {
                    estimateFinishListener.onFinish();
                }
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, and the listener may then not be called.
            e.printStackTrace();
        }
    }

    public interface EstimateFinishListener {
        void onFinish();
    }

    /**
     * Passing null detaches the view, and later responses are then dropped.
     */
    public void setView(CommuteView view) {
        this.view = view;
    }
}
