/*
 * Hosts the ranking list screen opened through its router path. It builds a RankPresenterImpl as
 * the base presenter, then a RankPresenter that receives this view and that presenter and does the
 * rendering. handleIntent fills moduleName by router injection first, with a direct intent read as
 * the fallback. Each contract callback is forwarded to the rendering helper and is dropped while
 * initWidgets has not yet created it.
 */
package cn.belvivo.cccx_go.pages.banklist;

import android.content.Intent;
import android.text.TextUtils;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.cccx_go.BaseEasyActivity;
import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.PremiumMerchantDto;
import cn.belvivo.cccx_go.dto.TodayRankDto;

import java.util.List;

@Route(path = "/go/merchant/goRankingList")
public class GoRankActivity extends BaseEasyActivity<RankContract.Presenter> implements RankContract.View{

    RankPresenter presenter4;

    @Autowired(name = "moduleName")
    String moduleName;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initWidgets() {
        presenter4 = new RankPresenter(this, presenter);
    }

    @Override
    protected void handleIntent(Intent intent) {
        Router.inject(this);
        // TextUtils.isEmpty counts both null and "" as empty, so either result leads to the direct
        // read.
        if(TextUtils.isEmpty(moduleName)){
            moduleName=intent.getStringExtra("moduleName");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_list;
    }

    /**
     * Protected so a subclass can supply another presenter; createPresenter delegates here.
     */
    protected RankContract.Presenter newPresenter() {
        return new RankPresenterImpl();
    }

    @Override
    public void showTodayRank(TodayRankDto todayRankDto) {
        // The null check covers callbacks that arrive before initWidgets has run.
        if (presenter4 != null){
            presenter4.showTodayRank(todayRankDto);
        }
    }

    @Override
    public void showTodayRankError(String message) {
        if (presenter4 != null){
            presenter4.showTodayRankError(message);
        }
    }

    @Override
    public void showPremiumMerchants(List<PremiumMerchantDto.ListBean> list) {
        if(presenter4!=null){
            presenter4.showPremiumMerchants(list);
        }
    }

    @Override
    public void showPremiumMerchantError(String message) {
        if(presenter4!=null){
            presenter4.showPremiumMerchantError(message);
        }
    }

    /**
     * May return null when the launch intent carried no module name.
     */
    public String getModuleName() {
        return moduleName;
    }
}
