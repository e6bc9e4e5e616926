package cn.belvivo.cccx_go.dto;

import java.util.List;

/**
 * A page of the logged-in user's articles (their rich-text posts, rows as the search lists them) and whether a next
 * page follows.
 */
public class MyArticleDTO {
    private List<SearchResultDTO.PostList> list;
    private boolean hasNext;

    public List<SearchResultDTO.PostList> getList() {
        return list;
    }

    public void setList(List<SearchResultDTO.PostList> list) {
        this.list = list;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
