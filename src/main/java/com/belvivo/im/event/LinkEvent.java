/*
 * Event object pairing a tapped link's url with its description; the constructor sets both and the
 * setters can change them afterwards.
 */
package com.belvivo.im.event;

/**
 * A link of a smart customer-service answer was tapped.
 */
public class LinkEvent {
    private String description;
    private String url;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public LinkEvent(String description, String url) { this.description = description; this.url = url; }
}
