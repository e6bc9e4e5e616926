/*
 * Places the loading view at 400 by 300 pixels in an activity, switches it to its error state and
 * draws the whole screen onto a recording canvas. It then checks that the reload message was among
 * the strings drawn.
 */
package cn.belvivo.cccx_go.widgets;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.belvivo.cccx_go.R;

import static org.junit.Assert.assertTrue;

/**
 * The loading view, shown on its own without a background, draws its reload message when loading failed.
 */
@RunWith(RobolectricTestRunner.class)
public class GoPointsLoadingViewTest {

    @Test
    public void aFailedLoadShowsTheReloadMessage() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout screen = new FrameLayout(activity);
        GoPointsLoadingView loading = new GoPointsLoadingView(activity);
        screen.addView(loading, new FrameLayout.LayoutParams(400, 300));
        activity.setContentView(screen);
        // The error state is set before the pending layout is flushed, so the draw below renders
        // that state.
        loading.showError();
        Robolectric.flushForegroundThreadScheduler();

        List<String> texts = new ArrayList<>();
        screen.draw(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)) {
            // Only this String overload of drawText is recorded; text drawn through any other
            // canvas call never reaches the list.
            @Override
            public void drawText(@NonNull String text, float x, float y, @NonNull Paint paint) {
                texts.add(text);
                super.drawText(text, x, y, paint);
            }
        });

        assertTrue(texts.contains(activity.getString(R.string.sdk_pay_ui_loading_failed_click_to_reload)));
    }
}
