/*
 * Shows the discount part of the fee breakdown: a total line, a package-discount row tied to the
 * type-1 basic product, and a coupon row. setData sets this view's visibility from whether a
 * coupon or package exists, then runs three updates, and each one writes visibility and text to
 * its own views. The total comes from ConfirmParamConverter.calculateTotalDiscount. Row amounts
 * are shown with a leading minus sign.
 */
package cn.belvivo.cccx_rent.pages.order.view.cost;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.NullUtil;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.BasicProductsBean;
import cn.belvivo.cccx_rent.dto.CouponInfoBean;
import cn.belvivo.cccx_rent.dto.EnjoyPackageBean;
import cn.belvivo.cccx_rent.pages.confirm.ConfirmParamConverter;
import cn.belvivo.cccx_rent.utils.MoneyUtil;

import java.util.List;

public class FeeDiscountView extends LinearLayout {

    private View carCostLayout, couponsLayout;

    private TextView totalDiscountText, carCostName, carCostDetailText, carCostValueText, carCostDescText, couponValueText;

    public FeeDiscountView(Context context) {
        this(context, null);
    }

    public FeeDiscountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeeDiscountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.rent_view_products_coupon_view, this, true);
        totalDiscountText = (TextView) findViewById(R.id.total_coupon_value);
        carCostLayout = findViewById(R.id.layout_cost_car);
        carCostName = (TextView) findViewById(R.id.item_cost_name);
        carCostDetailText = (TextView) findViewById(R.id.item_cost_car_detail);
        carCostValueText = (TextView) findViewById(R.id.item_cost_car_value);
        carCostDescText = (TextView) findViewById(R.id.item_cost_car_desc);
        couponsLayout = findViewById(R.id.layout_coupons);
        couponValueText = (TextView) findViewById(R.id.item_coupon_value);
    }

    public void setData(CouponInfoBean couponInfoBean, List<BasicProductsBean> basicProductsBeans, EnjoyPackageBean enjoyPackageBean) {
        // Hides itself when both coupon and package are null, otherwise shows itself, and the
        // updates below still run.
        if (couponInfoBean == null && enjoyPackageBean == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
        // Each update touches its own views, so all three run even when this view has just been
        // hidden.
        updateTotalDiscount(couponInfoBean, enjoyPackageBean);
        updateCarCost(basicProductsBeans, enjoyPackageBean);
        updateCouponValue(couponInfoBean);

    }


    /**
     * On a null list it returns without touching visibility, so the car-cost row keeps whatever
     * state the layout or a previous call left it in.
     */
    private void updateCarCost(List<BasicProductsBean> basicProductsBeans, EnjoyPackageBean enjoyPackageBean) {
        if (basicProductsBeans == null) {
            return;
        }
        // First product of type 1, or null if there is none
        BasicProductsBean productsBean = null;
        for (int i = 0; i < basicProductsBeans.size(); i++) {
            BasicProductsBean candidate = basicProductsBeans.get(i);
            if (candidate.getProductType() == 1) {
                productsBean = candidate;
                break;
            }
        }

        // The row is shown only when there is a type-1 product, a package, and a package rule code
        // other than "-1". A rule code of "-1" hides the row even when the package has a discount
        // amount.
        if (productsBean == null || enjoyPackageBean == null || "-1".equals(enjoyPackageBean.getRuleCode())) {
            carCostLayout.setVisibility(GONE);
            carCostDescText.setVisibility(GONE);
            return;
        }
        // Precondition: the matched type-1 product must have a non-null, non-empty items list, or
        // this line throws.
        BasicProductsBean.ItemsBean itemsBean = productsBean.getItems().get(0);
        carCostLayout.setVisibility(VISIBLE);
        carCostDescText.setVisibility(VISIBLE);
        carCostName.setText(R.string.rent_confirm_order_promotion_coupons_title);
        carCostValueText.setText("-" + MoneyUtil.formatMoney(enjoyPackageBean.getDiscountAmount()));
        // TextUtils.isEmpty treats both null and "" as empty, and either one falls back to the
        // string resource.
        carCostDescText.setText(TextUtils.isEmpty(enjoyPackageBean.getTips()) ? getResources().getString(R.string.rent_order_detail_using_advance_desc) : enjoyPackageBean.getTips());
    }

    /**
     * The coupon row is hidden for a null coupon, a coupon id that NullUtil.em flags, or a
     * preferential amount of exactly 0. Any other amount is shown as "-" followed by the formatted
     * amount.
     */
    private void updateCouponValue(CouponInfoBean couponInfoBean) {
        if (couponInfoBean == null || NullUtil.em(couponInfoBean.getCouponId())) {
            couponsLayout.setVisibility(GONE);
        } else if (0 == couponInfoBean.getPreferentialAmount()) {
            couponsLayout.setVisibility(GONE);
        } else {
            couponsLayout.setVisibility(VISIBLE);
            couponValueText.setText("-" + MoneyUtil.formatMoney(couponInfoBean.getPreferentialAmount()));
        }
    }

    /**
     * This method is public, so a caller can refresh only the total. A total of 0 hides both the
     * text and the layout_total_discount group, which is looked up by id on every call. Any
     * non-zero total shows the label string followed by formatMoney(total).
     */
    public void updateTotalDiscount(CouponInfoBean couponInfoBean, EnjoyPackageBean enjoyPackageBean) {
        long total = ConfirmParamConverter.calculateTotalDiscount(couponInfoBean, enjoyPackageBean);
        if (0 == total) {
            totalDiscountText.setVisibility(GONE);
            findViewById(R.id.layout_total_discount).setVisibility(GONE);
        } else {
            totalDiscountText.setVisibility(VISIBLE);
            findViewById(R.id.layout_total_discount).setVisibility(VISIBLE);
            totalDiscountText.setText(getResources().getString(R.string.rent_order_total_discount) + MoneyUtil.formatMoney(total));
        }
    }

}
