/*
 * Renders a vehicle-control panel card: setData takes the panel info, fills its titles and images,
 * builds one button view per ButtonInfo and wires each button to a route and to click tracking. A
 * one-time scroll guide plays when the guide animation finishes loading or the window gains focus.
 * Both paths feed an Rx subject that startScrollHint subscribes to on attach, and the first real
 * user scroll afterwards records the guide as shown. The button with type "4" drives a shake
 * feature made of a countdown runnable on the handler, a ShakeDetector for order statuses 12 and
 * 9, and a FlashingDialog opened on shake. flashingStatus and flashingResult are shared between
 * setData, setFlashingStatus, onShake and the public getters, and detaching stops the countdown
 * and the shake detector and drops the subject.
 */
package cn.belvivo.common.travel.widget.service;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.toast.UXToast;
import belvivo.sdk.basis.utils.UXFontUtils;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.R;
import cn.belvivo.common.travel.model.VehicleControlInfo;
import cn.belvivo.common.travel.util.ShakeDetector;
import cn.belvivo.common.travel.util.ShakeOrderCache;
import cn.belvivo.common.travel.util.TravelEffects;
import cn.belvivo.common.travel.util.TravelSpCache;
import cn.belvivo.common.travel.widget.AdsorbHorizontalScrollView;
import cn.belvivo.common.travel.widget.home.BaseCustomView;
import cn.belvivo.common.travel.widget.service.dialog.FlashingDialog;
import cn.belvivo.common.utils.DensityUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements OnSizeChangedListener with an empty callback, OnClickListener for the outer panel
 * container, and OnShakeListener for the detector registered in setFlashingStatus.
 */
public class VehicleControlView extends BaseCustomView implements AdsorbHorizontalScrollView.OnSizeChangedListener,
        View.OnClickListener, ShakeDetector.OnShakeListener {
    /**
     * 1 selects the compact arrangement in setData: a resized title icon, preference-based
     * subtitle colours and dimmed unsupported buttons. Any other value uses the car-icon
     * arrangement.
     */
    private int layoutType;
    private UXImageView titleIcon;
    private TextView subTitle;
    private ImageView subTitleArrow;
    private AdsorbHorizontalScrollView controlListScroll;
    private UXImageView carImage;
    private UXImageView musicIcon;
    private UXImageView bgImage;
    private UXImageView guideScrollIcon;
    private LinearLayout buttonContainer;
    private View subContainer;
    private VehicleControlInfo controlInfo;
    private String serviceCode;
    private int bizType;
    /**
     * Set once the sliding hint has finished while the window still had focus. After that, neither
     * imageListener nor startAnimationIfFocused pushes into the animation subject again.
     */
    private boolean hintShown;
    /**
     * Set by the first user scroll after the hint; once it is true, the scroll listener removes
     * itself on its next callback.
     */
    private boolean hasScrolled;
    /**
     * Compared against 3 for the subtitle wiggle, against 9 and 12 for registering the shake
     * detector, and against 12 alone for handling a shake.
     */
    private int orderStatus;
    /**
     * Created in initViews on the thread that runs it and used only for countdownRunnable, so
     * setData must run after initViews.
     */
    private Handler handler;
    //抖一抖
    private String flashingImage1;
    private String flashingImage2;
    /**
     * 1 means flashing is active, as read by isFlashing; -1 is the value before any popup JSON
     * arrives.
     */
    private int flashingStatus = -1;
    /**
     * 1 counts as success, 0 triggers the connection-error toast in setFlashingStatus, and the
     * timeout paths in onShake write 3. The starting value 2 matches none of these checks.
     */
    private int flashingResult = 2;
    /**
     * Seconds left on the flashing button. It is set from the popup JSON, then overwritten by the
     * type "4" button's extinfo, and decremented once per run of countdownRunnable.
     */
    private long countdownTime;
    /**
     * Shows the current value, reposts itself every second while that value is above zero, and at
     * zero swaps the countdown for the icon. Starting at 3 it displays 3, 2, 1, 0 one second apart
     * and leaves countdownTime at -1. flashIcon and flashContainer are assigned together with
     * countdownText, so the null check on countdownText covers all three.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (null == countdownText) {
                return;
            }
            countdownText.setText(String.valueOf(countdownTime));
            if (countdownTime > 0) {
                handler.postDelayed(this, 1000);
            } else {
                flashIcon.setVisibility(VISIBLE);
                flashContainer.setVisibility(GONE);
            }
            countdownTime--;
        }
    };
    private FlashingDialog flashingDialog;
    /**
     * Set through setOnSnakeListener. onShake asks it canShow before opening the dialog and calls
     * its onSnakeTimeout after the one-second delays.
     */
    private NewIntelligenceView.SnakeListener snakeListener;
    /**
     * These three fields point into the views of the type "4" button built in setData. They stay
     * null until such a button with extinfo has been built.
     */
    private UXImageView flashIcon;
    private View flashContainer;
    private TextView countdownText;
    /**
     * Registered in setFlashingStatus only while a flashing button exists and orderStatus is 12 or
     * 9; otherwise, and on detach, it is unregistered and nulled.
     */
    private ShakeDetector shakeDetector;
    private String bookingNo;
    private String orderNo;
    /**
     * Read only in the layoutType 1 branch of setData, so setDynamicBgReady must come before
     * setData for the dynamic background to load. Nothing resets it.
     */
    private boolean dynamicBgReady;
    /**
     * Attached to the guide-scroll animation in setData. When the animated image finishes loading,
     * the view has focus and the hint hasn't run, it hands the Animatable to the subject that
     * startScrollHint listens on.
     */
    private final ControllerListener<ImageInfo> imageListener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFinalImageSet(
                String id,
                @Nullable ImageInfo imageInfo,
                @Nullable Animatable animatable
        ) {
            super.onFinalImageSet(id, imageInfo, animatable);
            if (hintShown) {
                return;
            }
            if (imageInfo != null && animatable != null && VehicleControlView.this.hasWindowFocus()) {
                getAnimationSubject().onNext(animatable);
            }
        }
    };

    public VehicleControlView(@NonNull Context context) {
        super(context);
    }

    public VehicleControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VehicleControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_view_vehicle_control;
    }

    @Override
    protected void initViews() {
        this.handler = new Handler();
        this.titleIcon = this.findViewById(R.id.iv_panel_title_icon);
        this.subTitle = this.findViewById(R.id.tv_panel_sub_title);
        this.subTitleArrow = this.findViewById(R.id.iv_panel_sub_title_arrow);
        this.controlListScroll = this.findViewById(R.id.hsv_control_list);
        this.carImage = this.findViewById(R.id.iv_panel_car_img);
        this.guideScrollIcon = this.findViewById(R.id.iv_guide_scroll);
        this.musicIcon = this.findViewById(R.id.iv_control_music_icon);
        this.buttonContainer = this.findViewById(R.id.ll_button_container);
        this.bgImage = this.findViewById(R.id.iv_control_bg);
        this.subContainer = this.findViewById(R.id.ll_panel_sub_container);

        // The scroll view reports size changes to onLayoutChanged, which does nothing here. Only
        // the outer container gets a click handler here; the per-button handlers are added in
        // setData.
        this.controlListScroll.setOnSizeChangedListener(this);
        this.findViewById(R.id.ll_control_container).setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribes the hint animation to the subject on each attach; startScrollHint itself
        // returns early once the guide has been recorded as shown.
        startScrollHint();
    }

    @Override
    public void onLayoutChanged() {

    }

    @Override
    public void onClick(View view) {
        // Only the outer panel container is routed here, and an empty or missing jumpUrl makes the
        // click do nothing.
        if (view.getId() == R.id.ll_control_container) {
            if (this.controlInfo != null && !TextUtils.isEmpty(this.controlInfo.getJumpUrl())) {
                Router.dispatch(this.controlInfo.getJumpUrl());
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != handler) {
            // Stops the countdown chain so it doesn't keep reposting after the view leaves the
            // window.
            handler.removeCallbacks(countdownRunnable);
        }
        if (null != shakeDetector) {
            shakeDetector.unregister();
            shakeDetector = null;
        }
        // Dropping the subject means the next getAnimationSubject call, from a later attach or
        // focus change, creates a fresh subject, and a new startScrollHint subscription listens on
        // that one.
        if (null != animationSubject) {
            animationSubject = null;
        }
        if (null != compositeSubscription) {
            compositeSubscription.b();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        startAnimationIfFocused(hasWindowFocus);
    }

    /**
     * Carries the guide Animatable from imageListener and startAnimationIfFocused to the
     * subscriber set up in startScrollHint. It is created lazily and discarded on detach.
     */
    private rx.subjects.b_2<Animatable> animationSubject;

    private rx.subjects.b_2<Animatable> getAnimationSubject() {
        if (null == animationSubject) {
            animationSubject = rx.subjects.b_2.g0();
        }
        return animationSubject;
    }

    /**
     * The subscription is added to the composite subscription so the detach handling can reach it.
     * Errors are swallowed, which leaves the hint unplayed.
     */
    private void startScrollHint() {
        // 已经展示过了，不再展示
        if (TravelSpCache.isVehicleGuideV2Shown()) {
            return;
        }
        Subscription subscription = getAnimationSubject()
                .d(1200, TimeUnit.MILLISECONDS)
                .S(Schedulers.io())
                .C(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Animatable>() {
                    @Override
                    public void call(final Animatable animatable) {
                        if (null == controlListScroll) {
                            return;
                        }
                        controlListScroll.post(new Runnable() {
                            @Override
                            public void run() {
                                // Posting to the scroll view lets the widths be read after layout.
                                // maxScrollX is how far the button row overflows: a 900 px row in
                                // a 360 px viewport gives 540, and the hint scrolls from 0 to 540
                                // and back. A value of 1 or less means nothing overflows, so
                                // neither the animation nor the hint runs.
                                int childWidth = controlListScroll.getChildAt(0).getWidth();
                                int scrollWidth = controlListScroll.getWidth();
                                int maxScrollX = childWidth - scrollWidth;
                                if (maxScrollX <= 1) {
                                    // 不可滑动
                                    return;
                                }
                                // state 播放承接动画
                                animatable.start();
                                // state 播放手指滑动
                                ObjectAnimator moveRight = ObjectAnimator.ofInt(controlListScroll, "scrollX", 0, maxScrollX);
                                ObjectAnimator moveBack = ObjectAnimator.ofInt(controlListScroll, "scrollX", maxScrollX, 0);
                                final AnimatorSet animatorSet = new AnimatorSet();
                                // AnimatorSet.setDuration applies to each child animation, so the
                                // rightward scroll and the return scroll take 1000 ms each, 2000
                                // ms in total.
                                animatorSet.setDuration(1000);
                                animatorSet.playSequentially(moveRight, moveBack);
                                animatorSet.setInterpolator(new AccelerateInterpolator());
                                animatorSet.start();
                                animatorSet.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        // If focus was lost during the animation, hintShown stays
                                        // false, so the next focus gain or image load can replay
                                        // the hint.
                                        if (!hasWindowFocus()) {
                                            return;
                                        }
                                        hintShown = true;
                                        controlListScroll.getViewTreeObserver()
                                                .addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                                                    @Override
                                                    public void onScrollChanged() {
                                                        if (hasScrolled) {
                                                            controlListScroll.getViewTreeObserver()
                                                                    .removeOnScrollChangedListener(this);
                                                            return;
                                                        }
                                                        // Any scroll position other than zero after the hint
                                                        // counts as the user's own swipe. Recording the
                                                        // guide as shown makes later setData calls hide the
                                                        // icon and later attaches skip the hint.
                                                        int currentScrollX = Math.abs(controlListScroll.getScrollX());
                                                        if (currentScrollX > 0) {
                                                            hasScrolled = true;
                                                            TravelSpCache.setVehicleGuideV2Shown();
                                                            // 入场指引消失
                                                            guideScrollIcon.animate().alphaBy(1.0f)
                                                                    .alpha(0.0f)
                                                                    .setDuration(200)
                                                                    .start();
                                                        }
                                                    }
                                                });
                                    }
                                });
                            }
                        });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        //ignore
                    }
                });
        getCompositeSubscription().a(subscription);
    }

    /**
     * Holds the hint subscription and is created lazily by getCompositeSubscription.
     */
    private rx.subscriptions.CompositeSubscription compositeSubscription;
    private rx.subscriptions.CompositeSubscription getCompositeSubscription() {
        if (null == compositeSubscription) {
            compositeSubscription = new rx.subscriptions.CompositeSubscription();
        }
        return compositeSubscription;
    }

    /**
     * Covers the case where the guide image finished loading before the window had focus: on focus
     * gain it takes the Animatable from the current controller and feeds it to the subject. Each
     * early return guards a state where there is nothing to play yet.
     */
    private void startAnimationIfFocused(boolean hasFocused) {
        if (!hasFocused) {
            return;
        }
        if (hintShown) {
            return;
        }
        if (null == guideScrollIcon) {
            return;
        }
        DraweeController controller = guideScrollIcon.getController();
        if (null == controller) {
            return;
        }
        Animatable animatable = controller.getAnimatable();
        if (null == animatable) {
            return;
        }
        getAnimationSubject().onNext(animatable);
    }

    /**
     * Loads a label image, reusing the view's existing controller. Once the final image is set,
     * the view is sized to the image's own proportions, so a 300 by 100 image gives an aspect
     * ratio of 3.0. A null image info leaves the ratio unchanged.
     */
    private void loadLabelImage(final UXImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        BaseControllerListener<ImageInfo> controllerListener =
                new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(
                            String id,
                            @Nullable ImageInfo imageInfo,
                            @Nullable Animatable animatable
                    ) {
                        if (imageInfo == null) {
                            return;
                        }
                        imageView.setAspectRatio(
                                imageInfo.getWidth() * 1000f / imageInfo.getHeight() / 1000f
                        );
                    }
                };

        PipelineDraweeControllerBuilder oldController = Fresco.newDraweeControllerBuilder().setOldController(imageView.getController());
        DraweeController newController = oldController.setControllerListener(controllerListener)
                .y(true)
                .M(url)
                .build();
        imageView.setController(newController);
    }

    private void showToast(String content) {
        UXToast.show(content);
    }

    private void startCountdown() {
        // Removing the callback first keeps only one chain running. Otherwise a second setData
        // would start another chain, and the shared countdownTime would drop by two per second.
        handler.removeCallbacks(countdownRunnable);
        handler.post(countdownRunnable);
    }

    /**
     * 底部按钮点击埋点
     *
     * @param info 控车信息
     */
    private void trackButtonClick(VehicleControlInfo.ButtonInfo info) {
        if (null == info) {
            return;
        }
        HashMap<String, String> args = new HashMap<>();
        args.put("param1", orderNo);
        args.put("param2", info.getButtonType());
        // param3 is left out entirely when the button has no extinfo.
        if (null != info.getExtinfo()) {
            args.put("param3", info.getExtinfo().getIntelligentCabinStatus());
        }
        args.put("param4", info.getSubTitle());
        TrackUtil2.trackEvent("F055802", "", args);
    }

    /**
     * 底部按钮曝光埋点
     *
     * @param buttonListInfo 控车信息
     */
    private void trackButtonExposure(List<VehicleControlInfo.ButtonInfo> buttonListInfo) {
        if (null == buttonListInfo) {
            return;
        }
        // Sends one exposure event per button, with the same parameters as the click event.
        for (VehicleControlInfo.ButtonInfo info : buttonListInfo) {
            HashMap<String, String> args = new HashMap<>();
            args.put("param1", orderNo);
            args.put("param2", info.getButtonType());
            if (null != info.getExtinfo()) {
                args.put("param3", info.getExtinfo().getIntelligentCabinStatus());
            }
            args.put("param4", info.getSubTitle());
            TrackUtil2.trackExposure("F055801", "", args);
        }
    }

    /**
     * Requires initViews to have run and controlInfo to be non-null, because both are used without
     * checks. When flashingPopups is empty, the popup fields keep their earlier values. A parse
     * failure is only printed, and any fields assigned before the failure keep their new values.
     */
    public void setData(VehicleControlInfo controlInfo,
                        String serviceCode, int bizType, int orderStatus, String flashingPopups, String bookingNo, String orderNo, int layoutType) {
        this.controlInfo = controlInfo;
        this.serviceCode = serviceCode;
        this.bizType = bizType;
        this.orderStatus = orderStatus;
        this.bookingNo = bookingNo;
        this.orderNo = orderNo;
        this.layoutType = layoutType;
        try {
            if (!TextUtils.isEmpty(flashingPopups)) {
                JSONObject flashingJson = JSON.parseObject(flashingPopups);
                this.flashingImage1 = flashingJson.getString("flashingPopupsImage1");
                this.flashingImage2 = flashingJson.getString("flashingPopupsImage2");
                this.flashingStatus = flashingJson.getIntValue("flashingStatus");
                this.flashingResult = flashingJson.getIntValue("flashingResult");
                this.countdownTime = flashingJson.getIntValue("flashingTime");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // layoutType 1 resizes the title icon to 128 by 36 dp, clears the sub container's top
        // margin, and shifts the background and car images.
        if (layoutType == 1) {
            ViewGroup.LayoutParams p = titleIcon.getLayoutParams();
            p.width = DensityUtil.dpToPx(128.0F);
            p.height = DensityUtil.dpToPx(36.0F);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) p;
            params.topMargin = DensityUtil.dpToPx(14.0F);
            ViewGroup.MarginLayoutParams subContainerParams = (ViewGroup.MarginLayoutParams) subContainer.getLayoutParams();
            subContainerParams.topMargin = 0;

            ViewGroup.MarginLayoutParams bgImageParams = (ViewGroup.MarginLayoutParams) bgImage.getLayoutParams();
            bgImageParams.topMargin = DensityUtil.dpToPx(6.0F);
            ViewGroup.MarginLayoutParams carImageParams = (ViewGroup.MarginLayoutParams) carImage.getLayoutParams();
            carImageParams.topMargin = -DensityUtil.dpToPx(10.0F);
            carImageParams.rightMargin = DensityUtil.dpToPx(20.0F);

            // preferenceSet 1 hides the arrow and tints the subtitle green; any other value shows
            // the arrow with black text.
            if (controlInfo.getPreferenceSet() == 1) {
                subTitleArrow.setVisibility(GONE);
                subTitle.setTextColor(0xff22c655);
            } else {
                subTitleArrow.setVisibility(VISIBLE);
                subTitle.setTextColor(Color.BLACK);
            }
            musicIcon.setVisibility(GONE);

            // The dynamic background replaces the preference background only when
            // setDynamicBgReady was called first. At orderStatus 3 the subtitle also wiggles 10 dp
            // to the right twice over 1500 ms.
            if (controlInfo.getPreferenceSet() == 1 && dynamicBgReady) {
                ImageLoader.from(carImage).setFadeIn(true).setCircle(true).load(controlInfo.getAppPreferenceDynamicBgUrl()).display();
                if (orderStatus == 3) {
                    //播放副标题左右晃动动画
                    final int value = DensityUtil.dpToPx(10.0F);
                    ObjectAnimator translateTextAnimation = ObjectAnimator.ofFloat(subTitle, "translationX", 0, value, 0, value, 0);
                    translateTextAnimation.setDuration(1500);
                    translateTextAnimation.start();
                }
            } else {
                ImageLoader.from(carImage).setFadeIn(true).setCircle(true).load(controlInfo.getPreferenceBgUrl()).display();
            }
        } else {
            // The music icon appears only when a background effect URL is present.
            if (TextUtils.isEmpty(controlInfo.getBgDynamicEffectUrl())) {
                musicIcon.setVisibility(GONE);
            } else {
                musicIcon.setVisibility(VISIBLE);
                ImageLoader.from(musicIcon).setFadeIn(true).setCircle(true).load(controlInfo.getBgDynamicEffectUrl()).display();
            }
            ImageLoader.from(carImage).setFadeIn(true).setCircle(true).load(controlInfo.getCarIcon()).display();
        }
        ImageLoader.from(titleIcon).setFadeIn(true).setCircle(true).load(controlInfo.getMainTitleIcon()).display();
        subTitle.setText(controlInfo.getSubTitle());
        ImageLoader.from(bgImage).setFadeIn(true).setCircle(true).load(controlInfo.getBgImageUrl()).display();
        // flashingButton is cleared and the container emptied so that each setData call rebuilds
        // the buttons from scratch. If several buttons have type "4", the last one becomes
        // flashingButton.
        flashingButton = null;
        buttonContainer.removeAllViews();
        List<VehicleControlInfo.ButtonInfo> buttonInfoDTOS = controlInfo.getButtonInfoDTOS();
        if (buttonInfoDTOS != null && buttonInfoDTOS.size() > 0) {
            for (final VehicleControlInfo.ButtonInfo button : buttonInfoDTOS) {
                if ("4".equals(button.getButtonType())) {
                    flashingButton = button;
                }
                View view;
                UXImageView controlIcon;
                UXImageView controlBgIcon;
                TextView controlTitle;
                TextView controlSubTitle;
                View controlRl;
                TextView controlTitleTv;
                TextView controlTitleTvHeat;
                TextView controlTitleTvFlashing;
                UXImageView controlBlackTag;
                TextView controlNewTag;
                // showType "1" uses the large layout, which adds a subtitle, a label image and a
                // text tag. When both are set, the label image is shown instead of the text tag.
                if ("1".equals(button.getShowType())) {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.common_travel_view_vehicle_control_button_large, null);
                    controlIcon = view.findViewById(R.id.iv_control_icon);
                    controlBgIcon = view.findViewById(R.id.iv_control_btn_bg);
                    controlTitle = view.findViewById(R.id.tv_control_title);
                    controlSubTitle = view.findViewById(R.id.tv_control_sub_title);
                    controlRl = view.findViewById(R.id.rl_item_title_container);
                    controlTitleTv = view.findViewById(R.id.tv_item_title);
                    controlNewTag = view.findViewById(R.id.tv_control_new_tag);
                    controlTitleTvHeat = view.findViewById(R.id.tv_item_title_unit_heat);
                    controlTitleTvFlashing = view.findViewById(R.id.tv_item_title_unit_flashing);
                    controlBlackTag = view.findViewById(R.id.ux_iv_black_tag);
                    controlTitle.setText(button.getTitle());
                    controlSubTitle.setText(button.getSubTitle());
                    if (!TextUtils.isEmpty(controlInfo.getTextColor())) {
                        try {
                            // Color.parseColor throws on a malformed colour string, and the catch
                            // keeps the layout's default colour; the same pattern repeats below.
                            controlSubTitle.setTextColor(Color.parseColor(controlInfo.getTextColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    ImageLoader.from(controlBgIcon).setCircle(true).setFadeIn(true).setScaleType(ImageView.ScaleType.FIT_XY)
                            .load(button.getIconBgUrl()).display();
                    if (!TextUtils.isEmpty(button.getLabelUrl())) {
                        controlNewTag.setVisibility(GONE);
                        controlBlackTag.setVisibility(VISIBLE);
                        loadLabelImage(controlBlackTag, button.getLabelUrl());
                    } else {
                        controlBlackTag.setVisibility(GONE);
                        if (!TextUtils.isEmpty(button.getLabel())) {
                            controlNewTag.setText(button.getLabel());
                            controlNewTag.setVisibility(View.VISIBLE);
                        } else {
                            controlNewTag.setVisibility(View.GONE);
                        }
                    }
                } else {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.common_travel_view_vehicle_control_button, null);
                    controlIcon = view.findViewById(R.id.iv_control_icon);
                    controlBgIcon = view.findViewById(R.id.iv_control_btn_bg);
                    controlTitle = view.findViewById(R.id.tv_control_title);
                    controlRl = view.findViewById(R.id.rl_item_title_container);
                    controlTitleTv = view.findViewById(R.id.tv_item_title);
                    controlTitleTvHeat = view.findViewById(R.id.tv_item_title_unit_heat);
                    controlTitleTvFlashing = view.findViewById(R.id.tv_item_title_unit_flashing);
                    ImageLoader.from(controlBgIcon).setCircle(true).setFadeIn(true).setScaleType(ImageView.ScaleType.FIT_XY)
                            .load(button.getIconBgUrl()).display();
                    controlTitle.setText(button.getTitle());
                }

                // An iconType "2" button shows text instead of its icon image, and buttonType "2"
                // also shows the heat unit. A type "4" button never takes this branch and always
                // goes through the countdown branch below.
                if ("2".equals(button.getIconType()) && !"4".equals(button.getButtonType())) {
                    controlIcon.setVisibility(GONE);
                    controlRl.setVisibility(VISIBLE);
                    controlTitleTv.setText(button.getIconText());
                    if (!TextUtils.isEmpty(controlInfo.getTextColor())) {
                        try {
                            controlTitleTv.setTextColor(Color.parseColor(controlInfo.getTextColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    UXFontUtils.setBebasRegularTypeface(controlTitleTv);
                    controlTitleTvFlashing.setVisibility(GONE);
                    if ("2".equals(button.getButtonType())) {
                        controlTitleTvHeat.setVisibility(VISIBLE);
                        if (!TextUtils.isEmpty(controlInfo.getTextColor())) {
                            try {
                                controlTitleTvHeat.setTextColor(Color.parseColor(controlInfo.getTextColor()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        controlTitleTvHeat.setVisibility(GONE);
                    }
                } else {
                    // fStatus stays 0 for every button except a type "4" one with extinfo, so only
                    // that button can show the countdown. It does so when its flashingStatus is 1
                    // and the time is positive; otherwise it shows the plain icon.
                    int fStatus = 0;
                    if ("4".equals(button.getButtonType()) && null != button.getExtinfo()) {
                        countdownTime = button.getExtinfo().getFlashingTime();
                        fStatus = button.getExtinfo().getFlashingStatus();
                        countdownText = controlTitleTv;
                        flashIcon = controlIcon;
                        flashContainer = controlRl;
                    }
                    if (fStatus == 1 && countdownTime > 0) {
                        controlIcon.setVisibility(GONE);
                        controlRl.setVisibility(VISIBLE);
                        controlTitleTv.setText(button.getIconText());
                        if (!TextUtils.isEmpty(controlInfo.getTextColor())) {
                            try {
                                controlTitleTv.setTextColor(Color.parseColor(controlInfo.getTextColor()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        UXFontUtils.setBebasRegularTypeface(controlTitleTv);
                        controlTitleTvHeat.setVisibility(GONE);
                        controlTitleTvFlashing.setVisibility(VISIBLE);
                        if (!TextUtils.isEmpty(controlInfo.getTextColor())) {
                            try {
                                controlTitleTvFlashing.setTextColor(Color.parseColor(controlInfo.getTextColor()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        UXFontUtils.setBebasRegularTypeface(controlTitleTvFlashing);
                        // Starts the shared countdown, which ticks on countdownText and switches
                        // back to flashIcon at zero.
                        startCountdown();
                    } else {
                        controlIcon.setVisibility(VISIBLE);
                        controlRl.setVisibility(GONE);
                    }
                    // The icon is loaded even while hidden, so it is ready when the countdown
                    // reaches zero and reveals it.
                    ImageLoader.from(controlIcon).setCircle(true).setFadeIn(true).load(button.getIcon()).display();
                }
                // Each button routes to its own jumpUrl if one is set and always sends the click
                // event.
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(button.getJumpUrl())) {
                            Router.dispatch(button.getJumpUrl());
                        }
                        // 埋点
                        trackButtonClick(button);
                    }
                });
                // In layoutType 1, buttons whose supportControl isn't 1 are drawn at 70% opacity.
                if (layoutType == 1) {
                    if (button.getSupportControl() == 1) {
                        view.setAlpha(1f);
                    } else {
                        view.setAlpha(0.7f);
                    }
                }
                buttonContainer.addView(view);
                // Every button after the first gets a -4 dp left margin so neighbouring buttons
                // overlap slightly. Views inflated with a null parent only get layout params from
                // addView, which is why the margin is set after adding.
                if (buttonContainer.getChildCount() > 1) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    marginLayoutParams.leftMargin = DensityUtil.dpToPx(-4.0F);
                }
            }
        }
        // The guide icon is hidden and its controller cleared when there is no animation URL or
        // the guide was already recorded. Otherwise the animation loads with imageListener, which
        // starts the hint flow.
        if (TextUtils.isEmpty(controlInfo.getSlidingTipAnimationUrl()) || TravelSpCache.isVehicleGuideV2Shown()) {
            guideScrollIcon.setVisibility(GONE);
            guideScrollIcon.setController(null);
        } else {
            guideScrollIcon.setVisibility(VISIBLE);
            ImageRequestBuilder imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(controlInfo.getSlidingTipAnimationUrl()));
            imageRequest.setProgressiveRenderingEnabled(true);

            PipelineDraweeControllerBuilder oldController = Fresco.newDraweeControllerBuilder().setOldController(guideScrollIcon.getController());
            DraweeController controller = oldController.setControllerListener(imageListener)
                    .y(false)
                    .B(imageRequest.build())
                    .build();
            guideScrollIcon.setController(controller);
        }

        // Runs after the loop so that flashingButton reflects the buttons just built.
        setFlashingStatus(flashingButton);
        trackButtonExposure(buttonInfoDTOS);
    }

    private VehicleControlInfo.ButtonInfo flashingButton;

    /**
     * With a flashing button and orderStatus 12 or 9, it registers the shake detector once. If the
     * dialog is already open, it refreshes the images and acts on the latest result: success
     * switches the dialog to flashing with sound and a 400 ms vibration, and result 0 shows an
     * error toast and closes the dialog. Otherwise the detector is released and any open dialog is
     * closed.
     */
    private void setFlashingStatus(VehicleControlInfo.ButtonInfo flashingButton) {
        if (null != flashingButton
                && (orderStatus == 12 || orderStatus == 9)) {
            //初始化摇一摇监听
            if (shakeDetector == null) {
                shakeDetector = new ShakeDetector(getContext());
                shakeDetector.setListener(this);
                shakeDetector.register();
            }
            if (flashingDialog != null && flashingDialog.isShowing()) {
                flashingDialog.setImageUrls(flashingImage1, flashingImage2);
                // Checking the dialog's own flashing state keeps a repeated setData with the same
                // success result from replaying the effect and the vibration.
                if (!flashingDialog.isFlashing() && isFlashingSuccess()) {
                    flashingDialog.setFlashing(true);
                    TravelEffects.playShakeSuccess();
                    try {
                        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(400);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (flashingResult == 0) {
                    showToast("车辆连接异常，请稍后重试");
                    if (flashingDialog != null) {
                        flashingDialog.dismiss();
                    }
                }
            }
        } else {
            if (shakeDetector != null) {
                shakeDetector.unregister();
                shakeDetector = null;
            }
            if (flashingDialog != null && flashingDialog.isShowing()) {
                flashingDialog.dismiss();
            }
        }
    }

    public boolean isFlashing() {
        return flashingStatus == 1;
    }

    public boolean isFlashingSuccess() {
        return flashingResult == 1;
    }

    public boolean hasFlashingButton() {
        return flashingButton != null;
    }

    public void setDynamicBgReady() {
        this.dynamicBgReady = true;
    }

    /**
     * Does nothing once the result is success, or before onShake has created the dialog.
     */
    public void dismissWithToast(String toastMsg) {
        if (!isFlashingSuccess() && flashingDialog != null) {
            flashingDialog.dismiss();
            showToast(toastMsg);
        }
    }

    @Override
    public void onShake() {
        // A shake acts only at orderStatus 12, although the detector is also registered at 9.
        if (orderStatus != 12) {
            return;
        }
        //展示抖一抖动态引导弹框
        if (TextUtils.equals(ShakeOrderCache.getLastShakeOrderNo(), this.orderNo)) {
            Logger3.info("VehicleCView", "该订单已展示过摇一摇弹窗");
            if (snakeListener != null) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        VehicleControlView.this.flashingResult = 3;
                        snakeListener.onSnakeTimeout();
                    }
                }, 1000);
            }
        } else {
            // The dialog is created only once, so its booking and order numbers come from the
            // first shake. Later shakes only refresh its images and flashing state.
            if (flashingDialog == null) {
                flashingDialog = new FlashingDialog(getContext(), bookingNo, flashingImage1, flashingImage2, orderNo);
            }
            if (!flashingDialog.isShowing() && snakeListener != null && snakeListener.canShow()) {
                flashingDialog.setImageUrls(flashingImage1, flashingImage2);
                flashingDialog.setFlashing(isFlashing());
                flashingDialog.show();
                // Recording the order number here sends any later shake for the same order down
                // the first branch.
                ShakeOrderCache.setLastShakeOrderNo(this.orderNo);
                // Without active flashing, the shake plays its effect and times out after one
                // second, as above. With active flashing, it plays the success effect and vibrates
                // for 400 ms.
                if (!isFlashing()) {
                    TravelEffects.playShake();
                    if (snakeListener != null) {
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                VehicleControlView.this.flashingResult = 3;
                                snakeListener.onSnakeTimeout();
                            }
                        }, 1000);
                    }
                } else {
                    TravelEffects.playShakeSuccess();
                    try {
                        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(400);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void setOnSnakeListener(NewIntelligenceView.SnakeListener listener) {
        this.snakeListener = listener;
    }
}
