/*
 * Bottom-sheet dialog that asks the user to confirm cancelling an order, built around a presenter
 * picked in the constructor from the service type. On show it displays a loading state and, 300 ms
 * later, asks that presenter for cancel info. The presenter answers through the CancelView
 * methods: showCancelInfo fills the title, subtitle, notice banner and confirm label and switches
 * to content, while setReasonLoadState switches to a network or data error view whose retry
 * buttons repeat the fetch. Clicks go through onClick; cancelResult may open a follow-up screen,
 * then dismisses and notifies the callback. showCancelInfo stores cancelInfo, the fee fields and
 * hasMultiColorBackground, which later clicks and tracking read.
 */
package cn.belvivo.customer.cancel.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import belvivo.cccx.ui.ui.views.dialog.base.UXBottomDialog;
import belvivo.sdk.basis.tool.utils.MoenyUtils;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.travel.model.order.ReminderTextStyle;
import cn.belvivo.common.travel.model.ui.ReminderContent;
import cn.belvivo.common.travel.util.SpanTextUtil;
import cn.belvivo.common.travel.widget.PointsGrayLoadingView;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.utils.FoldScreenUtil;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.customer.cancel.CancelPresenter2;
import cn.belvivo.customer.cancel.CancelSubmitPresenter;
import cn.belvivo.customer.cancel.CancelView;
import cn.belvivo.customer.cancel.ConfirmCancelActivity;
import cn.belvivo.customer.cancel.ReasonPresenter;
import cn.belvivo.customer.product.pay.PayActivity;
import cn.belvivo.customer.util.CustomerTrackUtil;
import cn.belvivo.vip.DTO.CancelInfo;
import cn.belvivo.vip.FreeDetailActivity;
import cn.belvivo.vip.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CancelConfirmDialog extends UXBottomDialog implements CancelView, View.OnClickListener {

    private TextView titleView;
    private TextView subTitleView;
    private TextView feeDetailsView;
    private TextView cancelRuleView;
    private TextView confirmCancelView;
    private View contentContainer;
    private PointsGrayLoadingView loadingView;
    private View dataErrorView;
    private View networkErrorView;
    private View noticeMsgLayout;
    private TextView noticeMsgView;
    private UXImageView noticeIconView;
    private CancelOrderParams params;
    private Activity activity;
    private CancelSubmitPresenter cancelStrategy;
    /**
     * Set only by showRevokeReminder when the banner text is non-empty; it gates the extra
     * F5581316 and F5581314 tracking events.
     */
    private boolean hasMultiColorBackground;//是否为多色背景
    /**
     * Copied from CancelInfo in showCancelInfo and sent as query values to the cancel rule page;
     * they stay 0 until cancel info arrives.
     */
    private long cancelFee, cancelMinute, cdiamondMin;
    /**
     * Null until the presenter calls showCancelInfo; the rule link, fee details and param5
     * tracking read it.
     */
    private CancelInfo cancelInfo;
    private CancelResultCallback callback;

    public CancelConfirmDialog(Activity context, CancelOrderParams params, CancelResultCallback callback) {
        super(context);
        activity = context;
        this.params = params;
        this.callback = callback;
        // createCancelStrategy reads params.c(), so params must be non-null when the dialog is
        // constructed.
        cancelStrategy = createCancelStrategy();
    }

    /**
     * The resource string must use MessageFormat placeholders such as {0}, not %s; args fill them
     * in order, and single quotes in the resource act as MessageFormat quoting.
     */
    private String formatString(@StringRes int resId, Object... args) {
        return MessageFormat.format(mContext.getString(resId), args);
    }

    /**
     * Appends each non-null key as key=value, with ? before the first pair and & before the rest;
     * values are not URL-encoded and a null value becomes "null". Example: "a/b" with {orderNo=X1,
     * type=2} gives "a/b?orderNo=X1&type=2", with pairs in the map's iteration order. An empty map
     * returns url unchanged.
     */
    public static String buildUrl(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(url);
        boolean flag = true;
        for (String paramName : params.keySet()) {
            if (paramName != null) {
                if (flag) {
                    flag = false;
                    sb.append("?");
                } else {
                    sb.append("&");
                }
                sb.append(paramName);
                sb.append("=");
                sb.append(params.get(paramName));
            }
        }
        return sb.toString();
    }

    /**
     * Returns null for an empty string or when fastjson fails to parse it, since the exception is
     * printed and swallowed; each key is later used as a placeholder symbol in the template.
     */
    private Map<String, ReminderTextStyle> parseReminderStyles(String styleJsonStr) {
        if (TextUtils.isEmpty(styleJsonStr)) {
            return null;
        }
        Map<String, ReminderTextStyle> stylesMap = null;
        try {
            stylesMap = JSON.parseObject(styleJsonStr, new TypeReference<Map<String, ReminderTextStyle>>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stylesMap;
    }

    /**
     * Each map entry becomes a ContentStyle with the key as symbol and the value's color and text;
     * the styles list is never null, only empty when there is nothing to parse.
     */
    private ReminderContent buildReminderContent(String reminder, String styleJsonStr) {
        Map<String, ReminderTextStyle> stylesMap = parseReminderStyles(styleJsonStr);
        ReminderContent content = new ReminderContent();
        content.setTemplateText(reminder);
        List<ReminderContent.ContentStyle> styles = new ArrayList<>();

        if (stylesMap != null) {
            for (Map.Entry<String, ReminderTextStyle> entry : stylesMap.entrySet()) {
                ReminderContent.ContentStyle style = new ReminderContent.ContentStyle();
                style.setSymbol(entry.getKey());
                style.setColor(entry.getValue().getColor());
                style.setValue(entry.getValue().getText());
                styles.add(style);
            }
        }
        content.setContentStyles(styles);

        return content;
    }

    /**
     * Returns null when the template is empty. Otherwise each style becomes a highlight rule whose
     * color is its own parsed color, or defaultColor when that string is empty or Color.parseColor
     * rejects it (e.g. "#FF0000" gives red, "abc" gives defaultColor).
     */
    private CharSequence buildReminderText(String reminder, String styleJsonStr, int defaultColor) {
        ReminderContent content = buildReminderContent(reminder, styleJsonStr);
        CharSequence result = null;
        if (!TextUtils.isEmpty(content.getTemplateText())) {

            List<SpanTextUtil.HighlightRule> rules = new ArrayList<>();
            if (content.getContentStyles() != null) {
                for (ReminderContent.ContentStyle style : content.getContentStyles()) {
                    int color = defaultColor;
                    try {
                        if (!TextUtils.isEmpty(style.getColor())) {
                            color = Color.parseColor(style.getColor());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    rules.add(new SpanTextUtil.HighlightRule(style.getSymbol(), style.getValue(), color));
                }
            }
            result = SpanTextUtil.applyColorSpans(content.getTemplateText(), rules);
        }
        return result;
    }

    private boolean isFreeRevoke() {
        // Only the exact string "1" counts as true; null or any other value is false. cancelInfo
        // must already be set.
        return "1".equals(cancelInfo.getIsFreeRevoke());
    }

    /**
     * 显示免退费提示
     */
    private void showRevokeFee() {
        try {
            // The confirm button is relabelled only when free revoke is on and the fee is
            // positive; any exception here is swallowed and the layout's label stays.
            long fee = cancelInfo.getRevokeFee();
            if (isFreeRevoke() && fee > 0) {
                // The fee is passed as a string to MoenyUtils.changeF2Y and the result fills the
                // customer_cancel_confirm_pay format.
                String yuanPrice = MoenyUtils.changeF2Y(fee + "");
                confirmCancelView.setText(formatString(R.string.customer_cancel_confirm_pay, yuanPrice));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showRevokeReminder() {
        // The same reminder object feeds the main, sub and extended reminders; a null one hides
        // each of their views.
        CancelInfo.RevokeReminder reminder = cancelInfo.getRevokeReminderInfoResponse();
        //没有后台取消提示信息
        if (reminder == null) {
            noticeMsgLayout.setVisibility(View.GONE);
            return;
        }

        String reminderText = reminder.getExtReminderTemplate();
        String styleJson = reminder.getExtReminderContentMap();

        // The layout black is used unless extReminderCommonColor parses; the result colours both
        // unstyled spans and the whole notice text.
        int defaultColor = ContextCompat.getColor(getContext(), R.color.common_travel_black);
        try {
            defaultColor = Color.parseColor(reminder.getExtReminderCommonColor());
        } catch (Exception e) {
            e.printStackTrace();
        }

        CharSequence reminderCS = buildReminderText(reminderText, styleJson, defaultColor);
        if (TextUtils.isEmpty(reminderCS)) {
            noticeMsgLayout.setVisibility(View.GONE);
        } else {
            noticeMsgLayout.setVisibility(View.VISIBLE);
            noticeMsgView.setText(reminderCS);

            //提示文案颜色
            noticeMsgView.setTextColor(defaultColor);

            //背景色
            List<Integer> colorList = new ArrayList<>();

            // A parse failure part way through leaves colorList holding only the colours parsed so
            // far, while the flag may already be true.
            try {
                //优先使用多色背景
                if (reminder.getExtReminderBackgroundColorList() != null && reminder.getExtReminderBackgroundColorList().length > 0) {
                    hasMultiColorBackground = true;

                    for (int i = 0; i < reminder.getExtReminderBackgroundColorList().length; i++) {
                        colorList.add(Color.parseColor(reminder.getExtReminderBackgroundColorList()[i]));
                    }
                } else {
                    hasMultiColorBackground = false;

                    colorList.add(Color.parseColor(reminder.getExtReminderBackgroundColor()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The gradient is given at least two stops: no colours becomes two whites, and one
            // colour c becomes [c, c], a solid fill.
            if (colorList.size() == 0) {
                colorList.add(0xFFFFFFFF);
                colorList.add(0xFFFFFFFF);
            } else if (colorList.size() == 1) {
                colorList.add(colorList.get(0));
            }

            float noticeRadius = DensityUtil.dpToPx(5);
            // Eight values because setCornerRadii takes an x and y radius per corner; all four
            // corners get the same 5dp.
            float[] radius = new float[]{noticeRadius, noticeRadius, noticeRadius, noticeRadius,
                    noticeRadius, noticeRadius, noticeRadius, noticeRadius};
            int[] colors = new int[colorList.size()];
            for (int i = 0; i < colorList.size(); i++) {
                colors[i] = colorList.get(i);
            }

            GradientDrawable mDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
            mDrawable.setCornerRadii(radius);
            noticeMsgLayout.setBackground(mDrawable);

            //图标
            if (!TextUtils.isEmpty(reminder.getExtReminderIcon())) {
                ImageLoader.from(noticeIconView)
                        .placeholder(R.drawable.common_travel_icon_cancel_exemption, ImageView.ScaleType.FIT_XY)
                        .url(reminder.getExtReminderIcon())
                        .show();
            }

            // Exposure is tracked only when the banner is actually shown.
            TrackUtil2.trackExposureWithParams("F053108", null, buildTrackingParams());
        }
    }

    private void showSubReminder() {
        CancelInfo.RevokeReminder reminder = cancelInfo.getRevokeReminderInfoResponse();
        if (reminder == null) {
            subTitleView.setVisibility(View.GONE);
            return;
        }
        // Same hide rules as showMainReminder, with the gray colour as fallback for spans without
        // a valid colour.
        CharSequence subReminderCS = buildReminderText(reminder.getSubReminderTemplate(), reminder.getSubReminderContentMap(), ContextCompat.getColor(getContext(), R.color.customer_gray_eighteen));

        if (TextUtils.isEmpty(subReminderCS)) {
            subTitleView.setVisibility(View.GONE);
        } else {
            subTitleView.setVisibility(View.VISIBLE);
            subTitleView.setText(subReminderCS);
        }
    }

    private void showMainReminder() {
        CancelInfo.RevokeReminder reminder = cancelInfo.getRevokeReminderInfoResponse();
        if (reminder == null) {
            titleView.setVisibility(View.GONE);
            return;
        }
        // Spans without a valid colour of their own fall back to vip_black.
        CharSequence mainReminderCS = buildReminderText(reminder.getMainReminderTemplate(), reminder.getMainReminderContentMap(),
                ContextCompat.getColor(getContext(), R.color.vip_black));

        if (TextUtils.isEmpty(mainReminderCS)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(mainReminderCS);
        }
    }

    /**
     * Each of the four state methods sets all four views, so calling any one leaves exactly one
     * state visible regardless of call order; the loading animation is stopped whenever loading is
     * hidden.
     */
    private void showContentState() {
        contentContainer.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        loadingView.stopAnimation();
        dataErrorView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
    }

    private void showDataError() {
        contentContainer.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        loadingView.stopAnimation();
        dataErrorView.setVisibility(View.VISIBLE);
        networkErrorView.setVisibility(View.GONE);
    }

    private void showNetworkError() {
        contentContainer.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        loadingView.stopAnimation();
        dataErrorView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.VISIBLE);
    }

    /**
     * Started by show() and by the retry buttons; cleared by showCancelInfo or setReasonLoadState.
     */
    private void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startAnimation();
        contentContainer.setVisibility(View.GONE);
        dataErrorView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
    }

    private CancelSubmitPresenter createCancelStrategy() {
        // Service type 13 selects ReasonPresenter, any other value CancelPresenter2.
        if (params.c() == 13) {
            return new ReasonPresenter(this);
        } else {
            return new CancelPresenter2(this);
        }
    }

    /**
     * Values are stringified with + ""; returns an empty map when params is null.
     */
    public HashMap<String, String> buildOrderParams() {
        HashMap<String, String> map = new HashMap<>();
        if (params != null) {
            map.put("order", params.f() + "");
            map.put("order_type", params.h() + "");
            map.put("order_status", params.g() + "");
        }
        return map;
    }

    /**
     * param5 is added only after cancel info with a reminder has arrived, so the exposure tracked
     * in show() on first display lacks it.
     */
    public HashMap<String, String> buildTrackingParams() {
        HashMap<String, String> map = new HashMap<>();
        if (params != null) {
            map.put("param1", params.h() + "");
            map.put("param2", params.g() + "");
            map.put("param3", params.i());
            map.put("param4", "1");
            if (cancelInfo != null && cancelInfo.getRevokeReminderInfoResponse() != null) {
                map.put("param5", cancelInfo.getRevokeReminderInfoResponse().getExtReminderType() + "");
            }
        }
        return map;
    }

    @Override
    public void showCancelInfo(CancelInfo cancelInfo) {
        // cancelInfo must be non-null; its fields are dereferenced at once.
        this.cancelInfo = cancelInfo;
        cancelFee = cancelInfo.getCancelFee();
        cancelMinute = cancelInfo.getCancelMinute();
        cdiamondMin = cancelInfo.getCdiamondMin();

        //根据后台返回的配置初始化弹框状态
        if (params.e() == 1) {
            feeDetailsView.setVisibility(View.VISIBLE);
            cancelRuleView.setVisibility(View.VISIBLE);
        } else if ("0".equals(cancelInfo.getIsOpen())) {
            cancelRuleView.setVisibility(View.GONE);
        } else {
            cancelRuleView.setVisibility(View.VISIBLE);
        }

        // showRevokeReminder must run before the hasMultiColorBackground check below because it
        // sets that flag.
        showMainReminder();

        showSubReminder();

        //展示扩展配置提示文案
        showRevokeReminder();

        //展示免退费提示
        showRevokeFee();

        // Content is shown only after all text is filled, so the user never sees the unfilled
        // layout.
        showContentState();

        //曝光埋点
        TrackUtil2.trackExposure("F549656", null);

        if (hasMultiColorBackground) {
            Map<String, String> params = new HashMap<>();
            params.put("param1", this.params.f());
            TrackUtil2.trackExposureWithParams("F5581316", null, params);
        }
    }

    @Override
    public void cancelResult(boolean isYbOrBalance, String shouldPayType, String shouldPayMoney) {
        // Only when isYbOrBalance is true: pay type "1" opens PayActivity with the amount, any
        // other type opens ConfirmCancelActivity. The dialog is then dismissed and the callback,
        // which must be non-null, is notified in every case.
        if (isYbOrBalance) {
            if ("1".equals(shouldPayType)) {
                getContext().startActivity(PayActivity.newIntent(getActivity(), shouldPayMoney, params.h()));
            } else {
                getContext().startActivity(ConfirmCancelActivity.createIntent(getActivity(), this.params.f(), this.params.h(),
                        this.params.d(), "", "", false, params.c(), params.e(), true));
            }
        }
        dismiss();
        callback.onCancelFinished();
    }

    @Override
    protected View createContentView() {
        // Inflated without a parent; UXBottomDialog hosts the returned view.
        return LayoutInflater.from(getContext()).inflate(R.layout.customer_dialog_cancel_confirm, null);
    }

    /**
     * Left empty, as is showLoadingDialog, which returns null: the dialog shows its own inline
     * loading view instead.
     */
    @Override
    public void dismissLoadingDialogs() {

    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void setReasonLoadState(int isNetError) {
        // 1 means a network error; any other value shows the data error view.
        if (isNetError == 1) {
            showNetworkError();
        } else {
            showDataError();
        }
    }

    @Override
    public Dialog showLoadingDialog(boolean isCancel) {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_not_cancel || v.getId() == R.id.iv_close) {
            dismiss();
            HashMap<String, String> params = buildOrderParams();
            // cancelType is "0" for the keep-order button and "1" for the close icon.
            params.put("cancelType", v.getId() == R.id.tv_not_cancel ? "0" : "1");
            CustomerTrackUtil.trackEvent("F047913", params);
            //不取消提示，不包括x取消
            if (v.getId() == R.id.tv_not_cancel) {
                TrackUtil2.trackClickWithParams("F053107", null, buildTrackingParams());
            }
            if (hasMultiColorBackground) {
                Map<String, String> map = new HashMap<>();
                map.put("param1", this.params.f());
                map.put("param2", "0");
                TrackUtil2.trackClickWithParams("F5581314", null, map);
            }
        } else if (v.getId() == R.id.tv_confirm_cancel) {
            TrackUtil2.trackClick("F548318");
            // The dialog stays open here; it closes only when the presenter calls cancelResult.
            cancelStrategy.submitCancel(params.f(), params.d(), "", "");
            TrackUtil2.trackClickWithParams("F047912", null, buildOrderParams());
            TrackUtil2.trackClickWithParams("F053106", null, buildTrackingParams());
            if (hasMultiColorBackground) {
                Map<String, String> map = new HashMap<>();
                map.put("param1", this.params.f());
                map.put("param2", "1");
                TrackUtil2.trackClickWithParams("F5581314", null, map);
            }
        } else if (v.getId() == R.id.tv_cancel_rule) {
            if (params != null && params.e() == 1) {
                // Nanny rules open a page whose query is built by concatenation from cancelInfo,
                // which must already be loaded.
                H5UrlBuilder.openWebView("nanny/cancelRule?nannyMinConsumeTimes=" + cancelInfo.getNannyMinConsumeTimes()
                        + "&nannyCancelRate=" + cancelInfo.getNannyCancelRate() + "&nannyCancelMinutes=" + cancelInfo.getNannyCancelMinutes(), true);
            } else {
                HashMap<String, String> params = new HashMap<>();
                params.put("orderNo", this.params.f());
                params.put("cancelMinute", cancelMinute + "");
                params.put("cancelFee", cancelFee + "");
                params.put("cdiamondMin", cdiamondMin + "");
                params.put("type", this.params.h() + "");
                String url = "passenger-main/helpCenter/cpCancelRule";
                // Service type 1 uses newCancelRule, any other type cpCancelRule; e.g. order X1
                // gives a URL like
                // passenger-main/helpCenter/newCancelRule?orderNo=X1&cancelMinute=...&type=..., in
                // HashMap order.
                if (this.params.c() == 1) {
                    url = "passenger-main/helpCenter/newCancelRule";
                }
                String ruleUrl = buildUrl(url, params);
                H5UrlBuilder.openWebView(ruleUrl, true);
                CustomerTrackUtil.trackEvent("F048409", buildOrderParams());
                if (hasMultiColorBackground) {
                    Map<String, String> map = new HashMap<>();
                    map.put("param1", this.params.f());
                    map.put("param2", "2");
                    TrackUtil2.trackClickWithParams("F5581314", null, map);
                }
            }
        } else if (v.getId() == R.id.tv_fee_details) {
            getActivity().startActivity(FreeDetailActivity.createIntent(getActivity(), cancelInfo));
            getActivity().overridePendingTransition(R.anim.vip_dialog_alpha_in, R.anim.vip_dialog_alpha_out);
        } else if (v.getId() == R.id.tv_data_try || v.getId() == R.id.tv_network_try) {
            // Retry repeats the same fetch as show(), but without the delay.
            showLoadingView();
            cancelStrategy.submitCancelWithFee(params.f(), params.d(), null, null, params.b(), params.a());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleView = findViewById(R.id.tv_title);
        subTitleView = findViewById(R.id.tv_sub_title);
        feeDetailsView = findViewById(R.id.tv_fee_details);
        feeDetailsView.setOnClickListener(this);
        cancelRuleView = findViewById(R.id.tv_cancel_rule);
        cancelRuleView.setOnClickListener(this);
        confirmCancelView = findViewById(R.id.tv_confirm_cancel);
        confirmCancelView.setOnClickListener(this);
        loadingView = findViewById(R.id.point_loading_view);
        contentContainer = findViewById(R.id.ll_content_container);
        dataErrorView = findViewById(R.id.ll_content_data_error);
        networkErrorView = findViewById(R.id.ll_content_network_error);
        noticeMsgLayout = findViewById(R.id.ll_notice_msg);
        noticeMsgView = findViewById(R.id.tv_notice_msg);
        noticeIconView = findViewById(R.id.iv_notice_icon);

        UXImageView imageView = findViewById(R.id.iv_image);
        // Height = (fold-aware width − 32dp) × 0.533, truncated to int; e.g. 1080px width at 3x
        // density gives (1080 − 96) × 0.533 = 524.47, so 524px.
        imageView.getLayoutParams().height = (int) ((FoldScreenUtil.getFoldAwareWidth(getActivity()) - DensityUtil.dpToPx(32)) * 0.533f);
        // Order status 12 loads the arrived image, any other status the waiting image.
        if (params.g() == 12) {
            ImageLoader.from(imageView)
                    .autoPlay(true)
                    .scaleType(ImageView.ScaleType.FIT_XY)
                    .loadResource(R.drawable.common_travel_img_card_cancel_arrived)
                    .show();
        } else {
            ImageLoader.from(imageView)
                    .autoPlay(true)
                    .scaleType(ImageView.ScaleType.FIT_XY)
                    .loadResource(R.drawable.common_travel_img_card_cancel_wait)
                    .show();
        }
        findViewById(R.id.tv_not_cancel).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_data_try).setOnClickListener(this);
        findViewById(R.id.tv_network_try).setOnClickListener(this);
    }

    @Override
    public void show() {
        // super.show() comes first so onCreate has bound the views before showLoadingView uses
        // them.
        super.show();
        showLoadingView();
        // The fetch is posted 300 ms later on a Handler bound to the calling thread's Looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                cancelStrategy.submitCancelWithFee(params.f(), params.d(), null, null, params.b(), params.a());
            }
        }, 300);
        TrackUtil2.trackExposureWithParams("F053105", null, buildTrackingParams());
    }

}
