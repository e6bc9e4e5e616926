/*
 * Holds the driver identity card for a dispatched car: name, photo, plate, two int ages, a title
 * and a list of DriverVerifyInfo check rows, each row pairing a title and description with an item
 * type and a pass flag. Both classes are plain getter/setter holders with no checks, and the
 * nested class is static so rows can be built without a SecurityDriverInfo.
 */
package cn.belvivo.common.module.sos.dto;

import java.util.List;

public class SecurityDriverInfo {
    /**
     * 开车车龄
     */
    private int carAge;
    /**
     * 车牌号
     */
    private String carNo;
    /**
     * 司机头像
     */
    private String driverPhoto;
    /**
     * 开车司龄
     */
    private int drivingAge;
    /**
     * 开车身份特色信息列表
     */
    private List<DriverVerifyInfo> inlineDriverSecurityInfoList;
    /**
     * 开车身份姓名
     */
    private String name;
    /**
     * 引导和标题文案
     */
    private String title;

    /**
     * carAge and drivingAge read 0 when never set, so an unknown age and a real 0 look alike.
     */
    public int getCarAge() {
        return carAge;
    }

    public String getCarNo() {
        return carNo;
    }

    public String getDriverPhoto() {
        return driverPhoto;
    }

    public int getDrivingAge() {
        return drivingAge;
    }

    /**
     * Returns the stored list itself, which is null when no rows were ever set.
     */
    public List<DriverVerifyInfo> getInlineDriverSecurityInfoList() {
        return inlineDriverSecurityInfoList;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public void setCarAge(int carAge) {
        this.carAge = carAge;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public void setDriverPhoto(String driverPhoto) {
        this.driverPhoto = driverPhoto;
    }

    public void setDrivingAge(int drivingAge) {
        this.drivingAge = drivingAge;
    }

    public void setInlineDriverSecurityInfoList(List<DriverVerifyInfo> inlineDriverSecurityInfoList) {
        this.inlineDriverSecurityInfoList = inlineDriverSecurityInfoList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class DriverVerifyInfo {
        private String desc;
        private int displayItemType;
        private boolean passFlag;
        private String title;

        public String getDesc() {
            return desc;
        }

        public int getDisplayItemType() {
            return displayItemType;
        }

        public String getTitle() {
            return title;
        }

        /**
         * The boolean getter uses the is prefix, so JavaBeans-style tools see this property as
         * passFlag; it reads false when never set.
         */
        public boolean isPassFlag() {
            return passFlag;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setDisplayItemType(int displayItemType) {
            this.displayItemType = displayItemType;
        }

        public void setPassFlag(boolean passFlag) {
            this.passFlag = passFlag;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
