/*
 * A RelativeLayout that adds its own title bar and shows it only after its scrollable content has
 * moved past a threshold. The constructor reads the title and the threshold, then setupTitleBar()
 * posts work that inflates the bar, hides it and searches the children depth-first for a
 * TitleBarScrollView or RecyclerView. That view's scroll offset is then passed to
 * updateTitleVisibility(), either through onScroll() or through a RecyclerView scroll listener.
 */
package cn.belvivo.common.views.scrolltitle;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.common.R;
import cn.belvivo.common.utils.DensityUtil;

public class ScrollTitleBarLayout extends RelativeLayout implements TitleBarScrollView.OnScrollListener {
    private View titleBarView;
    private String title;
    /**
     * Value is in pixels, taken from the scrollHeight attribute, with 50dp as the fallback when
     * the attribute is unset.
     */
    private float scrollThreshold;
    private int scrolledY = 0;

    public ScrollTitleBarLayout(Context context) {
        this(context, null);
    }

    public ScrollTitleBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollTitleBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ScrollTitleBarLayout);
        title = ta.getString(R.styleable.ScrollTitleBarLayout_title);
        scrollThreshold = ta.getDimension(R.styleable.ScrollTitleBarLayout_scrollHeight, DensityUtil.dpToPx(50));
        ta.recycle();
        setupTitleBar(context);
    }

    private void setupTitleBar(final Context context) {
        // Posted so it runs after construction, once the XML children have been added. A search
        // made inside the constructor would find no scrollable child.
        post(new Runnable() {
            @Override
            public void run() {
                LayoutParams titlePar = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(52));
                titleBarView = LayoutInflater.from(context).inflate(R.layout.common_layout_title_bar, null);
                TextView titleView = titleBarView.findViewById(R.id.common_tv_title);
                titleView.setText(title);
                // Added last, so it draws above the earlier children. With no layout rules it sits
                // at the top left, 52dp high.
                addView(titleBarView, titlePar);
                titleBarView.setVisibility(GONE);
                Object scrollView = findScrollableView(ScrollTitleBarLayout.this);
                // If neither kind of view is found, no listener is set and the bar stays hidden.
                if (scrollView instanceof TitleBarScrollView) {
                    ((TitleBarScrollView) scrollView).setOnScrollListener(ScrollTitleBarLayout.this);
                } else if (scrollView instanceof RecyclerView) {
                    ((RecyclerView) scrollView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            // RecyclerView only reports deltas, so the offset is read back from
                            // it here, which also stays right when the adapter data changes.
                            scrolledY = recyclerView.computeVerticalScrollOffset();
                            updateTitleVisibility(scrolledY);

                        }
                    });
                }
            }
        });
    }

    /**
     * The threshold is inclusive: with a 100px threshold, an offset of 100 shows the bar and 99
     * hides it.
     */
    private void updateTitleVisibility(int scrolledY) {
        if (scrolledY >= scrollThreshold) {
            titleBarView.setVisibility(VISIBLE);
        } else {
            titleBarView.setVisibility(GONE);
        }
    }

    /**
     * Searches depth-first in child order and returns the first match without looking inside it,
     * or null when nothing matches.
     */
    public Object findScrollableView(ViewGroup parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            if (view instanceof TitleBarScrollView) {
                return view;
            } else if (view instanceof RecyclerView) {
                return view;
            } else if (view instanceof ViewGroup) {
                View recyclerView = (View) findScrollableView((ViewGroup) view);
                if (recyclerView != null) {
                    return recyclerView;
                }
            }
        }
        return null;
    }

    /**
     * Receives the scroll position reported by the TitleBarScrollView that the search found.
     */
    @Override
    public void onScroll(int scrollY) {
        updateTitleVisibility(scrollY);
    }
}
