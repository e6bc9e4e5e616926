/*
 * Measures the content view before showing it, computes an offset on each axis from the anchor's
 * screen position and the chosen locations, and shows a focusable PopupWindow at that absolute
 * point. The setters only record choices; showAt reads them and creates a new window on each call.
 */
package cn.belvivo.cccx_go.view.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Shows a view in a popup placed against an anchor: above, below, centred on or aligned with its
 * edges, vertically and horizontally.
 */
public class PopupWindowBuilder {

    private final View contentView;
    /**
     * Defaults: below the anchor, with left edges aligned.
     */
    private PopupWIndowLocation.VerticalLocation verticalLocation = PopupWIndowLocation.VerticalLocation.BELOW;
    private PopupWIndowLocation.HorizontalLocation horizontalLocation = PopupWIndowLocation.HorizontalLocation.ALIGN_LEFT;
    private boolean outsideTouchable = true;

    private PopupWindowBuilder(Context context, View contentView) {
        this.contentView = contentView;
    }

    public static PopupWindowBuilder create(Context context, View contentView) {
        return new PopupWindowBuilder(context, contentView);
    }

    public PopupWindowBuilder setVerticalLocation(PopupWIndowLocation.VerticalLocation location) {
        this.verticalLocation = location;
        return this;
    }

    public PopupWindowBuilder setHorizontalLocation(PopupWIndowLocation.HorizontalLocation location) {
        this.horizontalLocation = location;
        return this;
    }

    public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    /** Shows the popup against the anchor and returns it. */
    public PopupWindow showAt(View anchor) {
        // Focusable, so the popup takes key and touch input while it is shown.
        PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(outsideTouchable);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // An UNSPECIFIED measure gives the content's natural size, which is needed because a
        // WRAP_CONTENT window has no size before it is shown.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        int[] at = new int[2];
        anchor.getLocationOnScreen(at);
        // NO_GRAVITY makes x and y the window's top-left corner in screen pixels: with the anchor
        // at (100, 400) sized 200x50 and content 120x80, CENTER and BELOW give x = 100 + 40 = 140
        // and y = 400 + 50 = 450.
        window.showAtLocation(anchor, Gravity.NO_GRAVITY, at[0] + xOffset(anchor.getWidth(), width),
                at[1] + yOffset(anchor.getHeight(), height));
        return window;
    }

    private int xOffset(int anchorWidth, int width) {
        switch (horizontalLocation) {
            case CENTER:
                // Integer division: an odd difference of 81 gives 40, leaving the extra pixel on
                // the right.
                return (anchorWidth - width) / 2;
            case LEFT:
                return -width;
            case RIGHT:
                return anchorWidth;
            case ALIGN_RIGHT:
                return anchorWidth - width;
            default:
                // Any other value, including the default ALIGN_LEFT, lines up the left edges.
                return 0;
        }
    }

    private int yOffset(int anchorHeight, int height) {
        switch (verticalLocation) {
            case CENTER:
                return (anchorHeight - height) / 2;
            case ABOVE:
                return -height;
            case BELOW:
                return anchorHeight;
            case ALIGN_BOTTOM:
                return anchorHeight - height;
            default:
                return 0;
        }
    }
}
