/*
 * A bottom sheet that offers to add one unselected economical car to the cars the user already
 * picked, so they can all be called together. The constructor splits the incoming estimate list
 * into that economy candidate and the selected cars. onCreate fills the layout only when both
 * exist, building a colored title from a JSON template and showing price, discount and icons.
 * Clicks on close, an outside tap or continue just dismiss the sheet. The call-more button first
 * hands the selected cars plus the economy car, now marked selected, to CallMoreListener. Every
 * click path records a tracking event.
 */
package cn.belvivo.customer.product.dispatch.cancel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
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
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.travel.model.order.ReminderTextStyle;
import cn.belvivo.common.travel.model.ui.ReminderContent;
import cn.belvivo.common.travel.util.MoneyFormatUtils;
import cn.belvivo.common.travel.util.SpanTextUtil;
import cn.belvivo.common.travel.widget.CustomLoadingButton;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.customer.model.confirm.EstimatePriceInfo;
import cn.belvivo.vip.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CallMoreDialog extends UXTempBottomDialog implements View.OnClickListener {

    /**
     * The first economicalCar entry that is not selected, or null if there is none. It is the same
     * object as in the caller's list, so marking it selected on confirm is visible to the caller.
     */
    private EstimatePriceInfo economyCar;
    /**
     * Holds the entries whose selected is 1, in input order. It is never null but may be empty.
     */
    private List<EstimatePriceInfo> selectedCars;
    public CallMoreListener listener;
    /**
     * Sent as param3 on tracking events only when no special car is selected.
     */
    private String callSource;

    public CallMoreDialog(@NonNull Context context, List<EstimatePriceInfo> cars, String callSource, CallMoreListener listener) {
        super(context);
        this.economyCar = findEconomyCar(cars);
        this.selectedCars = filterSelected(cars);
        this.callSource = callSource;
        this.listener = listener;
    }

    /**
     * Returns the first match only. Selected is compared with 1, so any other value, 0 included,
     * counts as not selected.
     */
    private EstimatePriceInfo findEconomyCar(List<EstimatePriceInfo> list) {
        if (!CollectionUtils.isEmpty(list)) {
            for (EstimatePriceInfo car : list) {
                if (TextUtils.equals(car.getCarCategory(), "economicalCar") && car.getSelected() != 1) {
                    return car;
                }
            }
        }
        return null;
    }

    private List<EstimatePriceInfo> filterSelected(List<EstimatePriceInfo> list) {
        List<EstimatePriceInfo> selectedCars = new ArrayList<>();
        if (!CollectionUtils.isEmpty(list)) {
            for (EstimatePriceInfo car : list) {
                if (car.getSelected() == 1) {
                    selectedCars.add(car);
                }
            }
        }
        return selectedCars;
    }

    @Override
    protected View createContentView() {
        View contentView = LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.customer_call_more_dialog, null);
        return contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tvTitle = findViewById(R.id.tv_title);
        ImageView ivClose = findViewById(R.id.iv_close);
        UXImageView vehicleIconUrl = findViewById(R.id.ux_image_view);
        CustomLoadingButton callMoreButton = findViewById(R.id.call_more_button);
        TextView tvCallNow = findViewById(R.id.tv_call_now);
        TextView tvName = findViewById(R.id.tv_car_name);
        TextView tvSubTitle = findViewById(R.id.tv_sub_title);
        TextView tvEstimateInfo = findViewById(R.id.tv_estimate_info);
        UXImageView feeIcon = findViewById(R.id.ux_fee_icon);
        TextView tvPrice = findViewById(R.id.tv_estimate_price);
        UXImageView ivCouponIcon = findViewById(R.id.iv_coupon_top_icon);
        LinearLayout llCouponContainer = findViewById(R.id.ll_coupon_container);
        UXImageView ivCoupon = findViewById(R.id.iv_coupon_bottom_icon);
        TextView tvCouponPrice = findViewById(R.id.tv_coupon_amount);

        View clickView = findViewById(R.id.v_click_view);
        clickView.setOnClickListener(new ClickProxy(this));
        ivClose.setOnClickListener(new ClickProxy(this));

        // This branch needs both an economy candidate and at least one selected car. Without them
        // the layout keeps its inflated defaults, only close and the outside tap have listeners,
        // and the two call buttons do nothing.
        if (economyCar != null && !CollectionUtils.isEmpty(selectedCars)) {
            String callMoreGuideTitle = economyCar.getCallMoreGuideTitle();
            if (!TextUtils.isEmpty(callMoreGuideTitle)) {
                // callMoreGuideTitle holds a JSON object. Its content field is the template text
                // and its placeHolderMap field is a nested JSON map of placeholder styles. An
                // empty content makes buildSpannable return null, which leaves the title empty.
                JSONObject rootJSON = JSON.parseObject(callMoreGuideTitle);
                if (rootJSON != null) {
                    String content = rootJSON.getString("content");
                    String placeHolderMap = rootJSON.getString("placeHolderMap");
                    // Any placeholder without a parsable color falls back to this green resource
                    // color.
                    CharSequence cs = buildSpannable(content, placeHolderMap, ContextCompat.getColor(getContext(), R.color.common_travel_green_five));
                    tvTitle.setText(cs);
                }
            }
            //展示金额
            UXFontUtils.setCaocaoNumTypeface(tvPrice);
            tvName.setText(economyCar.getServiceTypeName());
            tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvSubTitle.setTextColor(Color.parseColor("#9B9BA5"));
            List<String> configuredTips = economyCar.getConfiguredTips();
            if (!CollectionUtils.isEmpty(configuredTips)) {
                tvSubTitle.setText(configuredTips.get(0));
            } else {
                tvSubTitle.setText("");
            }
            // With type 1 and an icon URL, the pricing icon takes the place of the estimate text.
            // Any other type, or an empty icon URL, shows the text instead.
            if (economyCar.getPricingValuationType() == 1 && !TextUtils.isEmpty(economyCar.getPricingValuationIcon())) {
                ImageLoader.from(feeIcon).setUriString(economyCar.getPricingValuationIcon()).setEnabledFlag(true).show();

                tvEstimateInfo.setVisibility(View.GONE);
                feeIcon.setVisibility(View.VISIBLE);
            } else {
                tvEstimateInfo.setVisibility(View.VISIBLE);
                feeIcon.setVisibility(View.GONE);
            }
            tvPrice.setText(MoneyFormatUtils.formatYuanOneDecimalRounded(economyCar.getDiscountEstimatePrice()));
            //优惠金额
            String coupon = MoneyFormatUtils.formatYuanOneDecimalRounded(economyCar.getDiscountDiff());
            tvCouponPrice.setText(coupon);
            //优惠信息
            if (TextUtils.equals(coupon, "0") || economyCar.getDiscountDiff() == 0) {
                llCouponContainer.setVisibility(View.GONE);
            } else {
                llCouponContainer.setVisibility(View.VISIBLE);
            }
            // When the coupon row is hidden, the discount icon goes in the top slot; when it is
            // shown, the icon goes in the bottom slot beside the amount. With no icon URL both
            // slots are hidden.
            if (llCouponContainer.getVisibility() == View.GONE) {
                if (!TextUtils.isEmpty(economyCar.getDiscountIcon()) && ivCouponIcon != null) {
                    loadDiscountIcon(ivCouponIcon, economyCar.getDiscountIcon());
                    ivCoupon.setVisibility(View.GONE);
                    ivCouponIcon.setVisibility(View.VISIBLE);
                } else {
                    ivCoupon.setVisibility(View.GONE);
                    ivCouponIcon.setVisibility(View.GONE);
                }
            } else {
                if (!TextUtils.isEmpty(economyCar.getDiscountIcon()) && ivCoupon != null) {
                    loadDiscountIcon(ivCoupon, economyCar.getDiscountIcon());
                    ivCoupon.setVisibility(View.VISIBLE);
                    ivCouponIcon.setVisibility(View.GONE);
                } else {
                    ivCoupon.setVisibility(View.GONE);
                    ivCouponIcon.setVisibility(View.GONE);
                }
            }
            ImageLoader.from(vehicleIconUrl).setUriString(economyCar.getVehicleIconUrl()).setEnabledFlag(true).setFadeEnabled(true).setPlaceholderResId(R.drawable.customer_confirm_normal_car).setPlaceholderScaleIndex(R.drawable.customer_confirm_normal_car).show();

            // With selected cars A and B and economy car C, the button reads 同时呼叫A+B+C and the
            // secondary text reads 继续呼叫A+B.
            callMoreButton.setBtnText("同时呼叫" + joinServiceNames() + "+" + economyCar.getServiceTypeName());
            tvCallNow.setText("继续呼叫" + joinServiceNames());
            callMoreButton.setOnClickListener(new ClickProxy(this));
            tvCallNow.setOnClickListener(new ClickProxy(this));
            // The show event is recorded only when none of the selected cars is in the specialCar
            // category.
            if (!hasSpecialCar()) {
                Map<String, String> map = new HashMap<>();
                map.put("param3", callSource);
                TrackUtil2.trackShow("F5793245", null);
            }
        }
    }

    /**
     * Joins service type names with "+" in selection order. An empty selection gives an empty
     * string.
     */
    private String joinServiceNames() {
        String result = "";
        if (!CollectionUtils.isEmpty(selectedCars)) {
            for (EstimatePriceInfo selectedCar : selectedCars) {
                if (TextUtils.isEmpty(result)) {
                    result = selectedCar.getServiceTypeName();
                } else {
                    result += "+" + selectedCar.getServiceTypeName();
                }
            }
        }
        return result;
    }

    /**
     * Turns each placeholder style into a highlight rule of symbol, replacement value and color,
     * and lets SpanTextUtil apply the rules to the template. Returns null when the template text
     * is empty.
     */
    private CharSequence buildSpannable(String text, String maps, int defaultColor) {
        CharSequence word = null;
        ReminderContent styleContent = buildContent(text, maps);
        if (!TextUtils.isEmpty(styleContent.getTemplateText())) {
            List<SpanTextUtil.HighlightRule> rules = new ArrayList<>();
            if (styleContent.getContentStyles() != null) {
                for (ReminderContent.ContentStyle contentStyle : styleContent.getContentStyles()) {
                    int color = defaultColor;
                    // A color string that fails to parse is caught, and the rule keeps
                    // defaultColor, so one bad color does not drop its placeholder.
                    try {
                        if (!TextUtils.isEmpty(contentStyle.getColor())) {
                            color = Color.parseColor(contentStyle.getColor());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    rules.add(new SpanTextUtil.HighlightRule(contentStyle.getSymbol(), contentStyle.getValue(), color));
                }
            }
            word = SpanTextUtil.applyColorSpans(styleContent.getTemplateText(), rules);
        }
        return word;
    }

    /**
     * Pairs the template with one ContentStyle per placeholder entry, in the parsed map's
     * iteration order. The key becomes the symbol, and the style's text and color become the value
     * and color. When parsing fails the rule list is empty, not null.
     */
    private ReminderContent buildContent(String informTitle, String placeHolderMap) {
        Map<String, ReminderTextStyle> map = parseStyles(placeHolderMap);
        ReminderContent reminderContent = new ReminderContent();
        reminderContent.setTemplateText(informTitle);
        List<ReminderContent.ContentStyle> rules = new ArrayList<>();
        if (map != null) {
            for (Map.Entry<String, ReminderTextStyle> entry : map.entrySet()) {
                ReminderContent.ContentStyle contentStyle = new ReminderContent.ContentStyle();
                contentStyle.setSymbol(entry.getKey());
                contentStyle.setColor(entry.getValue().getColor());
                contentStyle.setValue(entry.getValue().getText());
                rules.add(contentStyle);
            }
        }
        reminderContent.setContentStyles(rules);
        return reminderContent;
    }


    /**
     * Returns null for an empty string or for JSON that does not parse as a map from string keys
     * to ReminderTextStyle. The exception is only printed.
     */
    private Map<String, ReminderTextStyle> parseStyles(String maps) {
        if (TextUtils.isEmpty(maps)) {
            return null;
        }
        Map<String, ReminderTextStyle> stateMap = null;
        try {
            stateMap = JSON.parseObject(maps, new TypeReference<Map<String, ReminderTextStyle>>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stateMap;
    }


    /**
     * Uses the same URL twice: once to fetch the bitmap so the view can be sized, and once to bind
     * the URL to the view for display. Does nothing when the URL is empty or the view is null.
     */
    private void loadDiscountIcon(final UXImageView imageView, String iconUrl) {
        if (!TextUtils.isEmpty(iconUrl) && imageView != null) {
            ImageLoader.loadUrl(CommonUtil.getContext(), iconUrl, new ImageLoader.LoadCallback() {
                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onSuccess(Bitmap result) {
                    if (result != null) {
                        // Sizes the view to 16dp high while keeping the bitmap's aspect ratio. For
                        // example, if 16dp is 48px and the bitmap is 120x40, the ratio is 3.0 and
                        // the width becomes 144px.
                        final int targetHeight = SizeUtil.dpToPx(16.0F);
                        final int height = result.getHeight();
                        final int width = result.getWidth();
                        final float ratio = (float) width / height;
                        final int targetWidth = (int) (targetHeight * ratio);


                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        layoutParams.height = targetHeight;
                        layoutParams.width = targetWidth;
                        imageView.setLayoutParams(layoutParams);
                    }
                }

                @Override
                public void onSuccessWithEmptyBitmap() {

                }

                @Override
                public void onFailure(String code) {

                }
            });
            ImageLoader.from(imageView).setUriString(iconUrl).setEnabledFlag(true).setFadeEnabled(true).show();
        }
    }

    /**
     * selectedCars only holds entries with selected 1, so this reduces to whether any selected car
     * has the specialCar category.
     */
    private boolean hasSpecialCar() {
        if (!CollectionUtils.isEmpty(selectedCars)) {
            for (EstimatePriceInfo selectedCar : selectedCars) {
                if (TextUtils.equals(selectedCar.getCarCategory(), "specialCar") && selectedCar.getSelected() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // param1 records the action: 0 for close or an outside tap, 2 for continue calling, 1 for
        // calling more. hasSpecialCar chooses the event id, and also whether callSource is added
        // as param3.
        if (v.getId() == R.id.iv_close || v.getId() == R.id.v_click_view) {
            dismiss();
            if (hasSpecialCar()) {
                Map<String, String> map = new HashMap<>();
                map.put("param1", "0");
                TrackUtil2.trackClick("F057005", null, map);
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("param1", "0");
                map.put("param3", callSource);
                TrackUtil2.trackClick("F5793246", null, map);
            }
        } else if (v.getId() == R.id.tv_call_now) {
            dismiss();
            if (hasSpecialCar()) {
                Map<String, String> map = new HashMap<>();
                map.put("param1", "2");
                TrackUtil2.trackClick("F057005", null, map);
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("param1", "2");
                map.put("param3", callSource);
                TrackUtil2.trackClick("F5793246", null, map);
            }
        } else if (v.getId() == R.id.call_more_button) {
            // The listener gets a new list: the selected cars followed by the economy car. Setting
            // selected to 1 changes the shared object, so a later dialog built from the same list
            // would not offer it again. selectedCars is not updated, so the tracking check below
            // still sees the original selection.
            if (listener != null) {
                List<EstimatePriceInfo> resultList = new ArrayList<>();
                if (!CollectionUtils.isEmpty(selectedCars)) {
                    resultList.addAll(selectedCars);
                }
                if (economyCar != null) {
                    economyCar.setSelected(1);
                    resultList.add(economyCar);
                }
                listener.onConfirm(resultList);
            }
            // Dismisses whether or not a listener is set.
            dismiss();
            if (hasSpecialCar()) {
                Map<String, String> map = new HashMap<>();
                map.put("param1", "1");
                TrackUtil2.trackClick("F057005", null, map);
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("param1", "1");
                map.put("param3", callSource);
                TrackUtil2.trackClick("F5793246", null, map);
            }
        }
    }

    /**
     * Receives the combined list of cars to call when the call-more button is pressed.
     */
    public interface CallMoreListener {
        void onConfirm(List<EstimatePriceInfo> selectedList);
    }
}
