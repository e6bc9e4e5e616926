package belvivo.sdk.map.cmap.search;

import belvivo.sdk.map.adapter.search.CaocaoSearchManager;
import belvivo.sdk.map.adapter.search.reversegeography.CaocaoGeographyManager;
import belvivo.sdk.map.amap.search.AGeographyManager;
import belvivo.sdk.map.amap.search.ASearchManager;

/**
 * 搜索入口。AMap (Gaode) is the only map SDK the app carries, so every map type gets the AMap
 * implementation.
 */
public class CCSearch {

    private static volatile CCSearch sInstance;

    private CCSearch() {
    }

    public static CCSearch getInstance() {
        if (sInstance == null) {
            synchronized (CCSearch.class) {
                if (sInstance == null) {
                    sInstance = new CCSearch();
                }
            }
        }
        return sInstance;
    }

    public CaocaoSearchManager createSearchManager() {
        return new ASearchManager();
    }

    public CaocaoGeographyManager createGeographyManager() {
        return new AGeographyManager();
    }
}
