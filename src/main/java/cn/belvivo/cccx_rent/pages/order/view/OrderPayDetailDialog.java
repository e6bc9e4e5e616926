/*
 * Reads the pick-car task's pre-pay info and writes one text line per fee item: basic items first,
 * then chosen safeguard items, then the amount to pay. Each level is null-checked, so missing data
 * gives fewer lines or an empty dialog rather than an exception.
 */
package cn.belvivo.cccx_rent.pages.order.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvivo.cccx_rent.dto.BasicProductsBean;
import cn.belvivo.cccx_rent.dto.OrderTaskDTO;
import cn.belvivo.cccx_rent.dto.OrderTaskDTO.PickCarTaskBean.PrePayInfoBean;
import cn.belvivo.cccx_rent.dto.SafeguardProductsBean;
import cn.belvivo.cccx_rent.utils.MoneyUtil;

/**
 * The reserved order's rent to pay in detail: each basic fee's item, each safeguard item picked and
 * the sum to pay.
 */
public class OrderPayDetailDialog extends Dialog {

    public OrderPayDetailDialog(Context context, OrderTaskDTO orderTask) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(48, 48, 48, 48);
        // A null task or pick-car task yields a null pre-pay info, and the dialog then shows with
        // no lines at all.
        PrePayInfoBean prePayInfo = orderTask == null || orderTask.getPickCarTask() == null ? null
                : orderTask.getPickCarTask().getPrePayInfo();
        if (prePayInfo != null) {
            PrePayInfoBean.FeeDetailBean feeDetail = prePayInfo.getFeeDetail();
            // Every basic item is listed, with no selection filter, priced from getItemAmount.
            if (feeDetail != null && feeDetail.getBaseFee() != null) {
                for (BasicProductsBean product : feeDetail.getBaseFee()) {
                    if (product.getItems() != null) {
                        for (BasicProductsBean.ItemsBean item : product.getItems()) {
                            addLine(content, item.getItemName(), MoneyUtil.formatPrice(item.getItemAmount()));
                        }
                    }
                }
            }
            if (feeDetail != null && feeDetail.getSafeguardFee() != null) {
                for (SafeguardProductsBean product : feeDetail.getSafeguardFee()) {
                    if (product.getItems() != null) {
                        for (SafeguardProductsBean.ItemsBean item : product.getItems()) {
                            // Only safeguard items marked selected are listed, priced from
                            // getItemPrice; unchosen ones add nothing.
                            if (item.isSelected()) {
                                addLine(content, item.getItemName(), MoneyUtil.formatPrice(item.getItemPrice()));
                            }
                        }
                    }
                }
            }
            // The total comes from getAmount, not from adding the lines above, so it shows the
            // backend's figure even if the items differ from it.
            addLine(content, "待支付", MoneyUtil.formatMoney(prePayInfo.getAmount()));
        }
        setContentView(content);
    }

    /**
     * Name and value are joined by two spaces into a single text line.
     */
    private static void addLine(LinearLayout content, String name, String value) {
        TextView line = new TextView(content.getContext());
        line.setText(name + "  " + value);
        content.addView(line);
    }
}
