/*
 * Shows the user's saved places, reached through the router path, with an optional "type" argument
 * filled in when the intent is handled. initWidgets builds a controller around the presenter, and
 * the activity passes loaded stats and errors on to that controller.
 */
package cn.belvivo.cccx_go.pages.myplace;

import android.content.Intent;
import android.text.TextUtils;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.cccx_go.BaseEasyActivity;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.dto.MyPlaceStatDTO;

/**
 * Desc: 我的足迹
 */

@Route(path = "/go/mine/footMark")
public class MyPlaceActivity extends BaseEasyActivity implements MyPlaceContract.MyPlaceView {

    MyPlaceController controller;

    @Autowired(name = "type")
    String type;

    /** 是否只有去过的、没有想去的 */
    boolean onlyGone;

    @Override
    protected BasePresenter createPresenter() {
        return attachPresenter();
    }

    @Override
    protected void initWidgets() {
        // The cast holds because attachPresenter always returns a MyPlacePresenter implementation.
        controller = new MyPlaceController(this, (MyPlaceContract.MyPlacePresenter) this.presenter);
    }

    /** 注入路由参数 */
    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // Fills type from the intent's "type" extra through the generated injector.
        Router.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_place;
    }

    /**
     * 是否显示全部
     */
    public boolean isShowAll() {
        // A null or empty type means show all; otherwise only "0" does, so "1" gives false.
        return isTypeEmpty() ? true : type.equals("0");
    }

    /**
     * 看参数是不是空的
     */
    public boolean isTypeEmpty() {
        return TextUtils.isEmpty(type);
    }

    public boolean getActivityStack(){return onlyGone;}

    protected MyPlaceContract.MyPlacePresenter attachPresenter() {
        return new MyPlacePresenterImpl2();
    }

    @Override
    public void onStatLoaded(MyPlaceStatDTO.Stat stat) {
        // True only when the user has been somewhere but wants to go nowhere, e.g. gone 3 and
        // wantgo 0 gives true, while 0 and 0 gives false.
        onlyGone = (stat.getGone()>0 && stat.getWantgo()==0);
        // Skips forwarding while the controller has not been built yet.
        if(controller!=null){
            controller.bindStat(stat);
        }
    }

    @Override
    public void showError(String msg) {
        if(controller!=null){
            controller.showError(msg);
        }
    }
}
