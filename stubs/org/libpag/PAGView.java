// Stand-in for libpag's PAGView (com.tencent.tav:libpag), a renderer whose native library the JVM
// host can't load: it keeps the composition and the play settings the code gives it and tracks
// whether it plays (a play with a repeat count of 1 or more ends at once, as no frame is drawn);
// it draws nothing.
package org.libpag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class PAGView extends TextureView {

    private PAGFile composition;
    private int repeatCount;
    private boolean playing;

    public PAGView(Context context) {
        super(context);
    }

    public PAGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setComposition(PAGFile composition) {
        this.composition = composition;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    /** Scaling matters only to drawing, which the stand-in doesn't do. */
    public void setScaleMode(int scaleMode) {
    }

    public void play() {
        playing = composition != null && repeatCount == 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void freeCache() {
        playing = false;
    }
}
