/*
 * Holds the fields read from an identity card, which is filled one side at a time: the portrait
 * side gives name, sex, birth, number and authority, and the emblem side gives the validity
 * period. Each side has its own image path, server URL, parameter map, flag and order number, so
 * the two sides can be loaded, copied or reset on their own. setFrontData and setBackData take
 * either an SDK EXIDCardResult or another instance and set that side's flag. resetFront and
 * resetBack clear the flag again, and reset runs both.
 */
package belvivo.sdk.ocr.entity;

import androidx.annotation.Keep;

import com.tencent.cloud.huiyansdkocr.net.resultmodel.EXIDCardResult;

import java.util.Map;

/**
 * 身份证
 **/
@Keep
public class UXOcrIdCard {
    private String name; // 姓名
    private String sex; // 性别
    private String birth; // 出生日期
    private String idcard; // 身份证号
    private String authority; // 签发机关
    private String validDate; // 有效期限
    private String imagePathFront; // 人像面图片地址
    private String imagePathBack; // 国徽面图片地址
    private String imageUrlFront; // 服务器人像面图片地址
    private String imageUrlBack; // 服务器国徽面图片地址
    private Map<String, String> imageParamsFront; // 识别参数FRONT
    private Map<String, String> imageParamsBack; // 识别参数Back
    /**
     * Only a setFrontData overload or setHasOcrFront(true) sets this to true, and resetFront
     * clears it.
     */
    private boolean hasOcrFront; // 是否已识别前面
    /**
     * Only a setBackData overload or setHasOcrBack(true) sets this to true, and resetBack clears
     * it.
     */
    private boolean hasOcrBack; // 是否已识别后面
    private String orderNoFront; // 人像面流水号
    private String orderNoBack; // 国徽面流水号
    /**
     * Only setOrderNo writes this field; none of the load, copy or reset methods assigns it.
     */
    private String orderNo; // 正式的流水号orderNo

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getBirth() {
        return birth;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getAuthority() {
        return authority;
    }

    public String getValidDate() {
        return validDate;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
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

    //背面的ocr结果
    public void setBackData(EXIDCardResult data) {
        // Only the back-side values of the result are read here, so the same EXIDCardResult type
        // can feed both sides without one side overwriting the other's fields.
        hasOcrBack = true;
        validDate = data.validDate;
        imagePathBack = data.backFullImageSrc;
        orderNoBack = data.orderNo;
    }

    //正面的ocr结果
    public void setFrontData(EXIDCardResult data) {
        // validDate and all back-side fields stay as they are. Any value the result leaves null
        // overwrites the stored one with null.
        hasOcrFront = true;
        name = data.name;
        sex = data.sex;
        birth = data.birth;
        // The SDK result names the card number cardNum and the issuing authority office.
        idcard = data.cardNum;
        authority = data.office;
        imagePathFront = data.frontFullImageSrc;
        orderNoFront = data.orderNo;
    }

    //从另一个对象复制背面数据
    public void setBackData(UXOcrIdCard card) {
        // imageParamsBack becomes the same Map instance as the source's, and a null card throws
        // NullPointerException.
        hasOcrBack = true;
        validDate = card.validDate;
        imagePathBack = card.imagePathBack;
        imageUrlBack = card.imageUrlBack;
        imageParamsBack = card.imageParamsBack;
        orderNoBack = card.orderNo;
    }

    //从另一个对象复制正面数据
    public void setFrontData(UXOcrIdCard card) {
        // The server URL and the parameter map are copied as well, which the SDK overload does not
        // do. The map is shared with the source and is not duplicated.
        hasOcrFront = true;
        name = card.name;
        sex = card.sex;
        birth = card.birth;
        idcard = card.idcard;
        authority = card.authority;
        imagePathFront = card.imagePathFront;
        imageUrlFront = card.imageUrlFront;
        imageParamsFront = card.imageParamsFront;
        orderNoFront = card.orderNo;
    }

    //重置正面ocr数据
    public void resetFront() {
        // Only front-side fields and the front flag are cleared, so validDate, the back side and
        // orderNo are kept.
        hasOcrFront = false;
        name = null;
        sex = null;
        birth = null;
        idcard = null;
        authority = null;
        imagePathFront = null;
        imagePathFront = null;
        imageUrlFront = null;
        imageParamsFront = null;
        orderNoFront = null;
    }

    //重置背面ocr数据
    public void resetBack() {
        // This does for the emblem side what resetFront does for the front; front data and orderNo
        // stay.
        hasOcrBack = false;
        validDate = null;
        imagePathBack = null;
        imageUrlBack = null;
        imageParamsBack = null;
        orderNoBack = null;
    }

    //重置
    public void reset() {
        // The two resets touch separate fields, so their order makes no difference, and orderNo
        // survives a full reset.
        resetFront();
        resetBack();
    }
}
