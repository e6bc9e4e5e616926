package belvivo.cccx.ui.ui.views.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import belvivo.cccx.ui.ui.views.wheel.adapter.ArrayWheelAdapter;

/**
 * A wheel of text items: the current item in the middle, two of its neighbours above and below; a
 * vertical drag turns it an item for each row's height moved, and its listeners hear the change.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayWheelAdapter viewAdapter;
    private int currentItem;
    private float touchStartY;
    private int touchStartItem;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
    }

    public void setViewAdapter(ArrayWheelAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        if (currentItem >= itemsCount()) {
            currentItem = Math.max(0, itemsCount() - 1);
        }
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Makes the item current (an index outside the items is ignored); the listeners hear a change. */
    public void setCurrentItem(int index) {
        if (index < 0 || index >= itemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        invalidate();
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, currentItem);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private int itemHeight() {
        int height = getHeight() > 0 ? getHeight() : getSuggestedMinimumHeight();
        return Math.max(1, height / VISIBLE_ITEMS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rowHeight = (int) (paint.getFontSpacing() * 2);
        int height = Math.max(getSuggestedMinimumHeight(), rowHeight * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewAdapter == null) {
            return;
        }
        int rowHeight = itemHeight();
        int middle = VISIBLE_ITEMS / 2;
        for (int row = 0; row < VISIBLE_ITEMS; row++) {
            CharSequence text = viewAdapter.getItemText(currentItem - middle + row);
            if (text == null) {
                continue;
            }
            paint.setColor(viewAdapter.getTextColor());
            paint.setAlpha(row == middle ? 255 : 100);
            float baseline = rowHeight * row + rowHeight / 2f - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text.toString(), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = event.getY();
                touchStartItem = currentItem;
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int moved = Math.round((touchStartY - event.getY()) / itemHeight());
                setCurrentItem(Math.max(0, Math.min(itemsCount() - 1, touchStartItem + moved)));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
