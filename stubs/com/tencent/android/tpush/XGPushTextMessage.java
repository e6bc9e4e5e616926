// Stand-in for the closed Tencent TPNS (XG) push SDK: a pass-through (text) message.
package com.tencent.android.tpush;

public class XGPushTextMessage {

    private String title;
    private String content;
    private String customContent;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushTextMessage [title=" + title + ", content=" + content + ", customContent=" + customContent + "]";
    }
}
