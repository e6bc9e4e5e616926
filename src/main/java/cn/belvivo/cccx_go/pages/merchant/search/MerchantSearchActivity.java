/*
 * Search-input screen for merchants: a home-search presenter from createSearchPresenter is wrapped
 * in a SearchResultPresenter built in initWidgets. Each HomeSearchView callback (hot words,
 * history, typing, submit, result) is forwarded to that presenter and does nothing while it is
 * still null. The resultForMerchant flag comes from the "result_for_merchant" extra, and
 * attachPresenter reports it. onResume refreshes the result presenter on every resume after the
 * first one that finds it set.
 */
package cn.belvivo.cccx_go.pages.merchant.search;

import android.content.Intent;

import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.cccx_go.BaseEasyActivity;
import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.WordsDTO;
import cn.belvivo.cccx_go.pages.merchant.search.result.SearchResultPresenter;
import cn.belvivo.cccx_go.pages.search.home.HomeSearchContract;
import cn.belvivo.cccx_go.pages.search.home.HomeSearchPresenterImpl;
import cn.belvivo.cccx_go.pages.search.home.SearchHomeFragmentContract;

import java.util.List;

/**
 * 商户搜索 搜索首页
 */
@Route(path = "/go/search/merchantSearch")
public class MerchantSearchActivity extends BaseEasyActivity implements HomeSearchContract.HomeSearchView {
    SearchResultPresenter resultPresenter;

    /**
     * Stays true until a resume happens with resultPresenter set, so the first such resume skips
     * the refresh.
     */
    boolean firstResume = true;

    @Autowired(name = "result_for_merchant")
    boolean resultForMerchant;//搜索出的结果是用于请求商户还是其他

    @Override
    protected BasePresenter createPresenter() {
        return createSearchPresenter();
    }

    @Override
    protected void initWidgets() {
        // The cast holds while presenter is the object made by createSearchPresenter; subclasses
        // overriding that method still return a HomeSearchPresenter.
        resultPresenter = new SearchResultPresenter<>(this, (HomeSearchContract.HomeSearchPresenter) presenter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_merchant_search;
    }

    protected HomeSearchContract.HomeSearchPresenter createSearchPresenter(){
       return new HomeSearchPresenterImpl();
   }


    @Override
    protected void handleIntent(Intent intent) {
        // Unlike the router injection, a missing extra here resets the flag to false.
        resultForMerchant = intent.getBooleanExtra("result_for_merchant", false);
    }

    @Override
    public void showHotWords(List<WordsDTO> words) {
        if (resultPresenter != null) {
            resultPresenter.showSuggestions(words);
        }
    }

    @Override
    public void onSearchInput(String keyword) {
        if (resultPresenter != null) {
            resultPresenter.onKeywordChanged(keyword);
        }
    }

    @Override
    public void showHistoryWords(List<WordsDTO> histories) {
        if (resultPresenter != null) {
            resultPresenter.showHistory(histories);
        }
    }

    @Override
    public void onSearchSubmit(String submitedWord) {
        if (resultPresenter != null) {
            resultPresenter.onKeywordSubmitted(submitedWord);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resultPresenter != null) {
            if (!firstResume) {
                resultPresenter.refresh();
            }

            firstResume = false;
        }
    }

    @Override
    public SearchHomeFragmentContract.SearchHomeCallback getWordsPresenter() {
        // Returns null, so callers get no words callback from this screen.
        return null;
    }

    @Override
    public void clearHistory() {
        if (resultPresenter != null) {
            resultPresenter.handleActivityStack();
        }
    }

    public boolean attachPresenter() {
        return resultForMerchant;
    }

    @Override
    public void onSearchResult(String word) {
        if (resultPresenter != null) {
            resultPresenter.onKeywordInput(word);
        }
    }
}
