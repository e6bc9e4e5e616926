package cn.belvivo.cccx_go.pages.addresssearch;

import android.content.Context;

import belvivo.sdk.map.base.model.CaocaoSearchAddressInfo;

import cn.belvivo.common.sqlDTO.AddressInfo;

import java.util.List;

/**
 * 关联地址搜索: the page that lists the places found and its presenter.
 */
public interface AddressSearchContract {

    interface SearchView {

        /** Nothing found (1), cleared (2) or failed (any other). */
        void onSearchFailed(int status);

        /** A page of the places found for a key word. */
        void onPoiSearched(List<CaocaoSearchAddressInfo> list);

        /** A page of the places near the city's centre. */
        void onAddressSearched(List<AddressInfo> list);

        Context getHostContext();
    }
}
