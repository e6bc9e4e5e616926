/*
 * Content tab: after base setup, installs a ContentSearchPresenter as presenter2 so the base class
 * forwards callbacks to it.
 */
package cn.belvivo.cccx_go.pages.search.before.content;

import cn.belvivo.cccx_go.pages.search.before.BaseSearchFragmentV4;

public class SearchContentFragment extends BaseSearchFragmentV4 {

    @Override
    protected void initWidgets() {
        super.initWidgets();
        presenter2=new ContentSearchPresenter(this,presenter);
    }


}
