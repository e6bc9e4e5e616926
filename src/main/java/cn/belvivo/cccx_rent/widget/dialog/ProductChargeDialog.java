/*
 * A dialog fragment built in code from the DelayReturnDTO: one line for the new return time, one
 * per charge item with its amount, a total, and a pay line that sends the collected product types
 * as a JSON array. With type 1, a further line calls onPrimaryAction. Both actions close the
 * dialog before calling the listener. The DTO and type must be set before the view is created,
 * since they are read once there.
 */
package cn.belvivo.cccx_rent.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import cn.belvivo.cccx_rent.dto.BasicProductsBean;
import cn.belvivo.cccx_rent.dto.DelayReturnDTO;
import cn.belvivo.cccx_rent.utils.DateUtil2;
import cn.belvivo.cccx_rent.utils.MoneyUtil;

/**
 * A change of the return time that costs more: the new return time, each charge's items and their
 * sum; paying hands the charges (their product types, JSON) to the listener. Of type 1 (an earlier
 * return whose charges were left unpaid) it also offers to pay the charges asked before.
 */
public class ProductChargeDialog extends DialogFragment {

    /**
     * onSubmit gets the product types as JSON text; onPrimaryAction is the extra action, offered
     * only for type 1.
     */
    public interface ChargeListener {
        void onPrimaryAction();

        void onSubmit(String productChargeItemJson);
    }

    private ChargeListener chargeListener;
    private DelayReturnDTO delayReturn;
    /**
     * It stays 0 until set, and only 1 adds the extra line.
     */
    private int type;

    public void setChargeListener(ChargeListener chargeListener) {
        this.chargeListener = chargeListener;
    }

    public void setDelayReturn(DelayReturnDTO delayReturn) {
        this.delayReturn = delayReturn;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void showDialog(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(inflater.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(48, 48, 48, 48);
        addLine(content, "新的还车时间  " + (delayReturn == null ? "" : DateUtil2.formatDateTime(delayReturn.getDelayReturnTime())));
        double sum = 0;
        // The list is final so the pay click can read it; every product adds its type, even one
        // with no items.
        final List<Integer> productTypes = new ArrayList<>();
        if (delayReturn != null && delayReturn.getProducts() != null) {
            for (BasicProductsBean product : delayReturn.getProducts()) {
                productTypes.add(product.getProductType());
                if (product.getItems() != null) {
                    for (BasicProductsBean.ItemsBean item : product.getItems()) {
                        addLine(content, item.getItemName() + "  " + MoneyUtil.formatPrice(item.getItemAmount()));
                        // Amounts add up as doubles: items of 30.0 and 20.5 give 50.5, and with no
                        // products the total is 0.
                        sum += item.getItemAmount();
                    }
                }
            }
        }
        addLine(content, "合计  " + MoneyUtil.formatPrice(sum));
        addLine(content, "去支付").setOnClickListener(v -> {
            dismiss();
            if (chargeListener != null) {
                // fastjson writes the list as an array, so types 2 and 5 become "[2,5]".
                chargeListener.onSubmit(JSON.toJSONString(productTypes));
            }
        });
        if (type == 1) {
            addLine(content, "支付待付费用").setOnClickListener(v -> {
                dismiss();
                if (chargeListener != null) {
                    chargeListener.onPrimaryAction();
                }
            });
        }
        return content;
    }

    /**
     * Returns the added line so the caller can attach a click listener to it.
     */
    private static TextView addLine(LinearLayout content, String text) {
        TextView line = new TextView(content.getContext());
        line.setText(text);
        content.addView(line);
        return line;
    }
}
