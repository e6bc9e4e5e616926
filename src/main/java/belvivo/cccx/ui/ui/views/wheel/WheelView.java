package belvivo.cccx.ui.ui.views.wheel;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling wheel of an adapter's items (the platform's number picker showing the items' texts); the current
 * item is its index.
 */
public class WheelView extends NumberPicker {

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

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
                for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                    listener.onChanged(WheelView.this, oldVal, newVal);
                }
            }
        });
    }

    private WheelViewAdapter adapter;
    private int shownCount = -1;

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        showItems();
    }

    /** The adapter's items as they are now (an adapter's list may be filled after it is set). */
    private void showItems() {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        String[] texts = new String[Math.max(count, 1)];
        texts[0] = "";
        for (int i = 0; i < count; i++) {
            Object text = adapter.getItemText(i);
            texts[i] = text == null ? "" : String.valueOf(text);
        }
        // The range shrinks before the texts change and grows after, as the picker checks them against each other.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
        if (adapter != null && adapter.getTextSize() > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTextSize(adapter.getTextSize());
        }
        shownCount = count;
    }

    /** Index of the current item; one out of range (e.g. -1, not found) picks the nearest. */
    public void setCurrentItem(int index) {
        if (adapter != null && adapter.getItemsCount() != shownCount) {
            showItems();
        }
        setValue(Math.max(getMinValue(), Math.min(getMaxValue(), index)));
    }

    public int getCurrentItem() {
        return getValue();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (adapter != null && adapter.getItemsCount() != shownCount) {
            showItems();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }
}
