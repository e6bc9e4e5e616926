/*
 * Serializable list of notice lines, each a text paired with a jump URL.
 */
package cn.belvivo.aide.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class NoticeListEntity implements Serializable {

    public ArrayList<TagLine> taglines;

    public static class TagLine implements Serializable{

        public String tagline;

        public String jumpUrl;
    }

}
