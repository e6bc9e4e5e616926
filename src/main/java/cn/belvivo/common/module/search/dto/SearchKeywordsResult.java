/*
 * Holds the list of places a keyword search returned; the list is null until setPois stores one,
 * and it is kept uncopied.
 */
package cn.belvivo.common.module.search.dto;

import java.util.List;

/**
 * The keyword POI search part of SearchKeywordsAndPromoCodeWrapper.
 */
public class SearchKeywordsResult {

    private List<SearchKeywordsDTO> pois;

    public List<SearchKeywordsDTO> getPois() {
        return pois;
    }

    public void setPois(List<SearchKeywordsDTO> pois) {
        this.pois = pois;
    }
}
