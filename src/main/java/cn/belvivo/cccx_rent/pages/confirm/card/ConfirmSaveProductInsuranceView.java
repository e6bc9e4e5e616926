/*
 * Shows the insurance products offered with an order and opens the insurance page when the title
 * is tapped. setData stores the product list and h5Param, which the click listener later passes to
 * UrlUtil to build the page URL, and hands the list to the embedded item view. Price changes made
 * in that item view reach the caller through the listener set with setPriceChangeListener.
 */
package cn.belvivo.cccx_rent.pages.confirm.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import belvivo.sdk.router.Router;
import belvivo.sdk.track.StatTracker;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.SafeguardProductsBean;
import cn.belvivo.cccx_rent.pages.order.view.SaveProductInsuranceItemView;
import cn.belvivo.cccx_rent.utils.UrlUtil;

import java.util.List;

/**
 * 买保险
 */
public class ConfirmSaveProductInsuranceView extends RelativeLayout {
    private View imageView, titleView, descView;
    private SaveProductInsuranceItemView itemView;
    private List<SafeguardProductsBean> productList;
    private String h5Param;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The URL is built from the latest stored list and h5Param, with true as the third
            // argument. The tracking event is sent only after the page has been opened.
            Router.openUrl(UrlUtil.getInsuranceUrl(productList, h5Param, true));
            StatTracker.onClick("MD00010", null);
        }
    };

    public ConfirmSaveProductInsuranceView(Context context) {
        this(context, null);
    }

    public ConfirmSaveProductInsuranceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConfirmSaveProductInsuranceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.rent_layout_confirm_order_cost, this, true);
        bindViews();
    }

    private void bindViews() {
        titleView = findViewById(R.id.order_insurance_title);
        imageView = findViewById(R.id.order_insurance_image);
        descView = findViewById(R.id.order_insurance_desc);
        itemView = findViewById(R.id.view_order_insurance_view);
        titleView.setOnClickListener(clickListener);
    }

    public void setData(List<SafeguardProductsBean> safeguardProductsBeanList, String h5Param) {
        productList = safeguardProductsBeanList;
        this.h5Param = h5Param;
        // A null list hides the card. An empty list still shows it and is passed on to the item
        // view.
        if (safeguardProductsBeanList == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            itemView.setData(safeguardProductsBeanList);
        }
    }

    /**
     * Only forwards the listener. itemView is bound in the constructor, so this works even before
     * setData.
     */
    public void setPriceChangeListener(SaveProductInsuranceItemView.PriceChangeListener listener) {
        itemView.setPriceChangeListener(listener);
    }

}
