/*
 * Activity reached through the router path /go/search; it shows the activity_before_search layout
 * and, in initWidgets, hands the screen to a SearchBeforePresenter built with this activity and a
 * null second argument.
 */
package cn.belvivo.cccx_go.pages.search.before;

import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.cccx_go.BaseEasyActivity;
import cn.belvivo.cccx_go.R;

@Route(path = "/go/search")
public class SearchBeforeActivity extends BaseEasyActivity {

    SearchBeforePresenter searchPresenter;
    @Override
    protected void initWidgets() {
        searchPresenter = new SearchBeforePresenter(this, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_before_search;
    }
}
