/*
 * Holds one search event entry: an activity code, a target URL and a cover of the same type that
 * content items expose. Each field is read and written through plain accessors.
 */
package cn.belvivo.cccx_go.dto;

public class SearchEventDTO {

    String activityCode;
    String gotoUrl;
    GoFormatContentDTO.CoverBean cover;


    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public GoFormatContentDTO.CoverBean getCover() {
        return cover;
    }

    public void setCover(GoFormatContentDTO.CoverBean cover) {
        this.cover = cover;
    }

    public String getGotoUrl() {
        return gotoUrl;
    }

    public void setGotoUrl(String gotoUrl) {
        this.gotoUrl = gotoUrl;
    }
}
