/*
 * Checks that the text view sizes its side drawables from its own width and height attributes
 * rather than from the drawables' intrinsic sizes. The left drawable comes from XML attributes and
 * must get 20x12. The right one is set from code with an intrinsic 48x48 and must be resized to
 * 30x16.
 */
package cn.belvivo.cccx_go.view;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.belvivo.cccx_go.R;

import static org.junit.Assert.assertEquals;

/**
 * The text view shows its side drawables at the sizes its attributes give, whether set in XML or from code.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawableReSizeTextViewTest {

    @Test
    public void drawablesTakeTheConfiguredSizes() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The attribute set stands in for an XML declaration: a left drawable plus width and
        // height attributes for the left and right sides.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.drawableLeft, "@drawable/aw_bg_rain_small")
                .addAttribute(R.attr.lDrawableWidth, "20px")
                .addAttribute(R.attr.lDrawableHeight, "12px")
                .addAttribute(R.attr.rDrawableWidth, "30px")
                .addAttribute(R.attr.rDrawableHeight, "16px")
                .build();
        DrawableReSizeTextView view = new DrawableReSizeTextView(activity, attrs);
        // Index 0 of getCompoundDrawables is the left drawable, whose bounds take the configured
        // 20x12 pixels.
        assertEquals(new Rect(0, 0, 20, 12), view.getCompoundDrawables()[0].getBounds());

        GradientDrawable arrow = new GradientDrawable();
        arrow.setSize(48, 48);
        // With intrinsic bounds this drawable would be 48x48, so 30x16 at index 2 (right) shows
        // that the view's right attributes override them.
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
        assertEquals(new Rect(0, 0, 30, 16), view.getCompoundDrawables()[2].getBounds());
    }
}
