/*
 * Drives the emotion banner in the info window. showEmotionInfo skips repeats for the same order
 * and status, sets the text and waits for layout; then these static helpers run as a chain of
 * callbacks. The container grows by 32 dp and the image pops in. The text then either scrolls
 * forward and back, or stays for ten seconds, before the image hides and the container shrinks.
 * The only shared state is the lazily created preferences store holding the last order number and
 * status.
 */
package belvivo.sdk.sctx.infowindow2;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.sctx.R;
import belvivo.sdk.sctx.widget.NoTouchHorizontalScrollView;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import java.io.File;

public class InfoWindowAnimationHelper {
    /**
     * Created on the first showEmotionInfo call and reused afterwards. It remembers which order
     * and status last played, so the sequence runs once per pair.
     */
    private static SharedPreferences preferences;

    public interface FinishListener {
        void onFinish();
    }

    public interface ExpandListener {
        void onExpanded(int fromHeight, int toHeight);
    }

    /**
     * Plays the show or hide animation on the emotion image. Showing loads the local file only
     * when isLocalImg is true and the file is non-null. Otherwise it loads a drawable: weatherType
     * 1 picks the rain image, and any other value picks the snow one.
     */
    static void animateEmotionImage(final UXImageView mEmotionImg, final boolean show, int weatherType, boolean isLocalImg,
                                    File pictureFile, final FinishListener listener) {
        Animation anim;
        if (show) {
            int id = weatherType == 1 ? R.drawable.sdk_sctx_map_emoji_pop_trip_rain : R.drawable.sdk_sctx_map_emoji_pop_trip_snow;
            mEmotionImg.setVisibility(View.VISIBLE);
            if(isLocalImg && pictureFile != null){
                ImageLoader.from(mEmotionImg)
                        .autoPlay(true)
                        .loadFile(pictureFile)
                        .show();
            }else {
                ImageLoader.from(mEmotionImg)
                        .autoPlay(true)
                        .loadResource(id)
                        .show();
            }
            anim = AnimationUtils.loadAnimation(CommonUtil.getContext(), R.anim.sdk_sctx_anim_motion_img_show);
            // Lets the show animation run briefly past its end state before settling.
            anim.setInterpolator(new OvershootInterpolator(1.5f));
        } else {
            anim = AnimationUtils.loadAnimation(CommonUtil.getContext(), R.anim.sdk_sctx_anim_motion_img_hide);
        }
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The callback runs before the image is set INVISIBLE. The image is hidden only at
                // the end of a hide animation, never after a show.
                if (listener != null) listener.onFinish();
                if (!show) {
                    mEmotionImg.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mEmotionImg.startAnimation(anim);
    }

    /**
     * Moves the scroll offset from fromX to toX over 4.5 seconds, calling scrollTo on each frame.
     * The listener fires from onAnimationEnd, which Animator also calls after a cancel.
     */
    static void scrollTextHorizontally(NoTouchHorizontalScrollView scrollContainer, int fromX, int toX, final FinishListener listener) {
        ValueAnimator animator = ValueAnimator.ofInt(fromX, toX);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int scrollToX = (int) valueAnimator.getAnimatedValue();
                scrollContainer.scrollTo(scrollToX, 0);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                if(listener != null) listener.onFinish();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }
        });
        animator.setDuration(4500);
        animator.start();
    }

    /**
     * Callers pass (fromHeight, toHeight), so the container animates from the expanded height down
     * to the original one over 300 ms. The cast requires the container to sit in a RelativeLayout.
     */
    static void animateViewHeight(final int targetHeight, final int startHeight, final ViewGroup container) {
        ValueAnimator animator = new ValueAnimator();
        animator.setFloatValues(startHeight, targetHeight);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float currentHeight = (float) valueAnimator.getAnimatedValue();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
                layoutParams.height = (int) currentHeight;
                container.setLayoutParams(layoutParams);
            }
        });
        animator.start();
    }

    /**
     * Entry point. Returns without animating when the stored order number is non-empty, equals
     * orderNo, and the stored status equals orderStatus. Otherwise it records the pair, sets the
     * text and waits for the next layout pass.
     */
    public static void showEmotionInfo(final Handler handler,
                                       final ViewGroup container,
                                       final ViewGroup emotionTextContainer,
                                       final UXImageView emotionImage,
                                       String emotionText,
                                       int orderStatus,
                                       int weatherType,
                                       String orderNo,
                                       boolean isLocalImg,
                                       File pictureFile) {

        // 为了每个订单的情感化内容只展示一次，这里加了个订单状态-订单号过滤
        if (preferences == null) {
            preferences = CommonUtil.getContext().getSharedPreferences("SP_InfoWindowAnimationHelper", Context.MODE_PRIVATE);
        }
        int lastStatus = preferences.getInt("KEY_ORDER_STATUS", -1);
        String lastOrderNo = preferences.getString("KEY_ORDER_NO", null);
        // Example: order A with status 2 plays once and is stored, so a repeat of A with 2 returns
        // here, while A with 3 plays again. An empty orderNo never matches, because only non-empty
        // numbers are stored.
        if (!TextUtils.isEmpty(lastOrderNo) && lastOrderNo.equals(orderNo) && orderStatus == lastStatus) return;
        preferences.edit().putInt("KEY_ORDER_STATUS", orderStatus).apply();
        // The status is always updated, but the order number only when it is present, so an empty
        // orderNo leaves the previous number in place.
        if (!TextUtils.isEmpty(orderNo)) preferences.edit().putString("KEY_ORDER_NO", orderNo).apply();
        Logger2.log("CallCarInfoWindow", "做情感化动效");
        final NoTouchHorizontalScrollView scrollContainer = (NoTouchHorizontalScrollView) emotionTextContainer.findViewById(R.id.sdk_sctx_arrived_info_emotion_text_scrollview);
        final TextView emotionTextView = (TextView) emotionTextContainer.findViewById(R.id.sdk_sctx_arrived_info_emotion_text);
        emotionTextView.setText(emotionText);
        // Waiting for a layout pass lets the new text be measured before the container height and
        // the text width are read.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new EmotionLayoutListener(container, emotionImage, weatherType,
                isLocalImg, pictureFile, emotionTextContainer, emotionTextView, scrollContainer, handler));
    }

    /**
     * Grows the container by 32 dp over 300 ms, starting from its laid-out height, then reports
     * both heights so the shrink can restore them. For example, 200 px growing by 64 px reports
     * (200, 264).
     */
    static void animateHeightExpand(final ViewGroup container, final ExpandListener listener) {
        ValueAnimator animator = new ValueAnimator();
        final int startHeight = container.getHeight();
        final int endHeight = container.getHeight() + SizeUtil.dpToPx(32);
        animator.setFloatValues(startHeight, endHeight);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float textContainerCurrentHeight = (float) valueAnimator.getAnimatedValue();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
                layoutParams.height = (int) textContainerCurrentHeight;
                container.setLayoutParams(layoutParams);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) listener.onExpanded(startHeight, endHeight);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });
        animator.start();
    }
}
