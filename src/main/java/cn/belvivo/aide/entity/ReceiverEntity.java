package cn.belvivo.aide.entity;

public class ReceiverEntity {

    /**
     * The address must be non-null because its fields are read immediately; index is not used
     * here.
     */
    public ReceiverEntity(AddressItemEntity address, int index) {
       String cityCode = address.cityCode;
       double lat = address.lat;
       double lng = address.lng;
       String addressDesc = address.address;
       String detailAddress = address.detailAddress;
       String contactName = address.contactName;
       String contactPhone = address.contactPhone;
       String districtCode = address.districtCode;
       String cityArea = address.cityArea;
       double estimateKm = address.estimateKm;
       String thirdPoiId = address.thirdPoiId;
    }
}
