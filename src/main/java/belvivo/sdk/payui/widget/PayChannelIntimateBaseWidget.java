/*
 * Base row for one intimate payer. It is a smaller variant of PayChannelBaseWidget, inflating its
 * own layout and caching only the icon, title, right summary and select views. Each constructor
 * inflates, then calls the subclass's applyVisibility, so subclasses set up their views after that
 * through their own bind methods.
 */
package belvivo.sdk.payui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.payui.R;
import belvivo.sdk.payui.util.PayChannelText;

/**
 * 支付渠道基础项
 *
 */
public abstract class PayChannelIntimateBaseWidget extends RelativeLayout implements View.OnClickListener {
    public static final String TAG = PayChannelText.tagPrefix + "PayChannelBaseWidget";

    /**
     * Kept for resource and string lookups in subclasses.
     */
    protected Context context;

    protected ImageView titleIcon;
    protected TextView titleText;
    protected TextView rightSummary;//右侧描述信息
    protected ImageView selectIcon;//选择按钮


    public PayChannelIntimateBaseWidget(Context context) {
        super(context);
        this.context = context;
        initViews();
        init();
    }

    private void initViews() {
        // Attaches the layout under this view, so the lookups below find only this row's children.
        LayoutInflater.from(context).inflate(R.layout.sdk_pay_ui_widget_pay_intimate_base, this, true);
        titleIcon = findViewById(R.id.sdk_pay_ui_title_icon_iv);
        titleText = findViewById(R.id.sdk_pay_ui_normal_title_tv);
        rightSummary = findViewById(R.id.sdk_pay_ui_right_summary_tv);

        selectIcon = findViewById(R.id.sdk_pay_ui_select_iv);

        // Called during construction, before the subclass constructor body runs, so overrides can
        // touch only these inherited views.
        applyVisibility();
    }

    private void init() {

    }

    protected abstract void applyVisibility();

    @Override
    public void onClick(View v) {

    }

    protected void setSelectState(int state) {
        // Needs a drawable in selectIcon; the level chooses the image only if that drawable reacts
        // to levels.
        selectIcon.getDrawable().setLevel(state);
    }

    public PayChannelIntimateBaseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        init();
    }

    public PayChannelIntimateBaseWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        init();
    }
}
