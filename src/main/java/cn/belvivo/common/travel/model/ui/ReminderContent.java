/*
 * Holds a reminder's template text and the list of ContentStyle entries that fill it. Each entry
 * pairs a placeholder symbol with its replacement value and display colour. Nothing here does the
 * substitution or checks that a symbol occurs in the template.
 */
package cn.belvivo.common.travel.model.ui;

import java.io.Serializable;
import java.util.List;

/**
 * A reminder text: a template with placeholders and, for each placeholder (symbol), the value
 * that replaces it and the colour it is shown in.
 */
public class ReminderContent implements Serializable {
    private String templateText;
    /**
     * May be null or empty; the setter stores the caller's list itself, not a copy.
     */
    private List<ContentStyle> contentStyles;

    public String getTemplateText() {
        return templateText;
    }

    public void setTemplateText(String templateText) {
        this.templateText = templateText;
    }

    public List<ContentStyle> getContentStyles() {
        return contentStyles;
    }

    public void setContentStyles(List<ContentStyle> contentStyles) {
        this.contentStyles = contentStyles;
    }

    public static class ContentStyle implements Serializable {
        private String symbol;
        private String value;
        /**
         * The colour is kept as a string; its format is not checked here.
         */
        private String color;

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }
}
