package belvivo.cccx.ui.ui.views.wheel.adapter;

import android.graphics.Color;

import belvivo.cccx.ui.ui.views.wheel.WheelViewAdapter;

/**
 * A wheel's items shown as text in one colour; the subclass gives the items.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    private int textColor = Color.BLACK;

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }
}
