/*
 * Builds the fee block of the end-of-trip page as a ViewSlot: the paid and original prices, links
 * to price details and invoice, a rating row, and a cancel notice that replaces them. createView
 * inflates the layout and stores the BaseOverJourneyFeeDetail given as the first parameter. The
 * child views are looked up in bindViews only once a detail is present, and after that update just
 * refreshes them through updateView. Each refresh first resets visibility to the normal state and
 * then adjusts it by the detail's view status. Clicks go back to the presenter with that status or
 * a URL from the detail.
 */
package cn.belvivo.common.travel.module.over.view.element;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.belvivo.R;
import cn.belvivo.common.travel.over.OverJourneyActions;
import cn.belvivo.common.base.ViewSlot;
import cn.belvivo.common.travel.model.ui.BaseOverJourneyFeeDetail;
import cn.belvivo.common.utils.PriceFormatUtil;
import cn.belvivo.common.utils.CollectionUtils;

/**
 * @Description: 行程结束页面费用模块
 */
public class OverJourneyFeeView<V extends OverJourneyActions> implements ViewSlot<V>, View.OnClickListener {

    protected V presenter;
    protected Context context;
    private View rootView;
    private TextView realPriceText;
    private TextView totalPriceText;
    private TextView priceDetailsText;
    private TextView invoiceText;
    private TextView rateDetailsText;
    private View priceContainer;
    private View cancelContainer;
    private TextView cancelInfoText;
    private View grayLine;
    private View rateContainer;
    private ImageView rateArrow;
    private BaseOverJourneyFeeDetail detail;

    /**
     * An empty params array leaves detail as it was. Otherwise params[0] must be a
     * BaseOverJourneyFeeDetail or the cast throws. With no detail, the inflated layout is returned
     * unfilled.
     */
    @Override
    public View createView(V presenter, Object... params) {
        if (!CollectionUtils.isEmpty(params)) {
            detail = ((BaseOverJourneyFeeDetail) params[0]);
        }
        this.presenter = presenter;
        context = presenter.getContext();
        rootView = LayoutInflater.from(context).inflate(R.layout.common_travel_element_over_journey_view, null);
        if (detail != null) {
            bindViews();
        }
        return rootView;
    }

    /**
     * As in createView, an empty params array keeps the previous detail, so update with no
     * arguments redraws the same data.
     */
    @Override
    public void update(Object... params) {

        if (!CollectionUtils.isEmpty(params)) {
            detail = ((BaseOverJourneyFeeDetail) params[0]);
        }
        // If bindViews never ran, the views are bound here first, which also fills them.
        try {
            if (detail != null) {
                if (priceContainer == null) {
                    bindViews();
                } else {
                    updateView();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Looks up the child views, fills them through updateView, then attaches the click listeners.
     * It runs once, because update then finds priceContainer set and calls updateView directly.
     */
    private void bindViews() {
        priceContainer = rootView.findViewById(R.id.ll_price_container);
        realPriceText = rootView.findViewById(R.id.tv_real_price);
        totalPriceText = rootView.findViewById(R.id.tv_total_price);
        priceDetailsText = rootView.findViewById(R.id.tv_price_details);
        invoiceText = rootView.findViewById(R.id.tv_over_invoice);
        rateDetailsText = rootView.findViewById(R.id.tv_rate_details);
        cancelContainer = rootView.findViewById(R.id.rl_cancel_container);
        cancelInfoText = rootView.findViewById(R.id.tv_cancel_info);
        grayLine = rootView.findViewById(R.id.fl_gray_line);
        rateContainer = rootView.findViewById(R.id.ll_rate_container);
        rateArrow = rootView.findViewById(R.id.iv_rate_arrow);
        updateView();
        rateContainer.setOnClickListener(new ClickProxy(this));
        invoiceText.setOnClickListener(new ClickProxy(this));
        priceDetailsText.setOnClickListener(new ClickProxy(this));

    }

    /**
     * Resets the normal layout first: the price and rating rows are shown and the cancel notice
     * hidden. The rating row is disabled, so only statuses 1 and 2 make it tappable, since a
     * disabled view delivers no clicks. This reset keeps a status change from leaving views hidden
     * by an earlier status.
     */
    private void updateView() {
        priceContainer.setVisibility(View.VISIBLE);
        cancelContainer.setVisibility(View.GONE);
        rateContainer.setVisibility(View.VISIBLE);
        grayLine.setVisibility(View.VISIBLE);
        rateArrow.setVisibility(View.VISIBLE);
        rateContainer.setEnabled(false);
        if (detail != null) {
            // Status 3 leaves the row disabled and drops its arrow. Statuses 4 and 5 replace price
            // and rating with the cancel notice, 4 using the order-cancelled text and 5 the
            // driver-cancelled text. Status 6 hides only the rating row and its line, and any
            // other value keeps the reset state.
            switch (detail.getViewStatus()) {
                case 1:
                    rateContainer.setEnabled(true);
                    rateDetailsText.setText(CommonUtil.getContext().getString(R.string.common_travel_over_rate_details));
                    rateDetailsText.setTextColor(ContextCompat.getColor(CommonUtil.getContext(), R.color.common_travel_gray_seven));
                    break;
                case 2:
                    rateContainer.setEnabled(true);
                    rateDetailsText.setText(CommonUtil.getContext().getString(R.string.common_travel_over_to_rate));
                    rateDetailsText.setTextColor(ContextCompat.getColor(CommonUtil.getContext(), R.color.common_travel_gray_seven));
                    break;
                case 3:
                    rateArrow.setVisibility(View.GONE);
                    rateDetailsText.setText(CommonUtil.getContext().getString(R.string.common_travel_over_rate_later));
                    rateDetailsText.setTextColor(ContextCompat.getColor(CommonUtil.getContext(), R.color.common_travel_gray));
                    break;
                case 4:
                case 5:
                    cancelContainer.setVisibility(View.VISIBLE);
                    priceContainer.setVisibility(View.GONE);
                    rateContainer.setVisibility(View.GONE);
                    grayLine.setVisibility(View.GONE);
                    String cancelInfo = detail.getViewStatus() == 4 ? CommonUtil.getContext().getString(R.string.common_travel_over_order_cancel)
                            : CommonUtil.getContext().getString(R.string.common_travel_driver_cancel);
                    cancelInfoText.setText(cancelInfo);
                    break;
                case 6:
                    rateContainer.setVisibility(View.GONE);
                    grayLine.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
        // Prices are filled even when the price container is hidden. Example: equal real and total
        // fees hide the second price, while different fees show the total struck through beside
        // the real one. An exception is printed and skips the remaining steps, so those views keep
        // their old state.
        try {
            realPriceText.setText(PriceFormatUtil.formatPrice(detail.getRealFee()));
            if (detail.getRealFee() == detail.getTotalFee()) {
                totalPriceText.setVisibility(View.GONE);
            } else {
                totalPriceText.setVisibility(View.VISIBLE);
                // The strike-through flag is OR-ed into the paint and never cleared here, so once
                // added it stays set.
                totalPriceText.getPaint().setFlags(totalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                totalPriceText.setText(PriceFormatUtil.formatPrice(detail.getTotalFee()));
            }
            // The details and invoice links show only when their URLs are non-empty, and onClick
            // passes those same URLs on.
            if (!TextUtils.isEmpty(detail.getDetailUrl())) {
                priceDetailsText.setVisibility(View.VISIBLE);
            } else {
                priceDetailsText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(detail.getInvoiceUrl())) {
                invoiceText.setVisibility(View.VISIBLE);
            } else {
                invoiceText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Matches the clicked view by identity. The rating row passes the current view status to
     * onStatusChanged, the invoice link passes its URL to showError, and the details link passes
     * its URL to showMessage.
     */
    @Override
    public void onClick(View v) {
        if (v == rateContainer) {
            presenter.onStatusChanged(detail.getViewStatus());
        } else if (v == invoiceText) {
            presenter.showError(detail.getInvoiceUrl());
        } else if (v == priceDetailsText) {
            presenter.showMessage(detail.getDetailUrl());
        }
    }
}
