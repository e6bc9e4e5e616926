/*
 * One page of merchant comments: the items, a hasNext flag and a cursor id. The getters return
 * fields as stored, so the cursor and the list may be null, and the setters chain.
 */
package cn.belvivo.cccx_go.dto;

import java.util.List;

public class GoMerchantCommentListDTO {

    private String cursorId;

    private boolean hasNext;

    private List<GoFormatMerchantCommentDTO> list;

    public String getCursorId() {
        return cursorId;
    }

    public GoMerchantCommentListDTO setCursorId(String cursorId) {
        this.cursorId = cursorId;
        return this;
    }

    /**
     * A plain boolean field, so it reads false until setHasNext is called.
     */
    public boolean isHasNext() {
        return hasNext;
    }

    public GoMerchantCommentListDTO setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
        return this;
    }

    /**
     * Returns the stored reference itself, null if no list was set, so check it before iterating.
     */
    public List<GoFormatMerchantCommentDTO> getList() {
        return list;
    }

    public GoMerchantCommentListDTO setList(List<GoFormatMerchantCommentDTO> list) {
        this.list = list;
        return this;
    }

}
