/*
 * Builds a HomeTabView with three tabs inside a bare host activity, taps the second tab and lets
 * the main looper run. It then finds where the strip paints its indicator by drawing the strip
 * onto a canvas that records positions. The test passes when the first bitmap drawn starts inside
 * the tapped tab's left and right bounds.
 */
package cn.belvivo.common.travel.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.belvivo.R;
import cn.belvivo.common.travel.widget.home.travelinput.HomeTabView;

import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.tap;

/**
 * The home's tab strip draws its indicator under the tab the user taps.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomIndicatorTabLayoutTest {

    @Test
    public void indicatorFollowsTheTappedTab() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HomeTabView tabs = new HomeTabView(host);
        host.setContentView(tabs);
        tabs.setTabs(new String[]{"现在", "预约", "接机"});
        // Idling lets layout run, so the tab views have real positions before one is tapped and
        // measured.
        idle(100);
        CustomIndicatorTabLayout strip = tabs.findViewById(R.id.tab_layout);
        TabLayout.TabView booking = strip.getTabAt(1).view;

        tap(booking);
        // The 500 ms gives the strip time to move its indicator before the position is read.
        idle(500);

        float x = indicatorLeft(strip);
        assertTrue("indicator at " + x + ", tab from " + booking.getLeft() + " to " + booking.getRight(),
                x >= booking.getLeft() && x < booking.getRight());
    }

    /** Where the strip draws its indicator picture, read from a canvas that follows its moves. */
    private static float indicatorLeft(View strip) {
        // A one-element array lets the anonymous canvas write the result. The value -1 means
        // nothing has been drawn yet; if the strip draws no bitmap it stays -1 and fails the range
        // check.
        float[] drawnAt = {-1};
        Canvas canvas = new Canvas(Bitmap.createBitmap(strip.getWidth(), strip.getHeight(), Bitmap.Config.ARGB_8888)) {
            private float moved;

            @Override
            public void translate(float dx, float dy) {
                // Horizontal translations are summed so offsets applied by parents add up to an x
                // in the strip's own frame.
                moved += dx;
                super.translate(dx, dy);
            }

            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                // Only the first bitmap is recorded. For example, a translate of 120 followed by
                // drawBitmap at left 8 records 128.
                if (drawnAt[0] < 0) {
                    drawnAt[0] = moved + left;
                }
                super.drawBitmap(bitmap, left, top, paint);
            }
        };
        strip.draw(canvas);
        return drawnAt[0];
    }
}
