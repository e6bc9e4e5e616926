/*
 * Tracks one gesture at a time. ACTION_DOWN records the start point, the list position and the row
 * under it. ACTION_MOVE becomes a horizontal swipe once the finger passes the touch slop more
 * sideways than vertically, and then shifts the row's front, clamped between zero and the button's
 * width to the left. ACTION_UP or ACTION_CANCEL snaps the row open or shut. The open row and its
 * position are kept between gestures, so a later down on its button area fires the delete.
 * Returning false outside swipes and delete taps leaves taps and scrolling to the list.
 */
package cn.belvivo.aide.pages.addaddress;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * Swipe-to-delete on the address page's list of earlier addresses: a row dragged left slides its
 * front (the row's last child) over the delete button behind it (the row's first child); released
 * past half the button's width it stays open, and a tap on the open button asks the callback to
 * delete that row. One row is open at a time; a touch anywhere else closes it.
 */
public class AddressTouchListener implements View.OnTouchListener {

    public interface ItemTouchCallback {
        void onDeleteClicked(View view, int position, int count);

        void onSwipeStateChanged(boolean opened);
    }

    private final ListView listView;
    private final ItemTouchCallback callback;
    private final int touchSlop;

    private float downX;
    private float downY;
    /**
     * INVALID_POSITION means no row was under the touch.
     */
    private int downPosition = ListView.INVALID_POSITION;
    private View downRow;
    /**
     * Set once a move passes the slop test; cleared on each down and on release.
     */
    private boolean swiping;
    private View openRow;
    /**
     * INVALID_POSITION whenever no row is open.
     */
    private int openPosition = ListView.INVALID_POSITION;

    public AddressTouchListener(ListView listView, ItemTouchCallback callback) {
        this.listView = listView;
        this.callback = callback;
        this.touchSlop = ViewConfiguration.get(listView.getContext()).getScaledTouchSlop();
    }

    public boolean isSwiped() {
        return openRow != null;
    }

    public void closeSwipe() {
        if (openRow != null) {
            // Only the front slides back; the button behind it stays where it is.
            front(openRow).setTranslationX(0);
            openRow = null;
            openPosition = ListView.INVALID_POSITION;
            callback.onSwipeStateChanged(false);
        }
    }

    private static View front(View row) {
        // A row with fewer than two children is its own front and has a delete width of 0, so it
        // never swipes.
        if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1) {
            ViewGroup group = (ViewGroup) row;
            return group.getChildAt(group.getChildCount() - 1);
        }
        return row;
    }

    private static int deleteWidth(View row) {
        if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1) {
            return ((ViewGroup) row).getChildAt(0).getWidth();
        }
        return 0;
    }

    private View rowAt(int position) {
        // Turns an adapter position into a child index; gives null when that row is scrolled off
        // screen.
        int index = position - listView.getFirstVisiblePosition();
        return index >= 0 && index < listView.getChildCount() ? listView.getChildAt(index) : null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                swiping = false;
                downPosition = listView.pointToPosition((int) downX, (int) downY);
                downRow = downPosition == ListView.INVALID_POSITION ? null : rowAt(downPosition);
                // Example: on a 1080-wide open row with a 200-wide button, a down at x 880 or more
                // counts as a tap on the button.
                if (openRow != null && downPosition == openPosition
                        && downX >= openRow.getRight() - deleteWidth(openRow)) {
                    int position = openPosition;
                    View row = openRow;
                    // The row and position are copied first because closeSwipe clears them, and
                    // the row closes before the callback so the callback sees no row open.
                    closeSwipe();
                    callback.onDeleteClicked(row, position, listView.getCount());
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (downRow == null || deleteWidth(downRow) == 0) {
                    return false;
                }
                float dx = event.getX() - downX;
                // The swipe starts only once the sideways move passes the slop and is larger than
                // the vertical move, so vertical drags still scroll the list.
                if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    swiping = true;
                    // Starting to swipe a second row closes the first, so only one stays open.
                    if (openRow != null && openRow != downRow) {
                        closeSwipe();
                    }
                }
                if (swiping) {
                    // Example with a 200-wide button: from closed, dx -120 gives -120; from open,
                    // dx +150 gives -200 + 150 = -50; from closed, dx -300 is clamped to -200.
                    float base = downRow == openRow ? -deleteWidth(downRow) : 0;
                    front(downRow).setTranslationX(Math.max(-deleteWidth(downRow), Math.min(0, base + dx)));
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping && downRow != null) {
                    swiping = false;
                    View front = front(downRow);
                    int width = deleteWidth(downRow);
                    // The row opens past half the width: -120 is below -100, so it snaps to -200,
                    // while -50 shuts.
                    if (front.getTranslationX() < -width / 2f) {
                        front.setTranslationX(-width);
                        boolean wasOpen = openRow != null;
                        openRow = downRow;
                        openPosition = downPosition;
                        // Re-opening the row that was already open sends no second event; any
                        // other open row was closed during the move, so opening this one reports
                        // true.
                        if (!wasOpen) {
                            callback.onSwipeStateChanged(true);
                        }
                    } else if (downRow == openRow) {
                        closeSwipe();
                    } else {
                        front.setTranslationX(0);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
