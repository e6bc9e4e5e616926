package cn.belvivo.cccx_go.dto;

import java.util.List;

/**
 * A page of the recommended list: its contents, and whether a next page follows.
 */
public class RecommendListDTO {

    private List<Recommend> list;
    private boolean hasNext;

    public List<Recommend> getList() {
        return list;
    }

    public void setList(List<Recommend> list) {
        this.list = list;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    /** A recommended content: a content as the search lists it (with its cover and place). */
    public static class Recommend extends SearchResultDTO.ContentList {
    }
}
