/*
 * Shows an order's price: the total formatted from fen to yuan, an optional detail icon that opens
 * a fee web page, a risk-deduction line and a shared or free refund line. bindPrice goes through
 * bindPriceDetail with the icon shown. bindSharedPrice fills the refund line instead, and
 * setRiskDeduct lets a caller replace the risk text afterwards.
 */
package cn.belvivo.rideshare.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;
import cn.belvivo.rideshare.utils.FormatUtils;
import cn.belvivo.rideshare.utils.RideshareUtils;
import cn.belvivo.rideshare.utils.ThrottledClickListener;

public class CardPriceInfoInServiceView extends FrameLayout {

    private TextView totalMoneyView;
    private TextView thanksFeeView;
    private ImageView detailIcon;
    private TextView riskDeductView;

    private View rootView;

    public CardPriceInfoInServiceView(Context context) {
        super(context);
        initViews();
    }

    public CardPriceInfoInServiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CardPriceInfoInServiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private TextView shareStatusView;
    private TextView sharedReturnFeeView;
    private View yuanView;
    private View sharedReturnFeeLayout;
    /**
     * Inflates the layout without a parent and adds it at wrap-content size. Every field is looked
     * up once here and reused by the bind methods.
     */
    private void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(
                R.layout.rs_v_card_priceinfo_in_service, null, false);
        detailIcon = rootView.findViewById(R.id.rs_card_priceinfo_in_service_iv_price_detail);
        totalMoneyView = rootView.findViewById(R.id.rs_card_priceinfo_in_service_tv_total_money);
        thanksFeeView = rootView.findViewById(R.id.rs_card_priceinfo_in_service_tv_thanks_fee);
        shareStatusView = rootView.findViewById(R.id.rs_card_priceinfo_in_service_tv_share_status);
        sharedReturnFeeView = rootView.findViewById(R.id.rs_card_priceinfo_in_service_tv_shared_return_fee);
        yuanView = rootView.findViewById(R.id.rs_card_priceinfo_in_service_tv_yuan);
        sharedReturnFeeLayout = rootView.findViewById(R.id.shared_return_fee_layout);

        riskDeductView = rootView.findViewById(R.id.rs_card_priceinfo_risk_deduct);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        addView(rootView, params);
    }

    /**
     * Sets the total and then decides the refund line. A free order shows the free-refund text
     * built from the total. Otherwise the line needs a positive shared refund and shareFlag 1.
     * Within that, refundFeeFlag 1 with shareStatus 1 shows the refund text, refundFeeFlag 1 alone
     * hides the line, and any other case shows the formatted amount with the yuan unit and the
     * share status.
     */
    public void bindSharedPrice(OrderTravelInfo order, boolean showDetailIcon) {

        totalMoneyView.setText(FormatUtils.formatFenAsYuanNumber(order.getTotalFee()));

        if (showDetailIcon) {
            detailIcon.setVisibility(VISIBLE);
            // The detail page URL comes from getFeeUrl here, whereas bindPriceDetail uses
            // getDriverFeeUrl with a detail argument.
            detailIcon.setOnClickListener(new ThrottledClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackUtil2.trackEvent("S005009", "");
                    Router.buildPostcard("/uxwebview/webview").withString("url",
                            H5UrlBuilder.buildUrlWithHost(RideshareUtils.getFeeUrl(order))).navigation();
                }
            }));
        } else {
            detailIcon.setVisibility(INVISIBLE);
        }

        // For example, a refund of 0 with shareFlag 1 on a non-free order fails this test and
        // reaches the outer else.
        if ((order.getSharedRefundFee() > 0 && order.getShareFlag() == 1) || order.isFreeOrderFlag()) {
            ((ViewGroup)sharedReturnFeeView.getParent()).setVisibility(VISIBLE);

            if(order.isFreeOrderFlag()) {
                yuanView.setVisibility(GONE);
                shareStatusView.setVisibility(GONE);
                sharedReturnFeeView.setText(String.format(getContext().getString(R.string.rs_free_return_fee), FormatUtils.formatFenAsYuanNumber(order.getTotalFee())));
            } else if(order.getRefundFeeFlag() == 1 && order.getShareStatus() == 1) {
                yuanView.setVisibility(GONE);
                shareStatusView.setVisibility(GONE);
                sharedReturnFeeView.setText(String.format(getContext().getString(R.string
                        .rs_shared_return_fee), FormatUtils.formatFenAsYuanNumber(order.getSharedRefundFee())));
            } else if(order.getRefundFeeFlag() == 1) {
                ((ViewGroup)sharedReturnFeeView.getParent()).setVisibility(GONE);
            } else {
                yuanView.setVisibility(VISIBLE);
                shareStatusView.setVisibility(VISIBLE);
                sharedReturnFeeView.setText(FormatUtils.formatFenAsYuanNumber(order.getSharedRefundFee()));
            }
        } else {
            ((ViewGroup)sharedReturnFeeView.getParent()).setVisibility(INVISIBLE);
        }
    }

    public void bindPrice(OrderTravelInfo order) {
        bindPriceDetail(order, true);
    }


    /**
     * The detail icon is made visible when showDetailIcon is true and INVISIBLE otherwise, so a
     * reused view shows the icon again.
     */
    public void bindPriceDetail(OrderTravelInfo order, boolean showDetailIcon) {
        totalMoneyView.setText(FormatUtils.formatFenAsYuanNumber(order.getTotalFee()));
        // The thanks fee is always hidden on this path.
        thanksFeeView.setVisibility(GONE);
        if (!TextUtils.isEmpty(order.getRiskDeductStr())) {
            riskDeductView.setVisibility(VISIBLE);
            riskDeductView.setText(order.getRiskDeductStr());
        } else {
            riskDeductView.setVisibility(GONE);
        }

        if (showDetailIcon) {
            detailIcon.setVisibility(VISIBLE);
            detailIcon.setOnClickListener(new ThrottledClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackUtil2.trackEvent("S005009", "");
                    Router.buildPostcard("/uxwebview/webview").withString("url",
                            H5UrlBuilder.buildUrlWithHost(RideshareUtils.getDriverFeeUrl(order, "detail"))).navigation();
                }
            }));
        } else {
            detailIcon.setVisibility(INVISIBLE);
        }

        // Drivers get the refund layout hidden. It is not made visible again here for non-drivers,
        // so it keeps whatever visibility it had before.
        if(order.isDriver()) {
            sharedReturnFeeLayout.setVisibility(GONE);
        }
    }

    /**
     * TextUtils.isEmpty treats null and empty alike, so either one hides the line.
     */
    public void setRiskDeduct(String content) {
        if (!TextUtils.isEmpty(content)) {
            riskDeductView.setVisibility(VISIBLE);
            riskDeductView.setText(content);
        } else {
            riskDeductView.setVisibility(GONE);
        }
    }
}
