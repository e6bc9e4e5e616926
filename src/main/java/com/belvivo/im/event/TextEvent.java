/*
 * Event that stores one text string given at construction.
 */
package com.belvivo.im.event;

public class TextEvent {

    private String text;

    public TextEvent(String text) {
        this.text = text;
    }
}
