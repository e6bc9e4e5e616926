package cn.belvivo.cccx_go.pages.search.result.page.article;

import android.view.View;

import cn.belvivo.cccx_go.SynchronizedAdapter;
import cn.belvivo.cccx_go.dto.GoFormatContentDTO;
import cn.belvivo.cccx_go.pages.search.result.SearchResultContract;
import cn.belvivo.cccx_go.pages.search.result.page.content.ContentLayoutController;

/**
 * An article row of the search results (rv_item_my_article): its title, its text and who published it, as a content
 * row shows them.
 */
public class ArticleLayoutController<T extends GoFormatContentDTO> extends ContentLayoutController<T> {

    public ArticleLayoutController(SynchronizedAdapter adapter, View itemView,
                                   SearchResultContract.SearchResultPresenter presenter, T item, int position) {
        super(adapter, itemView, presenter, item, position);
    }
}
