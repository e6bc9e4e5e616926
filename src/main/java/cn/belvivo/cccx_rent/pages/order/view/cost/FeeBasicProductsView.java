/*
 * Renders the basic-product part of an order fee breakdown. setData stores the list and the h5
 * parameter, rebuilds one row per product from that product's first item, and hides the whole view
 * when the list is null or empty. Each row shows the item name, then either a sub-expense list or
 * a price-times-quantity detail, then an amount. Product type 1 uses original price and amount
 * with formatMoney, and other types use item price and amount with formatItemMoney. The detail
 * link routes to a URL built from whatever setData last stored, so these fields are null before
 * the first call.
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
import cn.belvivo.cccx_rent.dto.BasicProductsBean;
import cn.belvivo.cccx_rent.model.track.order.OrderTrackHelper;
import cn.belvivo.cccx_rent.pages.order.expense.SubExpenseDetailView;
import cn.belvivo.cccx_rent.utils.MoneyUtil;
import cn.belvivo.cccx_rent.utils.TimeFormatUtil;
import cn.belvivo.cccx_rent.utils.UrlUtil;

import java.util.List;

public class FeeBasicProductsView extends LinearLayout {

    /**
     * Reads basicProducts and h5Param at click time, so the URL reflects the latest setData call.
     * It routes first and records the tracking event afterwards.
     */
    private View.OnClickListener detailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Router.route(UrlUtil.buildBasicProductsDetailUrl(basicProducts, h5Param));
            OrderTrackHelper.getInstance(getContext()).trackBasicDetailClick();
        }
    };
    private ViewGroup productsContainer;
    private List<BasicProductsBean> basicProducts;
    private String h5Param;

    public FeeBasicProductsView(Context context) {
        this(context, null);
    }

    public FeeBasicProductsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeeBasicProductsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated with attachToRoot true, so its children become children of this
        // view and the findViewById calls below can reach the container and the detail link.
        LayoutInflater.from(getContext()).inflate(R.layout.rent_view_products_basic_view, this, true);
        setOrientation(VERTICAL);
        productsContainer = (ViewGroup) findViewById(R.id.group_basic_products);
        findViewById(R.id.rent_tv_basic_detail).setOnClickListener(detailClickListener);
    }

    /**
     * Both fields are assigned before the empty check, so the detail link uses the new data even
     * when the view ends up hidden.
     */
    public void setData(List<BasicProductsBean> basicProductsBeans, String h5Param) {
        this.h5Param = h5Param;
        this.basicProducts = basicProductsBeans;
        // Old rows are cleared before the empty check, so a null or empty call removes stale rows
        // as well as hiding the view.
        productsContainer.removeAllViews();
        if (basicProductsBeans == null || basicProductsBeans.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Null products, and products with a null or empty item list, are skipped. Only
        // items.get(0) becomes a row, so a product with three items still yields one row.
        for (int i = 0; i < basicProductsBeans.size(); i++) {
            BasicProductsBean productsBean = basicProductsBeans.get(i);
            if (productsBean != null) {
                List<BasicProductsBean.ItemsBean> items = productsBean.getItems();
                if (items != null && items.size() != 0) {
                    View view = createItemView(productsBean, items.get(0));
                    productsContainer.addView(view);
                }
            }
        }
    }

    /**
     * Capacity is checked before count. With capacity 0, count 3 and product type 1, the result is
     * formatMoney(originalPrice) + "x" + "3" + unit. Any other type uses
     * formatItemMoney(itemPrice) instead. A count of 1 or less with no capacity gives "".
     * productsBean is read only in the count branch, and item must be non-null.
     */
    public String formatItemDetail(BasicProductsBean productsBean, BasicProductsBean.ItemsBean item) {
        String detail;
        if (item.getCapacity() > 0) {
            detail = MoneyUtil.formatItemMoney(item.getItemPrice()) + "x" + TimeFormatUtil.formatDecimal(item.getCapacity(), 2) + item.getCapacityUnit();
        } else if (item.getItemCount() > 1) {
            if (1 == productsBean.getProductType()) {
                detail = MoneyUtil.formatMoney(item.getOriginalPrice()) + "x" + item.getItemCount() + item.getUnit();
            } else {
                detail = MoneyUtil.formatItemMoney(item.getItemPrice()) + "x" + item.getItemCount() + item.getUnit();
            }
        } else {
            detail = "";
        }
        return detail;
    }

    private View createItemView(BasicProductsBean productsBean, BasicProductsBean.ItemsBean itemsBean) {
        // The row is inflated with no parent and stays detached until setData adds it to the
        // container.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.rent_item_product_basic_item, null, false);
        TextView tv_name = (TextView) view.findViewById(R.id.fee_item_name);
        TextView tv_detail = (TextView) view.findViewById(R.id.fee_item_detail);
        TextView tv_value = (TextView) view.findViewById(R.id.fee_item_value);
        SubExpenseDetailView expenseDetailView = (SubExpenseDetailView) view.findViewById(R.id.view_sub_expense_detail);
        tv_name.setText(itemsBean.getItemName());
        // When sub-items exist, the sub-expense view lists them and the detail text is blanked.
        // Otherwise the sub-expense view is hidden and the formatted detail fills the text.
        if (itemsBean.getSubItems() != null && itemsBean.getSubItems().size() > 0) {
            expenseDetailView.bindItems(itemsBean.getSubItems());
            tv_detail.setText("");
        } else {
            expenseDetailView.setVisibility(View.GONE);
            tv_detail.setText(formatItemDetail(productsBean, itemsBean));
        }
        // The amount column follows the same type-1 split as the detail: originalAmount with
        // formatMoney for type 1, and itemAmount with formatItemMoney for any other type.
        if (1 == productsBean.getProductType()) {
            tv_value.setText(MoneyUtil.formatMoney(itemsBean.getOriginalAmount()));

        } else {
            tv_value.setText(MoneyUtil.formatItemMoney(itemsBean.getItemAmount()));
        }
        return view;
    }
}
