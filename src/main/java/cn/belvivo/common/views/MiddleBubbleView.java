package cn.belvivo.common.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger2;

import cn.belvivo.common.R;

/**
 * 中间气泡
 *
 */

public class MiddleBubbleView extends RelativeLayout {

    public static int styleTypeDefault = 0;
    public static int styleTypeWhite = 1;

    private TextView topText;
    private View bottomContainer;
    private View shakeContainer;
    private View bigBg;
    private View smallBg;
    private TextView whiteText;
    private TextView currentText;
    private int styleType;

    private Scroller scroller;
    private Handler handler;

    /**
     * The shake plus the background pulse make up one loading cycle; minDisplayTime is their sum,
     * 800 ms.
     */
    private static long shakeDuration = 200;    //抖动时间
    private static long loadingDuration = 600;   //loading时间
    public long minDisplayTime = shakeDuration + loadingDuration; //loading最少显示时间

    private String message; //需要显示的文字
    private long loadingStartTime;  //开始loading的时间

    private static int shakeDistance = 5;   //抖动的距离
    private static long fadeDuration = 200; //文字显示隐藏时间

    private AnimatorSet exitAnimator;//结束动画

    private AnimatorSet textAnimator;

    private AnimatorSet loadingAnimator;

    private boolean shakeEnabled = true;  //是否开启抖动（默认开启）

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

    private Status status = Status.STATUS_MOVING;

    public MiddleBubbleView(Context context) {
        this(context, null);
    }


    public MiddleBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        ViewGroup view = (ViewGroup) layoutInflater.inflate(R.layout.common_layout_midlle_normal, this, false);

        topText = view.findViewById(R.id.common_middle_top_tv);
        whiteText = view.findViewById(R.id.common_middle_top_tv_style_white);
        bottomContainer = view.findViewById(R.id.common_middle_bottom_container);
        shakeContainer = view.findViewById(R.id.common_middle_top_shake_container);
        bigBg = view.findViewById(R.id.common_middle_big_bg);
        smallBg = view.findViewById(R.id.common_middle_small_bg);

        // The pivots are set in dp to the centre of each background circle, so scaling grows from
        // the middle and not from a corner.
        smallBg.setPivotX(SizeUtil.dpToPx(7, getContext()));
        smallBg.setPivotY(SizeUtil.dpToPx(7, getContext()));
        bigBg.setPivotX(SizeUtil.dpToPx(9, getContext()));
        bigBg.setPivotY(SizeUtil.dpToPx(9, getContext()));
        currentText = topText;

        // The inflated root is bottom-aligned and centred horizontally inside this view.
        LayoutParams mLayoutParams = (LayoutParams) view.getLayoutParams();
        mLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        mLayoutParams.addRule(CENTER_HORIZONTAL);
        view.setLayoutParams(mLayoutParams);

        scroller = new Scroller(getContext());

        // The handler is tied to the main looper so the delayed finish runs on the UI thread;
        // setStatus clears it every time.
        handler = new Handler(Looper.getMainLooper());

        addView(view);
    }


    /**
     * Fades the current text in while it slides up by shakeDistance dp to its resting place, over
     * fadeDuration.
     */
    private void showText() {
        currentText.setText(message);
        showViews(currentText);
        currentText.setTranslationY(SizeUtil.dpToPx(shakeDistance, getContext()));
        textAnimator = new AnimatorSet();

        ValueAnimator translationAnimator = new ValueAnimator();
        translationAnimator.setIntValues(SizeUtil.dpToPx(shakeDistance, getContext()), 0);
        translationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentText.setTranslationY((int) animation.getAnimatedValue());
            }
        });
        translationAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                currentText.setTranslationY(0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // On cancel the end state is forced, so the text never stays halfway.
                onAnimationEnd(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        ValueAnimator moveAnimator = new ValueAnimator();
        moveAnimator.setFloatValues(0, 1);
        moveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentText.setAlpha((float) animation.getAnimatedValue());
            }
        });
        moveAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showViews(currentText);
                currentText.setAlpha(1f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                onAnimationEnd(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        textAnimator.playTogether(translationAnimator, moveAnimator);
        textAnimator.setDuration(fadeDuration);
        textAnimator.start();
    }

    private void startShakeAnimation() {
        hideViews(currentText);
        // Uptime, the clock the handler's delays run on. finishStatus measures against the same
        // clock.
        loadingStartTime = SystemClock.uptimeMillis();
        ValueAnimator shakeAnimator = new ValueAnimator();
        // Moves the shake container down 5 dp and back through its top margin, which causes a
        // relayout on each frame.
        shakeAnimator.setFloatValues(0, SizeUtil.dpToPx(5, getContext()), 0);
        shakeAnimator.setDuration(shakeDuration);
        shakeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                LayoutParams layoutParams = (LayoutParams) shakeContainer.getLayoutParams();
                layoutParams.topMargin = (int) (float) animation.getAnimatedValue();
                shakeContainer.setLayoutParams(layoutParams);
            }
        });
        shakeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                LayoutParams layoutParams = (LayoutParams) shakeContainer.getLayoutParams();
                layoutParams.topMargin = 0;
                shakeContainer.setLayoutParams(layoutParams);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                onAnimationEnd(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        ValueAnimator smallBgAnimator = new ValueAnimator();
        ValueAnimator bigBgAnimator = new ValueAnimator();
        // The pulses repeat forever, so loadingAnimator keeps running until stopAnimations ends
        // it.
        smallBgAnimator.setRepeatMode(ValueAnimator.RESTART);
        smallBgAnimator.setRepeatCount(ValueAnimator.INFINITE);
        smallBgAnimator.setFloatValues(1, 1.2f, 1);
        smallBgAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                smallBg.setScaleX((float) animation.getAnimatedValue());
                smallBg.setScaleY((float) animation.getAnimatedValue());
            }
        });
        smallBgAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                smallBg.setScaleX(1);
                smallBg.setScaleY(1);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                onAnimationEnd(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        bigBgAnimator.setRepeatMode(ValueAnimator.RESTART);
        bigBgAnimator.setRepeatCount(ValueAnimator.INFINITE);
        bigBgAnimator.setFloatValues(1, 0.7f, 1);
        bigBgAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                bigBg.setScaleX((float) animation.getAnimatedValue());
                bigBg.setScaleY((float) animation.getAnimatedValue());
            }
        });
        bigBgAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                bigBg.setScaleX(1);
                bigBg.setScaleY(1);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                onAnimationEnd(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        AnimatorSet bgAnimatorSet = new AnimatorSet();

        bgAnimatorSet.playTogether(smallBgAnimator, bigBgAnimator);
        bgAnimatorSet.setDuration(loadingDuration);

        loadingAnimator = new AnimatorSet();
        // The shake runs first, then the endless background pulse.
        loadingAnimator.playSequentially(shakeAnimator, bgAnimatorSet);

        loadingAnimator.start();
    }


    /**
     * Ends running enter and loading animations at their final values. If text is visible, it
     * fades out and slides up; otherwise any exit animation still running is cancelled.
     */
    private void stopAnimations() {
        if (textAnimator != null && textAnimator.isRunning()) {
            textAnimator.end();
        }

        if (loadingAnimator != null && loadingAnimator.isRunning()) {
            loadingAnimator.end();
        }

        if (currentText.getVisibility() == VISIBLE) {
            // An exit already running is left alone, so repeated calls do not restart it.
            if (exitAnimator != null && exitAnimator.isRunning()) return;
            currentText.setTranslationY(0);
            exitAnimator = new AnimatorSet();

            ValueAnimator animator = new ValueAnimator();
            // This distance is in raw pixels, while the enter animation uses dp.
            animator.setIntValues(0, -shakeDistance);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    currentText.setTranslationY((int) animation.getAnimatedValue());
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    currentText.setTranslationY(0);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    onAnimationEnd(animation);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            ValueAnimator moveUpAnimator = new ValueAnimator();
            moveUpAnimator.setFloatValues(1, 0);
            moveUpAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    currentText.setAlpha((float) animation.getAnimatedValue());
                }
            });
            moveUpAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    hideViews(currentText);
                    currentText.setAlpha(1f);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    onAnimationEnd(animation);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            exitAnimator.playTogether(animator, moveUpAnimator);
            exitAnimator.setDuration(fadeDuration);
            exitAnimator.start();
        } else {
            if (exitAnimator != null) {
                exitAnimator.cancel();
            }
        }

    }

    @Override
    public void computeScroll() {
        super.computeScroll();

    }

    public Status getCurrentViewStatus() {
        return status;
    }

    public void hideViews(View... views) {
        for (View view : views) {
            view.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is fixed at 55dp whatever the parent offers.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(SizeUtil.dpToPx(55, getContext()), MeasureSpec.EXACTLY));
    }

    public void showViews(View... views) {
        for (View view : views) {
            view.setVisibility(VISIBLE);
        }
    }


    /**
     * Pending delayed finishes are dropped first, so the latest status always wins. The message is
     * stored even when the transition does nothing.
     */
    /** Back to the moving state, as while the map is dragged. */
    public void resetStatus() {
        setStatus(Status.STATUS_MOVING, null);
    }

    public void setStatus(Status status, String message) {
        Logger2.log("MiddleBubbleView", status.getTitle() + ":" + message);
        handler.removeCallbacksAndMessages(null);
        this.message = message;
        switch (status) {
            case STATUS_MOVING:
                enterMoving();
                break;
            case STATUS_LOADING:
                enterLoading();
                break;
            case STATUS_FINISH:
                finishStatus();
                break;
            default:
                break;
        }
    }

    private void finishStatus() {
        switch (this.status) {
            case STATUS_LOADING:
                // Loading is kept on screen for at least minDisplayTime. For example, after 300 ms
                // the finish is posted 500 ms later.
                if (loadingStartTime != 0) {
                    long loadingTime = SystemClock.uptimeMillis() - loadingStartTime;
                    if (loadingTime < minDisplayTime) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MiddleBubbleView.this.status = Status.STATUS_FINISH;
                                hideViews(currentText);
                                stopAnimations();
                                showText();
                            }
                        }, minDisplayTime - loadingTime);
                        // The status stays LOADING until the posted runnable runs; a new setStatus
                        // call cancels it.
                        break;
                    }
                }
                status = Status.STATUS_FINISH;
                hideViews(currentText);
                stopAnimations();
                showText();
                break;
            case STATUS_MOVING:
                status = Status.STATUS_FINISH;
                stopAnimations();
                showText();
                break;
            // A repeated finish replays the text with the new message.
            case STATUS_FINISH:
                hideViews(currentText);
                stopAnimations();
                showText();
                break;
            default:
                break;
        }
    }

    private void enterLoading() {
        // A LOADING request while already loading is ignored.
        switch (this.status) {
            case STATUS_MOVING:
                status = Status.STATUS_LOADING;
                hideViews(currentText);
                stopAnimations();
                startShakeAnimation();
                break;
            case STATUS_FINISH:
                this.status = Status.STATUS_LOADING;
                showViews(currentText);
                stopAnimations();
                startShakeAnimation();
                break;
            default:
                break;
        }
    }

    private void enterMoving() {
        // MOVING while already MOVING does nothing.
        switch (this.status) {
            case STATUS_LOADING:
                status = Status.STATUS_MOVING;
                hideViews(currentText);
                stopAnimations();
                break;
            case STATUS_FINISH:
                this.status = Status.STATUS_MOVING;
                showViews(currentText);
                stopAnimations();
                break;
            default:
                break;
        }
    }


    /**
     * Values other than the two style constants change nothing.
     */
    public void setStyleType(int styleType) {

        this.styleType = styleType;

        if (styleType == styleTypeDefault) {
            showViews(topText);
            hideViews(whiteText);
            this.currentText = topText;
        } else if (styleType == styleTypeWhite) {
            showViews(whiteText);
            hideViews(topText);
            this.currentText = whiteText;
        }
    }

    @Deprecated
    public void setShakeEnable(boolean shakeEnabled) {
    }
}
