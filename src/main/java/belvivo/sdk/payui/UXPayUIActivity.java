/*
 * Runs a payment cashier screen. On create it reads the pay parameters from the Intent, binds
 * views, asks the server for the pay channels and slides the channel panel in. It draws the
 * channel list only once two things have happened: the data has been parsed and a PayStatusEvent
 * has arrived. Both are tracked as bits in payFlags. Confirming a channel may first run a biz-line
 * activity check, then launches OpenPaySdkHelper with the shared payCallBack. Pay callbacks switch
 * to a query panel that polls the pay status through the Handler, asks the user after about 3
 * seconds and times out 11 seconds after "already paid". Results go to
 * PayPresenter.payResultCallback as 100, 101 or 103. Cross-screen state lives in the static
 * PayStateHolder, which finishWithResult and onDestroy reset.
 */
package belvivo.sdk.payui;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.pay.yinliannojump.helper.YinLianPayUtil;
import belvivo.sdk.payui.adapter.IntimateAdapter;
import belvivo.sdk.payui.adapter.PayChannelListAdapter;
import belvivo.sdk.payui.api.PayRequests;
import belvivo.sdk.payui.dto.PayChannelAdapterDto;
import belvivo.sdk.payui.dto.PayChannelDataDto;
import belvivo.sdk.payui.dto.ThirdChannelPayWayDto;
import belvivo.sdk.payui.event.PayResultEvent;
import belvivo.sdk.payui.event.PayStatusEvent;
import belvivo.sdk.payui.helper.OpenPaySdkHelper;
import belvivo.sdk.payui.helper.PayStateHolder;
import belvivo.sdk.payui.helper.SpanHelper;
import belvivo.sdk.payui.util.EmbedmentUtil2;
import belvivo.sdk.payui.util.LoginTokenHelper;
import belvivo.sdk.payui.util.NumberFontHelper;
import belvivo.sdk.payui.util.PayChannelText;
import belvivo.sdk.payui.util.PayChannelUtil;
import belvivo.sdk.payui.util.SlideInAnimator;
import belvivo.sdk.payui.util.StorageUtil;
import belvivo.sdk.payui.widget.LineItemDecoration;
import belvivo.sdk.payui.widget.PointsLoadingView;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.ui.select.UXUICheckBox;

import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.PayConstants;
import cn.belvivo.pay.PayRequestBusinessParams;
import cn.belvivo.pay.PayRequestUrlParams;
import cn.belvivo.pay.eventbus.EventBusCloseEcnyPageDTO;
import cn.belvivo.pay.wxpay.WXFreeSecretPayBoxV2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is the only click listener for its views. Each clickable view is registered through
 * its own ClickProxy wrapping this instance, and onClick picks the action by view id.
 */
public class UXPayUIActivity extends BasePayActivity implements View.OnClickListener {

    /**
     * Every Logger2 call in this class uses this tag, with PayChannelText.tagPrefix in front so
     * these logs can be filtered as one group.
     */
    public static final String TAG = PayChannelText.tagPrefix + "UXPayUiActivity";


    /*==============================================
     =             基础    变量                    =
    ===============================================*/

    //通过Intent传递过来的 参数
    private UXPayUIParam payParam;
    //通过Intent传递过来的扩展参数
    private UXPayUIExtParam payExtParam;

    /**
     * Built in initListeners and handed to every OpenPaySdkHelper and to the WX free-secret box,
     * so each payment launched here reports back to the same four handlers.
     */
    private PayCallBack payCallBack;

    /**
     * Holds the subscriber of the latest status query. Keeping it lets a new query, the 3-second
     * task and the 11-second timeout unsubscribe it, so an older response cannot redraw the query
     * panel after the state has moved on.
     */
    private BizSubscriber<String> queryCallback;

    /**
     * Created in initParams from the base URL of payParam. It stays null when no param was passed,
     * but in that case onCreate stops before any request is made.
     */
    private PayRequests payApi;

    /**
     * Taken from PayRequestRouter in initListeners and only used for bizLine 17. Every use checks
     * both this field and the specific Observable for null, and otherwise falls back to payApi.
     */
    private PayRequestRouter.RequestTable zhuanCheApi;

    //获取当前activity UI 展示情况的依据
    private int payFlags = 0;

    /**
     * Created with an empty list in bindViews. It gets the parsed channels through updateData in
     * refreshUiIfReady.
     */
    private PayChannelListAdapter channelAdapter;

    /**
     * Left null until the first click on the intimate row, when initIntimateList creates it and
     * attaches it to intimateRv.
     */
    private IntimateAdapter intimateAdapter;

    /**
     * The running show/hide animation of the free-secret bar. It is kept so a new toggle can start
     * from the current animated height instead of jumping.
     */
    private ValueAnimator amountAnimator;

    /**
     * Non-null only between registerFinishReceiver and unregisterFinishReceiver. The null check
     * makes unregistering safe to repeat from both finishWithResult and onDestroy.
     */
    private FinishSelfReceiver finishSelfReceiver;

    /*==================================================
     =              基本控件                           =
    ==================================================*/

    private RelativeLayout totalPayChannelRl;
    private ImageView cancelIv;
    private TextView priceTv;
    private TextView priceYuanTv;

    /**
     * The tip line under the price. Its visibility and text are decided only by refreshTipArea.
     */
    private TextView priceDescTv;

    private RecyclerView payChannelRv;
    private Button confirmPayBtn;
    private TextView confirmPayBtnLabel;
    /**
     * The free-pay card entry. refreshConfirmButton makes it visible only for a selected channel
     * of type 2 that has showAgreePay set. Clicking it starts startWxFreeSecretPay.
     */
    private View wxFreeSecretView;

    //中间位置，加载失败时让出来的区域
    private ViewGroup channelNormalVr;
    /**
     * One container serves both the loading state and the load-failure state. Clicking it while it
     * shows the failure retries requestPayChannels.
     */
    private ViewGroup channelFailVr;
    private PointsLoadingView channelLoadingView;
    private TextView channelLoadingTv;
    private ImageView channelLoadFailIv;
    private TextView channelLoadFailTv;
    /**
     * A fade mask over the bottom of the channel list. updateScrollMask shows it only while the
     * list can still scroll further down.
     */
    private ImageView channelMaskIv;
    //底部的微信免密权益
    private View llFreeSecret;
    private View ivFreeSecret;
    /**
     * Its checked state is copied into PayStateHolder.needDiscountCheck, both by its change
     * listener and by the ivFreeSecret click.
     */
    private UXUICheckBox freeSecretCheckBox;

    private RelativeLayout totalIntimateRl;
    private ImageView intimateBackIv;
    private RecyclerView intimateRv;

    /**
     * One panel reused for the querying, ask-if-paid, failure and overtime states. Each showQuery*
     * method sets the visibility of every child itself.
     */
    private RelativeLayout queryArea;
    private ImageView queryBgIv;
    private TextView queryInfoTv;
    private PointsLoadingView queryLoadingView;
    private TextView queryConfirmTv;
    private ViewGroup queryConfirmContainer;
    private TextView queryNotPayTv;
    private TextView queryAlreadyPayTv;
    private ViewGroup queryBottomContainer;
    private TextView queryCancelTv;

    /**
     * Created in initParams on the thread running onCreate. It runs all delayed work: polling, the
     * ask and timeout tasks, and UI steps. Several paths call removeCallbacksAndMessages(null),
     * which drops every pending post at once, not just the query ones.
     */
    private Handler handler = null;


    /*==============================================
     =            支付 flags 标志                   =
    ===============================================*/

    //3秒定时任务后展示了 是否已支付 的询问
    private static final int FLAG_ASK_PAY_SHOWN = 0x1;
    //用户在询问界面点击了 未支付 或 已支付
    private static final int FLAG_ASK_PAY_ANSWERED = 0x2;
    //3秒定时任务已执行
    private static final int FLAG_FIRST_3SEC_QUERY_HAS_RESULT = 0x4;
    //在11秒的时候就进行了超时处理
    private static final int FLAG_FIRST_11SEC_TIME_OUT = 0x8;
    //当前正在请求支付渠道数据
    private static final int FLAG_BEGIN_GET_PAYCHANNEL_DATA = 0x10;
    //支付渠道数据已获取并解析成功
    private static final int FLAG_PAYCHANNEL_DATA_SUCC = 0x20;
    //弹跳动画已结束，可以刷新渠道数据
    private static final int FLAG_BEGIN_LOAD_LOADING = 0x40;
    //app跳转后台到其他地方
    private static final int FLAG_APP_GOTO_BACKGROUND = 0x80;



    /*============================================================
     =                   位运算标志位处理
    =============================================================*/
    private boolean hasFlag(int flag) {
        // True if any bit of flag is set. Example: payFlags 0x60 and flag 0x20 gives 0x20, which
        // is not 0, so true.
        return (flag & payFlags) != 0;
    }

    private void addFlag(int flag) {
        // Sets the bits with OR and leaves the other bits unchanged. Adding a flag that is already
        // set changes nothing.
        payFlags = payFlags | flag;
    }

    private void removeFlag(int flag) {
        // Clears only the given bits. Example: payFlags 0xA0 with flag 0x80 gives 0xA0 & ~0x80 =
        // 0x20.
        payFlags = payFlags & ~flag;
    }




    /*============================================================
     *                         初始化 流程
     * init
     *     |---- initParams
     *     |---- bindViews
     *     |---- initListeners
     * requestPayChannels
     *     | --- postShowChannelArea
    =============================================================*/
    //参数为空时关闭当前页面
    private boolean isPageKilled() {
        // Called right after initParams. When the Intent carried no usable param it finishes the
        // page and returns true, so onCreate returns before bindViews and before the receiver is
        // registered.
        if (payParam == null) {
            Logger2.error(TAG, "mPayParam=null, finish pay ui");
            finish();
            return true;
        }

        return false;
    }

    void initParams() {
        // The Handler is created before the param check, so onDestroy can always clear it even
        // when the page closes at once.
        handler = new Handler();

        payParam = PayStateHolder.parseUxPayParam(getIntent());
        payExtParam = PayStateHolder.parseExtParam(getIntent());

        // Reset before the null check, so it is cleared even on the path where the page is about
        // to close.
        PayStateHolder.channelSeq = 0;
        if (payParam == null) {
            Logger2.error(TAG, "mPayParam=null, 跳转activity时，并没有携带参数");
            return;
        }

        // Published to the static holder so helpers, the query task and the trackers can read it
        // without a reference to this activity.
        PayStateHolder.payParam = payParam;

        Logger2.info(TAG, "mPayParam=" + payParam);

        payApi = new PayRequests(payParam.getBaseUrl());
    }

    void bindViews() {

        // Must run after setContentView in onCreate, otherwise every findViewById here returns
        // null.
        totalPayChannelRl = (RelativeLayout) findViewById(R.id.sdk_pay_ui_total_pay_channel_rl);
        cancelIv = (ImageView) findViewById(R.id.sdk_pay_ui_cancel_tv);

        priceTv = (TextView) findViewById(R.id.sdk_pay_ui_price_tv);

        priceYuanTv = (TextView) findViewById(R.id.sdk_pay_ui_price_yuan_tv);

        priceDescTv = (TextView) findViewById(R.id.tv_price_desc);

        payChannelRv = (RecyclerView) findViewById(R.id.sdk_pay_ui_pay_channel_rv);
        confirmPayBtn = (Button) findViewById(R.id.sdk_pay_ui_confirm_pay_btn);
        confirmPayBtnLabel = (TextView) findViewById(R.id.sdk_pay_ui_confirm_pay_btn_label);
        wxFreeSecretView = findViewById(R.id.sdk_pay_ui_wx_free_secret);

        channelNormalVr = (ViewGroup) findViewById(R.id.sdk_pay_ui_channe_middle_normal_vr);
        channelFailVr = (ViewGroup) findViewById(R.id.sdk_pay_ui_channe_middle_fail_vr);
        channelLoadingView = (PointsLoadingView) findViewById(R.id.sdk_pay_ui_channe_middle_fail_point_loading_view);
        channelLoadingTv = (TextView) findViewById(R.id.sdk_pay_ui_channe_middle_fail_loading_tv);
        channelLoadFailIv = (ImageView) findViewById(R.id.sdk_pay_ui_channe_middle_fail_load_fail_iv);
        channelLoadFailTv = (TextView) findViewById(R.id.sdk_pay_ui_channe_middle_fail_load_fail_tv);
        channelMaskIv = (ImageView) findViewById(R.id.sdk_pay_ui_channel_mask_iv);
        llFreeSecret = findViewById(R.id.ll_free_secret);
        ivFreeSecret = findViewById(R.id.iv_free_secret);
        freeSecretCheckBox = (UXUICheckBox) findViewById(R.id.checkbox_free_secret);


        // The adapter starts with an empty list, so the RecyclerView is attached before any data
        // exists and is filled later without rebinding.
        channelAdapter = new PayChannelListAdapter(this, new ArrayList<>());
        LinearLayoutManager channelLayoutManager = new LinearLayoutManager(this);
        channelLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        payChannelRv.setLayoutManager(channelLayoutManager);
        payChannelRv.setAdapter(channelAdapter);
        // One divider instance is built here and also added to the intimate list, so both lists
        // draw the same line drawable.
        LineItemDecoration divider = new LineItemDecoration(this, LinearLayoutManager.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.sdk_pay_ui_shap_rv_line));
        payChannelRv.addItemDecoration(divider);


        totalIntimateRl = (RelativeLayout) findViewById(R.id.sdk_pay_ui_total_intimate_rl);
        intimateBackIv = (ImageView) findViewById(R.id.sdk_pay_ui_intimate_back_iv);
        intimateRv = (RecyclerView) findViewById(R.id.sdk_pay_ui_intimate_rv);
        // intimateRv gets only the divider here. Its layout manager and adapter are added later by
        // initIntimateList.
        intimateRv.addItemDecoration(divider);

        totalIntimateRl.setVisibility(View.GONE);


        queryArea = (RelativeLayout) findViewById(R.id.sdk_pay_ui_total_query_rl);
        totalIntimateRl.setVisibility(View.GONE);

        queryBgIv = (ImageView) findViewById(R.id.sdk_pay_ui_query_bg_iv);
        queryInfoTv = (TextView) findViewById(R.id.sdk_pay_ui_query_info_tv);
        queryLoadingView = (PointsLoadingView) findViewById(R.id.sdk_pay_ui_query_point_loading_view);
        queryConfirmTv = (TextView) findViewById(R.id.sdk_pay_ui_query_confirm_tv);
        queryConfirmContainer = (ViewGroup) findViewById(R.id.sdk_pay_ui_query_confirm_tv_vr);
        queryNotPayTv = (TextView) findViewById(R.id.sdk_pay_ui_query_not_pay_tv);
        queryAlreadyPayTv = (TextView) findViewById(R.id.sdk_pay_ui_query_already_pay_tv);
        queryBottomContainer = (ViewGroup) findViewById(R.id.sdk_pay_ui_query_bottom_btn_ll);
        queryCancelTv = (TextView) findViewById(R.id.sdk_pay_ui_query_cancel_tv);

        // The label over the confirm button is shown only when the ext param gives both a
        // non-empty text and a background resource. A missing ext param, empty text or null
        // resource all hide it.
        if (payExtParam != null) {
            CharSequence labelContent = payExtParam.getLabelContent();
            Integer labelBgRes = payExtParam.getLabelDrawableRes();
            if (!TextUtils.isEmpty(labelContent) && labelBgRes != null) {
                confirmPayBtnLabel.setBackgroundResource(labelBgRes);
                confirmPayBtnLabel.setText(labelContent);
                confirmPayBtnLabel.setVisibility(View.VISIBLE);
            } else {
                confirmPayBtnLabel.setVisibility(View.GONE);
            }
        } else {
            confirmPayBtnLabel.setVisibility(View.GONE);
        }
    }

    void initListeners() {

        // Must run after bindViews, because every listener below is set on a bound view or on
        // channelAdapter.
        zhuanCheApi = PayRequestRouter.getApi();

        // Clicking the intimate row opens the intimate panel. It reads the users from
        // PayStateHolder.intimatePayWay, which handlePayChannelData fills, so it depends on
        // channel data having been parsed.
        channelAdapter.setIntimateClickListener(new PayChannelListAdapter.OnIntimateClickListener() {
            @Override
            public void onIntimateClick() {
                Logger2.info(TAG, " 点击了 亲密付 一栏 ");
                showIntimateArea();

                initIntimateList();

                intimateAdapter.setIntimateUsers(PayStateHolder.intimatePayWay.getIntimateUsers());
            }
        });

        // Any change of selection redraws everything that depends on the selected channel: price,
        // tip, free-secret bar (animated) and confirm button style. It then enables the confirm
        // button, which may have been disabled while no channel was selected.
        channelAdapter.setSelectionListener(new PayChannelListAdapter.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged() {
                Logger2.info(TAG, "  点击 某一个view ");

                refreshPriceText();
                refreshTipArea();
                animateFreeSecretArea(true);
                refreshConfirmButton();

                // Enabled unconditionally here because a selection has just been made, undoing the
                // disabled state set by refreshUiIfReady or showChannelLoading.
                confirmPayBtn.setEnabled(true);
            }
        });


        payCallBack = new PayCallBack() {

            @Override
            public void onPaySuccess(final HashMap<Object, Object> payResult, int billNoFlag) {
                Logger2.info(TAG, "onPaySuccess()");
                savePayResult(payResult, billNoFlag);
                // Every callback except YinLian onCancel clears the background flag. That way
                // onResume after returning from the payment app does not send the return-to-front
                // broadcast.
                removeFlag(FLAG_APP_GOTO_BACKGROUND);


                showQueryStart();

                // billNoFlag 10003 or 10002 skips polling and shows success after 1 second. Any
                // other value polls from 1 second on and asks the user at 3.5 seconds, unless a
                // poll result comes first.
                if (billNoFlag == 10003 || billNoFlag == 10002) {
                    handler.postDelayed(successRunnable, 1000);
                } else {
                    //1s 后开始查询，3.5s 后询问用户是否已支付
                    postQueryDelayed(1000);
                    handler.postDelayed(pendingResultRunnable, 3500);
                }
            }

            @Override
            public void onPayFailure(final HashMap<Object, Object> payResult, int billNoFlag) {
                // Failure shows the failure panel at once, with the re-pay and cancel buttons, and
                // no status query is made.
                Logger2.info(TAG, "onPayFailure()");

                trackEvent("F000248", billNoFlag + "");
                removeFlag(FLAG_APP_GOTO_BACKGROUND);
                savePayResult(payResult, billNoFlag);

                showQueryFail();
                EmbedmentUtil2.trackChannelExposure();
            }

            @Override
            public void onPayUnknown(final HashMap<Object, Object> payResult, int billNoFlag) {
                // An unknown result follows the polling path, but asks the user at 3 seconds
                // instead of 3.5.
                Logger2.info(TAG, "onPayUnknown()");
                removeFlag(FLAG_APP_GOTO_BACKGROUND);
                savePayResult(payResult, billNoFlag);

                showQueryStart();

                // 1s 后去查询
                postQueryDelayed(1000);
                handler.postDelayed(pendingResultRunnable, 3000);
            }

            @Override
            public void onPayCancle(@Nullable final HashMap<Object, Object> payResult, int billNoFlag) {
                // Cancel only clears the background flag. No panel changes, so the user stays on
                // the channel list and can pick again.
                Logger2.info(TAG, "onPayCancle()");
                removeFlag(FLAG_APP_GOTO_BACKGROUND);
            }

        };

        // A static listener on OpenPaySdkHelper, so it must be set before any YinLian payment
        // starts. It is replaced each time this activity runs initListeners.
        OpenPaySdkHelper.yinLianPayListener = new YinLianPayUtil.YinLianPayListener() {
            @Override
            public void onSuccess(HashMap<Object, Object> result) {
                Logger2.info(TAG, "银联支付回调 Succ ->" + result);
                removeFlag(FLAG_APP_GOTO_BACKGROUND);

                // The trade number from the YinLian result is stored as
                // PayStateHolder.fallbackTradeNo before polling starts.
                String tradeNo = (String) result.get(PayConstants.ResultValue.TradeNo.value());
                PayStateHolder.fallbackTradeNo = tradeNo;

                showQueryStart();

                postQueryDelayed(1000);
                handler.postDelayed(pendingResultRunnable, 3000);

            }

            @Override
            public void onFailed() {
                // Tracked under the same event as payCallBack failures, with the fixed value "4"
                // in place of a billNoFlag.
                trackEvent("F000248", "4");
                Logger2.info(TAG, "银联支付回调 Fail");
                removeFlag(FLAG_APP_GOTO_BACKGROUND);

                showQueryFail();
                EmbedmentUtil2.trackChannelExposure();
            }

            @Override
            public void onWaiting() {
                // Waiting only clears the background flag. onCancel does not clear it, so after a
                // cancel onResume can still send the return-to-front broadcast.
                removeFlag(FLAG_APP_GOTO_BACKGROUND);
                Logger2.info(TAG, "银联支付回调 Waiting");
            }

            @Override
            public void onCancel() {
                // Only logs. The background flag set by the confirm click stays set, unlike in the
                // other three handlers.
                Logger2.info(TAG, "银联支付回调 Cancel");
            }

        };

        // Scrolling can change whether more rows lie below, so the bottom mask is re-evaluated on
        // every scroll.
        payChannelRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateScrollMask();
            }
        });


        // 设置点击 监听事件
        priceYuanTv.setOnClickListener(new ClickProxy(this));
        // Each view gets its own ClickProxy, and all of them forward to onClick, which tells them
        // apart by view id.
        cancelIv.setOnClickListener(new ClickProxy(this));
        intimateBackIv.setOnClickListener(new ClickProxy(this));
        confirmPayBtn.setOnClickListener(new ClickProxy(this));

        wxFreeSecretView.setOnClickListener(new ClickProxy(this));
        queryConfirmTv.setOnClickListener(new ClickProxy(this));
        queryNotPayTv.setOnClickListener(new ClickProxy(this));
        queryAlreadyPayTv.setOnClickListener(new ClickProxy(this));
        queryCancelTv.setOnClickListener(new ClickProxy(this));
        channelFailVr.setOnClickListener(new ClickProxy(this));
        ivFreeSecret.setOnClickListener(new ClickProxy(this));
        // Keeps PayStateHolder.needDiscountCheck equal to the checkbox on every change, including
        // changes made in code.
        freeSecretCheckBox.setOnCheckedChangeListener(new UXUICheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(UXUICheckBox view, boolean isChecked) {
                PayStateHolder.needDiscountCheck = isChecked;
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The order below matters: views exist only after setContentView, listeners need bound
        // views, and the flags are cleared before the request and the slide-in start.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sdk_pay_ui_activity_uxpay);


        // The page-open event is tracked before the param check, so it is recorded even when the
        // page closes at once for lack of params.
        trackPageOpen();

        initParams();

        // Returns before any view or listener is set up. Later code assumes payParam is non-null.
        if (isPageKilled()) return;


        bindViews();

        initListeners();

        //清理 activity flags 重新计算
        payFlags = 0;

        // The request is sent before the panel slide-in. If the response arrives first,
        // refreshUiIfReady waits for the PayStatusEvent flag before drawing.
        requestPayChannels();

        // A delayed post, so the slide-in starts after onCreate has returned.
        postShowChannelArea();

        //注册当前activity的关闭广播让自己关闭的广播
        registerFinishReceiver();
    }

    private void registerFinishReceiver() {

        // Registered on LocalBroadcastManager, so only broadcasts sent inside this app can close
        // the page.
        finishSelfReceiver = new FinishSelfReceiver();
        IntentFilter finishMyActivityIntentFilter = new IntentFilter();
        finishMyActivityIntentFilter.addAction("pay_ui_sdk_broadcast_finish_pay_ui_activity");
        LocalBroadcastManager.getInstance(this).registerReceiver(finishSelfReceiver, finishMyActivityIntentFilter);
    }

    private void unregisterFinishReceiver() {
        // Null check plus reset makes the call idempotent. finishWithResult and then onDestroy
        // both call it.
        if (finishSelfReceiver != null) {
            Logger2.info(TAG, "onDestroy() -> 解除 mFinishSelfBcReceiver 广播");
            LocalBroadcastManager.getInstance(this).unregisterReceiver(finishSelfReceiver);
            finishSelfReceiver = null;
        }
    }

    //监听关闭当前activity的广播
    class FinishSelfReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent gives an empty action, which does not match and so does nothing.
            String message = intent == null ? "" : intent.getAction();
            Logger2.info(TAG, "FinishSelfReceiver() -> 接受到广播 -> " + message);

            if (TextUtils.equals(message, "pay_ui_sdk_broadcast_finish_pay_ui_activity")) {
                // Posts a close event on EventBus before finishing. This path skips
                // finishWithResult, so no result callback is sent and the holder is reset only in
                // onDestroy.
                EventBus.getDefault().post(new EventBusCloseEcnyPageDTO());

                finish();
            }
        }
    }

    /*-------------------------------------------------
     *                  各种Runnable 的分离
    --------------------------------------------------*/

    private Runnable pendingResultRunnable = new Runnable() {
        @Override
        public void run() {

            // Runs 3 or 3.5 seconds after a pay callback, unless a poll result has already cleared
            // the Handler.
            Logger2.info(TAG, "enter 3秒定时任务");
            addFlag(FLAG_FIRST_3SEC_QUERY_HAS_RESULT);

            // Clearing the whole Handler stops queryRunnable from re-posting itself. Unsubscribing
            // drops any query in flight, so a late status cannot replace the question panel.
            handler.removeCallbacksAndMessages(null);
            if (queryCallback != null) queryCallback.unsubscribe();

            addFlag(FLAG_ASK_PAY_SHOWN);
            showQueryAskPay();
        }
    };

    private Runnable successRunnable = new Runnable() {
        @Override
        public void run() {
            // Used only for billNoFlag 10002 or 10003, which count as success without a status
            // query.
            showQuerySuccess();
        }
    };

    private Runnable overtimeRunnable = new Runnable() {
        @Override
        public void run() {

            // Posted 11 seconds after the user taps "already paid".
            Logger2.info(TAG, "enter 11秒定时任务");
            addFlag(FLAG_FIRST_11SEC_TIME_OUT);

            // Same clearing as the 3-second task. It ends the polling loop and drops any in-flight
            // query before showing the overtime state.
            handler.removeCallbacksAndMessages(null);
            if (queryCallback != null) queryCallback.unsubscribe();

            showQueryOvertime();
        }
    };

    private Runnable queryRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops without querying once the shared param has been cleared. This also ends a
            // polling loop that outlives a reset.
            if (PayStateHolder.payParam == null) return;

            Logger2.info(TAG, " 进入 查询任务, 执行 mQueryRunnable.run");

            // Only one query is live at a time. The previous subscriber is cancelled before the
            // new one is created.
            if (queryCallback != null) {
                queryCallback.unsubscribe();
            }
            queryCallback = new BizSubscriber<String>() {
                @Override
                protected boolean onBizError(BaseEntity baseEntity) {
                    // Business errors and HTTP/data errors both track F549627 with the message.
                    // HTTP/data errors also track F549628.
                    trackQueryEvent("F549627", baseEntity.message);
                    return super.onBizError(baseEntity);
                }

                @Override
                protected void onFailed(int statusCode, String errorMessage) {
                    super.onFailed(statusCode, errorMessage);
                }

                @Override
                protected boolean onHttpOrDataRevertError(int statusCode, String errorMessage) {
                    // A failed query neither re-posts nor changes the panel. Polling resumes only
                    // through the ask or timeout flow.
                    trackQueryEvent("F549627", errorMessage);
                    trackQueryEvent("F549628", errorMessage);
                    return super.onHttpOrDataRevertError(statusCode, errorMessage);
                }

                @Override
                protected void onCCSuccess(String strData) {
                    // F549626 marks any successful query response, whatever the status.
                    trackQueryEvent("F549626", null);


                    JSONObject data = JSON.parseObject(strData);
                    // A missing status reads as 0 with getIntValue. Like any value other than 1, 2
                    // or 3, it stops polling without changing the panel.
                    int status = data.getIntValue("status");
                    data.getString("message");

                    // 1-支付成功  2-订单状态异常  3-处理中
                    if (status == 1) {
                        Logger2.info(TAG, "  查询任务,  结果 succ ");
                        handler.removeCallbacksAndMessages(null);
                        showQuerySuccess();
                    } else if (status == 2) {
                        Logger2.info(TAG, "  查询任务, 结果 fail  ");
                        handler.removeCallbacksAndMessages(null);
                        showQueryFail();
                    } else if (status == 3) {
                        // Status 3 re-posts this runnable after 1 second. This is the polling
                        // loop, and it runs until status 1 or 2 arrives or a Handler clear removes
                        // the pending post.
                        handler.postDelayed(queryRunnable, 1000);
                    }
                }
            };

            // bizLine 17 with a non-null fetchPayStatus uses the zhuanChe route. Otherwise the
            // status comes from payApi with the trade number and the selected channel type.
            if (canUseZhuanCheRequest()) {
                zhuanCheApi.fetchPayStatus().subscribe(queryCallback);
            } else {
                // Sends the holder's trade number, the selected channel type and the fixed value
                // 1.
                payApi.requestChannelPayResult(PayStateHolder.getTradeNo(), PayStateHolder.getSelectedChannelType(), 1).subscribe(queryCallback);
            }
        }
    };

    private void requestPayChannels() {

        // Re-published because PayStateHolder.dispose on the re-pay path may have cleared it.
        PayStateHolder.payParam = payParam;
        //清理之前的缓存
        SpanHelper.clearCaches();
        //代表本地没有获取到  支付渠道
        removeFlag(FLAG_PAYCHANNEL_DATA_SUCC);

        // 取本地默认值
        int defaultPayChannel =
                StorageUtil.getRecordedChannelType(PayStateHolder.payParam.getUserNo());
        // Sends the channel type recorded for this user by recordThirdPayChannelByUserNo on the
        // last confirm click.
        Logger2.info(TAG, "之前的支付方式默认 getPayWayList= " + defaultPayChannel);

        BizSubscriber<String> payChannelCallback = new BizSubscriber<String>() {

            @Override
            protected boolean onBizError(BaseEntity responseEntity) {
                Logger2.info(TAG, "onBizError() －>  " + responseEntity.code + " = " + responseEntity.message);
                showChannelLoadFail();

                trackPayResult(false, responseEntity.message);

                // Code 201 also calls LoginTokenHelper.requestTokenExpire, on top of the failure
                // panel and tracking done for every business error.
                if (responseEntity.code == 201) {
                    LoginTokenHelper.requestTokenExpire();
                }
                return super.onBizError(responseEntity);
            }

            @Override
            protected boolean onHttpOrDataRevertError(int statusCode, String errorMessage) {
                // HTTP or data errors track the failed load and also send F547411 with the message
                // before showing the failure panel.
                Logger2.info(TAG, "onHttpOrDataRevertError() -> " + statusCode + " = message");
                trackPayResult(false, errorMessage);
                HashMap<String, String> params = new HashMap<>();
                params.put("param1", errorMessage);
                TrackUtil2.trackEvent("F547411", null, params);

                showChannelLoadFail();
                return super.onHttpOrDataRevertError(statusCode, errorMessage);
            }

            @Override
            protected void onCCSuccess(String strData) {

                Logger2.info(TAG, "弹跳动画相关 网络请求到了 ＝ " + System.currentTimeMillis());
                TrackUtil2.trackEvent("F549624", "", null);
                handlePayChannelData(strData);
            }

        };

        // For bizLine 17 with a non-null fetchPayInfo, the return keeps the payApi request below
        // from being sent as well. Without that Observable it falls through to payApi.
        if (PayStateHolder.payParam.getBizLine() == 17) {
            if (zhuanCheApi != null && zhuanCheApi.fetchPayInfo() != null) {
                zhuanCheApi.fetchPayInfo().subscribe(payChannelCallback);
                return;
            }
        }

        // The general channel request, built from the Intent params and the recorded default
        // channel type.
        payApi.requestPayChannels(payParam.getBillNo(), payParam.getBizLine(), payParam.getTerminalType(), payParam.getTradeType(),
                defaultPayChannel, payParam.getAppVersion(), payParam.getDeviceId(),
                payParam.getSubPayType(),payParam.getUseBalance())
                .subscribe(payChannelCallback);
    }

    private void handlePayChannelData(String strData) {
        PayChannelDataDto payChannelData = null;
        // A parse exception is only logged. payChannelData stays null and the check below shows
        // the failure panel.
        try {
            payChannelData = JSON.parseObject(strData, PayChannelDataDto.class);
        } catch (Exception e) {
            Logger2.error(TAG, "onCCSuccess() －> 4" + e.toString());
            e.printStackTrace();
        }

        // Null data, a null list and an empty list are all treated as a load failure, and no
        // holder state is written.
        if (payChannelData == null || payChannelData.getPayWayList() == null || payChannelData.getPayWayList().size() == 0) {
            showChannelLoadFail();
            return;
        }

        // Written in this order because the intimate pay way and the channel list are both derived
        // from the same payWayList.
        PayStateHolder.payChannelData = payChannelData;
        PayStateHolder.parseDiscountStatus(payChannelData.getAgreementList());
        PayStateHolder.intimatePayWay = PayChannelUtil.parseIntimatePayWay(payChannelData.getPayWayList());
        PayStateHolder.channelList = PayChannelUtil.parseChannelList(payChannelData.getPayWayList());

        // Marks the data half of the two conditions that refreshUiIfReady waits for.
        addFlag(FLAG_PAYCHANNEL_DATA_SUCC);
        Logger2.info(TAG, "弹跳动画相关 网络转化数据结束 ＝ " + System.currentTimeMillis());

        // Draws only if the PayStatusEvent has already arrived. Otherwise onSpringAnimStopEvent
        // draws later.
        refreshUiIfReady();
        trackPayResult(true, "");
    }

    private void postReturnToFrontBroadcast() {
        // Runs 500 ms after onResume. A pay callback arriving in that window clears the flag and
        // suppresses the broadcast.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger2.info(TAG, "发送app处于前台的广播");
                // The flag is cleared after sending, so one trip away from the app produces at
                // most one broadcast.
                if (hasFlag(FLAG_APP_GOTO_BACKGROUND)) {
                    Intent intent = new Intent();
                    intent.setAction("broadcast_return_front_pay_ui_activity");
                    LocalBroadcastManager.getInstance(UXPayUIActivity.this).sendBroadcast(intent);
                    removeFlag(FLAG_APP_GOTO_BACKGROUND);
                }
            }
        }, 500);
    }


    // 100-支付成功  101-支付失败  103-支付取消
    private void finishWithResult(int resultCted) {

        // Codes: 100 success, 101 failure, 103 cancel.
        Logger2.info(TAG, "enter  finishSelfAndCallBack()");

        // Clears the shared state and unregisters the receiver before the host is called back.
        PayStateHolder.init();

        unregisterFinishReceiver();

        // With no host callback and no trade number, it closes without reporting anything.
        if (PayPresenter.getPayResultCallback() == null && PayStateHolder.getTradeNo() == null) {
            finish();
            return;
        }

        // Any code other than 100, 101 or 103 reports nothing but still finishes.
        switch (resultCted) {
            case 100:  // 支付成功
                try {
                    // Each host call is inside its own try, so an exception thrown by the host is
                    // printed and the page still finishes.
                    PayPresenter.payResultCallback.onPaySuccess(PayStateHolder.buildResultMap());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 101:  // 支付失败
                try {
                    PayPresenter.payResultCallback.onPayFail(PayStateHolder.buildResultMap());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 103: // 支付取消
                try {
                    PayPresenter.payResultCallback.onPayCancle(PayStateHolder.buildResultMap());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

        Logger2.info(TAG, "finishSelfAndCallBack() 已经回调了，准备结束掉自己 = 14:50");

        finish();
        overridePendingTransition(0, 0);
    }

    private void savePayResult(HashMap<Object, Object> payResult, int billNoFlag) {
        // Overwrites any earlier result, so only the latest callback's map and flag are reported.
        PayStateHolder.resultMap = payResult;
        PayStateHolder.billNoFlag = billNoFlag;
    }

    @Override
    public void finish() {
        // The transition is turned off for every close path, including the broadcast and
        // back-press paths.
        super.finish();

        overridePendingTransition(0, 0);

    }

    @Override
    public void onBackPressed() {
        // isShown also checks the parents, so back returns to the channel list only when the
        // intimate panel is actually on screen. Otherwise it cancels with 103.
        if (totalIntimateRl != null && totalIntimateRl.isShown()) {
            showPayChannelArea();
        } else {
            super.onBackPressed();
            finishWithResult(103);
        }
    }

    private void showQueryAskPay() {
        Logger2.info(TAG, "enter queryRefreshUiAskIsPay（）");

        // Switching to the query panel hides the channel and intimate panels.
        showQueryArea();

        queryLoadingView.setVisibility(View.GONE);
        queryCancelTv.setVisibility(View.GONE);
        queryBgIv.setVisibility(View.VISIBLE);
        queryBgIv.setBackground(getResources().getDrawable(R.drawable.sdk_pay_ui_query_ask_pay_bg));

        queryBottomContainer.setVisibility(View.VISIBLE);
        queryInfoTv.setText(R.string.sdk_pay_ui_ask_you_whether_trip_cost_or_not);

        // The single confirm button is hidden and the not-paid / already-paid pair shown, matching
        // the onClick branches.
        queryConfirmTv.setVisibility(View.GONE);
        queryConfirmContainer.setVisibility(View.GONE);
        queryNotPayTv.setVisibility(View.VISIBLE);
        queryAlreadyPayTv.setVisibility(View.VISIBLE);
        EmbedmentUtil2.trackPayWayShow();
    }

    private void showQueryStart() {
        // The polling state: only the loading animation and the querying text are visible.
        Logger2.info(TAG, "enter queryRefreshUiStartQuery（）");

        showQueryArea();

        queryBottomContainer.setVisibility(View.GONE);
        queryCancelTv.setVisibility(View.GONE);
        queryBgIv.setVisibility(View.GONE);

        // Both setVisibility and show are called on the loading view, so it is visible and
        // animating.
        queryLoadingView.setVisibility(View.VISIBLE);

        queryBgIv.setVisibility(View.GONE);
        queryLoadingView.show();

        queryInfoTv.setText(R.string.sdk_pay_ui_pay_result_is_query_ing);
        EmbedmentUtil2.trackAmount();
    }

    private void showQueryFail() {
        Logger2.info(TAG, "enter queryRefreshUiFail（）");

        // The failure state shows a re-pay button and a cancel button.
        showQueryArea();

        queryLoadingView.setVisibility(View.GONE);
        queryBgIv.setVisibility(View.VISIBLE);
        queryBgIv.setBackground(getResources().getDrawable(R.drawable.sdk_pay_ui_query_pay_fail_bg));

        queryCancelTv.setVisibility(View.VISIBLE);

        queryInfoTv.setText(R.string.sdk_pay_ui_pay_fail_please_pay_again);
        queryBottomContainer.setVisibility(View.VISIBLE);
        queryNotPayTv.setVisibility(View.GONE);
        queryAlreadyPayTv.setVisibility(View.GONE);

        // onClick recognises re-pay by comparing the button text with this same string, so both
        // must use the same resource.
        queryConfirmTv.setText(R.string.sdk_pay_ui_agin_pay);
        queryConfirmTv.setVisibility(View.VISIBLE);
        queryConfirmContainer.setVisibility(View.VISIBLE);
    }

    private void showQueryOvertime() {
        Logger2.info(TAG, "enter queryRefreshUiOvertimeOrUnknown（）");
        // Reuses the failure layout, including the re-pay button, then hides cancel and swaps the
        // image and text.
        showQueryFail();
        queryCancelTv.setVisibility(View.GONE);
        queryBgIv.setVisibility(View.VISIBLE);
        queryBgIv.setBackground(getResources().getDrawable(R.drawable.sdk_pay_ui_query_overtime_bg));
        queryInfoTv.setText(R.string.sdk_pay_ui_query_overtime_please_pay_again);
    }

    private void showQuerySuccess() {
        Logger2.info(TAG, "enter queryRefreshUiSucc（）");

        // No success panel is drawn. The page records the channel and closes with code 100.
        queryLoadingView.hide();
        queryCancelTv.setVisibility(View.GONE);

        // Records the chosen channel before finishing, because finishWithResult resets the holder.
        StorageUtil.recordThirdPayChannel(this);

        finishWithResult(100);
    }

    private void refreshPriceText() {
        // The amount text is formatted from the channel data and the balance-first setting, then
        // the number font is applied.
        String newAmount = PayChannelUtil.formatDisplayAmount
                (PayStateHolder.payChannelData, PayStateHolder.payParam.isBalancePayInFront());
        priceTv.setText(newAmount);
        NumberFontHelper.applyNumberFont(priceTv);
    }

    private void refreshTipArea() {

        // Set when the balance entry (payWay 11) is unavailable but has a positive available
        // amount. Example: isAvailable 0 and availableAmount 5 gives true.
        boolean showUnavailableBalance = false;
        for (PayChannelAdapterDto channelDto : PayStateHolder.channelList) {
            // Every entry is checked, so any one matching balance entry is enough.
            if (channelDto.getPayWay() == 11 && channelDto.getIsAvailable() == 0 && channelDto.getAvailableAmount() > 0) {
                showUnavailableBalance = true;
            }
        }
        // With balance first and no unusable balance entry, the tip shows only the
        // intimate-account message, or nothing. Otherwise the general amount summary is used.
        if (PayStateHolder.payParam.isBalancePayInFront() && !showUnavailableBalance) {//如果余额优先，展示已设置亲密支付按钮
            if (PayStateHolder.getSelectedIntimateUser() != null) {
                priceDescTv.setVisibility(View.VISIBLE);
                priceDescTv.setText("已选择亲密账户，订单费用将通过亲密账户支付");
            } else {
                priceDescTv.setVisibility(View.GONE);
            }
            return;
        }
        // An empty summary hides the tip line instead of leaving it blank.
        String tip = PayChannelUtil.buildPayAmountSummary();

        if (TextUtils.isEmpty(tip)) {
            priceDescTv.setVisibility(View.GONE);
        } else {
            priceDescTv.setVisibility(View.VISIBLE);
            priceDescTv.setText(tip);
        }
    }

    private void initIntimateList() {
        // Creates the adapter and layout manager only once. Later clicks reuse them and just reset
        // the user list.
        if (intimateAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            intimateAdapter = new IntimateAdapter(this, new ArrayList<>());
            intimateRv.setLayoutManager(layoutManager);
            intimateRv.setAdapter(intimateAdapter);
        }
    }

    private void showIntimateArea() {
        Logger2.info(TAG, "enter refreshUiShowIntimateChannelArea（）");

        // The intimate panel slides in from the right over the channel panel, which stays visible
        // underneath.
        Animation intimateAni = AnimationUtils.loadAnimation(this, R.anim.sdk_pay_ui_anim_right_to_left);

        totalIntimateRl.setVisibility(View.VISIBLE);
        totalIntimateRl.startAnimation(intimateAni);

        // Only the query panel is hidden here. totalPayChannelRl is not changed.
        queryArea.setVisibility(View.GONE);
    }

    private void showPayChannelArea() {
        Logger2.info(TAG, "enter refreshUiShowPayChannelArea（）");
        // The channel panel is shown and the other two panels hidden, so only one of the three is
        // visible.
        totalPayChannelRl.setVisibility(View.VISIBLE);

        totalIntimateRl.setVisibility(View.GONE);
        queryArea.setVisibility(View.GONE);
    }

    private void showQueryArea() {
        Logger2.info(TAG, "enter refreshUiShowQueryArea（）");
        // Hides both other panels, so only the query panel shows.
        totalPayChannelRl.setVisibility(View.GONE);

        totalIntimateRl.setVisibility(View.GONE);
        queryArea.setVisibility(View.VISIBLE);
    }

    private void refreshConfirmButton() {
        boolean showFreePayCard = false;
        // The card and alternate button style are used only for a selected channel of type 2 with
        // showAgreePay. Example: type 2 without showAgreePay, or type 1, gets the default style.
        if (PayStateHolder.getSelectedChannel() != null
                && PayStateHolder.getSelectedChannel().getPayChannel() != null
                && PayStateHolder.getSelectedChannel().getPayChannel().getChannelType() == 2
                && PayStateHolder.getSelectedChannel().getPayChannel().isShowAgreePay()) {
            showFreePayCard = true;
        }

        if (showFreePayCard) {
            // E054610 records the card's exposure with the order number, on every refresh that
            // shows it.
            Map<String, String> maps = new HashMap<>();
            maps.put("param1", PayStateHolder.payParam.getOrderNo());
            TrackUtil2.trackEvent("E054610", null, maps);
            wxFreeSecretView.setVisibility(View.VISIBLE);
            confirmPayBtn.setTextColor(getResources().getColor(R.color.sdk_pay_ui_common_btn_text_color1));
            confirmPayBtn.setBackgroundResource(R.drawable.sdk_pay_ui_btn_bg_selector1);
        } else {
            wxFreeSecretView.setVisibility(View.GONE);
            confirmPayBtn.setTextColor(getResources().getColor(R.color.sdk_pay_ui_common_btn_text_color));
            confirmPayBtn.setBackgroundResource(R.drawable.sdk_pay_ui_btn_bg_selector);
        }
    }

    private void trackPayClick() {
        // Starts from the shared tracking fields, then adds the amount and an activity flag.
        HashMap<String, String> params = buildTrackParams(new HashMap<>());
        if (PayStateHolder.payChannelData != null) {
            params.put("Amount", "" + PayStateHolder.payChannelData.getPayAmount());
        }
        params.put("activity", "0");
        ThirdChannelPayWayDto dto = PayStateHolder.getSelectedChannel();
        // && binds tighter than ||, so "1" is set when the channel exists and has either a
        // non-empty discount tag list or a non-empty discount description list.
        if (dto != null && dto.getPayChannel() != null && (dto.getPayChannel().getDiscountTag() != null
                && dto.getPayChannel().getDiscountTag().size() > 0
                || dto.getPayChannel().getDiscountDesc() != null && dto.getPayChannel().getDiscountDesc().size() > 0)) {
            params.put("activity", "1");
        }
        // The fields are copied into a new map before they are passed to trackExposure.
        HashMap<String, String> trackParams = new HashMap<>();
        trackParams.putAll(params);
        TrackUtil2.trackExposure("F042612", null, trackParams);
        EmbedmentUtil2.trackPayWayClick();
    }

    private HashMap<String, String> buildTrackParams(HashMap<String, String> params) {
        try {
            // Any exception below is caught, so the method returns whatever fields were filled
            // before it.
            params.put("BizId", "" + payParam.getBizLine());
            params.put("order", payParam.getOrderNo());
            // When an intimate user is selected, defaultPayway is always "20" and channel type is
            // left out. Otherwise the selected channel's payWay and type are used.
            if (PayStateHolder.getSelectedIntimateUser() != null) {
                params.put("defaultPayway", "20");
            } else {
                PayChannelAdapterDto dto = PayStateHolder.getSelectedChannel();
                if (dto != null) {
                    params.put("defaultPayway", "" + dto.getPayWay());
                    if (dto.getPayChannel() != null) {
                        params.put("defaultchannelType", "" + dto.getPayChannel().getChannelType());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    private void trackChannelsShown(PayChannelDataDto payChannelData) {
        EmbedmentUtil2.trackDefaultPayWay();
    }

    private void logPayClick() {
        // Builds one log line that names the kind of payment chosen.
        StringBuilder clickPayLogBuilder = new StringBuilder(" 点击 确认支付 ");
        try {
            if (PayStateHolder.getSelectedIntimateUser() != null) {
                clickPayLogBuilder.append(" -> 亲密付, == " + PayStateHolder.getSelectedIntimateUser());
            } else if (PayStateHolder.getSelectedChannel() != null) {
                PayChannelAdapterDto dto = PayStateHolder.getSelectedChannel();
                // payWay 10 is logged as balance. Any other payWay is logged with the channel
                // name.
                if (dto.getPayWay() == 10) {
                    clickPayLogBuilder.append(" -> 余额支付, == ");
                } else {
                    clickPayLogBuilder.append(" -> 第三方支付, " + dto.getPayChannel().getNameX() + "  ");
                }
                clickPayLogBuilder.append(dto);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger2.info(TAG, clickPayLogBuilder.toString());
    }

    void trackEvent(String eventType, String value) {
        // Sends the value as param1 with an empty second argument.
        HashMap<String, String> params = new HashMap<>();
        params.put("param1", value);
        TrackUtil2.trackEvent(eventType, "", params);

    }


    /**
     * -----------------------     微信免密区域 动画 -----------------------------
     */

    private void animateFreeSecretArea(boolean needAni) {
        // The bar is shown only for a selected channel of type 1 while
        // PayStateHolder.discountStatus is 0.
        boolean willShowFreeSecretArea = false;
        if (PayStateHolder.getSelectedChannel() != null
                && PayStateHolder.getSelectedChannel().getPayChannel() != null
                && PayStateHolder.getSelectedChannel().getPayChannel().getChannelType() == 1
                && PayStateHolder.discountStatus == 0) {

            willShowFreeSecretArea = true;
        }
        // 30 dp is both the full height of the bar and the list padding at the end of the
        // animation.
        int maxHeight = SizeUtil.dpToPx(30);

        // Returns early when the bar is already at the target. Hidden means a margin of -30dp and
        // shown means 0. A half-run animation has neither value, so it goes on.
        if (!willShowFreeSecretArea) {
            RelativeLayout.LayoutParams llLayoutParams = (RelativeLayout.LayoutParams) llFreeSecret.getLayoutParams();

            if (llLayoutParams.bottomMargin == -maxHeight) {
                return;
            }
        } else {
            RelativeLayout.LayoutParams llLayoutParams = (RelativeLayout.LayoutParams) llFreeSecret.getLayoutParams();
            // Already fully shown, so there is nothing to animate and no second exposure is
            // tracked.
            if (llLayoutParams.bottomMargin == 0) {
                return;
            }
        }

        // Exposure is tracked on each show. Hiding clears the checkbox, so a hidden bar never
        // leaves a discount check selected.
        if (willShowFreeSecretArea) {
            Map<String, String> maps = new HashMap<>();
            maps.put("param1", PayStateHolder.payParam.getOrderNo());
            TrackUtil2.trackExposure("E053315", null, maps);
        } else {
            // Clearing the checkbox also resets needDiscountCheck through its change listener.
            freeSecretCheckBox.setChecked(false);
        }

        // A fresh toggle starts from the opposite end. A show starts at 0 and runs to 30dp.
        int currentHeight = willShowFreeSecretArea ? 0 : maxHeight;
        // A toggle during a running animation continues from the current value. Example: a show
        // stopped at 20dp hides from 20 back to 0.
        if (amountAnimator != null && amountAnimator.isRunning()) {
            currentHeight = (Integer) amountAnimator.getAnimatedValue();
            amountAnimator.cancel();
        }

        if (willShowFreeSecretArea) {
            // The target is the full height when showing and 0 when hiding.
            amountAnimator = ValueAnimator.ofInt(currentHeight, maxHeight);
        } else {
            // Hiding animates from the current height down to 0.
            amountAnimator = ValueAnimator.ofInt(currentHeight, 0);
        }

        amountAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();

                RelativeLayout.LayoutParams llLayoutParams = (RelativeLayout.LayoutParams) llFreeSecret.getLayoutParams();
                // The margin runs from -30dp (value 0, moved out of view) to 0 (value 30dp, fully
                // shown).
                llLayoutParams.bottomMargin = value - maxHeight;

                // The list's bottom padding follows the bar height, so the last rows are not
                // hidden under the bar.
                payChannelRv.setPadding(0, 0, 0, value);

                updateScrollMask();
            }
        });
        // The duration scales with the distance left. Example: a show cancelled at 10dp of 30dp with
        // needAni gives (30-10)/30 × 300 = 200ms. needAni false gives 0ms, an instant jump.
        float multi = ((willShowFreeSecretArea ? maxHeight - currentHeight : currentHeight) * 1.0f) / (maxHeight);
        int duration = needAni ? 300 : 0;
        amountAnimator.setDuration((long) (multi * duration));
        // The interpolator makes the motion start slowly and speed up.
        amountAnimator.setInterpolator(new AccelerateInterpolator());
        amountAnimator.start();
    }

    private void postQueryDelayed(long delay) {
        // All queries go through the shared Handler, so a Handler clear also cancels a query that
        // has not started yet.
        handler.postDelayed(queryRunnable, delay);
    }

    private void updateScrollMask() {
        // Direction 1 asks whether the list can scroll further down. At the bottom, or with a
        // short list, the mask is hidden.
        if (payChannelRv.canScrollVertically(1)) {
            channelMaskIv.setVisibility(View.VISIBLE);
        } else {
            channelMaskIv.setVisibility(View.INVISIBLE);
        }
    }

    private void showChannelLoadFail() {
        // Disabling confirm keeps the user from paying with no channel data.
        confirmPayBtn.setEnabled(false);
        channelNormalVr.setVisibility(View.GONE);
        channelFailVr.setVisibility(View.VISIBLE);
        channelLoadingView.hide();
        channelLoadingView.setVisibility(View.GONE);
        channelLoadingTv.setVisibility(View.GONE);
        channelLoadFailIv.setVisibility(View.VISIBLE);
        channelLoadFailTv.setVisibility(View.VISIBLE);
    }

    private void showChannelNormal() {
        // The normal list is shown at once. The loading container is hidden only afterwards, so
        // the area never goes empty.
        confirmPayBtn.setEnabled(true);
        channelNormalVr.setVisibility(View.VISIBLE);
        // After 100 ms the loading container is hidden and the loading view set invisible.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                channelFailVr.setVisibility(View.GONE);

                channelLoadingView.setVisibility(View.INVISIBLE);
            }
        }, 100);
        // The loading animation is stopped 50 ms after it was hidden.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                channelLoadingView.hide();
            }
        }, 150);
    }

    private void postShowChannelArea() {
        // The 10 ms delay runs the slide-in after onCreate has returned.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Marks that the channel request is under way. Note that this is not the flag
                // refreshUiIfReady checks.
                addFlag(FLAG_BEGIN_GET_PAYCHANNEL_DATA);
                SlideInAnimator.slideInView(totalPayChannelRl);
                totalPayChannelRl.setVisibility(View.VISIBLE);
                showPayChannelArea();
                showChannelLoading();
            }
        }, 10);

    }

    private void showChannelLoading() {
        // While loading, confirm is enabled only if the holder already has a selection, for
        // example one left from before a retry.
        confirmPayBtn.setEnabled(!PayStateHolder.isNoChannelSelected());
        channelNormalVr.setVisibility(View.GONE);
        channelFailVr.setVisibility(View.VISIBLE);
        channelLoadingView.setVisibility(View.VISIBLE);
        channelLoadingView.show();
        channelLoadingTv.setVisibility(View.VISIBLE);
        channelLoadFailIv.setVisibility(View.GONE);
        channelLoadFailTv.setVisibility(View.GONE);
    }

    private void refreshUiIfReady() {

        // Both conditions are required: the PayStatusEvent flag and the parsed-data flag. Example:
        // data first, then the event, so the first call returns and the event's call draws.
        if (!hasFlag(FLAG_BEGIN_LOAD_LOADING)
                || !hasFlag(FLAG_PAYCHANNEL_DATA_SUCC)) {
            Logger2.info(TAG, "payChannelDataSuccAndRefreshUi() ->  直接返回");
            return;
        }

        Logger2.info(TAG, "payChannelDataSuccAndRefreshUi() ->  开始刷新");

        // Stops quietly if the list was never parsed, even when both flags are set.
        if (PayStateHolder.channelList == null) {
            return;
        }

        refreshPriceText();

        channelAdapter.updateData(PayStateHolder.channelList);
        showChannelNormal();

        //更新 底部状态 文案
        refreshTipArea();

        //更新确认按钮和微信免密入口
        refreshConfirmButton();

        // false jumps the bar to its target with no animation, because duration × multi is 0.
        animateFreeSecretArea(false);

        // After the normal state enables confirm, it is disabled again when nothing is
        // preselected. A later selection enables it.
        if (PayStateHolder.isNoChannelSelected()) {
            confirmPayBtn.setEnabled(false);
        }

        trackChannelsShown(PayStateHolder.payChannelData);
    }

    // --------------------------------------------------------
    //              支付 相关
    // --------------------------------------------------------

    private void handleCanJoinResult(String strData) {
        // Only confirmCopyWriter decides the flow. An empty text pays at once, and any text opens
        // the change-or-continue dialog.
        JSONObject data = JSON.parseObject(strData);
        boolean canJoin = data.getBooleanValue("canJoin");
        String tipsMsg = data.getString("confirmCopyWriter");

        // An empty or missing text goes straight to payment.
        if (TextUtils.isEmpty(tipsMsg)) {
            startJumpToPay();
        } else {
            showChangePayDialog(tipsMsg);
        }
    }

    private void startWxFreeSecretPay() {
        // E054611 records the click on the free-pay card with the order number.
        Map<String, String> maps = new HashMap<>();
        maps.put("param1", PayStateHolder.payParam.getOrderNo());
        TrackUtil2.trackEvent("E054611", null, maps);

        ThirdChannelPayWayDto dto = PayStateHolder.getSelectedChannel();

        PayRequestUrlParams urlParams = new PayRequestUrlParams();
        urlParams.baseUrl = PayStateHolder.payParam.getBaseUrl();

        PayRequestBusinessParams businessParams = new PayRequestBusinessParams();
        businessParams.from = PayConstants.From.PAY;

        // The binding request carries the order, user and channel fields plus the constants
        // "100101" and agree mode "1".
        Map map = new HashMap();
        map.put("bizLine", "" + PayStateHolder.payParam.getBizLine());
        map.put("channelType", "" + dto.getPayChannel().getChannelType());
        map.put("cityCode", PayStateHolder.payParam.getCityCode());
        map.put("serviceCode", "100101");
        map.put("userNo", PayStateHolder.payParam.getUserNo());
        map.put("userType", PayStateHolder.payParam.getUserType());
        map.put("agreeMode", "1");
        map.put("cashierBillNo", payParam.getBillNo());
        map.put("payToken", payParam.getPayToken());
        // useBalance is added only when it is non-empty.
        if (payParam != null && !TextUtils.isEmpty(payParam.getUseBalance())) {
            map.put("useBalance", payParam.getUseBalance());
        }

        businessParams.map = map;

        // The binding flow reports through payCallBack, so its results take the same query path as
        // a normal payment.
        new WXFreeSecretPayBoxV2().bindWXFreeSecret(this, dto.getPayChannel().getChannelType(), businessParams, urlParams, payCallBack);

    }

    private void showChangePayDialog(@NonNull String msg) {

        // Only the right button has a listener, and it continues to pay. The other button just
        // closes the dialog, so the user can choose another channel.
        DialogUtil.show(this, msg, null, "更换支付方式", "继续支付", false, new DialogUtil.ClickListener() {
            @Override
            public void onRightClicked() {
                // 继续支付
                Logger2.info(TAG, " 点击 确认支付");
                startJumpToPay();
            }
        });
    }

    private void startPayByBizLine() {
        // Picks an activity check by business line before paying.
        Logger2.info(TAG, "enter  zhuanCheCheckHasActivity()");

        BizSubscriber<String> payCallback = new BizSubscriber<String>() {

            // A failed check does not block payment. It goes straight on to startJumpToPay.
            @Override
            protected void onFailed(int statusCode, String errorMessage) {
                super.onFailed(statusCode, errorMessage);
                startJumpToPay();
            }

            @Override
            protected void onCCSuccess(String strData) {
                handleCanJoinResult(strData);
            }
        };

        // bizLine 17 with a non-null checkActivity uses the zhuanChe route. bizLine 1 and 13 use
        // payApi estimate endpoints. Any other line pays directly.
        if (PayStateHolder.payParam.getBizLine() == 17
                && zhuanCheApi != null && zhuanCheApi.checkActivity() != null) {
            zhuanCheApi.checkActivity().subscribe(payCallback);
        } else if (PayStateHolder.payParam.getBizLine() == 1) {
            // The estimate sends sub pay type, amount, order, city and the channel type from a
            // freshly initialised OpenPaySdkHelper.
            payApi.requestPayActivityEstimate(this, PayStateHolder.payParam.getSubPayType(), PayStateHolder.payChannelData.getPayAmount(), PayStateHolder.payParam.getOrderNo()
                    , PayStateHolder.payParam.getCityCode(), new OpenPaySdkHelper().init(UXPayUIActivity.this, payCallBack).getPayChannelType()).subscribe(payCallback);
        } else if (PayStateHolder.payParam.getBizLine() == 13) {
            // Same inputs as the bizLine 1 estimate, sent to the Bps endpoint.
            payApi.requestBpsPayActivityEstimate(this, PayStateHolder.payParam.getSubPayType(), PayStateHolder.payChannelData.getPayAmount(), PayStateHolder.payParam.getOrderNo(),
                    PayStateHolder.payParam.getCityCode(), new OpenPaySdkHelper().init(UXPayUIActivity.this, payCallBack).getPayChannelType()).subscribe(payCallback);
        } else {
            // No check exists for this business line, so it pays at once.
            startJumpToPay();
        }
    }

    private void startJumpToPay() {
        Logger2.info(TAG, "enter  jumpToPay()");
        // Each payment uses a new helper bound to this activity and payCallBack.
        new OpenPaySdkHelper().init(this, payCallBack).pay2();
    }

    // --------------------------------------------------------
    //              响应 外部事件
    // --------------------------------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpringAnimStopEvent(PayStatusEvent event) {
        // Sets the PayStatusEvent half of the two conditions and draws if the data has already
        // been parsed.
        addFlag(FLAG_BEGIN_LOAD_LOADING);
        Logger2.info(TAG, "弹跳动画相关 动画结束 ＝ " + System.currentTimeMillis());
        refreshUiIfReady();
    }

    /**
     * 亲密付用户选择事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIntimateSelectedEvent(PayResultEvent event) {
        Logger2.info(TAG, " 收到 Event， 亲密付用户选择了一个用户 ");
        // After an intimate user is chosen, the page returns to the channel list and redraws
        // everything that depends on the selection.
        totalIntimateRl.setVisibility(View.GONE);
        totalPayChannelRl.setVisibility(View.VISIBLE);
        // notifyDataSetChanged redraws every row, so the intimate row shows the new selection.
        channelAdapter.notifyDataSetChanged();

        EmbedmentUtil2.trackIntimateUsers();

        refreshPriceText();


        refreshTipArea();

        refreshConfirmButton();

        // Jumps the free-secret bar to its state with no animation.
        animateFreeSecretArea(false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set when the user left for another app to pay. Coming back starts the delayed broadcast.
        if (hasFlag(FLAG_APP_GOTO_BACKGROUND)) {
            postReturnToFrontBroadcast();
        }
    }

    // --------------------------------------------------------
    //              监听 点击事件
    // --------------------------------------------------------


    @Override
    public void onClick(View view) {

        // Back from the intimate panel only switches panels. The selection stays.
        if (view.getId() == R.id.sdk_pay_ui_intimate_back_iv) {
            showPayChannelArea();

        } else if (view.getId() == R.id.sdk_pay_ui_confirm_pay_btn) {

            // F000246 records the confirm click with the selected channel type, or "empty
            // channel".
            trackEvent("F000246", (PayStateHolder.getSelectedChannel() != null
                    && PayStateHolder.getSelectedChannel().getPayChannel() != null) ? PayStateHolder.getSelectedChannel().getPayChannel().getChannelType() + "" : "empty channel");
            UXDetector.event("F5732547");
            logPayClick();

            // Records the channel for this user, so the next requestPayChannels sends it as the
            // default.
            StorageUtil.recordThirdPayChannelByUserNo(this);

            // isNeedCheckActivity decides whether payment waits for the business-line activity
            // check or starts at once.
            OpenPaySdkHelper openPaySdkHelper = new OpenPaySdkHelper().init(this, payCallBack);
            //检查 支付方式
            if (openPaySdkHelper.isNeedCheckActivity()) {
                startPayByBizLine();
            } else {
                startJumpToPay();
            }
            //支付之后用户跳转到其他app
            addFlag(FLAG_APP_GOTO_BACKGROUND);
            trackPayClick();
        } else if (view.getId() == R.id.sdk_pay_ui_query_confirm_tv) {
            // The query-panel button pays again only while it carries the re-pay text. Any other
            // text just logs an error.
            if (TextUtils.equals(queryConfirmTv.getText().toString(), getString(R.string.sdk_pay_ui_agin_pay))) {
                Logger2.info(TAG, "点击 查询界面的 重新支付 按钮");
                //清理之前的支付状态
                PayStateHolder.dispose();
                // Re-pay clears the holder and all flags, then presets the PayStatusEvent flag so
                // the new response draws at once, with no slide-in animation.
                payFlags = 0;
                //标记动画已结束，数据返回后直接刷新
                addFlag(FLAG_BEGIN_LOAD_LOADING);
                // The request and the panel switch both happen right away. The list shows its old
                // content until the response is drawn.
                requestPayChannels();
                showPayChannelArea();
                EmbedmentUtil2.trackPageExit();
            } else {
                Logger2.error(TAG, "出现错误， 点击 查询界面的 最下面按钮，其文案为 : " + queryConfirmTv.getText().toString());
            }
        } else if (view.getId() == R.id.sdk_pay_ui_query_not_pay_tv) {
            Logger2.info(TAG, "点击 查询界面的 未支付 按钮");
            // "Not paid" returns to the channel list without querying.
            addFlag(FLAG_ASK_PAY_ANSWERED);
            showPayChannelArea();
            EmbedmentUtil2.trackPayResult("0");
        } else if (view.getId() == R.id.sdk_pay_ui_query_already_pay_tv) {
            Logger2.info(TAG, "点击 查询界面的 已支付 按钮");
            addFlag(FLAG_ASK_PAY_ANSWERED);
            // "Already paid" polls at once and sets the 11-second timeout. Status 1 or 2 clears
            // the timeout before it fires.
            handler.post(queryRunnable);
            // The timeout is the only end to a run of status 3 responses on this path.
            handler.postDelayed(overtimeRunnable, 11000);
            showQueryStart();
            EmbedmentUtil2.trackPayResult("1");
        } else if (view.getId() == R.id.sdk_pay_ui_query_cancel_tv) {
            Logger2.info(TAG, "点击查询界面 取消按钮 ");
            // Both cancel buttons report 103 and close the page.
            finishWithResult(103);

        } else if (view.getId() == R.id.sdk_pay_ui_cancel_tv) {
            Logger2.info(TAG, "  点击 支付渠道页面，取消页面 ");
            finishWithResult(103);

        } else if (view.getId() == R.id.sdk_pay_ui_channe_middle_fail_vr) {
            Logger2.info(TAG, " 点击  查询渠道页面   查询失败，请重试 情况 ");
            // Presets the PayStatusEvent flag, because no slide-in runs on a retry.
            addFlag(FLAG_BEGIN_LOAD_LOADING);
            requestPayChannels();
        } else if (view.getId() == R.id.sdk_pay_ui_price_yuan_tv) {
            // 钱的右边[?]
            if (PayUiManager.getServiceUrlHandler() != null) {
                String tipUrl;
                // Uses a fixed relative path when no price tip URL is given. Nothing opens without
                // a registered service URL handler.
                if (PayStateHolder.payParam == null || TextUtils.isEmpty(PayStateHolder.payParam.getPriceTipUrl())) {
                    tipUrl = "passenger-main/agreement/payTips";
                } else {
                    tipUrl = PayStateHolder.payParam.getPriceTipUrl();
                }
                PayUiManager.getServiceUrlHandler().openServiceUrl(tipUrl);
            }
        } else if (view.getId() == R.id.iv_free_secret) {
            // performClick toggles the checkbox, so the state is read after the click. param2 is
            // "0" when it is now checked.
            freeSecretCheckBox.performClick();
            PayStateHolder.needDiscountCheck = freeSecretCheckBox.isChecked();
            Map<String, String> maps = new HashMap<>();
            maps.put("param1", PayStateHolder.payParam.getOrderNo());
            // Inverted coding: "0" means checked and "1" means unchecked.
            maps.put("param2", freeSecretCheckBox.isChecked() ? "0" : "1");
            TrackUtil2.trackEvent("E053316", null, maps);
        } else if (view.getId() == R.id.sdk_pay_ui_wx_free_secret) {
            // The background flag is set as on the confirm path, because binding also leaves the
            // app.
            startWxFreeSecretPay();
            addFlag(FLAG_APP_GOTO_BACKGROUND);
        }
    }

    private boolean canUseZhuanCheRequest() {
        // True only for bizLine 17 when zhuanCheApi and its fetchPayStatus Observable are both
        // non-null.
        boolean isNewRequest = false;
        if (PayStateHolder.payParam.getBizLine() == 17
                && zhuanCheApi != null && zhuanCheApi.fetchPayStatus() != null) {
            isNewRequest = true;
        }
        return isNewRequest;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The holder is reset even if finishWithResult already did it, so state never outlives the
        // page.
        PayStateHolder.init();

        unregisterFinishReceiver();

        if (handler != null) {
            // Removes every pending post, so delayed polling, timeout and UI tasks cannot run
            // against a destroyed page.
            handler.removeCallbacksAndMessages(null);
        }

        if (amountAnimator != null) {
            // Update listeners are removed so a running animation no longer changes the bar's
            // layout params or the list padding.
            amountAnimator.removeAllUpdateListeners();
        }
    }


    /**
     * 数据 统计信息
     */

    void trackPageOpen() {
        // F000243 is sent once per onCreate as the page-open event.
        TrackUtil2.trackPage("F000243", "");
    }

    void trackPayResult(boolean success, String errorMessage) {
        HashMap<String, String> params = new HashMap<>();
        // F000245 marks a successful channel load and F000244 a failed one. Both carry the message
        // as param1.
        params.put("param1", errorMessage);

        if (success) {
            TrackUtil2.trackEvent("F000245", "", params);
        } else {
            TrackUtil2.trackEvent("F000244", "", params);
        }
    }

    void trackQueryEvent(String event, String tip) {
        // param1 is the selected channel type, or "empty channel" when there is no selection.
        // param2 is the given tip.
        String type = "";
        if (PayStateHolder.getSelectedChannel() != null
                && PayStateHolder.getSelectedChannel().getPayChannel() != null) {
            type = PayStateHolder.getSelectedChannel().getPayChannel().getChannelType() + "";
        } else {
            type = "empty channel";
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("param1", type);
        params.put("param2", tip);
        TrackUtil2.trackEvent(event, "", params);
    }

}
