/*
 * Pairs an encrypted code string with a polyline number for one recommended route; the fields
 * start as null and 0.
 */
package cn.belvivo.customer.model;

public class PolylineRecommend {
    private String encryptCode;
    private int polylineNo;

    public String getEncryptCode() {
        return encryptCode;
    }

    public int getPolylineNo() {
        return polylineNo;
    }

    public void setEncryptCode(String encryptCode) {
        this.encryptCode = encryptCode;
    }

    public void setPolylineNo(int polylineNo) {
        this.polylineNo = polylineNo;
    }
}
