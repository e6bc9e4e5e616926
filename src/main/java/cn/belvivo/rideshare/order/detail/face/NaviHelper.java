/*
 * Starts in-app driving navigation through the CCNavi adapter and manages the prompts that ask the
 * driver to leave it. Both start methods build start and end POIs, create a navigation page kept
 * in the shared naviPage field, hand speech to a CaocaoNavi instance and open the page in
 * RsNaviActivity. The two exit prompts only act while naviPage is set, and they share one
 * exitDialog so a new prompt is never stacked on a visible one. When the page closes, onExitPage
 * restores AMap TTS, dismisses any open prompt and clears naviPage, so later prompts do nothing.
 */
package cn.belvivo.rideshare.order.detail.face;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.map.adapter.navi.adapter.CaocaoNaviAdapter;
import belvivo.sdk.map.adapter.navi.callback.CaocaoNaviInfoCallback;
import belvivo.sdk.map.adapter.navi.enums.CaocaoNaviType;
import belvivo.sdk.map.adapter.navi.enums.CaocaoPageType;
import belvivo.sdk.map.adapter.navi.model.CaocaoNavi;
import belvivo.sdk.map.adapter.navi.model.CaocaoNaviLocation;
import belvivo.sdk.map.adapter.navi.model.CaocaoNaviPage;
import belvivo.sdk.map.adapter.navi.model.CaocaoNaviParams;
import belvivo.sdk.map.adapter.navi.model.CaocaoPoi;
import belvivo.sdk.map.amap.navi.model.ANaviParams;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.navi.CCNavi;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.navi.RsNaviActivity;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;
import cn.belvivo.rideshare.utils.ForegroundTracker;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AmapNaviParams;

public class NaviHelper {

    /**
     * Last prompt shown by either exit method; it is checked so a second prompt is not stacked on
     * a visible one, and it is dismissed when the navigation page exits.
     */
    private Dialog exitDialog;

    /**
     * Page of the navigation now open, or null when none is open. Each start method sets it;
     * confirmation, page exit and clearNaviPage clear it. It is public, so callers can read or
     * clear it directly.
     */
    public CaocaoNaviPage naviPage;

    /**
     * Drops the reference without closing the page, so both exit prompts return early afterwards.
     */
    public void clearNaviPage() {
        naviPage = null;
    }

    /**
     * 导航退出确认弹框
     */
    public void showExitConfirm() {
        // With no open page there is nothing to exit, so no prompt is shown.
        if (naviPage == null) {
            return;
        }
        // The prompt attaches to whatever activity ForegroundTracker reports as current, not to
        // one passed in; a missing or destroyed activity cannot host a dialog, so the call is
        // dropped.
        final Activity activity = ForegroundTracker.getCurrentActivity();
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        // Repeated calls while a prompt is visible are ignored rather than stacking dialogs.
        if (exitDialog != null && exitDialog.isShowing()) {
            return;
        }
        // Passes an empty left-button label, unlike showExitDialog; only onRightClicked is
        // overridden.
        exitDialog = DialogUtil.show(activity, activity.getString(R.string.rs_driver_nav_exit_cancel), "", activity.getString(R.string.rs_dialog_need_got_it), new DialogUtil.ClickListener() {
            @Override
            public void onRightClicked() {
                // Re-checked because the page may have exited and cleared naviPage while the
                // prompt was open; the field is cleared after exiting so further prompts are
                // skipped.
                if (naviPage != null) {
                    naviPage.exitRouteActivity();
                    naviPage = null;
                }
            }
        });
    }

    /**
     * 退出导航确认框
     */
    public void showExitDialog() {
        // Same guards as showExitConfirm: it needs an open page, a live foreground activity and no
        // prompt already showing.
        if (naviPage == null) {
            return;
        }
        final Activity activity = ForegroundTracker.getCurrentActivity();
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        if (exitDialog != null && exitDialog.isShowing()) {
            return;
        }
        // Offers a cancel label on the left; confirming on the right closes the page exactly as in
        // showExitConfirm.
        exitDialog = DialogUtil.show(activity, activity.getString(R.string.rs_driver_nav_exit), activity.getString(R.string.rs_cancel), activity.getString(R.string.rs_driver_nav_exit_right), new DialogUtil.ClickListener() {
            @Override
            public void onRightClicked() {
                if (naviPage != null) {
                    naviPage.exitRouteActivity();
                    naviPage = null;
                }
            }
        });
    }

    /**
     * 起终点路线导航
     */
    public void startRouteNavi(final Activity activity, double departureLatitude, double departureLongitude, String departureAddress, double destinationLatitude, double destinationLongitude, String destinationAddress, CaocaoPageType caocaoPageType) {
        CaocaoLatLng departureLatLng = new CaocaoLatLng(departureLatitude, departureLongitude);
        CaocaoPoi departurePoi = new CaocaoPoi(departureAddress, departureLatLng, "");
        CaocaoLatLng destinationLatLng = new CaocaoLatLng(destinationLatitude, destinationLongitude);
        CaocaoPoi destinationPoi = new CaocaoPoi(destinationAddress, destinationLatLng, "");
        // Each call creates a new page and overwrites naviPage, so a prompt opened later acts only
        // on the newest page.
        CaocaoNaviAdapter adapter = CCNavi.getInstance();
        naviPage = adapter.createCaocaoNaviManager().createNaviPage();

        // No waypoint is passed (null middle argument), the page type comes from the caller, and
        // multi-route mode is on.
        CaocaoNaviParams<ANaviParams, AmapNaviParams> naviParams = new ANaviParams(departurePoi, null, destinationPoi, CaocaoNaviType.DRIVER, caocaoPageType);
        naviParams.setMultipleRouteNaviMode(true);
        // The drive manager instance is kept alive when navigation exits.
        naviParams.setNeedDestroyDriveManagerInstanceWhenNaviExit(false);
        // Speech goes to this navi instance and AMap TTS is marked as not playing before the page
        // opens; onExitPage undoes both, so the two steps must stay paired.
        final CaocaoNavi navi = adapter.createCaocaoNaviManager().createNavi(activity.getApplicationContext());
        navi.startSpeak();
        AMapNavi.setTtsPlaying(false);
        // Every callback below is empty except onExitPage; RsNaviActivity is the activity class
        // passed to host the page.
        naviPage.showRouteActivity(activity.getApplicationContext(), naviParams, new CaocaoNaviInfoCallback() {
            @Override
            public void onCalculateRouteSuccess(int[] ints) {
            }

            @Override
            public void onStartNavi(int i) {
            }

            @Override
            public void onLocationChange(CaocaoNaviLocation caocaoNaviLocation) {
            }

            @Override
            public void onGetNavigationText(String s) {
            }

            @Override
            public void onCalculateRouteFailure(int i) {
            }

            @Override
            public void onReCalculateRoute(int i) {
            }

            @Override
            public void onArriveDestination(boolean b) {
            }

            @Override
            public void onArrivedWayPoint(int i) {

            }

            // Runs for any exit type: it restores AMap TTS, closes a still-open exit prompt and
            // clears naviPage so later prompts are skipped.
            @Override
            public void onExitPage(int exitType) {
                navi.stopSpeak();
                AMapNavi.setTtsPlaying(true);
                if (exitDialog != null && exitDialog.isShowing()) {
                    exitDialog.dismiss();
                }
                naviPage = null;
            }

            @Override
            public void onStrategyChanged(int i) {

            }

            @Override
            public View getCustomNaviView() {
                return null;
            }

            @Override
            public View getCustomNaviBottomView() {
                return null;
            }

            @Override
            public void onInitNaviFailure() {

            }

            @Override
            public void onStopSpeaking() {
            }
        }, RsNaviActivity.class);
    }

    /**
     * 司机导航
     */
    public void startDriverNavi(final Activity activity, OrderTravelInfo orderTravelInfo, CaocaoLatLng fromLocation) {
        // Without a start location no route can be built, so the driver sees a toast and
        // navigation does not start.
        if (fromLocation == null) {
            ToastUtil.showMessage(activity.getString(R.string.rs_driver_failed_start_location));
            return;
        }
        // The start POI has no address text, only the given coordinates.
        CaocaoPoi fromPoi = new CaocaoPoi("", fromLocation, "");
        //路线状态<= 31标识：去接乘客 路线状态<=61标识去送乘客
        CaocaoPoi toPoi = null;
        // Route status picks the destination. For 31 or below it is the passenger pickup point,
        // and for 32 to 61 the drop-off point; 45, for example, takes the drop-off branch. Above
        // 61, such as 70, toPoi stays null and is passed on as null.
        if (orderTravelInfo.getRouteStatus() <= 31) {
            toPoi = new CaocaoPoi(orderTravelInfo.getPassengerStartAddress(), orderTravelInfo.getPassengerStartLatLng(), "");
        } else if (orderTravelInfo.getRouteStatus() <= 61) {
            toPoi = new CaocaoPoi(orderTravelInfo.getPassengerEndAddress(), orderTravelInfo.getPassengerEndLatLng(), "");
        }
        CaocaoNaviAdapter adapter = CCNavi.getInstance();
        naviPage = adapter.createCaocaoNaviManager().createNaviPage();
        // Captured locally so the arrival callback exits the page made by this call even after
        // naviPage has been cleared or replaced.
        final CaocaoNaviPage page = naviPage;

        CaocaoNaviParams<ANaviParams, AmapNaviParams> naviParams = new ANaviParams(fromPoi, null, toPoi, CaocaoNaviType.DRIVER, CaocaoPageType.NAVI);
        naviParams.setMultipleRouteNaviMode(true);
        // Statuses 41 and 51 skip route calculation when the page is presented, and every other
        // status calculates it. Both branches keep the drive manager instance on exit.
        if (orderTravelInfo.getRouteStatus() == 51 || orderTravelInfo.getRouteStatus() == 41) {
            naviParams.setNeedCalculateRouteWhenPresent(false);
            naviParams.setNeedDestroyDriveManagerInstanceWhenNaviExit(false);
        } else {
            naviParams.setNeedCalculateRouteWhenPresent(true);
            naviParams.setNeedDestroyDriveManagerInstanceWhenNaviExit(false);
        }
        // Same speech hand-off as in startRouteNavi, undone in onExitPage.
        final CaocaoNavi navi = adapter.createCaocaoNaviManager().createNavi(activity.getApplicationContext());
        navi.startSpeak();
        AMapNavi.setTtsPlaying(false);
        naviPage.showRouteActivity(activity.getApplicationContext(), naviParams, new CaocaoNaviInfoCallback() {
            @Override
            public void onCalculateRouteSuccess(int[] ints) {
            }

            @Override
            public void onStartNavi(int i) {
            }

            @Override
            public void onLocationChange(CaocaoNaviLocation caocaoNaviLocation) {
            }

            @Override
            public void onGetNavigationText(String s) {
            }

            @Override
            public void onCalculateRouteFailure(int i) {
            }

            @Override
            public void onReCalculateRoute(int i) {
            }

            @Override
            public void onArriveDestination(boolean b) {
                //到达终点后自动退出导航
                page.exitRouteActivity();
            }

            @Override
            public void onArrivedWayPoint(int i) {

            }

            // Same cleanup as in startRouteNavi: restore TTS, close an open exit prompt and clear
            // naviPage.
            @Override
            public void onExitPage(int i) {
                navi.stopSpeak();
                AMapNavi.setTtsPlaying(true);
                if (exitDialog != null && exitDialog.isShowing()) {
                    exitDialog.dismiss();
                }
                naviPage = null;
            }

            @Override
            public void onStrategyChanged(int i) {

            }

            @Override
            public View getCustomNaviView() {
                return null;
            }

            @Override
            public View getCustomNaviBottomView() {
                return null;
            }

            @Override
            public void onInitNaviFailure() {

            }

            @Override
            public void onStopSpeaking() {
            }
        }, RsNaviActivity.class);
    }


}
