/*
 * Shows a titled block of special services. setService makes the view visible and hands the title
 * and the list to its child views. A tap on the service area is forwarded to the
 * SpecialServiceClickListener through ClickProxy. Both constructors inflate the same layout, so
 * the child views exist before any setter runs.
 */
package cn.belvivo.customer.product.confirm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.belvivo.customer.model.SpecialCustomService;
import cn.belvivo.vip.R;

import java.util.List;

/**
 * 特惠大图标动态展示
 */
public class SpecialBigServiceView extends FrameLayout {
    private TextView titleView;
    private SpecialIconCustomItemView serviceView;
    private SpecialServiceClickListener clickListener;

    public interface SpecialServiceClickListener{
        void onClick();
    }

    /**
     * Makes this view visible on every call; nothing in this view hides it again.
     */
    public void setService(String title, final List<SpecialCustomService> serviceList) {
        setVisibility(VISIBLE);
        titleView.setText(title);
        serviceView.setItems(serviceList);
    }
    public SpecialBigServiceView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(CommonUtil.getContext())
                .inflate(R.layout.customer_confirm_special_icon_layout, this, true);
        titleView = findViewById(R.id.tv_container_name);
        serviceView = findViewById(R.id.special_icon_view);
        // Only the service item view takes the tap, not the title; no listener set means the tap
        // is dropped.
        serviceView.setOnClickListener(new ClickProxy(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        }));
    }

    public void setClickListener(
            SpecialServiceClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public SpecialBigServiceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
}
