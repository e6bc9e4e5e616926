/*
 * Carries a recognized address split into address, detail and contact fields, with no logic.
 */
package cn.belvivo.aide.entity;

/**
 * 智能识别后台返回数据
 */

public class SmartRecognitionAddressEntity {

    public String address;
    public String contactName;
    public String detailAddress;
    public String contactPhone;

}
