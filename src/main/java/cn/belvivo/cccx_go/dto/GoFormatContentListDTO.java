/*
 * Holds one page of content items returned by a list request, with page number and size, a hasNext
 * flag and several cursor strings for fetching further pages. Every setter returns this so a page
 * can be filled in one chain.
 */
package cn.belvivo.cccx_go.dto;

import java.util.ArrayList;

public class GoFormatContentListDTO {

    public int pageNum;  //页数
    public int pageSize;  //每页条数
    public boolean hasNext;
    /**
     * Two separate lists of the same element type; nothing here merges or copies between them, so
     * readers must check the one they expect.
     */
    public ArrayList<GoFormatContentDTO> contentList; // 列表数据
    public ArrayList<GoFormatContentDTO> list; // 列表数据
    /**
     * Three independent cursor fields, each stored and returned unchanged, with no link to
     * pageNum.
     */
    public String cursorId;//游标id
    public String nearbyCursorId;//游标id
    public String pageCursor;  //游标分页
    public boolean isOwner;//是否是自己
    /**
     * Returned as received; this class does not act on it.
     */
    public int resetRadiusDistance;//搜索半径变化

    public int getPageNum() {
        return pageNum;
    }

    public GoFormatContentListDTO setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public int getPageSize() {
        return pageSize;
    }

    public GoFormatContentListDTO setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public GoFormatContentListDTO setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
        return this;
    }

    public ArrayList<GoFormatContentDTO> getContentList() {
        return contentList;
    }

    public GoFormatContentListDTO setContentList(ArrayList<GoFormatContentDTO> contentList) {
        this.contentList = contentList;
        return this;
    }

    public String getCursorId() {
        return cursorId;
    }

    public GoFormatContentListDTO setCursorId(String cursorId) {
        this.cursorId = cursorId;
        return this;
    }

    public String getNearbyCursorId() {
        return nearbyCursorId;
    }

    public GoFormatContentListDTO setNearbyCursorId(String nearbyCursorId) {
        this.nearbyCursorId = nearbyCursorId;
        return this;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public GoFormatContentListDTO setOwner(boolean owner) {
        isOwner = owner;
        return this;
    }

    public ArrayList<GoFormatContentDTO> getList() {
        return list;
    }

    public GoFormatContentListDTO setList(ArrayList<GoFormatContentDTO> list) {
        this.list = list;
        return this;
    }

    public int getResetRadiusDistance() {
        return resetRadiusDistance;
    }

    public GoFormatContentListDTO setResetRadiusDistance(int resetRadiusDistance) {
        this.resetRadiusDistance = resetRadiusDistance;
        return this;
    }

    public String getPageCursor() {
        return pageCursor;
    }

    public GoFormatContentListDTO setPageCursor(String pageCursor) {
        this.pageCursor = pageCursor;
        return this;
    }
}
