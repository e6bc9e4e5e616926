/*
 * Supplies hot-city lists for the city picker. getDefaultCities builds a fixed fallback list in
 * code. mergeCityInfo keeps only the defaults whose adCode also appears in a server list and uses
 * the server's data for them. When nothing matches, or the server list is absent, mergeCityInfo
 * falls back to the built-in entries.
 */
package cn.belvivo.common.module.cityselect;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.belvivo.common.utils.CollectionUtils;

public class CityDataUtil {

  /**
   * Builds a new mutable list on each call, so callers may change it freely. It holds five cities
   * in a fixed order. Each one is tagged with the same hot-city label as its letter, so all five
   * fall under one group header.
   */
  public static List<CityModel> getDefaultCities() {
    List<CityModel> hotModels = new ArrayList<>();

    CityModel beijing = new CityModel();
    beijing.setShortPinyin("bj");
    beijing.setAdCode("110000");
    beijing.setCityCode("010");
    beijing.setCityName("北京");
    beijing.setLat(39.904989);
    beijing.setLng(116.405285);
    beijing.setPinyin("Beijing");
    beijing.setLetter("热门城市");
    hotModels.add(beijing);
    CityModel shanghai = new CityModel();
    shanghai.setShortPinyin("sh");
    shanghai.setAdCode("310000");
    shanghai.setCityCode("021");
    shanghai.setCityName("上海");
    shanghai.setLat(31.231706);
    shanghai.setLng(121.472644);
    shanghai.setPinyin("Shanghai");
    shanghai.setLetter("热门城市");
    hotModels.add(shanghai);
    CityModel shenzhen = new CityModel();
    shenzhen.setShortPinyin("sz");
    shenzhen.setAdCode("440300");
    shenzhen.setCityCode("0755");
    shenzhen.setCityName("深圳");
    shenzhen.setLat(22.547);
    shenzhen.setLng(114.085947);
    shenzhen.setPinyin("Shenzhen");
    shenzhen.setLetter("热门城市");
    hotModels.add(shenzhen);

    CityModel guangzhou = new CityModel();
    guangzhou.setShortPinyin("gz");
    guangzhou.setAdCode("440100");
    guangzhou.setCityCode("020");
    guangzhou.setCityName("广州");
    guangzhou.setLat(23.125178);
    guangzhou.setLng(113.280637);
    guangzhou.setPinyin("Guangzhou");
    guangzhou.setLetter("热门城市");
    hotModels.add(guangzhou);

    CityModel hangzhou = new CityModel();
    hangzhou.setShortPinyin("hz");
    hangzhou.setAdCode("330100");
    hangzhou.setCityCode("0571");
    hangzhou.setCityName("杭州");
    hangzhou.setLat(30.287459);
    hangzhou.setLng(120.153576);
    hangzhou.setPinyin("Hangzhou");
    hangzhou.setLetter("热门城市");
    hotModels.add(hangzhou);

    return hotModels;
  }

  /**
   * The result keeps the order of defaultHotCity, not the order of the server list.
   */
  public static List<CityModel> mergeCityInfo(List<CityModel> defaultHotCity, @Nullable List<CityModel> citys) {
    if (CollectionUtils.isEmpty(citys)) {
      // A null or empty server list returns the passed-in list itself, not a copy.
      return defaultHotCity;
    }
    // Keys are adCodes. When two server entries share an adCode, the later one overwrites the
    // earlier, and 400 is only the starting capacity.
    Map<String, CityModel> hashMap = new HashMap<>(400);
    for (CityModel city : citys) {
      hashMap.put(city.getAdCode(), city);
    }
    List<CityModel> cityModelList = new ArrayList<>();
    try {
      for (CityModel model : defaultHotCity) {
        // Lookup uses the default city's adCode against adCode keys, so a default matches
        // when a server entry has the same adCode.
        if (hashMap.containsKey(model.getAdCode())) {
          // The copy gets the hot-city label and the app's own city name while the server object
          // stays unchanged. For example, server entry 440300 yields a Shenzhen row with the
          // server's other fields and the app's name.
          CityModel newcity = (CityModel) hashMap.get(model.getAdCode()).clone();
          newcity.setLetter("热门城市");
          // 按照APP内数据显示城市名
          newcity.setCityName(model.getCityName());
          cityModelList.add(newcity);
        }
      }
    } catch (CloneNotSupportedException e) {
      // If cloning throws, the loop stops and only the cities copied so far are kept.
      e.printStackTrace();
    }
    if (CollectionUtils.isEmpty(cityModelList)) {
      // When no default matched, this returns a newly built default list rather than the
      // defaultHotCity argument.
      return getDefaultCities();
    } else {
      return cityModelList;
    }
  }
}
