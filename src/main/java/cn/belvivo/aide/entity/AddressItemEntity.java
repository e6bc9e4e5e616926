/*
 * Serializable contact and address record for a sender or receiver, with coordinates and estimated
 * distance and time. checkfull tests that name, phone and address are all present.
 * hasRepetitionInfo reports whether another record shares any one of those three values. copy
 * builds a field-by-field duplicate, and toAddressInfo maps the location part into an AddressInfo.
 */
package cn.belvivo.aide.entity;

import android.text.TextUtils;

import cn.belvivo.common.sqlDTO.AddressInfo;

import java.io.Serializable;

/**
 * Description :   收发货人信息
 */
public class AddressItemEntity implements Serializable{
    /**
     * 第三方poi id
     */
    public String thirdPoiId;
    /**
     * 客户编号
     */
    public String customerNo;
    /**
     * 联系人名字
     */
    public String contactName;
    /**
     * 联系电话
     */
    public String contactPhone;
    /**
     * 城市编码
     */
    public String cityCode;
    /**
     * 区域名称
     */
    public String cityArea;
    /**
     * 地区code
     */
    public String districtCode;
     /**
     * 地址
     */
    public String address;

    /**
     * Copied by copy() but not passed on by toAddressInfo.
     */
    public String detailAddress;

    /**
     * 经度
     */
    public double lng;
    /**
     * 纬度
     */
    public double lat;
    /**
     * 预估里程
     */
    public double estimateKm;
    /**
     * 预估时间
     */
    public double estimateTime;
    /**
     * 司机预估时间
     */
    @Deprecated
    public double driverEstimateTime;
    /**
     * 预计到达时间
     */
    public long estimateArriveTime;
    /**
     * 司机预计到达时间
     */
    public long driverEstimateArriveTime;
/**
     * 目的地字符串
     */
    public String endString;

    public boolean isDelivery;

    /**
     * 司机预估里程数
     */
    public double driverEstimateKm;

    /**
     * 地址标签类型
     */
    public int addressType;

    /**
     * 是否为默认收货地址
     */
    public int isDefault;

    /**
     * copy() does not carry this over, so a copy always has id 0.
     */
    public long id;

    /**
     * True only when the record is non-null and contactName, contactPhone and address are each
     * non-empty. TextUtils.isEmpty treats null and zero-length alike, so a null phone makes the
     * result false.
     */
    public static boolean checkfull(AddressItemEntity address){
        return null!=address&&!TextUtils.isEmpty(address.contactName)&&!TextUtils.isEmpty(address.contactPhone)
            &&!TextUtils.isEmpty(address.address);
    }

    /**
     * 地址编辑存在相同的信息
     * @param info
     * @return
     */
    public boolean hasRepetitionInfo(AddressItemEntity info){
        // A null argument never counts as a repetition.
        if (info == null) {
            return false;
        }
        // One match is enough. The same phone with a different name and address still returns
        // true. TextUtils.equals treats two nulls as equal, so two records that both lack a name
        // also match.
        return TextUtils.equals(info.contactPhone,contactPhone)||
                       TextUtils.equals(info.contactName,contactName)||
                       TextUtils.equals(info.address,address);
    }


    /**
     * String fields are shared with the source, not duplicated, which is harmless because strings
     * are immutable.
     */
    public AddressItemEntity copy(){
        AddressItemEntity item = new AddressItemEntity();
        item.thirdPoiId = this.thirdPoiId;
        item.customerNo = this.customerNo;
        item.contactName =  this.contactName;
        item.contactPhone = this.contactPhone;
        item.cityCode = this.cityCode;
        item.cityArea = this.cityArea;
        item.districtCode = this.districtCode;
        item.address = this.address;
        item.detailAddress = this.detailAddress;
        item.lng = this.lng;
        item.lat = this.lat;
        item.estimateKm = this.estimateKm;
        item.estimateTime = this.estimateTime;
        item.driverEstimateTime = this.driverEstimateTime;
        item.estimateArriveTime = this.estimateArriveTime;
        item.driverEstimateArriveTime = this.driverEstimateArriveTime;
        item.endString = this.endString;
        item.isDelivery = this.isDelivery;
        item.driverEstimateKm = this.driverEstimateKm;
        item.addressType = this.addressType;
        item.isDefault = this.isDefault;
        return item;
    }


    /**
     * Carries only city code, address as title, coordinates, district code as ad code and area as
     * ad name; contacts and estimates are dropped.
     */
    public AddressInfo toAddressInfo(){
        AddressInfo addressInfo = new AddressInfo();
        addressInfo.setCityCode(cityCode);
        addressInfo.setTitle(address);
        addressInfo.setLat(lat);
        addressInfo.setLng(lng);
        addressInfo.setAdCode(districtCode);
        addressInfo.setAdName(cityArea);
        return addressInfo;
    }
}
