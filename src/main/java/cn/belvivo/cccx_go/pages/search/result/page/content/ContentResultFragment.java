/*
 * Search result tab for content items. Like the article tab, it wraps a SearchResultPresenter2,
 * here in a ContentResultPresenter, and searches the keyword when first shown. It also pauses that
 * presenter whenever the tab is hidden or the fragment stops. Tag lists are passed through to the
 * presenter.
 */
package cn.belvivo.cccx_go.pages.search.result.page.content;

import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.ContentTagsDTO;
import cn.belvivo.cccx_go.pages.search.result.SearchResultContract;
import cn.belvivo.cccx_go.pages.search.result.SearchResultPresenter2;
import cn.belvivo.cccx_go.pages.search.result.page.BaseSearchResultFragment;

import java.util.List;

public class ContentResultFragment extends BaseSearchResultFragment {


    @Override
    protected BasePresenter createPresenter() {
        return createResultPresenter();
    }

    @Override
    protected cn.belvivo.common.mvp.BasePresenter initPresenter() {
        return createResultPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_content_result;
    }

    @Override
    protected void initWidgets() {
        resultPresenter = new ContentResultPresenter<>(this, (SearchResultContract.SearchResultPresenter) presenter);
    }

    @Override
    protected void reportPage() {
        // Uses resultPresenter without a null check, which relies on initWidgets having assigned
        // it first.
        resultPresenter.search(keyword);
    }

    @Override
    protected void onHiddenToUser() {
        super.onHiddenToUser();
        // Pause runs on both hide and stop, so it can be called twice in a row, for example when a
        // hidden tab's fragment later stops.
        if (resultPresenter != null) {
            resultPresenter.pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (resultPresenter != null) {
            resultPresenter.pause();
        }
    }

    protected SearchResultContract.SearchResultPresenter createResultPresenter() {
        return new SearchResultPresenter2();
    }

    /**
     * 搜索结果展示标签
     */
    public void showTags(List<ContentTagsDTO.TagInfosBean> tagInfosBeanList) {
        // The cast holds because initWidgets assigns a ContentResultPresenter; calls made before
        // that are skipped by the null check.
        if (resultPresenter != null) {
            ((ContentResultPresenter) resultPresenter).showTags(tagInfosBeanList);
        }
    }
}
