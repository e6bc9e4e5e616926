/*
 * Holds the trip-end node: a content text, a progress text and an int progress code that reads 0
 * when never set, all as plain getter/setter properties.
 */
package cn.belvivo.common.module.sos.dto;

public class SecurityTravelFinishNode{
    private String content;
    private String progressDesc;
    private int progressType;

    public String getContent() {
        return content;
    }

    public String getProgressDesc() {
        return progressDesc;
    }

    public int getProgressType() {
        return progressType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setProgressDesc(String progressDesc) {
        this.progressDesc = progressDesc;
    }

    public void setProgressType(int progressType) {
        this.progressType = progressType;
    }
}
