/*
 * Event carrying the tapped question's content id and its text; the constructor sets both, and
 * both stay mutable through setters.
 */
package com.belvivo.im.event;

/**
 * A recommended question of the smart customer service was tapped.
 */
public class RecommendQuestionEvent {
    private String contentId;
    private String text;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public RecommendQuestionEvent(String contentId, String text) { this.contentId = contentId; this.text = text; }
}
