/*
 * Lists an estimate's items in the same shape as the order pay detail, but works out the total
 * itself. The total is the cost from ConfirmParamConverter minus the discount from the same class.
 * The discount is computed once and used both for its own line and for the total, so the two
 * always agree.
 */
package cn.belvivo.cccx_rent.pages.order.view.cost;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvivo.cccx_rent.dto.BasicProductsBean;
import cn.belvivo.cccx_rent.dto.CostEstimateDTO;
import cn.belvivo.cccx_rent.dto.SafeguardProductsBean;
import cn.belvivo.cccx_rent.pages.confirm.ConfirmParamConverter;
import cn.belvivo.cccx_rent.utils.MoneyUtil;

/**
 * The estimate's cost in detail: each basic item's amount, each safeguard item picked, the
 * discount and what is paid (the H5 query is kept for the fee rules' link).
 */
public class CostDetailDialog extends Dialog {
    private final String h5Param;

    /**
     * estimate must be non-null, though either of its product lists may be null.
     */
    public CostDetailDialog(Context context, CostEstimateDTO estimate, String h5Param) {
        super(context);
        this.h5Param = h5Param;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(48, 48, 48, 48);
        if (estimate.getProducts() != null) {
            for (BasicProductsBean product : estimate.getProducts()) {
                if (product.getItems() != null) {
                    for (BasicProductsBean.ItemsBean item : product.getItems()) {
                        addLine(content, item.getItemName(), MoneyUtil.formatPrice(item.getItemAmount()));
                    }
                }
            }
        }
        if (estimate.getSafeguardProducts() != null) {
            for (SafeguardProductsBean product : estimate.getSafeguardProducts()) {
                if (product.getItems() != null) {
                    for (SafeguardProductsBean.ItemsBean item : product.getItems()) {
                        if (item.isSelected()) {
                            addLine(content, item.getItemName(), MoneyUtil.formatPrice(item.getItemPrice()));
                        }
                    }
                }
            }
        }
        // Example: a total cost of 10000 and a discount of 2000 give a discount line of "-" plus
        // the formatted 2000, and a total of the formatted 8000.
        long discount = ConfirmParamConverter.getTotalDiscount(estimate);
        // A zero discount adds no line; the total then equals the full cost.
        if (discount != 0) {
            addLine(content, "优惠", "-" + MoneyUtil.formatAmount(discount));
        }
        addLine(content, "合计", MoneyUtil.format(ConfirmParamConverter.getTotalCost(estimate) - discount));
        setContentView(content);
    }

    private static void addLine(LinearLayout content, String name, String value) {
        TextView line = new TextView(content.getContext());
        line.setText(name + "  " + value);
        content.addView(line);
    }
}
