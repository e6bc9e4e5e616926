/*
 * Base row for one pay channel. It inflates a shared layout into itself and caches its child views
 * in protected fields for subclasses. During construction it calls applyVisibility so each
 * subclass can decide which parts of the row to show. bindData sets the icon and title through the
 * abstract getIconRes and getTitle, and subclasses extend it for their own right-side content.
 */
package belvivo.sdk.payui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import belvivo.sdk.payui.R;
import belvivo.sdk.payui.dto.PayChannelAdapterDto;
import belvivo.sdk.payui.util.PayChannelText;

import java.util.List;

/**
 * 支付渠道基础项
 *
 */
public abstract class PayChannelBaseWidget extends RelativeLayout implements View.OnClickListener {
    public static final String TAG = PayChannelText.tagPrefix + "PayChannelBaseWidget";

    /**
     * Kept for resource and string lookups in subclasses.
     */
    protected Context context;

    protected ImageView titleIcon;
    protected TextView titleText;
    protected TextView rightSummary;//右侧描述信息
    protected TextView marketing1Text;//营销展示1
    protected TextView marketing2Text;//营销展示多营销说明
    protected TextView rightContent;//右侧主要信息信息
    protected ImageView selectIcon;//选择按钮
    protected ImageView arrowIcon;//箭头图标
    protected TextView bottomSummary;//下方描述信息
    protected TextView arrowContent;//箭头后面得文字
    protected ImageView yinlianIcon;//银联图标
    protected View marketingEmpty;//空得营销说明占位图

    public PayChannelBaseWidget(Context context) {
        super(context);
        this.context = context;
        initViews();
        init();
    }

    private void initViews() {
        // Attaches the layout directly under this RelativeLayout, so findViewById below searches
        // only this row's views.
        LayoutInflater.from(context).inflate(R.layout.sdk_pay_ui_widget_pay_base, this, true);

        titleIcon = findViewById(R.id.sdk_pay_ui_title_icon_iv);
        titleText = findViewById(R.id.sdk_pay_ui_normal_title_tv);
        rightSummary = findViewById(R.id.sdk_pay_ui_right_summary_tv);
        marketing1Text = findViewById(R.id.sdk_pay_ui_marketing_1_tv);
        marketing2Text = findViewById(R.id.sdk_pay_ui_marketing_2_tv);
        rightContent = findViewById(R.id.sdk_pay_ui_right_content_tv);
        titleIcon = findViewById(R.id.sdk_pay_ui_title_icon_iv);
        selectIcon = findViewById(R.id.sdk_pay_ui_select_iv);
        arrowIcon = findViewById(R.id.sdk_pay_ui_arrow_iv);
        bottomSummary = findViewById(R.id.sdk_pay_ui_bottom_summary_1_tv);
        arrowContent = findViewById(R.id.sdk_pay_ui_arrow_content_tv);
        yinlianIcon = findViewById(R.id.sdk_pay_ui_summary_yinlian_iv);
        marketingEmpty = findViewById(R.id.sdk_pay_ui_marketing_empty);

        // Runs inside the constructor, before any subclass constructor body. Overrides may use
        // only these inherited views, not fields of their own class.
        applyVisibility();
    }

    private void init() {

    }

    protected abstract void applyVisibility();

    public static boolean hasDiscount(PayChannelAdapterDto data) {
        // data and its pay channel must be non-null; the result is true only when the discount
        // list has at least one entry, so a null list and an empty list both give false.
        List<String> mDiscounts = data.getPayChannel().getDiscountDesc();
        if (mDiscounts == null || mDiscounts.size() == 0) {
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {

    }

    public void bindData(PayChannelAdapterDto data) {
        try {
            // A failed icon lookup is caught and printed, so the title below is still set.
            titleIcon.setBackground(context.getResources().getDrawable(getIconRes(data)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        titleText.setText(getTitle(data));
    }

    protected abstract String getTitle(PayChannelAdapterDto data);

    @DrawableRes
    protected abstract int getIconRes(PayChannelAdapterDto data);

    protected void setSelectState(int state) {
        // selectIcon must hold a drawable or this throws. The level picks the image only if the
        // layout's drawable reacts to levels.
        selectIcon.getDrawable().setLevel(state);
    }

    public PayChannelBaseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        init();
    }

    public PayChannelBaseWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        init();
    }
}
