// Stand-in for the closed Tencent TPNS (XG) push SDK: the result of a notification action (click or dismiss).
package com.tencent.android.tpush;

/**
 * Carries four fields; the SDK's result also gives a message id and custom content.
 */
public class XGPushClickedResult {

    private int actionType;
    private String title;
    private String content;
    private String activityName;

    XGPushClickedResult(int actionType, String title, String content, String activityName) {
        this.actionType = actionType;
        this.title = title;
        this.content = content;
        this.activityName = activityName;
    }

    public int getActionType() {
        return actionType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getActivityName() {
        return activityName;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult [actionType=" + actionType + ", title=" + title + ", content=" + content
                + ", activityName=" + activityName + "]";
    }
}
