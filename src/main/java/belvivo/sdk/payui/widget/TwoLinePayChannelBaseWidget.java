/*
 * Abstract base for a two-line pay-channel row. Each constructor stores the context, inflates
 * sdk_pay_ui_widget_pay_base_two_line into this RelativeLayout, caches the child views in
 * protected fields, and then calls the subclass hook initViewVisibility. bindChannel fills the
 * icon and title through getIconRes and getWidgetTitle. setSelectState drives the select icon
 * through drawable levels.
 */
package belvivo.sdk.payui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import belvivo.sdk.payui.R;
import belvivo.sdk.payui.dto.PayChannelAdapterDto;
import belvivo.sdk.payui.util.PayChannelText;

public abstract class TwoLinePayChannelBaseWidget extends RelativeLayout implements View.OnClickListener {
    public static final String logTag = PayChannelText.tagPrefix + "TwoLinePayChannelBaseWidget";

    /**
     * Kept for subclasses to load resources and strings. Each constructor assigns it before
     * initViews, because inflation reads it.
     */
    protected Context context;
    protected ImageView iconView;
    protected ImageView selectIcon;
    protected TextView titleView;
    protected TextView marketing1View;
    protected TextView marketing2View;
    /**
     * A spacer whose laid-out width the subclass measures to decide whether the second marketing
     * tag fits.
     */
    protected View marketingEmptyView;
    protected ImageView yinlianIcon;
    protected TextView rightSummaryView;
    protected TextView rightContentView;
    protected TextView bottomSummary1View;
    protected TextView bottomSummary2View;

    /**
     * A spacer measured the same way, to decide whether the second bottom description fits.
     */
    protected View bottomSummaryEmptyView;
    protected TextView arrowContentView;
    protected ImageView arrowIcon;
    protected TextView walletInfoView;
    protected LinearLayout activityInfoLayout;

    public TwoLinePayChannelBaseWidget(Context context) {

        super(context);
        this.context = context;
        initViews();
        afterInflate();
    }

    public TwoLinePayChannelBaseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        afterInflate();
    }

    public TwoLinePayChannelBaseWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        afterInflate();
    }

    /**
     * attachToRoot is true, so the layout's children become children of this widget and
     * findViewById on this finds them. initViewVisibility runs from inside the base constructor,
     * before any subclass field initializers. An override may therefore use only the views set
     * here.
     */
    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.sdk_pay_ui_widget_pay_base_two_line, this, true);

        iconView = (ImageView) findViewById(R.id.sdk_pay_ui_title_icon_iv);
        titleView = (TextView) findViewById(R.id.sdk_pay_ui_normal_title_tv);
        rightSummaryView = findViewById(R.id.sdk_pay_ui_right_summary_tv);
        marketing1View = (TextView) findViewById(R.id.sdk_pay_ui_marketing_1_tv);
        marketing2View = (TextView) findViewById(R.id.sdk_pay_ui_marketing_2_tv);
        rightContentView = findViewById(R.id.sdk_pay_ui_right_content_tv);
        iconView = (ImageView) findViewById(R.id.sdk_pay_ui_title_icon_iv);
        selectIcon = findViewById(R.id.sdk_pay_ui_select_iv);
        arrowIcon = findViewById(R.id.sdk_pay_ui_arrow_iv);
        bottomSummary1View = (TextView) findViewById(R.id.sdk_pay_ui_bottom_summary_1_tv);
        bottomSummary2View = (TextView) findViewById(R.id.sdk_pay_ui_bottom_summary_2_tv);
        arrowContentView = (TextView) findViewById(R.id.sdk_pay_ui_arrow_content_tv);
        yinlianIcon = (ImageView) findViewById(R.id.sdk_pay_ui_summary_yinlian_iv);
        marketingEmptyView = findViewById(R.id.sdk_pay_ui_marketing_empty);
        bottomSummaryEmptyView = findViewById(R.id.sdk_pay_ui_bottom_summary_empty_view);
        walletInfoView = (TextView) findViewById(R.id.tv_wallet_info);
        activityInfoLayout = (LinearLayout) findViewById(R.id.ll_activity_info);
        initViewVisibility();
    }

    private void afterInflate() {


    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Called once per construction, after every view lookup, to set the starting visibility of the
     * row's optional views.
     */
    protected abstract void initViewVisibility();

    protected abstract String getWidgetTitle(PayChannelAdapterDto channelAdapterDto);

    @DrawableRes
    protected abstract int getIconRes(PayChannelAdapterDto channelAdapterDto);

    /**
     * Applies the icon as iconView's background, not its image. Subclasses that override this call
     * it first and then adjust the other views.
     */
    public void bindChannel(PayChannelAdapterDto dto) {
        iconView.setBackground(context.getResources().getDrawable(getIconRes(dto)));
        titleView.setText(getWidgetTitle(dto));
    }

    /**
     * Changes the level of the select icon's current drawable. What each level shows depends on
     * that drawable resource, and the icon must have a drawable set or getDrawable returns null.
     */
    protected void setSelectState(int level) {
        selectIcon.getDrawable().setLevel(level);
    }


}
