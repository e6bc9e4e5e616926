/*
 * Serializable commute profile that stores the home address, company address and car type list as
 * JSON strings and parses them on each read. The setters for these three take raw strings while
 * the getters return typed objects through fastjson. Each get builds new objects, so changes to
 * what it returns are not kept. The office and closing time bounds stay plain strings and the card
 * switch an int, none of them parsed or checked here.
 */
package cn.belvivo.customer.model;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

/**
 * 通勤信息，包括公司、家的地址等
 */
public class CommuteInfo  implements Serializable{

    private String beginClosingTime;
    private String beginOfficeTime;
    private String carTypeList;
    private int commutingCardShowSwitch;
    private String company;
    private String endClosingTime;
    private String endOfficeTime;
    private String home;

    public String getBeginClosingTime() {
        return beginClosingTime;
    }

    public String getBeginOfficeTime() {
        return beginOfficeTime;
    }

    /**
     * Parses the stored text into a new CarType list on each call. A null string gives null rather
     * than an empty list, and malformed JSON throws.
     */
    public List<CarType> getCarTypeList() {
        return JSON.parseArray(carTypeList, CarType.class);
    }

    public int getCommutingCardShowSwitch() {
        return commutingCardShowSwitch;
    }

    /**
     * Parses company into a new CommuteAddress, or null when unset; the result, like getHome's,
     * can go straight to CommuteAddress.changeModel, which accepts null.
     */
    public CommuteAddress getCompany() {
        return JSON.parseObject(company, CommuteAddress.class);
    }

    public String getEndClosingTime() {
        return endClosingTime;
    }

    public String getEndOfficeTime() {
        return endOfficeTime;
    }

    public CommuteAddress getHome() {
        return JSON.parseObject(home, CommuteAddress.class);
    }

    public void setBeginClosingTime(String beginClosingTime) {
        this.beginClosingTime = beginClosingTime;
    }

    public void setBeginOfficeTime(String beginOfficeTime) {
        this.beginOfficeTime = beginOfficeTime;
    }

    public void setCarTypeList(String carTypeList) {
        this.carTypeList = carTypeList;
    }

    public void setCommutingCardShowSwitch(int commutingCardShowSwitch) {
        this.commutingCardShowSwitch = commutingCardShowSwitch;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setEndClosingTime(String endClosingTime) {
        this.endClosingTime = endClosingTime;
    }

    public void setEndOfficeTime(String endOfficeTime) {
        this.endOfficeTime = endOfficeTime;
    }

    public void setHome(String home) {
        this.home = home;
    }

    /**
     * Element type of the car type list; fastjson fills it through these setters from the
     * carTypeCode and carTypeName keys.
     */
    public static class CarType implements Serializable{

        private int carTypeCode;

        private String carTypeName;

        public int getCarTypeCode() {
            return carTypeCode;
        }

        public String getCarTypeName() {
            return carTypeName;
        }

        public void setCarTypeCode(int carTypeCode) {
            this.carTypeCode = carTypeCode;
        }

        public void setCarTypeName(String carTypeName) {
            this.carTypeName = carTypeName;
        }
    }

}
