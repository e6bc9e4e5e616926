/*
 * Starts the emotion banner sequence once the container has been laid out, so that its real height
 * is known. It carries every view, the image choice and the handler that later steps need. Each
 * follow-up callback reaches these fields through its chain of outer references instead of copying
 * them.
 */
package belvivo.sdk.sctx.infowindow2;

import android.os.Handler;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import belvivo.sdk.sctx.widget.NoTouchHorizontalScrollView;
import belvivo.sdk.uximage.UXImageView;

import java.io.File;

final class EmotionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ViewGroup container;
    final UXImageView emotionImage;
    final int weatherType;
    final boolean useFile;
    final File file;
    final ViewGroup textContainer;
    final TextView emotionText;
    final NoTouchHorizontalScrollView scrollView;
    final Handler handler;

    EmotionLayoutListener(ViewGroup container, UXImageView emotionImage, int weatherType, boolean useFile, File file,
                          ViewGroup textContainer, TextView emotionText, NoTouchHorizontalScrollView scrollView, Handler handler) {
        this.container = container;
        this.emotionImage = emotionImage;
        this.weatherType = weatherType;
        this.useFile = useFile;
        this.file = file;
        this.textContainer = textContainer;
        this.emotionText = emotionText;
        this.scrollView = scrollView;
        this.handler = handler;
    }

    @Override
    public void onGlobalLayout() {
        EmotionLayoutListener listener = this;
        ViewGroup container = listener.container;
        // Unregistering first makes the listener run only once. Otherwise each later layout pass,
        // including those caused by the height animation itself, would start another expansion.
        container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        InfoWindowAnimationHelper.animateHeightExpand(container, new ExpandCallback(listener));
    }
}
