/*
 * Checks the loading-dot animation of UXUIButton by drawing its loading view onto a recording
 * Canvas and finding which drawCircle call used white paint. The test makes the view visible and
 * drains the main looper. It then advances Robolectric's clock by 200 ms twice and expects the lit
 * dot's index to step 0, 1, 2. The helper relies on the dots being drawn in the same order on
 * every draw.
 */
package belvivo.sdk.ui.button;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The green button's loading dots: once shown, the lit dot moves on every 200 ms.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsLoadingViewTest {

    /** The place (0, 1 or 2) of the dot drawn in full white. */
    private static int litDot(View dots) {
        // Single-element arrays let the anonymous Canvas update counters that belong to the
        // enclosing method.
        final int[] drawn = {0};
        // Stays -1 when no circle is drawn white, so the assertion then fails showing -1.
        final int[] lit = {-1};
        dots.draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                // Exact match on opaque white: a tinted or translucent dot is not counted as lit,
                // and if several are white the last one drawn wins.
                if (paint.getColor() == Color.WHITE) {
                    lit[0] = drawn[0];
                }
                drawn[0]++;
            }
        });
        return lit[0];
    }

    @Test
    public void theShownDotsMoveOnEveryFrame() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UXUIButton button = new UXUIButton(activity);
        activity.setContentView(button);
        View dots = button.findViewById(R.id.uxui_pl_loading);
        dots.setVisibility(View.VISIBLE);
        // idle runs the pending main-looper tasks without moving the clock, so this first read
        // sees the starting frame.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, litDot(dots));

        // idleFor moves the clock forward and runs the tasks that fall due within it; one 200 ms
        // step should move the lit dot by exactly one place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, litDot(dots));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(2, litDot(dots));
    }
}
