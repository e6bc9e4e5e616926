/*
 * Fixed-height bubble pinned to the bottom centre that shows one of three panels, white, green or
 * a combined green-and-white one, each with its own loading dots. A state machine in status drives
 * it: setMoving lifts the bubble 7dp over 100ms, setLoading starts the current panel's dots, the
 * setFinish methods fill texts and choose a panel, and leaving MOVING lowers the bubble again.
 * type, loadingStatus and finishStatus record which panel is shown, whose dots run and which
 * finished look applies. NO_ADDRESS swaps in a separate layout whose tap opens a call dialog.
 */
package cn.belvivo.intercity.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.LogUtil;

import cn.belvivo.common.views.MiddleBubblePointsLoadingView;
import cn.belvivo.intercity.R;
import cn.belvivo.intercity.util.LoginGate;

public class IcNewMiddleBubbleView extends RelativeLayout {
    private static final String TAG = "NewMiddleBubbleView";

    /**
     * Starts as MOVING, so a first setMoving does nothing, and the first setLoading or setFinish
     * lowers the bubble by animating from -7dp to 0.
     */
    private Status status = Status.STATUS_MOVING;
    /**
     * Only meaningful while status is LOADING. startLoading sets it from type, and
     * getTargetLoadingView reads it in that state.
     */
    private LoadingStatus loadingStatus = LoadingStatus.STATUS_LOADING_WHITE;

    private static final int TYPE_WHITE_ONLY = 1; //只显示white
    private static final int TYPE_GREEN_ONLY = 2; //只显示green
    private static final int TYPE_GREEN_AND_WHITE = 3; //显示green和white
    /**
     * The panel currently shown. applyFinish sets it, and it decides which dots run when loading
     * starts from MOVING and which loadingStatus is recorded.
     */
    private int type = TYPE_WHITE_ONLY;

    private View whiteView;
    private TextView whiteText;
    private View whiteArrow;
    private MiddleBubblePointsLoadingView whiteLoading;

    private View greenView;
    private TextView greenText1;
    private TextView greenText2;
    private MiddleBubblePointsLoadingView greenLoading;

    private View allView;
    private TextView greenWhiteLeftBigText;
    private TextView greenWhiteLeftSmallText;
    private TextView greenWhiteRightText;
    private View greenWhiteRightArrow;
    private MiddleBubblePointsLoadingView greenWhiteLoading;
    /**
     * Fixed height in pixels, 55dp converted at construction, which onMeasure forces on every
     * measure pass.
     */
    private int heightPx ;

    private ValueAnimator heightAnimator;

    /**
     * Set by updateFinishStatus and kept after status leaves FINISH; getCurrentFinishStatus
     * returns null outside FINISH.
     */
    private FinishStatus finishStatus;
    private ArrowClickListener arrowClickListener;

    /** 最底部的view,包含所有定位泡泡相关的内容*/
    private View bubbleContainer;
    private int onePx;
    private int eightPx;

    public IcNewMiddleBubbleView(Context context) {
        this(context, (AttributeSet) null);
    }

    public IcNewMiddleBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        heightPx = SizeUtil.dpToPx(55f,getContext());
        initView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The fixed height replaces the parent's height spec, so parent constraints on height are
        // ignored here.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightPx, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initView() {
        // Inflating with attachToRoot false still generates this RelativeLayout's LayoutParams on
        // the root, which lets the cast and addRule calls below work before addView.
        ViewGroup bubbleView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.ic_common_layout_middle_bubble_new, this, false);

        bubbleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole bubble is the arrow's tap target. A tap is forwarded only when a
                // listener is set, status is FINISH and the finished look includes an arrow; for
                // example, STATUS_FINISH_GREEN ignores taps.
                if (arrowClickListener != null && status == Status.STATUS_FINISH && finishStatus != null) {
                    if (finishStatus == FinishStatus.STATUS_FINISH_GREEN_WHITE_ARROW ||
                            finishStatus == FinishStatus.STATUS_FINISH_WHITE_ARROW) {
                        arrowClickListener.onClick();
                    }
                }
            }
        });
        // The container that animateTranslation moves up and down.
        bubbleContainer = bubbleView.findViewById(R.id.bubble_all_container);

        whiteView = bubbleView.findViewById(R.id.common_middle_bubble_style_white_view);
        whiteText = (TextView) bubbleView.findViewById(R.id.common_middle_bubble_style_only_withe_textview);
        whiteArrow = bubbleView.findViewById(R.id.common_middle_bubble_style_only_withe_arrow);
        whiteLoading = (MiddleBubblePointsLoadingView) bubbleView.findViewById(R.id.common_middle_bubble_style_only_withe_loading_container);
        // Only the white dots start here, matching the initial white-only type; startLoading
        // starts the other panels' dots when it picks them.
        whiteLoading.startLoading();

        greenView = bubbleView.findViewById(R.id.common_middle_bubble_style_green_view);
        greenText1 = (TextView) bubbleView.findViewById(R.id.common_middle_bubble_style_only_green_textview1);
        greenText2 = (TextView) bubbleView.findViewById(R.id.common_middle_bubble_style_only_green_textview2);
        greenLoading = (MiddleBubblePointsLoadingView ) bubbleView.findViewById(R.id.common_middle_bubble_style_only_green_loading_container);

        allView = bubbleView.findViewById(R.id.common_middle_bubble_style_all_view);
        greenWhiteLeftBigText = (TextView) bubbleView.findViewById(R.id.common_middle_bubble_style_green_and_withe_left_big);
        greenWhiteLeftSmallText = (TextView) bubbleView.findViewById(R.id.common_middle_bubble_style_green_and_withe_left_small);
        greenWhiteRightText = (TextView) bubbleView.findViewById(R.id.common_middle_bubble_style_green_and_withe_right_textview);
        greenWhiteRightArrow = bubbleView.findViewById(R.id.common_middle_bubble_style_green_and_withe__right_arrow);
        greenWhiteLoading = (MiddleBubblePointsLoadingView ) bubbleView.findViewById(R.id.common_middle_bubble_style_green_and_withe_loading_container);

        // Rules pin the bubble to the bottom centre, so the 7dp upward translation lifts it away
        // from the bottom edge.
        LayoutParams layoutParams = (LayoutParams) bubbleView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        bubbleView.setLayoutParams(layoutParams);
        addView(bubbleView);

        eightPx = SizeUtil.dpToPx(8f);
        onePx = SizeUtil.dpToPx(1f);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
    }

    public void setOnArrowClickListener(ArrowClickListener l) {
        this.arrowClickListener = l;
    }

    public void setMoving() {
        // Swaps the no-address layout back out before the state changes.
        findViewById(R.id.layout_no_address).setVisibility(GONE);

        findViewById(R.id.layout_real).setVisibility(VISIBLE);
        LogUtil.e(TAG, "setMoving");
        // Only a change into MOVING animates, so repeated calls don't restart the lift. From
        // FINISH the bubble rises 7dp; from MOVING nothing happens.
        if (status != Status.STATUS_MOVING) {
            status = Status.STATUS_MOVING;
            animateTranslation(true);
        }
    }

    public void setLoading() {
        findViewById(R.id.layout_no_address).setVisibility(GONE);

        findViewById(R.id.layout_real).setVisibility(VISIBLE);
        LogUtil.e(TAG, "setLoading");
        // NO_ADDRESS falls to default and stays unchanged, so loading cannot start until setMoving
        // takes status out of it.
        switch (status) {
            case STATUS_LOADING:
            case STATUS_MOVING:
            case STATUS_FINISH:
                startLoading();
                break;
            default:
                break;
        }
    }

    private void startLoading() {
        // Repeated calls while already LOADING do nothing, so the running dots are not restarted.
        if (status != Status.STATUS_LOADING) {
            if (status == Status.STATUS_MOVING) {
                // Coming from MOVING, the raised bubble is lowered back to 0.
                animateTranslation(false);
            }
            // The dots are chosen before status becomes LOADING, so the choice follows the old
            // status: the finished look in FINISH, or type in MOVING.
            getTargetLoadingView().startLoading();
            // 根据当前显示的type确定加载状态
            if (type == TYPE_WHITE_ONLY) {
                loadingStatus = LoadingStatus.STATUS_LOADING_WHITE;
            } else if (type == TYPE_GREEN_ONLY) {
                loadingStatus = LoadingStatus.STATUS_LOADING_GREEN;
            } else {
                loadingStatus = LoadingStatus.STATUS_LOADING_GREEN_AND_WHITE;
            }
            status = Status.STATUS_LOADING;
        }
    }

    // 按当前状态选出要显示加载动画的view
    private MiddleBubblePointsLoadingView getTargetLoadingView() {
        // In FINISH the finished look decides: both white looks use the white dots, the green look
        // uses the green dots, and anything else uses the combined dots.
        if (status == Status.STATUS_FINISH) {
            if (finishStatus == FinishStatus.STATUS_FINISH_WHITE ||
                    finishStatus == FinishStatus.STATUS_FINISH_WHITE_ARROW) {
                return whiteLoading;
            } else if (finishStatus == FinishStatus.STATUS_FINISH_GREEN) {
                return greenLoading;
            } else {
                return greenWhiteLoading;
            }
        } else if (status == Status.STATUS_MOVING) {
            if (type == TYPE_WHITE_ONLY) {
                return whiteLoading;
            } else if (type == TYPE_GREEN_ONLY) {
                return greenLoading;
            } else {
                return greenWhiteLoading;
            }
        } else {
            // In LOADING, the recorded loadingStatus picks the dots.
            if (loadingStatus == LoadingStatus.STATUS_LOADING_WHITE) {
                return whiteLoading;
            } else if (loadingStatus == LoadingStatus.STATUS_LOADING_GREEN) {
                return greenLoading;
            } else {
                return greenWhiteLoading;
            }
        }
    }

    public void setShowNoAddress(final String servicePhone) {
        // From NO_ADDRESS only setMoving changes status. setFinish calls still update texts and
        // panels but leave status and finishStatus as they are.
        status = Status.STATUS_NO_ADDRESS;
        findViewById(R.id.layout_no_address).setVisibility(VISIBLE);
        findViewById(R.id.layout_real).setVisibility(GONE);
        findViewById(R.id.layout_no_address).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone number is the one captured by this call; a later call replaces the
                // listener with its own number.
                LoginGate.showCallDialog(getContext().getString(R.string.ic_order_menu_contact_server), servicePhone);
            }
        });
    }

    /**
     * Only this setFinish variant also swaps the no-address layout out for the real one.
     */
    public void setFinishWithPureWhite(String text, boolean hasRedArrow) {
        findViewById(R.id.layout_no_address).setVisibility(GONE);

        findViewById(R.id.layout_real).setVisibility(VISIBLE);
        // hasRedArrow drives both the white arrow and the white text colour, and makes
        // finishStatus WHITE_ARROW or WHITE.
        applyFinish(TYPE_WHITE_ONLY, text, hasRedArrow, null, null, null, null, null, true);
    }

    public void setFinishWithPureGreen(String longText, String shortText) {
        // finishStatus becomes GREEN whatever the arrow flags are; the true flag only affects the
        // hidden white panel.
        applyFinish(TYPE_GREEN_ONLY, null, true, longText, shortText, null, null, null, true);
    }

    public void setFinishWithGreenAndWhite(String longText, String shortText, String rightText, boolean hasRedArrow) {
        // hasRedArrow here only controls the combined panel's right arrow, giving
        // GREEN_WHITE_ARROW or GREEN_WHITE.
        applyFinish(TYPE_GREEN_AND_WHITE, null, true, null, null, longText, shortText, rightText, hasRedArrow);
    }

    private void applyFinish(int finishType, String whiteText, boolean whiteArrowShow, String greenText1, String greenText2, String greenWhiteLeftBigText, String greenWhiteLeftSmallText, String greenWhiteRightText, boolean greenWhiteRightArrowShow) {
        LogUtil.e(TAG, "uniteChangeFinish");

        // Every panel's texts are overwritten on each call, so panels not being shown get the null
        // texts passed in.
        this.whiteText.setText(whiteText);
        // The arrow flag also picks one of two colours for the white text.
        if (whiteArrowShow) {
            whiteArrow.setVisibility(VISIBLE);
            this.whiteText.setTextColor(Color.parseColor("#22C655"));
        } else {
            whiteArrow.setVisibility(GONE);
            this.whiteText.setTextColor(Color.parseColor("#43434A"));
        }
        whiteArrow.setVisibility(whiteArrowShow ? VISIBLE : GONE);

        this.greenText1.setText(greenText1);
        this.greenText2.setText(greenText2);

        this.greenWhiteLeftBigText.setText(greenWhiteLeftBigText);
        this.greenWhiteLeftSmallText.setText(greenWhiteLeftSmallText);
        this.greenWhiteRightText.setText(greenWhiteRightText);
        greenWhiteRightArrow.setVisibility(greenWhiteRightArrowShow ? VISIBLE : GONE);

        // type is set before the status switch, so a later setLoading from MOVING or LOADING picks
        // this panel's dots.
        this.type = finishType;
        switch (finishType) {
            case TYPE_WHITE_ONLY:
                // Only the dots of the panel being shown are reset; the other two panels are
                // hidden with GONE.
                whiteLoading.reset();
                showViews(whiteView);
                hideViews(greenView, allView);
                break;
            case TYPE_GREEN_ONLY:
                greenLoading.reset();
                showViews(greenView);
                hideViews(whiteView, allView);
                break;
            case TYPE_GREEN_AND_WHITE:
                greenWhiteLoading.reset();
                showViews(allView);
                hideViews(whiteView, greenView);
                break;
            default:
                break;
        }

        // LOADING and MOVING both become FINISH, and MOVING also lowers the bubble. FINISH only
        // refreshes finishStatus. NO_ADDRESS changes neither status nor finishStatus.
        switch (status) {
            case STATUS_LOADING:
                LogUtil.e(TAG, "更新到finish");
                status = Status.STATUS_FINISH;
                updateFinishStatus(finishType, whiteText, whiteArrowShow, greenText1, greenText2, greenWhiteLeftBigText, greenWhiteLeftSmallText, greenWhiteRightText, greenWhiteRightArrowShow);
                break;
            case STATUS_MOVING:
                LogUtil.e(TAG, "更新到finish");
                status = Status.STATUS_FINISH;
                updateFinishStatus(finishType, whiteText, whiteArrowShow, greenText1, greenText2, greenWhiteLeftBigText, greenWhiteLeftSmallText, greenWhiteRightText, greenWhiteRightArrowShow);
                animateTranslation(false);
                break;
            case STATUS_FINISH:
                updateFinishStatus(finishType, whiteText, whiteArrowShow, greenText1, greenText2, greenWhiteLeftBigText, greenWhiteLeftSmallText, greenWhiteRightText, greenWhiteRightArrowShow);
                break;
            default:
                break;
        }
    }

    /**
     * Maps the panel type plus the relevant arrow flag to a FinishStatus: white uses
     * whiteArrowShow, green-and-white uses greenWhiteRightArrowShow, and green ignores both. The
     * text arguments are not read.
     */
    private void updateFinishStatus(int finishType, String whiteText, boolean whiteArrowShow, String greenText1, String greenText2, String greenWhiteLeftBigText, String greenWhiteLeftSmallText, String greenWhiteRightText, boolean greenWhiteRightArrowShow) {
        switch (finishType) {
            case TYPE_WHITE_ONLY:
                if (whiteArrowShow) {
                    finishStatus = FinishStatus.STATUS_FINISH_WHITE_ARROW;
                } else {
                    finishStatus = FinishStatus.STATUS_FINISH_WHITE;
                }
                break;
            case TYPE_GREEN_ONLY:
                finishStatus = FinishStatus.STATUS_FINISH_GREEN;
                break;
            case TYPE_GREEN_AND_WHITE:
                if (greenWhiteRightArrowShow) {
                    finishStatus = FinishStatus.STATUS_FINISH_GREEN_WHITE_ARROW;
                } else {
                    finishStatus = FinishStatus.STATUS_FINISH_GREEN_WHITE;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Animates bubbleContainer's translationY over 100ms, from 0 to -7dp when moving and from -7dp
     * back to 0 otherwise. Both ends are fixed values rather than read from the view.
     */
    private void animateTranslation(final boolean isMoving) {

        LogUtil.e(TAG, "开始高度动画" + (isMoving ? "向上的动画" : "向下的动画"));
        ObjectAnimator translationAnimator = null;
        if (isMoving) {
            translationAnimator = ObjectAnimator.ofFloat(bubbleContainer, "translationY", 0, -SizeUtil.dpToPx(7f));
        } else {
            translationAnimator = ObjectAnimator.ofFloat(bubbleContainer, "translationY", -SizeUtil.dpToPx(7f),0);
        }
        translationAnimator.setDuration(100);
        translationAnimator.start();

    }

    private void cancelAnimator() {
        if (heightAnimator != null) {
            heightAnimator.cancel();
            heightAnimator = null;
        }
    }

    public void showViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hideViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * INVISIBLE keeps the views' layout space, whereas hideViews uses GONE, which removes them
     * from layout.
     */
    public void setViewsInvisible(View... views) {
        for (View view : views) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public Status getCurrentStatus() {
        return status;
    }

    public LoadingStatus getCurrentLoadingStatus() {
        // Returns null outside LOADING, because loadingStatus keeps its last value after that
        // state ends.
        return status == Status.STATUS_LOADING ? loadingStatus : null;
    }

    public FinishStatus getCurrentFinishStatus() {
        // Returns null outside FINISH, because finishStatus keeps its last value after that state
        // ends.
        return status == Status.STATUS_FINISH ? finishStatus : null;
    }

    public enum Status {
        STATUS_MOVING("拖动中"), STATUS_LOADING("正在加载"), STATUS_FINISH("完成"), STATUS_NO_ADDRESS("不在服务范围");

        private String title;

        Status(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    public enum LoadingStatus {
        STATUS_LOADING_WHITE, STATUS_LOADING_GREEN, STATUS_LOADING_GREEN_AND_WHITE
    }

    /**
     * The two _ARROW looks are the only ones for which a bubble tap reaches ArrowClickListener.
     */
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
     * Called with no arguments from the bubble's click handler under the tap rule set in initView.
     */
    public interface ArrowClickListener {
        void onClick();
    }
}
