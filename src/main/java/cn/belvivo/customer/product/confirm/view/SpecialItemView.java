/*
 * Rebuilds this layout from special models, adding one icon-and-description item per model. When
 * isSingleView is true it uses the single-card item layout with nothing between items. Otherwise
 * it uses the normal item layout and adds a weighted empty spacer between each pair of items.
 */
package cn.belvivo.customer.product.confirm.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.customer.model.SpecialModel;
import cn.belvivo.vip.R;

import java.util.List;

public class SpecialItemView extends LinearLayout {

    public SpecialItemView(Context context) {
        super(context);
    }

    public SpecialItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(List<SpecialModel> specialModels, boolean isSingleView) {
        // Old children are removed first, so each call replaces the content, and null or empty
        // input leaves it empty.
        removeAllViews();
        if (CollectionUtils.isEmpty(specialModels)) {
            return;
        }
        for (int i = 0; i < specialModels.size(); i++) {
            SpecialModel specialModel = specialModels.get(i);
            // Both layouts are looked up by the same special_icon and special_name ids, so each
            // must contain views with those ids.
            View itemView = LayoutInflater.from(CommonUtil.getContext()).inflate(isSingleView ? R.layout.customer_special_one_card_item_view : R.layout.customer_special_item_view, this, false);
            UXImageView specialIcon = itemView.findViewById(R.id.special_icon);
            TextView specialName = itemView.findViewById(R.id.special_name);

            specialName.setText(specialModel.getIconDesc());
            // An icon is requested only when the model has a non-empty URL.
            if (!TextUtils.isEmpty(specialModel.getIconUrl())) {
                ImageLoader.from(specialIcon).url(specialModel.getIconUrl()).fadeIn(true).show();
            }
            // Both branches add the item; only the multi-item branch adds spacers.
            if (isSingleView) {
                addView(itemView);
            } else {
                addView(itemView);
                // Weighted spacer between items spreads them across the row
                if(i != specialModels.size()-1){
                    View line = new View(CommonUtil.getContext());
                    // In a horizontal layout, zero width with weight 1 makes all spacers share the
                    // leftover width equally; for example, three items get two spacers that split
                    // the free space in half.
                    LayoutParams layoutParams = new LayoutParams(0, 1);
                    layoutParams.weight = 1;
                    addView(line, layoutParams);
                }
            }
        }
    }
}
