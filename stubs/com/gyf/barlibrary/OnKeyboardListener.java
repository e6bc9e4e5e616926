// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary), which no registry serves: the keyboard
// listener that keyboardEnable(true) reports to.
package com.gyf.barlibrary;

public interface OnKeyboardListener {
    /**
     * @param isPopup        whether the soft keyboard is shown
     * @param keyboardHeight its height in pixels, 0 when hidden
     */
    void onKeyboardChange(boolean isPopup, int keyboardHeight);
}
