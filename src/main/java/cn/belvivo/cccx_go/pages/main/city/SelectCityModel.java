/*
 * Fetches the city list with type 0 and splits it into hot cities and the rest, turning each entry
 * into a HotCityDTO.City. It then hands both lists to the view. The view's state is switched off
 * before the request and switched back on in onFinish.
 */
package cn.belvivo.cccx_go.pages.main.city;

import cn.belvivo.cccx_go.api.ApiClient;
import cn.belvivo.cccx_go.dto.GoCityDTO;
import cn.belvivo.cccx_go.dto.HotCityDTO;
import cn.belvivo.common.network.ApiCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for all the cities the Go pages serve (go/getCityList, type 0) and hands the page the hot
 * ones, then the others, in the order of the answer.
 */
public class SelectCityModel extends SelectCityContract.ListPresenter {

    @Override
    public void start() {
        loadCities();
    }

    @Override
    public void loadCities() {
        // This line does not check for null, so a view must be attached when loadCities runs.
        view.onStateChanged(false);
        ApiClient.GoApiService.getCityList(0).bindLifecycle(this).subscribe(new ApiCallback<GoCityDTO>(false) {
            @Override
            protected void onCCSuccess(GoCityDTO cityDTO) {
                List<HotCityDTO.City> hot = new ArrayList<>();
                List<HotCityDTO.City> more = new ArrayList<>();
                // If the answer or its list is null, the view still gets two empty lists rather
                // than a failure.
                if (cityDTO != null && cityDTO.getList() != null) {
                    for (GoCityDTO.ListBean bean : cityDTO.getList()) {
                        HotCityDTO.City city = new HotCityDTO.City();
                        city.setCityName(bean.getCityName());
                        city.setCityCode(bean.getCityCode());
                        city.setAdCode(bean.getAdCode());
                        (bean.isHotCity() ? hot : more).add(city);
                    }
                }
                // The view may be gone by the time the answer arrives. The hot cities are always
                // delivered before the others.
                if (view != null) {
                    view.onCitiesLoaded(hot);
                    view.onMoreCitiesLoaded(more);
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                if (view != null) {
                    // One request feeds both sections, so both report the same message.
                    view.onCitiesFailed(message);
                    view.onMoreCitiesFailed(message);
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                if (view != null) {
                    view.onStateChanged(true);
                }
            }
        });
    }
}
