/*
 * Search result screen reached through the "/go/searchresult" route. onCreate first has the router
 * fill keywords and tabPosition from the launch extras. initWidgets then builds a
 * SearchResultPresenter around the filter presenter and starts the search for those keywords. Tag
 * load callbacks record whether the tags arrived or the load failed, and getActivityStack uses
 * that record to start a reload after a failure.
 */
package cn.belvivo.cccx_go.pages.search.result;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.cccx_go.BaseEasyActivity;
import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.ContentTagsDTO;
import cn.belvivo.cccx_go.pages.search.result.filter.SearchResultFilterContract;
import cn.belvivo.cccx_go.pages.search.result.filter.SearchResultFilterPresenter;
import cn.belvivo.embedment.core.SendDataUtil;

@Route(path = "/go/searchresult")
public class SearchResultActivity extends BaseEasyActivity
        implements SearchResultFilterContract.SearchResultView {
    /**
     * Search text, filled by Router.inject and again by handleIntent.
     */
    @Autowired(name = "keywords")
    String keywords;
    @Autowired(name = "tab_position")
    int tabPosition;
    /**
     * Set in initWidgets; null before that, so getPresenter and onTagsLoaded can see null.
     */
    SearchResultPresenter presenter23;

    protected SearchResultFilterContract.Presenter createFilterPresenter() {
        return new SearchResultFilterPresenter();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getCenterMessageRes() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void handleIntent(Intent intent) {
        if (intent != null) {
            keywords = intent.getStringExtra("keywords");
            tabPosition = intent.getIntExtra("tab_position", 0);
        }
    }

    @Override
    protected void initWidgets() {
        // The inherited presenter is cast to the filter contract; this throws ClassCastException
        // if it is not a SearchResultFilterContract.Presenter.
        presenter23 = new SearchResultPresenter(this, (SearchResultFilterContract.Presenter) presenter);
        presenter23.setKeywords(keywords);
        // setKeywords must come before searchKeywords so the presenter holds the keywords before
        // the search starts.
        presenter23.searchKeywords(keywords);
        SendDataUtil.show("Z006000", null);
    }


    @Override
    protected BasePresenter createPresenter() {
        return createFilterPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate so keywords and tabPosition are already set when base-class
        // creation runs.
        Router.inject(this);
        super.onCreate(savedInstanceState);
    }


    public SearchResultPresenter getPresenter() {
        return presenter23;
    }

    public int attachPresenter() {
        return tabPosition;
    }

    /**
     * contentTags stays null until tags load; dataReceived becomes true on either success or
     * failure.
     */
    ContentTagsDTO contentTags;
    boolean dataReceived = false;

    @Override
    public void onTagsLoaded(ContentTagsDTO tagsDTO) {
        contentTags = tagsDTO;
        dataReceived = true;
        // Tags can arrive before initWidgets has created presenter23; they are then only kept in
        // contentTags.
        if (presenter23 != null) {
            presenter23.setContentTags(tagsDTO);
        }
    }

    @Override
    public void onLoadFailed(String error) {
        dataReceived = true;
    }

    /**
     * Returns false and triggers a reload only when a result came back without tags, meaning the
     * load failed. It returns true while loading is still pending or after tags loaded.
     */
    public boolean getActivityStack() {
        if (contentTags == null && dataReceived)//开始加载失败
        {
            presenter23.reload();//重新加载
            return false;
        }
        return true;
    }
}
