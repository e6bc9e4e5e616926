/*
 * Runs the trip payment screen. It loads the bill for the order number passed in the arguments,
 * draws the route on a shared map, lets the rider add an optional extra fee and pick a payment
 * channel, then submits the payment through PayPresenter. The presenter reports back through the
 * public methods such as showBillDetail, startPay, showPayError and openEvaluate. Three layouts
 * share one area (the pay view, a loading layout that polls payment status, and an error layout),
 * and the show methods switch between them. hasPayResult and isPayable carry state between the
 * payment SDK callbacks, onResume and error handling.
 */
package cn.belvivo.business.module.pay;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;

import cn.belvivo.business.BusinessBaseFragment;
import cn.belvivo.business.R;
import cn.belvivo.business.dialog.FeeInputPopup;
import cn.belvivo.business.dto.event.EvaluateStateEvent;
import cn.belvivo.business.dto.response.BillDetail;
import cn.belvivo.business.dto.response.OrderDetails;
import cn.belvivo.business.dto.response.PayError;
import cn.belvivo.business.module.map.MapFitHelper;
import cn.belvivo.business.module.evaluate.EvaluateFragment;
import cn.belvivo.business.utils.AnimationUtils;
import cn.belvivo.business.utils.MoneyUtils;
import cn.belvivo.business.view.DriverInfoView;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.h5.H5Launcher;
import cn.belvivo.common.views.LoadingView;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.pay.PayResultCallBack;
import cn.belvivo.pay.PayUtils;

import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;

public class PayFragement extends BusinessBaseFragment {

    /**
     * Bundle key that newInstance writes the order number under and initArguments reads it back
     * from.
     */
    private static final String ORDER_NO_KEY = "ORDERNO";
    private TextView balanceText;
    private TextView aliText;
    private TextView wechatText;
    private TextView priceText;
    private LoadingView submitView;
    private String orderNo;
    private DriverInfoView driverInfoView;
    private View bottomView;
    /**
     * Extra fee chosen by the rider, stored as 100 times the whole number typed into the fee
     * popup; 0 means no extra fee.
     */
    private int fee;
    private View payTypeView;
    private TextView feeText;
    private View transparentView;
    private TextView companyText;
    private BillDetail billDetail;
    /**
     * Channel code: 8 is set by the balance view, 2 by tv_pay_ali and 5 by tv_pay_wechat, and 0
     * means nothing is chosen yet. startPay acts only on 2 and 5.
     */
    private int payType;
    private PointsLoadingView loadingView;
    private CaocaoMapFragment mapFragment;
    private MapFitHelper mapRouteHelper;
    private View loadingLayout;
    private View errorLayout;
    private FeeInputPopup feePopup;
    private View payAgainView;
    /**
     * Shared by every call to newInstance and cleared in onDestroy, so repeated calls reuse one
     * fragment and only replace its arguments.
     */
    private static PayFragement instance;
    private boolean hasPayResult; // 防止 两次回调 状态反复，onResume 和 OnSucceed 等交替执行
    private boolean isPayable = true; // 当发生错误时，如果是可支付，则表明是网络等系统问题，不可支付表明支付成功了，应该跳转

    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected void initArguments(Bundle argumentsBundle) {
        orderNo = argumentsBundle.getString(ORDER_NO_KEY);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.business_frg_pay;
    }

    @Override
    protected void initOthers() {
        setTitle(getString(R.string.business_pay_fee));
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Posted each time the screen becomes visible, before the map is prepared.
        EventBus.getDefault().post(new EvaluateStateEvent().setSuccess(true));

        mapFragment = getMapAndClear();

        mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {

            @Override
            public void onMapLoaded() {
                // On the first map load the helper is built, the my-location display is turned off
                // and showRoute gets true. Later loads reuse the helper and pass false.
                if (mapRouteHelper == null) {
                    mapFragment.setMyLocationEnable(false);
                    mapRouteHelper = new MapFitHelper(new MapFitHelper.MapFitListener() {
                        @Override
                        public void onFit() {
                            updateMapPadding();
                        }
                    });
                    mapRouteHelper.showRoute(mapFragment, orderNo, true);
                } else {
                    mapRouteHelper.showRoute(mapFragment, orderNo, false);
                }
            }
        });
    }

    /**
     * Pads the route fit by 10dp, 10dp and 90dp, plus the bottom panel's measured height and 10dp,
     * so the route stays clear of the panel. Before layout that measured height is 0.
     */
    private void updateMapPadding() {
        if (mapRouteHelper != null) {
            mapRouteHelper.fitBounds(mapFragment, SizeUtil.dpToPx(10, getContext()),
                SizeUtil.dpToPx(10, getContext()), SizeUtil.dpToPx(90, getContext()),
                bottomView.getMeasuredHeight() + SizeUtil.dpToPx(10, getContext()));
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Clears the shared map when the screen is hidden, so the next visible pass redraws the
        // route.
        getMapAndClear().clear(true);
    }

    @Override
    protected void initData() {
        setClickListeners(findView(R.id.location), balanceText, aliText, wechatText,
            findView(R.id.pay_line_price), feeText, submitView, loadingView, payAgainView,
            findView(R.id.tv_pay_timeout_try), findView(R.id.tv_no_payed),
            findView(R.id.tv_is_payed));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadBillDetail();
    }

    private void loadBillDetail() {
        // hideLoading switches this same view to its error state, and tapping it (pl_loading_view)
        // calls this method again.
        loadingView.startAnimation();
        ((PayPresenter) mPresenter).fetchBillDetail(orderNo);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews() {
        balanceText = (TextView) findView(R.id.tv_pay_balance);
        transparentView = findView(R.id.transparent_view);
        driverInfoView = (DriverInfoView) findView(R.id.driverinfo_view);
        aliText = (TextView) findView(R.id.tv_pay_ali);
        wechatText = (TextView) findView(R.id.tv_pay_wechat);
        priceText = (TextView) findView(R.id.pay_tv_price);
        submitView = (LoadingView) findView(R.id.tv_pay_btn_submit);
        feeText = (TextView) findView(R.id.tv_pay_fee);
        bottomView = findView(R.id.bottom_view);
        payTypeView = findView(R.id.pay_type);
        companyText = (TextView) findView(R.id.tv_pay_com);
        loadingView = (PointsLoadingView) findView(R.id.pl_loading_view);
        loadingLayout = findView(R.id.ll_pay_loading);
        errorLayout = findView(R.id.fl_pay_error);
        payAgainView = findView(R.id.tv_pay_again);
    }

    @Override
    public void onStart() {
        super.onStart();
        getView().setClickable(false);
    }

    @Override
    public void onClick(View v) {
        // Each channel view clears the other two selections first, so only one is selected and
        // payType matches it.
        if (v.getId() == R.id.tv_pay_balance) {
            clearPaySelection();
            v.setSelected(true);
            payType = 8;
        } else if (v.getId() == R.id.tv_pay_ali) {
            clearPaySelection();
            v.setSelected(true);
            payType = 2;
        } else if (v.getId() == R.id.tv_pay_wechat) {
            clearPaySelection();
            v.setSelected(true);
            payType = 5;
        } else if (v.getId() == R.id.location) {
            updateMapPadding();
        } else if (v.getId() == R.id.pay_line_price) {
            // Passes fee in its stored form, so an extra fee of 5 is sent as fee=500.
            H5Launcher.open("offical/fee/view?orderNo=" + orderNo + "&fee=" + fee, true);
        } else if (v.getId() == R.id.tv_pay_fee) {
            showFeeDialog();
        } else if (v.getId() == R.id.tv_pay_btn_submit) {
            // Clears any earlier "already paid" answer from tv_is_payed, so a later showPayError
            // shows the retry layout. This branch reads billDetail, so it relies on showBillDetail
            // having run.
            isPayable = true;
            ((PayPresenter) mPresenter).submitPay(orderNo, String.valueOf(fee), String.valueOf(payType),
                String.valueOf(billDetail.getOrderVO().getOwner()),
                String.valueOf(billDetail.getBizBillInfoVO().getBizFee()),
                String.valueOf(billDetail.getBizBillInfoVO().getPersonalFee()));
        } else if (v.getId() == R.id.pl_loading_view) {
            loadBillDetail();
        } else if (v.getId() == R.id.tv_pay_again) {
            showPayView();
        } else if (v.getId() == R.id.tv_pay_timeout_try) {
            showPayView();
        } else if (v.getId() == R.id.tv_no_payed) {
            showPayView();
        } else if (v.getId() == R.id.tv_is_payed) {
            // The rider says the payment went through. isPayable false makes a later showPayError
            // show the time-out layout, and showPayLoading starts polling the status.
            isPayable = false;
            showPayLoading();
        }
    }

    private void showFeeDialog() {
        // Drops a cached popup built for a different bottom panel height, so the popup is rebuilt
        // to match the current layout.
        if (feePopup != null && feePopup.getPopupHeight() != bottomView.getHeight()) {
            feePopup = null;
        }
        if (feePopup == null) {
            feePopup = new FeeInputPopup(getActivity(), fee, bottomView.getHeight());
            feePopup.setOnFeeChangeListener(new FeeInputPopup.OnFeeChangeListener() {
                @Override
                public void onFeeChanged(int maskFee) {
                    // Zero means no extra fee: the label shows the free text and the channel list
                    // may collapse.
                    if (maskFee == 0) {
                        fee = maskFee;
                        feeText.setText(getString(R.string.business_free));
                        hidePayTypeView();
                        refreshSubmitText();
                    } else {
                        showPayTypeView();
                        // Example: typing 5 stores fee 500, the label shows "5" plus the currency
                        // text, and the price line below shows totalFee + 500.
                        fee = 100 * maskFee;
                        feeText.setText(maskFee + getString(R.string.business_money));
                        refreshSubmitText();
                    }
                    priceText.setText(MoneyUtils.format(billDetail.getBillInfoVO().getTotalFee() + fee));
                    hideSoftInput();
                }
            });
        }
        if (!feePopup.isShowing()) {
            feePopup.show();
        }
    }

    private void showPayTypeView() {
        // Expands only when hidden. The target height is 2 plus three times
        // business_pay_type_height, the same value hidePayTypeView collapses by.
        if (!payTypeView.isShown()) {
            AnimationUtils.expandView(
                payTypeView,
                2 + 3 * getContext().getResources().getDimension(R.dimen.business_pay_type_height));
        }
    }

    private void hidePayTypeView() {
        // Keeps the channel list open while a personal fee still has to be paid, even when the
        // extra fee is zero.
        if (payTypeView.isShown() && billDetail.getBizBillInfoVO().getPersonalFee() <= 0) {
            AnimationUtils.collapseView(
                payTypeView,
                2 + 3 * getContext().getResources().getDimension(R.dimen.business_pay_type_height));
        }
    }

    private void clearPaySelection() {
        balanceText.setSelected(false);
        aliText.setSelected(false);
        wechatText.setSelected(false);
    }

    protected PayPresenter createPresenter() {
        return new PayPresenter(this);
    }

    public static PayFragement newInstance(String orderNo) {
        if (instance == null) {
            // One fragment is reused, so calling this again for another order overwrites the
            // orderNo argument of the same object.
            instance = new PayFragement();
        }
        Bundle bundle = new Bundle();
        bundle.putString(ORDER_NO_KEY, orderNo);
        instance.setArguments(bundle);
        return instance;
    }

    private void showPayView() {
        // Shows the pay form again and turns the submit button back on. It is used by all three
        // retry choices on the error layout.
        findView(R.id.lyout_pay_view).setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        submitView.setEnabled(true);
        submitView.setSelected(true);
    }

    private void showPayLoading() {
        findView(R.id.lyout_pay_view).setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        ((PayPresenter) mPresenter).queryPayStatus(orderNo, 3, true);
        AnimationUtils.startRotation(findView(R.id.iv_pay_loading));
        submitView.setEnabled(false);
        submitView.setSelected(false);
    }

    /**
     * Error variant that offers only "pay again": it hides both the time-out block and the
     * paid/not-paid choice.
     */
    public void showPayErrorAgain() {
        findView(R.id.lyout_pay_view).setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);

        findView(R.id.ll_pay_error_again).setVisibility(View.VISIBLE);
        ((TextView) findView(R.id.tv_pay_error_hint)).setText(R.string.business_pay_error_pay_again);
        payAgainView.setVisibility(View.VISIBLE);
        findView(R.id.ll_pay_time_out_error).setVisibility(View.GONE);
        findView(R.id.ll_enquiry_container).setVisibility(View.GONE);
    }

    public void showPayError() {
        // 是否支付中
        if (isPayable) {
            findView(R.id.lyout_pay_view).setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);

            findView(R.id.ll_pay_error_again).setVisibility(View.VISIBLE);
            ((TextView) findView(R.id.tv_pay_error_hint)).setText(R.string.business_pay_error_pay_or_nopay);
            payAgainView.setVisibility(View.GONE);
            findView(R.id.ll_pay_time_out_error).setVisibility(View.GONE);
            findView(R.id.ll_enquiry_container).setVisibility(View.VISIBLE);
        } else {
            loadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            findView(R.id.ll_pay_error_again).setVisibility(View.GONE);
            findView(R.id.ll_pay_time_out_error).setVisibility(View.VISIBLE);
        }
    }

    // 回调在onResume 之前还是之后，可能导致支付状态查询导致的跳转提前调用，
    @Override
    public void onResume() {
        super.onResume();
        // When a payment callback has already set hasPayResult, this resume clears the flag and
        // skips the status query, so the two paths do not both act on the same return. Otherwise a
        // status query runs whenever the visible screen resumes.
        if (isSupportVisible()) {
            if (hasPayResult) {
                hasPayResult = false;
            } else if (mPresenter != null) {
                ((PayPresenter) mPresenter).queryPayStatus(orderNo, 1, false);
            }
        }
    }

    public void startPay(String payInfo) {
        // payInfo is the presenter's payment response; only its payMessage field is handed on to
        // PayUtils.
        JSONObject jsonObject = JSONObject.parseObject(payInfo);
        switch (payType) {
        case 2:
            String aliPayInfo = jsonObject.getString("payMessage");
            PayUtils.newInstance().pay(getActivity(), "aliPay", aliPayInfo, payResultCallback);
            break;
        case 5:
            // The WeChat payMessage is read as an object and serialised back to a JSON string. The
            // ali branch reads it directly as a string.
            String weChatPayInfo = JSONObject.toJSONString(jsonObject.get("payMessage"));
            PayUtils.newInstance().pay(getActivity(), "weChat", weChatPayInfo, payResultCallback);
            break;
        default:
            // payType 8 and any other code do nothing here, so no SDK is opened for them.
            break;
        }
    }

    /**
     * Replaces the personal and company shares with the amounts in the error, then redraws the
     * company line and the submit label from them.
     */
    public void updateAmountsFromError(PayError payError) {
        billDetail.getBizBillInfoVO().setPersonalFee(payError.getPersonalAmount());
        billDetail.getBizBillInfoVO().setBizFee(payError.getCompanyAmount());
        companyText.setText(getString(R.string.business_pay_com)
                + MoneyUtils.format(billDetail.getBizBillInfoVO().getBizFee()));
        refreshSubmitText();
    }

    public void showBillDetail(BillDetail billDetail) {
        loadingView.showLoadingState();
        this.billDetail = billDetail;
        // Both branches refresh the label. A bill with no personal fee also hides the channel list
        // at once, without the collapse animation.
        if (this.billDetail.getBizBillInfoVO().getPersonalFee() > 0) {
            refreshSubmitText();
        } else {
            payTypeView.setVisibility(View.GONE);
            refreshSubmitText();
        }
        submitView.setVisibility(View.VISIBLE);
        submitView.setSelected(true);
        priceText.setText(MoneyUtils.format(this.billDetail.getBillInfoVO().getTotalFee()));
        companyText.setText(getString(R.string.business_pay_com)
                + MoneyUtils.format(this.billDetail.getBizBillInfoVO().getBizFee()));
        driverInfoView.setDriverInfos(getActivity(), buildOrderDetails());
        // Runs after the current layout pass, so the measured heights of the shadow layout and the
        // bottom panel are available for the height animation and the map padding.
        bottomView.post(new Runnable() {
            @Override
            public void run() {
                // Grows the loading view from business_error_bottom_height to the bill panel's
                // height, then shows the bill panel and hides the loading one.
                AnimationUtils.animateHeight(loadingView,
                    (int) getResources().getDimension(R.dimen.business_error_bottom_height),
                    findView(R.id.business_shadwlayout).getMeasuredHeight(),
                    new AnimationUtils.AnimEndCallback() {
                        @Override
                        public void onAnimEnd() {
                            findView(R.id.business_shadwlayout).setVisibility(View.VISIBLE);
                            findView(R.id.loading_shadwlayout).setVisibility(View.INVISIBLE);
                        }
                    });
                updateMapPadding();
                findView(R.id.location).setVisibility(View.VISIBLE);
            }
        });

    }

    private OrderDetails buildOrderDetails() {
        // Copies the driver and car fields from the bill into the shape DriverInfoView takes. The
        // order status is narrowed to a byte.
        OrderDetails orderDetails = new OrderDetails();
        orderDetails.setDriverName(billDetail.getDriverVO().getDriverName());
        orderDetails.setCarNumber(billDetail.getDriverVO().getCarNumber());
        orderDetails.setDriverPhoto(billDetail.getDriverVO().getDriverPhoto());
        orderDetails.setDriverName(billDetail.getDriverVO().getDriverName());
        orderDetails.setCarColor(billDetail.getDriverVO().getCarColor());
        orderDetails.setCarBrand(billDetail.getDriverVO().getCarBrand());
        orderDetails.setCarType(billDetail.getDriverVO().getCarType());
        orderDetails.setDriverEvaluateRate(billDetail.getDriverVO().getDriverEvaluateRate());
        orderDetails.setDriverTotalService(billDetail.getDriverVO().getDriverTotalService());
        orderDetails.setOrderStatus((byte) billDetail.getOrderVO().getOrderStatus());
        orderDetails.setDriverPhone(billDetail.getDriverVO().getDriverPhone());
        return orderDetails;
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back is ignored while the transparent mask is up during submission. Returning true
        // always consumes the event, so the host never handles back itself.
        if (transparentView.getVisibility() != View.VISIBLE) {
            if (isFromHome()) {
                getActivity().finish();
            } else {
                pop();
            }
        }
        return true;
    }

    private void refreshSubmitText() {
        // Example: personalFee 1200 and fee 500 give a label with MoneyUtils.format(1700) followed
        // by "元". When both are zero the plain pay text is shown.
        if (billDetail.getBizBillInfoVO().getPersonalFee() + fee > 0) {// 需要支付
            submitView.setText(getString(R.string.business_pay_person)
                    + MoneyUtils.format((long) (billDetail.getBizBillInfoVO().getPersonalFee() + fee)) + "元");
            // When an amount is due but no channel has been picked, balance is selected by
            // default, so submit always sends a non-zero code here.
            if (payType == 0) {
                balanceText.setSelected(true);
                payType = 8;
            }
        } else {
            submitView.setText(getString(R.string.business_pay));
        }
    }

    public void openEvaluate() {
        // Outside the home flow the pay screen is first removed from the stack. In both cases the
        // evaluate screen for this order is opened.
        if (!isFromHome()) {
            EventBus.getDefault().post(new EvaluateStateEvent());
            pop();
        }

        startFragment(EvaluateFragment.newInstance(orderNo, 0));

    }

    public void hideLoading() {
        // Switches the points loading view to its error state, which the rider can tap to reload
        // the bill.
        loadingView.showErrorState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        ((PayPresenter) mPresenter).release();
    }

    public void showMask() {
        // The transparent overlay shown here also blocks back navigation until hideMask hides it
        // again.
        submitView.startLoading();
        transparentView.setVisibility(View.VISIBLE);
    }

    public void hideMask() {
        transparentView.setVisibility(View.INVISIBLE);
        submitView.stopLoading();
    }

    /**
     * Every outcome sets hasPayResult so that the next onResume skips its own status query.
     * Success and "needs check" both poll the server, and failure and cancel only show a toast.
     */
    private PayResultCallBack payResultCallback = new PayResultCallBack() {
        @Override
        public void onFail() {
            hasPayResult = true;
            ToastUtil.showMessage(getString(R.string.business_pay_error));
        }

        @Override
        public void onNeedCheckOrderPayStatus() {
            hasPayResult = true;
            showPayLoading();
        }

        @Override
        public void onSucceed(String result) {
            hasPayResult = true;
            showPayLoading();
        }

        @Override
        public void onCancel(String result) {
            hasPayResult = true;
            ToastUtil.showMessage(getString(R.string.business_pay_cancel));
        }
    };
}
