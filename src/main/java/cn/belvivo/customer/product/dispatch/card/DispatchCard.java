/*
 * Drives the dispatch-waiting card. createView inflates the layout, applies an optional skin
 * background, sets cancel visibility from remote config and loads three phase texts: built-in
 * defaults, optionally replaced by colored templates from the demand's animation document. The
 * first setTitle that finds the center icon not GONE plays a one-time animation picked by weather
 * and skin, and cycles the title through the three texts. After 4.5 seconds it hides the icon,
 * shows the car row and cancel text, and calls onPhaseTimeout. Arrow taps toggle an expanded flag
 * that is reported to DispatchPresenter2, and every method touching views needs createView to have
 * run first.
 */
package cn.belvivo.customer.product.dispatch.card;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.skin.UXSkin;
import belvivo.sdk.skin.core.config.SkinType;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.weather.WeatherResult;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.travel.model.order.ReminderTextStyle;
import cn.belvivo.common.travel.model.ui.ReminderContent;
import cn.belvivo.common.travel.util.SpanTextUtil;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.customer.product.confirm.ConfirmFragment;
import cn.belvivo.customer.product.dispatch.controller.DispatchCancelListener;
import cn.belvivo.customer.product.dispatch.controller.DispatchPresenter2;
import cn.belvivo.vip.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DispatchCard implements View.OnClickListener {
    private UXImageView centerIcon;
    /**
     * Carries only the 4.5-second phase timeout. The phase-text runnable is posted on titleText
     * instead, so clearing this handler does not stop it.
     */
    private Handler handler = new Handler();
    /**
     * Set once any animation starts, so showAnimation and setTitle's animation block run at most
     * once per card.
     */
    private boolean animationPlayed;
    private DispatchPresenter2 dispatchController;
    private LinearLayout carContainer;
    private TextView titleText;
    private CharSequence confirmingText;
    private CharSequence sendingText;
    private CharSequence dispatchingText;
    /**
     * 1 while the confirming text shows and 2 after the switch to the sending text; phaseRunnable
     * increments it on every run.
     */
    private int animationPhase;
    private TextView cancelText;
    /**
     * false means collapsed (arrow rotated 180); onClick flips it and reports it to the
     * controller.
     */
    private boolean expanded;
    private TextView carTypeText;
    private TextView arrowText;
    private ImageView arrowIcon;
    private View arrowContainer;
    private DispatchCancelListener cancelListener;
    private View warnContainer;
    private TextView warnTipText;
    private ImageView bgImage;
    /**
     * Becomes true on the first arrow click, which stops performArrowClick from expanding the card
     * again.
     */
    private boolean userToggled;
    /**
     * Appended after the title in setTitle's car type text.
     */
    private String placeholderText = "";

    /**
     * The text changes only when the 200 ms fade-out ends, followed by a 200 ms fade-in, so a swap
     * takes about 400 ms.
     */
    private void fadeSwapText(CharSequence newText) {
        AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(200);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
                fadeIn.setDuration(200);
                titleText.setText(newText);
                titleText.startAnimation(fadeIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        titleText.startAnimation(fadeOut);
    }

    private Runnable phaseRunnable = new Runnable() {
        @Override
        public void run() {
            // Traced from setTitle: phase 1 is set and this is posted at 1400 ms. It then fades to
            // the sending text and re-posts itself for 3100 ms, and that run fades to the
            // dispatching text and stops, leaving phase 3.
            if (animationPhase == 1) {
                fadeSwapText(sendingText);
                titleText.postDelayed(phaseRunnable, 1700L);
            } else if (animationPhase == 2) {
                fadeSwapText(dispatchingText);
            }
            animationPhase++;
        }
    };

    private Map<String, ReminderTextStyle> parseStyleMap(String placeHolderMapJson) {
        // An empty input and a parse failure both yield null, which the caller treats as "no
        // styles".
        if (TextUtils.isEmpty(placeHolderMapJson)) {
            return null;
        }

        Map<String, ReminderTextStyle> styleMap = null;
        try {
            styleMap = JSON.parseObject(placeHolderMapJson, new TypeReference<Map<String, ReminderTextStyle>>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return styleMap;
    }

    /**
     * 构建提醒内容
     *
     * @param templateText      文案模板
     * @param placeHolderMapJson JSON格式的 Map<String, ReminderTextStyle>，用于着色
     */
    private ReminderContent buildReminderContent(String templateText, String placeHolderMapJson) {
        Map<String, ReminderTextStyle> styleMap = parseStyleMap(placeHolderMapJson);
        ReminderContent reminderContent = new ReminderContent();
        reminderContent.setTemplateText(templateText);

        List<ReminderContent.ContentStyle> styles = new ArrayList<>();
        if (styleMap != null) {
            // Each entry becomes one style: the key is the placeholder symbol, and the entry's
            // color and text fill the rest.
            for (Map.Entry<String, ReminderTextStyle> entry : styleMap.entrySet()) {
                ReminderContent.ContentStyle contentStyle = new ReminderContent.ContentStyle();
                contentStyle.setSymbol(entry.getKey());
                contentStyle.setColor(entry.getValue().getColor());
                contentStyle.setValue(entry.getValue().getText());
                styles.add(contentStyle);
            }
        }
        reminderContent.setContentStyles(styles);
        return reminderContent;
    }

    private CharSequence buildReminderText(String templateText, String placeHolderMapJson, int defaultColor) {
        ReminderContent reminderContent = buildReminderContent(templateText, placeHolderMapJson);
        String template = reminderContent.getTemplateText();
        // A missing template makes the whole text null, so loadReminderTexts keeps its default for
        // that phase.
        if (TextUtils.isEmpty(template)) {
            return null;
        }

        List<SpanTextUtil.HighlightRule> rules = new ArrayList<>();
        if (reminderContent.getContentStyles() != null) {
            for (ReminderContent.ContentStyle style : reminderContent.getContentStyles()) {
                int color;
                try {
                    // An empty color, or one Color.parseColor rejects (for example "#GG0000"),
                    // falls back to defaultColor instead of failing the text.
                    if (!TextUtils.isEmpty(style.getColor())) {
                        color = Color.parseColor(style.getColor());
                    } else {
                        color = defaultColor;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    color = defaultColor;
                }
                SpanTextUtil.HighlightRule rule = new SpanTextUtil.HighlightRule(
                        style.getSymbol(), style.getValue(), color);
                rules.add(rule);
            }
        }

        // SpanTextUtil receives the raw template and one rule per placeholder, and returns the
        // colored text.
        return SpanTextUtil.applyColorSpans(template, rules);
    }

    private void playAnimation(int animationRes) {
        // Only logs; it does not change behavior.
        Logger2.info("AAAAAAAAAAAA", "startVideo");
        ImageLoader.from(centerIcon).loadRes(animationRes).autoPlay(true).show();
        animationPlayed = true;
    }

    private void loadReminderTexts() {
        // Defaults are set first so any phase the document omits, or whose text comes out empty,
        // still shows text.
        confirmingText = "正在为您确认起终点";
        sendingText = "正在发送您的订单";
        dispatchingText = "正在为您全力调配车辆";
        if (dispatchController != null && dispatchController.getDemandDetail() != null &&
                !TextUtils.isEmpty(dispatchController.getDemandDetail().getAnimationDoc())) {
            String animationDoc = dispatchController.getDemandDetail().getAnimationDoc();
            // The document is a JSON array of strings, and each string is itself a JSON object
            // carrying phase, title and placeHolderMap.
            List<String> reminderTextList = JSON.parseArray(animationDoc, String.class);
            if (!CollectionUtils.isEmpty(reminderTextList)) {
                for (String reminderText : reminderTextList) {
                    if (TextUtils.isEmpty(reminderText)) {
                        continue;
                    }
                    JSONObject reminderTextJson = JSON.parseObject(reminderText);
                    if (reminderTextJson == null) {
                        continue;
                    }
                    // fastjson returns 0 for a missing phase, which falls into the ignored default
                    // case. When several entries share a phase, the last one with non-empty text
                    // wins.
                    int phase = reminderTextJson.getIntValue("phase");
                    String title = reminderTextJson.getString("title");
                    String placeHolderMapJson = reminderTextJson.getString("placeHolderMap");
                    int defaultColor = ContextCompat.getColor(CommonUtil.getContext(), R.color.common_travel_black);
                    CharSequence content = buildReminderText(title, placeHolderMapJson, defaultColor);
                    switch (phase) {
                        case 1:
                            if (!TextUtils.isEmpty(content)) {
                                confirmingText = content;
                            }
                            break;
                        case 2:
                            if (!TextUtils.isEmpty(content)) {
                                sendingText = content;
                            }
                            break;
                        case 3:
                            if (!TextUtils.isEmpty(content)) {
                                dispatchingText = content;
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    private void showAnimation() {
        if (animationPlayed) {
            return;
        }
        // Starts from the default animation. Weather changes it only when a result exists and the
        // weather scene setting is on: scene 1 selects rain, scene 2 snow, and the nightTime code
        // overrides both, so scene 1 at night plays the night animation.
        int animationRes = R.drawable.customer_dispatch_first_anim;
        WeatherResult weatherResult = ConfirmFragment.weatherResult;
        if (null != weatherResult && AppSettings.isWeatherSceneEnabled()) {
            if (weatherResult.getWeatherScene() == 1) {
                animationRes = R.drawable.customer_dispatch_rain_anim;
            } else if (weatherResult.getWeatherScene() == 2) {
                animationRes = R.drawable.customer_dispatch_snow_anim;
            }
            if (TextUtils.equals(weatherResult.getSceneCode(), "nightTime")) {
                animationRes = R.drawable.customer_dispatch_night_anim;
            }
        }
        if (dispatchController != null && dispatchController.getDemandDetail() != null) {
            File file = UXSkin.getPath(SkinType.DRAWABLE, dispatchController.getDemandDetail().getSkinName(),
                    "icon_dispatch_motheranimation");
            if (file != null) {
                // With a skin animation file present, the skin file is played unless the default
                // skin is safetSpecial and the safe view is hidden, in which case the weather
                // choice above is played.
                if (TextUtils.equals(UXSkin.getDefaultSkinName(), "safetSpecial") && !dispatchController.getDemandDetail().isShowSafeView()) {
                    playAnimation(animationRes);
                } else {
                    ImageLoader.from(centerIcon).loadFile(file).autoPlay(true).show();
                    animationPlayed = true;
                }

                // Returning here skips the fallback below, so only one animation is ever started.
                return;
            }
        }

        playAnimation(animationRes);
    }

    public void setTitle(String title) {
        // Reports state 0 to the controller before any view change, on both branches.
        dispatchController.showCardState(0);
        // The not_show value skips the animation and the timer entirely, showing the car row and
        // cancel text straight away with the icon and background hidden.
        if (TextUtils.equals("not_show",title)) {
            carTypeText.setText("");
            arrowText.setVisibility(View.GONE);
            arrowIcon.setVisibility(View.GONE);
            carContainer.setVisibility(View.VISIBLE);
            centerIcon.setVisibility(View.GONE);
            cancelText.setVisibility(View.VISIBLE);
            bgImage.setVisibility(View.GONE);
        } else {
            carTypeText.setText(String.format("%s%s", title,placeholderText));
            // The arrow appears only when there is a title to expand.
            if (!TextUtils.isEmpty(title)) {
                arrowText.setVisibility(View.VISIBLE);
                arrowIcon.setVisibility(View.VISIBLE);
            } else {
                arrowText.setVisibility(View.GONE);
                arrowIcon.setVisibility(View.GONE);
            }
            // Only the first call that finds the icon not GONE gets here. showAnimation sets
            // animationPlayed, so later calls only update text and arrows.
            if (!animationPlayed && centerIcon.getVisibility() != View.GONE) {
                showAnimation();
                if (handler == null) {
                    handler = new Handler();
                }
                // Drops any earlier timeout so only one 4500 ms timer is pending.
                handler.removeCallbacksAndMessages(null);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        carContainer.setVisibility(View.VISIBLE);
                        centerIcon.setVisibility(View.GONE);
                        cancelText.setVisibility(View.VISIBLE);
                        // Lets the controller react when the animated phase ends, after the card
                        // has switched to the car row.
                        dispatchController.onPhaseTimeout();
                        bgImage.setVisibility(View.GONE);
                    }
                }, 4500);

                // An INVISIBLE icon shows the car row right away and skips the phase texts, while
                // the timer still runs.
                if (centerIcon.getVisibility() == View.VISIBLE) {
                    carContainer.setVisibility(View.INVISIBLE);
                    animationPhase = 1;
                    titleText.setText(confirmingText);
                    titleText.postDelayed(phaseRunnable, 1400);
                } else {
                    carContainer.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancel) {
            if (cancelListener != null) {
                cancelListener.onCancelClick();
            }
        } else if (view.getId() == R.id.ll_arrow_container) {
            // Marks the card as user-controlled, so performArrowClick no longer acts.
            userToggled = true;
            // Ignores further arrow clicks for 250 ms, so quick repeated taps cannot flip the
            // state twice.
            arrowContainer.setClickable(false);

            if (expanded) {
                arrowText.setText("展开");
                expanded = false;
                arrowIcon.setRotation(180);
            } else {
                arrowText.setText("收起");
                expanded = true;
                arrowIcon.setRotation(0);
            }
            // The controller is told the new state after the text and rotation have changed.
            dispatchController.setArrowExpanded(expanded);

            arrowContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    arrowContainer.setClickable(true);
                }
            }, 250);
        }
    }

    public View createView(Activity activity, DispatchPresenter2 controller) {
        dispatchController = controller;
        View rootView = LayoutInflater.from(activity).
                inflate(R.layout.customer_dispatch_card_default, null, false);
        carTypeText = rootView.findViewById(R.id.tv_car_type);
        arrowText = rootView.findViewById(R.id.tv_arrow);
        arrowIcon = rootView.findViewById(R.id.iv_arrow);
        centerIcon = rootView.findViewById(R.id.ux_center_icon);
        carContainer = rootView.findViewById(R.id.ll_car_container);
        titleText = rootView.findViewById(R.id.tv_title);
        cancelText = rootView.findViewById(R.id.tv_cancel);
        arrowContainer = rootView.findViewById(R.id.ll_arrow_container);
        warnContainer = rootView.findViewById(R.id.fl_warn_container);
        warnTipText = rootView.findViewById(R.id.tv_warn_tip);
        bgImage = rootView.findViewById(R.id.iv_bg);
        // The skin background is used unless the default skin is safetSpecial with the safe view
        // hidden, and only when the skin supplies the drawable.
        if (null != controller && controller.getDemandDetail() != null &&
                (!TextUtils.equals(UXSkin.getDefaultSkinName(), "safetSpecial") || dispatchController.getDemandDetail().isShowSafeView())) {
            Drawable bgDrawable = UXSkin.getDrawable(controller.getDemandDetail().getSkinName(), "dispatch_bottom_bg");
            if (null != bgDrawable) {
                bgImage.setVisibility(View.VISIBLE);
                bgImage.setImageDrawable(bgDrawable);
            }
        }

        cancelText.setOnClickListener(new ClickProxy(this));
        arrowContainer.setOnClickListener(new ClickProxy(this));
        boolean cancelBtnVisible = ConfigManager.getConfig("vip_cancel_visible").getIntValue("switch") == 1;
        // A config switch of 1 hides the cancel text; any other value shows it.
        int visible = cancelBtnVisible ? View.GONE : View.VISIBLE;
        cancelText.setVisibility(visible);

        // Must run after dispatchController is stored, because the animation document is read from
        // it.
        loadReminderTexts();

        HashMap<String, String> map = new HashMap<>();
        // The event records 0 when cancel is hidden and 1 when it is shown.
        map.put("param1", cancelBtnVisible ? "0" : "1");
        TrackUtil2.sendShowEvent("F055412", null, map);
        return rootView;
    }

    public boolean isCenterIconVisible() {
        // false before createView and whenever the icon is INVISIBLE or GONE.
        return centerIcon != null && centerIcon.getVisibility() == View.VISIBLE;
    }

    public void cancelHandlerCallbacks() {
        if (handler != null) {
            // Clears only the 4.5-second timeout; phaseRunnable, posted on titleText, is not
            // removed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void performArrowClick() {
        // Expands only while collapsed and never after a user tap. performClick runs the
        // container's click listener just as a tap does.
        if (!userToggled && !expanded) {
            arrowContainer.performClick();
        }
    }

    public void setCancelListener(DispatchCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void updateWarning(String title, String tipContent) {
        // An empty title leaves the current title text in place.
        if (titleText != null && !TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        // The warning row shows only with a non-empty tip; otherwise it is hidden.
        if (warnContainer != null && warnTipText != null && !TextUtils.isEmpty(tipContent)) {
            warnContainer.setVisibility(View.VISIBLE);
            warnTipText.setText(tipContent);
        } else {
            warnContainer.setVisibility(View.GONE);
        }
    }
}
