package cn.belvivo.cccx_rent.widget.loopviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A pager whose pages wrap around while boundary looping is on: moving before the first page
 * shows the last, past the last shows the first.
 */
public class LoopViewPager extends ViewPager {
    private boolean boundaryLooping = true;

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The adapter the pages come from. */
    public PagerAdapter getRealAdapter() {
        return getAdapter();
    }

    public void setBoundaryLooping(boolean boundaryLooping) {
        this.boundaryLooping = boundaryLooping;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(wrap(item), smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(wrap(item));
    }

    private int wrap(int item) {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (!boundaryLooping || count == 0) {
            return item;
        }
        return ((item % count) + count) % count;
    }
}
