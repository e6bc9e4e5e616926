/*
 * Renders one selectable coupon package row on a pay page: a title, a sale price, a horizontal
 * strip of coupon chips ending in a total-count chip, and a radio-style icon. setCouponBox fills
 * the text and rebuilds the chip strip. On the first bind only, it also seeds the selected state
 * from whether a default coupon ID was given. A tap flips the icon's selected state, reports the
 * new value to the ItemClickListener and re-evaluates the warning line. The icon's selected flag
 * is the only record of selection and is shared by onClick, updateWarnVisibility and
 * clearSelection.
 */
package cn.belvivo.common.travel.widget.pay;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.payui.util.NumberFontHelper;
import belvivo.sdk.skin.UXSkin;

import cn.belvivo.R;
import cn.belvivo.common.travel.model.CouponBox;
import cn.belvivo.common.travel.model.CouponItem;
import cn.belvivo.common.utils.CollectionUtils;

import java.util.List;

public class CouponBoxView extends RelativeLayout implements View.OnClickListener {

    private TextView couponInfoView;
    private TextView saleMoneyView;
    private ImageView selectedIcon;
    private ItemClickListener itemClickListener;
    private View bgView;
    private LinearLayout contentContainer;
    /**
     * Set on every setCouponBox call; when true, the warning line is shown whenever the box is not
     * selected.
     */
    private boolean showWarn;
    private TextView selectedWarnView;
    /**
     * Makes setCouponBox apply the default selection only once, so later rebinds keep whatever the
     * user picked.
     */
    private boolean firstBind = true;

    public CouponBoxView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CouponBoxView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Resets the icon without notifying the listener or refreshing the warning line, so a visible
     * warning stays until the next tap.
     */
    public void clearSelection() {
        if (selectedIcon != null) {
            selectedIcon.setSelected(false);
        }
    }

    /**
     * Inflates the item layout into this view and caches its children; every other method relies
     * on these references being set here.
     */
    void initView(Context context) {
        View rootView =
                LayoutInflater.from(context).inflate(R.layout.common_travel_pay_coupon_box_item, this, true);
        couponInfoView = rootView.findViewById(R.id.tv_coupon_info);
        contentContainer = rootView.findViewById(R.id.ll_content_container);
        saleMoneyView = rootView.findViewById(R.id.tv_sale_money);
        selectedIcon = rootView.findViewById(R.id.iv_selected);
        bgView = rootView.findViewById(R.id.view_bg);
        selectedWarnView = rootView.findViewById(R.id.tv_selected_warn);
        NumberFontHelper.applyNumberFont(saleMoneyView);
        rootView.setOnClickListener(new ClickProxy(this));
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored entirely while no listener is set, so the icon does not toggle either.
        if (itemClickListener != null) {
            boolean isSelect = !selectedIcon.isSelected();
            selectedIcon.setSelected(isSelect);
            itemClickListener.onSelectChanged(isSelect);
            updateWarnVisibility();
        }
    }

    /**
     * The warning is visible only when showWarn is true and the icon is unselected; every other
     * combination hides it.
     */
    private void updateWarnVisibility() {
        if (showWarn) {
            if (selectedIcon.isSelected()) {
                selectedWarnView.setVisibility(GONE);
            } else {
                selectedWarnView.setVisibility(VISIBLE);
            }
        } else {
            selectedWarnView.setVisibility(GONE);
        }
    }

    /** The zy taxi's pay page binds the box with no skin and no default coupon. */
    public void initData(CouponBox couponBox) {
        setCouponBox(couponBox, null, null, false);
    }

    /**
     * A null box changes only showWarn, leaving text, chips, selection and icon skin as they were.
     * skinName picks the selected-state icon, and defaultCouponID only matters on the first
     * non-null bind.
     */
    public void setCouponBox(CouponBox couponBox, String skinName, String defaultCouponID,
                             boolean showedSelectedWarn) {

        showWarn = showedSelectedWarn;
        if (couponBox != null) {
            couponInfoView.setText(couponBox.getCouponInfo());
            saleMoneyView.setText(couponBox.getSaleMoney());
            fillCoupons(couponBox.getCouponItems());
            if (firstBind) {
                // Any non-empty ID selects the box; the ID's value is not compared with the chips.
                selectedIcon.setSelected(!TextUtils.isEmpty(defaultCouponID));
                firstBind = false;
                updateWarnVisibility();
            }
            // Re-applied on every non-null bind, so a later skinName replaces the icon drawable.
            setNormalButton(skinName);
        }
    }

    /**
     * Rebuilds the chip strip from scratch: one 108x31dp chip per item, then one count chip
     * showing the sum of every item's number. For items with numbers 2 and 3, the count chip reads
     * 5.
     */
    private void fillCoupons(List<CouponItem> items) {
        // Cleared first so a rebind never stacks chips; an empty or null list leaves the strip
        // empty, with no count chip.
        contentContainer.removeAllViews();
        if (CollectionUtils.isEmpty(items)) {
            return;
        }
        int totalWidth = 0;
        int totalCount = 0;
        for (int i = 0; i < items.size(); i++) {
            CouponItem item = items.get(i);
            View itemView = LayoutInflater.from(CommonUtil.getContext())
                    .inflate(R.layout.common_travel_pay_coupon_box_coupon_item, contentContainer, false);
            TextView saleDiffView = itemView.findViewById(R.id.tv_sale_diff);
            TextView saleUnitView = itemView.findViewById(R.id.tv_sale_unit);
            TextView saleCountView = itemView.findViewById(R.id.tv_sale_count);
            // Font loading failures are only logged; the chip still shows its text in the layout's
            // font.
            try {
                Typeface typeface =
                        Typeface.createFromAsset(CommonUtil.getContext().getAssets(), "fonts/D-DIN-Bold.ttf");
                saleDiffView.setTypeface(typeface);
                saleCountView.setTypeface(typeface);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            saleDiffView.setText(item.getCouponValueStr());
            saleUnitView.setText(item.getCouponValueUnit());
            saleCountView.setText("" + item.getNumber());
            int couponWidth = SizeUtil.dpToPx(108f);
            LayoutParams params = new LayoutParams(couponWidth, SizeUtil.dpToPx(31f));
            // The first chip sits flush left and later chips get a 6dp gap; only the last chip
            // gets a 10dp right margin, so a single chip has 0 on the left and 10dp on the right.
            if (i == 0) {
                params.leftMargin = 0;
            } else {
                params.leftMargin = SizeUtil.dpToPx(6f);
            }
            if (i == items.size() - 1) {
                params.rightMargin = SizeUtil.dpToPx(10f);
            } else {
                params.rightMargin = 0;
            }
            contentContainer.addView(itemView, params);
            // Only chip widths are summed, not their margins or the count chip.
            totalWidth += couponWidth;
            totalCount += item.getNumber();
        }

        View couponCountView = LayoutInflater.from(CommonUtil.getContext())
                .inflate(R.layout.common_travel_pay_coupon_box_coupon_count_item, null, false);
        TextView countView = couponCountView.findViewById(R.id.tv_count);
        countView.setText(totalCount + "");
        contentContainer.addView(couponCountView);
        // The background view appears once the chips would pass the screen width minus 50dp. On a
        // 360dp-wide screen the limit is 310dp, so three chips (324dp) show it and two (216dp)
        // hide it.
        if (totalWidth > DeviceUtil.getWidth() - SizeUtil.dpToPx(50f)) {
            bgView.setVisibility(VISIBLE);
        } else {
            bgView.setVisibility(GONE);
        }
    }

    /**
     * When the skin supplies a selected icon, builds a two-state drawable that pairs it with the
     * standard unselected radio image; otherwise falls back to the built-in selector.
     */
    private void setNormalButton(String skinName) {
        if (selectedIcon != null) {
            int noraml = R.drawable.common_travel_radiobtn_normal;
            Drawable selectDrawable = UXSkin.getDrawable(skinName, "pay_selected_icon");
            if (selectDrawable != null) {
                Drawable norDrawable = CommonUtil.getContext().getDrawable(noraml);
                StateListDrawable drawable = new StateListDrawable();
                // The unselected state is listed explicitly so the skin icon appears only while
                // the view is selected.
                drawable.addState(new int[]{-android.R.attr.state_selected}, norDrawable);
                drawable.addState(new int[]{android.R.attr.state_selected}, selectDrawable);
                selectedIcon.setImageDrawable(drawable);
            } else {
                selectedIcon.setImageResource(R.drawable.common_travel_box_radio_selector);
            }
        }
    }

    /**
     * Receives the new selected value after each tap that toggles the icon.
     */
    public interface ItemClickListener {
        void onSelectChanged(boolean selected);
    }
}
