/*
 * Serializable model of an intelligence result: an int code, a list of cards and a nested block
 * with a background image link and a tip text. @Keep on both classes tells the Android code
 * shrinker to keep them and their members. There is no constructor, so each field stays null or 0
 * until its setter runs.
 */
package cn.belvivo.common.travel.model.order;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class CarIntelligence implements Serializable {


    /**
     * Reads 0 until setIntelligentCode runs.
     */
    private int intelligentCode;
    /**
     * Stored and returned as the same list reference, never copied, so edits through either side
     * show in this object.
     */
    private ArrayList<IntelligenceCard> cardList;

    /**
     * Null until set; Java serialization of this object also writes this block, which is why the
     * nested class implements Serializable.
     */
    private CarIntelligence.ExtendInfo extendInfo;


    public ArrayList<IntelligenceCard> getCardList() {
        return cardList;
    }

    public CarIntelligence.ExtendInfo getExtendInfo() {
        return extendInfo;
    }

    public int getIntelligentCode() {
        return intelligentCode;
    }

    public void setCardList(ArrayList<IntelligenceCard> cardList) {
        this.cardList = cardList;
    }

    public void setExtendInfo(CarIntelligence.ExtendInfo extendInfo) {
        this.extendInfo = extendInfo;
    }

    public void setIntelligentCode(int intelligentCode) {
        this.intelligentCode = intelligentCode;
    }

    @Keep
    public static class ExtendInfo implements Serializable {

        private String bgLabelUrl;// 页面背景图
        private String guiderTips;// 引导提示文案

        public String getBgLabelUrl() {
            return bgLabelUrl;
        }

        public String getGuiderTips() {
            return guiderTips;
        }

        public void setBgLabelUrl(String bgLabelUrl) {
            this.bgLabelUrl = bgLabelUrl;
        }

        public void setGuiderTips(String guiderTips) {
            this.guiderTips = guiderTips;
        }
    }
}
