/*
 * Holds a route code and number alongside a list of PolylineRecommend entries; nothing here ties
 * the top-level pair to any entry of the list.
 */
package cn.belvivo.customer.model;

import java.util.List;

/**
 * 推荐的路线信息
 */
public class PolylineRecommendInfo {

    private String encryptCode;
    private int polylineNo;
    /**
     * The setter stores the caller's list itself, not a copy, so later changes to that list show
     * through getList.
     */
    private List<PolylineRecommend> list;

    public String getEncryptCode() {
        return encryptCode;
    }

    public List<PolylineRecommend> getList() {
        return list;
    }

    public int getPolylineNo() {
        return polylineNo;
    }

    public void setEncryptCode(String encryptCode) {
        this.encryptCode = encryptCode;
    }

    public void setList(List<PolylineRecommend> list) {
        this.list = list;
    }

    public void setPolylineNo(int polylineNo) {
        this.polylineNo = polylineNo;
    }
}
