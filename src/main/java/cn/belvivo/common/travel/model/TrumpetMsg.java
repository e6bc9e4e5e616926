/*
 * Holds one text string plus an ArrayList of MsgStyle entries. @Keep stops code shrinking from
 * removing or renaming the class, and Java serialization of an instance succeeds only if every
 * MsgStyle in the list is itself Serializable.
 */
package cn.belvivo.common.travel.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class TrumpetMsg implements Serializable {

    /** 文本 */
    private String content;

    /** 样式列表 */
    private ArrayList<MsgStyle> styleList;

    public String getContent() {
        return content;
    }

    public ArrayList<MsgStyle> getStyleList() {
        return styleList;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setStyleList(ArrayList<MsgStyle> styleList) {
        this.styleList = styleList;
    }
}
