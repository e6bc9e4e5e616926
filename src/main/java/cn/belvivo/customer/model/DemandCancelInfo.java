/*
 * Holds the content of the cancel dialog as plain fields with getters and setters, plus two static
 * nested holders: ButtonInfo for the two button labels and EquityInfo for each offered equity. The
 * outer object reaches them only through buttonInfo and equityInfoList. Nothing here fills, checks
 * or derives a value, so every field keeps the language default (0, false or null) until its
 * setter runs. Because the nested classes are static, each can be created without an outer
 * instance.
 */
package cn.belvivo.customer.model;

import com.belvivo.rxretrofit.OriginDataAware;

import java.io.Serializable;
import java.util.List;

/**
 * Content of the dialog shown when the passenger cancels before a driver accepts. type 1 means the
 * dialog offers equities (equityInfoList) to keep the passenger waiting; the raw response is kept
 * through OriginDataAware for the dynamic dialog.
 */
public class DemandCancelInfo extends OriginDataAware {
    /**
     * Stays 0 until setType runs, so a type that was never set cannot be told apart from an
     * explicit 0.
     */
    private int type;
    private String title;
    private String titlePlaceHolder;
    private String content;
    private String backgroundPic;
    /**
     * Null until setButtonInfo runs, so a reader must check it before reading either label.
     */
    private ButtonInfo buttonInfo;
    /**
     * Stored and handed out as the same List reference, with no copy taken, so this object and
     * every holder of the list see the same entries.
     */
    private List<EquityInfo> equityInfoList;
    /**
     * Like equityScene below, an int with no range check, so 0 stands for both an unset value and
     * an explicit zero.
     */
    private int identityType;
    private int equityScene;
    private String equityImg;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitlePlaceHolder() {
        return titlePlaceHolder;
    }

    public void setTitlePlaceHolder(String titlePlaceHolder) {
        this.titlePlaceHolder = titlePlaceHolder;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBackgroundPic() {
        return backgroundPic;
    }

    public void setBackgroundPic(String backgroundPic) {
        this.backgroundPic = backgroundPic;
    }

    public ButtonInfo getButtonInfo() {
        return buttonInfo;
    }

    public void setButtonInfo(ButtonInfo buttonInfo) {
        this.buttonInfo = buttonInfo;
    }

    /**
     * Returns the stored list itself, or null when it was never set, so iterating needs a null
     * check first and edits to the result change this object.
     */
    public List<EquityInfo> getEquityInfoList() {
        return equityInfoList;
    }

    /**
     * Keeps the passed reference rather than a copy, so later changes to that list show up here.
     */
    public void setEquityInfoList(List<EquityInfo> equityInfoList) {
        this.equityInfoList = equityInfoList;
    }

    public int getIdentityType() {
        return identityType;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    public int getEquityScene() {
        return equityScene;
    }

    public void setEquityScene(int equityScene) {
        this.equityScene = equityScene;
    }

    public String getEquityImg() {
        return equityImg;
    }

    public void setEquityImg(String equityImg) {
        this.equityImg = equityImg;
    }

    /**
     * 弹窗按钮文案
     */
    public static class ButtonInfo implements Serializable {
        /**
         * Both labels are plain strings with no default text, so either one is null when the data
         * leaves it out.
         */
        private String cancelButton;
        private String waitButton;

        public String getCancelButton() {
            return cancelButton;
        }

        public void setCancelButton(String cancelButton) {
            this.cancelButton = cancelButton;
        }

        public String getWaitButton() {
            return waitButton;
        }

        public void setWaitButton(String waitButton) {
            this.waitButton = waitButton;
        }
    }

    /**
     * 可用权益。equityStyle 1 为单个权益，2 为优惠券
     */
    public static class EquityInfo implements Serializable {
        /**
         * 0 when never set, since nothing here gives it a default.
         */
        private int equityType;
        /**
         * The getter uses the is-prefix, isHadTriggered, and the flag stays false until
         * setHadTriggered runs.
         */
        private boolean hadTriggered;
        private String equityName;
        private String equityDesc;
        private String equitySubhead;
        /**
         * Any value beyond the two listed in the class comment is stored unchanged, because
         * nothing here limits the range.
         */
        private int equityStyle;
        /**
         * Kept as a String, not a number, so the amount stays exactly as supplied, and neither
         * parsing nor rounding happens in this class.
         */
        private String couponAmount;
        /**
         * Free text beside couponAmount; the two are stored independently and never combined here.
         */
        private String unitType;
        /** Sort index of the user's mileage level, used to pick the level shown in the cancel dialog. */
        private int mileageLevelSort;

        /**
         * Returns 0 when the sort index was never set, the same as an explicit lowest index.
         */
        public int getMileageLevelSort() {
            return mileageLevelSort;
        }

        public void setMileageLevelSort(int mileageLevelSort) {
            this.mileageLevelSort = mileageLevelSort;
        }

        public int getEquityType() {
            return equityType;
        }

        public void setEquityType(int equityType) {
            this.equityType = equityType;
        }

        public boolean isHadTriggered() {
            return hadTriggered;
        }

        public void setHadTriggered(boolean hadTriggered) {
            this.hadTriggered = hadTriggered;
        }

        public String getEquityName() {
            return equityName;
        }

        public void setEquityName(String equityName) {
            this.equityName = equityName;
        }

        public String getEquityDesc() {
            return equityDesc;
        }

        public void setEquityDesc(String equityDesc) {
            this.equityDesc = equityDesc;
        }

        public String getEquitySubhead() {
            return equitySubhead;
        }

        public void setEquitySubhead(String equitySubhead) {
            this.equitySubhead = equitySubhead;
        }

        public int getEquityStyle() {
            return equityStyle;
        }

        public void setEquityStyle(int equityStyle) {
            this.equityStyle = equityStyle;
        }

        public String getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmount(String couponAmount) {
            this.couponAmount = couponAmount;
        }

        public String getUnitType() {
            return unitType;
        }

        public void setUnitType(String unitType) {
            this.unitType = unitType;
        }
    }
}
