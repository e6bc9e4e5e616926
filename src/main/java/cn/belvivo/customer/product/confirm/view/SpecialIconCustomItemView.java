/*
 * Rebuilds this layout from special custom services, showing at most the first three as
 * icon-and-name items. The selected flag picks each item's icon URL and text color. Every item
 * except the last gets a right margin to space it from the next.
 */
package cn.belvivo.customer.product.confirm.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.customer.model.SpecialCustomService;
import cn.belvivo.vip.R;

import java.util.List;

public class SpecialIconCustomItemView extends LinearLayout {

    public SpecialIconCustomItemView(Context context) {
        super(context);
    }

    public SpecialIconCustomItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(List<SpecialCustomService> specialModels) {
        // Old items are removed first, so each call replaces the row, and a null or empty list
        // leaves it blank.
        removeAllViews();
        if (CollectionUtils.isEmpty(specialModels)) {
            return;
        }
        // At most three items are shown
        int size = specialModels.size() > 2 ? 3 : specialModels.size();
        for (int i = 0; i < size; i++) {
            SpecialCustomService specialModel = specialModels.get(i);
            View itemView = LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.customer_special_custom_card_icon_item_view, this, false);
            TextView tvName = itemView.findViewById(R.id.tv_name);
            UXImageView imgIcon = itemView.findViewById(R.id.iv_icon);
            // A selected service uses its selected icon URL; when the chosen URL is empty no load
            // is started and the icon view stays as inflated.
            String url = specialModel.isSelected() ? specialModel.getSelectedIconUrl() : specialModel.getIconUrl();
            if(!TextUtils.isEmpty(url)){
                ImageLoader.from(imgIcon).url(url).autoPlay(true).show();
            }
            tvName.setText(specialModel.getName());
            tvName.setTextColor(Color.parseColor(specialModel.isSelected() ? "#0A8C65" : "#464646"));
            // Inflating with this LinearLayout as parent gives LinearLayout params, which extend
            // MarginLayoutParams, so the cast holds.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            // With three items the first two get a 5dp right margin and the last sits flush; a
            // single item gets no margin.
            if (layoutParams != null && i != (size - 1)) {
                layoutParams.rightMargin = SizeUtil.dpToPx(5.0F);
                addView(itemView, layoutParams);
            } else {
                addView(itemView);
            }
        }
    }
}
