package cn.belvivo.vip.time;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items for the time picker: the user scrolls it, the listener hears each item
 * passing the centre while scrolling and the item it stops on.
 */
public class WheelView extends NumberPicker {

    public interface WheelSelectListener {
        /** The item at the centre while the wheel is scrolling. */
        void selecting(int position, String text);

        /** The item the wheel stopped on (or was set to). */
        void endSelect(int position, String text);
    }

    private final List<String> items = new ArrayList<>();
    private WheelSelectListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (listener != null) {
                    listener.selecting(newVal, getSelectedText());
                }
            }
        });
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && listener != null && !items.isEmpty()) {
                    listener.endSelect(getValue(), getSelectedText());
                }
            }
        });
    }

    public void setOnSelectListener(WheelSelectListener listener) {
        this.listener = listener;
    }

    /** Shows the items, keeping the selected position when it still exists. */
    public void setData(ArrayList<String> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        // The displayed values must be cleared before the range shrinks below their count.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, items.size() - 1));
        if (!items.isEmpty()) {
            setDisplayedValues(items.toArray(new String[0]));
        }
    }

    public void updateData(ArrayList<String> data) {
        setData(data);
    }

    /** Selects the item at index (no listener call). */
    public void setDefault(int index) {
        if (index >= 0 && index < items.size()) {
            setValue(index);
            if (listener != null) {
                listener.endSelect(index, getSelectedText());
            }
        }
    }

    /** The items shown, in wheel order. */
    public List<String> getData() {
        return items;
    }

    public String getSelectedText() {
        int index = getValue();
        return index >= 0 && index < items.size() ? items.get(index) : "";
    }
}
