/*
 * Shows a clickable row with a fixed coupon-deduction title, a caller-set description, an optional
 * remote label icon and a divider line. Taps on the row are forwarded to CouponItemClickListener
 * when one is set.
 */
package cn.belvivo.common.travel.widget.pay;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.R;

public class CouponItemView extends FrameLayout implements View.OnClickListener {

    private TextView descView;
    private UXImageView labelIcon;
    /**
     * Public and also settable through setItemClickListener; while it is null, taps do nothing.
     */
    public CouponItemClickListener itemClickListener;
    private View lineView;

    public interface CouponItemClickListener {
        void onClick();
    }

    public CouponItemView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CouponItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    void initView(Context context) {
        View rootView =
                LayoutInflater.from(context).inflate(R.layout.common_travel_pay_coupon_item, this, true);
        // Looked up on this view rather than rootView; both reach the same children because the
        // layout is attached to this.
        TextView itemNameView = findViewById(R.id.tv_item_name);
        descView = findViewById(R.id.tv_desc_info);
        lineView = findViewById(R.id.view_line);
        labelIcon = findViewById(R.id.iv_coupon_label_icon);
        itemNameView.setText("优惠券抵扣");
        // The description starts empty until setDescInfo supplies text.
        descView.setText("");

        rootView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onClick();
        }
    }

    public void setItemClickListener(CouponItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Applies text and color as given; isRed only switches the typeface between bold and normal,
     * while the color always comes from descColor.
     */
    public void setDescInfo(String desc, int descColor, boolean isRed) {
        if (descView != null) {
            descView.setText(desc);
            descView.setTextColor(descColor);
            if (isRed) {
                descView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                descView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    public void setCouponIcon(String couponIcon) {
        // A null or empty URL hides the icon; otherwise the icon is made visible and loaded with
        // autoplay enabled.
        if (TextUtils.isEmpty(couponIcon)) {
            labelIcon.setVisibility(GONE);
        } else {
            labelIcon.setVisibility(VISIBLE);
            ImageLoader.from(labelIcon).url(couponIcon).autoPlay(true).show();
        }
    }

    public void setLineVisible(boolean visible) {
        if (lineView != null) {
            lineView.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
