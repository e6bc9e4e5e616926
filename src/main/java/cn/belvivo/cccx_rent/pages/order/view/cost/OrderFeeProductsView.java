/*
 * Composes the order fee section from three child views declared in its inflated layout. setData
 * passes one call on to all of them: the basic-product list goes to both the basic view and the
 * discount view, and h5Param goes to both product views. Each child sets its own visibility from
 * the data it receives.
 */
package cn.belvivo.cccx_rent.pages.order.view.cost;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.BasicProductsBean;
import cn.belvivo.cccx_rent.dto.CouponInfoBean;
import cn.belvivo.cccx_rent.dto.EnjoyPackageBean;
import cn.belvivo.cccx_rent.dto.SafeguardProductsBean;

import java.util.List;

public class OrderFeeProductsView extends LinearLayout {


    private FeeBasicProductsView basicProductsView;
    private FeeSafeguardProductsView safeguardProductsView;
    private FeeDiscountView discountView;

    public OrderFeeProductsView(Context context) {
        this(context, null);
    }

    public OrderFeeProductsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderFeeProductsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Inflating with attachToRoot true puts the child views under this view. bindViews must
        // run after this step, or its lookups find nothing.
        LayoutInflater.from(context).inflate(R.layout.rent_view_order_products_group, this, true);
        bindViews();
    }

    /**
     * Each cast assumes the layout declares that id with the matching class. A different class
     * there fails with ClassCastException at construction.
     */
    private void bindViews() {
        basicProductsView = (FeeBasicProductsView) findViewById(R.id.view_fee_basic_products);
        safeguardProductsView = (FeeSafeguardProductsView) findViewById(R.id.view_fee_safe_products);
        discountView = (FeeDiscountView) findViewById(R.id.view_fee_discount);
    }

    /**
     * This assumes bindViews found all three children. The calls are independent, because each
     * child reads only its own arguments.
     */
    public void setData(CouponInfoBean couponInfoBean, List<BasicProductsBean> basicProductsBeanList, List<SafeguardProductsBean> safeguardProducts, EnjoyPackageBean enjoyPackageBean, String h5Param) {
        basicProductsView.setData(basicProductsBeanList, h5Param);
        safeguardProductsView.setData(safeguardProducts, h5Param);
        discountView.setData(couponInfoBean, basicProductsBeanList, enjoyPackageBean);
    }
}
