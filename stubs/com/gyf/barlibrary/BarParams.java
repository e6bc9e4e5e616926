// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary), which no registry serves: the settings an
// ImmersionBar builder collects before init() applies them.
package com.gyf.barlibrary;

import android.graphics.Color;

public class BarParams {
    public int statusBarColor = Color.TRANSPARENT;
    public boolean darkFont;
    /**
     * Content stays below the status bar (fitsSystemWindows) instead of drawing under it.
     */
    public boolean fits;
    /**
     * Colour resource of the status bar when fits is set; 0 keeps statusBarColor.
     */
    public int statusBarColorContentView;
    public boolean keyboardEnable;
    public OnKeyboardListener onKeyboardListener;
}
