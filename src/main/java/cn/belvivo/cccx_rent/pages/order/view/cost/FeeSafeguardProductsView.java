/*
 * Renders the safeguard part of an order fee breakdown. setData stores the list and the h5
 * parameter, clears the rows, and adds one row per product for its first selected item. The view
 * is hidden when the list is null or empty, or when no product had a selected item. When an item's
 * name differs from its product's name, the item appears in a nested sub-row and the main row's
 * detail and amount are blanked. The detail link builds an insurance URL from the last stored
 * list, always passing false as the flag.
 */
package cn.belvivo.cccx_rent.pages.order.view.cost;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.sdk.router.Router;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.SafeguardProductsBean;
import cn.belvivo.cccx_rent.model.track.order.OrderTrackHelper;
import cn.belvivo.cccx_rent.utils.MoneyUtil;
import cn.belvivo.cccx_rent.utils.UrlUtil;

import java.util.List;

public class FeeSafeguardProductsView extends LinearLayout {

    /**
     * Unlike the basic view, this listener records the tracking event before routing.
     */
    private View.OnClickListener detailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            OrderTrackHelper.getInstance(getContext()).trackSafeguardDetailClick();
            Router.route(UrlUtil.getInsuranceUrl(safeguardProducts, h5Param, false));
        }
    };
    private ViewGroup productsContainer;
    private List<SafeguardProductsBean> safeguardProducts;
    private String h5Param;

    public FeeSafeguardProductsView(Context context) {
        this(context, null);
    }

    public FeeSafeguardProductsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeeSafeguardProductsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.rent_view_products_safe_view, this, true);
        setOrientation(VERTICAL);
        productsContainer = (ViewGroup) findViewById(R.id.group_safe_products);
        findViewById(R.id.group_safe_products_detail).setOnClickListener(detailClickListener);
    }

    /**
     * The fields are stored before any checks, so the detail link sees this list even if the view
     * ends up hidden.
     */
    public void setData(List<SafeguardProductsBean> safeguardProductsBeans, String h5Param) {
        this.h5Param = h5Param;
        this.safeguardProducts = safeguardProductsBeans;
        productsContainer.removeAllViews();
        if (safeguardProductsBeans == null || safeguardProductsBeans.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        for (int i = 0; i < safeguardProductsBeans.size(); i++) {
            // Products and their item lists must be non-null here, because each product's getItems
            // result is iterated directly.
            SafeguardProductsBean productsBean = safeguardProductsBeans.get(i);
            List<SafeguardProductsBean.ItemsBean> items = productsBean.getItems();
            for (int j = 0; j < items.size(); j++) {
                SafeguardProductsBean.ItemsBean itemsBean = items.get(j);
                // The break stops at the first selected item, so items [unselected, selected,
                // selected] give one row, built from the second item.
                if (itemsBean.isSelected()) {
                    View view = createItemView(productsBean, itemsBean);
                    productsContainer.addView(view);
                    break;
                }
            }
        }

        // This covers a non-empty list in which no product had a selected item, which would
        // otherwise leave an empty visible section.
        if (productsContainer.getChildCount() == 0) {
            setVisibility(GONE);
        }
    }

    /**
     * A count above 1 gives formatMoney(itemPrice) + "x" + count + unit; for example, a count of 2
     * yields the price, "x2", then the unit. A count of 1 or less gives "".
     */
    public String formatItemDetail(SafeguardProductsBean.ItemsBean item) {
        String detail;
        if (item.getItemCount() > 1) {
            detail = MoneyUtil.formatMoney(item.getItemPrice()) + "x" + item.getItemCount() + item.getUnit();
        } else {
            detail = "";
        }
        return detail;
    }

    private View createItemView(SafeguardProductsBean productsBean, SafeguardProductsBean.ItemsBean itemsBean) {

        // The cast to ViewGroup is needed because a sub-row may be appended to this row below, so
        // the layout root must be a ViewGroup.
        ViewGroup view = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.rent_item_product_safe_item, null, false);
        TextView tv_name = (TextView) view.findViewById(R.id.fee_item_name);
        TextView tv_detail = (TextView) view.findViewById(R.id.fee_item_detail);
        TextView tv_value = (TextView) view.findViewById(R.id.fee_item_value);

        tv_name.setText(productsBean.getProductName());
        tv_detail.setText(formatItemDetail(itemsBean));

        // getItemName must be non-null, because equals is called on it. When the names match, the
        // main row carries the amount. When they differ, the row keeps only the product name and
        // the item moves into the sub-row.
        if (!itemsBean.getItemName().equals(productsBean.getProductName())) {
            tv_detail.setText("");
            tv_value.setText("");

            // The sub-row is inflated detached and then appended to the end of the row view.
            View sub_view = LayoutInflater.from(getContext()).inflate(R.layout.item_order_cost_subitem_item_detail, null);
            ((TextView) sub_view.findViewById(R.id.fee_item_sub_name)).setText(itemsBean.getItemName());
            ((TextView) sub_view.findViewById(R.id.fee_item_sub_value)).setText(MoneyUtil.formatMoney(itemsBean.getItemAmount()));
            ((TextView) sub_view.findViewById(R.id.fee_item_sub_detail)).setText(formatItemDetail(itemsBean));
            view.addView(sub_view);
        } else {
            tv_value.setText(MoneyUtil.formatMoney(itemsBean.getItemAmount()));
        }
        return view;
    }

}
