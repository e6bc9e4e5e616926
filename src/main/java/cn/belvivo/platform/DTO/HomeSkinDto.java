/*
 * Holds the home screen skin settings as ten strings plus one int. The strings are colour values
 * for the business titles and the city name, and picture references for the tab more-icon, left
 * mask, drop-down, avatar, message, message-arrived and side-bar images. Every field starts null,
 * or 0 for statusBarModel, and is filled only through its setter. No value is checked, parsed or
 * converted here, so whatever reads these fields must cope with nulls and with any string format.
 */
package cn.belvivo.platform.DTO;

public class HomeSkinDto {

    /**
     * bizFontColor : 业务title字体色值
     * bizFontSelectedColor : 业务选中title选中色值
     * statusBarModel : 状态栏模式
     * bizMorePic : 业务tab的更多图
     * cityFontColor : 城市名称字体色值
     * dropDownPic : 下拉图
     * headPic : 头像图
     * messageArrivedPic : 消息到达图
     * messagePic : 消息图
     * sideBarPic : 侧边栏图
     * bizLeftMask : 业务tab左侧遮罩
     */

    private String bizFontColor;
    /**
     * Colour values are kept as raw strings, so their format is never validated in this class.
     */
    private String bizFontSelectedColor;
    /**
     * The only primitive field, so when it is never set it reads as 0 rather than null.
     */
    private int statusBarModel;
    private String bizMorePic;
    private String cityFontColor;
    private String dropDownPic;
    private String headPic;
    private String messageArrivedPic;
    private String messagePic;
    private String sideBarPic;
    private String bizLeftMask;

    /**
     * Getters hand back the stored value unchanged, including null for any field never set.
     */
    public String getBizFontColor() {
        return bizFontColor;
    }

    public String getBizFontSelectedColor() {
        return bizFontSelectedColor;
    }

    public String getBizLeftMask() {
        return bizLeftMask;
    }

    public String getBizMorePic() {
        return bizMorePic;
    }

    public String getCityFontColor() {
        return cityFontColor;
    }

    public String getDropDownPic() {
        return dropDownPic;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getMessageArrivedPic() {
        return messageArrivedPic;
    }

    public String getMessagePic() {
        return messagePic;
    }

    public String getSideBarPic() {
        return sideBarPic;
    }

    public int getStatusBarModel() {
        return statusBarModel;
    }

    public void setBizFontColor(String bizFontColor) {
        this.bizFontColor = bizFontColor;
    }

    public void setBizFontSelectedColor(String bizFontSelectedColor) {
        this.bizFontSelectedColor = bizFontSelectedColor;
    }

    public void setBizLeftMask(String bizLeftMask) {
        this.bizLeftMask = bizLeftMask;
    }

    public void setBizMorePic(String bizMorePic) {
        this.bizMorePic = bizMorePic;
    }

    public void setCityFontColor(String cityFontColor) {
        this.cityFontColor = cityFontColor;
    }

    public void setDropDownPic(String dropDownPic) {
        this.dropDownPic = dropDownPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setMessageArrivedPic(String messageArrivedPic) {
        this.messageArrivedPic = messageArrivedPic;
    }

    public void setMessagePic(String messagePic) {
        this.messagePic = messagePic;
    }

    public void setSideBarPic(String sideBarPic) {
        this.sideBarPic = sideBarPic;
    }

    public void setStatusBarModel(int statusBarModel) {
        this.statusBarModel = statusBarModel;
    }

    /**
     * String fields are wrapped in single quotes and statusBarModel is printed bare, so an unset
     * string shows as 'null' inside quotes and the int shows as a number.
     */
    @Override
    public String toString() {
        return "HomeSkinDto{" +
                "bizFontColor='" + bizFontColor + '\'' +
                ", bizFontSelectedColor='" + bizFontSelectedColor + '\'' +
                ", statusBarModel=" + statusBarModel +
                ", bizMorePic='" + bizMorePic + '\'' +
                ", cityFontColor='" + cityFontColor + '\'' +
                ", dropDownPic='" + dropDownPic + '\'' +
                ", headPic='" + headPic + '\'' +
                ", messageArrivedPic='" + messageArrivedPic + '\'' +
                ", messagePic='" + messagePic + '\'' +
                ", sideBarPic='" + sideBarPic + '\'' +
                ", bizLeftMask='" + bizLeftMask + '\'' +
                '}';
    }
}
