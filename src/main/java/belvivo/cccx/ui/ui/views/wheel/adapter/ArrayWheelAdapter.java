package belvivo.cccx.ui.ui.views.wheel.adapter;

import android.content.Context;
import android.graphics.Color;

import java.util.List;

/**
 * The items of a wheel: a list shown as text, in one colour.
 */
public class ArrayWheelAdapter<T> {

    private final List<T> items;
    private int textColor = Color.BLACK;

    public ArrayWheelAdapter(Context context, List<T> items) {
        this.items = items;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    /** The text of the item, null outside the list. */
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        T item = items.get(index);
        return item == null ? null : item.toString();
    }
}
