/*
 * Home search tab that keeps its inflated view across view recreation: the first onCreateView
 * inflates fragment_home_search, and later calls hand back the same root view. The isViewRecreated
 * flag then makes attachPresenter skip the base attach and initWidgets skip building a controller,
 * so the existing HomeSearchController survives. Each view callback except getWordsPresenter goes
 * to the controller and is dropped while it is null. Data loading runs through reportPage, and
 * resumes after a load call onResumeAfterLoad.
 */
package cn.belvivo.cccx_go.pages.search.home;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.BaseLazyLoadFragment;
import cn.belvivo.cccx_go.dto.GoActivityAdDTO;
import cn.belvivo.cccx_go.dto.WordsDTO;

import java.util.List;

public class HomeSearchFragment extends BaseLazyLoadFragment<HomeSearchContract.HomeSearchPresenter> implements HomeSearchContract.HomeSearchView, SearchHomeFragmentContract.WordsView {

    HomeSearchController controller;
    /** The root view, kept to be reused when the view is made again (the base's own is private). */
    private View rootView;

    @Override
    protected HomeSearchContract.HomeSearchPresenter createPresenter() {
        return createPresenter10();
    }

    /**
     * Each call builds a new HomeSearchPresenterImpl, separate from the one createPresenter
     * returns.
     */
    @Override
    protected cn.belvivo.common.mvp.BasePresenter initPresenter() {
        return createPresenter10();
    }

    /**
     * True when onCreateView or attachPresenter found an existing root view; initWidgets reads it
     * to keep the old controller.
     */
    private boolean isViewRecreated;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        // Reuse the already inflated root view instead of inflating it again
        if (rootView != null) {
            isViewRecreated = true;
            // With a controller left from the earlier view, the presenter is bound to this
            // fragment again, and the words presenter is dropped so that getWordsPresenter builds
            // and attaches a new one.
            if (controller != null) {
                presenter.attachView(this);
                wordsPresenter=null;
            }
            ViewGroup parent = (ViewGroup) rootView.getParent();
            // A view can have only one parent, so the reused root must leave its old container
            // before it is returned for a new one.
            if (parent != null) {
                parent.removeView(rootView);
            }
            view = rootView;
        } else {
            isViewRecreated = false;
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself.
            rootView = inflater.inflate(getLayoutId(), container, false);
            view=rootView;
        }
        return view;
    }

    @Override
    protected void attachPresenter() {
        // When a root view already exists the base attach is skipped, and this branch only sets
        // the flag.
        if(rootView!=null){
            isViewRecreated=true;
        }else {
            super.attachPresenter();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_search;
    }

    @Override
    public void onResume() {
        super.onResume();
        // dataLoaded comes from the base class; before the first load no resume work is done.
        if (dataLoaded) {
            if(controller!=null){
                controller.onResumeAfterLoad();
            }
        }
    }

    @Override
    protected void reportPage() {
        if(controller!=null){
            controller.loadHomeData();
        }
    }

    protected HomeSearchContract.HomeSearchPresenter createPresenter10() {
        return new HomeSearchPresenterImpl();
    }

    SearchHomeFragmentContract.SearchHomeCallback wordsPresenter;
    @Override
    public SearchHomeFragmentContract.SearchHomeCallback getWordsPresenter() {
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

    @Override
    protected void initWidgets() {
        if(!isViewRecreated){
            controller = new HomeSearchController<>(this, presenter);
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
}
