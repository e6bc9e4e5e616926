/*
 * Builds a white vertical column of four text lines (time, start, end, seat count) in code, and
 * never needs to be attached to a window. createShareImage measures and lays it out at a fixed 500
 * by 400 pixels, draws it onto a bitmap and compresses that to a file. A route must be set with
 * one of the show methods before the image is made, since the lines start empty. Driver and
 * passenger routes both go through showRoute.
 */
package cn.belvivo.rideshare.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvivo.rideshare.match.entity.driver.Route;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The picture of a route shared to the mini program: its time, start and end, drawn off screen
 * into a JPEG named mini_share_img_&lt;name&gt; in the cache directory (ShareController clears them).
 */
public class ShareToMiniProgramWidget extends LinearLayout {

    /** The mini program's share picture is 5:4. */
    private static final int IMAGE_WIDTH = 500;
    private static final int IMAGE_HEIGHT = 400;

    private final TextView timeView;
    private final TextView startView;
    private final TextView endView;
    private final TextView seatView;

    public ShareToMiniProgramWidget(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // Padding is one twentieth of the width: 500 / 20 = 25 px on every side.
        int padding = IMAGE_WIDTH / 20;
        setPadding(padding, padding, padding, padding);
        timeView = addLine(22, Color.BLACK);
        startView = addLine(20, Color.rgb(0x2E, 0x7D, 0x32));
        endView = addLine(20, Color.rgb(0xC6, 0x28, 0x28));
        seatView = addLine(18, Color.DKGRAY);
    }

    private TextView addLine(int textSizePx, int color) {
        TextView view = new TextView(getContext());
        // Sizes are raw pixels rather than sp, so the text keeps the same proportion to the
        // fixed-size bitmap whatever the screen density.
        view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textSizePx);
        view.setTextColor(color);
        // Bottom padding of half the text size spaces the lines, e.g. 11 px under the 22 px time
        // line.
        view.setPadding(0, 0, 0, textSizePx / 2);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void showDriverRoute(Route route) {
        showRoute(route);
    }

    public void showPassengerRoute(cn.belvivo.rideshare.match.entity.passenger.Route route) {
        showRoute(route);
    }

    private void showRoute(Route route) {
        timeView.setText(route.getStartTimeRangeStr());
        startView.setText(route.getStartAddress());
        endView.setText(route.getEndAddress());
        seatView.setText(String.valueOf(route.getSeatCapacity()));
    }

    /**
     * Lays the widget out at the share size and writes it; null when the file can't be written.
     */
    public File createShareImage(String name) {
        // EXACTLY specs force the share size whatever the content. layout must follow measure
        // before draw, or the children would have no positions.
        measure(View.MeasureSpec.makeMeasureSpec(IMAGE_WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(IMAGE_HEIGHT, View.MeasureSpec.EXACTLY));
        layout(0, 0, IMAGE_WIDTH, IMAGE_HEIGHT);
        Bitmap bitmap = Bitmap.createBitmap(IMAGE_WIDTH, IMAGE_HEIGHT, Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        File file = new File(getContext().getCacheDir(), "mini_share_img_" + name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (Exception e) {
            return null;
        } finally {
            // Runs after the write whether it succeeded or not, freeing the bitmap's pixels; a
            // returned file has already been written by then.
            bitmap.recycle();
        }
    }
}
