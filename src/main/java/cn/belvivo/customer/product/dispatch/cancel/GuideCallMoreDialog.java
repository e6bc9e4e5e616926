/*
 * Shows a bottom dialog that offers to call one more estimate, the lead-call one, together with
 * the estimates the passenger has already selected. The constructor splits the incoming list into
 * the selected estimates and the first unselected estimate that matches the tips' channel and
 * service type. onCreate fills the views from these and may start an auto-call countdown.
 * Confirming, by tapping the call button or when the countdown ends, hands the selected estimates
 * plus the lead-call estimate to the SelectionListener and dismisses. The close icon, the backdrop
 * and back press only dismiss and record a cancel event, the continue button dismisses without
 * calling the listener, and detaching from the window stops any running countdown.
 */
package cn.belvivo.customer.product.dispatch.cancel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.basis.utils.UXFontUtils;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.travel.model.order.ReminderTextStyle;
import cn.belvivo.common.travel.model.ui.ReminderContent;
import cn.belvivo.common.travel.util.MoneyFormatUtils;
import cn.belvivo.common.travel.util.SpanTextUtil;
import cn.belvivo.common.travel.widget.CustomLoadingButton;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.customer.model.LeadGuideCallTips;
import cn.belvivo.customer.model.confirm.EstimatePriceInfo;
import cn.belvivo.vip.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fields are shared by onCreate, the countdown timer and the click handlers: buttonText is
 * built once in onCreate and reused by every tick, and callButton is looked up there before any
 * tick can reach it.
 */
public class GuideCallMoreDialog extends UXTempBottomDialog implements View.OnClickListener {
    private String buttonText;
    private CustomLoadingButton callButton;
    private CountDownTimer countDownTimer;
    private LeadGuideCallTips leadGuideCallTips;
    /**
     * Null when no unselected estimate matches the tips; onCreate then stops before filling the
     * views.
     */
    private EstimatePriceInfo leadCallEstimate;
    /**
     * Holds only entries whose selected flag is 1, and is never null because filterSelected
     * returns a list even for null input.
     */
    private List<EstimatePriceInfo> selectedEstimates;
    /**
     * May be null; confirmCall checks it before building the result.
     */
    public SelectionListener listener;
    private String trackingParam;

    public interface SelectionListener {
        void onEstimatesSelected(List<EstimatePriceInfo> list);
    }

    public GuideCallMoreDialog(@NonNull Context context, LeadGuideCallTips leadGuideCallTips, List<EstimatePriceInfo> list, String trackingParam, SelectionListener selectionListener) {
        super(context);
        this.leadGuideCallTips = leadGuideCallTips;
        // Must run after leadGuideCallTips is assigned, because findLeadCallEstimate reads that
        // field and returns null while it is unset.
        this.leadCallEstimate = findLeadCallEstimate(list);
        this.selectedEstimates = filterSelected(list);
        this.listener = selectionListener;
        this.trackingParam = trackingParam;
    }

    /**
     * Shared by the call button and the countdown's onFinish, so both paths deliver the same list,
     * dismiss and send the same event.
     */
    private void confirmCall() {
        if (this.listener != null) {
            // A fresh list is built so the listener never receives the dialog's own
            // selectedEstimates list.
            ArrayList<EstimatePriceInfo> estimates = new ArrayList<>();
            if (!CollectionUtils.isEmpty(this.selectedEstimates)) {
                estimates.addAll(this.selectedEstimates);
            }
            if (this.leadCallEstimate != null) {
                // Sets the flag on the estimate object itself and appends it after the already
                // selected ones, so the listener gets, for example, [A, B, lead] with lead now
                // marked 1.
                this.leadCallEstimate.setSelected(1);
                estimates.add(this.leadCallEstimate);
            }
            this.listener.onEstimatesSelected(estimates);
        }
        // Runs whether or not a listener is set.
        dismiss();
        HashMap hashMap = new HashMap();
        hashMap.put("param1", this.trackingParam);
        hashMap.put("param2", getCarCategoryCode());
        hashMap.put("param3", "" + this.leadGuideCallTips.getAutoCall());
        TrackUtil2.trackEvent("F5935281", null, hashMap);
    }

    private void trackCancel() {
        // Returns without an event when either value is missing, which also keeps
        // getCarCategoryCode and getAutoCall off a null object.
        if (this.leadCallEstimate == null || this.leadGuideCallTips == null) {
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("param1", this.trackingParam);
        hashMap.put("param2", getCarCategoryCode());
        hashMap.put("param3", "" + this.leadGuideCallTips.getAutoCall());
        TrackUtil2.trackEvent("F5935280", null, hashMap);
    }

    private void startAutoCallCountdown(long seconds) {
        // Any earlier timer is cancelled first so two countdowns never run and confirm twice.
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Seconds become milliseconds with a one-second tick, so 5 gives a 5000 ms timer.
        this.countDownTimer = new AutoCallTimer(seconds * 1000, 1000L);
        this.countDownTimer.start();
    }

    /**
     * Declared as an inner class so each tick can reach the dialog's callButton and buttonText.
     */
    class AutoCallTimer extends CountDownTimer {
        AutoCallTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override // android.os.CountDownTimer
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 4600 ms shows 4 and anything under 1000 ms
            // gives 0.
            long secondsLeft = millisUntilFinished / 1000;
            GuideCallMoreDialog.this.callButton.setBtnText(secondsLeft + "s\u540e\u81ea\u52a8" + GuideCallMoreDialog.this.buttonText);
            if (secondsLeft == 0) {
                // At 0 the countdown prefix is removed and the button shows the plain text again.
                GuideCallMoreDialog.this.callButton.setBtnText(GuideCallMoreDialog.this.buttonText);
            }
            Logger2.log("callMoreDialog", "\u5f00\u59cb\u81ea\u52a8\u547c\u53eb\u5012\u8ba1\u65f6" + secondsLeft);
        }

        @Override // android.os.CountDownTimer
        public void onFinish() {
            Logger2.log("callMoreDialog", "\u5012\u8ba1\u65f6\u7ed3\u675f\u5f00\u59cb\u81ea\u52a8\u547c\u53eb");
            TrackUtil2.trackEventWithoutParams("F5935285", null);
            // Ending the countdown behaves like a tap on the call button.
            GuideCallMoreDialog.this.confirmCall();
        }
    }

    /**
     * Keeps list order; a null or empty input yields an empty list.
     */
    private List<EstimatePriceInfo> filterSelected(List<EstimatePriceInfo> list) {
        ArrayList<EstimatePriceInfo> selected = new ArrayList<>();
        if (!CollectionUtils.isEmpty(list)) {
            for (EstimatePriceInfo estimatePriceInfo : list) {
                if (estimatePriceInfo.getSelected() == 1) {
                    selected.add(estimatePriceInfo);
                }
            }
        }
        return selected;
    }

    @Override // belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog
    protected View createContentView() {
        // Inflated with the context from CommonUtil and no parent view.
        return LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.customer_guide_call_more_dialog, (ViewGroup) null);
    }

    @Override // android.app.Dialog
    public void onBackPressed() {
        // The cancel event is sent after the default back handling.
        super.onBackPressed();
        trackCancel();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The close icon and the backdrop share one path: dismiss, then the cancel event.
        if (view.getId() == R.id.iv_close || view.getId() == R.id.v_click_view) {
            dismiss();
            trackCancel();
            return;
        }
        // Dismisses without calling the listener, so no estimate is added, and records its own
        // event.
        if (view.getId() == R.id.tv_call_now) {
            dismiss();
            HashMap hashMap = new HashMap();
            hashMap.put("param1", this.trackingParam);
            hashMap.put("param2", getCarCategoryCode());
            hashMap.put("param3", "" + this.leadGuideCallTips.getAutoCall());
            TrackUtil2.trackEvent("F5935279", null, hashMap);
            return;
        }
        if (view.getId() == R.id.call_more_button) {
            confirmCall();
            Logger2.log("callMoreDialog", "\u7528\u6237\u4e3b\u52a8\u70b9\u51fb");
        }
    }

    @Override // android.app.Dialog
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        TextView titleText = (TextView) findViewById(R.id.tv_title);
        ImageView closeImage = (ImageView) findViewById(R.id.iv_close);
        UXImageView vehicleImage = (UXImageView) findViewById(R.id.ux_image_view);
        this.callButton = (CustomLoadingButton) findViewById(R.id.call_more_button);
        TextView callNowText = (TextView) findViewById(R.id.tv_call_now);
        TextView carNameText = (TextView) findViewById(R.id.tv_car_name);
        TextView subTitleText = (TextView) findViewById(R.id.tv_sub_title);
        TextView estimateInfoText = (TextView) findViewById(R.id.tv_estimate_info);
        UXImageView feeIcon = (UXImageView) findViewById(R.id.ux_fee_icon);
        TextView estimatePriceText = (TextView) findViewById(R.id.tv_estimate_price);
        UXImageView couponTopIcon = (UXImageView) findViewById(R.id.iv_coupon_top_icon);
        LinearLayout couponContainer = (LinearLayout) findViewById(R.id.ll_coupon_container);
        UXImageView couponBottomIcon = (UXImageView) findViewById(R.id.iv_coupon_bottom_icon);
        TextView couponAmountText = (TextView) findViewById(R.id.tv_coupon_amount);
        View clickView = findViewById(R.id.v_click_view);
        TextView dialogSubTitleText = (TextView) findViewById(R.id.tv_dialog_sub_title);
        // These two listeners are set before the early return, so the dialog can still be closed
        // when its data is incomplete.
        clickView.setOnClickListener(new ClickProxy(this));
        closeImage.setOnClickListener(new ClickProxy(this));
        // Returning here leaves the call and continue buttons without listeners and sends no
        // exposure event.
        if (this.leadCallEstimate == null || CollectionUtils.isEmpty(this.selectedEstimates) || this.leadGuideCallTips == null) {
            return;
        }
        if (this.leadGuideCallTips.getMainTitle() != null) {
            // Highlights fall back to the common green when the style JSON gives no usable colour.
            titleText.setText(buildHighlightText(this.leadGuideCallTips.getMainTitle().getContent(), this.leadGuideCallTips.getMainTitle().getHighLight(), ContextCompat.getColor(getContext(), R.color.common_travel_green_five)));
        }
        if (this.leadGuideCallTips.getSubTitle() != null) {
            Logger2.log("TAG", this.leadGuideCallTips.getSubTitle().getContent() + "---" + this.leadGuideCallTips.getSubTitle().getHighLight());
            dialogSubTitleText.setText(buildHighlightText(this.leadGuideCallTips.getSubTitle().getContent(), this.leadGuideCallTips.getSubTitle().getHighLight(), ContextCompat.getColor(getContext(), R.color.common_travel_green_five)));
        }
        UXFontUtils.setCaocaoNumTypeface(estimatePriceText);
        carNameText.setText(this.leadCallEstimate.getServiceTypeName());
        // Style 1 is Typeface.BOLD.
        carNameText.setTypeface(Typeface.defaultFromStyle(1));
        subTitleText.setTextColor(Color.parseColor("#9B9BA5"));
        List<String> configuredTips = this.leadCallEstimate.getConfiguredTips();
        // Only the first configured tip is shown; with none the subtitle is cleared.
        if (!CollectionUtils.isEmpty(configuredTips)) {
            subTitleText.setText(configuredTips.get(0));
        } else {
            subTitleText.setText("");
        }
        // For valuation type 1 with an icon URL, the icon replaces the estimate text.
        if (this.leadCallEstimate.getPricingValuationType() == 1 && !TextUtils.isEmpty(this.leadCallEstimate.getPricingValuationIcon())) {
            ImageLoader.from(feeIcon).setUriString(this.leadCallEstimate.getPricingValuationIcon()).setEnabledFlag(true).show();
            estimateInfoText.setVisibility(View.GONE);
            feeIcon.setVisibility(View.VISIBLE);
        } else {
            estimateInfoText.setVisibility(View.VISIBLE);
            feeIcon.setVisibility(View.GONE);
        }
        estimatePriceText.setText(MoneyFormatUtils.formatYuanOneDecimalRounded(this.leadCallEstimate.getDiscountEstimatePrice()));
        String discountDiffText = MoneyFormatUtils.formatYuanOneDecimalRounded(this.leadCallEstimate.getDiscountDiff());
        couponAmountText.setText(discountDiffText);
        // Either the formatted text being "0" or a raw value of 0 hides the coupon container.
        if (TextUtils.equals(discountDiffText, "0") || this.leadCallEstimate.getDiscountDiff() == 0) {
            couponContainer.setVisibility(View.GONE);
        } else {
            couponContainer.setVisibility(View.VISIBLE);
        }
        // The discount icon goes to the top slot when the coupon container is hidden and to the
        // bottom slot when it is shown; without an icon both slots are hidden.
        if (couponContainer.getVisibility() == View.GONE) {
            if (!TextUtils.isEmpty(this.leadCallEstimate.getDiscountIcon()) && couponTopIcon != null) {
                loadIconInto(couponTopIcon, this.leadCallEstimate.getDiscountIcon());
                couponBottomIcon.setVisibility(View.GONE);
                couponTopIcon.setVisibility(View.VISIBLE);
            } else {
                couponBottomIcon.setVisibility(View.GONE);
                couponTopIcon.setVisibility(View.GONE);
            }
        } else if (!TextUtils.isEmpty(this.leadCallEstimate.getDiscountIcon()) && couponBottomIcon != null) {
            loadIconInto(couponBottomIcon, this.leadCallEstimate.getDiscountIcon());
            couponBottomIcon.setVisibility(View.VISIBLE);
            couponTopIcon.setVisibility(View.GONE);
        } else {
            couponBottomIcon.setVisibility(View.GONE);
            couponTopIcon.setVisibility(View.GONE);
        }
        ImageLoader.RequestBuilder requestBuilder = ImageLoader.from(vehicleImage).setUriString(this.leadCallEstimate.getVehicleIconUrl()).setEnabledFlag(true).setFadeEnabled(true);
        int placeholderResId = R.drawable.customer_confirm_normal_car;
        // The same drawable id is passed as the placeholder and as the scale index.
        requestBuilder.setPlaceholderResId(placeholderResId).setPlaceholderScaleIndex(placeholderResId).show();
        // With selected names A and B and a lead estimate C, the text is the fixed prefix followed
        // by "A+B+C".
        this.buttonText = "\u540c\u65f6\u547c\u53eb" + joinServiceTypeNames() + "+" + this.leadCallEstimate.getServiceTypeName();
        // The countdown runs only when autoCall is 1 and the seconds are positive; the text is set
        // here so the count shows before the timer's first tick runs.
        if (this.leadGuideCallTips.getAutoCall() == 1 && this.leadGuideCallTips.getAutoSeconds() > 0) {
            this.callButton.setBtnText(this.leadGuideCallTips.getAutoSeconds() + "s\u540e\u81ea\u52a8" + this.buttonText);
            startAutoCallCountdown(this.leadGuideCallTips.getAutoSeconds());
        } else {
            this.callButton.setBtnText(this.buttonText);
        }
        // The continue text lists only the already selected names, without the lead estimate.
        callNowText.setText("\u7ee7\u7eed\u547c\u53eb" + joinServiceTypeNames());
        this.callButton.setOnClickListener(new ClickProxy(this));
        callNowText.setOnClickListener(new ClickProxy(this));
        HashMap hashMap = new HashMap();
        hashMap.put("param1", this.trackingParam);
        hashMap.put("param2", getCarCategoryCode());
        hashMap.put("param3", "" + this.leadGuideCallTips.getAutoCall());
        // This exposure event is sent only when all dialog data was present.
        TrackUtil2.trackEvent("F5935278", null, hashMap);
    }

    @Override // android.app.Dialog
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CountDownTimer countDownTimer = this.countDownTimer;
        // Cancelling here stops a countdown from confirming once the dialog has left the window.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * The highlight argument is a JSON map from symbol to {color, text}. Each entry becomes a
     * colour span, and a missing or unparsable colour falls back to defaultColor. An empty template gives
     * null, which leaves the TextView blank.
     */
    private CharSequence buildHighlightText(String content, String highLight, int defaultColor) {
        ReminderContent reminderContent = buildReminderContent(content, highLight);
        if (TextUtils.isEmpty(reminderContent.getTemplateText())) {
            return null;
        }
        List<SpanTextUtil.HighlightRule> highlightRules = new ArrayList<>();
        if (reminderContent.getContentStyles() != null) {
            for (ReminderContent.ContentStyle contentStyle : reminderContent.getContentStyles()) {
                int color;
                try {
                    if (!TextUtils.isEmpty(contentStyle.getColor())) {
                        // Color.parseColor throws on an unknown colour string, which the catch
                        // turns into defaultColor.
                        color = Color.parseColor(contentStyle.getColor());
                    } else {
                        color = defaultColor;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    color = defaultColor;
                }
                // Each rule pairs a symbol from the template with its replacement text and colour
                // for SpanTextUtil.
                highlightRules.add(new SpanTextUtil.HighlightRule(contentStyle.getSymbol(), contentStyle.getValue(), color));
            }
        }
        return SpanTextUtil.applyColorSpans(reminderContent.getTemplateText(), highlightRules);
    }

    private void loadIconInto(final UXImageView uXImageView, String iconUrl) {
        // An empty URL or a missing view skips both the resize and the display.
        if (TextUtils.isEmpty(iconUrl) || uXImageView == null) {
            return;
        }
        // This first load is used only to measure the bitmap and resize the view; the request
        // after it does the actual display.
        ImageLoader.loadUrl(CommonUtil.getContext(), iconUrl, new ImageLoader.LoadCallback() {
            @Override // belvivo.sdk.uximage.ImageLoader.LoadCallback
            public void onSuccess(Bitmap bitmap) {
                if (bitmap != null) {
                    // Scale the icon to a 16dp height, keeping its aspect ratio
                    int dpToPx = SizeUtil.dpToPx(16.0f);
                    int height = bitmap.getHeight();
                    // A 90×30 bitmap gives a ratio of 3.0, so if 16dp is 48 px the view becomes 48
                    // px high and 144 px wide.
                    float width = (float) bitmap.getWidth() / height;
                    ViewGroup.LayoutParams layoutParams = uXImageView.getLayoutParams();
                    layoutParams.height = dpToPx;
                    layoutParams.width = (int) (dpToPx * width);
                    uXImageView.setLayoutParams(layoutParams);
                }
            }

            @Override // belvivo.sdk.uximage.ImageLoader.LoadCallback
            public void onSuccessWithEmptyBitmap() {
            }

            @Override // belvivo.sdk.uximage.ImageLoader.LoadCallback
            public void onFailure(String errorMessage) {
            }

            @Override // belvivo.sdk.uximage.ImageLoader.LoadCallback
            public void onProgress(int progress) {
            }
        });
        ImageLoader.from(uXImageView).setUriString(iconUrl).setEnabledFlag(true).setFadeEnabled(true).show();
    }

    /**
     * A null style map gives an empty style list, so the result never has null styles.
     */
    private ReminderContent buildReminderContent(String templateText, String styleJson) {
        Map<String, ReminderTextStyle> styles = parseReminderStyles(styleJson);
        ReminderContent reminderContent = new ReminderContent();
        reminderContent.setTemplateText(templateText);
        List<ReminderContent.ContentStyle> contentStyles = new ArrayList<>();
        if (styles != null) {
            // Each map key becomes a symbol with its colour and text; order follows the map's
            // iteration order.
            for (Map.Entry<String, ReminderTextStyle> entry : styles.entrySet()) {
                ReminderContent.ContentStyle contentStyle = new ReminderContent.ContentStyle();
                contentStyle.setSymbol(entry.getKey());
                contentStyle.setColor(entry.getValue().getColor());
                contentStyle.setValue(entry.getValue().getText());
                contentStyles.add(contentStyle);
            }
        }
        reminderContent.setContentStyles(contentStyles);
        return reminderContent;
    }

    private Map<String, ReminderTextStyle> parseReminderStyles(String styleJson) {
        // Both empty input and unparsable JSON give null, which buildReminderContent treats as no
        // highlights.
        if (TextUtils.isEmpty(styleJson)) {
            return null;
        }
        try {
            return JSON.parseObject(styleJson, new TypeReference<Map<String, ReminderTextStyle>>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private String joinServiceTypeNames() {
        // The names are joined with "+", so A and B give "A+B", and an empty list gives "".
        if (CollectionUtils.isEmpty(this.selectedEstimates)) {
            return "";
        }
        String names = "";
        for (EstimatePriceInfo estimatePriceInfo : this.selectedEstimates) {
            // While the result is still empty, the next name replaces it instead of being joined,
            // so leading empty names add no stray "+".
            if (TextUtils.isEmpty(names)) {
                names = estimatePriceInfo.getServiceTypeName();
            } else {
                names = names + "+" + estimatePriceInfo.getServiceTypeName();
            }
        }
        return names;
    }

    private String getCarCategoryCode() {
        String carCategory = this.leadCallEstimate.getCarCategory();
        // "caocao60" maps to "2", "economicalCar" to "1", and any other category to "0".
        if (carCategory.equals("caocao60")) {
            return "2";
        }
        if (carCategory.equals("economicalCar")) {
            return "1";
        }
        return "0";
    }

    // Finds the not yet selected estimate matching the lead-call channel and service type
    private EstimatePriceInfo findLeadCallEstimate(List<EstimatePriceInfo> list) {
        // Returns the first match in list order; null when the tips are missing, the list is empty
        // or nothing matches.
        if (this.leadGuideCallTips != null && !CollectionUtils.isEmpty(list)) {
            for (EstimatePriceInfo estimatePriceInfo : list) {
                if (TextUtils.equals(estimatePriceInfo.getOrderChannel(), this.leadGuideCallTips.getLeadCallOrderChannel()) && this.leadGuideCallTips.getLeadCallServiceType() == estimatePriceInfo.getServiceType() && estimatePriceInfo.getSelected() != 1) {
                    return estimatePriceInfo;
                }
            }
            return null;
        }
        return null;
    }
}
