/*
 * Lays out a RecyclerView as an optional header at position 0, the data rows, and an optional
 * footer after the last data row. Subclasses create and bind only data rows through
 * createDataViewHolder and bindDataViewHolder, which receive indexes already shifted past the
 * header. Header and footer get view types -10001 and -10002 and holders wrapping the stored
 * views, and the grid span lookup and staggered full-span rule use the same position arithmetic as
 * getItemViewType. The footer view is inflated once and reused across showFooter and hideFooter,
 * and an attach listener can follow rows entering and leaving the window.
 */
package cn.belvivo.cccx_go.base.common;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public abstract class BaseHeaderFooterAdapter<T> extends RecyclerView.Adapter implements FooterControl {

    protected Context context;
    protected ArrayList<T> dataList;

    /**
     * A null list becomes an empty one so getDataCount never sees null; a non-null list is kept by
     * reference, so rows the caller adds appear once the adapter is notified.
     */
    public BaseHeaderFooterAdapter(Context context, ArrayList<T> dataList) {
        this.context = context;
        this.dataList = dataList;
        if (dataList == null) {
            this.dataList = new ArrayList<>();
        }
    }

    /**
     * This context inflates the footer, so it must be set before the first showFooter.
     */
    public void setContext(Context context) {
        this.context = context;
    }


    public interface ItemClickListener<T> {
        void onItemClick(View view, T itemData, int position);
    }
    /**
     * Receives adapter positions as rows are attached to and detached from the window.
     */
    public interface ItemAttachListener {
        void onItemAttached(int adapterPosition);
        void onItemDetached(int adapterPosition);
    }

    protected ItemClickListener itemClickListener;
    protected ItemAttachListener attachListener;

    public View getHeaderView() {
        return headerView;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    protected View headerView;
    protected View footerView;
    private View cachedFooterView;
    private String footerTip;
    private int footerTipSize;

    /**
     * Only the first header sends notices: an insert at 0 and a change over all rows, since every
     * later position shifts by one. Replacing an existing header swaps the field without any
     * notice.
     */
    public void setHeaderView(View headerView) {
        if (this.headerView == null) {
            this.headerView = headerView;
            notifyItemInserted(0);
            notifyItemRangeChanged(0, getItemCount());
        } else {
            this.headerView = headerView;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            //头部Item
            return -10001;
        } else {
            // Removes the header offset: with a header, position 4 is data index 3; the footer is
            // the row whose index equals the data count.
            int finalPosition = headerView != null ? position - 1 : position;

            if (footerView != null && finalPosition == getDataCount()) {
                //底部Item
                return -10002;
            } else {
                return getDataViewType(finalPosition);
            }
        }
    }

    protected int getDataViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == -10001) {
            return new MyHeaderFooterViewHolder(headerView);
        } else if (viewType == -10002) {
            return new MyHeaderFooterViewHolder(footerView);
        } else {
            return createDataViewHolder(parent, viewType);
        }
    }

    protected abstract RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Header and footer rows need no binding, since their holders already wrap the finished
        // views.
        if (viewType != -10001 && viewType != -10002) {
            //正常Item
            int finalPosition = toDataPosition(position);
            // TODO: 响应点击事件时，最好用 holder.getAdapterPosition，或获取最新的 position
            bindDataViewHolder(holder, finalPosition);
        }
    }

    protected abstract void bindDataViewHolder(RecyclerView.ViewHolder holder, int finalPosition);

    @Override
    public void showFooter() {
        if (footerView == null) {
            if (cachedFooterView == null) {
                cachedFooterView = createFooterView();
            }
            footerView = cachedFooterView;
            // With a header and 3 items the footer goes at position 4; with a header and no data
            // it goes at 1, which getItemCount also counts.
            int finalPosition = getDataCount();
            if (headerView != null) {
                finalPosition += 1;
            }
            // With no header and no data getItemCount stays 0, so no row is announced.
            if (finalPosition != 0) {
                notifyItemInserted(finalPosition);
                notifyItemRangeChanged(finalPosition, 1);
            }
        }
    }

    @NotNull
    private View createFooterView() {
        final RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        View footerView = LayoutInflater.from(context).inflate(R.layout.go_normal_footer, null, false);

        if (!TextUtils.isEmpty(footerTip) && footerTipSize != 0) {
            TextView footerTipText = (TextView) footerView.findViewById(R.id.go_normal_footer_tv_tip);
            footerTipText.setText(footerTip);
            footerTipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, footerTipSize);
        }

        footerView.setLayoutParams(layoutParams);
        return footerView;
    }

    /**
     * Stores the tip for footers built later and rewrites the text of the footer now shown; both a
     * non-empty tip and a non-zero dip size are needed.
     */
    public void setFooterTip(String footerTip, int footerTipSize) {
        this.footerTip = footerTip;
        this.footerTipSize = footerTipSize;
        if (footerView != null && !TextUtils.isEmpty(this.footerTip) && this.footerTipSize != 0) {
            TextView footerTipText = (TextView) footerView.findViewById(R.id.go_normal_footer_tv_tip);
            footerTipText.setText(this.footerTip);
            footerTipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.footerTipSize);
        }
    }

    @Override
    public void hideFooter() {
        if (footerView != null) {
            footerView = null;
            // Same position arithmetic as showFooter, computed after the footer is cleared.
            int finalPosition = getDataCount();
            if (headerView != null) {
                finalPosition += 1;
            }
            if (finalPosition != 0) {
                notifyItemRemoved(finalPosition);
                notifyItemRangeChanged(finalPosition, 1);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Header, 3 items and footer give 5; the footer is counted only when a header or some data
        // exists, so an empty list without header shows nothing.
        int count = getDataCount();
        if (headerView != null) {
            count += 1;
        }
        if (count != 0 && footerView != null) {
            count += 1;
        }
        return count;
    }

    public int getDataCount() {
        return dataList.size();
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {

            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Header and footer take the whole row, e.g. 2 of 2 columns, and each data
                    // cell takes one span; the lookup reads the current fields, so later header
                    // and footer changes apply.
                    int spanCount = 1;
                    if (headerView != null && position == 0) {
                        spanCount = ((GridLayoutManager) layoutManager).getSpanCount(); //头部
                    } else {
                        int finalPosition = getDataCount();
                        if (headerView != null) {
                            finalPosition += 1;
                        }
                        if (footerView != null && position == finalPosition) {
                            spanCount = ((GridLayoutManager) layoutManager).getSpanCount(); //底部
                        }
                    }
                    return spanCount;
                }
            });
        }
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // The listener is told before the span setting is made.
        if (attachListener != null) {
            attachListener.onItemAttached(holder.getAdapterPosition());
        }
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Staggered layouts take no span lookup, so full span is set per holder on attach and
        // cleared for recycled holders now showing a data row.
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            if (headerView != null && holder.getLayoutPosition() == 0) {
                //头部
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            } else {
                int finalPosition = getDataCount();
                if (headerView != null) {
                    finalPosition += 1;
                }
                if (footerView != null && holder.getLayoutPosition() == finalPosition) {
                    //底部

                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                } else {
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(false);
                }
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (attachListener != null) {
            attachListener.onItemDetached(holder.getAdapterPosition());
        }
    }

    public void setAttachListener(ItemAttachListener attachListener) {
        this.attachListener = attachListener;
    }

    /**
     * Plain holder for the header and footer, which keep no per-position state.
     */
    class MyHeaderFooterViewHolder extends RecyclerView.ViewHolder {
        public MyHeaderFooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Meant for data rows only: with a header, position 0 would map to -1.
     */
    public int toDataPosition(int position) {
        return headerView != null ? position - 1 : position;
    }
}
