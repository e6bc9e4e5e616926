package cn.belvivo.poly.product.home;

import androidx.fragment.app.Fragment;

import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.common.module.search.SearchConfig;
import cn.belvivo.common.module.search.SearchManager;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.module.cityselect.CityModel;

import java.util.ArrayList;

/**
 * Opens the address search of the aggregated call from a page that takes the answer in
 * {@code onActivityResult} ({@link SearchManager#getSearchResult}): request 4098 searches the
 * destination in the start's city, any other the start itself.
 */
public final class AddressSearchRouter {

    /** Business line of the aggregated call, as the search names it. */
    private static final int BIZ_POLY = 18;
    private static final int REQUEST_END = 4098;

    private AddressSearchRouter() {
    }

    public static boolean openSearch(Fragment page, AddressInfo start, int requestCode) {
        boolean isEnd = requestCode == REQUEST_END;
        SearchConfig config = new SearchConfig();
        config.setBiz(BIZ_POLY);
        config.setOrderType(1);
        config.setShowCommon(true);
        config.setShowMap(isEnd);
        AddressConfig addressConfig = new AddressConfig(isEnd ? AddressConfig.Type.END : AddressConfig.Type.START);
        if (!isEnd) {
            addressConfig.setOldAddress(start);
        } else if (start != null) {
            CityModel city = new CityModel();
            city.setCityCode(start.getCityCode());
            city.setCityName(start.getCityName());
            city.setLat(start.getLat());
            city.setLng(start.getLng());
            addressConfig.setCityModel(city);
        }
        addressConfig.setFocus(true);
        ArrayList<AddressConfig> configs = new ArrayList<>();
        configs.add(addressConfig);
        config.setAddressConfigs(configs);
        return SearchManager.openSearchFromFragment(page, config);
    }
}
