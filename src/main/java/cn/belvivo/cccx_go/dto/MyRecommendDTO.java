package cn.belvivo.cccx_go.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's collection page ("my recommend"): the contents they collected, in the order the backend gives them.
 * The topic collection ({@link MyTopicRecommendDTO}) fills its list from its topics instead.
 */
public class MyRecommendDTO {
    List<RecommendContent> list;

    /** The contents as plain content rows, a fresh list on every call. */
    public ArrayList<GoFormatContentDTO> getFormatDTO() {
        ArrayList<GoFormatContentDTO> formats = new ArrayList<>();
        for (RecommendContent content : getList()) {
            formats.add(content);
        }
        return formats;
    }

    public List<RecommendContent> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setList(List<RecommendContent> list) {
        this.list = list;
    }

    /** A collected content. */
    public static class RecommendContent extends GoFormatContentDTO {
    }
}
