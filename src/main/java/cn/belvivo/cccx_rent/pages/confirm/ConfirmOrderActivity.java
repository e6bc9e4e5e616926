/*
 * Runs the rental order confirmation screen. initData takes the order parameters, store and car
 * model from the intent and derives pick type, model code and store code into orderCarParam.
 * initViews then binds the cards that need only that intent data, so it relies on initData having
 * filled those fields first. A cost estimate from ConfirmOrderPresenter fills the price, deposit,
 * insurance, user and notice cards and is kept for submission. Submit errors come back as numeric
 * codes, each mapped to a dialog, a retry or a toast.
 */
package cn.belvivo.cccx_rent.pages.confirm;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.StatTracker;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.base.BaseActivityRent;
import cn.belvivo.cccx_rent.config.H5Urls;
import cn.belvivo.cccx_rent.config.LocationCache;
import cn.belvivo.cccx_rent.dto.CarModelStoreFeeBean;
import cn.belvivo.cccx_rent.dto.CircleDTO;
import cn.belvivo.cccx_rent.dto.CostEstimateDTO;
import cn.belvivo.cccx_rent.dto.OrderPayBillTto;
import cn.belvivo.cccx_rent.dto.PickCarInfoBean;
import cn.belvivo.cccx_rent.dto.UserRelationDTO;
import cn.belvivo.cccx_rent.model.notice.RentNoticeView;
import cn.belvivo.cccx_rent.pages.car.OrderCarParam;
import cn.belvivo.cccx_rent.pages.confirm.card.ConfirmOrderDepositView;
import cn.belvivo.cccx_rent.pages.confirm.card.ConfirmOrderSubmitCard;
import cn.belvivo.cccx_rent.pages.confirm.card.ConfirmOrderTagsView;
import cn.belvivo.cccx_rent.pages.confirm.card.ConfirmSaveProductInsuranceView;
import cn.belvivo.cccx_rent.pages.confirm.card.UserAddView;
import cn.belvivo.cccx_rent.pages.order.view.OrderCarInfoView;
import cn.belvivo.cccx_rent.pages.order.view.RentOrderAddressView;
import cn.belvivo.cccx_rent.pages.order.view.RentOrderCouponsView;
import cn.belvivo.cccx_rent.pages.order.view.RentOrderDateView;
import cn.belvivo.cccx_rent.pages.order.view.SaveProductInsuranceItemView;
import cn.belvivo.cccx_rent.utils.ConfirmDialogUtil;
import cn.belvivo.cccx_rent.utils.UrlUtil;
import cn.belvivo.cccx_rent.widget.view.CommonLoadingStatusView;

import java.util.HashMap;

@Route(path = "/rent/confirm_order")
public class ConfirmOrderActivity extends BaseActivityRent implements View.OnClickListener, ConfirmOrderContract.ConfirmOrderView {

    /**
     * Marks the order-detail screen opened after an order is created; onActivityResult finishes
     * this screen when that request returns, whatever the result code.
     */
    private static final int REQUEST_CODE_ORDER_DETAIL = 10009;

    public static final String KEY_ORDER_SETTING_PARAM = "order_setting_param";
    public static final String KEY_PICK_CAR_STORE = "pickCarStore";
    public static final String KEY_RECOMMEND_CIRCLE = "recommendCircleDTO";

    /**
     * Package-private so the generated injector can assign these directly; the annotation names
     * equal the extra keys it reads.
     */
    @Autowired(name = KEY_ORDER_SETTING_PARAM)
    OrderCarParam orderCarParam;
    @Autowired(name = KEY_PICK_CAR_STORE)
    CarModelStoreFeeBean.StoreFeeInfosBean pickCarStore;
    @Autowired(name = KEY_RECOMMEND_CIRCLE)
    CircleDTO recommendCircle;

    private ConfirmOrderPresenter presenter;
    private String orderQuery;
    private UserAddView userAddView;
    private ImageView agreeImage;
    private RentOrderCouponsView couponsView;
    private RentNoticeView noticeView;
    private ConfirmOrderDepositView depositView;
    private OrderCarInfoView carInfoView;
    private RentOrderDateView dateView;
    private ConfirmOrderTagsView tagsView;
    private ConfirmSaveProductInsuranceView insuranceView;
    private TextView confirmButton;
    private CommonLoadingStatusView loadingStatusView;
    private boolean agreed;
    private ConfirmOrderSubmitCard submitCard;
    private CostEstimateDTO costEstimate;

    /**
     * Writes the chosen coupon or offer rule into orderCarParam, so the next estimate or submit
     * uses it, and re-estimates only when the view asks for a new price.
     */
    private RentOrderCouponsView.CouponsChangeListener couponsListener = new RentOrderCouponsView.CouponsChangeListener() {
        @Override
        public void onCouponChanged(String couponId, boolean requestPrice) {
            orderCarParam.setCouponId(couponId);
            if (requestPrice) {
                requestEstimate();
            }
        }

        @Override
        public void onSpecialOfferChanged(String ruleCode, boolean requestPrice) {
            orderCarParam.setRuleCode(ruleCode);
            if (requestPrice) {
                requestEstimate();
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Logged on every start, so returning from another screen counts again.
        StatTracker.track("M000032", null);
    }

    @Override
    protected void initData() {
        // Must run before any field read below, because the injected extras are null until then.
        Router.inject(this);
        presenter = new ConfirmOrderPresenter(this);
        attachPresenter(presenter);
        // An empty store bean stands in for a missing one so the isFreeDoor and getStoreCode calls
        // below have an object to read.
        if (pickCarStore == null) {
            pickCarStore = new CarModelStoreFeeBean.StoreFeeInfosBean();
        }
        if (orderCarParam == null) {
            // Without order parameters nothing can be priced, so the screen closes and the rest of
            // setup is skipped.
            finish();
            return;
        }

        // The pick type depends on whether the chosen store is free-door, and is stored back into
        // orderCarParam.
        orderCarParam.setPickType(orderCarParam.getOrderPickType(pickCarStore.isFreeDoor()));
        orderCarParam.setCarModelCode(recommendCircle.getCarModelCode());
        orderCarParam.setStoreCode(pickCarStore.getStoreCode());
        // Agreement starts accepted; initViews shows it on the checkbox and the confirm button
        // checks it.
        agreed = true;

    }

    @Override
    protected void reload() {
        // Shows the spinner until onCostEstimateLoaded hides it or onEstimateFailed switches to
        // the error state.
        loadingStatusView.showLoading();
        requestEstimate();
    }

    @Override
    protected void initViews() {
        userAddView = (UserAddView) findViewById(R.id.layout_car_users);
        couponsView = (RentOrderCouponsView) findViewById(R.id.layout_order_coupons);
        carInfoView = (OrderCarInfoView) findView(R.id.confirm_car_card);
        dateView = (RentOrderDateView) findView(R.id.confirm_date_card);
        tagsView = (ConfirmOrderTagsView) findViewById(R.id.order_tags_view);
        insuranceView = (ConfirmSaveProductInsuranceView) findView(R.id.confirm_cost_card);
        agreeImage = (ImageView) findView(R.id.confirm_img_agree_agreement);
        confirmButton = (TextView) findView(R.id.confirm_btn_confirm);
        noticeView = (RentNoticeView) findView(R.id.confirm_noticeview);
        depositView = (ConfirmOrderDepositView) findViewById(R.id.layout_deposit_card);
        submitCard = (ConfirmOrderSubmitCard) findViewById(R.id.layout_order_submit);
        // When an insurance item changes price, the submit card is redrawn with the last stored
        // estimate and query.
        insuranceView.setPriceChangeListener(new SaveProductInsuranceItemView.PriceChangeListener() {
            @Override
            public void onPriceChanged() {
                submitCard.setData(costEstimate, orderQuery);
            }
        });

        couponsView.setCouponsChangeListener(couponsListener);
        agreeImage.setOnClickListener(this);
        findView(R.id.confirm_btn_agree_agreement).setOnClickListener(this);
        loadingStatusView = (CommonLoadingStatusView) findView(R.id.view_common_loading_status_view);
        loadingStatusView.setErrorClickListener(new CommonLoadingStatusView.ErrorClickListener() {
            @Override
            public void onRetry() {
                loadingStatusView.showLoading();
                requestEstimate();
            }
        });
        confirmButton.setOnClickListener(this);
        agreeImage.setSelected(agreed);
        bindOrderCards();
    }

    @Override
    protected void buildOrderQuery(Intent intent) {
        // Builds the query appended to H5 links and passed to cards; with city X, model M1 and
        // store S2 it is "?orderCity=X&carModelCode=M1&storeCode=S2".
        orderQuery = "?orderCity=" + LocationCache.getCity() + "&carModelCode="
                + recommendCircle.getCarModelCode() + "&storeCode=" + pickCarStore.getStoreCode();
    }

    /**
     * Binds the cards that need only intent data; cards that need prices wait for
     * onCostEstimateLoaded.
     */
    private void bindOrderCards() {
        // 绑定车辆信息
        carInfoView.setData(0, recommendCircle);
        // 绑定时间信息
        dateView.setDate(orderCarParam.getRentStartTime(), orderCarParam.getRentEndTime());
        // 绑定地址
        bindAddress();
        // 绑定 tags
        tagsView.setData(pickCarStore);
    }

    private void bindAddress() {
        // The address card's data is derived from orderCarParam together with the pick store.
        PickCarInfoBean pickCarInfoBean = orderCarParam.convertPickCarInfoBean(this,
                pickCarStore);
        RentOrderAddressView addressView = (RentOrderAddressView) findViewById(R.id.layout_order_address);
        addressView.setData(pickCarInfoBean);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rent_activity_confirm_order;
    }

    @Override
    public void onCostEstimateLoaded(CostEstimateDTO costEstimate) {
        // Kept for the insurance price listener and for submitOrder, which both reuse it.
        this.costEstimate = costEstimate;
        couponsView.setData(costEstimate, orderCarParam);
        insuranceView.setData(costEstimate.getSafeguardProducts(), orderQuery);
        depositView.setData(costEstimate.getDeposit(), orderQuery);
        userAddView.setData(costEstimate.getUserRelationList());
        noticeView.setData(null, costEstimate.getNoticeInfo(), orderQuery);
        submitCard.setData(costEstimate, orderQuery);
        // Hidden only after all cards are filled, so the user never sees a half-bound screen.
        loadingStatusView.hide();
    }

    @Override
    public void onEstimateFailed(String error) {
        loadingStatusView.showError();
    }

    @Override
    public void handleSubmitError(int code, String message) {
        // Each server code picks a recovery: name authentication, a dialog that returns to the
        // previous screen with a flag, a toast with a fresh estimate, or a dialog leading to
        // payments.
        switch (code) {
            case 3015:
                userAddView.startNameAuth();
                break;
            case 4805:
            case 4806:
            case 4900:
                ConfirmDialogUtil.showConfirm(this, message, getString(R.string.tips_confirm_error_02_action_cancel), getString(R.string.tips_confirm_error_02_action_modify), new ConfirmDialogUtil.DialogClickListener() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent();
                        // The flag tells the screen that gets this result to show its modify
                        // option.
                        intent.putExtra("key_order_show_modify", true);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        super.onCancel();
                    }
                });
                break;
            case 3029:
                ToastUtil.showMessage(message);
                // After the message, prices are fetched again so the cards show current values.
                requestEstimate();
                break;
            case 4809:
                ConfirmDialogUtil.showConfirm(this, getString(R.string.tips_confirm_error_01), getString(R.string.tips_confirm_error_01_action_modify), new ConfirmDialogUtil.DialogClickListener() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent();
                        // This flag asks the screen that gets this result to refresh itself.
                        intent.putExtra("key_order_auto_refresh", true);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });
                break;
            case 4860:
                DialogUtil.showSingle(this,
                        message,
                        getString(R.string.to_pay2),
                        new DialogUtil.SingleClickListener() {
                            @Override
                            public void onClicked() {
                                // Opens the payment list, then ends this screen with RESULT_OK and
                                // no extras.
                                Router.build("/rent/payment/list").navigation();
                                Intent intent = new Intent();
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            }
                        });
                break;
            default:
                ToastUtil.showMessage(message);
                break;
        }
        // Logged after every branch, including the default, with the code as its parameter.
        HashMap<String, String> param = new HashMap<>();
        param.put("param1", String.valueOf(code));
        StatTracker.onClick("M000045", null, param);
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        // Logged after the base class has handled the back press.
        StatTracker.onClick("M000046", null);

    }

    @Override
    public void onOrderCreated(OrderPayBillTto orderPayBillTto, String orderNo) {
        // Opened for a result so that, when the detail screen returns, onActivityResult closes
        // this screen as well.
        Router.build("/rent/order/orderDetail")
                .withString("order_code", orderNo)
                .navigation(this, REQUEST_CODE_ORDER_DETAIL);
    }

    /**
     * The order detail opens with rentNo as its "order_code" argument. Both pageShowType and orderNo
     * are ignored here.
     */
    @Override
    public void onOrderCreatedByNo(String rentNo, int pageShowType, String orderNo) {
        Router.build("/rent/order/orderDetail")
                .withString("order_code", rentNo)
                .navigation(this, REQUEST_CODE_ORDER_DETAIL);
    }

    @Override
    public void onClick(View v) {
        // Three views share this handler; the ids pick between opening the agreement, submitting
        // and toggling agreement.
        if (v.getId() == R.id.confirm_btn_agree_agreement) {
            StatTracker.onClick("MD00015", null);
            // The agreement page gets the same order query, passed through UrlUtil.appendParams
            // before it is opened.
            Router.navigateUri(Uri.parse(UrlUtil.appendParams(H5Urls.AGREEMENT + orderQuery)));
        } else if (v.getId() == R.id.confirm_btn_confirm) {
            // Submission is refused with a toast while agreement is unchecked.
            if (agreed) {
                submitOrder();
            } else {
                ToastUtil.showMessage(getResources().getString(R.string.confirm_order_rent_rule));
            }
        } else if (v.getId() == R.id.confirm_img_agree_agreement) {
            StatTracker.onClick("MD00014", null);
            // Each tap flips the flag and the checkbox image together so they never disagree.
            agreed = !agreed;
            agreeImage.setSelected(agreed);
        }
    }

    private void requestEstimate() {
        // The presenter answers through onCostEstimateLoaded or onEstimateFailed.
        presenter.loadEstimate(orderCarParam, recommendCircle, pickCarStore);
    }

    private void submitOrder() {
        UserRelationDTO userRelationDTO = userAddView.getUserRelationDTO();
        // With no selected user the order cannot be submitted; name authentication starts instead,
        // and the same event as submit errors is logged with code "7".
        if (userRelationDTO == null) {
            userAddView.startNameAuth();
            HashMap<String, String> param = new HashMap<>();
            param.put("param1", "7");
            StatTracker.onClick("M000045", null, param);
        } else {
            // The stored estimate is sent both as is and converted by ConfirmParamConverter,
            // together with the user relation.
            presenter.submit(this, costEstimate, orderCarParam, recommendCircle, pickCarStore, userRelationDTO, ConfirmParamConverter.convert(costEstimate));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_ORDER_DETAIL:
                // finish does not return, so userAddView below still gets this result.
                finish();
                break;

        }
        // Every result is passed on, letting the user card handle answers to requests it started
        // itself.
        userAddView.onActivityResult(requestCode, resultCode, data);
    }

}
