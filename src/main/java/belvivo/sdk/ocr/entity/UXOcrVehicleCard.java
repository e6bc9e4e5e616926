/*
 * Holds the fields read from a vehicle licence. The main page gives plate, type, owner, use,
 * model, VIN, engine number and the two dates, and the supplementary page gives the inspection
 * record. The pages come from two different SDK result types, VehicleLicenseResultOriginal for the
 * front and VehicleLicenseResultTranscript for the back, or are copied from another instance, and
 * each loader sets its own page's flag. resetFront and resetBack clear a page's flag and its
 * recognized values, and reset runs both. Only its setter ever writes orderNo.
 */
package belvivo.sdk.ocr.entity;

import androidx.annotation.Keep;

import com.tencent.cloud.huiyansdkocr.net.resultmodel.VehicleLicenseResultOriginal;
import com.tencent.cloud.huiyansdkocr.net.resultmodel.VehicleLicenseResultTranscript;

import java.util.Map;

/**
 * 行驶证
 **/
@Keep
public class UXOcrVehicleCard {
    private String plateNo; // 车辆牌照号码
    private String vehicleType; // 车辆类型
    private String owner; // 车辆所有人
    private String useCharacter; // 使用性质
    private String model; // 车辆型号
    private String vin; // 车辆识别代码
    private String engineNo; // 发动机号码
    private String registeDate; // 注册日期
    private String issueDate; // 发证日期
    private String imagePathFront; // 正面图片地址
    private String imagePathBack; // 副页图片地址
    private String imageUrlFront; // 服务器正面图片地址
    private String imageUrlBack; // 服务器副页图片地址
    /**
     * Only its setter or a copy from another card sets this, and the copy shares the source's map
     * instance.
     */
    private Map<String, String> imageParamsFront; // Front识别参数
    /**
     * Only its setter or a copy from another card sets this, and the copy shares the source's map
     * instance.
     */
    private Map<String, String> imageParamsBack; // Back识别参数
    /**
     * This is the only recognized value on the back page, and it is loaded from the transcript
     * result's inspectionRecord.
     */
    private String record; // 检验记录
    /**
     * A setFrontData overload or setHasOcrFront(true) sets this to true, and resetFront clears it.
     */
    private boolean hasOcrFront; // 是否已识别前面
    /**
     * A setBackData overload or setHasOcrBack(true) sets this to true, and resetBack clears it.
     */
    private boolean hasOcrBack; // 是否已识别后面
    private String orderNoFront; // 正面流水号
    private String orderNoBack; // 副页流水号
    /**
     * Only setOrderNo writes this; none of the load, copy or reset methods assigns it.
     */
    private String orderNo; // 正式的流水号

    public String getPlateNo() {
        return plateNo;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public String getOwner() {
        return owner;
    }

    public String getUseCharacter() {
        return useCharacter;
    }

    public String getModel() {
        return model;
    }

    public String getVin() {
        return vin;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public String getRegisteDate() {
        return registeDate;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getImagePathFront() {
        return imagePathFront;
    }

    public String getImagePathBack() {
        return imagePathBack;
    }

    public String getImageUrlFront() {
        return imageUrlFront;
    }

    public String getImageUrlBack() {
        return imageUrlBack;
    }

    public Map<String, String> getImageParamsFront() {
        return imageParamsFront;
    }

    public Map<String, String> getImageParamsBack() {
        return imageParamsBack;
    }

    public String getRecord() {
        return record;
    }

    public boolean isHasOcrFront() {
        return hasOcrFront;
    }

    public boolean isHasOcrBack() {
        return hasOcrBack;
    }

    public String getOrderNoFront() {
        return orderNoFront;
    }

    public String getOrderNoBack() {
        return orderNoBack;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setUseCharacter(String useCharacter) {
        this.useCharacter = useCharacter;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public void setRegisteDate(String registeDate) {
        this.registeDate = registeDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setImagePathFront(String imagePathFront) {
        this.imagePathFront = imagePathFront;
    }

    public void setImagePathBack(String imagePathBack) {
        this.imagePathBack = imagePathBack;
    }

    public void setImageUrlFront(String imageUrlFront) {
        this.imageUrlFront = imageUrlFront;
    }

    public void setImageUrlBack(String imageUrlBack) {
        this.imageUrlBack = imageUrlBack;
    }

    public void setImageParamsFront(Map<String, String> imageParamsFront) {
        this.imageParamsFront = imageParamsFront;
    }

    public void setImageParamsBack(Map<String, String> imageParamsBack) {
        this.imageParamsBack = imageParamsBack;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public void setHasOcrFront(boolean hasOcrFront) {
        this.hasOcrFront = hasOcrFront;
    }

    public void setHasOcrBack(boolean hasOcrBack) {
        this.hasOcrBack = hasOcrBack;
    }

    public void setOrderNoFront(String orderNoFront) {
        this.orderNoFront = orderNoFront;
    }

    public void setOrderNoBack(String orderNoBack) {
        this.orderNoBack = orderNoBack;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    //正面的ocr结果
    public void setFrontData(VehicleLicenseResultOriginal data) {
        // Every front value is overwritten unconditionally, so nulls in the result replace earlier
        // values, and back-page fields are not touched. A null data throws NullPointerException at
        // the first field read.
        hasOcrFront = true;
        plateNo = data.plateNo;
        vehicleType = data.vehicleType;
        owner = data.owner;
        useCharacter = data.useCharacter;
        model = data.model;
        vin = data.vin;
        engineNo = data.engineNo;
        registeDate = data.registeDate;
        issueDate = data.issueDate;
        // The image path comes from the result's imageSrc, the same field name the back-page
        // result type uses.
        imagePathFront = data.imageSrc;
        orderNoFront = data.orderNo;
    }

    //背面的ocr结果
    public void setBackData(VehicleLicenseResultTranscript data) {
        // Only the inspection record, the image path and the order number come from the transcript
        // result, and front-page fields stay as they are.
        hasOcrBack = true;
        record = data.inspectionRecord;
        imagePathBack = data.imageSrc;
        orderNoBack = data.orderNo;
    }

    //从另一个对象复制正面数据
    public void setFrontData(UXOcrVehicleCard card) {
        // References are copied, so imageParamsFront becomes the same Map object as the source's.
        // The server URL and params are taken here, though the SDK overload does not set them.
        hasOcrFront = true;
        plateNo = card.plateNo;
        vehicleType = card.vehicleType;
        owner = card.owner;
        useCharacter = card.useCharacter;
        model = card.model;
        vin = card.vin;
        engineNo = card.engineNo;
        registeDate = card.registeDate;
        issueDate = card.issueDate;
        imagePathFront = card.imagePathFront;
        imageUrlFront = card.imageUrlFront;
        imageParamsFront = card.imageParamsFront;
        orderNoFront = card.orderNo;
    }

    //从另一个对象复制背面数据
    public void setBackData(UXOcrVehicleCard card) {
        // The back-page copy works the same way as the front one: imageParamsBack is shared with
        // the source, and a null card throws NullPointerException.
        hasOcrBack = true;
        record = card.record;
        imagePathBack = card.imagePathBack;
        imageUrlBack = card.imageUrlBack;
        imageParamsBack = card.imageParamsBack;
        orderNoBack = card.orderNo;
    }

    //重置正面ocr数据
    public void resetFront() {
        // The front flag and the values read from the main page are cleared, and the back page and
        // orderNo are left alone.
        hasOcrFront = false;
        plateNo = null;
        vehicleType = null;
        owner = null;
        useCharacter = null;
        model = null;
        vin = null;
        engineNo = null;
        registeDate = null;
        issueDate = null;
        imagePathFront = null;
        imageUrlFront = null;
        orderNoFront = null;
    }

    //重置背面ocr数据
    public void resetBack() {
        // The back flag, record, image path, URL and order number are cleared, and front-page data
        // stays.
        hasOcrBack = false;
        record = null;
        imagePathBack = null;
        imageUrlBack = null;
        orderNoBack = null;
    }

    //重置
    public void reset() {
        // The two resets touch separate fields, so calling them in either order gives the same
        // result, and orderNo is kept.
        resetFront();
        resetBack();
    }
}
