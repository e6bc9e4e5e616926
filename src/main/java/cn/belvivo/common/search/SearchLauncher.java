/*
 * Opens the address search screen from a fragment, set up for either the start point or the
 * destinations. launchSearch picks the path. addressType 1 gets a start-only search without the
 * map. Any other value gets a search with the map, pass-point support and the second-confirm
 * setting, holding middle and end entries built from the given addresses. Both paths return
 * without opening anything when the fragment is null, and the start path also does so when the
 * start address is null.
 */
package cn.belvivo.common.search;

import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.common.module.search.SearchConfig;
import cn.belvivo.common.module.search.SearchManager;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.util.CarConfirmUtil;

import java.util.ArrayList;

public class SearchLauncher {
    private static void launchFullSearch(BaseFragment baseFragment, int addressType, int bizNo, int orderType, AddressInfo endAddress, AddressInfo lastEndAddress, boolean supportPass, boolean addMiddle) {
        if (baseFragment == null) {
            return;
        }
        SearchConfig searchConfig = new SearchConfig();
        searchConfig.setShowCommon(true);
        searchConfig.setShowMap(true);
        searchConfig.setBiz(bizNo);
        searchConfig.setOrderType(orderType);
        searchConfig.setNeedRecommend(true);
        searchConfig.setSupportPass(supportPass);
        searchConfig.setSecondConfirm(CarConfirmUtil.isSecondConfirmEnabled());
        ArrayList<AddressConfig> addressConfigs = new ArrayList<>();
        // With both addresses, endAddress fills the middle entry and lastEndAddress fills the end
        // entry. addressType 2 focuses the middle entry, and any other value focuses the end
        // entry.
        if (endAddress != null && lastEndAddress != null) {
            AddressConfig middleConfig = new AddressConfig(AddressConfig.Type.MIDDLE);
            middleConfig.setOldAddress(endAddress);
            addressConfigs.add(middleConfig);
            AddressConfig endConfig = new AddressConfig(AddressConfig.Type.END);
            endConfig.setOldAddress(lastEndAddress);
            addressConfigs.add(endConfig);
            if (addressType == 2) {
                middleConfig.setFocus(true);
            } else {
                endConfig.setFocus(true);
            }
        } else if (endAddress != null) {
            // addMiddle only matters on this branch. It adds a middle entry with no old address,
            // whose CityModel copies the destination's city name, city code and coordinates.
            if (addMiddle) {
                AddressConfig middleConfig = new AddressConfig(AddressConfig.Type.MIDDLE);
                CityModel cityModel = new CityModel();
                cityModel.setCityName(endAddress.getCityName());
                cityModel.setCityCode(endAddress.getCityCode());
                cityModel.setLat(endAddress.getLat());
                cityModel.setLng(endAddress.getLng());
                middleConfig.setCityModel(cityModel);
                addressConfigs.add(middleConfig);
            }
            AddressConfig endConfig = new AddressConfig(AddressConfig.Type.END);
            endConfig.setOldAddress(endAddress);
            addressConfigs.add(endConfig);
        }
        // When endAddress is null the list stays empty, even if lastEndAddress is set, so the
        // search opens with no address entries.
        searchConfig.setAddressConfigs(addressConfigs);
        SearchManager.openSearchFromFragment(baseFragment, searchConfig);
    }

    public static void launchSearch(BaseFragment baseFragment, int addressType, int bizNo, int orderType, AddressInfo startAddress, AddressInfo endAddress, AddressInfo lastEndAddress, boolean supportPass, boolean addMiddle) {
        // Only value 1 selects the start search. startAddress is ignored on every other path, and
        // endAddress, lastEndAddress, supportPass and addMiddle are ignored on the start path.
        if (addressType == 1) {
            launchStartSearch(baseFragment, bizNo, orderType, startAddress);
        } else {
            launchFullSearch(baseFragment, addressType, bizNo, orderType, endAddress, lastEndAddress, supportPass, addMiddle);
        }
    }

    private static void launchStartSearch(BaseFragment baseFragment, int bizNo, int orderType, AddressInfo startAddress) {
        if (baseFragment == null || startAddress == null) {
            return;
        }
        SearchConfig searchConfig = new SearchConfig();
        searchConfig.setShowCommon(true);
        searchConfig.setShowMap(false);
        searchConfig.setBiz(bizNo);
        searchConfig.setOrderType(orderType);
        searchConfig.setNeedRecommend(true);
        ArrayList<AddressConfig> addressConfigs = new ArrayList<>();
        AddressConfig startConfig = new AddressConfig(AddressConfig.Type.START);
        startConfig.setOldAddress(startAddress);
        addressConfigs.add(startConfig);
        searchConfig.setAddressConfigs(addressConfigs);
        SearchManager.openSearchFromFragment(baseFragment, searchConfig);
    }
}
