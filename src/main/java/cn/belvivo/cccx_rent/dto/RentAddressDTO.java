/*
 * Models a selectable address for the rental flow, built through three static copy overloads from
 * map SDK results (CaocaoAddressInfo, CaocaoSearchAddressInfo) or from stored AddressInfo records.
 * The two SDK overloads derive the id from a string hash and tag the result TPYE_SEARCH. The
 * AddressInfo overload keeps the stored id, rule id and recommend flag and leaves type unset.
 * Nested building entries live in subPois and are filled recursively through the same overload
 * that built the parent, so a tree of any depth is copied. latestSelectTime and commonType are
 * never set by any copy and stay zero until their setters are called.
 */
package cn.belvivo.cccx_rent.dto;

import belvivo.sdk.basis.tool.utils.NullUtil;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoSearchAddressInfo;

import cn.belvivo.common.sqlDTO.AddressInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 循环租车地址对象
 */
public class RentAddressDTO implements Serializable{

    /**
     * A fixed value, so the version check on serialized instances does not depend on a hash the
     * JVM would otherwise compute from the class shape.
     */
    public static final long serialVersionUID = 1L;

    /**
     * Source tags stored in type; only TPYE_SEARCH is assigned inside this class, and only by the
     * two SDK copy overloads.
     */
    public static final int TPYE_COMMON = 1;
    public static final int TPYE_HISTORY = 2;
    public static final int TPYE_MAP_SELECT = 3;
    public static final int TPYE_SEARCH = 4;

    private int type;
    private Long id;
    private String poiId;
    private String title;
    private String address;
    private double lat;
    private double lng;
    private String cityCode;
    private String cityName;
    private String adCode;
    private String adName;
    private String ruleId;
    private String originCityCode;
    private String originCityName;
    /**
     * The field is named isRecommend, while the accessors are isRecommend() and setRecommend(), so
     * bean-style tools see a property called recommend.
     */
    private boolean isRecommend;
    private String subPoiTitle;//楼栋
    private List<RentAddressDTO> subPois;  //楼栋详情

    private long latestSelectTime;  //最近一次选择的时间
    private int commonType;         //标记常用地址的类型


    /**
     * Returns null for null input instead of throwing. The id comes from poiId's hashCode when
     * poiId is non-empty, else from title's hashCode, else it stays null; for example, a title of
     * "abc" with no poiId gives id 96354. Because hashCode is an int, a derived id always fits in
     * int range and can be negative.
     */
    public static  RentAddressDTO copy(CaocaoAddressInfo info){
        RentAddressDTO dto = null;
        if(info != null) {
            dto = new RentAddressDTO();
            dto.setPoiId(info.getPoiId());
            if(!NullUtil.em(info.getPoiId())){
                dto.setId(Long.valueOf(info.getPoiId().hashCode()));
            }else if(!NullUtil.em(info.getTitle())){
                dto.setId(Long.valueOf(info.getTitle().hashCode()));
            }
            dto.setLat(info.getLat());
            dto.setLng(info.getLng());
            dto.setTitle(info.getTitle());
            dto.setAddress(info.getAddress());
            dto.setCityCode(info.getCityCode());
            dto.setCityName(info.getCityName());
            dto.setAdCode(info.getAdCode());
            dto.setAdName(info.getAdName());
            dto.setOriginCityCode(info.getOriginCityCode());
            dto.setOriginCityName(info.getOriginCityName());
            dto.setType(TPYE_SEARCH);
        }
        return dto;
    }

    /**
     * Unlike the other two overloads, this one has no null check, so a null info throws
     * NullPointerException at its first getter call. Id derivation and the TPYE_SEARCH tag match
     * the CaocaoAddressInfo overload.
     */
    public static  RentAddressDTO copy(CaocaoSearchAddressInfo info){
        RentAddressDTO dto = new RentAddressDTO();
        dto.setPoiId(info.getPoiId());
        if(!NullUtil.em(info.getPoiId())){
            dto.setId(Long.valueOf(info.getPoiId().hashCode()));
        }else if(!NullUtil.em(info.getTitle())){
            dto.setId(Long.valueOf(info.getTitle().hashCode()));
        }
        dto.setLat(info.getLat());
        dto.setLng(info.getLng());
        dto.setTitle(info.getTitle());
        dto.setAddress(info.getAddress());
        dto.setCityCode(info.getCityCode());
        dto.setCityName(info.getCityName());
        dto.setAdCode(info.getAdCode());
        dto.setAdName(info.getAdName());
        dto.setOriginCityCode(info.getOriginCityCode());
        dto.setOriginCityName(info.getOriginCityName());
        dto.setType(TPYE_SEARCH);

        // A null or empty sub-POI list leaves subPois null rather than empty, so readers of
        // getSubPois must handle null.
        List<CaocaoSearchAddressInfo> subPois = info.getSubPois();
        if(subPois != null && subPois.size() > 0){
            ArrayList dtoList = new ArrayList();
            for (CaocaoSearchAddressInfo info1 : subPois){
                // Recursive call into this same overload, so each child is also tagged
                // TPYE_SEARCH, gets a hash-based id and has its own children copied.
                RentAddressDTO dto2 = copy(info1);
                if(dto2 != null){
                    dtoList.add(dto2);
                }
            }
            dto.setSubPois(dtoList);
        }

        dto.setSubPoiTitle(info.getSubPoiTitle());
        return dto;
    }

    /**
     * Null in, null out. Unlike the SDK overloads, it copies the stored id as is, plus ruleId and
     * the recommend flag. It does not copy the origin city fields and never calls setType, so type
     * stays 0, which matches none of the TPYE constants.
     */
    public static RentAddressDTO copy(AddressInfo info){
        RentAddressDTO dto = null;
        if(info != null) {
            dto = new RentAddressDTO();
            dto.setPoiId(info.getPoiId());
            dto.setId(info.getId());
            dto.setLat(info.getLat());
            dto.setLng(info.getLng());
            dto.setTitle(info.getTitle());
            dto.setAddress(info.getAddress());
            dto.setCityCode(info.getCityCode());
            dto.setCityName(info.getCityName());
            dto.setAdCode(info.getAdCode());
            dto.setAdName(info.getAdName());
            dto.setRuleId(info.getRuleId());
            dto.setRecommend(info.isRecommend());


            List<AddressInfo> subPois = info.getSubPois();
            if(subPois != null && subPois.size() > 0){
                ArrayList dtoList = new ArrayList();
                for (AddressInfo info1 : subPois){
                     // Recursion through the AddressInfo overload; a null child yields null and is
                     // dropped by the check below, so the copied list can be shorter than the
                     // source list.
                     RentAddressDTO dto2 = copy(info1);
                     if(dto2 != null){
                         dtoList.add(dto2);
                     }
                }
                dto.setSubPois(dtoList);
            }

            dto.setSubPoiTitle(info.getSubPoiTitle());
        }
        return dto;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAdName() {
        return adName;
    }

    public String getAddress() {
        return address;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public int getCommonType() {
        return commonType;
    }

    /**
     * Boxed Long, so it is null when an SDK copy had neither a poiId nor a title to hash.
     */
    public Long getId() {
        return id;
    }

    public double getLat() {
        return lat;
    }

    public long getLatestSelectTime() {
        return latestSelectTime;
    }

    public double getLng() {
        return lng;
    }

    public String getOriginCityCode() {
        return originCityCode;
    }

    public String getOriginCityName() {
        return originCityName;
    }

    public String getPoiId() {
        return poiId;
    }

    public String getRuleId() {
        return ruleId;
    }

    public String getSubPoiTitle() {
        return subPoiTitle;
    }

    /**
     * Returns the stored list itself, or null when no sub-POIs were copied.
     */
    public List<RentAddressDTO> getSubPois() {
        return subPois;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCommonType(int commonType) {
        this.commonType = commonType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLatestSelectTime(long latestSelectTime) {
        this.latestSelectTime = latestSelectTime;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setOriginCityCode(String originCityCode) {
        this.originCityCode = originCityCode;
    }

    public void setOriginCityName(String originCityName) {
        this.originCityName = originCityName;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public void setSubPoiTitle(String subPoiTitle) {
        this.subPoiTitle = subPoiTitle;
    }

    public void setSubPois(List<RentAddressDTO> subPois) {
        this.subPois = subPois;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
