/*
 * Mutable holder for two separate CityDTO lists, hot cities and open cities, plus a refresh
 * timestamp. Nothing here stops one city from appearing in both lists.
 */
package cn.belvivo.common.DTO;

import java.util.List;

public class AllAndHotCityInfoDto {

  /**
   * Kept as a String; no parsing or format check happens here.
   */
  private String refreshTimestamp;
  private List<CityDTO> hotCityDTOList;
  private List<CityDTO> openCityDTOList;

  public List<CityDTO> getHotCityDTOList() {
    return hotCityDTOList;
  }

  public List<CityDTO> getOpenCityDTOList() {
    return openCityDTOList;
  }

  public String getRefreshTimestamp() {
    return refreshTimestamp;
  }

  public void setHotCityDTOList(List<CityDTO> hotCityDTOList) {
    this.hotCityDTOList = hotCityDTOList;
  }

  public void setOpenCityDTOList(List<CityDTO> openCityDTOList) {
    this.openCityDTOList = openCityDTOList;
  }

  public void setRefreshTimestamp(String refreshTimestamp) {
    this.refreshTimestamp = refreshTimestamp;
  }
}
