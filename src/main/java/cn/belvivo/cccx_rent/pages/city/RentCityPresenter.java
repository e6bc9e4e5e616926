/*
 * Fetches the open cities, turns each into a CityModel and hands the list to the caller's
 * callback. It also stores their codes in a set for isCityOnline. The set changes only when a
 * response carries a city list, so it holds the codes from the last successful load.
 */
package cn.belvivo.cccx_rent.pages.city;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import cn.belvivo.common.DTO.AllAndHotCityInfoDto;
import cn.belvivo.common.DTO.CityDTO;
import cn.belvivo.common.module.cityselect.CityInfoRepository;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.common.mvp.BasePresenter2;

import com.belvivo.rxretrofit.ApiCall;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Loads the open cities (bps/queryAllCityAndHotCitys) for the rental's city search and keeps their
 * codes: a city outside them (the located one, say) is not online for the rental.
 */
public class RentCityPresenter extends BasePresenter2 {

    public interface CitiesCallback {
        /** The open cities, empty when none came (the request failed or the list is empty). */
        void onCitiesLoaded(List<CityModel> cities);
    }

    private final RentCityContract.CityView view;
    /**
     * Filled by loadCities and read by isCityOnline. It stays empty until the first successful
     * load.
     */
    private final Set<String> onlineCityCodes = new HashSet<>();

    public RentCityPresenter(RentCityContract.CityView view) {
        this.view = view;
    }

    @Override
    public void start() {
    }

    public void loadCities(String cityCode, final CitiesCallback callback) {
        ApiCall.wrap(new CityInfoRepository().fetchCityInfo(cityCode))
                .bind(this).subscribe(new BaseBizSubscriber<AllAndHotCityInfoDto>() {
            @Override
            protected void onCCSuccess(AllAndHotCityInfoDto bean) {
                ArrayList<CityModel> cities = new ArrayList<>();
                // With a null response or list, the codes from the previous load are kept and the
                // callback gets an empty list.
                if (bean != null && bean.getOpenCityDTOList() != null) {
                    // The set is cleared only here, so a new list fully replaces the old codes and
                    // none pile up across loads.
                    onlineCityCodes.clear();
                    for (CityDTO cityDto : bean.getOpenCityDTOList()) {
                        CityModel city = CityModel.processCityDto(cityDto);
                        // Codes that appear twice collapse to one entry in the set, while the list
                        // keeps both cities.
                        onlineCityCodes.add(city.getCityCode());
                        cities.add(city);
                    }
                }
                callback.onCitiesLoaded(cities);
            }

            @Override
            protected void onFailed(int code, String message) {
                // The base handling runs first, then the caller still gets an empty list, so the
                // callback fires on every outcome.
                super.onFailed(code, message);
                callback.onCitiesLoaded(new ArrayList<CityModel>());
            }
        });
    }

    public boolean isCityOnline(String cityCode) {
        // A null code, or any code checked before a load has succeeded, gives false.
        return cityCode != null && onlineCityCodes.contains(cityCode);
    }
}
