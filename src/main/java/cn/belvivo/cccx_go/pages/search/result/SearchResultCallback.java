package cn.belvivo.cccx_go.pages.search.result;

import cn.belvivo.cccx_go.dto.SearchResultDTO;

/**
 * What a search-result page hears back from its search: the results found for a keyword on a tab
 * (type), a page that could not be loaded with its message, and a search event for a keyword.
 */
public interface SearchResultCallback {

    void onSearchResult(int type, SearchResultDTO searchResultDTO, String keyword);

    void onPageResult(int type, String message, String keyword);

    void onSearchEvent(String keyword, String event);
}
