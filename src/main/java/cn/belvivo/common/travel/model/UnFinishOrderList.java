/*
 * Holds a list of unfinished orders together with an optional message-bar banner, and exposes four
 * fixed call-origin tag strings as public constants. The getters return the stored references, so
 * a caller that edits the returned list changes this object. The msgBarInfo field is marked so
 * that fastjson leaves it out when writing this object as JSON, while the order list is written
 * normally.
 */
package cn.belvivo.common.travel.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class UnFinishOrderList {

    /**
     * 聚合单
     */
    public static final String POLY_CALL_ORIGIN = "aggregationCall";
    /**
     * 豪华车
     */
    public static final String LUXURY_CALL_ORIGIN = "luxuryCall";
    /**
     * vip专车
     */
    public static final String VIP_CALL = "zhuancheCall";
    /**
     * VIP专车一拼一约
     */
    public static final String TOGETHER_CALL_ORIGIN = "zhuancheSimultaneous";

    /**
     * Declared as ArrayList rather than List, so the setter accepts only that concrete type; it
     * stays null until set.
     */
    private ArrayList<UnFinishOrder> unfinishedOrderList;

    /**
     * serialize = false affects only output, so fastjson can still fill this field when reading
     * JSON into the object.
     */
    @JSONField(serialize = false)
    private MsgBarInfo msgBarInfo;


    public MsgBarInfo getMsgBarInfo() {
        return msgBarInfo;
    }

    public ArrayList<UnFinishOrder> getUnfinishedOrderList() {
        return unfinishedOrderList;
    }


    public void setMsgBarInfo(MsgBarInfo msgBarInfo) {
        this.msgBarInfo = msgBarInfo;
    }

    public void setUnfinishedOrderList(ArrayList<UnFinishOrder> unfinishedOrderList) {
        this.unfinishedOrderList = unfinishedOrderList;
    }

    /**
     * Static nested, so a banner can be built without an outer instance.
     */
    public static class MsgBarInfo{
        private String bgUrl   ;
        private String btnName;
        private String iconUrl;
        private String mainTitle;
        private String subTitle;

        public String getBgUrl() {
            return bgUrl;
        }

        public String getBtnName() {
            return btnName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getMainTitle() {
            return mainTitle;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setBgUrl(String bgUrl) {
            this.bgUrl = bgUrl;
        }

        public void setBtnName(String btnName) {
            this.btnName = btnName;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setMainTitle(String mainTitle) {
            this.mainTitle = mainTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }
    }


}
