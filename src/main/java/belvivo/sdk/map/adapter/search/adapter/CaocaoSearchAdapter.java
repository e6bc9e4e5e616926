package belvivo.sdk.map.adapter.search.adapter;

import belvivo.sdk.map.adapter.search.CaocaoSearchManager;
import belvivo.sdk.map.adapter.search.model.CaocaoSearchBound;
import belvivo.sdk.map.adapter.search.model.CaocaoSearchQuery;

/**
 * 搜索入口：the search manager of the map SDK and the POI query and bound it takes.
 */
public interface CaocaoSearchAdapter {

    CaocaoSearchManager createSearchManager();

    CaocaoSearchQuery createSearchQuery();

    CaocaoSearchBound createSearchBound();
}
