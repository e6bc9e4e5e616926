/*
 * Callbacks the abroad city presenter drives: the country list or an error after loading, then
 * search results or their clearing.
 */
package cn.belvivo.common.module.abroadcity;

import cn.belvivo.common.DTO.AbroadCityDTO;
import cn.belvivo.common.DTO.AbroadCountryDTO;

import java.util.List;

/**
 * What the abroad city presenter shows.
 */
public interface AbroadCityView {

    void showCountries(List<AbroadCountryDTO> countryList);

    void showError(String message);

    void showSearchResult(List<AbroadCityDTO> list);

    void clearSearchResult();
}
