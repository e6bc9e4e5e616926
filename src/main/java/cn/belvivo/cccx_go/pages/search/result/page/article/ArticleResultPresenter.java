package cn.belvivo.cccx_go.pages.search.result.page.article;

import android.content.Context;

import cn.belvivo.cccx_go.dto.SearchResultDTO;
import cn.belvivo.cccx_go.pages.search.result.SearchResultContract;
import cn.belvivo.cccx_go.pages.search.result.page.BaseSearchResultFragment;
import cn.belvivo.cccx_go.pages.search.result.page.content.ContentResultAdapter;
import cn.belvivo.cccx_go.pages.search.result.page.content.ContentResultPresenter;

import java.util.List;

/**
 * The articles tab of the search results: the articles (rich-text posts) holding the keyword, a page at a time, as
 * the contents tab lists its contents.
 */
public class ArticleResultPresenter extends ContentResultPresenter<SearchResultDTO.PostList> {

    /** The search type of this tab (its title position in the results' adapter). */
    static final int TYPE_POST = 4;

    public ArticleResultPresenter(BaseSearchResultFragment page, SearchResultContract.SearchResultPresenter presenter) {
        super(page, presenter);
    }

    @Override
    protected int getType() {
        return TYPE_POST;
    }

    @Override
    protected ContentResultAdapter<SearchResultDTO.PostList> createAdapter(Context context) {
        return new ArticleResultAdapter(context);
    }

    @Override
    protected List<SearchResultDTO.PostList> results(SearchResultDTO searchResultDTO) {
        return searchResultDTO.getRichTextList();
    }

    @Override
    protected boolean hasNext(SearchResultDTO searchResultDTO) {
        return searchResultDTO.isRichTextHasNext();
    }
}
