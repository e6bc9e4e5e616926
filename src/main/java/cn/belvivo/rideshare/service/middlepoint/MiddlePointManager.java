/*
 * Loads the user's pending trips for both the passenger and driver roles, then hands them to
 * MiddlePointRoutes for location upload and to RecordingManager for trip recording. refreshRoutes
 * clears both staging lists and starts the two fetches. Each result, or final failure, goes
 * through onRoutesLoaded. Only when neither fetch is still in flight does it resume recording,
 * start the upload service and update the keep-alive task. The single instance registers with
 * EventBus on creation, so login and token-expiry events then refresh or stop everything.
 */
package cn.belvivo.rideshare.service.middlepoint;

import android.content.Context;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.keeplive.KeepLiveManager;
import belvivo.sdk.keeplive.task.BasicKeepLiveTask;

import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.event2.LoginSuccessEvent;
import cn.belvivo.common.eventbusDTO.TokenExpireEvent;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.api.RideshareApi2;
import cn.belvivo.rideshare.home.entity.PendTravelInfo;
import cn.belvivo.rideshare.service.tcp.RSTcpOrderStateChangeEvent;
import cn.belvivo.rideshare.utils.RideshareUtils;

import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MiddlePointManager {
    private static MiddlePointManager instance;

    /**
     * True while the matching request is outstanding; these flags block duplicate requests and
     * tell onRoutesLoaded whether the other role has yet to report.
     */
    private boolean fetchingPassenger, fetchingDriver;

    private MiddlePointManager() {
        EventBus.getDefault().register(this);
    }


    public static MiddlePointManager getInstance() {
        if (instance == null) {
            instance = new MiddlePointManager();
        }
        return instance;
    }

    /**
     * interval is the number of retries left: refreshRoutes passes 2, giving up to three attempts
     * before a null result is reported as finished.
     */
    private void fetchDriverRoutes(String id, int interval) {
        if (fetchingDriver) return;
        fetchingDriver = true;
        RideshareApi2.getPendTravelList(id).getObservable().subscribe(new BizSubscriber<List<PendTravelInfo>>() {
            @Override
            protected void onCCSuccess(List<PendTravelInfo> result) {
                fetchingDriver = false;
                onRoutesLoaded(result, 2);
            }

            @Override
            protected void onFailed(int errCode, String errMsg) {
                // The flag is cleared before retrying so the recursive call gets past the
                // in-flight guard.
                fetchingDriver = false;
                if (interval == 0) {
                    // After the last failed attempt a null list is still reported, so the
                    // finishing step in onRoutesLoaded is not held up by a failed role.
                    onRoutesLoaded(null, 2);
                } else {
                    fetchDriverRoutes(id, interval - 1);
                }
            }
        });
    }

    private void fetchPassengerRoutes(String id, int interval) {
        if (fetchingPassenger) return;
        fetchingPassenger = true;
        RideshareApi2.getPendingTravelList(id).getObservable().subscribe(new BizSubscriber<List<PendTravelInfo>>() {
            @Override
            protected void onCCSuccess(List<PendTravelInfo> result) {
                fetchingPassenger = false;
                onRoutesLoaded(result, 1);
            }

            @Override
            protected void onFailed(int errCode, String errMsg) {
                fetchingPassenger = false;
                if (interval == 0) {
                    onRoutesLoaded(null, 1);
                } else {
                    fetchPassengerRoutes(id, interval - 1);
                }
            }
        });
    }

    /**
     * Each call stages its list, and only the call that finds both flags clear runs the finishing
     * steps. Example: the passenger result arrives while the driver request is pending, so it only
     * stages; the driver result then stages and starts recording, upload and keep-alive.
     */
    private void onRoutesLoaded(List<PendTravelInfo> list, int type) {
        MiddlePointRoutes.addRoutes(list, type);
        RecordingManager.addRecordingRoutes(list, type);
        if (fetchingPassenger || fetchingDriver) return;
        RecordingManager.resumeRecording();
        MiddlePointRoutes.startService();
        startKeepAlive();
    }

    /**
     * Routes a home list loaded itself (type 1 passenger, 2 driver), taken as one finished request
     * of that role.
     */
    public void updateRoutes(List<PendTravelInfo> routes, int type) {
        // When no fetch is in flight, this runs the finishing steps at once.
        onRoutesLoaded(routes, type);
    }

    private static BasicKeepLiveTask buildKeepAliveConfig() {
        Context context = CommonUtil.getContext();
        String title = context.getString(R.string.rs_keep_live_title);
        String content = context.getString(R.string.rs_keep_live_running);
        BasicKeepLiveTask keepLiveTask = new BasicKeepLiveTask(title, content, R.drawable.common_icon_notifaction_small, "ride_share_record");
        return keepLiveTask;
    }

    /**
     * The notification task is kept while there is any passenger route to upload or a recording in
     * progress; otherwise it is removed under the same tag it was added with.
     */
    public void startKeepAlive() {
        if (MiddlePointRoutes.hasPassengerRoutes() || RecordingManager.isRecordingActive()) {
            try {
                // If the activity class cannot be loaded, the stack trace is printed and the task
                // is still added.
                KeepLiveManager.setContentActivity(Class.forName("cn.belvivo.compat.load.LoadActivity"));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            KeepLiveManager.addTask(buildKeepAliveConfig());
        } else {
            KeepLiveManager.removeTaskDelayed("ride_share_record");
        }
    }

    public void onOrderStateChanged(RSTcpOrderStateChangeEvent event) {
        // Only these two order-state codes trigger a reload, and only for a logged-in user.
        if (event.getCode() != -3502 && event.getCode() != -3501) {
            return;
        }
        if (!UserPrefs.isLogin()) {
            return;
        }
        refreshRoutes();
    }

    public void refreshRoutes() {
        if (!RideshareUtils.isRideshareAvailable()) {
            return;
        }
        // A refresh requested during an outstanding fetch is dropped, not queued.
        if (fetchingPassenger || fetchingDriver) {
            return;
        }
        String currentUserId = RideshareUtils.getCurrentUserId();
        // Only the staging lists are cleared here; the passenger routes now uploading stay until
        // startService replaces them.
        MiddlePointRoutes.clearRoutes();
        RecordingManager.clearRecording();
        fetchPassengerRoutes(currentUserId, 2);
        fetchDriverRoutes(currentUserId, 2);
    }

    /** Stops the location upload and the trip recording (the home calls it when the token expires). */
    public static void reset() {
        // Same steps as onEventBusTokenExpire: emptying the passenger routes unbinds the service,
        // and the recording is stopped.
        MiddlePointRoutes.clearAndStop(CommonUtil.getContext());
        RecordingManager.stopRecording(CommonUtil.getContext());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusTokenExpire(TokenExpireEvent tokenExpireEvent) {
        MiddlePointRoutes.clearAndStop(CommonUtil.getContext());
        RecordingManager.stopRecording(CommonUtil.getContext());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccessEvent loginEvent) {
        refreshRoutes();
    }
}
