/*
 * Holds two lists of rating tags, bad and good, each tag being a code with display content; both
 * classes are Serializable.
 */
package cn.belvivo.aide.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ScoreTags implements Serializable {

    public ArrayList<Tag> badTags;
    public ArrayList<Tag> goodTags;

    public static class Tag implements Serializable {
        public String code;
        public String content;
    }
}
