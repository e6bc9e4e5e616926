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
    /**
     * Builds the end-side search; when both addresses are given it opens with a middle and an end
     * entry, otherwise with only an end entry.
     */
    private static void launchFullSearch(BaseFragment baseFragment, int i, int i2, int i3, AddressInfo addressInfo, AddressInfo addressInfo2, boolean z, boolean z2) {
        if (baseFragment == null) {
            return;
        }
        SearchConfig searchConfig = new SearchConfig();
        searchConfig.setShowCommon(true);
        searchConfig.setShowMap(true);
        searchConfig.setBiz(i2);
        searchConfig.setOrderType(i3);
        searchConfig.setNeedRecommend(true);
        searchConfig.setSupportPass(z);
        searchConfig.setSecondConfirm(CarConfirmUtil.isSecondConfirmEnabled());
        ArrayList<AddressConfig> arrayList = new ArrayList<>();
        // With both addresses present the list holds MIDDLE then END, and the mode decides which
        // one gets focus.
        if (addressInfo != null && addressInfo2 != null) {
            AddressConfig addressConfig = new AddressConfig(AddressConfig.Type.MIDDLE);
            addressConfig.setOldAddress(addressInfo);
            arrayList.add(addressConfig);
            AddressConfig addressConfig2 = new AddressConfig(AddressConfig.Type.END);
            addressConfig2.setOldAddress(addressInfo2);
            arrayList.add(addressConfig2);
            // Mode 2 focuses the middle entry; every other mode focuses the end entry.
            if (i == 2) {
                addressConfig.setFocus(true);
            } else {
                addressConfig2.setFocus(true);
            }
        } else if (addressInfo != null) {
            // The flag adds an empty middle entry seeded only with the single address's city and
            // coordinates, so the middle search starts in that city.
            if (z2) {
                AddressConfig addressConfig3 = new AddressConfig(AddressConfig.Type.MIDDLE);
                CityModel cityModel = new CityModel();
                cityModel.setCityName(addressInfo.getCityName());
                cityModel.setCityCode(addressInfo.getCityCode());
                cityModel.setLat(addressInfo.getLat());
                cityModel.setLng(addressInfo.getLng());
                addressConfig3.setCityModel(cityModel);
                arrayList.add(addressConfig3);
            }
            AddressConfig addressConfig4 = new AddressConfig(AddressConfig.Type.END);
            addressConfig4.setOldAddress(addressInfo);
            arrayList.add(addressConfig4);
        }
        // When both addresses are null the list stays empty and search opens with no preset
        // entries.
        searchConfig.setAddressConfigs(arrayList);
        SearchManager.openSearchFromFragment(baseFragment, searchConfig);
    }

    public static void launchSearch(BaseFragment baseFragment, int i, int i2, int i3, AddressInfo addressInfo, AddressInfo addressInfo2, AddressInfo addressInfo3, boolean z, boolean z2) {
        // Mode 1 opens the start-point search with the first address; every other mode opens the
        // end-side search with the second and third addresses.
        if (i == 1) {
            launchStartSearch(baseFragment, i2, i3, addressInfo);
        } else {
            launchFullSearch(baseFragment, i, i2, i3, addressInfo2, addressInfo3, z, z2);
        }
    }

    /**
     * Opens a start-only search with the map hidden; nothing happens without a fragment or an
     * address.
     */
    private static void launchStartSearch(BaseFragment baseFragment, int i, int i2, AddressInfo addressInfo) {
        if (baseFragment == null || addressInfo == null) {
            return;
        }
        SearchConfig searchConfig = new SearchConfig();
        searchConfig.setShowCommon(true);
        searchConfig.setShowMap(false);
        searchConfig.setBiz(i);
        searchConfig.setOrderType(i2);
        searchConfig.setNeedRecommend(true);
        ArrayList<AddressConfig> arrayList = new ArrayList<>();
        AddressConfig addressConfig = new AddressConfig(AddressConfig.Type.START);
        addressConfig.setOldAddress(addressInfo);
        arrayList.add(addressConfig);
        searchConfig.setAddressConfigs(arrayList);
        SearchManager.openSearchFromFragment(baseFragment, searchConfig);
    }
}
