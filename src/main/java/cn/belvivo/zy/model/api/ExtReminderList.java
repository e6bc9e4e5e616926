/*
 * Carries one extra reminder entry: colours, an icon, a template with its content map, and a type
 * code, all as raw values with plain accessors. It is Serializable because
 * OrderCancelInfo.RevokeReminder, which is itself Serializable, keeps these entries in an
 * ArrayList.
 */
package cn.belvivo.zy.model.api;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Keep stops Android code shrinking from removing or renaming this class, so anything that looks
 * up its fields or accessors by name still finds them.
 */
@Keep
public class ExtReminderList implements Serializable {
    private String extReminderBackgroundColor;

    /**
     * Held alongside the single background colour; this class does not choose between the two.
     */
    private String[] extReminderBackgroundColorList;

    private String extReminderCommonColor;

    /**
     * Stored as an unparsed string; nothing here fills extReminderTemplate from it.
     */
    private String extReminderContentMap;

    private String extReminderIcon;

    private String extReminderTemplate;

    private int extReminderType;

    public String getExtReminderBackgroundColor() {
        return extReminderBackgroundColor;
    }

    public String[] getExtReminderBackgroundColorList() {
        return extReminderBackgroundColorList;
    }

    public String getExtReminderCommonColor() {
        return extReminderCommonColor;
    }

    public String getExtReminderContentMap() {
        return extReminderContentMap;
    }

    public String getExtReminderIcon() {
        return extReminderIcon;
    }

    public String getExtReminderTemplate() {
        return extReminderTemplate;
    }

    public int getExtReminderType() {
        return extReminderType;
    }

    public void setExtReminderBackgroundColor(String extReminderBackgroundColor) {
        this.extReminderBackgroundColor = extReminderBackgroundColor;
    }

    public void setExtReminderBackgroundColorList(String[] extReminderBackgroundColorList) {
        this.extReminderBackgroundColorList = extReminderBackgroundColorList;
    }

    public void setExtReminderCommonColor(String extReminderCommonColor) {
        this.extReminderCommonColor = extReminderCommonColor;
    }

    public void setExtReminderContentMap(String extReminderContentMap) {
        this.extReminderContentMap = extReminderContentMap;
    }

    public void setExtReminderIcon(String extReminderIcon) {
        this.extReminderIcon = extReminderIcon;
    }

    public void setExtReminderTemplate(String extReminderTemplate) {
        this.extReminderTemplate = extReminderTemplate;
    }

    public void setExtReminderType(int extReminderType) {
        this.extReminderType = extReminderType;
    }
}
