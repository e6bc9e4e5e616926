/*
 * Shows one payable bill, either a violation order or a damage order, identified by orderCode and
 * billCode, and lets the user pay it. loadData injects the extras, sets the feeType-specific
 * status texts, shows the loading layer and asks the presenter for a violation order when feeType
 * is 3 or a damage order otherwise. The presenter answers through
 * showViolationOrder/showDamageOrder, which hide the loading layer and bind the DTO, or through
 * the error callbacks, which leave a retry screen that repeats the same load. Damage binding also
 * fills productTypes and needPayDiffFeeDetail, which the fee-detail click later reads to build an
 * H5 URL. A successful payment sets paid and reloads, and the back press returns paid to the
 * caller.
 */
package cn.belvivo.cccx_rent.pages.user.payment.detail;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.NullUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.StatTracker;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.base.BaseActivityRent;
import cn.belvivo.cccx_rent.config.H5Urls;
import cn.belvivo.cccx_rent.dto.OrderPayBillTto;
import cn.belvivo.cccx_rent.dto.RentDamageOrderDTO;
import cn.belvivo.cccx_rent.dto.RentPaymentDetailDTO;
import cn.belvivo.cccx_rent.dto.RentViolationOrderDTO;
import cn.belvivo.cccx_rent.utils.DateUtil2;
import cn.belvivo.cccx_rent.utils.MoneyUtil;
import cn.belvivo.cccx_rent.utils.UrlUtil;
import cn.belvivo.cccx_rent.widget.RentGifLoadingAndErrorLayout;
import cn.belvivo.cccx_rent.widget.scrolltitle.RentScrollTitleBarLayout;
import cn.belvivo.common.views.scrolltitle.TitleBarScrollView;

/**
 * 说明:支付明细
 */

@Route(path = "/rent/payment/detail")
public class PaymentDetailActivity extends BaseActivityRent implements View.OnClickListener, PaymentDetailContract.PaymentDetailView {
    /**
     * Extra keys used by the annotations below; the injector reads the same literal names, so
     * renaming these constants alone does not change which extras are read.
     */
    public static final String EXTRA_ORDER_CODE = "orderCode";
    public static final String EXTRA_BILL_CODE = "billCode";
    /**
     * Used as the tracking event name in onStart and to clear the paid label for payStatus 3.
     */
    public static final String EMPTY_TEXT = "";
    private LinearLayout feeLayout;
    private LinearLayout allLayout;
    private LinearLayout detailInfoLayout;
    private RelativeLayout basicInfoLayout;
    /**
     * Only bindViolationOrder stores its card here; bindDamageOrder creates its card without
     * keeping it, so onDestroy releases just this one.
     */
    private BasicInfoCard basicInfoCard;
    /**
     * Filled by Router.inject in loadData; these fields are package-visible so the injector in the
     * same package can assign them.
     */
    @Autowired(name = EXTRA_ORDER_CODE)
    String orderCode;
    @Autowired(name = EXTRA_BILL_CODE)
    String billCode;
    /**
     * Selects the data source and labels: 1 and 2 use the accident info title, 3 loads a violation
     * order, and every value other than 3 loads a damage order.
     */
    @Autowired(name = "feeType")
    int feeType;

    private TextView statusText;
    private TextView statusDescText;
    private TextView typeText;
    private TextView feeRemarkText;
    private TextView totalText;
    private TextView payedTotalText;
    private TitleBarScrollView titleBarScrollView;
    private RentScrollTitleBarLayout scrollTitleBarLayout;
    private RelativeLayout bottomLayout;
    private RelativeLayout payedLayout;
    private TextView payButton;
    private TextView payTypeText;
    private TextView costText;
    private TextView payedCostText;
    private TextView payedText;
    private View dividerLine;

    private PaymentDetailPresenter presenter;
    /**
     * Becomes true after the first successful payment and stays true; onBackPressedSupport reports
     * it to the caller.
     */
    private boolean paid = false;

    private RentGifLoadingAndErrorLayout loadingErrorLayout;
    /**
     * Replaced on every damage binding; when null, the fee-detail URL carries no maintenance
     * difference parameters.
     */
    private RentPaymentDetailDTO.OrderInfoBean.NeedPayDiffFeeDetailDTO needPayDiffFeeDetail;
    /**
     * Comma-terminated list of fee item product types, for example "1,7,", built in
     * bindDamageOrder and trimmed in onClick.
     */
    private String productTypes = "";

    @Override
    protected void initPresenter() {
        presenter = new PaymentDetailPresenter(this);
        addPresenter(presenter);
    }

    @Override
    protected void initViews() {
        titleBarScrollView = findView(R.id.payment_detail_tbsv);
        scrollTitleBarLayout = findView(R.id.payment_detail_rstbl);
        costText = findView(R.id.payment_detail_tv_cost);
        payedText = findView(R.id.payment_detail_tv_payed);
        payedCostText = findView(R.id.payment_detail_tv_payed_cost);
        dividerLine = findView(R.id.payment_detail_line);
        statusText = findView(R.id.payment_detail_tv_status);
        statusDescText = findView(R.id.payment_detail_tv_status_desc);
        typeText = findView(R.id.payment_detail_tv_type);
        feeRemarkText = findView(R.id.payment_detail_tv_fee_remark);
        totalText = findView(R.id.payment_detail_tv_total);
        payedTotalText = findView(R.id.payment_detail_tv_payed_total);

        bottomLayout = findView(R.id.payment_detail_rl_bottom);
        payedLayout = findView(R.id.payment_detail_rl_payed);

        basicInfoLayout = findView(R.id.payment_detail_rl_basicinfo);
        allLayout = findView(R.id.payment_detail_ll_all);
        detailInfoLayout = findView(R.id.payment_detail_ll_detailinfo);
        feeLayout = findView(R.id.payment_detail_ll_fee);

        payButton = findView(R.id.payment_detail_btn_pay);
        payTypeText = findView(R.id.tv_pay_type);

        findView(R.id.btn_back).setOnClickListener(this);
        payButton.setOnClickListener(this);
        findView(R.id.payment_detail_tv_fee).setOnClickListener(this);


        // The retry handler repeats exactly the load that loadData chose for the current feeType,
        // with the same order and bill codes.
        loadingErrorLayout=findView(R.id.payment_detail_gif_loading_error);
        loadingErrorLayout.setErrorClickListener(new RentGifLoadingAndErrorLayout.ErrorClickListener() {
            @Override
            public boolean canRetry() {
                loadingErrorLayout.showLoading();
                if (feeType == 3) {
                    loadingErrorLayout.showLoading();
                    presenter.loadViolationOrder(PaymentDetailActivity.this, orderCode, billCode);
                } else {
                    loadingErrorLayout.showLoading();
                    presenter.loadDamageOrder(PaymentDetailActivity.this, orderCode, billCode);
                }
                return false;
            }
        });
    }

    /**
     * Maps the fee type to the pay type code sent with the payment: feeType 1 gives 5, 2 gives 4,
     * 3 gives 6, and any other value falls through to 0.
     */
    private int getPayTypeCode() {
        int payTypeCode = 0;
        switch (feeType) {
            case 1:
                payTypeCode = 5;
                break;
            case 2:
                payTypeCode = 4;
                break;
            case 3:
                payTypeCode = 6;
                break;
        }
        return payTypeCode;
    }

    @Override
    public void onBackPressedSupport() {
        // The result is always RESULT_OK; the caller distinguishes a payment by the "payed"
        // boolean extra.
        Intent intent = new Intent();
        intent.putExtra("payed", paid);
        setResult(RESULT_OK, intent);
        super.onBackPressedSupport();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment_detail;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Records a tracking event with an empty name and no parameters each time the activity
        // becomes visible.
        StatTracker.track(EMPTY_TEXT, null);
    }

    @Override
    protected void loadData() {
        // Injection must run before anything reads feeType, orderCode or billCode; otherwise
        // feeType stays 0, no status text is set and the damage endpoint is called with null
        // codes.
        Router.inject(this);
        updateStatusText();
        if (feeType == 3) {
            loadingErrorLayout.showLoading();
            presenter.loadViolationOrder(this, orderCode, billCode);
        } else {
            loadingErrorLayout.showLoading();
            presenter.loadDamageOrder(this, orderCode, billCode);
        }
    }

    /**
     * 按费用类型设置状态说明和信息标题
     */
    private void updateStatusText() {
        // A feeType outside 1 to 3 leaves both texts as the layout defines them.
        switch (feeType) {
            case 1:
                statusDescText.setText(R.string.pay_status_desc_fee1);
                typeText.setText(R.string.accident_info);
                break;
            case 2:
                statusDescText.setText(R.string.pay_status_desc_fee2);
                typeText.setText(R.string.accident_info);
                break;
            case 3:
                statusDescText.setText(R.string.pay_status_desc_fee3);

                typeText.setText(R.string.violation_info);
                break;
        }
    }

    private void bindViolationOrder(RentViolationOrderDTO result) {
        // Violation orders hide the fee-detail entry, its divider and the remark, so the
        // fee-detail click branch in onClick is only reachable for damage orders.
        findView(R.id.payment_detail_tv_fee).setVisibility(View.GONE);
        findView(R.id.payment_detail_view_line).setVisibility(View.GONE);
        feeRemarkText.setVisibility(View.GONE);

        // payStatus 1 shows the pay bar with the amount due, 2 shows the paid amount; any other
        // value leaves the status widgets as they were.
        switch (result.getOrderInfo().getPayStatus()) {
            case 1:
                //未支付
                statusText.setText(R.string.no_pay);
                scrollTitleBarLayout.setTitleBarScrollView(this, titleBarScrollView, getResources().getString(R.string.no_pay));
                bottomLayout.setVisibility(View.VISIBLE);
                // Bottom padding is the pay bar's measured height plus 79dp, so the last card can
                // scroll clear of the bar that overlays the content.
                allLayout.setPadding(allLayout.getPaddingLeft(), allLayout.getPaddingTop(), allLayout.getPaddingRight(), bottomLayout.getMeasuredHeight() + SizeUtil.dpToPx(79.0F));
                payedLayout.setVisibility(View.GONE);
                payButton.setText(R.string.to_pay2);
                costText.setText(MoneyUtil.formatAmount(result.getOrderInfo().getAmount()));
                break;
            case 2:
                //已支付
                statusText.setText(R.string.had_pay);
                scrollTitleBarLayout.setTitleBarScrollView(this, titleBarScrollView, getResources().getString(R.string.had_pay));
                // With no paid time, the description keeps the feeType text set by
                // updateStatusText.
                if (result.getOrderInfo().getPayedTime() != null) {
                    statusDescText.setText(DateUtil2.formatDateTime(result.getOrderInfo().getPayedTime()
                            .getTime()));
                }
                bottomLayout.setVisibility(View.GONE);
                // Without the pay bar only a fixed 24dp bottom padding is needed.
                allLayout.setPadding(allLayout.getPaddingLeft(), allLayout.getPaddingTop(), allLayout.getPaddingRight(), SizeUtil.dpToPx(24.0F));
                payedLayout.setVisibility(View.VISIBLE);
                payedCostText.setText(MoneyUtil.formatAmountWithUnit(result.getOrderInfo().getAmount()));
                payedCostText.setTextColor(getResources().getColor(R.color.black_28282D));
                dividerLine.setVisibility(View.GONE);
                payedText.setText(R.string.had_pay);
                break;
        }

        //基本信息
        basicInfoLayout.removeAllViews();
        View basicInfo = getLayoutInflater().inflate(R.layout.layout_payment_basicinfo_card, null);
        basicInfoCard = new BasicInfoCard(basicInfo, result.getOrderInfo());
        basicInfoLayout.addView(basicInfo);

        detailInfoLayout.removeAllViews();
        // One detail card per violation; the index tells DetailInfoCard which list entry to
        // render.
        for (int i = 0; i < result.getViolationList().size(); i++) {
            //违章详情
            View detailInfo = getLayoutInflater().inflate(R.layout.layout_payment_detailinfo_card, null);
            new DetailInfoCard(PaymentDetailActivity.this, detailInfo, result, i);
            detailInfoLayout.addView(detailInfo);
        }
    }

    private void bindDamageOrder(RentDamageOrderDTO result) {


        //货损差额信息
        needPayDiffFeeDetail = result.getOrderInfo().getNeedPayDiffFeeDetail();
        switch (result.getOrderInfo().getPayStatus()) {
            case 1:
                statusText.setText(R.string.no_pay);
                scrollTitleBarLayout.setTitleBarScrollView(this, titleBarScrollView, getResources().getString(R.string.no_pay));
                bottomLayout.setVisibility(View.VISIBLE);
                payButton.setText(R.string.to_pay2);
                payTypeText.setText(R.string.should_pay);
                allLayout.setPadding(allLayout.getPaddingLeft(), allLayout.getPaddingTop(), allLayout.getPaddingRight(), bottomLayout.getMeasuredHeight() + SizeUtil.dpToPx(79.0F));
                // When a difference must be paid, the paid block shows the total and the
                // already-paid amount in grey, the label switches to pay again, and costText below
                // still shows the amount now due.
                if (result.getOrderInfo().isNeedPayDiff()) {
                    payedLayout.setVisibility(View.VISIBLE);
                    totalText.setVisibility(View.VISIBLE);
                    payedTotalText.setVisibility(View.VISIBLE);
                    totalText.setText(MoneyUtil.formatAmountWithUnit(result.getOrderInfo().getTotalAmount()));
                    payedCostText.setText(MoneyUtil.formatAmountWithUnit(result.getOrderInfo().getPayedAmount()));
                    payedCostText.setTextColor(getResources().getColor(R.color.color_9b9ba5));
                    payTypeText.setText(R.string.should_pay_again);
                } else {
                    payedLayout.setVisibility(View.GONE);
                }
                costText.setText(MoneyUtil.formatAmount(result.getOrderInfo().getAmount()));
                break;
            case 2:
                statusText.setText(R.string.had_pay);
                scrollTitleBarLayout.setTitleBarScrollView(this, titleBarScrollView, getResources().getString(R.string.had_pay));
                if (result.getOrderInfo().getPayedTime() != null) {
                    statusDescText.setText(DateUtil2.formatDateTime(result.getOrderInfo().getPayedTime()
                            .getTime()));
                }
                bottomLayout.setVisibility(View.GONE);
                allLayout.setPadding(allLayout.getPaddingLeft(), allLayout.getPaddingTop(), allLayout.getPaddingRight(), SizeUtil.dpToPx(24.0F));
                payedLayout.setVisibility(View.VISIBLE);
                totalText.setVisibility(View.GONE);
                payedTotalText.setVisibility(View.GONE);
                payedCostText.setText(MoneyUtil.formatAmountWithUnit(result.getOrderInfo().getAmount()));
                payedCostText.setTextColor(getResources().getColor(R.color.black_28282D));
                payedText.setText(R.string.had_pay);
                break;
            // payStatus 3 (shown with the dispense_pay text) hides the pay bar, shows the amount
            // in the paid block with an empty label and replaces the status description.
            case 3:
                statusText.setText(R.string.dispense_pay);
                scrollTitleBarLayout.setTitleBarScrollView(this, titleBarScrollView, getResources().getString(R.string.dispense_pay));
                bottomLayout.setVisibility(View.GONE);
                allLayout.setPadding(allLayout.getPaddingLeft(), allLayout.getPaddingTop(), allLayout.getPaddingRight(), SizeUtil.dpToPx(24.0F));
                payedLayout.setVisibility(View.VISIBLE);
                payedCostText.setText(MoneyUtil.formatAmountWithUnit(result.getOrderInfo().getAmount()));
                payedCostText.setTextColor(getResources().getColor(R.color.black_28282D));
                payedText.setText(EMPTY_TEXT);
                statusDescText.setText(R.string.pay_status_desc_dispense);
                break;
        }

        //基本信息
        basicInfoLayout.removeAllViews();
        View basicInfo = getLayoutInflater().inflate(R.layout.layout_payment_basicinfo_card, null);
        new BasicInfoCard(basicInfo, result.getOrderInfo());
        basicInfoLayout.addView(basicInfo);

        //赔偿信息
        detailInfoLayout.removeAllViews();

        // Without damage info the section title is hidden and no card is added; otherwise a single
        // card is bound with index 0.
        if (result.getDamageInfo() == null) {
            typeText.setVisibility(View.GONE);
        } else {
            typeText.setVisibility(View.VISIBLE);
            View detailInfo = getLayoutInflater().inflate(R.layout.layout_payment_detailinfo_card, null);
            new DetailInfoCard(PaymentDetailActivity.this, detailInfo, result, 0);
            detailInfoLayout.addView(detailInfo);
        }

        //备注
        if (NullUtil.em(result.getOrderInfo().getRemark())) {
            feeRemarkText.setVisibility(View.GONE);
        } else {
            feeRemarkText.setVisibility(View.VISIBLE);
            feeRemarkText.setText(getString(R.string.fee_remark_pro) + result.getOrderInfo().getRemark());
        }

        //费用明细
        feeLayout.removeAllViews();
        // Reset before the loop so rebinding after a retry or payment does not append the same
        // product types twice.
        productTypes = "";
        for (RentPaymentDetailDTO.OrderInfoBean.FeeItemDTO feeItemDTO :
                result.getOrderInfo().getFeeItems()) {
            // Each type is followed by a comma, for example items of types 1 and 7 give "1,7,";
            // the trailing comma is removed when the URL is built.
            productTypes += feeItemDTO.getProductType() + ",";

            View costView = getLayoutInflater().inflate(R.layout.item_payment_cost, null);
            TextView nameText = costView.findViewById(R.id.payment_cost_tv_name);
            nameText.setText(feeItemDTO.getItemName());
            TextView feeText = costView.findViewById(R.id.payment_cost_tv_fee);
            feeText.setText(MoneyUtil.formatAmountWithUnit(feeItemDTO.getItemAmount()));
            feeLayout.addView(costView);
        }
    }

    @Override
    public void onPaySuccess(OrderPayBillTto result) {
        // paid is set before the reload, so the back press reports a payment even if the reload
        // then fails; this reload does not show the loading layer first.
        paid = true;
        ToastUtil.succ(getString(R.string.pay_success));
        if (feeType == 3) {
            presenter.loadViolationOrder(PaymentDetailActivity.this, orderCode, billCode);
        } else {
            presenter.loadDamageOrder(PaymentDetailActivity.this, orderCode, billCode);
        }
    }

    @Override
    public void onPayError(int code, String msg) {
    }

    @Override
    public void showViolationOrder(RentViolationOrderDTO result) {
        // On success the loading/error layer is hidden completely; on failure it stays visible and
        // shows the error view whose click runs the retry handler.
        loadingErrorLayout.setVisibility(View.GONE);
        loadingErrorLayout.hideLoading();
        bindViolationOrder(result);
    }

    @Override
    public void showLoadError() {
        loadingErrorLayout.hideLoading();
        loadingErrorLayout.showError();
    }

    @Override
    public void showDamageOrder(RentDamageOrderDTO result) {
        loadingErrorLayout.setVisibility(View.GONE);
        loadingErrorLayout.hideLoading();
        bindDamageOrder(result);
    }

    @Override
    public void showDamageLoadError() {
        loadingErrorLayout.hideLoading();
        loadingErrorLayout.showError();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when only a damage order was bound or no load finished before destruction.
        if (basicInfoCard != null) {
            basicInfoCard.release();
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.payment_detail_btn_pay) {
            // The bill code is passed before the order code here, the reverse of the load calls,
            // together with the pay type code mapped from feeType.
            presenter.pay(this, billCode, orderCode, getPayTypeCode());
        } else if (v.getId() == R.id.btn_back) {
            onBackPressed();
        } else if (v.getId() == R.id.payment_detail_tv_fee){
            //查看费用明细
            String url = "?productTypes=" + (productTypes.isEmpty() ? "" : productTypes.substring(0, productTypes.length() - 1));
            // The three maintenance amounts are appended only when the last damage order carried a
            // difference-fee detail.
            if (needPayDiffFeeDetail != null) {
               url += "&estimateMaintainAmount=" + needPayDiffFeeDetail.getEstimateMaintainAmount()
                        + "&actualMaintainAmount=" + needPayDiffFeeDetail.getActualMaintainAmount()
                        + "&needPayDiffAmount=" + needPayDiffFeeDetail.getNeedPayDiffAmount();
            }
            // The query is appended to H5Urls.FEE_DETAIL and passed through UrlUtil.buildUrl
            // before the router opens it.
            Router.openUrl(UrlUtil.buildUrl(H5Urls.FEE_DETAIL + url));
        }
    }

}
