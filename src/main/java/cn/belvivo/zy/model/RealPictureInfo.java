/*
 * Plain holder of titles, picture strings, a call-status flag and an abResp string, set and read
 * through accessors with no validation and no defaults beyond Java's null and false.
 */
package cn.belvivo.zy.model;

public class RealPictureInfo {
    private boolean callStatus;
    private String mainTitle;
    private String subTitle;
    private String picTitle;
    /**
     * Kept as one String rather than a List, so any splitting or parsing into several pictures
     * happens in the code that reads it.
     */
    private String realistPicList;
    private String defaultPic;
    private String abResp;

    public String getAbResp() {
        return abResp;
    }

    public String getDefaultPic() {
        return defaultPic;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getPicTitle() {
        return picTitle;
    }

    public String getRealistPicList() {
        return realistPicList;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public boolean isCallStatus() {
        return callStatus;
    }

    public void setAbResp(String abResp) {
        this.abResp = abResp;
    }

    public void setCallStatus(boolean callStatus) {
        this.callStatus = callStatus;
    }

    public void setDefaultPic(String defaultPic) {
        this.defaultPic = defaultPic;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public void setPicTitle(String picTitle) {
        this.picTitle = picTitle;
    }

    public void setRealistPicList(String realistPicList) {
        this.realistPicList = realistPicList;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

}
