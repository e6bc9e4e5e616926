package cn.belvivo.cccx_go.pages.mutimedia.preview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows and hides a picture's tags and its no-drop zones: shown views fade to full, hidden ones to
 * nothing (at once, or over {@link #DURATION} ms when animated).
 */
public class GalleyTagLayoutHelper {

    static final long DURATION = 200;

    private final List<View> animating = new ArrayList<>();

    /** zoom: the picture is at its smallest, so its tags show. */
    public void zoomViews(List<View> views, boolean zoom, boolean animated) {
        for (View view : views) {
            fade(view, zoom ? 1f : 0f, animated);
        }
    }

    public void setBottomZonesVisible(View bottomZone, View bottomRightZone, View divider, boolean visible) {
        fade(bottomZone, visible ? 1f : 0f, false);
        fade(bottomRightZone, visible ? 1f : 0f, false);
        fade(divider, visible ? 1f : 0f, false);
    }

    /** Stops the fades under way. */
    public void release() {
        for (View view : animating) {
            view.animate().cancel();
        }
        animating.clear();
    }

    private void fade(final View view, float alpha, boolean animated) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        if (animated) {
            animating.add(view);
            view.animate().alpha(alpha).setDuration(DURATION).withEndAction(() -> animating.remove(view)).start();
        } else {
            view.setAlpha(alpha);
        }
    }
}
