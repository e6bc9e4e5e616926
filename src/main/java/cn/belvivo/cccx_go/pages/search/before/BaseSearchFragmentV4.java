/*
 * Base for the tabbed search-before fragments: it inflates fragment_base_search_v4, builds a
 * HomeSearchPresenter, and forwards each view callback to presenter2, which subclasses set in
 * initWidgets. While presenter2 is null, every forwarded call and the data load do nothing. Data
 * loads once, the first time the fragment becomes visible to the user while presenter is set, and
 * later resumes call presenter2.onResumeAgain.
 */
package cn.belvivo.cccx_go.pages.search.before;

import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.BaseLazyLoadFragment;
import cn.belvivo.cccx_go.dto.GoActivityAdDTO;
import cn.belvivo.cccx_go.dto.WordsDTO;
import cn.belvivo.cccx_go.pages.search.home.HomeSearchContract;
import cn.belvivo.cccx_go.pages.search.home.HomeSearchPresenterImpl;
import cn.belvivo.cccx_go.pages.search.home.SearchHomeFragmentContract;
import cn.belvivo.cccx_go.pages.search.home.WordsPresenterImpl;

import java.util.List;

public class BaseSearchFragmentV4 extends BaseLazyLoadFragment<HomeSearchContract.HomeSearchPresenter> implements HomeSearchContract.HomeSearchView, SearchHomeFragmentContract.WordsView {


    /**
     * Per-tab presenter supplied by subclasses; it receives all forwarded callbacks as well as the
     * load and resume triggers.
     */
    protected   BaseSearchPresenter presenter2;

    @Override
    protected HomeSearchContract.HomeSearchPresenter createPresenter() {
        return createPresenter9();
    }

    @Override
    protected BasePresenter initPresenter() {
        return createPresenter9();
    }

    /**
     * Shared factory for createPresenter and initPresenter; each call returns a new
     * HomeSearchPresenterImpl, so the two callers get separate instances.
     */
    protected HomeSearchContract.HomeSearchPresenter createPresenter9() {
        return new HomeSearchPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_search_v4;
    }


    /**
     * Marks that the first visible load has run; it is set even when presenter2 is null, in which
     * case reportPage loads nothing and no later visibility change retries.
     */
    protected boolean dataLoaded2 = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!dataLoaded2 && isVisibleToUser && presenter != null) {
            reportPage();
            dataLoaded2 = true;
        }
        // Runs on every hide, not only after a load; subclasses override onFragmentHidden to
        // react.
        if (!isVisibleToUser) {
            onFragmentHidden();
        }
    }
    boolean isFirstResume=true;
    @Override
    public void onResume() {
        super.onResume();
        // As in the activity, the first resume after presenter2 exists only clears the flag and
        // skips onResumeAgain; each later resume invokes it.
        if (presenter2 != null) {
            if(!isFirstResume){
                presenter2.onResumeAgain();
            }
            isFirstResume=false;
        }
    }

    @Override
    protected void reportPage() {
        if (presenter2 != null) {
            presenter2.loadData();
        }
    }

    protected void onFragmentHidden() {

    }

    @Override
    public void showHistoryWords(List<WordsDTO> histories) {
        if (presenter2 != null) {
            presenter2.showHistoryWords(histories);
        }
    }

    @Override
    public void showHotWords(List<WordsDTO> hotWords) {
        if (presenter2 != null) {
            presenter2.showHotWords(hotWords);
        }
    }

    @Override
    public void onSearchInput(String keyWords) {
        if (presenter2 != null) {
            presenter2.onSearchInput(keyWords);
        }
    }

    @Override
    public void onSearchSubmit(String keyWords) {
        if (presenter2 != null) {
            presenter2.onSearchSubmit(keyWords);
        }
    }

    @Override
    public void clearHistory() {
        if (presenter2 != null) {
            presenter2.clearHistory();
        }
    }

    @Override
    public void onSearchResult(String keyrowds) {
        if (presenter2 != null) {
            presenter2.onSearchResult(keyrowds);
        }
    }

    protected SearchHomeFragmentContract.SearchHomeCallback wordsPresenter;

    @Override
    public SearchHomeFragmentContract.SearchHomeCallback getWordsPresenter() {
        if (wordsPresenter == null) {
            wordsPresenter = new WordsPresenterImpl();
            wordsPresenter.attachView(this);
        }
        return wordsPresenter;
    }

    @Override
    public void showBanners(List<GoActivityAdDTO> bannerList) {
        if (presenter2 != null) {
            presenter2.showBanners(bannerList);
        }
    }

    @Override
    public void refreshData() {
        if(presenter2!=null){
            presenter2.refreshData();
        }
    }
}
