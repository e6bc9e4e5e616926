/*
 * Runs when the text has scrolled back to its start on the long-text path. It hides the text row,
 * then the image, and passes the height reset to the image's end callback.
 */
package belvivo.sdk.sctx.infowindow2;

import android.view.View;

class HideFinishListener implements InfoWindowAnimationHelper.FinishListener {
    final ScrollBackRunnable outer;
    HideFinishListener(ScrollBackRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void onFinish() {
        EmotionLayoutListener listener = outer.outer.outer.outer;
        listener.textContainer.setVisibility(View.INVISIBLE);
        InfoWindowAnimationHelper.animateEmotionImage(listener.emotionImage, false, listener.weatherType, listener.useFile, listener.file,
                new HeightResetListener(this));
    }
}
