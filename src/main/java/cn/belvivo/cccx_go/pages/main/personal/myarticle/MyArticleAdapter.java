/*
 * Adapts the article search-result list for the personal "my articles" page, reusing the parent's
 * item layout and replacing its view holder so each row is rendered by a ContentLayoutController.
 */
package cn.belvivo.cccx_go.pages.main.personal.myarticle;

import android.content.Context;
import android.view.View;

import cn.belvivo.cccx_go.base.BaseRecyclerAdapter;
import cn.belvivo.cccx_go.dto.SearchResultDTO;
import cn.belvivo.cccx_go.pages.search.result.page.content.ContentLayoutController;
import cn.belvivo.cccx_go.pages.search.result.page.article.ArticleResultAdapter;

public class MyArticleAdapter extends ArticleResultAdapter {
    public MyArticleAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return super.getItemLayoutId(viewType);
    }

    @Override
    protected BaseRecyclerAdapter<SearchResultDTO.PostList>.BaseViewHolder createViewHolder(View itemView, int viewType) {
        return new VH(itemView);
    }

    public class VH extends ArticleResultAdapter.VH {
        public VH(View itemView) {
            super(itemView);
        }

        @Override
        protected void handleHolder(SearchResultDTO.ContentList item, int position) {
            // The controller is built once per holder, from the item at the first bound position;
            // recycled holders keep it and only rebind it to the new item and position below.
            if (mContentLayoutController == null) {
                mContentLayoutController = new ContentLayoutController<>(MyArticleAdapter.this, itemView, null, MyArticleAdapter.this.getItem(position), position);
            }
            mContentLayoutController.bind(item, position);
        }
    }
}
