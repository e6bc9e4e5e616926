/*
 * Location tab: after base setup, installs a LocationSearchPresenter as presenter2, sharing
 * presenter, for the base to forward to.
 */
package cn.belvivo.cccx_go.pages.search.before.location;

import cn.belvivo.cccx_go.pages.search.before.BaseSearchFragmentV4;

public class SearchLocationFragment extends BaseSearchFragmentV4 {

    @Override
    protected void initWidgets() {
        super.initWidgets();
        presenter2 = new LocationSearchPresenter(this,presenter);
    }

}
