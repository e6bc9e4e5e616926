/*
 * Draws one tab of the home tab bar: a name label and an optional icon, both bound from a
 * BizConfigsBean. Clicks on the label are passed to the registered listener together with this
 * view and the bound item. setSelected changes the label size between 18dp and 14dp. getTabCenterX
 * gives the label's horizontal center in the parent's coordinates, which the tab bar uses to place
 * its indicator.
 */
package cn.belvivo.cccx_rent.pages.home.tab;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.BaseAggreationDTO.BizConfigsBean;

public class RentHomeTabItemView extends RelativeLayout {
    private TextView nameView;
    private UXImageView iconView;
    private OnTabItemClickListener tabItemClickListener;

    public RentHomeTabItemView(Context context) {
        this(context, null);
    }

    public RentHomeTabItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RentHomeTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_home_tab_item_view, this, true);
        nameView = findViewById(R.id.item_business_name);
        iconView = findViewById(R.id.item_business_icon);
    }

    public void setData(BizConfigsBean item) {
        nameView.setText(item.getBizTypeDesc());
        // An empty icon URL makes the icon INVISIBLE rather than GONE, so it keeps its space and
        // the label stays in the same place as on tabs that have icons.
        if (!TextUtils.isEmpty(item.getIconUrl())) {
            iconView.setVisibility(VISIBLE);
            ImageLoader.with(iconView)
                    .load(item.getIconUrl())
                    .roundCorner(1)
                    .show();
        } else {
            iconView.setVisibility(INVISIBLE);
        }
        // Only the label takes clicks. Each setData call replaces the listener with one that holds
        // the newly bound item.
        nameView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set before or after setData.
                if (null != tabItemClickListener) {
                    tabItemClickListener.onTabItemClick(RentHomeTabItemView.this, item);
                }
            }
        });
    }

    public int getTabCenterX() {
        // Adds this item's left edge in its parent, the label's left edge in this item and half
        // the label's width. For example, 100 + 8 + 40/2 gives 128. Measured values are used, so
        // the result only holds after a layout pass.
        return getLeft() + nameView.getLeft() + nameView.getMeasuredWidth() / 2;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        nameView.setTextColor(getResources()
                .getColor(selected ? R.color.color_28282d : R.color.color_28282d));
        // The size is given in dip so it scales with screen density.
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, selected ? 18f : 14f);
    }

    public void setOnTabItemClickListener(OnTabItemClickListener onTabItemClickListener) {
        tabItemClickListener = onTabItemClickListener;
    }

    public interface OnTabItemClickListener {
        void onTabItemClick(RentHomeTabItemView itemView, BizConfigsBean item);
    }
}
