/*
 * Runs after the container has grown and picks one of two display paths for the emotion text.
 */
package belvivo.sdk.sctx.infowindow2;

import android.view.View;

import belvivo.sdk.basis.tool.utils.SizeUtil;

class ExpandCallback implements InfoWindowAnimationHelper.ExpandListener {
    final EmotionLayoutListener outer;
    ExpandCallback(EmotionLayoutListener outer) {
        this.outer = outer;
    }

    @Override
    public void onExpanded(int fromHeight, final int toHeight) {
        EmotionLayoutListener listener = outer;
        InfoWindowAnimationHelper.animateEmotionImage(listener.emotionImage, true, listener.weatherType,
                listener.useFile, listener.file, null);
        listener.textContainer.setVisibility(View.VISIBLE);
        int emotionTextWidth = listener.emotionText.getMeasuredWidth();
        // 去掉左右
        int scrollviewWidth = listener.scrollView.getMeasuredWidth()- SizeUtil.dpToPx(32);
        // Text wider than the visible strip is scrolled to its end. For example, if 32 dp comes to
        // 64 px, text 500 px wide in a 400 px view gives 400 − 64 = 336 and scrolls 500 − 336 =
        // 164 px. Text that fits stays still for ten seconds instead.
        if (emotionTextWidth > scrollviewWidth) {
            int scrollWidth = emotionTextWidth - scrollviewWidth;
            InfoWindowAnimationHelper.scrollTextHorizontally(listener.scrollView, 0, scrollWidth, new ScrollDoneListener(this, scrollWidth, fromHeight, toHeight));
        } else {
            listener.handler.postDelayed(new HideRunnable(this, fromHeight, toHeight), 10000);
        }
    }
}
