/*
 * Animates an information bubble through three styles: a loading layout (STYLE_MOVING), a single
 * vertical bounce (STYLE_JUMP), and an expanded card with address text, icons, weather images and
 * an optional guide image (STYLE_1). The constructor binds every view from the root view it is
 * given and leaves the bubble in the loading layout. The setters store colours, drawables and the
 * click listener; most of them take effect on the next showBubble call. startMoving and startJump
 * switch to the loading layout, and showBubble fills in the texts; if the bubble was moving or
 * jumping, showBubble posts expand so that sizes are read after layout. The listeners all share
 * currentStyle and targetStyle, and every animator goes to one BubbleAnimationController, which
 * also receives this object as the source of the bounce animator.
 */
package cn.belvivo.common.views.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.common.R;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.views.AutoScaleBreathView;
import cn.belvivo.common.views.MiddleBubbleViewV6;

/**
 * 气泡工具类： V6版设计
 */
public class BubbleViewV6Helper implements BubbleAnimatorSupplier {


    /**
     * 根布局
     */
    private View rootView;
    /**
     * 内容/气泡整体
     */
    private View contentView;
    /**
     * 主info布局
     */
    private View infoLayout;
    /**
     * 额外阴影布局
     */
    private View infoLayoutShadow;
    /**
     * 阴影信息容器
     */
    private View shadowContainer;
    /**
     * 加载布局
     */
    private View loadLayout;
    /**
     * 加载中背景
     */
    private View loadContentView;
    /**
     * 脚部
     */
    private View footerView;
    /**
     * 呼吸图
     */
    private AutoScaleBreathView breathView;
    /**
     * 引导图布局
     */
    private View tipImageView;
    /**
     * 引导图阴影布局
     */
    private View tipImageViewShadow;
    /**
     * 气泡外面包裹的容器
     */
    private View infoContainer;
    /**
     * 加载过程中的提示
     */
    private TextView tipsText;


    /**
     * 气泡外层引导图片
     */
    private UXImageView coverTipImage;
    /**
     * 气泡外层引导图片的真实容器
     */
    private ImageView coverTipRealImage;


    // 气泡信息相关
    // ---------------------------------------------------------
    /**
     * 气泡阴影图片
     */
    private ImageView shadowImage;

    /**
     * 地址
     */
    private TextView address1;
    /**
     * The address2 view holds the secondary line. Each *Shadow twin receives the same text as its
     * visible counterpart but is kept INVISIBLE or GONE, so it only reserves space in the shadow
     * layout whose measured size expand copies.
     */
    private TextView address2;
    private TextView address1Shadow;
    private TextView address2Shadow;
    private UXImageView tipImage;
    private UXImageView tipImageShadow;

    /**
     * 气泡底部图标
     */
    private ImageView footerIcon;
    /**
     * 天气图片
     */
    private ImageView weatherTopLeftView;
    /**
     * These two views are loaded with animated drawable resources only when tipType is 1; for
     * other types they are hidden.
     */
    private UXImageView weatherTopMiddleView;
    private UXImageView weatherBottomMiddleView;

    /**
     * 地址二文字颜色
     */
    private Integer address2Color;

    /**
     * 地址提示图片
     */
    private Drawable tipDrawable;

    /**
     * 天气图片展示类型
     */
    private int tipType;


    // 状态和动画控制各类变量
    // ---------------------------------------------------------
    /**
     * 展示的气泡样式
     */
    private Style currentStyle = Style.STYLE_NONE;
    /**
     * 要执行的目标样式
     */
    private Style targetStyle = Style.STYLE_NONE;

    /**
     * Holds the last grow animation that expand started on infoLayout.
     */
    private Animation tipAnimation;

    /**
     * The 10 dp value is converted to pixels once, when the class loads; createAnimator moves
     * contentView up by this amount and back down.
     */
    private static final int BOUNCE_OFFSET = DensityUtil.dp2px(10.0F);

    /**
     * Remembers the last setBreathVisible value, so startJumpAnim starts the breath view and
     * expand stops it only when the view was made visible.
     */
    private boolean breathVisible = false;

    /**
     * Created once in initViews; every AnimatorSet and bounce animator in this class is handed to
     * its play method.
     */
    private BubbleAnimationController animationController;

    /**
     * May be null; both click handlers check it at click time, so it can be set after
     * construction.
     */
    private MiddleBubbleViewV6.BubbleClickListener clickListener;

    /**
     * A null background falls back to the green rounded drawable resource instead of clearing the
     * background.
     */
    public void setBubbleBackground(Drawable background) {
        if (background != null) {
            infoContainer.setBackground(background);
        } else {
            infoContainer.setBackgroundResource(R.drawable.common_bubble_green_r12);
        }
    }

    /**
     * INVISIBLE rather than GONE, so hiding the breath view keeps its space in the layout.
     */
    public void setBreathVisible(boolean visible) {
        breathVisible = visible;
        breathView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Does nothing when no footer icon view was bound; a null drawable restores the default icon
     * resource.
     */
    public void setFooterIcon(Drawable footerIcon) {

        if (this.footerIcon == null) {
            return;
        }

        if (footerIcon != null) {
            this.footerIcon.setImageDrawable(footerIcon);
        } else {
            this.footerIcon.setImageResource(R.drawable.common_icon_main_qipao_bangzi);
        }
    }

    /**
     * The same listener receives both the card click (onClick) and the guide image click
     * (onGuideImageClick).
     */
    public void setClickListener(MiddleBubbleViewV6.BubbleClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 由外部设置气泡小人加载中背景
     */
    public void setLoadBackground(Drawable background) {
        // A null drawable restores the default green circle resource for the loading background.
        if (background != null) {
            loadContentView.setBackground(background);
        } else {
            loadContentView.setBackgroundResource(R.drawable.common_circle_green_r12);
        }
    }

    /**
     * Only stored here. applyAddress2Color reads it on the next showBubble call, where a non-null
     * value overrides the colour string passed in.
     */
    public void setAddress2Color(Integer address2Color) {
        this.address2Color = address2Color;
    }

    /**
     * Used by showBubble in place of the tipImgId resource, but only when tipImgId is non-zero;
     * with an id of 0 the icon stays hidden.
     */
    public void setTipDrawable(Drawable drawable) {
        this.tipDrawable = drawable;
    }

    /**
     * A null drawable hides the shadow image with GONE; a non-null drawable also makes it visible
     * again.
     */
    public void setShadowImage(Drawable shadowImage) {

        if (this.shadowImage == null) {
            return;
        }

        if (shadowImage == null) {
            this.shadowImage.setVisibility(View.GONE);
        } else {
            this.shadowImage.setImageDrawable(shadowImage);
            this.shadowImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applied immediately. The end of the expand animation applies it again, so the weather images
     * also follow the latest type after each expansion.
     */
    public void setTipType(int tipType) {
        this.tipType = tipType;

        updateWeatherViews();
    }

    /**
     * 开始上下跳动
     */
    public void startJump() {
        // targetStyle is recorded before the early return. startJumpAnim's start listener reads
        // it, and showBubble later replaces it with STYLE_1.
        targetStyle = Style.STYLE_JUMP;
        // A repeated call while already jumping plays no second bounce. Otherwise, unless the
        // bubble is already in STYLE_MOVING, fadeInLoad switches to the loading layout first;
        // startJumpAnim then sets STYLE_JUMP at once, so getStyle reports JUMP as soon as this
        // method returns.
        if (currentStyle == targetStyle) {
            return;
        }
        //如果当前不是加载状态，弹出加载状态，然后执行上下跳动
        if (currentStyle != Style.STYLE_MOVING) {
            //气泡弹出加载状态
            fadeInLoad(false, null);
        }
        //开始上下跳动
        startJumpAnim();
    }

    /**
     * 切换为拖动中样式，msg非空时展示提示文字
     */
    public void startMoving(String msg) {
        // targetStyle becomes STYLE_MOVING even on the two early returns below.
        targetStyle = Style.STYLE_MOVING;
        if (currentStyle == targetStyle) {
            return;
        }
        // A running jump takes priority: the request is ignored and currentStyle stays STYLE_JUMP.
        if (currentStyle == Style.STYLE_JUMP) {
            //跳动中不切换为加载状态
            return;
        }
        // A null or empty msg plays only the fade. A non-empty msg also slides the tips text in
        // once the fade ends.
        if (TextUtils.isEmpty(msg)) {
            fadeInLoad(false, null);
        } else {
            fadeInLoad(true, msg);
        }
    }


    /**
     * currentStyle is set before anything animates, so calls made during the fade, such as
     * startJump, already see the loading state.
     */
    private void fadeInLoad(boolean isShow, String msg) {
        currentStyle = Style.STYLE_MOVING;
        //加载状态下，隐藏infoLayout
        infoLayout.clearAnimation();
        // Hidden at once, after any running scale animation is cleared, so the card disappears
        // before the loading layout finishes fading in.
        infoLayout.setVisibility(View.INVISIBLE);
        //淡入加载布局
        AnimatorSet animatorSet = new AnimatorSet();
        // The alpha always starts at 0, so the loading layout fades in from transparent even if it
        // was already visible.
        ObjectAnimator loadAlphaShow = ObjectAnimator.ofFloat(loadLayout, "alpha", 0.0f, 1.0f);
        loadAlphaShow.setInterpolator(new LinearInterpolator());
        loadAlphaShow.setDuration(300);
        AnimatorSet.Builder builder = animatorSet.play(loadAlphaShow);
        if (isShow) {
            // This animator has no target and no update listener. Paired through with(), it only
            // stretches the set to 600 ms; the listener below sits on the 300 ms fade, so showTips
            // starts at about 300 ms.
            ValueAnimator show = ValueAnimator.ofFloat(0f, 1f);
            show.setDuration(600);
            builder.with(show);
        }

        loadAlphaShow.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // When the fade is cancelled, any scale animation still on infoLayout is cancelled
                // and cleared; any exception is swallowed.
                try {
                    if (infoLayout.getAnimation() != null) {
                        infoLayout.getAnimation().cancel();
                        infoLayout.clearAnimation();
                    }
                } catch (Throwable e) {
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The loading layout and the footer become visible at the start of the fade, and
                // address1 gets one or two lines depending on its length.
                loadLayout.setVisibility(View.VISIBLE);
                footerView.setVisibility(View.VISIBLE);

                updateMaxLines(address1);
                currentStyle = Style.STYLE_MOVING;
                // The guide image belongs to the expanded card, so it is hidden as soon as the
                // loading layout appears.
                stopTipImageAnim();

                //气泡已展示时，缩小隐藏气泡
                if (infoLayout.getVisibility() == View.VISIBLE) {
                    // fillAfter keeps the shrunken final frame on infoLayout after the shrink
                    // animation ends.
                    Animation tipAnimation = AnimationUtils.loadAnimation(CommonUtil.getContext(), R.anim.common_bubble_2small);
                    tipAnimation.setFillAfter(true);
                    infoLayout.setVisibility(View.INVISIBLE);
                    infoLayout.startAnimation(tipAnimation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Restores the two-line allowance for any non-empty address, undoing the one-line
                // limit that updateMaxLines may have set.
                limitLines(address1);
                //重置气泡，为展示做准备
                if (infoLayout.getVisibility() == View.VISIBLE) {
                    // Collapses a still-visible card to 0×0; expand later sets an explicit size
                    // taken from the shadow views.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) infoLayout.getLayoutParams();
                    layoutParams.width = 0;
                    layoutParams.height = 0;
                    infoLayout.setLayoutParams(layoutParams);
                    infoLayout.setVisibility(View.INVISIBLE);
                }

                // isShow and msg are captured from the method parameters, so the tips text slides
                // in only after the fade ends.
                if (isShow) {
                    showTips(msg);
                }
            }

        });
        //启动动画
        animationController.play(animatorSet);
    }

    private void showTips(String msg) {
        // The height terms cancel, so start is always 18 dp. For example, with a height of 100 px
        // at density 1: 100 − 6 − (100 − 24) = 18 px. The text starts that far below its final
        // position and slides up.
        int start = infoLayout.getHeight() - SizeUtil.dpToPx(6) - (infoLayout.getHeight() - SizeUtil.dpToPx(24));
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tipsText.getLayoutParams();
        // Replaces any previous margins with a fixed 75 dp bottom margin, with no left, top or
        // right margin.
        layoutParams.setMargins(0, 0, 0, SizeUtil.dpToPx(75));
        tipsText.setLayoutParams(layoutParams);
        tipsText.setText(msg);

        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, start, 0);
        translateAnimation.setFillAfter(true);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setFillAfter(true);

        // AnimationSet(true) gives both children a shared interpolator, and setDuration gives both
        // 300 ms.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(300);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                tipsText.setVisibility(View.VISIBLE);
            }

            // If the style changed while the text was sliding in, for example to expand or jump,
            // the text is hidden when the slide ends.
            @Override
            public void onAnimationEnd(Animation animation) {
                if (currentStyle == Style.STYLE_MOVING) {
                    tipsText.setVisibility(View.VISIBLE);
                } else {
                    tipsText.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // If a jump started after the fade, the slide is not started; the text stays as
        // startJumpAnim left it, which is INVISIBLE.
        if (currentStyle == Style.STYLE_JUMP)
            return;
        tipsText.startAnimation(animationSet);

    }

    /**
     * 清除图片
     */
    private void clearTipBitmap() {
        // Clears the real guide image; any exception is swallowed.
        try {
            coverTipRealImage.setImageBitmap(null);
        } catch (Throwable e) {
        }
    }

    private static final String TAG = "bubble";

    /**
     * 构造方法
     */
    public BubbleViewV6Helper(View rootView) {
        // The root view must already contain all the bubble view ids; initViews binds them, wires
        // the clicks and puts the bubble into the loading layout.
        this.rootView = rootView;
        initViews();
    }

    /**
     * 绑定资源
     */
    private void initViews() {
        if (animationController == null) {
            animationController = BubbleAnimationController.create();
        }
        infoLayoutShadow = rootView.findViewById(R.id.common_buble_vf_middle_info_layout_shadow_v6);
        shadowContainer = rootView.findViewById(R.id.common_bubble_shadow_info_container);
        address1Shadow = rootView.findViewById(R.id.common_buble_vf_middle_address1_shadow);
        address2Shadow = rootView.findViewById(R.id.common_buble_vf_middle_address2_shadow);
        tipImageShadow = rootView.findViewById(R.id.common_buble_vf_middle_tip_img_shadow);

        loadContentView = rootView.findViewById(R.id.common_buble_vf_middle_load_content_green_v6);
        infoLayout = rootView.findViewById(R.id.common_buble_vf_middle_info_layout_v6);
        address1 = rootView.findViewById(R.id.common_buble_vf_middle_address1);
        address2 = rootView.findViewById(R.id.common_buble_vf_middle_address2);
        tipImage = rootView.findViewById(R.id.common_buble_vf_middle_tip_img);
        tipsText = rootView.findViewById(R.id.common_buble_vf_middle_tips);

        loadLayout = rootView.findViewById(R.id.common_buble_vf_middle_load_layout_v6);
        contentView = rootView.findViewById(R.id.common_buble_vf_middle_content_v6);
        infoContainer = rootView.findViewById(R.id.common_bubble_info_container);
        coverTipImage = rootView.findViewById(R.id.common_buble_vf_tip_image);
        coverTipRealImage = rootView.findViewById(R.id.common_buble_vf_tip_image_real);
        tipImageView = rootView.findViewById(R.id.common_buble_vf_tip_image_view);
        tipImageViewShadow = rootView.findViewById(R.id.common_buble_vf_tip_image_view_shadow);
        footerView = rootView.findViewById(R.id.common_buble_vf_middle_footer_v6);
        breathView = rootView.findViewById(R.id.common_auto_breath_scale);
        footerIcon = rootView.findViewById(R.id.common_buble_vf_middle_footer_v6);
        shadowImage = rootView.findViewById(R.id.iv_middle_bubble_shadow);

        // The card click is wrapped in ClickProxy. Because clickListener is read when the click
        // happens, a listener set later still receives it.
        infoContainer.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        }));

        //引导图点击
        rootView.findViewById(R.id.common_buble_vf_tip_image_click).setOnClickListener(new View.OnClickListener() {
            // The guide image click is not wrapped in ClickProxy and forwards directly to
            // onGuideImageClick.
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onGuideImageClick();
                }
            }
        });

        //初始为加载状态
        resetLoadingState();
        //设置动画提供者
        animationController.setAnimatorProvider(this);

        // The weather views are bound last; updateWeatherViews dereferences them, so it must not
        // run before this point.
        weatherTopLeftView = rootView.findViewById(R.id.common_bubble_weather_top_left_img);
        weatherTopMiddleView = rootView.findViewById(R.id.common_bubble_weather_top_middle_img);
        weatherBottomMiddleView = rootView.findViewById(R.id.common_bubble_weather_bottom_middle_img);
    }

    /**
     * The same limit of 12 drives both the manual line break in showBubble and the one-or-two-line
     * choice in updateMaxLines.
     */
    private int maxAddressChars() {
        return 12;
    }

    /**
     * 展开和收缩时，重新布局
     */
    private void adjustLayoutWidths() {
        // Reads tipLayout fresh on each call.
        View tipLayout = rootView.findViewById(R.id.common_buble_vf_middle_tip_layout);

        ViewGroup.LayoutParams infoLayoutParams = infoLayout.getLayoutParams();
        // The card width is copied from shadowContainer, which holds the same texts invisibly and
        // has therefore already been measured.
        infoLayoutParams.width = shadowContainer.getWidth();
        infoLayout.setLayoutParams(infoLayoutParams);

        // The comparison uses widths from before the new card width is laid out. For example, if
        // tipLayout is 80 px and infoLayout is 120 px, the posted task later widens tipLayout to
        // the laid-out card width.
        if (tipLayout.getWidth() < infoLayout.getWidth()) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tipLayout.getLayoutParams();
            // Posted so that getWidth inside run returns the width after the layout request above
            // has been processed.
            infoLayout.post(new Runnable() {
                @Override
                public void run() {
                    layoutParams.width = infoLayout.getWidth();
                    tipLayout.setLayoutParams(layoutParams);
                }
            });
        } else {
            // If the tip row is already at least as wide as the card, it simply fills its parent.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tipLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            tipLayout.setLayoutParams(layoutParams);
        }

        if (this.shadowImage != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.shadowImage.getLayoutParams();
            this.shadowImage.post(new Runnable() {
                @Override
                public void run() {
                    // The shadow is 10 dp narrower than the card and stretched with FIT_XY. For
                    // example, a 200 px card at density 2 gives 200 − 20 = 180 px.
                    layoutParams.width = infoLayout.getWidth() - DensityUtil.dp2px(10.0F);
                    shadowImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    shadowImage.setLayoutParams(layoutParams);
                }
            });
        }

    }


    /**
     * Hides all four address views with GONE; showBubble makes visible again only the ones its
     * arguments need.
     */
    private void hideAddresses() {
        address1.setVisibility(View.GONE);
        address2.setVisibility(View.GONE);
        address1Shadow.setVisibility(View.GONE);
        address2Shadow.setVisibility(View.GONE);
    }

    /**
     * 文字非空时允许两行展示。
     */
    private void limitLines(TextView tv) {
        // Empty text is left unchanged. Any other text gets two lines whatever its length, unlike
        // updateMaxLines.
        String s = tv.getText().toString();
        if (TextUtils.isEmpty(s)) {
            return;
        }
        tv.setMaxLines(2);
    }

    /**
     * 气泡复位（隐藏信息布局，展示加载布局）
     */
    private void resetLoadingState() {
        // Shows the loading layout and the footer and hides the card, without animation.
        infoLayout.setVisibility(View.INVISIBLE);
        loadLayout.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.VISIBLE);

    }

    /**
     * 设置地址一文字颜色。
     *
     * @param address1Color 字体颜色，为空时使用"#FFFFFFFF"。
     */
    private void applyAddress1Color(String address1Color) {
        // An empty colour string becomes opaque white. A string that Color.parseColor rejects is
        // swallowed, and the text keeps its previous colour.
        if (TextUtils.isEmpty(address1Color))
            address1Color = "#FFFFFFFF";

        try {
            address1.setTextColor(Color.parseColor(address1Color));
        } catch (Throwable ex) {
        }
    }

    private void applyAddress2Color(String tipColor) {

        // The default string applies only when no address2Color was set. Parse failures are
        // swallowed and leave the colour unchanged.
        if (TextUtils.isEmpty(tipColor)) {
            tipColor = "#CCFFFFFF";
        }

        try {
            if (address2Color != null) {
                address2.setTextColor(address2Color.intValue());
            } else {
                address2.setTextColor(Color.parseColor(tipColor));
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 当前界面的状态(V6版)
     */
    public enum Style {
        /**
         * 初始状态
         */
        STYLE_NONE("初始状态"),
        /**
         * 拖动中样式
         */
        STYLE_MOVING("拖动中样式"),
        /**
         * 上下跳动
         */
        STYLE_JUMP("上下跳动"),
        /**
         * 完整样式
         */
        STYLE_1("完整样式");

        private String title;

        Style(String title) {
        }
    }

    /**
     * currentStyle changes as soon as fadeInLoad, startJumpAnim and expand run, not when their
     * animations end.
     */
    public Style getStyle() {
        return currentStyle;
    }

    /**
     * 展示下载完成的引导图，可选左右摆动动画。
     */
    private void showTipBitmap(Bitmap bm, boolean isShow) {
        // This runs from the image loader callback. It is skipped if the guide view was hidden in
        // the meantime (for example by stopTipImageAnim), or if the bitmap is null or recycled.
        if (tipImageView.getVisibility() != View.VISIBLE) {
            //引导图布局已经隐藏，不需要再加入引导图了
            return;
        }
        if (bm == null)
            return;
        if (bm.isRecycled()) {
            Logger3.i(TAG, "bitmap 被回收");
            return;
        }
        Logger3.i(TAG, "bitmap 大小:" + bm.getWidth() + "  : " + bm.getHeight());
        // The downloaded bitmap goes into coverTipRealImage, not coverTipImage, which the loader
        // targeted.
        coverTipRealImage.setImageBitmap(bm);
        if (isShow) {
            Animation tipAnimation = AnimationUtils.loadAnimation(CommonUtil.getContext(), R.anim.common_bubble_left_right_an);
            tipAnimation.setFillAfter(true);
            // The sway animation is cleared before it starts, so each call restarts it from the
            // beginning.
            coverTipRealImage.clearAnimation();
            coverTipRealImage.startAnimation(tipAnimation);
        }
    }

    /**
     * 隐藏加载中
     */
    private void hideLoadLayout() {
        // Skipped only when both views are already INVISIBLE; if either is still shown, both are
        // animated.
        if (footerView.getVisibility() == View.INVISIBLE && loadLayout.getVisibility() == View.INVISIBLE)
            return;
        Animation loadTipLayoutAnimation = AnimationUtils.loadAnimation(CommonUtil.getContext(), R.anim.common_bubble_hide_jump);
        footerView.clearAnimation();
        loadLayout.clearAnimation();
        footerView.startAnimation(loadTipLayoutAnimation);
        loadLayout.startAnimation(loadTipLayoutAnimation);
        // One Animation instance drives both views, so this single listener sets both of them
        // INVISIBLE when it ends; until then they stay visible during the hide animation.
        loadTipLayoutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                footerView.setVisibility(View.INVISIBLE);
                loadLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 隐藏引导图并停止动画
     */
    private void stopTipImageAnim() {
        // Hides the guide image and its shadow with GONE and clears coverTipImage's animation.
        // Because the guide view is GONE, any later showTipBitmap callback returns early.
        Logger3.i(TAG, "stopTipImageAnim");
        try {
            tipImageView.setVisibility(View.GONE);
            tipImageViewShadow.setVisibility(View.GONE);
            coverTipImage.clearAnimation();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void updateWeatherViews() {

        // Type 1 shows the two animated middle images; type 2 shows only the top-left image. Any
        // other value, including the default 0, hides all three. INVISIBLE keeps each view's space
        // in the layout.
        switch (tipType) {
            //根据不同类型刷新不同图片
            case 1:
                weatherTopLeftView.setVisibility(View.INVISIBLE);
                weatherBottomMiddleView.setVisibility(View.VISIBLE);
                ImageLoader.from(weatherBottomMiddleView).autoPlay(true).resource(R.drawable.rain_drip_pop_home).show();
                weatherTopMiddleView.setVisibility(View.VISIBLE);
                ImageLoader.from(weatherTopMiddleView).autoPlay(true).resource(R.drawable.rain_pop_home_small).show();
                break;

            case 2:
                //只展示左上角图片
                weatherTopLeftView.setVisibility(View.VISIBLE);
                weatherBottomMiddleView.setVisibility(View.INVISIBLE);
                weatherTopMiddleView.setVisibility(View.INVISIBLE);
                break;

            //默认全部隐藏
            default:
                weatherTopLeftView.setVisibility(View.INVISIBLE);
                weatherBottomMiddleView.setVisibility(View.INVISIBLE);
                weatherTopMiddleView.setVisibility(View.INVISIBLE);
                break;
        }


    }

    /**
     * Empty text is left unchanged. For example, 13 characters give two lines and 12 give one.
     * showBubble inserts a newline into long addresses, so that newline counts toward the length
     * here as well.
     */
    private void updateMaxLines(TextView tv) {
        String s = tv.getText().toString();
        if (TextUtils.isEmpty(s))
            return;

        if (s.length() > maxAddressChars()) {
            tv.setMaxLines(2);
        } else {
            tv.setMaxLines(1);
        }
    }

    /**
     * 布局完成后展开气泡
     */
    private void postAdjustLayout() {
        // Posted to infoLayoutShadow so that expand reads the shadow sizes after the texts set in
        // showBubble have been laid out.
        infoLayoutShadow.post(new Runnable() {
            @Override
            public void run() {
                expand();
            }
        });
    }

    /**
     * 开始上下跳动
     */
    private void startJumpAnim() {
        // STYLE_JUMP is set before the bounce is played, and the tips text is stopped and hidden.
        currentStyle = Style.STYLE_JUMP;
        //先重置状态
        tipsText.clearAnimation();
        tipsText.setVisibility(View.INVISIBLE);
        //构造动画
        ObjectAnimator jumpAnim = createAnimator();
        jumpAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                //动画开始时恢复加载状态
                if (targetStyle != Style.STYLE_1)
                    stopTipImageAnim();
                // At the start of each bounce, the loading layout and footer are shown and the
                // card is hidden.
                resetLoadingState();
                tipsText.setVisibility(View.INVISIBLE);
                if (infoLayout.getVisibility() == View.VISIBLE) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) infoLayout.getLayoutParams();
                    layoutParams.width = 0;
                    layoutParams.height = 0;
                    infoLayout.setLayoutParams(layoutParams);
                    loadLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        animationController.play(jumpAnim);
        // The breath view starts with the bounce only if setBreathVisible(true) was called.
        if (breathVisible) {
            breathView.start();
        }
    }

    /**
     * Also serves as the animator supplier registered with the controller. Each call returns a new
     * one-shot animator that moves contentView 0 → −BOUNCE_OFFSET → 0 over 500 ms.
     */
    @Override
    public ObjectAnimator createAnimator() {
        //气泡上下弹跳动画
        ObjectAnimator jumpBouncing = ObjectAnimator.ofFloat(contentView, "translationY", 0f, -BOUNCE_OFFSET, 0f);
        jumpBouncing.setInterpolator(new CubicBezierInterpolator(0.4f, 0.85f, 0.53f, 0.15f));
        jumpBouncing.setDuration(500);
        jumpBouncing.setRepeatCount(0);
        return jumpBouncing;
    }

    /**
     * 气泡放大展开。
     */
    private void expand() {
        tipsText.setVisibility(View.INVISIBLE);
        // STYLE_1 is set at once. The target width and height are taken from the shadow views at
        // call time, so they match the texts showBubble has just set.
        currentStyle = Style.STYLE_1;
        final float infoLayoutWidth = shadowContainer.getWidth();
        final float infoLayoutHeight = infoLayoutShadow.getHeight();
        infoLayout.clearAnimation();
        //气泡展开动画
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(valueAnimator);
        animatorSet.setDuration(300);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled expansion runs the end logic and then hides the card, leaving the
                // next state to set it up again.
                onAnimationEnd(animation);
                infoLayout.clearAnimation();
                infoLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the expansion ends, the two-line allowance is restored and the weather
                // images are refreshed for the current tipType.
                limitLines(address1);
                updateWeatherViews();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // At the start, address1 gets its line limit, the card is sized to the captured
                // dimensions, made visible and scaled up, and then the widths of the tip row and
                // the shadow are adjusted.
                updateMaxLines(address1);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) infoLayout.getLayoutParams();
                layoutParams.width = (int) infoLayoutWidth;
                layoutParams.height = (int) infoLayoutHeight;
                infoLayout.setLayoutParams(layoutParams);
                infoLayout.setVisibility(View.VISIBLE);
                tipAnimation = AnimationUtils.loadAnimation(CommonUtil.getContext(), R.anim.common_bubble_2big);
                infoLayout.startAnimation(tipAnimation);
                adjustLayoutWidths();
            }

        });
        animationController.play(animatorSet);
        // The breath view stops once the card expands, mirroring its start in startJumpAnim.
        if (breathVisible) {
            breathView.stop();
        }
    }

    /**
     * A tipImgId of 0 means no icon. isTipImgNone chooses the large 30×24 dp icon instead of the
     * 14 dp one. bitmap takes priority over VFMiddleUrl for the guide image. isNearby shows the
     * right-hand image, and animationTipImage makes a downloaded guide image sway.
     */
    public void showBubble(String address1Str, String address1ColorStr, String address2Text, String address2ColorStr,
                           int tipImgId, String VFMiddleUrl, Bitmap bitmap, boolean isNearby, boolean animationTipImage,
                           String coverText, boolean isTipImgNone) {
        hideAddresses();
        // Only targetStyle changes here; currentStyle changes when expand runs, or not at all in
        // the last branch below.
        targetStyle = Style.STYLE_1;

        if (TextUtils.isEmpty(address1Str)) {
            // A null or empty address is shown as "--".
            address1Str = "--";
        }
        int len = address1Str.length();

        View tipLayout = rootView.findViewById(R.id.common_buble_vf_middle_address_layout);
        View tipLayoutShadow = rootView.findViewById(R.id.common_buble_vf_middle_address_layout_shadow);

        // For example, a 15-character address becomes its first 12 characters, a newline, then the
        // remaining 3. The address row then grows from 44 dp to 46 dp on both the real and the
        // shadow layouts, so that both measure the same.
        if (len > maxAddressChars()) {
            //第一行展示12个字符
            address1Str = address1Str.substring(0, maxAddressChars()) + "\n" + address1Str.substring(maxAddressChars());
            address1.setText(address1Str);
            address1Shadow.setText(address1Str);

            //地址换行展示，重置布局高度
            ViewGroup.LayoutParams layoutParamsShadow = tipLayoutShadow.getLayoutParams();
            layoutParamsShadow.height = SizeUtil.dpToPx(46);
            tipLayoutShadow.setLayoutParams(layoutParamsShadow);

            layoutParamsShadow = tipLayout.getLayoutParams();
            layoutParamsShadow.height = SizeUtil.dpToPx(46);
            tipLayout.setLayoutParams(layoutParamsShadow);
        } else {
            //单行地址布局高度
            ViewGroup.LayoutParams layoutParamsShadow = tipLayoutShadow.getLayoutParams();
            layoutParamsShadow.height = SizeUtil.dpToPx(44);
            tipLayoutShadow.setLayoutParams(layoutParamsShadow);

            layoutParamsShadow = tipLayout.getLayoutParams();
            layoutParamsShadow.height = SizeUtil.dpToPx(44);
            tipLayout.setLayoutParams(layoutParamsShadow);
        }
        //设置地址文字颜色
        applyAddress1Color(address1ColorStr);
        applyAddress2Color(address2ColorStr);
        // When nearby, the real right-hand image is visible and its shadow copy is INVISIBLE, so
        // it only reserves space; otherwise both are GONE.
        rootView.findViewById(R.id.common_buble_vf_middle_right_img).setVisibility(isNearby ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.common_buble_vf_middle_right_img_shadow).setVisibility(isNearby ? View.INVISIBLE : View.GONE);
        // The tip rows, real and shadow, collapse with GONE when address2Text is empty.
        rootView.findViewById(R.id.common_buble_vf_middle_tip_layout).setVisibility(TextUtils.isEmpty(address2Text) ? View.GONE : View.VISIBLE);
        rootView.findViewById(R.id.common_buble_vf_middle_tip_layout_shadow).setVisibility(TextUtils.isEmpty(address2Text) ? View.GONE : View.VISIBLE);

        address1.setVisibility(View.VISIBLE);
        address2.setVisibility(TextUtils.isEmpty(address2Text) ? View.GONE : View.VISIBLE);
        address2.setText(TextUtils.isEmpty(address2Text) ? "" : address2Text);
        //地址二为空时阴影不占位
        address2Shadow.setVisibility(TextUtils.isEmpty(address2Text) ? View.GONE : View.INVISIBLE);
        address2Shadow.setText(TextUtils.isEmpty(address2Text) ? "" : address2Text);
        address1.setText(address1Str);
        address1Shadow.setText(address1Str);

        if (tipImgId == 0) {
            //无提示图标
            tipImage.setVisibility(View.GONE);
            tipImageShadow.setVisibility(View.GONE);
        } else {
            //根据标志设置提示图标大小和间距
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tipImage.getLayoutParams();
            ViewGroup.MarginLayoutParams tipImageShadowLayoutParams = (ViewGroup.MarginLayoutParams) tipImageShadow.getLayoutParams();
            int widthSet = SizeUtil.dpToPx(30);
            int heightSet = SizeUtil.dpToPx(24);
            int widthSmallSet = SizeUtil.dpToPx(14);
            int leftMargin = SizeUtil.dpToPx(10);
            int rightMargin = SizeUtil.dpToPx(6);
            int topMargin = SizeUtil.dpToPx(8);
            // bottomMargin is never applied as a bottom margin; it only carries the negative right
            // margin over to the shadow icon.
            int bottomMargin = 0;

            // Large icon: 30×24 dp, with a 6 dp left margin and a −14 dp right margin. Small icon:
            // 14×14 dp, with a 10 dp left margin and a −8 dp right margin. The shadow icon
            // receives identical values so both layouts match.
            if (isTipImgNone) {
                layoutParams.width = widthSet;
                layoutParams.height = heightSet;
                layoutParams.leftMargin = rightMargin;
                layoutParams.rightMargin = bottomMargin = -widthSmallSet;

                tipImage.setLayoutParams(layoutParams);

                tipImageShadowLayoutParams.width = widthSet;
                tipImageShadowLayoutParams.height = heightSet;
                tipImageShadowLayoutParams.leftMargin = rightMargin;
                tipImageShadowLayoutParams.rightMargin = bottomMargin;
                tipImageShadow.setLayoutParams(tipImageShadowLayoutParams);
            } else {
                layoutParams.width = widthSmallSet;
                layoutParams.height = widthSmallSet;
                layoutParams.leftMargin = leftMargin;
                layoutParams.rightMargin = bottomMargin = -topMargin;
                tipImage.setLayoutParams(layoutParams);

                tipImageShadowLayoutParams.width = widthSmallSet;
                tipImageShadowLayoutParams.height = widthSmallSet;
                tipImageShadowLayoutParams.leftMargin = leftMargin;
                tipImageShadowLayoutParams.rightMargin = bottomMargin;
                tipImageShadow.setLayoutParams(tipImageShadowLayoutParams);
            }
            tipImage.setVisibility(View.VISIBLE);
            tipImageShadow.setVisibility(View.VISIBLE);

            // A drawable set through setTipDrawable takes priority over the resource id. Failures
            // are only printed, and the icon stays visible.
            try {
                if (tipDrawable != null) {
                    tipImage.setImageDrawable(tipDrawable);
                } else {
                    tipImage.setImageResource(tipImgId);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        //阴影文字只占位不展示
        address1Shadow.setVisibility(View.INVISIBLE);
        // The shadow texts are set again here and stay INVISIBLE, so they take up space in the
        // layout that expand measures but never draw.
        address2Shadow.setVisibility(TextUtils.isEmpty(address2Text) ? View.GONE : View.INVISIBLE);
        address1Shadow.setText(address1Str);
        address2Shadow.setText(TextUtils.isEmpty(address2Text) ? "" : address2Text);

        // With neither a URL nor a bitmap, the guide image is hidden and the loading layout and
        // footer remain shown. Otherwise the guide image is shown and the loading layout animates
        // away.
        if (TextUtils.isEmpty(VFMiddleUrl) && bitmap == null) {
            //隐藏引导图
            tipImageView.setVisibility(View.GONE);
            tipImageViewShadow.setVisibility(View.GONE);
            footerView.setVisibility(View.VISIBLE);
            loadLayout.setVisibility(View.VISIBLE);
        } else {
            //展示引导图
            tipImageView.setVisibility(View.VISIBLE);
            tipImageViewShadow.setVisibility(View.INVISIBLE);
            TextView tvText = rootView.findViewById(R.id.common_buble_vf_tip_cover_text);
            // An empty coverText falls back to the default string resource.
            if (!TextUtils.isEmpty(coverText)) {
                tvText.setText(coverText);
            } else {
                tvText.setText(R.string.common_buble_vf_tip_cover_text);
            }
            hideLoadLayout();

            // A supplied bitmap wins over the URL. A recycled bitmap is ignored, with no fall back
            // to the URL.
            if (bitmap != null) {
                if (!bitmap.isRecycled()) {
                    coverTipImage.setImageBitmap(bitmap);
                }
            } else if (!TextUtils.isEmpty(VFMiddleUrl)) {
                Logger3.i(TAG, "需要展示引导图：是否动画：" + animationTipImage);
                // An intermediate image clears the real guide image. The final image is passed to
                // showTipBitmap, which checks that the guide view is still visible. Errors are
                // only logged.
                ImageLoader.from(coverTipImage).url(VFMiddleUrl).listener(new ImageLoader.ControllerListener() {
                    @Override
                    public void onFinalImageSet(String s, Bitmap finalImage,
                                                Animatable animatable) {
                        Logger3.i(TAG, "引导图下载成功");
                        showTipBitmap(finalImage, animationTipImage);
                    }

                    @Override
                    public void onIntermediateImageSet(String s) {
                        clearTipBitmap();
                        Logger3.i(TAG, "加载引导图: " + VFMiddleUrl);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Logger3.i(TAG, "引导图 加载失败");
                        throwable.printStackTrace();
                    }
                }).show();
            } else {
                Logger3.i(TAG, "其他场景");
            }
        }

        // Coming from a jump or from the moving state, the card expands with animation after the
        // next layout pass. From a jump it is first hidden, because the bounce may still be
        // showing it.
        if (currentStyle == Style.STYLE_JUMP) {
            infoLayout.setVisibility(View.INVISIBLE);
            postAdjustLayout();
        } else if (currentStyle == Style.STYLE_MOVING) {
            postAdjustLayout();
        } else {
            // From STYLE_NONE or STYLE_1 there is no animation: the width is copied from
            // shadowContainer, the height wraps its content, and currentStyle stays unchanged, so
            // STYLE_NONE remains NONE.
            FrameLayout.LayoutParams infoLayoutParams = (FrameLayout.LayoutParams) infoLayout.getLayoutParams();
            infoLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            infoLayoutParams.width = shadowContainer.getWidth();
            infoLayout.setLayoutParams(infoLayoutParams);
            adjustLayoutWidths();
        }
    }

}
