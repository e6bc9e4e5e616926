/*
 * Country entry for letter-grouped lists, holding a name, pinyin, acronyms and its list of cities.
 * getLetter gives the Lettered grouping key, the uppercase first letter of the pinyin. compareTo
 * sorts by pinyin and puts blank pinyin last. equals and hashCode both cover all four fields.
 */
package cn.belvivo.common.DTO;

import android.text.TextUtils;

import cn.belvivo.common.module.cityselect.Lettered;

import java.util.List;
import java.util.Objects;

public class AbroadCountryDTO implements Comparable<AbroadCountryDTO>, Lettered, Cloneable{

    private String countryName;
    private String pinyin;
    private String acronyms;
    private List<AbroadCityDTO> cityInfoDTOList;
    /**
     * Requires the exact same runtime class, so a subclass instance never equals a base instance;
     * the city lists are compared with List.equals, element by element.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AbroadCountryDTO that = (AbroadCountryDTO) o;
        return Objects.equals(countryName, that.countryName) &&
                Objects.equals(pinyin, that.pinyin) &&
                Objects.equals(acronyms, that.acronyms) &&
                Objects.equals(cityInfoDTOList, that.cityInfoDTOList);
    }

    public String getAcronyms() {
        return acronyms;
    }

    public List<AbroadCityDTO> getCityInfoDTOList() {
        return cityInfoDTOList;
    }

    public String getCountryName() {
        return countryName;
    }

    @Override
    public String getLetter() {
        // A null or empty pinyin yields null instead of a letter.
        if (TextUtils.isEmpty(pinyin)){
            return null;
        }
        // Example: pinyin "ying" becomes "YING", and its first char 'Y' joined with "" gives "Y".
        return pinyin.toUpperCase().charAt(0) +"";
    }

    public String getPinyin() {
        return pinyin;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal entries get equal hash codes.
        return Objects.hash(countryName, pinyin, acronyms, cityInfoDTOList);
    }

    public void setAcronyms(String acronyms) {
        this.acronyms = acronyms;
    }

    public void setCityInfoDTOList(
            List<AbroadCityDTO> cityInfoDTOList) {
        this.cityInfoDTOList = cityInfoDTOList;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    /**
     * Entries with an empty pinyin sort after all others and compare equal to each other.
     */
    @Override
    public int compareTo(AbroadCountryDTO abroadCountryDTO) {
        boolean thisEmpty = TextUtils.isEmpty(pinyin);
        boolean otherEmpty = TextUtils.isEmpty(abroadCountryDTO.pinyin);
        if (thisEmpty || otherEmpty){
            // Example: if this pinyin is empty and the other is "a", the result is 1, which puts
            // this entry after; if both are empty, the result is 0.
            return thisEmpty == otherEmpty ? 0 : (thisEmpty ? 1 : -1);
        }
        // Plain String.compareTo on the raw pinyin, so it is case-sensitive: "Zhong" sorts before
        // "ao" because uppercase code points are lower.
        return pinyin.compareTo(abroadCountryDTO.pinyin);
    }
}
