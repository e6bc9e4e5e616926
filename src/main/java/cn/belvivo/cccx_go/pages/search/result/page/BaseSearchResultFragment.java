/*
 * Base class for the search result tab fragments. It holds the current keyword and a result
 * presenter, and forwards the search, page and event callbacks to that presenter. The first time
 * the fragment is visible for a given keyword, it runs reportPage once. setKeyword clears that
 * flag, so the next visible moment searches again with the new keyword. Subclasses supply
 * reportPage to start the search and onHiddenToUser to react when the tab leaves view.
 */
package cn.belvivo.cccx_go.pages.search.result.page;

import android.os.Bundle;
import android.view.View;

import cn.belvivo.cccx_go.BaseFragmentGo;
import cn.belvivo.cccx_go.dto.FollowDTO;
import cn.belvivo.cccx_go.dto.SearchResultDTO;
import cn.belvivo.cccx_go.pages.search.result.SearchResultCallback;
import cn.belvivo.cccx_go.pages.search.result.SearchResultContract;
import belvivo.cccx.ui.ui.views.ToastUtil;

public abstract class BaseSearchResultFragment<P extends SearchResultContract.SearchResultPresenter> extends BaseFragmentGo<P> implements SearchResultCallback, SearchResultContract.SearchResultView {
    /**
     * True once reportPage has run for the current keyword; setKeyword sets it back to false so
     * the load runs again.
     */
    protected boolean loaded = false;
    /**
     * Assigned by subclasses (in initWidgets for the tabs shown here); each forwarding method
     * checks it for null, so callbacks that arrive earlier are dropped.
     */
    protected BaseResultPresenter resultPresenter;
    protected String keyword;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when presenter already exists; if it is still null, loaded stays false and a
        // later visible call tries again.
        if (!loaded && isVisibleToUser && presenter != null) {
            reportPage();
            loaded = true;
        }
        if(!isVisibleToUser){
            onHiddenToUser();
        }
    }

    protected void onHiddenToUser() {

    }

    protected void reportPage() {

    }

    @Override
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        loaded = false;
        // If the tab is already showing, this re-enters setUserVisibleHint(true) so the new
        // keyword is searched right away; a hidden tab waits until it is next shown.
        if (getUserVisibleHint()) setUserVisibleHint(true);
    }

    @Override
    protected void handleArguments(Bundle arguments) {

    }

    @Override
    protected View[] getClickableViews() {
        return new View[0];
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onSearchResult(int type, SearchResultDTO searchResultDTO, String s) {
        if (resultPresenter != null) resultPresenter.onSearchResult(type, searchResultDTO, s);
    }

    @Override
    public void onPageResult(int type, String message, String keyword) {
        if (resultPresenter != null) resultPresenter.onPageResult(type, message, keyword);
    }

    @Override
    public void onSearchEvent(String keyword, String s) {
        if (resultPresenter != null) resultPresenter.onSearchEvent(keyword, s);
    }

    @Override
    public void showMessage(String s) {
        ToastUtil.showMessage(s);
    }

    @Override
    public void onFollowResult(int type, FollowDTO dto) {

    }

    @Override
    public void onToast(String msg) {

    }

    /**
     * Does nothing until a subclass has set resultPresenter.
     */
    public void refresh() {
        if (resultPresenter != null) resultPresenter.refresh();
    }
}
