package cn.belvivo.cccx_rent.pages.select_address.search;

import belvivo.sdk.map.base.model.CaocaoSearchAddressInfo;

import java.util.List;

/**
 * The rental's address search and its presenter.
 */
public interface AddressSearchContract {
    interface AddressSearchView {
        /** The search found nothing (1), is cleared (2) or failed (any other). */
        void onSearchStatus(int status);

        /** A page of the places found for the keyword. */
        void onSearchResult(String keyword, List<CaocaoSearchAddressInfo> list);
    }
}
