package cn.belvivo.common.module.abroadcity;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

import cn.belvivo.common.DTO.AbroadCountryDTO;

import java.util.List;

/**
 * The abroad city page's presenter: loads the countries with their cities and searches them.
 */
public abstract class AbroadCityPresenterBase extends BaseLifeCyclePresenter {

    public abstract void loadCountries();

    /**
     * Searches the cities of sourceData by name, pinyin or initials; an empty keyword ends the
     * search.
     */
    public abstract void search(List<AbroadCountryDTO> sourceData, String keyword);
}
