/*
 * Builds the full search result page for one keyword. A style number picks both the layout and the
 * page controller that initWidgets stores in the inherited presenter2, and that controller runs
 * the search and is paused when the page is hidden or stopped. getStyle returns 1, so the v2
 * layout and the v2 FullResultPageController are used unless a subclass overrides getStyle. Tag
 * info reaches the controller only in that v2 case.
 */
package cn.belvivo.cccx_go.pages.search.result.page.full;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.dto.ContentTagsDTO;
import cn.belvivo.cccx_go.pages.search.result.SearchResultContract;
import cn.belvivo.cccx_go.pages.search.result.SearchResultPresenter2;
import cn.belvivo.cccx_go.pages.search.result.page.BaseSearchResultFragment;
import cn.belvivo.cccx_go.pages.search.result.page.full.v2.FullResultPageController;

import java.util.List;

public class FullResultFragment extends BaseSearchResultFragment {
    @Override
    protected BasePresenter createPresenter() {
        // Both presenter factory methods delegate here, so each call builds a fresh
        // SearchResultPresenter2.
        return createSearchPresenter();
    }

    @Override
    protected cn.belvivo.common.mvp.BasePresenter initPresenter() {
        return createSearchPresenter();
    }

    @Override
    protected void reportPage() {
        // Reporting this page runs the search for the current keyword through the page controller.
        presenter2.search(keyword);
    }

    @Override
    protected void onHiddenToUser() {
        super.onHiddenToUser();
        if (presenter2 != null) {
            presenter2.pause();
        }
    }

    @Override
    protected int getLayoutId() {
        // Starts from the v2 layout, so any style other than 0 or 1 keeps it.
        int fragment_search_full_result = R.layout.fragment_search_full_result2;
        switch (getStyle()) {
            case 1:
                fragment_search_full_result = R.layout.fragment_search_full_result2;
                break;
            case 0:
                fragment_search_full_result = R.layout.fragment_search_full_result;
                break;
        }
        return fragment_search_full_result;
    }

    @Override
    protected void initListeners() {
        // The inherited loaded flag makes this search run once, and only when the fragment is
        // marked visible to the user; reportPage can still search again later.
        if (!loaded && getUserVisibleHint()) {
            presenter2.search(keyword);
            loaded = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter2 != null) {
            presenter2.pause();
        }
    }

    /**
     * Subclasses can override this to supply another presenter; initWidgets casts the inherited
     * presenter to SearchResultPresenter, so a different type would fail that cast.
     */
    protected SearchResultContract.SearchResultPresenter createSearchPresenter() {
        return new SearchResultPresenter2();
    }

    @Override
    protected void initWidgets() {
        switch (getStyle()) {
            case 1:
                // The inherited presenter must already be set here, because it is handed to the
                // controller.
                presenter2 = new FullResultPageController(this, (SearchResultContract.SearchResultPresenter) presenter);
                break;
            case 0:
                presenter2 = new cn.belvivo.cccx_go.pages.search.result.page.full.v1.FullResultPageController(this,
                        (SearchResultContract.SearchResultPresenter) presenter);
                break;
            default:
                presenter2 = new FullResultPageController(this, (SearchResultContract.SearchResultPresenter) presenter);
                break;
        }
    }

    public int getStyle() {
        return 1;
    }

    public void setTagInfos(List<ContentTagsDTO.TagInfosBean> tagInfos) {
        // Tag infos are dropped unless the style is 1 and the controller really is the v2 type.
        if (getStyle() == 1) {
            if (presenter2 instanceof FullResultPageController) {
                ((FullResultPageController) presenter2).setTagInfos(tagInfos);
            }
        }
    }
}
