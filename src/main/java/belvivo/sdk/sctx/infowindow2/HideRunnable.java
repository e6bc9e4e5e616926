/*
 * Posted for ten seconds after expansion when the text fits. It hides the text row, then plays the
 * image hide animation, whose end triggers the height shrink using the two heights stored here.
 */
package belvivo.sdk.sctx.infowindow2;

import android.view.View;

class HideRunnable implements Runnable {
    final ExpandCallback outer;
    final int fromHeight;
    final int toHeight;

    HideRunnable(ExpandCallback outer, int fromHeight, int toHeight) {
        this.outer = outer;
        this.fromHeight = fromHeight;
        this.toHeight = toHeight;
    }

    @Override
    public void run() {
        EmotionLayoutListener listener = outer.outer;
        listener.textContainer.setVisibility(View.INVISIBLE);
        InfoWindowAnimationHelper.animateEmotionImage(listener.emotionImage, false, listener.weatherType, listener.useFile, listener.file,
                new HeightFinishListener(this));
    }
}
