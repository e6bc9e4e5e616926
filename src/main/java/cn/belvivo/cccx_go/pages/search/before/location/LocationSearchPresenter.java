package cn.belvivo.cccx_go.pages.search.before.location;

import cn.belvivo.cccx_go.pages.search.before.BaseSearchPresenter;
import cn.belvivo.cccx_go.pages.search.before.BaseSearchFragmentV4;
import cn.belvivo.cccx_go.pages.search.home.HomeSearchContract;

/**
 * The search page's location tab: its searches open the results on their location page.
 */
public class LocationSearchPresenter extends BaseSearchPresenter {

    public LocationSearchPresenter(BaseSearchFragmentV4 fragment, HomeSearchContract.HomeSearchPresenter presenter) {
        super(fragment, presenter);
    }

    @Override
    protected int getTabPosition() {
        return 0;
    }
}
