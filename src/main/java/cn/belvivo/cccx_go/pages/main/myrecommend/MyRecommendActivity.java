/*
 * Recommendation screen routed at /go/my_recommend for a target user. The user's id arrives as the
 * "user_id" extra, which both the router injector and handleIntent read. initWidgets builds a
 * RecommendHelper from this activity and its presenter, and every onResume asks that helper to
 * refresh.
 */
package cn.belvivo.cccx_go.pages.main.myrecommend;

import android.content.Intent;
import android.view.View;

import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.cccx_go.BaseActivityGo;
import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.R;

@Route(path = "/go/my_recommend")
public class MyRecommendActivity extends BaseActivityGo {

    @Autowired(name = "user_id")
    String userId;
    RecommendHelper recommendHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_recommend;
    }

    @Override
    protected void initWidgets() {
        recommendHelper = new RecommendHelper(this, presenter);
    }

    @Override
    protected void handleIntent(Intent intent) {
        if (getIntent() != null) {
            // Reads the same extra the injector fills, so userId is set either way. A missing
            // extra sets userId to null.
            userId = getIntent().getStringExtra("user_id");
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected View[] getClickableViews() {
        return new View[0];
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getCenterMessageRes() {
        return 0;
    }

    public String getTargetUserId() {
        return userId;
    }

    public RecommendHelper getRecommendHelper() {
        return recommendHelper;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The guard is needed because recommendHelper stays null until initWidgets has run.
        if (recommendHelper != null) {
            recommendHelper.refresh();
        }
    }
}
