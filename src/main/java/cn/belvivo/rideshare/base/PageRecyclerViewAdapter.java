package cn.belvivo.rideshare.base;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A ride-share list that loads page by page: when the list is scrolled to its last row and the
 * PageLoadListener can load more, it asks for the next page once; the page's arrival
 * (loadMoreComplete) or failure (loadMoreFailed) lets the next scroll ask again. Rows that take
 * their own taps report them to the adapter's OnItemClickListener.
 */
public abstract class PageRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> data = new ArrayList<>();
    /** The same context, inflater and list under the names the older list adapters read them by. */
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> dataList = data;
    protected List<T> mDataList = data;
    private PageLoadListener pageLoadListener;
    private OnItemClickListener onItemClickListener;
    private boolean loadingMore;
    private RecyclerView.OnScrollListener scrollListener;

    public PageRecyclerViewAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mInflater = inflater;
    }

    public void setPageLoadListener(PageLoadListener pageLoadListener) {
        this.pageLoadListener = pageLoadListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public List<T> getDataList() {
        return data;
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        if (list != null) {
            data.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void loadMoreComplete() {
        loadingMore = false;
        notifyDataSetChanged();
    }

    public void loadMoreFailed() {
        loadingMore = false;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                if (dy <= 0 || loadingMore || pageLoadListener == null || !(view.getLayoutManager() instanceof LinearLayoutManager)) {
                    return;
                }
                int last = ((LinearLayoutManager) view.getLayoutManager()).findLastVisibleItemPosition();
                if (last >= getItemCount() - 1 && pageLoadListener.canLoadMore()) {
                    loadingMore = true;
                    pageLoadListener.onLoadMore();
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(scrollListener);
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (onItemClickListener == null) {
            return;
        }
        if (holder instanceof ClickableViewHolder) {
            ((ClickableViewHolder) holder).setOnItemClickListener(onItemClickListener);
        } else if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).setOnItemClickListener(onItemClickListener);
        }
    }

    /** Asked for the next page when the list reaches its end. */
    public interface PageLoadListener {
        boolean canLoadMore();

        void onLoadMore();
    }
}
