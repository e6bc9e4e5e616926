/*
 * Holds the fields read from a driver's licence, where only the portrait side is scanned. Values
 * come in from an SDK recognition result through setFrontData(ResultOfDriverLicense), or from
 * another instance through setFrontData(UXOcrDriverCard), and both set hasOcrFront. resetFront
 * clears that flag together with a set of the stored values, so the side can be scanned again.
 * @Keep stops code shrinking from removing or renaming the class.
 */
package belvivo.sdk.ocr.entity;

import androidx.annotation.Keep;

import com.tencent.cloud.huiyansdkocr.net.resultmodel.ResultOfDriverLicense;

import java.util.Map;

/**
 * 驾驶证
 **/
@Keep
public class UXOcrDriverCard {
    private String name; // 姓名
    private String sex; // 性别
    private String driveClass; // 准驾车型
    private String birth; // 出生日期
    private String validDateFrom; // 有效期限起始日期
    private String validDateTo; // 有效期限终止日期
    private String fetchDate; // 初次领证日期
    private String licenseNo; // 证号
    private String imagePathFront; // 人像面图片地址
    private String imageUrlFront; // 服务器人像面图片地址
    /**
     * The copy overload assigns this reference straight from the source card, so both objects then
     * share one Map instance.
     */
    private Map<String, String> imageParams; // 识别参数
    /**
     * Only the two setFrontData overloads set this to true, and only resetFront or
     * setHasOcrFront(false) set it back to false.
     */
    private boolean hasOcrFront; // 是否已识别前面
    private String orderNoFront; // 人像面流水号
    /**
     * Only setOrderNo writes a value here, and resetFront sets it back to null.
     */
    private String orderNo; // 正式的流水号orderNo

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getDriveClass() {
        return driveClass;
    }

    public String getBirth() {
        return birth;
    }

    public String getValidDateFrom() {
        return validDateFrom;
    }

    public String getValidDateTo() {
        return validDateTo;
    }

    public String getFetchDate() {
        return fetchDate;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public String getImagePathFront() {
        return imagePathFront;
    }

    public String getImageUrlFront() {
        return imageUrlFront;
    }

    public Map<String, String> getImageParams() {
        return imageParams;
    }

    public boolean isHasOcrFront() {
        return hasOcrFront;
    }

    public String getOrderNoFront() {
        return orderNoFront;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setDriveClass(String driveClass) {
        this.driveClass = driveClass;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setValidDateFrom(String validDateFrom) {
        this.validDateFrom = validDateFrom;
    }

    public void setValidDateTo(String validDateTo) {
        this.validDateTo = validDateTo;
    }

    public void setFetchDate(String fetchDate) {
        this.fetchDate = fetchDate;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public void setImagePathFront(String imagePathFront) {
        this.imagePathFront = imagePathFront;
    }

    public void setImageUrlFront(String imageUrlFront) {
        this.imageUrlFront = imageUrlFront;
    }

    public void setImageParams(Map<String, String> imageParams) {
        this.imageParams = imageParams;
    }

    public void setHasOcrFront(boolean hasOcrFront) {
        this.hasOcrFront = hasOcrFront;
    }

    public void setOrderNoFront(String orderNoFront) {
        this.orderNoFront = orderNoFront;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    //正面的ocr结果
    public void setFrontData(ResultOfDriverLicense data) {
        // Every assignment below runs unconditionally, so a field the result leaves null replaces
        // any earlier value with null. A null data throws NullPointerException at its first field
        // read.
        hasOcrFront = true;
        name = data.name;
        sex = data.sex;
        driveClass = data.driveClass;
        birth = data.birth;
        validDateFrom = data.validDateFrom;
        validDateTo = data.validDateTo;
        fetchDate = data.fetchDate;
        licenseNo = data.licenseNo;
        imagePathFront = data.retry;
        // The result's order number goes into the per-side field, and orderNo stays unchanged.
        orderNoFront = data.orderNo;
    }

    //从另一个对象复制正面数据
    public void setFrontData(UXOcrDriverCard card) {
        // This copies references, not contents. Strings are immutable, but imageParams ends up as
        // the same map as the source's, so a change to its entries shows in both cards.
        hasOcrFront = true;
        name = card.name;
        sex = card.sex;
        driveClass = card.driveClass;
        birth = card.birth;
        validDateFrom = card.validDateFrom;
        validDateTo = card.validDateTo;
        fetchDate = card.fetchDate;
        licenseNo = card.licenseNo;
        imagePathFront = card.imagePathFront;
        // The server URL and the params are carried over here, while the SDK overload leaves both
        // untouched.
        imageUrlFront = card.imageUrlFront;
        imageParams = card.imageParams;
        orderNoFront = card.orderNo;
    }

    //重置正面ocr数据
    public void resetFront() {
        // This also clears orderNo, which neither setFrontData overload writes, so a reset drops
        // any value given through setOrderNo.
        name = null;
        sex = null;
        birth = null;
        driveClass = null;
        validDateFrom = null;
        validDateTo = null;
        imagePathFront = null;
        imageUrlFront = null;
        imageParams = null;
        hasOcrFront = false;
        orderNoFront = null;
        orderNo = null;
    }
}
