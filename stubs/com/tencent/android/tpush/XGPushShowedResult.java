// Stand-in for the closed Tencent TPNS (XG) push SDK: a shown notification.
package com.tencent.android.tpush;

public class XGPushShowedResult {

    private int notifactionId;
    private String title;
    private String content;
    private String activity;
    /**
     * Never set here, so getPushChannel always gives 0; the SDK reports the delivering channel.
     */
    private int pushChannel;

    XGPushShowedResult(int notifactionId, String title, String content, String activity) {
        this.notifactionId = notifactionId;
        this.title = title;
        this.content = content;
        this.activity = activity;
    }

    public int getNotifactionId() {
        return notifactionId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getActivity() {
        return activity;
    }

    public int getPushChannel() {
        return pushChannel;
    }

    @Override
    public String toString() {
        return "XGPushShowedResult [notifactionId=" + notifactionId + ", title=" + title + ", content=" + content
                + ", activity=" + activity + ", pushChannel=" + pushChannel + "]";
    }
}
