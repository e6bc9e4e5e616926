/*
 * Factory for search. Each call returns a new AMap-backed search manager or reverse-geocoding
 * manager, or a new empty query or bound model. The singleton itself holds no state.
 */
package belvivo.sdk.map.cmap.search;

import belvivo.sdk.map.adapter.search.CaocaoSearchManager;
import belvivo.sdk.map.adapter.search.adapter.CaocaoSearchAdapter;
import belvivo.sdk.map.adapter.search.model.CaocaoSearchBound;
import belvivo.sdk.map.adapter.search.model.CaocaoSearchQuery;
import belvivo.sdk.map.adapter.search.reversegeography.CaocaoGeographyManager;
import belvivo.sdk.map.amap.search.AGeographyManager;
import belvivo.sdk.map.amap.search.ASearchManager;

/**
 * 搜索入口。AMap (Gaode) is the only map SDK the app carries, so every map type gets the AMap
 * implementation.
 */
public class CCSearch implements CaocaoSearchAdapter {

    /**
     * volatile, so the double-checked lock in getInstance never hands out a half-built instance.
     */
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

    @Override
    public CaocaoSearchManager createSearchManager() {
        // Returns a new manager on each call; nothing here caches or shares them.
        return new ASearchManager();
    }

    public CaocaoGeographyManager createGeographyManager() {
        return new AGeographyManager();
    }

    @Override
    public CaocaoSearchQuery createSearchQuery() {
        // Returned empty for the caller to fill.
        return new CaocaoSearchQuery();
    }

    @Override
    public CaocaoSearchBound createSearchBound() {
        return new CaocaoSearchBound();
    }
}
