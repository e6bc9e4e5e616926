/*
 * Hosts the city selection screen by wiring the base activity's presenter, a SelectCityModel, into
 * a SelectCityPresenter that handles the display. The base class gets the presenter through
 * createPresenter. initWidgets then wraps it. Every contract callback (load, failure, message and
 * state change) is handed straight to that wrapper.
 */
package cn.belvivo.cccx_go.pages.main.city;

import android.content.Intent;
import android.view.View;

import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.cccx_go.BaseActivityGo;
import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.HotCityDTO;

import java.util.List;

/**
 * 选择城市页面
 */
@Route(path = "/go/selectcity")
@Deprecated
public class SelectCityActivity extends BaseActivityGo implements SelectCityContract.CategoryView {
    SelectCityPresenter cityPresenter;

    @Override
    protected BasePresenter createPresenter() {
        return createContractPresenter();
    }

    /**
     * Overriding this swaps the model the screen uses. The returned object also serves as the
     * BasePresenter, so it must satisfy both types.
     */
    protected SelectCityContract.ListPresenter createContractPresenter() {
        return new SelectCityModel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_city;
    }

    @Override
    protected int getCenterMessageRes() {
        return 0;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initWidgets() {
        // The cast relies on presenter being the object from createContractPresenter.
        // cityPresenter stays null until this line, so initListeners and every callback below need
        // initWidgets to have run first.
        cityPresenter = new SelectCityPresenter(this, (SelectCityContract.ListPresenter) presenter);
    }

    @Override
    protected void initListeners() {
        cityPresenter.setupListeners();
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected View[] getClickableViews() {
        return new View[0];
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCitiesLoaded(List<HotCityDTO.City> list) {
        // Each callback forwards its argument unchanged; the display work happens in
        // SelectCityPresenter.
        cityPresenter.showCities(list);
    }

    @Override
    public void onCitiesFailed(String message) {
        cityPresenter.showCitiesError(message);
    }

    @Override
    public void onMoreCitiesLoaded(List<HotCityDTO.City> list) {
        cityPresenter.showMoreCities(list);
    }

    @Override
    public void onMoreCitiesFailed(String errmsg) {
        cityPresenter.showMoreCitiesError(errmsg);
    }

    @Override
    public void onMessage(String errmsg) {
        cityPresenter.showMessage(errmsg);
    }

    @Override
    public void onStateChanged(boolean enable) {
        cityPresenter.updateState(enable);
    }
}
