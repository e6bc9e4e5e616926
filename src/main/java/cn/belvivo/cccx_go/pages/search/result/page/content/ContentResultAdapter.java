/*
 * Recycler adapter for content search results. Each row is bound through a ContentLayoutController
 * that belongs to its view holder. SynchronizedAdapter sees the items as a list of
 * GoFormatContentDTO. Before every bind, the controller receives the default content type from
 * getDefaultContentType, which subclasses can override.
 */
package cn.belvivo.cccx_go.pages.search.result.page.content;

import android.content.Context;
import android.view.View;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.SynchronizedAdapter;
import cn.belvivo.cccx_go.base.BaseRecyclerAdapter;
import cn.belvivo.cccx_go.dto.GoFormatContentDTO;
import cn.belvivo.cccx_go.dto.SearchResultDTO;

import java.util.ArrayList;

public class ContentResultAdapter<T extends SearchResultDTO.ContentList> extends SynchronizedAdapter<T> {

    /**
     * 内容类型
     */
    int contentType;

    public ContentResultAdapter(Context context) {
        super(context);
    }

    /**
     * The count comes from getDataList, which builds a whole new list on each call, so the cost
     * grows with the number of items.
     */
    @Override
    public int getDataCount() {
        // This returns the number of data items in the adapter.
        return getDataList().size();
    }

    @Override
    public ArrayList<GoFormatContentDTO> getDataList() {
        // Copies data into a fresh list on every call, widening each element to
        // GoFormatContentDTO; changes to the returned list do not reach the adapter's data.
        ArrayList<GoFormatContentDTO> goFormatContentDTOS = new ArrayList<>();
        for (SearchResultDTO.ContentList contentList : data) {
            goFormatContentDTOS.add(contentList);
        }
        return goFormatContentDTOS;
    }

    public class VH extends BaseRecyclerAdapter<T>.BaseViewHolder {

        /**
         * Created lazily on the first bind and kept for the holder's lifetime, so its constructor
         * only ever sees the first bound item and position.
         */
        protected ContentLayoutController mContentLayoutController;

        public VH(View itemView) {
            super(itemView);
        }

        @Override
        protected void findViews() {
        }

        @Override
        protected void setHolderViews(T t, int i) {
        }

        @Override
        protected void setHolderListeners(T t, int i) {
        }

        @Override
        protected void handleHolder(T t, int i) {
            if (mContentLayoutController == null) {
                mContentLayoutController = new ContentLayoutController<>(ContentResultAdapter.this, itemView, null, t, i);
            }
            // Set before every bind so that a subclass's getDefaultContentType applies to each
            // row, even when the holder is reused.
            mContentLayoutController.setDefaultContentType(getDefaultContentType());
            mContentLayoutController.bind(t, i);
        }
    }

    /**
     * 设置默认展示的推荐类型
     */
    public int getDefaultContentType() {
        // Zero in this class; subclasses override this to change the default type.
        return 0;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    @Override
    protected int getItemLayoutId(int i) {
        return R.layout.rv_item_search_content;
    }

    @Override
    protected BaseRecyclerAdapter<T>.BaseViewHolder createViewHolder(View view, int i) {
        return new VH(view);
    }
}
