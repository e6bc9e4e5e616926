/*
 * Holder that combines its own encryptCode and polylineNo with a list of PolylineRecommend
 * entries, which carry the same two kinds of field; nothing here keeps the top-level values in
 * step with the entries.
 */
package cn.belvivo.common.travel.model;

import java.util.List;

public class PolylineRecommendInfo {

    private String encryptCode;

    /**
     * Null until setList is called, and the reference passed in is stored as is, not copied.
     */
    private List<PolylineRecommend> list;

    private int polylineNo;

    public PolylineRecommendInfo() {
    }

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
