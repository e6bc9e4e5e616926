// Stand-in for Fresco's animated-drawable module (com.facebook.fresco:animated-drawable), which is
// not served at 2.6.0: the source of an animation's frames.
package com.facebook.fresco.animation.backend;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public interface AnimationBackend {
    /**
     * Loop count meaning "repeat for ever".
     */
    int LOOP_COUNT_INFINITE = 0;

    int getFrameCount();

    int getFrameDurationMs(int frameNumber);

    int getLoopCount();

    /**
     * Draws one frame; false when the frame is not available.
     */
    boolean drawFrame(Drawable parent, Canvas canvas, int frameNumber);
}
