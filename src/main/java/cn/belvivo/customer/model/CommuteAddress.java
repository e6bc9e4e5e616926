/*
 * Serializable commute address, marked home or company by its type code, plus a static changeModel
 * that converts it into the shared AddressInfo. The conversion copies location fields but not id,
 * customerNo or type, with lt going to lat and lg to lng. It falls back to the building name when
 * the address text is blank. When an extend object is present, it turns the center, entrance and
 * exit point JSON into coordinates and copies the type and business-area data.
 */
package cn.belvivo.customer.model;

import android.text.TextUtils;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.belvivo.common.sqlDTO.AddressInfo;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 通勤地址实体类
 */
public class CommuteAddress implements Serializable {

    /**
     * Codes for the type field; setType still accepts any int, and nothing here checks it against
     * these codes.
     */
    public static final int HOME = 1;
    public static final int COMPANY = 2;
    private String address;
    private String building;
    private String cityCode;
    private String cityName;
    private String customerNo;
    private String district;
    private String districtCode;
    private CommuteExtendDTO extendDTO;
    private long id;
    private double lg;
    private double lt;
    private String poiId;
    private int type;

    /**
     * Returns null for a null model; otherwise it builds a new AddressInfo field by field.
     */
    public static AddressInfo changeModel(CommuteAddress model) {
        if (model == null) {
            return null;
        }
        AddressInfo addressInfo = new AddressInfo();
        addressInfo.setPoiId(model.getPoiId());
        addressInfo.setTitle(model.getBuilding());
        addressInfo.setLat(model.getLt());
        addressInfo.setLng(model.getLg());
        // A null, empty or whitespace-only address falls back to the building text; for example,
        // an address of "  " yields the building. The trim is needed because TextUtils.isEmpty
        // counts whitespace as non-empty.
        if(TextUtils.isEmpty(model.getAddress()) || TextUtils.isEmpty(model.getAddress().trim())){
            addressInfo.setAddress(model.getBuilding());
        }else {
            addressInfo.setAddress(model.getAddress());
        }
        addressInfo.setCityName(model.getCityName());
        addressInfo.setCityCode(model.getCityCode());
        addressInfo.setAdCode(model.getDistrictCode());
        addressInfo.setAdName(model.getDistrict());
        // Without an extend object, the result gets only the basic fields, and its center,
        // entrance, exit, type and business area stay unset.
        CommuteExtendDTO extendDTO = model.getExtendDTO();
        if (extendDTO != null) {
            JSONObject center = extendDTO.getCenterPOI();
            if (center != null) {
                double lg = center.getDoubleValue("lg");
                double lt = center.getDoubleValue("lt");
                // A point is kept only when both values are above zero. getDoubleValue yields 0
                // for a missing key, so {"lg":120.1} alone sets no center.
                if (lg > 0 && lt > 0) {
                    addressInfo.setCenter(new CaocaoLatLng(lt, lg));
                }
            }
            JSONObject enter = extendDTO.getEntrancePOI();
            if (enter != null) {
                double lg = enter.getDoubleValue("lg");
                double lt = enter.getDoubleValue("lt");
                if (lg > 0 && lt > 0) {
                    addressInfo.setEnter(new CaocaoLatLng(lt, lg));
                }
            }
            JSONObject exit = extendDTO.getExitPOI();
            if (exit != null) {
                double lg = exit.getDoubleValue("lg");
                double lt = exit.getDoubleValue("lt");
                if (lg > 0 && lt > 0) {
                    addressInfo.setExit(new CaocaoLatLng(lt, lg));
                }
            }

            addressInfo.setTypeDes(extendDTO.getTypeDesc());
            addressInfo.setTypeCode(extendDTO.getTypeCode());
            addressInfo.setBusinessArea(extendDTO.getBusinessArea());
        }

        return addressInfo;
    }

    public String getAddress() {
        return address;
    }

    public String getBuilding() {
        return building;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCustomerNo() {
        return customerNo;
    }

    public String getDistrict() {
        return district;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public CommuteExtendDTO getExtendDTO() {
        return extendDTO;
    }

    public long getId() {
        return id;
    }

    public double getLg() {
        return lg;
    }

    public double getLt() {
        return lt;
    }

    public String getPoiId() {
        return poiId;
    }

    public int getType() {
        return type;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public void setExtendDTO(CommuteExtendDTO extendDTO) {
        this.extendDTO = extendDTO;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLg(double lg) {
        this.lg = lg;
    }

    public void setLt(double lt) {
        this.lt = lt;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
