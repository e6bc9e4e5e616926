/*
 * Rebuilds its children from a list of custom services: a leading 16 dp service icon, then one
 * inflated item per service showing its title, with a 1 by 7 dp divider between neighbouring
 * items. Each call clears the old children first, so a null or empty list leaves the view empty.
 */
package cn.belvivo.customer.product.confirm.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.customer.model.CaoCaoCarCustomService;
import cn.belvivo.vip.R;

import java.util.List;

public class Custom60ItemView extends LinearLayout {
    public Custom60ItemView(Context context) {
        super(context);
    }

    public Custom60ItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setServiceList(List<CaoCaoCarCustomService> serviceList) {
        removeAllViews();
        if (CollectionUtils.isEmpty(serviceList)) {
            return;
        }
        ImageView iconView = new ImageView(CommonUtil.getContext());
        LayoutParams layoutParams = new LayoutParams(SizeUtil.dpToPx(16), SizeUtil.dpToPx(16));
        layoutParams.rightMargin = SizeUtil.dpToPx(5);
        iconView.setImageResource(R.drawable.customer_icon_dabaiche_fuwu);
        addView(iconView, layoutParams);
        for (int i = 0; i < serviceList.size(); i++) {
            CaoCaoCarCustomService customService = serviceList.get(i);
            // Inflated against this layout with attachToRoot false, so the item's XML layout
            // params are kept and the item is added only once, by the addView below.
            View serviceItemView = LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.customer_custom_card_item_view, this, false);
            TextView nameView = serviceItemView.findViewById(R.id.tv_name);
            nameView.setText(customService.getTitle());
            addView(serviceItemView);
            // Dividers go only between items, so 3 services give the icon, 3 items and 2 dividers,
            // 6 children in all.
            if (i != serviceList.size() - 1) {
                View lineView = new View(CommonUtil.getContext());
                LayoutParams dividerParams = new LayoutParams(SizeUtil.dpToPx(1), SizeUtil.dpToPx(7));
                dividerParams.leftMargin = SizeUtil.dpToPx(4);
                dividerParams.rightMargin = SizeUtil.dpToPx(4);
                lineView.setLayoutParams(dividerParams);
                lineView.setBackgroundColor(Color.parseColor("#D9E3FA"));
                addView(lineView);
            }

        }
    }
}
