package belvivo.cccx.ui.ui.views.wheel.adapter;

import android.content.Context;

import java.util.List;

/**
 * The items of a wheel: a list shown as text.
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private final List<T> items;

    public ArrayWheelAdapter(Context context, List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    /** No size of its own: the wheel's. */
    @Override
    public int getTextSize() {
        return 0;
    }

    /** The text of the item, null outside the list. */
    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        T item = items.get(index);
        return item == null ? null : item.toString();
    }
}
