/*
 * A confirm button that inflates its layout into itself and immediately starts an endless
 * attention cycle. The cycle is: the icon wiggles by rotation, then the whole button pulses in
 * scale, then a shadow slides across by a view animation, and one second after the slide ends the
 * cycle restarts. Each stage starts the next one from its end callback, and the shared Handler
 * holds the one-second restart. startAnimationCycle first calls stopAnimations, so a new cycle
 * replaces any running one.
 */
package cn.belvivo.customer.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belvivo.vip.R;

public class CallCarAnimButton extends FrameLayout {
    private Context context;
    private View buttonView;
    private ImageView shadowView, iconView;
    /**
     * Created on the thread that builds the view. It only carries the delayed restart, so clearing
     * all its callbacks cancels that restart.
     */
    private Handler handler = new Handler();
    /**
     * Kept so a new stage, or stopAnimations, can cancel the previous animator.
     */
    private ValueAnimator rotateAnimator, scaleAnimator;

    public CallCarAnimButton(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CallCarAnimButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    // 图标来回旋转：8度、-8度、5度、-5度，最后回到0度
    private void startRotateAnimation(final AnimationFinishListener listener) {
        //  先取消动画
        if(null != rotateAnimator){
            rotateAnimator.cancel();
        }

        // Keyframes 0, 8, -8, 5, -5 and 0 degrees are spread over 700 ms, roughly 140 ms per step,
        // and the wiggle ends upright.
        rotateAnimator = ValueAnimator.ofFloat(0f, 8f, -8f, 5f, -5f, 0f);
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                iconView.setRotation(value);
            }
        });
        rotateAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator valueAnimator) {

            }

            @Override
            public void onAnimationEnd(Animator valueAnimator) {
                // The next stage starts only from here, when the rotation finishes.
                if (null != listener) {
                    listener.onFinish();
                }
            }

            @Override
            public void onAnimationCancel(Animator valueAnimator) {

            }

            @Override
            public void onAnimationRepeat(Animator valueAnimator) {

            }
        });
        rotateAnimator.setDuration(700);
        rotateAnimator.start();
    }

    // 先放大到1.05倍，再缩小到0.96倍，最后恢复
    private void startScaleAnimation(final AnimationFinishListener listener) {
        //  先取消动画
        if(null != scaleAnimator){
            scaleAnimator.cancel();
        }

        // Keyframes 1.0, 1.05, 0.96 and 1.0 over 600 ms, about 200 ms per segment, applied equally
        // to X and Y of the whole button.
        scaleAnimator = ValueAnimator.ofFloat(1.0f, 1.05f, 0.96f, 1.0f);
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                buttonView.setScaleX((Float) animation.getAnimatedValue());
                buttonView.setScaleY((Float) animation.getAnimatedValue());
            }
        });
        scaleAnimator.setInterpolator(new BezierInterpolator(0.42f, 0, 1f, 1f));
        scaleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator valueAnimator) {

            }

            @Override
            public void onAnimationEnd(Animator valueAnimator) {
                if (null != listener) {
                    listener.onFinish();
                }
            }

            @Override
            public void onAnimationCancel(Animator valueAnimator) {

            }

            @Override
            public void onAnimationRepeat(Animator valueAnimator) {

            }
        });
        scaleAnimator.setDuration(600);
        scaleAnimator.start();
    }

    // 阴影平移动画，结束1秒后重新开始动画循环
    private void startTranslateAnimation() {
        // The slide is a view Animation loaded from resources, so it moves only how the shadow is
        // drawn. Its distance and duration live in that resource.
        Animation translateAnimation = AnimationUtils.loadAnimation(context, R.anim.customer_translate_anim_call);
        translateAnimation.setInterpolator(new BezierInterpolator(0.42f, 0, 1f, 1f));
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The shadow is visible only while it slides.
                shadowView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                shadowView.setVisibility(GONE);

                // 1. 清除未执行的回调
                handler.removeCallbacksAndMessages(null);
                // 2. 延迟1秒重新开始动画循环
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The restart goes through startAnimationCycle, which resets every stage
                        // before rotating again.
                        startAnimationCycle();
                    }
                }, 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        shadowView.startAnimation(translateAnimation);
    }

    // 启动动画
    public void startAnimationCycle() {
        // Resets all stages and the pending restart, so a call during a running cycle starts over
        // instead of running two chains.
        stopAnimations();

        // 1. 开始第一个动画：旋转 ,然后回调动画完成
        startRotateAnimation(new AnimationFinishListener() {
            @Override
            public void onFinish() {
                //2.第二个动画：缩放，完成后回调
                startScaleAnimation(new AnimationFinishListener() {
                    @Override
                    public void onFinish() {
                        //第三个动画：平移
                        startTranslateAnimation();

                    }
                });
            }
        });
    }

    //进行初始化
    public void init(Context context) {
        this.context = context;
        //加载
        buttonView = LayoutInflater.from(context).inflate(R.layout.customer_confirm_button_layout, this, false);
        //赋值为成员变量
        shadowView = buttonView.findViewById(R.id.iv_shadow);
        iconView = buttonView.findViewById(R.id.iv_confirm_icon);
        //添加到父亲视图
        addView(buttonView);
        //启动动画循环
        startAnimationCycle();

    }

    //销毁动画
    public void stopAnimations() {
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        if (null != shadowView) {
            if (null != shadowView.getAnimation()) {
                // The listener is detached before clearing, so its end callback cannot queue
                // another restart.
                shadowView.getAnimation().setAnimationListener(null);
                shadowView.setVisibility(GONE);
            }
            shadowView.clearAnimation();
        }
        if (null != shadowView) {
            shadowView.clearAnimation();
        }
        if (null != rotateAnimator) {
            // Cancelling an Animator also reports onAnimationEnd, so the listeners are removed
            // first to stop the cancel from starting the next stage.
            rotateAnimator.removeAllListeners();
            rotateAnimator.cancel();
        }
        if (null != scaleAnimator) {
            scaleAnimator.removeAllListeners();
            scaleAnimator.cancel();
        }
    }

    /**
     * Links the stages: each animator calls this from onAnimationEnd to start the following stage.
     */
    public interface AnimationFinishListener {
        void onFinish();
    }
}
