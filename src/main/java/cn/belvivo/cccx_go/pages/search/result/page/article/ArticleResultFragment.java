/*
 * Search result tab for articles. It uses a SearchResultPresenter2 as its page presenter and wraps
 * it in an ArticleResultPresenter when the widgets are set up. It searches the current keyword
 * when the tab is first shown.
 */
package cn.belvivo.cccx_go.pages.search.result.page.article;

import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.pages.search.result.SearchResultContract;
import cn.belvivo.cccx_go.pages.search.result.SearchResultPresenter2;
import cn.belvivo.cccx_go.pages.search.result.page.BaseSearchResultFragment;

public class ArticleResultFragment extends BaseSearchResultFragment {


    @Override
    protected BasePresenter createPresenter() {
        // Both presenter hooks build a new SearchResultPresenter2 on each call.
        return createResultPresenter();
    }

    @Override
    protected cn.belvivo.common.mvp.BasePresenter initPresenter() {
        return createResultPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_post_result;
    }

    @Override
    protected void initWidgets() {
        // The cast matches what createResultPresenter returns.
        resultPresenter = new ArticleResultPresenter(this, (SearchResultContract.SearchResultPresenter) presenter);
    }

    @Override
    protected void reportPage() {
        // resultPresenter is used without a null check, so initWidgets must have run before the
        // base visibility check triggers this.
        resultPresenter.search(keyword);
    }

    protected SearchResultContract.SearchResultPresenter createResultPresenter() {
        return new SearchResultPresenter2();
    }

}
