/*
 * Runs the payment screen for a finished taxi order. It shows driver and plate, fee, coupon and
 * payment method, and puts start and end markers on a map shared with the host activity. The order
 * comes from the arguments or, if absent, is loaded by the presenter; once it exists the fee is
 * requested with coupon "0", and onFeeLoaded fills in prices and the coupon label and picks a
 * default payment type. Tapping pay sends payType and couponId to the presenter, whose reply is
 * either handed to the Alipay or WeChat Pay SDK or, for balance payment, followed by a direct
 * status check. Socket broadcasts for this order and SDK success also trigger status checks, and
 * presenter callbacks route to the evaluation screen, back home, or a toast, all sharing the
 * order, payType and couponId fields.
 */
package cn.belvivo.taxi.module.pay;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.IntentUtil;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.adapter.CaocaoMapAdapter;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.netty.bean.Msg;

import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.map.MapFragmentHolder;
import cn.belvivo.common.h5.H5Launcher;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.module.pay.CouponListLoader;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.pay.PayResultCallBack;
import cn.belvivo.pay.alipay.AliPayBox;
import cn.belvivo.pay.wxpay.WxPayBox;
import cn.belvivo.common.travel.model.CouponAndMothCard;
import cn.belvivo.taxi.DTO.Coupons;
import cn.belvivo.taxi.DTO.TaxiOrder;
import cn.belvivo.taxi.R;
import cn.belvivo.taxi.config.H5UrlBuilder;
import cn.belvivo.taxi.dialog.CouponSelectDialog;
import cn.belvivo.taxi.socket.SocketCmd;
import cn.belvivo.taxi.module.evaluation.TaxiEvaluationFragment;
import cn.belvivo.taxi.module.home.TaxiHomeFragment;
import cn.belvivo.taxi.util.PriceFormatUtil;
import cn.belvivo.taxi.util.RouteUtil;

import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class TaxiPayFragment extends BaseFragment implements View.OnClickListener,
        CaocaoOnMapLoadedListener, PayResultCallBack, PayContract.PayView {

    /**
     * Read by onFeeLoaded when choosing the coupon label: at 0 the no-coupon text is shown unless
     * a coupon was applied.
     */
    int couponCount = 0;
    /**
     * Handler on the thread that builds the fragment; used to defer route fitting and the delayed
     * marker drawing after an order loads.
     */
    Handler handler = new Handler();
    /**
     * onFeeLoaded replaces 0 with 8 or 2 on the first fee result, and the pay button refuses to
     * proceed while it is still 0.
     */
    int payType = 0;//支付类型，2:支付宝，5:微信支付,8:余额支付   0:默认类型
    boolean fromMenu = false;//是否是从侧滑进入的
    /**
     * Map fragment owned by the host activity; this screen adds a load listener and markers to it
     * and clears it when going back home.
     */
    CaocaoMapFragment mapFragment;
    /**
     * Set from the arguments or by onOrderLoaded; most click handlers and presenter callbacks
     * dereference it directly.
     */
    TaxiOrder order;
    /**
     * Used to load the order when none was passed in, and again by the retry button in
     * onRequestFailed.
     */
    String orderNo;
    private View rootView;
    /**
     * Copied into the order by gotoEvaluation, so it holds the last fee the server returned.
     */
    private double payAmount = 0;//计算费用，返回给测评详情
    private TextView payTypeText;
    private TextView driverNameText;
    private TextView carNoText;
    private TextView checkText;
    private TextView totalFeeText;
    private TextView couponText;
    private TextView feeText;
    private TextView balanceText;
    private ImageView callIcon;
    private RelativeLayout balanceLayout;
    private ImageView balanceIcon;
    private ImageView typeArrowIcon;
    /**
     * Bottom sheet for choosing Alipay or WeChat Pay; rebuilt each time it is opened while not
     * showing.
     */
    private Dialog payTypeDialog;
    /**
     * Shown while a pay request is in flight; dismissed by onPayBalanceResult, startThirdPartyPay
     * or onOrderFailed.
     */
    Dialog loadingDialog;
    private CouponSelectDialog couponDialog;
    private Coupons coupons = new Coupons();
    private List<CouponAndMothCard> couponList = new ArrayList<>();
    private View topView;
    private View bottomView;
    private CaocaoMap caocaoMap;
    private CouponListLoader<CouponAndMothCard> couponPresenter;
    /**
     * Starts at 0; set by the coupon dialog and then overwritten from each fee response, where a
     * positive id means a coupon was applied, -1 means one was declined and -2 means none is
     * usable.
     */
    private long couponId;

    /**
     * Delegates to createPresenter, so overriding that method replaces the presenter used by every
     * cast below.
     */
    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Every cast of mPresenter to PayContract.PayPresenter in this class relies on the object
     * returned here.
     */
    protected PayContract.PayPresenter createPresenter() {
        return new EstimatePresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //PV埋点
        SendDataUtil.show("H181161", null,
                AppConfig.getCurrentLocation() == null ? null : AppConfig.getCurrentLocation().getLng(),
                AppConfig.getCurrentLocation() == null ? null : AppConfig.getCurrentLocation().getLat(), null);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        readArguments();
    }

    /**
     * The host activity must implement MapFragmentHolder or the cast throws. Registering the
     * listener leads to onMapLoaded, which draws markers once the map is ready.
     */
    private void bindMapFragment() {
        CaocaoMapFragment mapFragment = ((MapFragmentHolder) _mActivity).getMapFragment();
        if (mapFragment != null && (mapFragment instanceof CaocaoMapFragment)) {
            this.mapFragment = mapFragment;
            this.mapFragment.addOnMapLoadedListener(this);
        }
    }

    /**
     * Draws only when onMapLoaded has set caocaoMap; it is reached from onMapLoaded when an order
     * already exists, or 500 ms after onOrderLoaded.
     */
    private void showRouteAndMarkers() {
        if (caocaoMap != null) {
            CaocaoLatLng fromLatlng = new CaocaoLatLng(order.getStartLt(), order.getStartLg());
            CaocaoLatLng endLatlng = new CaocaoLatLng(order.getEndLt(), order.getEndLg());
            // Marker failures are caught and printed, so the camera still fits the route even if
            // icons cannot be created.
            try {
                CaocaoMapAdapter mapAdapter = CCMap.getInstance();
                CaocaoMarkerOptions startOption = mapAdapter.createMarkerOption();
                // Anchor 0.5, 0.5 centres the icon on the coordinate instead of hanging it from
                // its bottom edge.
                startOption.position(fromLatlng).anchor(0.5f, 0.5f);
                startOption.icon(mapAdapter.createBitmapDescriptorFactoryOption().fromResource(R.mipmap.taxi_trip_icon_start));
                caocaoMap.addMarker(startOption);

                CaocaoMarkerOptions endOption = mapAdapter.createMarkerOption();
                endOption.position(endLatlng).anchor(0.5f, 0.5f);
                endOption.icon(mapAdapter.createBitmapDescriptorFactoryOption().fromResource(R.mipmap.taxi_trip_icon_end));
                caocaoMap.addMarker(endOption);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Posting queues the fit behind the current message; the same 350 is passed as in the
            // location-button handler.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    RouteUtil.fitRoute(new CaocaoLatLng(order.getStartLt(), order.getStartLg()),
                            new CaocaoLatLng(order.getEndLt(), order.getEndLg()), mapFragment, 350);
                }
            });
        }
    }

    /**
     * The fragment must be created with an arguments bundle, or getArguments() returns null and
     * these reads throw. With no serialized order, only the order number is known, so the order is
     * fetched and onOrderLoaded continues the setup.
     */
    private void readArguments() {
        order = (TaxiOrder) getArguments().getSerializable("key_order");
        orderNo = getArguments().getString("key_order_no");
        fromMenu = getArguments().getBoolean("key_is_from_menu");
        if (order == null) {
            ((PayContract.PayPresenter) mPresenter).loadOrder(orderNo);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // A non-clickable root does not consume touches on its empty areas, so they can reach
        // views drawn beneath this fragment.
        getView().setClickable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
                             Bundle savedInstanceState) {
        // With a null parent, the root's layout params from the XML are not applied.
        rootView = inflater.inflate(R.layout.taxi_frg_pay, null);
        // Views must be bound before showOrderInfo writes into them; when the order came from the
        // arguments, the fee is requested at once with coupon "0".
        bindViews();
        bindMapFragment();
        if (order != null) {
            showOrderInfo();
            ((PayContract.PayPresenter) mPresenter).calculateFee(order.getOrderNo(), "0");
        }

        return rootView;
    }

    /**
     * The balance row gets no listener here; onFeeLoaded attaches one only when the server says
     * balance can be used.
     */
    private void bindViews() {
        payTypeText = (TextView) rootView.findViewById(R.id.pay_tv_paytype);
        driverNameText = (TextView) rootView.findViewById(R.id.pay_tv_name);
        carNoText = (TextView) rootView.findViewById(R.id.pay_tv_carno);
        checkText = (TextView) rootView.findViewById(R.id.pay_tv_check);
        callIcon = (ImageView) rootView.findViewById(R.id.pay_iv_call);
        totalFeeText = (TextView) rootView.findViewById(R.id.pay_tv_total_fee);
        balanceLayout = (RelativeLayout) rootView.findViewById(R.id.pay_rl_balance);
        typeArrowIcon = (ImageView) rootView.findViewById(R.id.pay_iv_typearrow);
        balanceIcon = (ImageView) rootView.findViewById(R.id.pay_iv_balance);
        balanceText = (TextView) rootView.findViewById(R.id.pay_tv_balance);
        feeText = (TextView) rootView.findViewById(R.id.pay_tv_fee);
        couponText = (TextView) rootView.findViewById(R.id.pay_tv_coupon);

        rootView.findViewById(R.id.pay_rl_count).setOnClickListener(this);
        rootView.findViewById(R.id.pay_iv_location).setOnClickListener(this);
        rootView.findViewById(R.id.pay_rl_coupon).setOnClickListener(this);
        rootView.findViewById(R.id.pay_iv_nvbback).setOnClickListener(this);
        rootView.findViewById(R.id.pay_rl_typeselected).setOnClickListener(this);

        checkText.setOnClickListener(this);
        callIcon.setOnClickListener(this);
    }

    /**
     * Also registers socketReceiver, which onDestroy unregisters. On Android 13 and later an
     * export flag is required, and RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this
     * app.
     */
    private void showOrderInfo() {
        driverNameText.setText(order.getDriverName());
        carNoText.setText(order.getPlateNo());

        IntentFilter filter = new IntentFilter();
        filter.addAction("action_socket_revice");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(socketReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(socketReceiver, filter);
        }
    }

    /**
     * One listener serves both the screen's views and the pay-type bottom sheet, telling them
     * apart by view id.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pay_iv_nvbback) {  //回到首页
            goBack();
        } else if (v.getId() == R.id.pay_rl_typeselected) {  //显示支付方式底部弹框
            showPayTypeDialog();
        } else if (v.getId() == R.id.pay_rl_alipay) {  //显示选择支付宝支付的方式
            payTypeText.setText(getResources().getString(R.string.alipay));
            payTypeText.setTextColor(getResources().getColor(R.color.taxi_green));
            balanceText.setTextColor(getResources().getColor(R.color.taxi_gray_one));
            balanceIcon.setImageResource(R.mipmap.common_icon_select_small_select);
            typeArrowIcon.setImageResource(R.mipmap.common_icon_select_small_selected);
            if (payTypeDialog != null && payTypeDialog.isShowing()) {
                payTypeDialog.dismiss();
            }
            payType = 2;
        } else if (v.getId() == R.id.pay_rl_wechat) {//显示选择微信支付的方式
            payTypeText.setText(getResources().getString(R.string.wechatpay));
            payTypeText.setTextColor(getResources().getColor(R.color.taxi_green));
            balanceText.setTextColor(getResources().getColor(R.color.taxi_gray_one));
            balanceIcon.setImageResource(R.mipmap.common_icon_select_small_select);
            typeArrowIcon.setImageResource(R.mipmap.common_icon_select_small_selected);
            if (payTypeDialog != null && payTypeDialog.isShowing()) {
                payTypeDialog.dismiss();
            }
            payType = 5;
        } else if (v.getId() == R.id.pay_rl_balance) {//显示选择余额支付的方式
            payType = 8;
            payTypeText.setTextColor(getResources().getColor(R.color.taxi_gray_one));
            balanceText.setTextColor(getResources().getColor(R.color.taxi_green));
            typeArrowIcon.setImageResource(R.mipmap.common_icon_select_small_select);
            balanceIcon.setImageResource(R.mipmap.common_icon_select_small_selected);
        } else if (v.getId() == R.id.pay_tv_close) {//隐藏支付方式的底部弹框
            if (payTypeDialog != null && payTypeDialog.isShowing()) {
                payTypeDialog.dismiss();
            }

        } else if (v.getId() == R.id.pay_tv_check) {//去支付
            SendDataUtil.click("H181166", null,
                    AppConfig.getCurrentLocation() == null ? null : AppConfig.getCurrentLocation().getLng(),
                    AppConfig.getCurrentLocation() == null ? null : AppConfig.getCurrentLocation().getLat(), null);
            if (feeText.getText().toString().contains("--.--")) {
                ((PayContract.PayPresenter) mPresenter).calculateFee(order.getOrderNo(), "0");//计算费用
            } else if (payType == 0) {
                ToastUtil.showMessage(getResources().getString(R.string.choose_payment));
            } else {
                // payType and couponId are sent as decimal strings, e.g. balance payment with a
                // declined coupon sends "8" and "-1". The loading dialog stays up until a pay
                // callback dismisses it.
                loadingDialog = DialogUtil.makeLoadingDialog(getActivity(), getString(R.string.loading), false);
                loadingDialog.show();
                ((PayContract.PayPresenter) mPresenter).pay(order.getOrderNo(), "" + payType, "" + couponId);//支付
            }
        } else if (v.getId() == R.id.pay_iv_call) {  //给司机打电话
            // Shows the driver's number in a confirm dialog; dialing starts only from the
            // right-hand button.
            DialogUtil.show(getActivity(),
                    order.getPhone(),
                    getResources().getString(R.string.cancel),
                    getResources().getString(R.string.call),
                    new DialogUtil.ClickListener() {
                        @Override
                        public void onRightClicked() {
                            startActivity(IntentUtil.getDialIntent(order.getPhone()));
                        }
                    });


        } else if (v.getId() == R.id.pay_rl_coupon) { //选择优惠券
            showCouponDialog();
        } else if (v.getId() == R.id.pay_rl_count) { //显示消费明细
            // Opens the fee-detail page built from this order's number.
            H5Launcher.open(H5UrlBuilder.buildOrderUrl(order.getOrderNo()), true);
        } else if (v.getId() == R.id.pay_iv_location) {
            // Refits the camera to the start and end points with the same 350 used after loading.
            RouteUtil.fitRoute(new CaocaoLatLng(order.getStartLt(), order.getStartLg()),
                    new CaocaoLatLng(order.getEndLt(), order.getEndLg()), mapFragment, 350);
        }
    }

    /**
     * 展示优惠券底部弹框
     */
    private void showCouponDialog() {
        // A new dialog is built each time, so it opens with the current couponId; on selection the
        // id is stored and the fee recalculated with it, and onFeeLoaded then takes couponId from
        // the server reply.
        if (couponDialog == null || !couponDialog.isShowing()) {
            if (couponDialog != null) {
                couponDialog.dismiss();
            }
            couponDialog = new CouponSelectDialog(getActivity(), couponId, order.getOrderNo(),
                    new CouponSelectDialog.OnCouponSelectedListener() {
                        @Override
                        public void onCouponSelected(long couponId, int couponTotalCount) {
                            TaxiPayFragment.this.couponId = couponId;
                            // Declining a coupon updates the text and recomputes the fee without a
                            // coupon, so the amount shown matches what is paid.
                            if (couponId == -1) {//不使用优惠券
                                couponText.setTextColor(Color.parseColor("#696970"));
                                couponText.setText(getString(R.string.have) + couponTotalCount + getString(R.string.coupon_available));
                                ((PayContract.PayPresenter) mPresenter).calculateFee(order.getOrderNo(), couponId + "");
                            } else {
                                ((PayContract.PayPresenter) mPresenter).calculateFee(order.getOrderNo(), couponId + "");
                            }
                        }
                    });
            couponDialog.show();

        }
    }

    /**
     * 选择支付方式底部弹框
     */
    private void showPayTypeDialog() {
        // Nothing happens while the sheet is already showing. The current choice is marked:
        // payType 2 ticks Alipay, 5 ticks WeChat Pay, and 0 or 8 ticks neither.
        if (payTypeDialog == null || !payTypeDialog.isShowing()) {
            payTypeDialog = new Dialog(_mActivity, belvivo.cccx.ui.ui.R.style.birthday_Dialog);
            Window window = payTypeDialog.getWindow();
            window.setWindowAnimations(belvivo.cccx.ui.ui.R.style.animstyle_cccx_ui_special_dialog);
            window.setGravity(Gravity.BOTTOM);
            // Width is the full display width, so the sheet spans the bottom edge.
            LinearLayout.LayoutParams wl = new LinearLayout.LayoutParams(window.getWindowManager()
                    .getDefaultDisplay().getWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
            View showView = View.inflate(_mActivity.getApplicationContext(), R.layout.taxi_layout_pay_bottom, null);
            payTypeDialog.setContentView(showView, wl);
            // Views are looked up through the window after setContentView, and all clicks go to
            // onClick.
            window.findViewById(R.id.pay_tv_close).setOnClickListener(this);
            window.findViewById(R.id.pay_rl_wechat).setOnClickListener(this);
            window.findViewById(R.id.pay_rl_alipay).setOnClickListener(this);
            if (payType == 2) {
                ((ImageView) window.findViewById(R.id.pay_tv_alipayselected)).setImageResource(R.mipmap.common_icon_select_small_selected);
                ((ImageView) window.findViewById(R.id.pay_tv_wechatselected)).setImageResource(R.mipmap.common_icon_select_small_select);
            } else if (payType == 5) {
                ((ImageView) window.findViewById(R.id.pay_tv_alipayselected)).setImageResource(R.mipmap.common_icon_select_small_select);
                ((ImageView) window.findViewById(R.id.pay_tv_wechatselected)).setImageResource(R.mipmap.common_icon_select_small_selected);
            } else {
                ((ImageView) window.findViewById(R.id.pay_tv_alipayselected)).setImageResource(R.mipmap.common_icon_select_small_select);
                ((ImageView) window.findViewById(R.id.pay_tv_wechatselected)).setImageResource(R.mipmap.common_icon_select_small_select);
            }
            payTypeDialog.show();
        }
    }

    /**
     * Restores the app-wide status-bar style. unregisterReceiver throws IllegalArgumentException
     * if the receiver was never registered, for example when the order never loaded, which the
     * catch absorbs.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            ImmersionBar.with(this).statusBarDarkFont(AppConfig.isStatusBarDarkFont()).init();
            getActivity().unregisterReceiver(socketReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back is always consumed and handled like the back arrow.
     */
    @Override
    public boolean onBackPressedSupport() {
        goBack();
        return true;
    }

    /**
     * Logs the tap. When opened from the side menu the whole activity finishes; otherwise the
     * shared map is cleared and the stack pops back to TaxiHomeFragment.
     */
    private void goBack() {
        SendDataUtil.click("H181161", null,
                AppConfig.getCurrentLocation() == null ? null : AppConfig.getCurrentLocation().getLng(),
                AppConfig.getCurrentLocation() == null ? null : AppConfig.getCurrentLocation().getLat(), null);
        if (fromMenu) {
            getActivity().finish();
        } else {
            mapFragment.clear(true);
            popTo(TaxiHomeFragment.class, false);
        }
    }


    /**
     * Rechecks with the flag true, the same value onSucceed passes after an SDK payment.
     */
    @Override
    public void refreshOrderStatus() {
        ((PayContract.PayPresenter) mPresenter).checkPayStatus(order.getOrderNo(), true);
    }

    /**
     * Code 30008 opens the evaluation screen; any other code only shows the message.
     */
    @Override
    public void onOrderError(String msg, int code) {
        if (code == 30008) {//需要跳转到评价界面
            gotoEvaluation();
        } else {
            ToastUtil.showMessage(msg);
        }
    }

    /**
     * Reacts only to pay-status commands whose orderNo matches this order, then asks the presenter
     * to verify with the flag false. It is registered only after order is set, so order is
     * non-null here.
     */
    BroadcastReceiver socketReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("action_socket_revice".equals(action)) {
                Msg msg = intent.getParcelableExtra("SOCKET_MSG");
                if (msg.getCmd() == SocketCmd.CMD_PAY_STATUS) {
                    // The message content is parsed as JSON; a message without orderNo is ignored.
                    JSONObject object = JSONObject.parseObject(msg.getContent());
                    if (object.containsKey("orderNo") && order.getOrderNo().equals(object.getString("orderNo"))) {
                        ((PayContract.PayPresenter) mPresenter).checkPayStatus(order.getOrderNo(), false);
                    }
                }
            }
        }
    };


    /**
     * Caches payAmount and shows it. The total fee is shown only when larger, e.g. totalFee 30 and
     * payAmount 25 shows 30, while equal values blank it. The coupon label follows couponId:
     * positive shows realCounponAmount in green, -2 or a zero count shows no coupon, and -1 with a
     * count shows how many are available.
     */
    @Override
    public void onFeeLoaded(JSONObject feeobj) {
        payAmount = feeobj.getDoubleValue("payAmount");
        feeText.setText(PriceFormatUtil.format(feeobj.getDoubleValue("payAmount")));
        if (feeobj.containsKey("totalFee") && feeobj.getDoubleValue("totalFee") > payAmount) {
            totalFeeText.setText(PriceFormatUtil.format(feeobj.getDoubleValue("totalFee")));
        } else {
            totalFeeText.setText("");
        }
        // Paying is enabled only after a successful fee result.
        checkText.setEnabled(true);  //计算费用成功后checkText（去支付）可以使用
        couponId = feeobj.getLongValue("couponId");
        if (couponId > 0) {
            couponText.setText(Html.fromHtml(getString(R.string.coupon_deduction) + "<font color='#00BB2C'>" + PriceFormatUtil.format(
                    feeobj.getDoubleValue("realCounponAmount")) + "</font>"));
        } else if (couponId == -2 || couponCount == 0) {// 没有可用优惠券
            couponText.setText(getResources().getString(R.string.no_coupon));
            couponText.setTextColor(Color.parseColor("#696970"));
        } else if (couponId == -1 && couponCount > 0) {//有优惠券，但未使用
            couponText.setTextColor(Color.parseColor("#696970"));
            couponText.setText(getString(R.string.have) + couponCount + getString(R.string.coupon_available));
        }
        // On later recalculations the user's choice is kept unless balance is chosen and no longer
        // allowed.
        if (payType == 0) {//如果是默认支付类型，判断余额是否可用，如可用就使用余额支付，不可用就使用支付宝支付
            if (feeobj.getBooleanValue("useBalance")) {
                payType = 8;
                balanceText.setText(getResources().getString(R.string.balance_payment) + PriceFormatUtil.format(payAmount));
                typeArrowIcon.setImageResource(R.mipmap.common_icon_select_small_select);
                balanceIcon.setImageResource(R.mipmap.common_icon_select_small_selected);
                // Attaching the listener here is what makes the balance row selectable.
                balanceLayout.setOnClickListener(this);
                payTypeText.setTextColor(getResources().getColor(R.color.taxi_gray_one));
                balanceText.setTextColor(getResources().getColor(R.color.taxi_green));
            } else {
                payType = 2;
                balanceText.setText(getResources().getString(R.string.lack_of_balance));
                balanceIcon.setImageResource(R.mipmap.common_icon_select_small_select);
                // Hidden rather than removed, so the row keeps its layout.
                balanceIcon.setVisibility(View.INVISIBLE);
                typeArrowIcon.setImageResource(R.mipmap.common_icon_select_small_selected);
                payTypeText.setTextColor(getResources().getColor(R.color.taxi_green));
                balanceText.setTextColor(getResources().getColor(R.color.taxi_gray_one));
            }

        } else {//已选择支付方式，判断余额是否可用
            if (feeobj.getBooleanValue("useBalance")) { //余额可用
                balanceText.setText(getResources().getString(R.string.balance_payment) + PriceFormatUtil.format(payAmount));
                balanceLayout.setOnClickListener(this);
            } else {//余额不可用
                balanceText.setText(getResources().getString(R.string.lack_of_balance));
                // Removing the listener stops the row from being chosen while balance is
                // insufficient.
                balanceLayout.setOnClickListener(null);
                // A chosen balance payment falls back to Alipay when the new fee makes balance
                // unusable.
                if (payType == 8) {
                    payType = 2;
                    payTypeText.setText(getResources().getString(R.string.alipay));
                    balanceIcon.setImageResource(R.mipmap.common_icon_select_small_select);
                    typeArrowIcon.setImageResource(R.mipmap.common_icon_select_small_selected);
                    payTypeText.setTextColor(getResources().getColor(R.color.taxi_green));
                    balanceText.setTextColor(getResources().getColor(R.color.taxi_gray_one));
                }

            }
        }
    }

    @Override
    public void onCouponsLoaded(List<CouponAndMothCard> couponList) {

    }

    @Override
    public void onCouponsEmpty() {

    }

    /**
     * Dismisses loading, then dispatches on payType: third-party types hand the order string to an
     * SDK with this as the result callback, and balance goes straight to a status check with the
     * flag false.
     */
    @Override
    public void onPayBalanceResult(String orderString) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (payType == 2) {//支付宝支付
            AliPayBox.newInstance().pay(getActivity(), orderString, this);
        } else if (payType == 5) {//微信支付
            WxPayBox.newInstance().pay(getActivity(), orderString, this);
        } else if (payType == 8) {//余额支付不需要再次跳转支付宝或微信支付，但是还要调用支付状态
            ((PayContract.PayPresenter) mPresenter).checkPayStatus(order.getOrderNo(), false);
        }
    }

    /**
     * Status 7 opens the evaluation screen. Otherwise the not-updated toast appears only once a
     * payment was started or when paying by balance; other cases stay silent.
     */
    @Override
    public void onOrderStatusError(int orderStatus, boolean hasStartedPay) {
        if (orderStatus == 7) {//需要跳转到评价界面
            gotoEvaluation();
        } else if (hasStartedPay) {
            ToastUtil.showMessage(getResources().getString(R.string.order_not_updated));
        } else if (payType == 8) {//余额支付时提示订单信息未更新
            ToastUtil.showMessage(getResources().getString(R.string.order_not_updated));
        }
    }

    @Override
    public void onUpdateFailed(String msg, boolean hasStartedPay) {
        // The failure is shown only once a payment was started; otherwise it is ignored.
        if (hasStartedPay) {
            ToastUtil.showMessage(getString(R.string.order_update_failed));
        }
    }

    /**
     * Called by the payment SDK through PayResultCallBack when payment fails.
     */
    @Override
    public void onFail() {
        ToastUtil.showMessage(getString(R.string.pay_failure));
    }

    /**
     * Like onPayBalanceResult but for third-party methods only; with payType 8 or 0 nothing
     * happens after the dialog closes.
     */
    @Override
    public void startThirdPartyPay(String orderInfo) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (payType == 2) {//支付宝支付
            AliPayBox.newInstance().pay(getActivity(), orderInfo, this);
        } else if (payType == 5) {//微信支付
            WxPayBox.newInstance().pay(getActivity(), orderInfo, this);
        }
    }

    @Override
    public void onNeedCheckOrderPayStatus() {
    }

    /**
     * SDK success alone does not navigate: the chosen method is saved on the order and the server
     * status is rechecked, whose callbacks decide what comes next.
     */
    @Override
    public void onSucceed(String payWay) {
        order.setPayMethod(payType);
        ((PayContract.PayPresenter) mPresenter).checkPayStatus(order.getOrderNo(), true);
    }

    @Override
    public void onCancel(String payWay) {//用户取消了支付
        ToastUtil.showMessage(getString(R.string.been_cancelled));
    }

    /**
     * Ignored once detached. Registers the receiver, requests the fee with coupon "0", and draws
     * markers 500 ms later, which does nothing if the map has not loaded by then, leaving
     * onMapLoaded to draw them.
     */
    @Override
    public void onOrderLoaded(TaxiOrder order) {
        if (getActivity() != null) {
            this.order = order;
            showOrderInfo();
            ((PayContract.PayPresenter) mPresenter).calculateFee(this.order.getOrderNo(), "0");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showRouteAndMarkers();
                }
            }, 500);
        }

    }

    @Override
    public void onRequestFailed(String msg, int requestType) {
        if (getActivity() != null) {
            DialogUtil.showSingle(getActivity(), getResources().getString(R.string.network_poor_request_failed),
                    getResources().getString(R.string.retry), new DialogUtil.SingleClickListener() {
                        @Override
                        public void onClicked() {
                            ((PayContract.PayPresenter) mPresenter).loadOrder(orderNo);
                        }
                    });
        }
    }

    /**
     * Code 30008 opens evaluation; 30021 switches the home fragment to page 1, if present, and
     * pops back to it; anything else offers a retry that recalculates the fee with coupon "0".
     */
    public void onOrderDetailError(String msg, int orderStatus) {
        if (getActivity() != null) {
            if (orderStatus == 30008) {//需要跳转到评价界面
                gotoEvaluation();
            } else if (orderStatus == 30021) {//回到首页
                TaxiHomeFragment home = findFragment(TaxiHomeFragment.class);
                if (home != null) {
                    home.switchPage(1);
                }
                popTo(TaxiHomeFragment.class, false);
            } else {
                DialogUtil.showSingle(getActivity(), getResources().getString(R.string.network_poor_request_failed),
                        getResources().getString(R.string.retry), new DialogUtil.SingleClickListener() {
                            @Override
                            public void onClicked() {
                                ((PayContract.PayPresenter) mPresenter).calculateFee(order.getOrderNo(), "0");
                            }
                        });
            }
        }
    }


    /**
     * Lets the presenter close the coupon sheet when it is showing.
     */
    @Override
    public void dismissCouponDialog() {
        if (couponDialog != null && couponDialog.isShowing()) {
            couponDialog.dismiss();
        }
    }

    /**
     * Dismisses loading first, then routes like onOrderDetailError except that other failures show
     * the server message instead of a retry dialog.
     */
    @Override
    public void onOrderFailed(String msg, int orderStatus) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (orderStatus == 30008) {//需要跳转到评价界面
            gotoEvaluation();
        } else if (orderStatus == 30021) {//回到首页
            TaxiHomeFragment home = findFragment(TaxiHomeFragment.class);
            if (home != null) {
                home.switchPage(1);
            }
            popTo(TaxiHomeFragment.class, false);
        } else {
            ToastUtil.showMessage(msg);
        }
    }

    /**
     * Copies the last fee into the order and passes it with the fromMenu flag to the evaluation
     * screen, started on top of this fragment.
     */
    public void gotoEvaluation() {
        order.setPayFee(payAmount);
        TaxiEvaluationFragment evaluation = new TaxiEvaluationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_order", order);
        bundle.putSerializable("key_is_from_menu", fromMenu);
        evaluation.setArguments(bundle);
        extraTransaction().start(evaluation);
    }

    /**
     * Runs once the shared map is ready: keeps the map, turns off the my-location layer, and draws
     * the route if the order is already known.
     */
    @Override
    public void onMapLoaded() {
        caocaoMap = mapFragment.getMap();
        mapFragment.setMyLocationEnable(false);
        if (order != null) {
            showRouteAndMarkers();
        }
    }


}
