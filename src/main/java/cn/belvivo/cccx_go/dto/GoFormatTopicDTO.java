package cn.belvivo.cccx_go.dto;

/**
 * A topic a content belongs to: its code and title.
 */
public class GoFormatTopicDTO {
    public String topicCode;
    public String topicTitle;

    public String getTopicCode() {
        return topicCode;
    }

    public String getTopicTitle() {
        return topicTitle;
    }
}
