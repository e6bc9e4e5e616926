/*
 * Mutable holder that pairs a list of abroad country entries with an int count and a long
 * timestamp. Values are set and read only through plain getters and setters.
 */
package cn.belvivo.common.DTO;

import java.util.List;

public class AbroadAllCountryAndCityDTO {

    /**
     * Set on its own; nothing here keeps it equal to the size of the country list.
     */
    private int count;
    private List<AbroadCountryDTO> countryInfoDTOList;
    private long timestamp;

    public int getCount() {
        return count;
    }

    public List<AbroadCountryDTO> getCountryInfoDTOList() {
        return countryInfoDTOList;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCountryInfoDTOList(
            List<AbroadCountryDTO> countryInfoDTOList) {
        this.countryInfoDTOList = countryInfoDTOList;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
