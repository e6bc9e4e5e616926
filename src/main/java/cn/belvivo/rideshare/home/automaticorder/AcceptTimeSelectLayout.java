/*
 * Builds, in code, a horizontal row of up to three tappable time-range items and keeps their
 * highlight in step with the choice. setAcceptTimes clears the old row, sizes the items from the
 * screen width, marks one as selected and reports that default to the listener. Each item's click
 * handler reports its own index and restyles every item in the row. The selected and unselected
 * looks come from the paired getters for color, typeface and icon, so a style change belongs
 * there. setOnAcceptTimeSelectListener must be called before setAcceptTimes for the default to be
 * reported.
 */
package cn.belvivo.rideshare.home.automaticorder;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.controller.ThrottledClickListener;
import cn.belvivo.rideshare.base.controller.view.BaseLineaLayout;
import cn.belvivo.rideshare.home.entity.AcceptTimeEntity;

import java.util.List;

public class AcceptTimeSelectLayout extends BaseLineaLayout {

    @Override
    public int getOrientation() {
        return VERTICAL;
    }

    public AcceptTimeSelectLayout(Context context) {
        super(context);
    }

    public AcceptTimeSelectLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AcceptTimeSelectLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initOrientation() {
        super.initOrientation();
        // Starts with no children, so items come only from setAcceptTimes.
        clearItems();
    }

    protected void clearItems() {
        removeAllViews();
    }

    public int getTextColor(boolean selected) {
        if (selected) {
            return getColorById(R.color.im_color_22c655);
        }

        return getColorById(R.color.im_color_43434a);
    }

    public Typeface getTypeface(boolean selected) {
        if (selected) {
            return Typeface.defaultFromStyle(Typeface.BOLD);
        }

        return Typeface.defaultFromStyle(Typeface.NORMAL);
    }

    public int getIconResource(boolean selected) {
        if (selected) {
            return R.drawable.sfc_qiangdan_xuanzhong;
        }

        return R.drawable.sfc_qiangdan_weixuanzhong;
    }

    /**
     * 更新选择状态
     */
    protected void updateTextStyle(TextView source, boolean selected) {
        source.setTextColor(getTextColor(selected));
        source.setTypeface(getTypeface(selected));
    }


    protected void updateIcon(ImageView source, boolean selected) {
        source.setImageResource(getIconResource(selected));
    }

    public void setAcceptTimes(final List<AcceptTimeEntity> entities, int select) {
        // A null or empty list leaves the current row and the previous choice untouched.
        if (entities == null || entities.size() == 0) {
            return;
        }

        clearItems();

        timeEntities = entities;


        int horiziontalSpace = dpToPx(12);
        int horizontalMargin = dpToPx(16);

        // Three items share the width left after the outer margins on both sides and the two gaps
        // between items. E.g. with a 1080 px screen, 48 px margins and 36 px gaps, each item is
        // (1080 - 168) / 3 = 304 px.
        int itemWidth = (getScreenWidth() - (horizontalMargin + horiziontalSpace * 2 + horizontalMargin)) / 3;

        int itemHeight = dpToPx(47);
        int textSize = 12;

        int iconWidth = dpToPx(14);
        int iconHeight = dpToPx(14);

        LinearLayout subContainer = new LinearLayout(getContext());
        LayoutParams subContainerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        subContainerParams.setMargins(horizontalMargin, 0, horizontalMargin, 0);
        subContainer.setLayoutParams(subContainerParams);

        // Only the first three entries are shown; any extra entries get no item.
        int count = entities.size() >= 3 ? 3 : entities.size();

        for (int index = 0; index < count; index++) {
            // An out-of-range default falls back to the first item: with 3 items, select 5 marks
            // index 0, while select 1 marks index 1. A negative select matches no index, so
            // nothing is marked or reported.
            boolean selected = select >= count ? (index == 0) : (index == select);

            LinearLayout itemView = new LinearLayout(getContext());
            LayoutParams containerParams = new LayoutParams(itemWidth, itemHeight);
            containerParams.setMargins(index != 0 ? horiziontalSpace : 0, 0, 0, 0);
            containerParams.gravity = Gravity.CENTER;
            itemView.setLayoutParams(containerParams);
            itemView.setGravity(Gravity.CENTER);
            itemView.setBackground(getDrawableById(R.drawable.rs_shape_dialog_automatic_order_accept_time_bg));

            ImageView icon = new ImageView(getContext());
            LayoutParams iconParams = new LayoutParams(iconWidth, iconHeight);
            icon.setLayoutParams(iconParams);
            updateIcon(icon, selected);
            // The fixed ids let the click handler find the icon and text again inside each item
            // via findViewById; they must differ from each other for that lookup to return the
            // right view.
            icon.setId(ViewIds.ICON_ID);
            itemView.addView(icon);

            TextView itemText = new TextView(getContext());
            LayoutParams itemTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            itemTextParams.setMargins(dpToPx(3), 0, 0, 0);
            itemText.setLayoutParams(itemTextParams);
            itemText.setText(entities.get(index).getTimeRangeSchema());
            itemText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            updateTextStyle(itemText, selected);
            itemText.setId(ViewIds.TEXT_ID);
            itemView.addView(itemText);

            // Copies of the loop values for the click handler, which runs later.
            int clickIndex = index;
            int clickCount = count;

            subContainer.addView(itemView);

            itemView.setOnClickListener(new ThrottledClickListener() {
                @Override
                protected void onThrottledClick(View v, long times) {
                    if (listener != null) {
                        listener.onAcceptTimeSelected(entities.get(clickIndex), clickIndex);
                    }

                    // Restyles every item rather than just the old and new ones, so no record of
                    // the previous choice is needed.
                    for (int j = 0; j < clickCount; j++) {
                        ImageView img = (ImageView) subContainer.getChildAt(j).findViewById(ViewIds.ICON_ID);
                        updateIcon(img, j == clickIndex);
                        TextView txt = (TextView) subContainer.getChildAt(j).findViewById(ViewIds.TEXT_ID);
                        updateTextStyle(txt, j == clickIndex);
                    }
                }
            });

            // Reports the default to the listener while building, which is how the initial
            // selection reaches the owner without a tap.
            if (selected && listener != null) {
                listener.onAcceptTimeSelected(entities.get(index), index);
            }
        }

        addView(subContainer);
    }


    List<AcceptTimeEntity> timeEntities;


    interface ViewIds {
        int ICON_ID = 32;
        int TEXT_ID = 64;
    }

    OnAcceptTimeSelectListener listener;

    public void setOnAcceptTimeSelectListener(OnAcceptTimeSelectListener listener) {
        this.listener = listener;
    }

    public interface OnAcceptTimeSelectListener {
        void onAcceptTimeSelected(AcceptTimeEntity entity, int position);
    }
}
