package cn.belvivo.rideshare.widget.indexlib.Indexbar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.belvivo.rideshare.widget.indexlib.suspension.SuspensionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The side index of an indexed list: the titles of the list's groups (each item's suspension tag,
 * in list order, once each), drawn top to bottom; touching a title scrolls the list so that the
 * title's first item is on top.
 */
public class IndexBar extends View {
    private final List<String> indexes = new ArrayList<>();
    private final List<Integer> firstPositions = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean indexEnabled;
    private LinearLayoutManager layoutManager;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public IndexBar setIndexEnabled(boolean enabled) {
        this.indexEnabled = enabled;
        return this;
    }

    public IndexBar setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /** Takes the titles of the list's items: each new tag is an index, at its first item. */
    public IndexBar setData(List<? extends SuspensionItem> data) {
        indexes.clear();
        firstPositions.clear();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                String tag = data.get(i).getSuspensionTag();
                if (tag != null && !indexes.contains(tag)) {
                    indexes.add(tag);
                    firstPositions.add(i);
                }
            }
        }
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!indexEnabled || indexes.isEmpty()) {
            return;
        }
        float step = (float) getHeight() / indexes.size();
        for (int i = 0; i < indexes.size(); i++) {
            canvas.drawText(indexes.get(i), getWidth() / 2f, step * i + step / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!indexEnabled || indexes.isEmpty() || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        int index = (int) (event.getY() / getHeight() * indexes.size());
        index = Math.max(0, Math.min(indexes.size() - 1, index));
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(firstPositions.get(index), 0);
        }
        return true;
    }
}
