/*
 * Wraps another adapter and appends a single load-more row after its rows, delegating every other
 * position's view type, holder creation and binding to the inner adapter. Binding that extra row
 * is the trigger: each bind calls the listener's onLoadMore, so the row coming into view starts
 * the next load. The row uses either the stored view (a UXUILoadBottom by default) or a view
 * inflated from a layout id. It is stretched across all columns in grid and staggered grid
 * layouts.
 */
package belvivo.sdk.ui.loading;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class UXUILoadmoreAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This must differ from every view type the inner adapter returns, or those rows would be
     * given the load-more holder.
     */
    public static final int TYPE_LOAD_MORE = Integer.MAX_VALUE - 2;

    private RecyclerView.Adapter innerAdapter;

    private LoadMoreListener loadMoreListener;

    private View loadMoreView;

    private int loadMoreLayoutId;

    private boolean loadMoreEnabled = true;

    public UXUILoadmoreAdapter(Context context, RecyclerView.Adapter adapter) {
        this.innerAdapter = adapter;
        this.loadMoreView = new UXUILoadBottom(context);
    }

    private boolean hasLoadMoreView() {
        return loadMoreView != null || loadMoreLayoutId != 0;
    }

    private boolean isLoadMorePosition(int position) {
        // Every position at or past the inner count counts as the load-more row. When loading is
        // disabled, getItemCount leaves that position out entirely.
        return hasLoadMoreView() && position >= innerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return isLoadMorePosition(position) ? TYPE_LOAD_MORE : innerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_LOAD_MORE) {
            if (loadMoreView != null) {
                // Each holder created for this type wraps the same loadMoreView instance.
                holder = new UXUIBaseAdapter.BaseHolder(loadMoreView, parent.getContext());
            } else {
                // Because the constructor always sets a view, this layout id path runs only after
                // setLoadMoreView(null).
                View view = LayoutInflater.from(parent.getContext()).inflate(loadMoreLayoutId, parent, false);
                holder = new UXUIBaseAdapter.BaseHolder(view, parent.getContext());
            }
        } else {
            holder = innerAdapter.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isLoadMorePosition(position)) {
            if (loadMoreListener != null) {
                // This runs on every bind of the row, not once, so the listener is called again
                // whenever the row is rebound.
                loadMoreListener.onLoadMore();
            }
        } else {
            innerAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        // For grids, the load-more row takes the whole span count, for example 3 of 3. Other rows
        // keep the previous lookup's size, or 1 when there was none.
        GridSpanHelper.apply(innerAdapter, recyclerView, new GridSpanHelper.SpanSizeCallback() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position) {
                return isLoadMorePosition(position) ? gridLayoutManager.getSpanCount() : oldLookup != null ? oldLookup.getSpanSize(position) : 1;
            }
        });

    }


    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        innerAdapter.onViewAttachedToWindow(holder);
        // Grid spans do not apply to staggered grids, so the row is marked full span through its
        // layout params instead.
        if (isLoadMorePosition(holder.getLayoutPosition())) {
            setFullSpan2(holder);
        }
    }

    private void setFullSpan2(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null &&
                lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p =
                    (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }

    @Override
    public int getItemCount() {
        // For example, an inner adapter with 10 rows gives 11 when loading is enabled and a view
        // or layout exists.
        int additionalCount = loadMoreEnabled && hasLoadMoreView() ? 1 : 0;
        return innerAdapter.getItemCount() + additionalCount;
    }

    public UXUILoadmoreAdapter setLoadMoreListener(LoadMoreListener loadMoreListener) {
        // A null listener is ignored, so once set, the listener cannot be cleared through this
        // method.
        if (loadMoreListener != null) {
            this.loadMoreListener = loadMoreListener;
        }
        return this;
    }

    public UXUILoadmoreAdapter setLoadMoreView(View loadMoreView) {
        // These setters do not notify the RecyclerView, so the change shows once the row is next
        // created or bound.
        this.loadMoreView = loadMoreView;
        return this;
    }

    public UXUILoadmoreAdapter setLoadMoreLayoutId(int loadMoreLayoutId) {
        this.loadMoreLayoutId = loadMoreLayoutId;
        return this;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        // Only a change adds or takes away the load-more row, and the RecyclerView is told at once.
        boolean changed = this.loadMoreEnabled != loadMoreEnabled && hasLoadMoreView();
        this.loadMoreEnabled = loadMoreEnabled;
        if (changed) {
            if (loadMoreEnabled) {
                // The load-more row always sits at index innerAdapter.getItemCount(), for example
                // 10 when the inner adapter has 10 rows.
                notifyItemInserted(innerAdapter.getItemCount());
            } else {
                notifyItemRemoved(innerAdapter.getItemCount());
            }
        }
    }

    public View getLoadMoreView() {
        return loadMoreView;
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }
}
