package cn.belvivo.cccx_rent.pages.confirm;

import java.util.List;

import cn.belvivo.cccx_rent.dto.BasicProductsBean;
import cn.belvivo.cccx_rent.dto.CostDiscountBean;
import cn.belvivo.cccx_rent.dto.CostEstimateDTO;
import cn.belvivo.cccx_rent.dto.SafeguardProductsBean;
import cn.belvivo.cccx_rent.pages.order.view.RentOrderCouponsView;

/**
 * An estimate's totals in fen: the cost is its basic products' amounts and the safeguard items
 * picked; the discount the coupon and the special offer applied ("-1": none). convert gives the
 * safeguard items picked, as the order is submitted with them (item codes, comma separated).
 */
public final class ConfirmParamConverter {
    private ConfirmParamConverter() {
    }

    public static String convert(CostEstimateDTO estimate) {
        StringBuilder codes = new StringBuilder();
        if (estimate != null && estimate.getSafeguardProducts() != null) {
            for (SafeguardProductsBean product : estimate.getSafeguardProducts()) {
                for (SafeguardProductsBean.ItemsBean item : items(product.getItems())) {
                    if (item.isSelected()) {
                        codes.append(codes.length() == 0 ? "" : ",").append(item.getItemCode());
                    }
                }
            }
        }
        return codes.toString();
    }

    public static long getTotalCost(CostEstimateDTO estimate) {
        double total = 0;
        if (estimate.getProducts() != null) {
            for (BasicProductsBean product : estimate.getProducts()) {
                for (BasicProductsBean.ItemsBean item : items(product.getItems())) {
                    total += item.getItemAmount();
                }
            }
        }
        if (estimate.getSafeguardProducts() != null) {
            for (SafeguardProductsBean product : estimate.getSafeguardProducts()) {
                for (SafeguardProductsBean.ItemsBean item : items(product.getItems())) {
                    if (item.isSelected()) {
                        total += item.getItemPrice();
                    }
                }
            }
        }
        return Math.round(total);
    }

    public static long getTotalDiscount(CostEstimateDTO estimate) {
        CostDiscountBean discount = estimate.getDiscount();
        return discount == null ? 0 : calculateTotalDiscount(discount.getCouponInfo(), discount.getEnjoyPackage());
    }

    /** The coupon's and the package's discounts together (none picked: 0). */
    public static long calculateTotalDiscount(cn.belvivo.cccx_rent.dto.CouponInfoBean coupon,
                                              cn.belvivo.cccx_rent.dto.EnjoyPackageBean enjoyPackage) {
        long total = 0;
        if (coupon != null && !RentOrderCouponsView.NO_COUPON_ID.equals(coupon.getCouponId())) {
            total += coupon.getPreferentialAmount();
        }
        if (enjoyPackage != null && !RentOrderCouponsView.NO_COUPON_ID.equals(enjoyPackage.getRuleCode())) {
            total += enjoyPackage.getDiscountAmount();
        }
        return total;
    }

    /** The amount the coupons are offered for: the order's cost before discounts. */
    public static long toCouponParam(CostEstimateDTO estimate) {
        return getTotalCost(estimate);
    }

    private static <T> List<T> items(List<T> items) {
        return items == null ? java.util.Collections.<T>emptyList() : items;
    }
}
