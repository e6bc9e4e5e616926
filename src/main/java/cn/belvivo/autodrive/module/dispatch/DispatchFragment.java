/*
 * Shows the waiting screen while a ride demand is being dispatched: a map centred on the pickup
 * point with its marker, a running elapsed-time counter, a cancel button and a safety button.
 * createFragment serializes the demand parameters into the arguments, and onCreate reads them back
 * and builds the child map fragment. A main-thread Handler runs checkOrderStatusRun, which asks
 * DispatchPresenter for the demand state every ten seconds while the page is visible; EventBus
 * pushes restart that polling or end it. The presenter answers through the View callbacks:
 * dispatchSuccess opens order detail, showConfirmNoCarDialog offers cancel or call again,
 * updateOrderNo restarts the timer and polling, and cancelSuccess finishes the activity.
 */
package cn.belvivo.autodrive.module.dispatch;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;
import belvivo.sdk.map.adapter.map.model.CaocaoMapOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.router.Router;
import belvivo.sdk.sctx.RoutePoint;
import belvivo.sdk.sctx.utils.MapOverlayUtils;

import cn.belvivo.autodrive.R;
import cn.belvivo.autodrive.address.AddressMarker;
import cn.belvivo.autodrive.confirm.ConfirmPageRouter;
import cn.belvivo.autodrive.push.DetainEvent;
import cn.belvivo.autodrive.push.ImMessageBridge;
import cn.belvivo.autodrive.module.base.ADBaseFragment;
import cn.belvivo.autodrive.module.confirm.AdConfirmFragmentActivity;
import cn.belvivo.autodrive.module.order.entity.AutoOrder;
import cn.belvivo.common.event2.BindSuccessEvent;
import cn.belvivo.common.travel.model.DispatchParams;
import cn.belvivo.common.module.sos.SecurityDialogFactory;
import cn.belvivo.common.module.sos.enums.SecurityBizType;
import cn.belvivo.common.travel.widget.common.CommonSafeView;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.views.BreathView;
import cn.belvivo.common.webview.H5UrlBuilder;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DispatchFragment extends ADBaseFragment implements DispatchContract.View {
    private static final String TAG = "DispatchF";
    /**
     * Zoom for the camera that onCreate builds; onMapLoaded later animates to zoom 15 instead.
     */
    private static final float ZOOM_LEVEL = 17.06f;
    /**
     * Delay in milliseconds between runs of checkOrderStatusRun.
     */
    private static final long REFRESH_TIME = 10 * 1000;
    private CaocaoMapFragment mMapFragment;
    private TextView mTvCountTime;
    private BreathView mBreathView;
    /**
     * Every removeCallbacksAndMessages(null) on this handler drops all pending polls, and each
     * post is preceded by such a call, so at most one poll stays queued at a time.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The three dialogs are kept so that repeat requests can skip while one is showing, and so
     * that onDestroy and showConfirmNoCarDialog can dismiss them.
     */
    private Dialog mContinueDialog;
    private AutoCancelDialog mCancelDialog;
    private Dialog mSosDialog;
    /**
     * Stays null if the arguments are missing, which is why most uses check it; updateOrderNo
     * overwrites its demand number in place.
     */
    private DispatchParams mDispatchParams;
    /**
     * Starting second count for the timer, taken from the params so the counter resumes from the
     * time already spent dispatching.
     */
    private long mCountTime;
    private DispatchPresenter mDispatchPresenter;
    /**
     * Markers from the latest addMarker call; clearMarker takes them off the map before new ones
     * are placed and again on destroy.
     */
    private List<CaocaoMarker> mMarkerList;
    /**
     * Elapsed seconds at which countcallBack opens the no-car dialog; it is compared against
     * WaitTimeUtil's running secondCount.
     */
    private final int MAX_TIMEOUT = 600;

    /**
     * Removes the earlier markers first so repeated map loads do not stack them, then places only
     * a start marker because the other trip points are passed as null; with no start address the
     * start point is null too.
     */
    private void addMarker(CaocaoMapFragment fragment) {
        clearMarker();
        RoutePoint startPoint = null;
        if (mDispatchParams.getStartAddress() != null) {
            startPoint = new RoutePoint(mDispatchParams.getStartAddress().getLat(), mDispatchParams.getStartAddress().getLng(), mDispatchParams.getStartAddress().getName());
        }
        mMarkerList = MapOverlayUtils.addTripMarkers(fragment.getMap(), CommonUtil.getContext(), startPoint, null, null);
    }

    /**
     * Does nothing until the map and its UI settings exist, so it is only useful once the map has
     * loaded.
     */
    private void changeGaodePosition(int marginBottom) {
        if (mMapFragment != null && mMapFragment.getMap() != null && mMapFragment.getMap().getUiSettings() != null)
            mMapFragment.getMap().getUiSettings().setLogoBottomMargin(marginBottom);
    }

    /**
     * Stops all polling and detaches the IM bridge; called before jumping to order detail so that
     * no later poll or push acts on this screen.
     */
    private void clearIntel() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        ImMessageBridge.unregister();
    }

    /**
     * A null or empty list is skipped.
     */
    private void clearMarker() {
        if (!CollectionUtils.isEmpty(mMarkerList)) {
            for (CaocaoMarker marker : mMarkerList) {
                marker.remove();
            }
        }
    }

    /**
     * The key must match the one onCreate reads; the params object must be Serializable to travel
     * in the Bundle.
     */
    public static DispatchFragment createFragment(DispatchParams param) {
        DispatchFragment dispatchFragment = new DispatchFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("dispatch_call_param", param);
        dispatchFragment.setArguments(bundle);
        return dispatchFragment;
    }

    /**
     * Clears any queued poll and posts one to run straight away, so repeated calls restart the
     * ten-second cycle instead of stacking parallel ones.
     */
    private void startQueryStatusInterval() {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.post(checkOrderStatusRun);
    }

    /**
     * Each run queries only while the page is visible and params exist, but it reschedules itself
     * either way, so the loop keeps ticking while the page is hidden; only clearIntel and
     * onDestroy end it. For example, a run at 0 s while visible queries, a run at 10 s while
     * hidden skips, and a run at 20 s after reappearing queries again.
     */
    private Runnable checkOrderStatusRun = new Runnable() {
        @Override
        public void run() {
            if (isSupportVisible() && mDispatchParams != null) {
                mDispatchPresenter.queryDemandState(mDispatchParams.getDemandNo());
            }
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(this, REFRESH_TIME);
        }
    };

    /**
     * Registered in onViewCreated. When the map loads it wipes the overlays, locks panning
     * (onDestroy unlocks it), centres on the start address at zoom 15 with its marker, and raises
     * the logo margin to 30.
     */
    private CaocaoOnMapLoadedListener mapLoadListener = new CaocaoOnMapLoadedListener() {
        @Override
        public void onMapLoaded() {
            mMapFragment.clear(true);
            mMapFragment.getMap().getUiSettings().setScrollGesturesEnabled(false);

            if (mDispatchParams != null && mDispatchParams.getStartAddress() != null) {
                DispatchParams.Address address = mDispatchParams.getStartAddress();
                CaocaoLatLng caocaoLatLng = new CaocaoLatLng(address.getLat(), address.getLng());
                mMapFragment.animateTo(caocaoLatLng, 15f);
                addMarker(mMapFragment);
            }
            changeGaodePosition(30);
        }
    };

    /**
     * No threadMode is given, so EventBus delivers on the posting thread; startQueryStatusInterval
     * still runs the query on the main looper through the handler.
     */
    @Subscribe
    public void bindSuccess(BindSuccessEvent event) {
        if (!isSupportVisible()) {
            return;
        }
        if (mDispatchParams == null) {
            return;
        }
        startQueryStatusInterval();
    }

    /**
     * Reached after a successful cancel and after any continueCall failure. If the fragment is
     * detached, getActivity() is null and the resulting exception is caught here.
     */
    @Override
    public void cancelSuccess() {
        try {
            getActivity().finish();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Reads orderNo from the pushed JSON content; a parse failure leaves it null. A null or empty
     * number is treated as this demand, and only a non-empty number that differs from the current
     * demand is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dispatchStatusChanged(DetainEvent event) {
        Logger3.info(TAG, "dispatchStatusChanged \u6536\u5230\u6d3e\u5355tcp:" + event.getCmd());
        String demandNo = null;
        try {
            demandNo = JSON.parseObject(event.getContent()).getString("orderNo");
        } catch (Exception e) {
            e.printStackTrace();
        }

        String originDemandNo = "";
        if (mDispatchParams != null) {
            originDemandNo = mDispatchParams.getDemandNo();
        }
        if (!TextUtils.isEmpty(demandNo) && !TextUtils.equals(originDemandNo, demandNo)) {
            Logger3.info(TAG, "originDemandNo:" + originDemandNo + " demandNo:" + demandNo);
            return;
        }
        // Commands -4100 and -4105 alert the user and restart polling so the state is fetched at
        // once; -4101 goes straight to order detail with the pushed number; other commands are
        // ignored.
        switch (event.getCmd()) {
            case -4105:
            case -4100:
                VibraeUtils.vibrateAndSound(getActivity());
                if (mDispatchParams != null) {
                    startQueryStatusInterval();
                }
                break;
            case -4101:
                Logger3.info(TAG, "jump order detail");
                clearIntel();
                // demandNo may be null here when the content carried no orderNo, because the
                // earlier check lets empty numbers through.
                Router.buildPostcard(ConfirmPageRouter.getOrderDetailPath()).withString("orderNo", demandNo).navigation();
                EventBus.getDefault().post(new AddressMarker());
                break;
            default:
                break;
        }
    }

    /**
     * Reached when queryDemandState sees a status from 2 to 10. Polling and IM stop first so that
     * no further status results land on this screen, and the detail page opens with no transition
     * animation.
     */
    @Override
    public void dispatchSuccess(String orderNo) {
        Logger3.info(TAG, "dispatchSuccess\uff1a" + orderNo);
        Logger3.info(TAG, "jump order detail  dispatchSuccess");
        clearIntel();
        Router.buildPostcard(ConfirmPageRouter.getOrderDetailPath()).withString("orderNo", orderNo).withTransition(0, 0).navigation(getActivity());
        EventBus.getDefault().post(new AddressMarker());
    }

    @Override
    public void getOrderDetailCallback(AutoOrder order) {
        if (order == null) return;
        // The dialog opens only when all three hold: status is 11 or 12, a cancel text exists, and
        // the cancel reason type is 2 or 4. A null order from a failed fetch returns at once.
        if ((order.getOrderBizStatus() == 11 || order.getOrderBizStatus() == 12) && !TextUtils.isEmpty(order.getCancelText()) && (order.getCancelReasonType() == 2 || order.getCancelReasonType() == 4)) {
            showConfirmNoCarDialog(order.getOrderNo() + "", order.getCancelText());
        }
    }

    @Override
    protected BaseLifeCyclePresenter initPresenter() {
        // The presenter is kept in a field so the dialogs and the polling loop can call its
        // request methods directly.
        mDispatchPresenter = new DispatchPresenter(this);
        return mDispatchPresenter;
    }

    @Override
    public boolean onBackPressedSupport() {
        // While attached, back opens the cancel dialog and consumes the event, so it does not
        // leave the page.
        if (isAdded()) {
            showCancelDialog();
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the unregister in onDestroy, so events reach this fragment for its whole
        // lifetime.
        EventBus.getDefault().register(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mDispatchParams = (DispatchParams) bundle.getSerializable("dispatch_call_param");
            if (mDispatchParams != null) {
                mCountTime = mDispatchParams.getDispatchTimeSeconds();
            }
        }

        CaocaoLatLng latLng = null;
        DispatchParams.Address address = mDispatchParams != null ? mDispatchParams.getStartAddress() : null;
        if (address != null) {
            latLng = new CaocaoLatLng(address.getLat(), address.getLng());
        }

        // With a start point, the map is created already centred there at ZOOM_LEVEL; otherwise it
        // uses the library defaults.
        if (latLng != null) {
            CaocaoCameraPosition cameraPosition = CCMap.getInstance().createCameraPosition(latLng, ZOOM_LEVEL, 0, 0);
            CaocaoMapOptions mapOptions = CCMap.getInstance().createMapOption(cameraPosition);
            mMapFragment = CCMap.getInstance().createMapFragment(mapOptions);
        } else {
            mMapFragment = CCMap.getInstance().createMapFragment();
        }

        // commit() is asynchronous, so the map fragment attaches after this fragment's layout,
        // which holds the container, has been inflated.
        getChildFragmentManager().beginTransaction().add(R.id.fl_map_view_confirm, mMapFragment, "MapFragmentC").commit();

        if (getActivity() instanceof AdConfirmFragmentActivity) {
            ((AdConfirmFragmentActivity) getActivity()).setMapFragment(mMapFragment);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ad_fragment_dispatch, container, false);
    }

    /**
     * Undoes what onCreate and onViewCreated started: the event subscription, the timer, the open
     * dialogs, polling and the markers. Scroll is re-enabled because onMapLoaded turned it off.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger3.info(TAG, "onDestroy");
        EventBus.getDefault().unregister(this);
        if (mMapFragment != null) {
            mMapFragment.getMap().getUiSettings().setScrollGesturesEnabled(true);
        }
        WaitTimeUtil.stopCount();
        if (mContinueDialog != null) {
            mContinueDialog.dismiss();
        }

        if (mCancelDialog != null) {
            mCancelDialog.dismiss();
        }

        if (mSosDialog != null) {
            mSosDialog.dismiss();
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        clearMarker();
    }

    @Override
    public void onResume() {
        super.onResume();
        // IM registration follows visibility: it is turned on in onResume and onSupportVisible,
        // and off in onSupportInvisible and clearIntel.
        ImMessageBridge.register();
    }

    @Override
    public void onStart() {
        super.onStart();
        getView().setClickable(false);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        ImMessageBridge.unregister();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        // Each time the page becomes visible, polling restarts with an immediate query.
        startQueryStatusInterval();
        ImMessageBridge.register();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvCountTime = view.findViewById(R.id.tv_count_time);

        mBreathView = view.findViewById(R.id.breathView);
        mBreathView.start();

        // The count starts from mCountTime rather than zero, unlike updateOrderNo, which restarts
        // it from zero.
        WaitTimeUtil.startCount(mCountTime, countcallBack);

        mMapFragment.addOnMapLoadedListener(mapLoadListener);

        view.findViewById(R.id.btn_cancel).setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs a UX event before opening the same dialog that the back key opens.
                UXDetector.event("F401001");
                showCancelDialog();
            }
        }));

        CommonSafeView safeCenterView = view.findViewById(R.id.safe_center_view);
        safeCenterView.setSkinName("Schumacher");
        // Uses the same value, 77, that showSafeCenterDialog passes as bizNo.
        safeCenterView.setTrackInfo(String.valueOf(77));
        safeCenterView.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSafeCenterDialog();
            }
        }));
        if (mDispatchParams != null) {
            safeCenterView.updateDataWithTitle(SecurityBizType.AUTO_DRIVER, null, mDispatchParams.getDemandNo());
        }
    }

    /**
     * Skips when a cancel dialog is already showing or the page is hidden. Only the left button
     * acts: it asks the presenter to cancel the demand, and cancelSuccess then finishes the
     * activity; the right button adds no action here.
     */
    public void showCancelDialog() {
        if (mCancelDialog != null && mCancelDialog.isShowing()) {
            return;
        }

        if (!isSupportVisible()) {
            return;
        }

        mCancelDialog = new AutoCancelDialog(_mActivity);
        mCancelDialog.setClickListener(new DialogUtil.ClickListener() {
            @Override
            public void onRightClicked() {
            }

            @Override
            public void onLeftClicked() {
                super.onLeftClicked();
                if (mDispatchParams != null) {
                    mDispatchPresenter.cancelCallCar(mDispatchParams.getDemandNo());
                }
            }
        });
        mCancelDialog.show();
    }

    private void showSafeCenterDialog() {
        if (mSosDialog != null && mSosDialog.isShowing()) {
            return;
        }

        // The current demand number fills both the demand and order fields, and becomes an empty
        // string when params are missing.
        SecurityDialogFactory.Builder sosFatory = new SecurityDialogFactory.Builder()
                .setUType("1")
                .setBizNo(String.valueOf(77))
                .setSecurityBizType(SecurityBizType.AUTO_DRIVER)
                .setDemandNo(mDispatchParams != null ? mDispatchParams.getDemandNo() : "")
                .setOrderNo(mDispatchParams != null ? mDispatchParams.getDemandNo() : "")
                .setOrderType("1")
                .setOrderStatus("1")
                .setBottomOptions(2)
                .setServiceOptions(127)
                .setSkinName("Schumacher")
                .setDialogOperateListener(new SecurityDialogFactory.DialogOperateListener() {
                    @Override
                    public void onSosDialogDismiss() {

                    }

                    @Override
                    public void onFunctionClick(int i) {
                        // Function id 32 opens a web page; the path is chosen by debug mode.
                        if (i == 32) {
                            String path = EnvHelper.isDebugMode() ? "mobile-tools/activity/97F7E36F57508335?pageStyle=3" :
                                    "mobile-tools/activity/24EF4ED3BDDC00BC?pageStyle=3";
                            H5UrlBuilder.openWebView(path, true);
                        }
                    }
                });
        // The dialog is built asynchronously, so the callback checks again whether one is already
        // showing and whether the activity is still alive before showing it.
        sosFatory.setSecurityBizType(SecurityBizType.AUTO_DRIVER).create().makeSecurityDialogAsyn(getActivity(), new SecurityDialogFactory.DialogCreateListener() {
            @Override
            public void onCreateDialog(Dialog dialog) {
                if (mSosDialog != null && mSosDialog.isShowing()) {
                    return;
                }
                if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                    return;
                }
                mSosDialog = dialog;
                mSosDialog.show();
            }
        });
    }

    /**
     * Reached from the timer at MAX_TIMEOUT, from statuses 11 and 12 in queryDemandState, and from
     * getOrderDetailCallback. The showing guard matters because polling can report those statuses
     * again every ten seconds.
     */
    @Override
    public void showConfirmNoCarDialog(String demandNo, String message) {
        if (mContinueDialog != null && mContinueDialog.isShowing()) {
            return;
        }

        if (getActivity() == null) return;
        if (TextUtils.isEmpty(demandNo)) return;
        // Stopping the counter here ends the per-tick calls that would otherwise keep coming after
        // 600 s.
        WaitTimeUtil.stopCount();
        mContinueDialog = DialogUtil.show(getActivity(),
                TextUtils.isEmpty(message) ? getString(R.string.ad_dispatch_timeout_dialog) : message,
                null,
                getString(R.string.ad_dispatch_cancel), getString(R.string.ad_dispatch_continue),
                false, new DialogUtil.ClickListener() {
                    @Override
                    public void onRightClicked() {
                        // 再呼一单
                        mDispatchPresenter.continueCall(demandNo);
                    }

                    @Override
                    public void onLeftClicked() {
                        super.onLeftClicked();
                        // 取消订单
                        mDispatchPresenter.cancelCallCar(demandNo);
                    }
                });
        // Closes the cancel and safety dialogs so that only this choice stays on screen.
        if (mCancelDialog != null) {
            mCancelDialog.dismiss();
        }

        if (mSosDialog != null) {
            mSosDialog.dismiss();
        }
    }

    // 计时满10min 显示"再呼一单"
    private WaitTimeUtil.AddCountcallBack countcallBack = new WaitTimeUtil.AddCountcallBack() {
        @Override
        public void count(String min, String sec, long secondCount) {
            // secondCount is the running total, so a counter started from 590 reaches 600 after
            // ten counts and opens the dialog; without params, no dialog is shown.
            mTvCountTime.setText(min + ":" + sec);
            if (secondCount >= MAX_TIMEOUT && mDispatchParams != null) {
                showConfirmNoCarDialog(mDispatchParams.getDemandNo(), null);
            }
        }
    };

    /**
     * Called when continueCall succeeds with the new demand number. The timer restarts from zero,
     * and polling restarts against that number because checkOrderStatusRun reads it from
     * mDispatchParams on every run; with null params the number is not stored and polling skips
     * the query.
     */
    @Override
    public void updateOrderNo(String demandNo) {
        if (mDispatchParams != null) {
            mDispatchParams.setDemandNo(demandNo);
        }
        WaitTimeUtil.stopCount();
        WaitTimeUtil.startCount(0, countcallBack);
        startQueryStatusInterval();
    }
}
