/*
 * Serializable bubble data: a main title and a sub title, plus a nested ExtInfo that holds one
 * text value and one int mileage comparison.
 */
package cn.belvivo.common.travel.model.order;

import java.io.Serializable;

/**
 * 气泡信息
 */
public class OderBubbleInfo implements Serializable {

    private String mainTitle;
    private String subTitle;
    /**
     * Null until setExtInfo runs, so readers must check it before reading ExtInfo fields.
     */
    private ExtInfo extInfo;


    public ExtInfo getExtInfo() {
        return extInfo;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }
    public void setExtInfo(ExtInfo extInfo) {
        this.extInfo = extInfo;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * Implements Serializable so that serializing the outer bubble object can include it.
     */
    public static class ExtInfo implements Serializable{


        private String almostArrivedPickUp;

        /**
         * Plain int that reads 0 when unset; no unit is fixed by this code.
         */
        private int compareMileage;

        public String getAlmostArrivedPickUp() {
            return almostArrivedPickUp;
        }

        public int getCompareMileage() {
            return compareMileage;
        }

        public void setAlmostArrivedPickUp(String almostArrivedPickUp) {
            this.almostArrivedPickUp = almostArrivedPickUp;
        }

        public void setCompareMileage(int compareMileage) {
            this.compareMileage = compareMileage;
        }
    }
}
