/*
 * Reuses the coupon row layout with a fixed driver-tip title, a caller-set description and a
 * divider, and forwards row taps to TipItemClickListener when one is set. Unlike the coupon row,
 * it has no label icon handling.
 */
package cn.belvivo.common.travel.widget.pay;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belvivo.R;

/**
 * 打赏司机条目，可点击
 */
public class TipItemView extends FrameLayout implements View.OnClickListener {

    private TextView descView;
    /**
     * Public and also settable through setItemClickListener; while it is null, taps do nothing.
     */
    public TipItemClickListener itemClickListener;
    private View lineView;

    public interface TipItemClickListener {
        void onClick();
    }

    public TipItemView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public TipItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    void initView(Context context) {
        View rootView =
                LayoutInflater.from(context).inflate(R.layout.common_travel_pay_coupon_item, this, true);
        TextView itemNameView = findViewById(R.id.tv_item_name);
        descView = findViewById(R.id.tv_desc_info);
        lineView = findViewById(R.id.view_line);
        itemNameView.setText("打赏司机");

        rootView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onClick();
        }
    }

    public void setItemClickListener(TipItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * isRed only chooses a bold or normal typeface; the color always comes from descColor.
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

    public void setLineVisible(boolean visible) {
        if (lineView != null) {
            lineView.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
