package cn.belvivo.cccx_go.pages.search.result.page;

import cn.belvivo.cccx_go.pages.search.result.SearchResultCallback;

/**
 * The part of a search-result page that fills it: it searches the page's keyword, pauses while the
 * page is hidden, searches again on refresh and hears the search's results (the page forwards them).
 */
public abstract class BaseResultPresenter implements SearchResultCallback {

    public abstract void search(String keyword);

    public abstract void pause();

    public abstract void refresh();
}
