/*
 * Lets the host see which link was tapped before the standard link handling runs. On finger-up the
 * tap point is mapped to a character offset in the text. The first URLSpan at that offset is
 * passed to the listener, and returning true consumes the tap.
 */
package com.belvivo.im.imui.view;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link taps in a message: the listener gets the link's address first and the default handling runs
 * only when it returns false.
 */
public class LinkClickMovement extends LinkMovementMethod {

    public interface LinkClickListener {
        boolean onLinkClick(String url);
    }

    private final LinkClickListener listener;

    public LinkClickMovement(LinkClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            // Converts screen coordinates into text-layout coordinates by removing padding and
            // adding the scroll offset.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            if (layout != null) {
                // Picks the line at y, then the character nearest x on that line.
                int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
                URLSpan[] spans = buffer.getSpans(offset, offset, URLSpan.class);
                // Only the first span is offered. If the listener returns false, or there is no
                // span, the event falls through to the default handling.
                if (spans.length > 0 && listener.onLinkClick(spans[0].getURL())) {
                    return true;
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
