/*
 * Runs an endless back-and-forth auto-scroll of a HorizontalScrollView whose content is wider than
 * its visible area. startScrolling posts forwardTask; scrollForward animates the scroll offset
 * from 0 to the overflow width over 4.5 s, and its end listener posts backwardTask after 1 s.
 * scrollBackward animates back to 0 and posts forwardTask again, so the two tasks alternate
 * through the shared handler until stopScrolling cancels both animators and drops pending tasks.
 * Each animator is built once and reused with fresh end values on later passes.
 */
package cn.belvivo.zy.product.service.infowindow;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;
import android.widget.HorizontalScrollView;

import belvivo.sdk.basis.tool.utils.SizeUtil;

/**
 * @Description: 地图气泡滚动控制器
 */
public class InfoWindowScroller {

    private HorizontalScrollView scrollView;
    private View contentView;
    private Handler handler;
    /**
     * Created lazily on the first forward pass and kept for reuse, so its listeners are attached
     * only once.
     */
    private ValueAnimator forwardAnimator;  // 向左滚动动画
    private ValueAnimator backwardAnimator; // 向右滚动动画

    /**
     * Besides starting each forward pass, this task is the retry used by both directions while the
     * content is still unmeasured.
     */
    private Runnable forwardTask = new Runnable() {
        @Override
        public void run() {
            scrollForward();
        }
    };

    private Runnable backwardTask = new Runnable() {
        @Override
        public void run() {
            scrollBackward();
        }
    };

    public InfoWindowScroller(HorizontalScrollView scrollView, View contentView) {
        this.scrollView = scrollView;
        this.contentView = contentView;
        // The no-argument Handler binds to the Looper of the constructing thread, so all tasks and
        // scrollTo calls run there; construct this on the UI thread.
        this.handler = new Handler();
    }

    /**
     * 向左滚动到内容末尾
     * 利用ValueAnimator实现，onAnimationEnd监听动画结束回调，在 handler中发送反向滚动task
     */
    private void scrollForward() {
        if (scrollView == null || contentView == null) {
            return;
        }

        int contentWidth = contentView.getMeasuredWidth();
        // A measured width of 0 means layout has not measured the content yet, so the pass is
        // retried 1 s later; removing the task first keeps repeated retries from stacking
        // duplicate posts.
        if (contentWidth == 0) {
            // 尚未测量完成，延迟后重试
            if (handler != null) {
                handler.removeCallbacks(forwardTask);
                handler.postDelayed(forwardTask, 1000);
            }
            return;
        }
        // 计算滚动距离：内容总宽度 - ScrollView可见宽度
        // 可见宽度需要减去32dp
        int svWidth = scrollView.getMeasuredWidth() - SizeUtil.dpToPx(32);
        int scrollDistance = contentWidth - svWidth;

        // 如果内容宽度小于等于可见宽度，不需要滚动
        if (contentWidth <= svWidth) {
            return;
        }

        // 初始化或更新动画
        if (forwardAnimator == null) {
            forwardAnimator = ValueAnimator.ofInt(0, scrollDistance);
            forwardAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (scrollView == null) {
                        return;
                    }
                    // The cast holds because the animator was built with ofInt.
                    int value = (int) animation.getAnimatedValue();
                    scrollView.scrollTo(value, 0);
                }
            });
            forwardAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Reverses direction after a 1 s pause at the far end.
                    if (handler != null) {
                        handler.removeCallbacks(backwardTask);
                        handler.postDelayed(backwardTask, 1000);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            forwardAnimator.setDuration(4500); // 向左滚动时长4.5秒
        } else {
            // 更新动画参数
            forwardAnimator.cancel();
            forwardAnimator.setIntValues(0, scrollDistance);
        }

        forwardAnimator.start();
    }

    /**
     * 向右滚动回起点
     * 利用ValueAnimator实现，onAnimationEnd监听动画结束回调，在 handler中发送反向滚动task
     */
    private void scrollBackward() {
        if (scrollView == null || contentView == null) {
            return;
        }

        int contentWidth = contentView.getMeasuredWidth();
        if (contentWidth == 0) {
            if (handler != null) {
                // Unlike a normal end, an unmeasured retry here goes through the forward pass,
                // restarting from offset 0.
                handler.removeCallbacks(forwardTask);
                handler.postDelayed(forwardTask, 1000);
            }
            return;
        }
        int svWidth = scrollView.getMeasuredWidth() - SizeUtil.dpToPx(32);
        int scrollDistance = contentWidth - svWidth;

        if (contentWidth <= svWidth) {
            return;
        }

        // 初始化或更新动画
        if (backwardAnimator == null) {
            // Starts from the same offset where the forward pass ended, so there is no visible
            // jump.
            backwardAnimator = ValueAnimator.ofInt(scrollDistance, 0);
            backwardAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (scrollView == null) {
                        return;
                    }
                    int value = (int) animation.getAnimatedValue();
                    scrollView.scrollTo(value, 0);
                }
            });
            backwardAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (handler != null) {
                        handler.removeCallbacks(forwardTask);
                        handler.postDelayed(forwardTask, 1000);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            backwardAnimator.setDuration(4500); // 向右滚动时长4.5秒
        } else {
            backwardAnimator.cancel();
            backwardAnimator.setIntValues(scrollDistance, 0);
        }

        backwardAnimator.start();
    }

    /**
     * 开始滚动（向左滚动）
     */
    public void startScrolling() {
        // 停止之前的动画
        if (forwardAnimator != null) {
            // Cancelling a running animator also fires its onAnimationEnd, which posts the
            // opposite task; the removeCallbacks calls below must come after the cancels to
            // discard those posts.
            forwardAnimator.cancel();
        }
        if (backwardAnimator != null) {
            backwardAnimator.cancel();
        }
        handler.removeCallbacks(forwardTask);
        handler.removeCallbacks(backwardTask);
        // The first forward pass runs on the handler's next turn rather than synchronously.
        handler.post(forwardTask);
    }

    /**
     * 停止滚动
     */
    public void stopScrolling() {
        if (forwardAnimator != null) {
            forwardAnimator.cancel();
        }
        if (backwardAnimator != null) {
            backwardAnimator.cancel();
        }
        // Done after the cancels for the same reason as in startScrolling: cancel-triggered end
        // callbacks would otherwise restart the cycle.
        handler.removeCallbacks(forwardTask);
        handler.removeCallbacks(backwardTask);
    }
}
