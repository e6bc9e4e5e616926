/*
 * Base RecyclerView adapter that shows an optional header view at position 0, then one row per
 * element of a list, and passes row clicks to a listener. When a header is set, getItemViewType,
 * getItemCount and onBindViewHolder all shift by one, so data index equals adapter position minus
 * one. Subclasses supply the item view and a MyBaseViewHolder that fills it, while the header is
 * wrapped in a plain holder. In grid and staggered layouts the header is made to span the full row
 * width.
 */
package belvivo.sdk.ui.photopicker.base;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class MyBaseRecyclerAdapter<T> extends RecyclerView.Adapter {
    /**
     * Created anew in each onCreateViewHolder call, so onBeforeCreateViewHolder can change it just
     * before it is applied to the new view.
     */
    public RecyclerView.LayoutParams itemLayoutParams;
    private OnItemClickListener onItemClickListener;
    private View headerView;
    private int headerViewType = 0;
    /**
     * The two values only need to differ; getItemViewType picks one of them by position.
     */
    private int itemViewType = 1; //第一个是0,第二个是1
    protected Context context;

    public MyBaseRecyclerAdapter(Context mContext, List<T> list) {
        this.dataList = list;
        this.context = mContext;
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.onItemClickListener = mListener;
    }

    /**
     * 在RecyclerView中设置头部
     *
     * @param headerView headerView
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // The header takes position 0, so the list is told that a row was inserted there and every
        // data row moves down one place.
        notifyItemInserted(0);
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        // 这里做一个兼容，使之支持GridLayoutManager
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The lookup reads headerView each time it is asked, so a header set after attaching is
        // still covered; with a span count of 4 the header gets 4 cells and every other row gets
        // 1.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager)
                    .setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            return (headerView != null && position == 0) ?
                                    ((GridLayoutManager) layoutManager).getSpanCount() : 1;
                        }
                    });
        }
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // 如果是瀑布流，则将header单独占一行
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            // Holders are recycled, so non-header rows are set back to false; otherwise a view
            // that once showed the header could keep full width.
            if (headerView != null && holder.getLayoutPosition() == 0) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            } else {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(false);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return (headerView != null && position == 0) ? headerViewType : itemViewType;
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows even if a header is set; 10 items plus a header give 11.
        return dataList != null ? headerView == null ? dataList.size() : dataList.size() + 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemLayoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView
                .LayoutParams.WRAP_CONTENT);
        onBeforeCreateViewHolder();
        RecyclerView.ViewHolder holder;
        // Only the single headerView instance is ever wrapped, so at most one header holder
        // exists.
        if (viewType == headerViewType) {
            headerView.setLayoutParams(itemLayoutParams);
            holder = new MyHeaderViewHolder(headerView);
        } else {
            View view = createItemView(parent);//显示条目
            view.setLayoutParams(itemLayoutParams);
            holder = createViewHolder(view);
        }
        return holder;
    }

    //创建ViewHolder前可设置LayoutParams
    public void onBeforeCreateViewHolder() {
    }

    /**
     * 创建View
     *
     * @param parent
     * @return
     */
    protected abstract View createItemView(ViewGroup parent);

    /**
     * 创建ViewHolder
     *
     * @param itemView
     * @return
     */
    protected abstract MyBaseViewHolder createViewHolder(View itemView);

    protected class MyHeaderViewHolder extends RecyclerView.ViewHolder {
        public MyHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() != headerViewType) {
            if (headerView != null) {
                // Converts the adapter position to a list index: with a header, position 3 binds
                // dataList.get(2) and a click reports 2.
                --position;
            }

            //noinspection unchecked 默认是条目类
            ((MyBaseViewHolder) holder).bindData(dataList.get(position), position);
            final int itemPosition = position;
            // A new listener is set on each bind, so a recycled view reports its current index;
            // the click listener field is read at click time, so it may be set after binding.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, itemPosition);
                    }
                }
            });
        }
    }

    /********************************************************************************************
     * MyBaseViewHolder                                                                     *
     ********************************************************************************************/
    public abstract class MyBaseViewHolder<T> extends RecyclerView.ViewHolder {

        public MyBaseViewHolder(View itemView) {
            super(itemView);
            // Runs inside the super constructor, before the subclass's own field initializers have
            // run.
            initItemView(itemView);
        }

        public abstract void bindData(T data, int position);

        public abstract void initItemView(View itemView);
    }

    /********************************************************************************************
     * 条目点击监听器                                                                                *
     ********************************************************************************************/
    public interface OnItemClickListener {
        /**
         * 条目点击监听器
         *
         * @param v
         * @param position
         */
        public void onItemClick(View v, int position);
    }

    /**
     * Holds the list given to the constructor; getItemCount and onBindViewHolder read it directly
     * on every call.
     */
    protected List<T> dataList;
}
