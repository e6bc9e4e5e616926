/*
 * Carries the car shown for a dispatched order together with the security nodes for the trip: car
 * texts and picture, a node list, a name, a progress code and three bubble settings. Every field
 * is a plain getter/setter property, and toString builds a one-line text form for logging, with
 * the nested list expanded through each element's own toString.
 */
package cn.belvivo.common.module.sos.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 车辆状态信息(已派单)
 */
public class SecurityAutoCarInfo implements Serializable {
    /**
     * 车辆颜色
     */
    private String carColor;
    /**
     * 车牌号
     */
    private String carNo;
    /**
     * 车型图
     */
    private String carPic;
    /**
     * 车型描述
     */
    private String carType;
    /**
     * 行程中安全处理节点信息列表
     */
    private List<SecurityAutoDispatchInfo> dispatchSecurityInfoList;
    /**
     * 行程中安全处理节点名称文案
     */
    private String name;
    /**
     * 行程中安全处理节点状态
     */
    private Integer progressType;
    /**
     * robotTaxiBgColor，bubble气泡robotTaxiWord文案背景色，非空显示背景色，否则无背景色
     */
    private String robotTaxiBgColor;
    /**
     * robotTaxiIcon bubble气泡robotTaxiWord左侧icon图标，非空展示，为空不展示
     */
    private String robotTaxiIcon;
    /**
     * robotTaxiWord bubble气泡文案，为空不展示气泡
     */
    private String robotTaxiWord;

    public String getCarColor() {
        return carColor;
    }

    public String getCarNo() {
        return carNo;
    }

    public String getCarPic() {
        return carPic;
    }

    public String getCarType() {
        return carType;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this object; Java
     * serialization of this object also needs the list's runtime class to be serializable, as
     * ArrayList is.
     */
    public List<SecurityAutoDispatchInfo> getDispatchSecurityInfoList() {
        return dispatchSecurityInfoList;
    }

    public String getName() {
        return name;
    }

    /**
     * May return null when progressType was never set, and unboxing that into an int throws
     * NullPointerException.
     */
    public Integer getProgressType() {
        return progressType;
    }

    public String getRobotTaxiBgColor() {
        return robotTaxiBgColor;
    }

    public String getRobotTaxiIcon() {
        return robotTaxiIcon;
    }

    public String getRobotTaxiWord() {
        return robotTaxiWord;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public void setCarPic(String carPic) {
        this.carPic = carPic;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setDispatchSecurityInfoList(List<SecurityAutoDispatchInfo> dispatchSecurityInfoList) {
        this.dispatchSecurityInfoList = dispatchSecurityInfoList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProgressType(Integer progressType) {
        this.progressType = progressType;
    }

    public void setRobotTaxiBgColor(String robotTaxiBgColor) {
        this.robotTaxiBgColor = robotTaxiBgColor;
    }

    public void setRobotTaxiIcon(String robotTaxiIcon) {
        this.robotTaxiIcon = robotTaxiIcon;
    }

    public void setRobotTaxiWord(String robotTaxiWord) {
        this.robotTaxiWord = robotTaxiWord;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and a null one prints as the text null, so
        // carNo set to null shows as carNo='null'; a null list prints as null and a filled one in
        // the list's own format, with each element shown through its toString.
        return "VehicleCheckInfo{" +
                "carColor='" + carColor + '\'' +
                ", carNo='" + carNo + '\'' +
                ", carType='" + carType + '\'' +
                ", dispatchSecurityInfoList=" + dispatchSecurityInfoList +
                ", name='" + name + '\'' +
                ", progressType=" + progressType +
                ", robotTaxiBgColor='" + robotTaxiBgColor + '\'' +
                ", robotTaxiIcon='" + robotTaxiIcon + '\'' +
                ", robotTaxiWord='" + robotTaxiWord + '\'' +
                '}';
    }
}
