package cn.belvivo.aide.entity;

public class ReceiverEntity {

    public String cityCode;
    public double lat;
    public double lng;
    public String addressDesc;
    public String detailAddress;
    public String contactName;
    public String contactPhone;
    public String districtCode;
    public String cityArea;
    public double estimateKm;
    public String thirdPoiId;

    /**
     * The address must be non-null because its fields are read immediately; index is not used
     * here. (The fields were locals of the constructor, so the receivers went out empty.)
     */
    public ReceiverEntity(AddressItemEntity address, int index) {
       cityCode = address.cityCode;
       lat = address.lat;
       lng = address.lng;
       addressDesc = address.address;
       detailAddress = address.detailAddress;
       contactName = address.contactName;
       contactPhone = address.contactPhone;
       districtCode = address.districtCode;
       cityArea = address.cityArea;
       estimateKm = address.estimateKm;
       thirdPoiId = address.thirdPoiId;
    }
}
