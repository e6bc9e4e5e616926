package cn.belvivo.cccx_go.pages.main.city;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.HotCityDTO;

import java.util.List;

/**
 * The city page's screen logic: the hot cities and the other cities in their grids, and the city
 * tapped goes back to the caller under the "city_data" extra with RESULT_OK, as the Go personal
 * page's city picker answers.
 */
public class SelectCityPresenter {

    private final SelectCityActivity activity;
    private final SelectCityContract.ListPresenter listPresenter;
    private final CityContainerLayout<HotCityDTO.City> hotCitiesView;
    private final CityContainerLayout<HotCityDTO.City> moreCitiesView;
    private final View moreTitleView;
    private final TextView errorView;
    private final View loadingView;

    public SelectCityPresenter(SelectCityActivity activity, SelectCityContract.ListPresenter listPresenter) {
        this.activity = activity;
        this.listPresenter = listPresenter;
        hotCitiesView = activity.findViewById(R.id.select_city_hot);
        moreCitiesView = activity.findViewById(R.id.select_city_more);
        moreTitleView = activity.findViewById(R.id.select_city_more_title);
        errorView = activity.findViewById(R.id.select_city_error);
        loadingView = activity.findViewById(R.id.select_city_loading);
    }

    /** The back button and the grids' taps are wired, then the cities are asked for. */
    public void setupListeners() {
        activity.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        CityContainerLayout.OnCitySelectListener<HotCityDTO.City> listener = new CityContainerLayout.OnCitySelectListener<HotCityDTO.City>() {
            @Override
            public void onCitySelected(HotCityDTO.City city) {
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("city_data", city));
                activity.finish();
            }
        };
        hotCitiesView.setOnCitySelectListener(listener);
        moreCitiesView.setOnCitySelectListener(listener);
        listPresenter.loadCities();
    }

    public void showCities(List<HotCityDTO.City> list) {
        errorView.setVisibility(View.GONE);
        hotCitiesView.setCities(list);
    }

    public void showCitiesError(String message) {
        errorView.setText(message);
        errorView.setVisibility(View.VISIBLE);
    }

    /** The title of the other cities shows only when there are some. */
    public void showMoreCities(List<HotCityDTO.City> list) {
        moreTitleView.setVisibility(list == null || list.isEmpty() ? View.GONE : View.VISIBLE);
        moreCitiesView.setCities(list);
    }

    public void showMoreCitiesError(String errmsg) {
        moreTitleView.setVisibility(View.GONE);
    }

    public void showMessage(String errmsg) {
        ToastUtil.showMessage(errmsg);
    }

    /** The loading mark shows while the page waits for the cities. */
    public void updateState(boolean enable) {
        loadingView.setVisibility(enable ? View.GONE : View.VISIBLE);
    }
}
