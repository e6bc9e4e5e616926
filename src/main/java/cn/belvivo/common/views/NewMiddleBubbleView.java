/*
 * A bubble with three exclusive layouts (white only, green only, green and white), each holding
 * its own dot loader, driven by a MOVING, LOADING and FINISH state machine. setMoving raises the
 * container. setLoading and the setFinish methods lower it when leaving MOVING. The finish calls
 * fill texts, show the layout chosen by style and record a FinishStatus that gates the arrow click
 * callback. Height is forced to a fixed value in onMeasure.
 */
package cn.belvivo.common.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger2;

import cn.belvivo.common.R;

public class NewMiddleBubbleView extends RelativeLayout {


    /**
     * Starts as MOVING, so an early setMoving returns without raising the container, and the first
     * setLoading or finish call runs the lowering animation.
     */
    private Status status = Status.STATUS_MOVING;

    /**
     * Null until the first finish call; read only while status is FINISH, by the click listener,
     * getTargetLoadingView and getCurrentFinishStatus.
     */
    private FinishStatus finishStatus;

    private LoadingStatus loadingStatus = LoadingStatus.STATUS_LOADING_WHITE;

    /**
     * 1 is white only, 2 green only, and any other value is treated as green and white; each
     * finish call sets it.
     */
    private int styleType = 1;
    /**
     * dpToPx(55), computed before initViews; onMeasure forces the view's height to it.
     */
    private int fixedHeight = 0;

    public NewMiddleBubbleView(Context context) {
        this(context, null);
    }

    public NewMiddleBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        fixedHeight = SizeUtil.dpToPx(55, context);
        initViews();
    }

    /**
     * Picks and starts the loader while status is still MOVING or FINISH, so the choice comes from
     * styleType or finishStatus rather than loadingStatus; loadingStatus is then derived from
     * styleType, for example style 3 gives GREEN_AND_WHITE.
     */
    private void startLoading() {

        // Already loading: nothing restarts and the container is not animated again.
        if (status == Status.STATUS_LOADING) {
            return;
        }

        if (status == Status.STATUS_MOVING) {
            animateHeight(false);
        }

        getTargetLoadingView().startLoading();

        if (styleType == 1) {
            loadingStatus = LoadingStatus.STATUS_LOADING_WHITE;
        } else if (styleType == 2) {
            loadingStatus = LoadingStatus.STATUS_LOADING_GREEN;
        } else {
            loadingStatus = LoadingStatus.STATUS_LOADING_GREEN_AND_WHITE;
        }

        status = Status.STATUS_LOADING;
    }

    /**
     * Attached to the inflated root; it fires only in FINISH with WHITE_ARROW or
     * GREEN_WHITE_ARROW, so taps while moving, loading or in an arrowless finish do nothing.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (arrowClickListener != null && status == Status.STATUS_FINISH && finishStatus != null
                && (finishStatus == FinishStatus.STATUS_FINISH_GREEN_WHITE_ARROW
                || finishStatus == FinishStatus.STATUS_FINISH_WHITE_ARROW)) {
                arrowClickListener.onClick();
            }
        }
    };

    private View container;

    /**
     * Inflated with attachToRoot false so its layout params come from this RelativeLayout, which
     * the cast below needs; the rules then pin the bubble to the bottom centre before it is added.
     */
    private void initViews() {
        ViewGroup view = (ViewGroup) LayoutInflater.from(getContext())
            .inflate(R.layout.common_layout_middle_bubble_new, this, false);
        view.setOnClickListener(onClickListener);
        container = view.findViewById(R.id.bubble_all_container);
        whiteView = view.findViewById(R.id.common_middle_bubble_style_white_view);
        onlyWhiteText = view.findViewById(R.id.common_middle_bubble_style_only_withe_textview);
        onlyWhiteArrow = view.findViewById(R.id.common_middle_bubble_style_only_withe_arrow);
        whiteLoading = view.findViewById(R.id.common_middle_bubble_style_only_withe_loading_container);
        // Only the white loader starts here, matching the initial styleType 1 and white
        // loadingStatus.
        whiteLoading.startLoading();
        greenView = view.findViewById(R.id.common_middle_bubble_style_green_view);
        onlyGreenText1 = view.findViewById(R.id.common_middle_bubble_style_only_green_textview1);
        onlyGreenText2 = view.findViewById(R.id.common_middle_bubble_style_only_green_textview2);
        greenLoading = view.findViewById(R.id.common_middle_bubble_style_only_green_loading_container);
        allView = view.findViewById(R.id.common_middle_bubble_style_all_view);
        greenWhiteLeftBig = view.findViewById(R.id.common_middle_bubble_style_green_and_withe_left_big);
        greenWhiteLeftSmall = view.findViewById(R.id.common_middle_bubble_style_green_and_withe_left_small);
        greenWhiteRightText = view.findViewById(R.id.common_middle_bubble_style_green_and_withe_right_textview);
        greenWhiteRightArrow = view.findViewById(R.id.common_middle_bubble_style_green_and_withe__right_arrow);
        greenWhiteLoading = view.findViewById(R.id.common_middle_bubble_style_green_and_withe_loading_container);
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        view.setLayoutParams(layoutParams);
        addView(view);

        marginOffset = SizeUtil.dpToPx(8);
        borderWidth = SizeUtil.dpToPx(1);

    }

    /**
     * Only style and the two arrow flags matter; the text arguments are unused. Style 1 gives
     * WHITE_ARROW or WHITE by arrowVisible, 2 always gives GREEN, and 3 gives GREEN_WHITE_ARROW or
     * GREEN_WHITE by greenWhiterightArrow. Any other style leaves finishStatus unchanged.
     */
    private void resolveFinishStatus(int style, String onlyWhiteText, boolean arrowVisible, String onlyGreenText1, String onlyGreenText2, String greenWhiteleft1, String greenWhiteleft2, String greenWhiteright, boolean greenWhiterightArrow) {
        switch (style) {
            case 1:
                //只显示白色
                finishStatus = arrowVisible ? FinishStatus.STATUS_FINISH_WHITE_ARROW : FinishStatus.STATUS_FINISH_WHITE;
                break;
            case 2:
                //只显示绿色
                finishStatus = FinishStatus.STATUS_FINISH_GREEN;
                break;
            case 3:
                //显示绿色和白色
                finishStatus = greenWhiterightArrow ? FinishStatus.STATUS_FINISH_GREEN_WHITE_ARROW : FinishStatus.STATUS_FINISH_GREEN_WHITE;
                break;
        }
    }

    private int marginOffset = 0;
    private int borderWidth = 0;

    private android.view.View whiteView;
    private TextView onlyWhiteText;
    private View onlyWhiteArrow;
    private MiddleBubblePointsLoadingView whiteLoading;

    private android.view.View greenView;
    private TextView onlyGreenText1;
    private TextView onlyGreenText2;
    private MiddleBubblePointsLoadingView greenLoading;

    private android.view.View allView;
    private TextView greenWhiteLeftBig;
    private TextView greenWhiteLeftSmall;
    private TextView greenWhiteRightText;
    private android.view.View greenWhiteRightArrow;
    private MiddleBubblePointsLoadingView greenWhiteLoading;

    /**
     * Lookup follows status: FINISH by finishStatus, MOVING by styleType, LOADING by
     * loadingStatus. In FINISH, GREEN gives greenLoading and either white state gives
     * whiteLoading. Both green-and-white states, or a null finishStatus, give greenWhiteLoading.
     */
    private MiddleBubblePointsLoadingView getTargetLoadingView() {


        if (status == Status.STATUS_FINISH) {
            if (finishStatus == FinishStatus.STATUS_FINISH_WHITE || finishStatus == FinishStatus.STATUS_FINISH_WHITE_ARROW) {
                return whiteLoading;
            } else if (finishStatus == FinishStatus.STATUS_FINISH_GREEN) {
                return greenLoading;
            } else {
                return greenWhiteLoading;
            }
        }

        if (status == Status.STATUS_MOVING) {
            if (styleType == 1) {
                return whiteLoading;
            } else if (styleType == 2) {
                return greenLoading;
            } else {
                return greenWhiteLoading;
            }

        }

        if (loadingStatus == LoadingStatus.STATUS_LOADING_WHITE) {

            return whiteLoading;

        } else if (loadingStatus == LoadingStatus.STATUS_LOADING_GREEN) {

            return greenLoading;

        } else {

            return greenWhiteLoading;
        }

    }

    /**
     * Animates the container's translationY over 100 ms: from 0 up to minus dpToPx(7) when
     * startMove is true, back down otherwise. Start values are fixed, so it begins from 0 or minus
     * dpToPx(7) whatever the current offset.
     */
    private void animateHeight(boolean startMove) {

        Logger2.info("NewMiddleBubbleView", "开始高度动画" + (startMove ? "向上的动画" : "向下的动画"));
        ObjectAnimator objectAnimator = null;
        if (startMove) {

            objectAnimator = ObjectAnimator.ofFloat(container, "translationY", 0, -SizeUtil.dpToPx(7));

        } else {
            objectAnimator = ObjectAnimator.ofFloat(container, "translationY", -SizeUtil.dpToPx(7), 0);
        }

        objectAnimator.setDuration(100);
        objectAnimator.start();
    }

    public void showViews(android.view.View... views) {
        for (android.view.View view : views) {
            view.setVisibility(VISIBLE);
        }
    }

    /**
     * GONE rather than INVISIBLE, so hidden style layouts take no room in the bubble; a null
     * element throws.
     */
    public void hideViews(android.view.View... views) {
        for (android.view.View view : views) {
            view.setVisibility(GONE);
        }
    }

    /**
     * Writes texts into all three style layouts whatever the style, so the wrappers' nulls reach
     * the hidden ones. It then shows the chosen layout and updates status and finishStatus.
     */
    private void setFinishState(int style, String onlyWhiteText, boolean arrowVisible, String onlyGreenText1, String onlyGreenText2, String greenWhiteleft1, String greenWhiteleft2, String greenWhiteright, boolean greenWhiterightArrow) {


        Logger2.info("NewMiddleBubbleView", "uniteChangeFinish");
        this.onlyWhiteText.setText(onlyWhiteText);
        // The arrow flag also switches the white text between two colours.
        if (arrowVisible) {
            this.onlyWhiteArrow.setVisibility(VISIBLE);
            this.onlyWhiteText.setTextColor(0xff22c655);
        } else {
            this.onlyWhiteArrow.setVisibility(GONE);
            this.onlyWhiteText.setTextColor(0xff43434a);
        }

        this.onlyWhiteArrow.setVisibility(arrowVisible ? VISIBLE : GONE);

        this.onlyGreenText1.setText(onlyGreenText1);
        this.onlyGreenText2.setText(onlyGreenText2);

        this.greenWhiteLeftBig.setText(greenWhiteleft1);
        this.greenWhiteLeftSmall.setText(greenWhiteleft2);
        this.greenWhiteRightText.setText(greenWhiteright);

        this.greenWhiteRightArrow.setVisibility(greenWhiterightArrow ? VISIBLE : GONE);

        // Stored before status changes, so a later setLoading derives loadingStatus from this
        // latest style.
        styleType = style;

        // Resets the chosen style's loader, shows its layout and hides the other two; a style
        // outside 1 to 3 changes no visibility.
        switch (style) {
            case 1:
                //只显示白色
                whiteLoading.reset();
                showViews(whiteView);
                hideViews(greenView, allView);
                break;
            case 2:
                //只显示绿色
                greenLoading.reset();
                showViews(greenView);
                hideViews(whiteView, allView);
                break;
            case 3:
                //显示绿色和白色
                greenWhiteLoading.reset();

                showViews(allView);
                hideViews(whiteView, greenView);

                break;
        }

        // Every branch ends in FINISH with finishStatus re-resolved; only the move from MOVING
        // also lowers the container.
        switch (status) {

            case STATUS_LOADING:

                //从加载状态到finish
                Logger2.info("NewMiddleBubbleView", "更新到finish");
                status = Status.STATUS_FINISH;

                resolveFinishStatus(style, onlyWhiteText, arrowVisible, onlyGreenText1, onlyGreenText2, greenWhiteleft1, greenWhiteleft2, greenWhiteright, greenWhiterightArrow);

                break;
            case STATUS_MOVING:

                //MOVING 到finish
                Logger2.info("NewMiddleBubbleView", "更新到finish");
                status = Status.STATUS_FINISH;

                resolveFinishStatus(style, onlyWhiteText, arrowVisible, onlyGreenText1, onlyGreenText2, greenWhiteleft1, greenWhiteleft2, greenWhiteright, greenWhiterightArrow);

                //从moving 到finish
                animateHeight(false);

                break;
            case STATUS_FINISH:


                //finish状态，直接更新
                resolveFinishStatus(style, onlyWhiteText, arrowVisible, onlyGreenText1, onlyGreenText2, greenWhiteleft1, greenWhiteleft2, greenWhiteright, greenWhiterightArrow);


                break;
        }


    }


    public void setFinishWithPureWhite(String title, boolean isShowArrow) {

        // Style 1 ignores greenWhiterightArrow, so this true only shows the arrow in the hidden
        // green-and-white layout; isShowArrow alone decides WHITE_ARROW and thus whether taps
        // fire.
        setFinishState(1, title, isShowArrow, null, null, null, null, null, true);
    }

    public void setFinishWithPureGreen(String desc, String distance) {


        // The true arrowVisible only affects the hidden white layout; style 2 always resolves to
        // GREEN, so taps never reach the arrow listener.
        setFinishState(2, null, true, desc, distance, null, null, null, true);
    }

    public void setMoving() {

        Logger2.info("NewMiddleBubbleView", "setMoving");
        // No-op while already moving; otherwise status flips first and the container rises, and no
        // loader is stopped.
        if (status == Status.STATUS_MOVING) {
            return;
        }
        status = Status.STATUS_MOVING;
        //从停留到 向上滑动
        animateHeight(true);

    }

    public void setLoading() {
        Logger2.info("NewMiddleBubbleView", "setLoading");
        // All three statuses lead to startLoading, which itself returns early when already
        // loading.
        switch (status) {

            case STATUS_LOADING:
            case STATUS_MOVING:
            case STATUS_FINISH:
                startLoading();
                break;
        }

    }

    public void setFinishWithGreenAndWhite(String wait, String totalWait, String distance, boolean isShowArrow) {
        // wait and totalWait fill the left big and small texts, and distance fills the right text;
        // isShowArrow picks GREEN_WHITE_ARROW or GREEN_WHITE, and so whether taps fire.
        setFinishState(3, null, true, null, null, wait, totalWait, distance, isShowArrow);
    }

    private ArrowClickListener arrowClickListener;

    public void setOnArrowClickListener(ArrowClickListener arrowClickListener) {
        this.arrowClickListener = arrowClickListener;
    }

    /**
     * Null unless status is FINISH, even if an earlier finish left a value behind.
     */
    public FinishStatus getCurrentFinishStatus() {
        if (status == Status.STATUS_FINISH) {
            return finishStatus;
        }
        return null;
    }

    public LoadingStatus getCurrentLoadingStatus() {

        // Null outside LOADING; loadingStatus keeps its last value across other states.
        if (status == Status.STATUS_LOADING) {
            return loadingStatus;

        }

        return null;
    }

    public Status getCurrentStatus() {
        return status;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

    }

    public interface ArrowClickListener {
        void onClick();
    }

    public enum Status {
        STATUS_MOVING("拖动中"),
        STATUS_LOADING("正在加载"),
        STATUS_FINISH("完成");

        private String title;

        Status(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    public enum LoadingStatus {
        STATUS_LOADING_WHITE,
        STATUS_LOADING_GREEN,
        STATUS_LOADING_GREEN_AND_WHITE
    }


    public enum FinishStatus {
        STATUS_FINISH_WHITE("完成,只显示白色"),
        STATUS_FINISH_GREEN(" 完成  只显示  绿色"),
        STATUS_FINISH_WHITE_ARROW("完成  显示 白色 和 右边的箭头"),
        STATUS_FINISH_GREEN_WHITE_ARROW("完成 显示 绿色  和 白色  加 右边箭头"),
        STATUS_FINISH_GREEN_WHITE("完成 显示 绿色  和 白色 ");

        private String title;

        FinishStatus(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Whatever the parent allows, the height is measured as exactly fixedHeight while the width
     * spec passes through, so the bottom-aligned bubble sits in a fixed-height box.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY));

    }

}
