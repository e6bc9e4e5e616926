package cn.belvivo.common.utils;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.module.search.SearchManager;
import cn.belvivo.common.sqlDTO.AddressInfo;

/**
 * The address a search result stands for on the map: with the entry-POI switch on and a resolver
 * registered (SearchManager.callback), the resolved address (for example a place's entrance),
 * else the result itself.
 */
public class SearchResultResolver {

    public AddressInfo resolve(AddressInfo result) {
        if (result != null && SearchManager.callback != null && AppSettings.isEntryPoiSwitch()) {
            return SearchManager.callback.resolveAddress(result);
        }
        return result;
    }
}
