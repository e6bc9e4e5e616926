package cn.belvivo.cccx_go.pages.search.before.content;

import cn.belvivo.cccx_go.pages.search.before.BaseSearchPresenter;
import cn.belvivo.cccx_go.pages.search.before.BaseSearchFragmentV4;
import cn.belvivo.cccx_go.pages.search.home.HomeSearchContract;

/**
 * The search page's content tab: its searches open the results on their content page.
 */
public class ContentSearchPresenter extends BaseSearchPresenter {

    public ContentSearchPresenter(BaseSearchFragmentV4 fragment, HomeSearchContract.HomeSearchPresenter presenter) {
        super(fragment, presenter);
    }

    @Override
    protected int getTabPosition() {
        return 1;
    }
}
