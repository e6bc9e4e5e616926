package cn.belvivo.cccx_rent.utils;

import android.app.Activity;

import cn.belvivo.complaint.ui.KeyboardHeightObserver;

/**
 * Tells a rental page when the soft keyboard opens or closes (through the window's visible height,
 * as {@link KeyboardHeightObserver} measures it).
 */
public final class KeyboardUtil {
    private KeyboardUtil() {
    }

    public static void observe(Activity activity, final KeyboardListener listener) {
        KeyboardHeightObserver.attach(activity, new KeyboardHeightObserver.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                listener.onKeyboardShow(keyboardHeight);
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                listener.onKeyboardHide(keyboardHeight);
            }
        });
    }

    public interface KeyboardListener {
        void onKeyboardShow(int height);

        void onKeyboardHide(int height);
    }
}
