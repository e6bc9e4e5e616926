/*
 * Rebuilds this layout from a list of special custom services, adding one name chip per service.
 * Each chip's background and text color are set from that service's selected flag.
 */
package cn.belvivo.customer.product.confirm.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.customer.model.SpecialCustomService;
import cn.belvivo.vip.R;

import java.util.List;

public class SpecialCustomItemView extends LinearLayout {

    public SpecialCustomItemView(Context context) {
        super(context);
    }

    public SpecialCustomItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(List<SpecialCustomService> specialModels) {
        // Old chips are removed first, so each call replaces the row, and a null or empty list
        // leaves it empty.
        removeAllViews();
        if (CollectionUtils.isEmpty(specialModels)) {
            return;
        }
        for (int i = 0; i < specialModels.size(); i++) {
            SpecialCustomService specialModel = specialModels.get(i);
            // Inflated against this parent without attaching, so the root's layout params are
            // generated here and addView below attaches the chip.
            View itemView = LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.customer_special_custom_card_item_view, this, false);
            TextView tvName = itemView.findViewById(R.id.tv_name);
            View itemView1 = itemView.findViewById(R.id.background_view);
            tvName.setText(specialModel.getName());
            // Styling is read once here, so after a service's selected flag changes, the list must
            // be passed in again to restyle.
            itemView1.setBackgroundResource(specialModel.isSelected() ? R.drawable.customer_callcar_shape_22c655_r4 : R.drawable.customer_callcar_shape_777777_r4);
            tvName.setTextColor(Color.parseColor(specialModel.isSelected() ? "#0A8C65" : "#464646"));
            addView(itemView);
        }
    }
}
