/*
 * User tab: after base setup, installs a UserSearchPresenter as presenter2 for the base to forward
 * callbacks to.
 */
package cn.belvivo.cccx_go.pages.search.before.user;

import cn.belvivo.cccx_go.pages.search.before.BaseSearchFragmentV4;

public class SearchUserFragment extends BaseSearchFragmentV4 {

    @Override
    protected void initWidgets() {
        super.initWidgets();
        presenter2=new UserSearchPresenter(this,presenter);
    }
}
