/*
 * Immutable event carrying one string, fixed at construction and read through getText.
 */
package cn.belvivo.menu.event;

public class TextEvent {
    private String text;

    public TextEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
