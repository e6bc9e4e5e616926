/*
 * Order detail host page. onCreate reads the order number, biz, addresses, timing and flight data
 * from the arguments and registers on EventBus. onCreateView finds the views and calls jumpPage,
 * which either loads a ConfirmFragment built from those arguments or fetches the order. Biz 1
 * orders come from VipOrderApi and are routed by status to the in-trip fragment, the over page or
 * the pay page; other biz values go to OrderJumpManager over an EmptyFragment. changeStatus
 * switches the loading, error and normal overlays, and the retry button reruns the fetch after a
 * delay.
 */
package cn.belvivo.vip.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.jump.OrderJumpManager;
import cn.belvivo.common.travel.model.FlightNoInfo;
import cn.belvivo.common.travel.model.order.OrderFlyInfo;
import cn.belvivo.common.travel.model.order.VipOrder;
import cn.belvivo.customer.model.CallParams;
import cn.belvivo.customer.model.adapter.AdapterFactory;
import cn.belvivo.customer.product.confirm.ConfirmFragment;
import cn.belvivo.customer.product.over.OverActivity;
import cn.belvivo.customer.product.pay.PayActivity;
import cn.belvivo.customer.product.service.CustomerServiceFragment;
import cn.belvivo.order.api.VipOrderApi;
import cn.belvivo.vip.DTO.EventClose;
import cn.belvivo.vip.R;
import cn.belvivo.vip.base.VipBaseFragment;

import java.io.IOException;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

@Route(path = "/vip/frg_detail")
public class TripDetailFragment extends VipBaseFragment implements View.OnClickListener {
    /**
     * Like FROM_H5_SERVICE, this source value sends the page straight to ConfirmFragment.
     */
    protected static final int SOURCE_GO_SERVICE = 7;
    public static final String KEY_ORDER_NO = "orderNo";
    public static final String KEY_ORDER_STATUS = "orderStatus";
    public static final String KEY_ORDER_BIZ = "orderBiz";
    protected static final String KEY_STARTADDRESS = "startAddress";
    protected static final String KEY_ENDADDRESS = "endAddress";
    protected static final String KEY_PREDICT_TIME = "predictTime";
    protected static final String KEY_ORDER_TYPE = "orderType";
    protected static final String KEY_GO_ORDER_NO = "KEY_GO_ORDER_NO";
    protected static final String KEY_SOURCE = "source";
    protected static final String KEY_EVENT_SOURCE = "eventSource";
    protected static final String KEY_END_MID_ADDRESS = "midAddress";
    public static final int FROM_H5_SERVICE = 99;//来自H5 service
    protected static final String KEY_FROM = "orderFrom";
    private String eventSource;

    public String mOrderNo;
    /**
     * Holds the status argument as text; a missing key becomes "0".
     */
    public String mStatus;
    private View mLLoadingContainer;
    private View mIvArrowBack;
    private TextView mTvCenterTitle;
    private View mRLoadingContainer;
    private GifImageView mGIFLoading;
    private View mCommonErrorContainer;
    private View mBtnRetry;
    protected static final String KEY_JUMP_CONFIRM = "jumpConfirm";
    private boolean mJumpConfirm;
    public AddressInfo startAddress;
    public AddressInfo endAddress;
    private AddressInfo mMidAddress;
    private long predictTime;
    /**
     * 0 means not given, and processOrder then takes the type from the fetched order.
     */
    public int orderType;
    protected static final String KEY_ORDER_FLY_INFO = "orderFlyInfo";
    private OrderFlyInfo mOrderFlyInfo;
    private int source;
    private String goOrderNo;
    private int from;
    /**
     * Defaults to 1 when absent; 1 selects the VipOrderApi path and any other value the
     * OrderJumpManager path.
     */
    private int mBizNo;
    protected static final int ZY_BIZ_NO = 13;

    /**
     * Created in onCreate and used for the delayed retry; its pending callbacks are cleared in
     * onDestroy.
     */
    private Handler mHandler;

    /**
     * Status 1 shows the outer container with its loading part and starts the gif, and 2 shows it
     * with the error part and stops the gif. Status 3 hides the outer container. Any other value
     * changes nothing.
     */
    private void changeStatus(int status) {
        switch (status) {
            case 1://加载状态
                sv(mLLoadingContainer, mRLoadingContainer);
                sg(mCommonErrorContainer);
                startAnim();
                break;
            case 2://错误提示
                sv(mLLoadingContainer, mCommonErrorContainer);
                sg(mRLoadingContainer);
                stopAnim();
                break;
            case 3://恢复正常
                sg(mLLoadingContainer);
                stopAnim();
                break;
        }
    }

    private void getCustomerOrder() {

        // A failure or a null order shows the error view; a non-null order hides the overlay and
        // is routed by its status.
        new VipOrderApi().fetchVipOrder(mOrderNo).subscribe(new

            BaseBizSubscriber<VipOrder>(true) {
                @Override
                protected void onFailed(int i, String errorMsg) {
                    super.onFailed(i, errorMsg);
                    changeStatus(2);
                }

                @Override
                protected void onCCSuccess(VipOrder vipOrder) {
                    if (vipOrder == null) {
                        changeStatus(2);
                        return;
                    }
                    changeStatus(3);
                    processOrder(vipOrder, 1);
                }
            });
    }

    private void initView(View rootView) {
        mLLoadingContainer = rootView.findViewById(R.id.ll_loading_container);
        mRLoadingContainer = rootView.findViewById(R.id.rl_loading_container);
        mIvArrowBack = rootView.findViewById(R.id.iv_arrow_back);
        mTvCenterTitle = (TextView) rootView.findViewById(R.id.tv_center_title);
        mGIFLoading = (GifImageView) rootView.findViewById(R.id.vip_giv_home_loading);
        mCommonErrorContainer = rootView.findViewById(R.id.common_error_container);
        mBtnRetry = rootView.findViewById(R.id.common_error_confirm);
        mIvArrowBack.setOnClickListener(this);
        mBtnRetry.setOnClickListener(this);
    }

    /**
     * Statuses 2, 3, 8, 9, 11 and 12 load CustomerServiceFragment as root content. Statuses 4, 6,
     * 7 and 13 finish the activity and open OverActivity, while 5 and 10 finish it and open
     * PayActivity. Any other status leaves the page empty with the overlay hidden.
     */
    private void processOrder(VipOrder order, int source) {
        Intent intent = null;
        switch (order.getOrderStatus()) {
            //进入行程中单界面
            case 2:
            case 3:
            case 8:
            case 9:
            case 11:
            case 12:
                CustomerServiceFragment customerServiceFragment = CustomerServiceFragment.newInstance(AdapterFactory.createOrderAdapter().convert(order));
                loadRootFragment(R.id.fl_content_view, customerServiceFragment);
                return;
            case 4:
            case 6:
            case 7:
            case 13:
                // The next activity is started through VipBaseFragment's startActivity, so it
                // opens without a transition animation.
                closeActivity();
                if (orderType == 0)
                    orderType = order.getOrderType();
                try {
                    // mOrderNo must parse as a long; otherwise the exception is printed and no
                    // page opens, although the activity is already finishing.
                    intent = OverActivity.buildIntent(getActivity(), Long.parseLong(mOrderNo), orderType);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 5:
            case 10:
                closeActivity();
                if (orderType == 0)
                    orderType = order.getOrderType();

                intent = PayActivity.newIntent(getActivity(), mOrderNo, orderType);
                startActivity(intent);
                return;
            default:
        }


    }

    private void startAnim() {
        // Skips the gif when the activity is absent, finishing or destroyed.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        try {

            GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.vip_loading_gif);
            // Plays 200 loops rather than looping without end.
            gifDrawable.setLoopCount(200);
            mGIFLoading.setImageDrawable(gifDrawable);
            gifDrawable.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void stopAnim() {
        // Resource 0 clears the image and drops the gif drawable.
        mGIFLoading.setImageResource(0);
    }

    /**
     * Any EventClose posted on the default bus finishes the host activity while this fragment is
     * registered.
     */
    @Subscribe
    public void closeActivity(EventClose eventClose) {
        getActivity().finish();
    }

    /***
     * 跳转 支付页面，评价页面，行程中领队页面
     * commonTravel的订单走 commonTravel的接口
     */
    public void getOrderDetail() {

        // The loading overlay shows before either path, and each path ends in changeStatus 2 or 3
        // through its callback.
        changeStatus(1);
        if (mBizNo != 1) {
            // The placeholder becomes root content and is handed to the jump manager as the
            // fragment to jump from.
            EmptyFragment emptyFragment = new EmptyFragment();
            loadRootFragment(R.id.fl_content_view, emptyFragment);

            OrderJumpManager.getInstance().jumpWithListener(mBizNo, mOrderNo, emptyFragment, false, null, new OrderJumpManager.JumpListener() {
                @Override
                public void onFail() {
                    changeStatus(2);
                }

                @Override
                public void onSuccess() {
                    changeStatus(3);
                }
            });
        } else {
            getCustomerOrder();
        }
    }

    /**
     * Source SOURCE_GO_SERVICE or from FROM_H5_SERVICE always leads to the confirm page. Otherwise
     * the page goes there only when mJumpConfirm is true, and in every other case the order is
     * fetched.
     */
    void jumpPage() {
        if (source == SOURCE_GO_SERVICE || from == FROM_H5_SERVICE) {
            //来自 SOURCE_GO_SERVICE 或 H5 service，直接进入确认页
        } else {
            if (!mJumpConfirm) {
                getOrderDetail();
                return;
            }
        }
        CallParams params = new CallParams();
        params.setStartAddress(startAddress);
        // With a mid address, the mid point becomes the end and the argument's end becomes the
        // last address; a trip A to B via M gives end M and last B.
        if (mMidAddress != null) {
            params.setEndAddress(mMidAddress);
            params.setLastAddress(endAddress);
        } else {
            params.setEndAddress(endAddress);
        }
        params.setOrderType(orderType);
        if (!TextUtils.isEmpty(goOrderNo)) {
            params.setGoOrderNo(goOrderNo);
        }
        params.setSource(source);
        if (from == FROM_H5_SERVICE) {
            // eventSource is passed only for the H5 service entry.
            params.setEventSource(eventSource);
        }

        // A zero or negative predict time leaves the use time unset; a positive value is read as
        // epoch milliseconds by Date.
        if (predictTime > 0) {
            params.setUseTime(new Date(predictTime));
            params.setUseCarTime(predictTime);
        }

        // Flight details are copied field by field into a FlightNoInfo.
        if (mOrderFlyInfo != null) {
            FlightNoInfo flightNoInfo = new FlightNoInfo();
            flightNoInfo.setFlightDeptimeDate(mOrderFlyInfo.getFltTakeoffTime());
            flightNoInfo.setFlightNo(mOrderFlyInfo.getFltNo());
            flightNoInfo.setFlightArrtimeDate(mOrderFlyInfo.getFltLandTime());
            flightNoInfo.setFlightPlanTakeOffTime(mOrderFlyInfo.getFlightPlanTakeOffTime());
            flightNoInfo.setDeptCode(mOrderFlyInfo.getDeptCode());
            flightNoInfo.settCode(mOrderFlyInfo.gettCode());
            params.setFlyInfo(flightNoInfo);
        }

        ConfirmFragment f = new ConfirmFragment();
        Bundle bundle2 = new Bundle();
        // ConfirmFragment receives the params under the key "call_car_params".
        bundle2.putSerializable("call_car_params", params);
        f.setArguments(bundle2);
        loadRootFragment(R.id.fl_content_view, f);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_arrow_back) {
            getActivity().finish();
        } else if (v.getId() == R.id.common_error_confirm) {
            // Retry shows loading at once and reruns getOrderDetail after 500 ms; clearing pending
            // callbacks first means several taps within 500 ms cause only one fetch.
            changeStatus(1);
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getOrderDetail();
                }
            }, 500);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so closeActivity(EventClose) receives
        // events over the fragment's whole life.
        EventBus.getDefault().register(this);
        mHandler = new Handler();
        Bundle argument = getArguments();
        if (argument != null) {
            mOrderNo = argument.getString(KEY_ORDER_NO);
            mStatus = "" + argument.getInt(KEY_ORDER_STATUS);
            // Missing biz defaults to 1, the VipOrderApi path.
            mBizNo = argument.getInt(KEY_ORDER_BIZ, 1);

            startAddress = (AddressInfo) argument.getSerializable(KEY_STARTADDRESS);
            endAddress = (AddressInfo) argument.getSerializable(KEY_ENDADDRESS);
            predictTime = argument.getLong(KEY_PREDICT_TIME, 0);
            orderType = argument.getInt(KEY_ORDER_TYPE, 0);
            source = argument.getInt(KEY_SOURCE, 0);
            goOrderNo = argument.getString(KEY_GO_ORDER_NO);
            from = argument.getInt(KEY_FROM, 0);
            eventSource = argument.getString(KEY_EVENT_SOURCE);
            mMidAddress = (AddressInfo) argument.getSerializable(KEY_END_MID_ADDRESS);
            mJumpConfirm = argument.getBoolean(KEY_JUMP_CONFIRM);
            mOrderFlyInfo = (OrderFlyInfo) argument.getSerializable(KEY_ORDER_FLY_INFO);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_detail, null);
        initView(view);
        // jumpPage must run after initView, because changeStatus uses the overlay views that
        // initView finds.
        jumpPage();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        getView().setClickable(false);
    }

    /**
     * Finishes the host activity; processOrder calls it before opening the over or pay page.
     */
    public void closeActivity() {
        getActivity().finish();
    }

    @Override
    protected BaseLifeCyclePresenter initPresenter() {
        return null;
    }
}
