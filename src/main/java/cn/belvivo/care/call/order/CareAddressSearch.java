/*
 * Opens the shared address search screen from a confirm fragment for either the start or the end
 * address of a care call, and writes the chosen addresses back into the call parameters. Both
 * launch methods build the same search configuration: no common places, no map, biz 1, order type
 * 1, old mode. Each passes a single address slot prefilled with the current address.
 * handleSearchResult decodes the returned intent and is meant to run once the search screen
 * returns.
 */
package cn.belvivo.care.call.order;

import android.content.Intent;

import cn.belvivo.care.base.ConfirmFragment2;
import cn.belvivo.care.model.CareCallParams;
import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.common.module.search.SearchConfig;
import cn.belvivo.common.module.search.SearchManager;
import cn.belvivo.common.sqlDTO.AddressInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class CareAddressSearch {

    /**
     * Returns without opening anything when the fragment is null; otherwise prefills the END slot
     * with the current end address.
     */
    public static void launchEndSearch(ConfirmFragment2 confirmFragment, CareCallParams callParams) {
        if (confirmFragment == null) {
            return;
        }
        SearchConfig config = new SearchConfig();
        config.setShowCommon(false);
        config.setShowMap(false);
        config.setBiz(1);
        config.setOrderType(1);
        config.setOldMode(true);
        ArrayList<AddressConfig> list = new ArrayList<>();
        AddressConfig addressConfig = new AddressConfig(AddressConfig.Type.END);
        addressConfig.setOldAddress(callParams.getEndAddress());
        list.add(addressConfig);
        config.setAddressConfigs(list);
        SearchManager.openSearchFromFragment(confirmFragment, config);

    }

    /**
     * Same as the end search, but for the START slot; it also returns early when callParams is
     * null.
     */
    public static void launchStartSearch(ConfirmFragment2 confirmFragment, CareCallParams callParams) {
        if (confirmFragment == null || callParams == null) {
            return;
        }
        SearchConfig config = new SearchConfig();
        config.setShowCommon(false);
        config.setBiz(1);
        config.setOrderType(1);
        config.setShowMap(false);
        config.setOldMode(true);
        ArrayList<AddressConfig> list = new ArrayList<>();
        AddressConfig addressConfig = new AddressConfig(AddressConfig.Type.START);
        addressConfig.setOldAddress(callParams.getStartAddress());
        list.add(addressConfig);
        config.setAddressConfigs(list);
        SearchManager.openSearchFromFragment(confirmFragment, config);
    }

    /**
     * Returns true whenever a result map is decoded, even if it holds neither slot; each address
     * is only overwritten when the result carries a value for it.
     */
    public static boolean handleSearchResult(CareCallParams callParams, int requestCode, int resultCode, Intent intent) {

        if (intent == null) {
            return false;
        }

        HashMap<AddressConfig.Type, AddressInfo> addressInfoMap = SearchManager.getSearchResult(requestCode, resultCode, intent);
        if (addressInfoMap == null) {
            return false;
        }

        AddressInfo start = addressInfoMap.get(AddressConfig.Type.START);
        AddressInfo des = addressInfoMap.get(AddressConfig.Type.END);
        if (start != null) {
            callParams.setStartAddress(start);
        }
        if (des != null) {
            callParams.setEndAddress(des);
        }

        return true;
    }
}
