/*
 * Opens the shared address search screen from a fragment, set up to edit either a trip's start
 * address or its end address. launchSearch picks the branch. Each branch fills a SearchConfig with
 * display, biz and order-type settings plus a list of AddressConfig entries holding the current
 * address, and then SearchManager opens the screen from the given fragment.
 */
package cn.belvivo.external.address.search;

import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.common.module.search.SearchConfig;
import cn.belvivo.common.module.search.SearchManager;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.util.CarConfirmUtil;

import java.util.ArrayList;

public class SearchLauncher {

    public static void launchSearch(BaseFragment baseFragment, int addressType, int biz, int orderType, AddressInfo startAddressInfo, AddressInfo endAddressInfo, AddressInfo stopOverAddressInfo, boolean supportPass, boolean needRecommend) {
        // Only addressType 1 selects the start-address search. Every other value, such as 0 or 2,
        // goes to the end-address branch, which also receives addressType.
        if (addressType == 1) {
            launchWithStartAddress(baseFragment, biz, orderType, startAddressInfo);
        } else {
            launchWithEndAddress(baseFragment, addressType, biz, orderType, endAddressInfo, stopOverAddressInfo, supportPass, needRecommend);
        }
    }

    private static void launchWithStartAddress(BaseFragment baseFragment, int biz, int orderType, AddressInfo startAddressInfo) {
        // Returns without opening anything if either is null, because the start config always
        // carries the given address.
        if (baseFragment == null || startAddressInfo == null) {
            return;
        }

        SearchConfig searchConfig = new SearchConfig();
        searchConfig.setShowCommon(true);
        // The start search hides the map, unlike the end search.
        searchConfig.setShowMap(false);
        searchConfig.setBiz(biz);
        searchConfig.setOrderType(orderType);
        searchConfig.setNeedRecommend(true);

        ArrayList<AddressConfig> addressConfigList = new ArrayList<>();

        AddressConfig startAddressConfig = new AddressConfig(AddressConfig.Type.START);
        startAddressConfig.setOldAddress(startAddressInfo);
        addressConfigList.add(startAddressConfig);

        searchConfig.setAddressConfigs(addressConfigList);

        SearchManager.openSearchFromFragment(baseFragment, searchConfig);
    }

    private static void launchWithEndAddress(BaseFragment baseFragment,
                                             int addressType,
                                             int biz,
                                             int orderType,
                                             AddressInfo endAddressInfo,
                                             AddressInfo stopOverAddressInfo,
                                             boolean supportPass,
                                             boolean needRecommend) {
        // Only the fragment is required here, and the end address may be null.
        if (baseFragment == null) {
            return;
        }

        SearchConfig searchConfig = new SearchConfig();
        searchConfig.setShowCommon(true);
        searchConfig.setShowMap(true);
        searchConfig.setBiz(biz);
        searchConfig.setOrderType(orderType);
        searchConfig.setNeedRecommend(true);
        // Only the end search takes the pass-through flag and the second-confirm setting read from
        // CarConfirmUtil.
        searchConfig.setSupportPass(supportPass);
        searchConfig.setSecondConfirm(CarConfirmUtil.isSecondConfirmEnabled());

        ArrayList<AddressConfig> addressConfigList = new ArrayList<>();

        // With no end address the list stays empty, and the search still opens without a prefilled
        // END entry.
        if (endAddressInfo != null) {
            AddressConfig endAddressConfig = new AddressConfig(AddressConfig.Type.END);
            endAddressConfig.setOldAddress(endAddressInfo);

            // The END entry also carries a CityModel copied from the end address's city name, code
            // and coordinates.
            CityModel cityModel = new CityModel();
            cityModel.setCityName(endAddressInfo.getCityName());
            cityModel.setCityCode(endAddressInfo.getCityCode());
            cityModel.setLat(endAddressInfo.getLat());
            cityModel.setLng(endAddressInfo.getLng());
            endAddressConfig.setCityModel(cityModel);
            addressConfigList.add(endAddressConfig);
        }

        searchConfig.setAddressConfigs(addressConfigList);
        SearchManager.openSearchFromFragment(baseFragment, searchConfig);
    }

}
