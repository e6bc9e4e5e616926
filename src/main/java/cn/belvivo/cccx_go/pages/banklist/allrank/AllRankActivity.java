/*
 * Hosts the full ranking list screen reached by its router path. An AllRankPresenterImpl serves as
 * the base presenter, and an AllRankPresenter built from this view and that presenter renders
 * first pages, further pages and errors. handleIntent resolves moduleName by injection and falls
 * back to the raw extra. Every callback is ignored until initWidgets has created the rendering
 * helper.
 */
package cn.belvivo.cccx_go.pages.banklist.allrank;

import android.content.Intent;
import android.text.TextUtils;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.cccx_go.BaseEasyActivity;
import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.AllRankList;

@Route(path = "/go/merchant/allRankingList")
public class AllRankActivity extends BaseEasyActivity<AllRankContract.ListPresenter> implements AllRankContract.CategoryView {

    AllRankPresenter allRankPresenter;

    @Autowired(name = "moduleName")
    String moduleName;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initWidgets() {
        allRankPresenter = new AllRankPresenter(this, presenter);
    }

    @Override
    protected void handleIntent(Intent intent) {
        Router.inject(this);
        // Both null and "" count as empty here, which triggers the direct intent read.
        if(TextUtils.isEmpty(moduleName)){
            moduleName=intent.getStringExtra("moduleName");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_rank;
    }

    /**
     * createPresenter delegates here, so a subclass can swap in another implementation.
     */
    protected AllRankContract.ListPresenter newPresenter() {
        return new AllRankPresenterImpl();
    }

    @Override
    public void showRankList(AllRankList allRankList) {
        if(allRankPresenter!=null){
            allRankPresenter.showRankList(allRankList);
        }
    }

    @Override
    public void showMoreRankList(AllRankList allRankList) {
        // Separate from showRankList, so further pages go to their own handler.
        if(allRankPresenter!=null){
            allRankPresenter.showMoreRankList(allRankList);
        }
    }

    @Override
    public void showRankListError(String message) {
        if(allRankPresenter!=null){
            allRankPresenter.showRankListError(message);
        }
    }

    /**
     * May be null when no module name was passed.
     */
    public String getModuleName() {
        return moduleName;
    }
}
