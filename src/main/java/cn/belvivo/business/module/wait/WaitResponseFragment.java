/*
 * Shows the wait for a driver after a car is called: a StartView countdown over a locked map that
 * marks nearby cars, with the order status polled every 5 seconds and queried again each time the
 * screen becomes visible. Presenter callbacks drive the screen: onOrderResponded stops loading,
 * showNoCarDialog offers a recall, and onRecallSuccess restarts the countdown with a new order
 * number and wait time. When the StartView reports NORMAL the fragment pops, or waits until it is
 * visible again. EventBus pushes of bind success and OrderDetails feed the same status handling,
 * and the subscription, dialogs and static instance are released in onDestroy.
 */
package cn.belvivo.business.module.wait;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.map.adapter.map.CaocaoMapElementDelegate;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.belvivo.business.BusinessBaseFragment;
import cn.belvivo.business.R;
import cn.belvivo.business.dto.event.MapAddedEvent;
import cn.belvivo.business.dto.response.OrderDetails;
import cn.belvivo.business.utils.MapElementUtil;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.event2.BindSuccessEvent;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.views.StartView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 等待应答
 */
public class WaitResponseFragment extends BusinessBaseFragment implements WaitResponseContract.WaitResponseView {
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ORDER_NO_KEY = "CALL_CAR_PARAMS_ORDER_NO";
    private static final String ADDRESS_KEY = "CALL_CAR_PARAMS_ADDRESS";
    private static final String SERVICE_TYPE_KEY = "CALL_CAR_PARAMS_SERVICE_TYPE";
    private static final String WAIT_TIME_KEY = "CALL_CAR_PARAMS_WAIT_TIME";

    private WaitResponsePresenter presenter;

    private StartView startView;

    private CaocaoMapFragment mapFragment;
    private TextView cancelView;
    private Dialog cancelDialog;
    private TextView titleView;
    private View backArrow;

    private CaocaoMapElementDelegate mapElementDelegate;

    private Dialog noCarDialog;

    private String orderNo;

    private AddressInfo addressInfo;
    private int serviceType;

    /**
     * 等待时间
     */
    private int waitTime;
    /**
     * Holds the most recently created fragment; newInstance sets it and onDestroy sets it back to
     * null.
     */
    private static WaitResponseFragment instance;
    /**
     * Set when the StartView reaches NORMAL; if the fragment cannot pop at that moment,
     * onSupportVisible does the pop later.
     */
    private boolean pendingPop;
    private Subscription subscription;

    public static WaitResponseFragment newInstance(String orderNo,
                                                   int serviceType,
                                                   int waitTime,
                                                   AddressInfo addressInfo) {

        instance = new WaitResponseFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ORDER_NO_KEY, orderNo);
        bundle.putSerializable(ADDRESS_KEY, addressInfo);
        bundle.putInt(SERVICE_TYPE_KEY, serviceType);
        bundle.putInt(WAIT_TIME_KEY, waitTime);
        instance.setArguments(bundle);
        return instance;
    }



    @Override
    public void onStart() {
        super.onStart();
        getView().setClickable(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life and unregistered in onDestroy, the same span as
        // the polling subscription.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderNo = bundle.getString(ORDER_NO_KEY);
            serviceType = bundle.getInt(SERVICE_TYPE_KEY);
            addressInfo = (AddressInfo) bundle.getSerializable(ADDRESS_KEY);
            waitTime = bundle.getInt(WAIT_TIME_KEY);
        }

        // The first tick comes after 5000 ms and then every 5000 ms on the main thread, including
        // while the fragment is hidden, until onDestroy unsubscribes.
        subscription = Observable.interval(5000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() { //订阅
                    @Override
                    public void call(Long aLong) {
                        presenter.queryOrderStatus(orderNo);
                    }

        });
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if(addressInfo!=null){
            presenter.queryNearbyCars(addressInfo.getLat(), addressInfo.getLng(), String.valueOf(serviceType), addressInfo.getCityCode());
        }

        // Posting through cancelView needs initViews to have run; the delay is 50 ms above API 21
        // and 100 ms otherwise.
        cancelView.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.queryOrderStatus(orderNo);
            }
        }, Build.VERSION.SDK_INT > 21 ? 50 : 100);

        // Finishes a pop that was deferred because the NORMAL status arrived while the fragment
        // was not visible.
        if(pendingPop){
            pop();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root's layout params in the XML are not resolved against any
        // container.
        rootView = inflater.inflate(R.layout.business_wait_fragment, null);
        return rootView;
    }

    @Override
    protected void initOthers() {
    }

    @Override
    protected void initData() {
        sg(backArrow);
        sv(cancelView);
        titleView.setText(getString(R.string.business_waiting));
        cancelView.setText(getString(R.string.business_call_cancel));
        startView.setListener(new StartView.StartViewListener() {
            @Override
            public void onStatusChanged(String visibility) {
                switch (visibility) {
                    case "LOADING":

                        break;
                    case "NORMAL":
                        // The flag is set before the check and cleared only when the pop happens
                        // at once.
                        pendingPop = true;
                        if (isSupportVisible()) {
                            pop();
                            pendingPop = false;
                            // 恢复取消按钮
                            cancelView.setEnabled(true);
                        }
                        break;
                }
            }

            @Override
            public void onClick(View view) {

            }

            @Override
            public void onLoadingEnd() {
                // The countdown ending without a response is what brings up the no-car dialog.
                showNoCarDialog(orderNo);
            }
        });
        setClickListeners(cancelView);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back presses are always consumed, so the screen can only be left by cancelling or by a
        // pop.
        return true;
    }

    @Override
    protected void initListeners() {
        initMap();
        // Camera move and car query are skipped when the address is missing or either coordinate
        // is exactly 0; zoom level 17 is used otherwise.
        if(!(addressInfo==null||addressInfo.getLng()==0||addressInfo.getLat()==0)){
            mapFragment.moveTo(new CaocaoLatLng(addressInfo.getLat(), addressInfo.getLng()), 17);
            presenter.queryNearbyCars(addressInfo.getLat(), addressInfo.getLng(), String.valueOf(serviceType), addressInfo.getCityCode());
        }
    }

    @Override
    protected void initViews() {
        backArrow = findView(R.id.iv_arrow_back);
        titleView = (TextView) findView(R.id.tv_center_title);
        cancelView = (TextView) findView(R.id.tv_right_cancel);

        startView = (StartView) findView(R.id.start_view);
        // A one-shot listener: the countdown starts after the first layout, and the listener
        // removes itself so later layouts do not restart it.
        startView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                refreshStartView();
                startView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    /**
     * Clears the view, starts loading, then sets waitTime before the countdown starts.
     */
    void refreshStartView(){
        startView.reset();
        startView.startLoading();
        startView.setTime(waitTime);
        startView.startCountdown();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_right_cancel) {
            showCancelDialog();
        }
    }

    private void initMap() {
        mapFragment = getMapFragment();
        mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // The delegate exists only after the map loads; until then showNearbyCars and
                // onSupportInvisible skip their marker work because it is null.
                mapElementDelegate = MapElementUtil.createElementDelegate(mapFragment);

                // 解绑地图触摸和镜头监听
                mapFragment.getMap().setOnMapTouchListener(null);
                mapFragment.getMap().setOnCameraChangeListener(null);
                mapFragment.clear(false);

                mapFragment.setMyLocationEnable(false);

                // The StartView is capped at half the map view's height, converted from px and
                // reduced by 2.
                int halfMapHeight = mapFragment.getMap().getMapView().getHeight() / 2;
                startView.setMaxHeight(DensityUtil.px2dp(halfMapHeight) - 2);

                // Scrolling stays off while this screen shows and is switched back on in
                // onDestroyView.
                mapFragment.getMap().getUiSettings().setScrollGesturesEnabled(false);

            }
        });
    }

    @Override
    protected BasePresenter initPresenter() {
        presenter = new WaitResponsePresenter(this);
        return presenter;
    }



    void showCancelDialog() {
        // Only one cancel dialog shows at a time, and none opens while the fragment is not
        // visible.
        if (null != cancelDialog && cancelDialog.isShowing()) {
            return;
        }
        if (!isSupportVisible()) {
            return;
        }
        cancelDialog = DialogUtil.show(getActivity(), getString(R.string.business_sure_cancel_order), null, getString(R.string.business_cancel_car), getString(R.string.business_wait_again), false, new DialogUtil.ClickListener() {
            @Override
            public void onLeftClicked() {
                super.onLeftClicked();

                if(!TextUtils.isEmpty(orderNo)){
                    presenter.cancelOrder(orderNo, 2,_mActivity);
                }
            }

            @Override
            public void onRightClicked() {
            }
        });
    }



    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Hiding the screen stops the presenter and removes the car markers; the 5-second poll
        // keeps running.
        presenter.stop();

        if (null != mapElementDelegate) {
            mapElementDelegate.clearAllElement();
            mapElementDelegate.updateElements(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(null != startView){
            startView.release();
        }
        mapFragment.getMap().getUiSettings().setScrollGesturesEnabled(true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Teardown mirrors onCreate: dialogs dismissed, EventBus unregistered, the poll
        // unsubscribed, and the static instance cleared.
        if (cancelDialog != null)
            cancelDialog.dismiss();
        if (noCarDialog != null)
            noCarDialog.dismiss();

        EventBus.getDefault().unregister(this);
        if (null != subscription) {
            subscription.unsubscribe();
        }
        instance = null;
    }

    @Override
    public void onOrderResponded() {
        // The cancel button is disabled only when the StartView exists, but MapAddedEvent is
        // posted either way.
        if (null != startView) {
            // 禁用取消按钮
            cancelView.setEnabled(false);
            startView.stopLoading();
        }
        EventBus.getDefault().post(new MapAddedEvent());
    }


    @Override
    public void showNearbyCars(ArrayList<CaocaoMapElement> list) {
        if (null != mapElementDelegate) {
            mapElementDelegate.updateElements(list);
        }
    }

    @Override
    public void showNoCarDialog(final String orderNo) {
        // Any earlier no-car dialog is dismissed, so at most one is on screen.
        if (noCarDialog != null) {
            noCarDialog.dismiss();
        }
        noCarDialog = DialogUtil.show(_mActivity, getString(R.string.business_near_no_car_call), null, getString(R.string.business_call_cancel), getString(R.string.business_call_agin), false, new DialogUtil.ClickListener() {
            @Override
            public void onRightClicked() {
                // A successful recall comes back through onRecallSuccess with the new order number
                // and wait time.
                presenter.recallCar(orderNo);
            }

            @Override
            public void onLeftClicked() {
                super.onLeftClicked();
                if(noCarDialog != null){
                    noCarDialog.dismiss();
                    startView.stopLoading();
                }
            }
        });
    }

    @Override
    public void onRecallSuccess(String orderNo, int waitTime) {
        // Later polls and push matching use the new order number; the countdown restarts without
        // calling reset or startLoading.
        this.orderNo = orderNo;
        this.waitTime = waitTime;
        startView.setTime(this.waitTime);
        startView.startCountdown();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindSusscess(BindSuccessEvent bindSuccessEvent) {
        // Requires a visible fragment and a non-empty order number before querying.
        if (isSupportVisible() && !TextUtils.isEmpty(orderNo)) {
            presenter.queryOrderStatus(orderNo);
        }

    }

    /**
     * With no thread mode given, EventBus delivers on the posting thread. A push is handled only
     * when its order number, as a string, equals orderNo and the fragment is visible. A null
     * orderNo throws inside the try, and the trace is only printed.
     */
    @Subscribe
    public void hasMsgReceive(OrderDetails orderDetails){
        try {
            if(orderNo.equals(String.valueOf(orderDetails.getOrderNo()))){
                if(isSupportVisible()) {
                    presenter.handleOrderDetails(orderDetails);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
