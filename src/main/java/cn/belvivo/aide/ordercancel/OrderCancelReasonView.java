/*
 * Builds a vertical list of cancel reasons in code. Each reason becomes a 55dp row with its text,
 * a check icon on the right and a bottom divider. Tapping a row makes it the single selection and
 * swaps the previous row's icon back to the unselected image; the first selection also notifies
 * the listener. selectedIndex points both into the reasons list and at a child row, and setReasons
 * keeps the two aligned.
 */
package cn.belvivo.aide.ordercancel;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.belvivo.aide.ColorRes;
import cn.belvivo.aide.entity.OrderCancelReasonEntity;
import cn.belvivo.aide.StringRes;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.ViewUtils;

import java.util.List;

public class OrderCancelReasonView extends LinearLayout {

    /**
     * reasons and selectedIndex are shared by get, getSelectedIcon and every row listener; -1
     * means no selection.
     */
    List<OrderCancelReasonEntity.RevokeReasonVOList> reasons;
    int selectedIndex = -1;
    OnCancelReasonUpdateListener updateListener;

    /**
     * Every constructor calls setupLayout, so the view is vertical however it is created.
     */
    public OrderCancelReasonView(Context context) {
        super(context);
        setupLayout();
    }

    protected int dpToPx(float dp) {
        return ViewUtils.dpToPx(dp);
    }

    /**
     * Finds the icon with id 257 in the row at selectedIndex. For -1 or an index past the last
     * row, getChildAt returns null; the resulting NullPointerException is caught and null is
     * returned.
     */
    public ImageView getSelectedIcon() {
        if (reasons == null) {
            return null;
        }
        try {
            return getChildAt(selectedIndex).findViewById(257);
        } catch (Exception e) {
            return null;
        }
    }

    protected void setupLayout() {
        setOrientation(VERTICAL);
    }

    /**
     * Old rows are removed and the selection is cleared before new rows are added. An empty or null
     * list clears every row.
     */
    public void setReasons(List<OrderCancelReasonEntity.RevokeReasonVOList> val) {
        // Clearing the index here keeps an old selection from pointing into the new list through
        // get or a row click.
        this.reasons = val;
        selectedIndex = -1;
        removeAllViews();
        if (CollectionUtils.isEmpty(val)) {
            return;
        }

        // Rows are added in list order, so row idx shows reasons.get(idx), and each row's listener
        // keeps its own idx.
        for (int idx = 0; idx < val.size(); idx++) {
            RelativeLayout layout = new RelativeLayout(getContext());
            layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(55)));

            TextView textView = new TextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            textView.setTextColor(ContextCompat.getColor(getContext(), ColorRes.aide_696970));
            textView.setText(val.get(idx).getDesc());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            textView.setLayoutParams(layoutParams);
            layout.addView(textView);

            ImageView checkIcon = new ImageView(getContext());
            checkIcon.setImageResource(StringRes.bm_c_map_icon_home_c);
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(dpToPx(20), dpToPx(20));
            iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
            iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            checkIcon.setLayoutParams(iconParams);
            layout.addView(checkIcon);
            // Every row's icon gets the same id 257, and lookups start from a single row, so each
            // lookup finds that row's own icon.
            checkIcon.setId(257);

            View divider = new View(getContext());
            divider.setBackgroundColor(ContextCompat.getColor(getContext(), ColorRes.aide_EBECF0));
            RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(0.3f));
            dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            divider.setLayoutParams(dividerParams);
            layout.addView(divider);
            layout.setOnClickListener(new ReasonClickListener(idx));
            addView(layout);
        }
    }

    /**
     * Returns the reason at selectedIndex, or null when the list is null or empty or when nothing
     * is selected.
     */
    public OrderCancelReasonEntity.RevokeReasonVOList get() {
        if (CollectionUtils.isEmpty(reasons)) {
            return null;
        }
        return selectedIndex == -1 ? null : reasons.get(selectedIndex);
    }

    public void setOnCancelReasonUpdateListener(OnCancelReasonUpdateListener listener) {
        this.updateListener = listener;
    }

    public interface OnCancelReasonUpdateListener {
        void update();
    }

    public OrderCancelReasonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupLayout();
    }

    public OrderCancelReasonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupLayout();
    }

    public class ReasonClickListener implements OnClickListener {
        int position;

        public ReasonClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Does nothing when a selection exists but its row icon cannot be found.
            if (selectedIndex != -1 && getSelectedIcon() == null) {
                return;
            }
            // Tapping the already selected row again changes nothing and fires no update.
            if (selectedIndex == position) {
                return;
            }
            // Fires only on the step from no selection to a selection; later switches between
            // reasons do not call update.
            if (updateListener != null && selectedIndex == -1) {
                updateListener.update();
            }
            // Example: with row 1 selected, tapping row 3 resets row 1's icon to
            // bm_c_map_icon_home_c, sets selectedIndex to 3, then gives row 3 the
            // aide_commonui_radiobtn_selected_big icon.
            if (selectedIndex != -1) {
                getSelectedIcon().setImageResource(StringRes.bm_c_map_icon_home_c);
            }
            // The index must change before the next getSelectedIcon call so that the call resolves
            // the newly tapped row.
            selectedIndex = position;
            getSelectedIcon().setImageResource(StringRes.aide_commonui_radiobtn_selected_big);
        }
    }
}
