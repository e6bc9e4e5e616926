/*
 * Adapter for article search results. It keeps the content result adapter's data handling but
 * inflates the article item layout. Each row is bound through an ArticleLayoutController rather
 * than the generic content controller.
 */
package cn.belvivo.cccx_go.pages.search.result.page.article;

import android.content.Context;
import android.view.View;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.BaseRecyclerAdapter;
import cn.belvivo.cccx_go.dto.SearchResultDTO;
import cn.belvivo.cccx_go.pages.search.result.page.content.ContentResultAdapter;

public class ArticleResultAdapter extends ContentResultAdapter<SearchResultDTO.PostList> {
    public ArticleResultAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId(int i) {
        return R.layout.rv_item_my_article;
    }

    @Override
    protected BaseRecyclerAdapter<SearchResultDTO.PostList>.BaseViewHolder createViewHolder(View view, int i) {
        return new VH(view);
    }

    public class VH extends ContentResultAdapter.VH {

        public VH(View itemView) {
            super(itemView);
        }

        @Override
        protected void handleHolder(SearchResultDTO.ContentList contentList, int i) {
            // The controller is built once per holder with the item at the first bound position;
            // later binds reuse it and pass only the new item and position. Unlike the parent
            // holder, no default content type is set here.
            if (mContentLayoutController == null) {
                mContentLayoutController = new ArticleLayoutController<>(ArticleResultAdapter.this, itemView, null, ArticleResultAdapter.this.getItem(i), i);
            }
            mContentLayoutController.bind(contentList, i);
        }
    }
}
