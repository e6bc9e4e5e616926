package cn.belvivo.cccx_go.dto;

import java.util.List;

/**
 * One page of the contents published around a place, and whether a further page follows.
 */
public class ContentAroundListDTO {
    private boolean hasNext;
    private List<GoFormatContentDTO> contentList;

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public List<GoFormatContentDTO> getContentList() {
        return contentList;
    }

    public void setContentList(List<GoFormatContentDTO> contentList) {
        this.contentList = contentList;
    }
}
