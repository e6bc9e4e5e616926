/*
 * Plain data holder for trip preference content: top image and titles, a toast text, a bottom
 * title with link, a needDealLimit count, and a list of option groups, each GroupItem holding
 * ChildItem options. It has no logic; every field keeps its Java default until a setter fills it.
 * Unlike TogetherEstimateModel, neither it nor its nested classes implement Serializable.
 */
package cn.belvivo.customer.model;

import java.util.List;

public class TripPreferenceInfo{

    private String bottomTitle;
    private String bottomTitleLink;
    /**
     * Null until set; getCustomizedGroups returns the stored list itself, so edits made through it
     * change this object.
     */
    private List<GroupItem> customizedGroups;
    /**
     * An int with default 0; nothing in this class compares it with the needDeal values of the
     * child items.
     */
    private int needDealLimit;
    private String toast;
    private String topImageUrl;
    private String topMainTitle;
    private String topSubTitle;

    public String getBottomTitle() {
        return bottomTitle;
    }

    public String getBottomTitleLink() {
        return bottomTitleLink;
    }

    public List<GroupItem> getCustomizedGroups() {
        return customizedGroups;
    }

    public int getNeedDealLimit() {
        return needDealLimit;
    }

    public String getToast() {
        return toast;
    }

    public String getTopImageUrl() {
        return topImageUrl;
    }

    public String getTopMainTitle() {
        return topMainTitle;
    }

    public String getTopSubTitle() {
        return topSubTitle;
    }

    public void setBottomTitle(String bottomTitle) {
        this.bottomTitle = bottomTitle;
    }

    public void setBottomTitleLink(String bottomTitleLink) {
        this.bottomTitleLink = bottomTitleLink;
    }

    public void setCustomizedGroups(List<GroupItem> customizedGroups) {
        this.customizedGroups = customizedGroups;
    }

    public void setNeedDealLimit(int needDealLimit) {
        this.needDealLimit = needDealLimit;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public void setTopImageUrl(String topImageUrl) {
        this.topImageUrl = topImageUrl;
    }

    public void setTopMainTitle(String topMainTitle) {
        this.topMainTitle = topMainTitle;
    }

    public void setTopSubTitle(String topSubTitle) {
        this.topSubTitle = topSubTitle;
    }

    /**
     * One group of options with a name, a description, a type string and its ChildItem list; being
     * static, it can be built without an outer instance.
     */
    public static class GroupItem {

        private List<ChildItem> customizesList;
        private String groupName;
        private String groupNameDesc;
        private String groupType;

        public List<ChildItem> getCustomizesList() {
            return customizesList;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getGroupNameDesc() {
            return groupNameDesc;
        }

        public String getGroupType() {
            return groupType;
        }

        public void setCustomizesList(List<ChildItem> customizesList) {
            this.customizesList = customizesList;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setGroupNameDesc(String groupNameDesc) {
            this.groupNameDesc = groupNameDesc;
        }

        public void setGroupType(String groupType) {
            this.groupType = groupType;
        }
    }

    /**
     * One option: a code, short and full display names, icon URLs for the normal and selected
     * states, and a free remark.
     */
    public static class ChildItem {

        private String code;
        private String iconUrl;
        /**
         * needDeal, needSave and selected are ints, not booleans, so any value is stored; nothing
         * here limits them to 0 and 1.
         */
        private int needDeal;
        private int needSave;
        private String remark;
        private int selected;
        private String selectedIconUrl;
        private String shortName;
        private String showName;

        public String getCode() {
            return code;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public int getNeedDeal() {
            return needDeal;
        }

        public int getNeedSave() {
            return needSave;
        }

        public String getRemark() {
            return remark;
        }

        public int getSelected() {
            return selected;
        }

        public String getSelectedIconUrl() {
            return selectedIconUrl;
        }

        public String getShortName() {
            return shortName;
        }

        public String getShowName() {
            return showName;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setNeedDeal(int needDeal) {
            this.needDeal = needDeal;
        }

        public void setNeedSave(int needSave) {
            this.needSave = needSave;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Stores the raw int; unlike TogetherEstimateModel, where changeList turns selected == 1
         * into a boolean, no conversion happens here.
         */
        public void setSelected(int selected) {
            this.selected = selected;
        }

        public void setSelectedIconUrl(String selectedIconUrl) {
            this.selectedIconUrl = selectedIconUrl;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }
    }


}
