package cn.belvivo.cccx_go.pages.search.before.user;

import cn.belvivo.cccx_go.pages.search.before.BaseSearchPresenter;
import cn.belvivo.cccx_go.pages.search.before.BaseSearchFragmentV4;
import cn.belvivo.cccx_go.pages.search.home.HomeSearchContract;

/**
 * The search page's user tab: its searches open the results on their user page.
 */
public class UserSearchPresenter extends BaseSearchPresenter {

    public UserSearchPresenter(BaseSearchFragmentV4 fragment, HomeSearchContract.HomeSearchPresenter presenter) {
        super(fragment, presenter);
    }

    @Override
    protected int getTabPosition() {
        return 2;
    }
}
