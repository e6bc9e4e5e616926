/*
 * Hosts the search screen: it shows the activity_search_v3 layout, and initWidgets builds a
 * SearchPageController around this activity and its presenter. Each view callback except
 * getWordsPresenter is passed on to that controller, and calls that arrive while the controller is
 * still null are dropped. The words presenter is created lazily and bound to this activity on
 * first request.
 */
package cn.belvivo.cccx_go.pages.search;

import android.content.Intent;

import cn.belvivo.cccx_go.BaseEasyActivity;
import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.GoActivityAdDTO;
import cn.belvivo.cccx_go.dto.WordsDTO;
import cn.belvivo.cccx_go.pages.search.home.HomeSearchContract;
import cn.belvivo.cccx_go.pages.search.home.HomeSearchController;
import cn.belvivo.cccx_go.pages.search.home.HomeSearchPresenterImpl;
import cn.belvivo.cccx_go.pages.search.home.SearchHomeFragmentContract;
import cn.belvivo.cccx_go.pages.search.home.WordsPresenterImpl;

import java.util.List;

public class SearchActivity extends BaseEasyActivity implements HomeSearchContract.HomeSearchView, SearchHomeFragmentContract.WordsView {

    HomeSearchController controller;
    @Override
    protected BasePresenter createPresenter() {
        return createSearchPresenter();
    }

    /**
     * Factory used by createPresenter; a subclass can override it to supply another
     * HomeSearchPresenter, which keeps the cast in initWidgets valid.
     */
    protected HomeSearchContract.HomeSearchPresenter createSearchPresenter() {
        return new HomeSearchPresenterImpl();
    }

    @Override
    protected void initWidgets() {
        // The cast to HomeSearchPresenter holds when presenter is the object returned by
        // createPresenter, which comes from createSearchPresenter.
        controller = new SearchPageController<>(this, (HomeSearchContract.HomeSearchPresenter) presenter);
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_v3;
    }

    /**
     * Lets onResume tell the first resume, which follows setup, from later returns to the screen;
     * it is cleared only once the controller exists, so resumes before initWidgets are not
     * counted.
     */
    boolean isFirstResume=true;
    @Override
    protected void onResume() {
        super.onResume();
        if(controller!=null){
            if(!isFirstResume){
                controller.onResumeAgain();
            }
            isFirstResume=false;
        }
    }

    @Override
    public void showHistoryWords(List<WordsDTO> histories) {
        if(controller!=null){
            controller.showHistoryWords(histories);
        }
    }

    @Override
    public void showHotWords(List<WordsDTO> hotwords) {
        if(controller!=null){
            controller.showHotWords(hotwords);
        }
    }

    @Override
    public void onSearchInput(String keyWords) {
        if(controller!=null){
            controller.onSearchInput(keyWords);
        }
    }

    @Override
    public void onSearchSubmit(String keyWords) {
        if(controller!=null){
            controller.onSearchSubmit(keyWords);
        }
    }

    @Override
    public void clearHistory() {
        if(controller!=null){
            controller.clearHistory();
        }
    }

    @Override
    public void onSearchResult(String keyrowds) {
        if(controller!=null){
            controller.onSearchResult(keyrowds);
        }
    }

    SearchHomeFragmentContract.SearchHomeCallback wordsPresenter;
    @Override
    public SearchHomeFragmentContract.SearchHomeCallback getWordsPresenter() {
        // Built once and attached to this activity; later calls return the same instance.
        if(wordsPresenter==null){
            wordsPresenter=new WordsPresenterImpl();
            wordsPresenter.attachView(this);
        }
        return wordsPresenter;
    }

    @Override
    public void showBanners(List<GoActivityAdDTO> bannerList) {
        if(controller!=null){
            controller.showBanners(bannerList);
        }
    }

    @Override
    public void refreshData() {
        if(controller!=null){
            controller.refreshData();
        }
    }
}
