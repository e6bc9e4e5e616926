/*
 * Runs the waiting screen shown while an order, identified by demandNo, is being dispatched.
 * onCreate reads the DispatchParams that newInstance stored in the arguments. onViewCreated builds
 * the title bar, starts CallTimer at the seconds already spent, and attaches to the host
 * activity's map. The presenter is asked for the dispatch status when the page becomes visible,
 * when binding succeeds, and when a request fails or is retried. startDispatch, showTimeoutDialog,
 * showErrorDialog and closePage are the view callbacks that restart the timer, offer
 * cancel-or-continue, report an error, or pop the page. CallTimer is used only through static
 * calls, so it is stopped before each restart and in onDestroy.
 */
package cn.belvivo.luxury.product.dispatch;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belvivo.common.map.MapFragmentHolder;
import core.app.common.travel.base.fragment.BaseTravelFragment;
import core.app.common.travel.mvp.BaseModel;
import core.app.common.travel.mvp.delegate.ViewDelegate;
import core.app.luxury.LuxuryIds;
import core.app.luxury.LuxuryLayouts;
import core.app.luxury.LuxuryStrings;
import core.app.luxury.data.LuxuryModel;
import cn.belvivo.care.util.CallTimer;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.TrackUtil;

import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.eventbusDTO.EventBusHomeElementDTO;
import cn.belvivo.common.travel.model.DispatchParams;
import cn.belvivo.common.views.BreathView;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

@Route(path = "/luxury/dispatch", name = "豪华车派单页面")
public class LuxuryDispatchFragment extends BaseTravelFragment<Object, DispatchPresenter> implements View.OnClickListener, DispatchViewContract, DispatchBizContext {

    /**
     * Seconds already spent dispatching, passed to CallTimer.start in onViewCreated so the counter
     * resumes rather than restarting at zero; it stays 0 when no params were passed.
     */
    private long dispatchTimeSeconds;
    /**
     * Order number used for status queries, cancellation and tracking; it comes from the arguments
     * and is replaced in startDispatch.
     */
    private String demandNo;
    private TextView countTimeView;
    private Dialog timeoutDialog;
    private Dialog cancelDialog;
    private CaocaoMapFragment mapFragment;
    private DispatchParams.Address startAddress;
    /**
     * Once the map loads, this clears it, locks scrolling, centres on the start address at zoom 15
     * when there is one, and lifts the map logo by 30.
     */
    private CaocaoOnMapLoadedListener mapLoadedListener = new CaocaoOnMapLoadedListener() {
        @Override
        public void onMapLoaded() {
            mapFragment.clear(true);
            mapFragment.getMap().getUiSettings().setScrollGesturesEnabled(false);
            if (startAddress != null) {
                CaocaoLatLng caocaoLatLng = new CaocaoLatLng(startAddress.getLat(), startAddress.getLng());
                mapFragment.animateTo(caocaoLatLng, 15f);
            }
            updateLogoMargin(30);
        }
    };
    /**
     * Writes each tick as "s1:s2" into countTimeView, which must already be found; that is why the
     * timer is started after findViewById in onViewCreated.
     */
    private CallTimer.TickListener timerListener = new CallTimer.TickListener() {
        @Override
        public void count(String s1, String s2, long dispatchTimeSeconds) {
            countTimeView.setText(s1 + ":" + s2);
        }
    };

    /**
     * Does nothing while the map or its UI settings are still null.
     */
    private void updateLogoMargin(final int bottomMargin) {
        if (mapFragment.getMap() != null && mapFragment.getMap().getUiSettings() != null) {
            mapFragment.getMap().getUiSettings().setLogoBottomMargin(bottomMargin);
        }
    }

    /**
     * The key "dispatch_order_params" must match the one onCreate reads, or the page starts with
     * no order data.
     */
    public static LuxuryDispatchFragment newInstance(DispatchParams param) {
        LuxuryDispatchFragment fragment = new LuxuryDispatchFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("dispatch_order_params", param);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stops the current count before starting a new one at 0 under the new order number, so later
     * status queries and cancellations target that number.
     */
    @Override
    public void startDispatch(String demandNo) {
        CallTimer.stop();
        CallTimer.start(0, timerListener);
        this.demandNo = demandNo;
    }

    @Override
    protected BaseModel createModel() {
        return new LuxuryModel();
    }

    @Override
    protected ViewDelegate createViewDelegate() {
        return new DispatchViewDelegate(this);
    }

    @Override
    protected int getLayoutId() {
        return LuxuryLayouts.luxury_frg_dispatch;
    }

    /**
     * The status is re-queried only while the page is visible, so a hidden page issues no
     * requests.
     */
    @Override
    public void onRequestFailed(int sourceType, String errorMsg) {
        if (!isSupportVisible()) return;
        mPresenter.queryDispatchStatus(demandNo);
    }

    @Override
    public void onRetry(int sourceType, String errorMsg) {
        if (!isSupportVisible()) return;
        mPresenter.queryDispatchStatus(demandNo);
    }

    /**
     * Returns early if a timeout dialog is already up, the activity is gone, or the order number
     * is empty, so repeated timeouts never stack dialogs.
     */
    @Override
    public void showTimeoutDialog(String demandNo) {
        if (timeoutDialog != null && timeoutDialog.isShowing()) return;
        if (_mActivity == null || TextUtils.isEmpty(demandNo)) return;

        timeoutDialog = DialogUtil.show(_mActivity, getString(LuxuryStrings.luxury_dispatch_timeout), null, getString(LuxuryStrings.luxury_dispatch_cancel), getString(LuxuryStrings.luxury_dispatch_continue), false, new DialogUtil.ClickListener() {
            @Override
            public void onLeftClicked() {
                super.onLeftClicked();
                mPresenter.cancelOrder(demandNo);

                HashMap<String, String> hashMap = new HashMap<>();
                // Reason "1" marks a cancel from the timeout dialog; showCancelDialog sends "0"
                // for the same event key, so both paths can be told apart.
                hashMap.put("cancelreason", "1");
                hashMap.put("order", LuxuryDispatchFragment.this.demandNo);
                // Wait time is read from CallTimer at click time, e.g. 95 seconds into the count
                // gives "95".
                hashMap.put("Waittime", String.valueOf(CallTimer.elapsedSeconds));
                TrackUtil.clickWithParams("F047314", null, hashMap);
            }

            @Override
            public void onRightClicked() {
                mPresenter.continueDispatch(demandNo);

                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("order", LuxuryDispatchFragment.this.demandNo);
                TrackUtil.clickWithParams("F047315", null, hashMap);
            }
        });

        // The show event is logged right after the dialog is created, with the same reason code as
        // its cancel click.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("cancelreason", "1");
        hashMap.put("order", demandNo);
        TrackUtil.showWithParams("F047313", null, hashMap);
    }

    @Override
    protected DispatchPresenter initPresenter() {
        return new DispatchPresenterImpl(this);
    }

    @Override
    public void closePage() {
        popSelf();
    }

    /**
     * Opened from the title bar's right button. It is skipped while a cancel dialog is showing or
     * the page is hidden.
     */
    public void showCancelDialog() {
        if (cancelDialog != null && cancelDialog.isShowing()) return;
        if (!isSupportVisible()) return;
        cancelDialog = DialogUtil.show(_mActivity, getString(LuxuryStrings.luxury_dispatch_cancel_ask),
                null, getString(LuxuryStrings.luxury_dispatch_cancel), getString(LuxuryStrings.luxury_dispatch_continue_wait),
                false, new DialogUtil.ClickListener() {
                    @Override
                    public void onLeftClicked() {
                        super.onLeftClicked();
                        mPresenter.cancelOrder(demandNo);

                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("cancelreason", "0");
                        hashMap.put("order", demandNo);
                        hashMap.put("Waittime", String.valueOf(CallTimer.elapsedSeconds));
                        TrackUtil.clickWithParams("F047314", null, hashMap);
                    }

                    @Override
                    public void onRightClicked() {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("order", demandNo);
                        TrackUtil.clickWithParams("F047316", null, hashMap);
                    }
                });

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("cancelreason", "0");
        hashMap.put("order", demandNo);
        TrackUtil.showWithParams("F047313", null, hashMap);
    }

    /**
     * After a successful bind, the status is queried again, but only while the page is visible.
     */
    @Override
    public void onBindSuccess() {
        if (!isSupportVisible()) return;
        mPresenter.queryDispatchStatus(demandNo);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == LuxuryIds.tv_right) {
            showCancelDialog();
        }
    }

    /**
     * Without arguments or params, the fields keep their defaults: 0 seconds, a null order number
     * and no start address, so the map is then not centred.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            DispatchParams param = (DispatchParams) bundle.getSerializable("dispatch_order_params");
            if (param != null) {
                dispatchTimeSeconds = param.getDispatchTimeSeconds();
                demandNo = param.getDemandNo();
                startAddress = param.getStartAddress();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is stopped first so ticks no longer write into this page's views.
        CallTimer.stop();
        releaseResources();
        // Open dialogs are dismissed so no window outlives the page.
        if (timeoutDialog != null) {
            timeoutDialog.dismiss();
        }
        if (cancelDialog != null) {
            cancelDialog.dismiss();
        }
        // The map belongs to the host activity and outlives this page, so scrolling, which
        // onMapLoaded turned off, is turned back on here.
        if (mapFragment != null && mapFragment.getMap() != null && mapFragment.getMap().getUiSettings() != null) {
            mapFragment.getMap().getUiSettings().setScrollGesturesEnabled(true);
        }
    }

    @Override
    protected Object getDefaultData() {
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        View view = getView();
        if (view != null) {
            view.setClickable(false);
        }
    }

    @Override
    public void onStatusChanged(int status, String msg) {
    }

    /**
     * Each time the page becomes visible, it posts a home-element event with the flag false and
     * refreshes the dispatch status.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        EventBusHomeElementDTO dto = new EventBusHomeElementDTO(EventBusHomeElementDTO.Type.OPERATE_INDICATOR_AND_TITLE_BAR, false);
        EventBus.getDefault().post(dto);

        mPresenter.queryDispatchStatus(demandNo);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();

        countTimeView = view.findViewById(LuxuryIds.tv_count_time);

        BreathView breathView = view.findViewById(LuxuryIds.breathView);
        breathView.start();

        //标题栏
        ImageView ivBack = view.findViewById(LuxuryIds.iv_back);
        TextView tvTitle = view.findViewById(LuxuryIds.tv_title);
        TextView tvRight = view.findViewById(LuxuryIds.tv_right);

        sg(ivBack);
        sv(tvTitle, tvRight);

        tvTitle.setText(LuxuryStrings.luxury_dispatch_wait);

        tvRight.setText(LuxuryStrings.luxury_dispatch_cancel);
        tvRight.setOnClickListener(this);

        // Started only after countTimeView is assigned, since each tick writes into it.
        CallTimer.start(dispatchTimeSeconds, timerListener);

        // The host activity must implement MapFragmentHolder; otherwise this cast throws.
        mapFragment = ((MapFragmentHolder) getActivity()).getMapFragment();
        // The listener's work runs only after the map has loaded; until then the map keeps its
        // previous state.
        mapFragment.addOnMapLoadedListener(mapLoadedListener);

        TrackUtil.show("F047311", null);
    }

    /**
     * Acknowledging the error dialog closes this page.
     */
    @Override
    public void showErrorDialog(String message) {
        DialogUtil.showSingle(_mActivity, message, getString(LuxuryStrings.luxury_i_see), new DialogUtil.SingleClickListener() {
            @Override
            public void onClicked() {
                popSelf();
            }
        });
    }


    @Override
    public BaseFragment getBizContext() {
        return this;
    }
}
