package cn.belvivo.cccx_rent.dto;

import java.io.Serializable;

/** A notice shown on the rental's order pages: its title and text. */
public class NoticeInfoBean implements Serializable {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
