/*
 * Infers when the soft keyboard shows or hides from changes in the window's visible display
 * height. A global layout listener on the decor view compares each measured height with the last
 * one. When the height shrinks or grows by more than 200 px, it reports the difference to the
 * listener. attach builds an observer and sets its listener in one call.
 */
package cn.belvivo.complaint.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardHeightObserver {

    /**
     * last measured visible display height, 0 before the first layout pass
     */
    int previousHeight;

    private KeyboardListener listener;
    private  View rootView;

    public KeyboardHeightObserver(final Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override public void onGlobalLayout() {
                    Rect rect = new Rect();
                    rootView.getWindowVisibleDisplayFrame(rect);
                    int displayHeight = rect.height();
                    System.out.println("" + displayHeight);
                    // The first layout only records a baseline and fires no callback.
                    if (previousHeight == 0) {
                        previousHeight = displayHeight;
                    } else if (previousHeight == displayHeight) {
                        /*no operation when height didn't changed*/
                    } else if (previousHeight - displayHeight > 200) {
                        // Keyboard shown
                        if (listener != null) {
                            listener.onKeyboardShown(previousHeight - displayHeight);
                        }
                        previousHeight = displayHeight;
                    } else if (displayHeight - previousHeight > 200) {
                        // keyboard hidden
                        if (listener != null) {
                            listener.onKeyboardHidden(displayHeight - previousHeight);
                        }
                        previousHeight = displayHeight;
                    }
                }
            });
    }

    /**
     * The listener is set after the layout listener is registered; any layout before then updates
     * previousHeight without firing a callback.
     */
    public static void attach(Activity activity, KeyboardListener listener) {
        new KeyboardHeightObserver(activity).setListener(listener);
    }

    private void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public interface KeyboardListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden(int keyboardHeight);
    }
}
