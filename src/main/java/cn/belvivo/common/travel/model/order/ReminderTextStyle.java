package cn.belvivo.common.travel.model.order;

import java.io.Serializable;

/**
 * Style of one placeholder of a reminder template, as the backend sends it in a content map
 * (key = placeholder symbol): the text that replaces the placeholder and its colour.
 */
public class ReminderTextStyle implements Serializable {
    private String text;
    private String color;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
