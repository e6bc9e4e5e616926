/*
 * Adds an optional footer row after the data rows of a BaseRecyclerAdapter list, switched on and
 * off through showFooter and hideFooter. The footer view is inflated once, kept in
 * cachedFooterView and reused each time it is shown, while footerView is non-null only while the
 * footer is visible. getItemCount, getItemViewType and the grid and staggered span rules all put
 * the footer at the position equal to the data size, and only when there is data. The footer row
 * has view type -10002, gets a holder wrapping the shared view, and is skipped when binding.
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
import cn.belvivo.cccx_go.base.BaseRecyclerAdapter;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class BaseFooterRecyclerAdapter<T> extends BaseRecyclerAdapter<T> implements FooterControl {

    /**
     * createFooterView applies the tip only when the text is non-empty and the size is non-zero;
     * the size is in dip.
     */
    private String footerTip;
    private int footerTipSize;

    public BaseFooterRecyclerAdapter(Context context) {
        super(context);
    }

    public BaseFooterRecyclerAdapter(Context context, @NonNull List data) {
        super(context, data);
    }

    protected View footerView;
    /**
     * Built once and reused, so a background set before the first showFooter survives hiding and
     * showing.
     */
    private View cachedFooterView;

    @Override
    public void showFooter() {
        if (footerView == null) {
            if (cachedFooterView == null) {
                cachedFooterView = createFooterView();
            }
            footerView = cachedFooterView;
            // The footer follows the last data row. With 10 items it is inserted at position 10.
            // With no data getItemCount stays 0, so no row is announced.
            if (getDataSize() != 0) {
                notifyItemInserted(getDataSize());
                notifyItemRangeChanged(getDataSize(), 1);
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
     * Creates the cached footer if needed so the color sticks to the view shown later; color is a
     * color resource id resolved through the context.
     */
    public void setFooterBackground(int color){
        if(cachedFooterView==null){
            cachedFooterView = createFooterView();
        }
        cachedFooterView.setBackgroundColor(context.getResources().getColor(color));
    }

    @Override
    public void hideFooter() {
        if (footerView != null) {
            footerView = null;
            // Mirrors showFooter: with 10 items the row at position 10 is removed; with no data
            // the footer was never counted, so no removal is announced.
            if (getDataSize() != 0) {
                notifyItemRemoved(getDataSize());
                notifyItemRangeChanged(getDataSize(), 1);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // In a grid the footer takes the full span count, e.g. 3 of 3 columns, and every other row
        // takes one; the lookup reads footerView at layout time, so it follows later show and hide
        // calls.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {

            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return footerView != null && position == getDataSize() ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
                }
            });
        }
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Staggered grids have no span lookup, so full span is set on each attach, and reset for
        // recycled holders that once showed the footer.
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            if (footerView != null && holder.getLayoutPosition() == getDataSize()) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            } else {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(false);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Wraps the shared footerView rather than inflating a new view.
        if (viewType == -10002) {
            return new MyFooterViewHolder(footerView);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);
        // Returning before super keeps the base binding from seeing a position past the data.
        if (viewType == -10002) {
            //头尾加载时不用管
            return;
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        if (footerView != null && position == getDataSize()) {
            return -10002; //底部
        } else {
            return getContentViewType(position);
        }
    }

    public int getContentViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // With 10 items and the footer shown the count is 11; with an empty list the footer is
        // dropped and the count is 0.
        if (footerView != null) {
            return getDataSize() == 0 ? 0 : getDataSize() + 1;
        } else {
            return getDataSize();
        }
    }

    public int getDataCount() {
        return getDataSize();
    }

    public int getDataSize() {
        return data.size();
    }

    /**
     * The empty hooks satisfy BaseViewHolder, since the footer has no data to bind.
     */
    private class MyFooterViewHolder extends BaseViewHolder {
        public MyFooterViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void findViews() {

        }

        @Override
        protected void setHolderViews(Object itemData, final int position) {

        }

        @Override
        protected void setHolderListeners(Object itemData, final int position) {

        }

        @Override
        protected void handleHolder(Object itemData, int position) {

        }
    }
}
