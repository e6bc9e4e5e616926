package cn.belvivo.cccx_rent.pages.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.belvivo.cccx_rent.dto.OrderTaskDTO;

/**
 * An order task's safeguards and change rules, each its name and description; hidden when there
 * are none. The order (task) and the H5 query the pages hand with them are kept for the links.
 */
public class OrderSaveProductsDescView extends LinearLayout {
    private Object order;
    private String h5Param;

    public OrderSaveProductsDescView(Context context) {
        this(context, null);
    }

    public OrderSaveProductsDescView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(Object order, List<OrderTaskDTO.SafeguardProductsDesc> products, String h5Param) {
        this.order = order;
        this.h5Param = h5Param;
        removeAllViews();
        if (products == null || products.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        for (OrderTaskDTO.SafeguardProductsDesc product : products) {
            TextView name = new TextView(getContext());
            name.setText(product.getName());
            addView(name);
            TextView desc = new TextView(getContext());
            desc.setText(product.getDesc());
            addView(desc);
        }
    }
}
