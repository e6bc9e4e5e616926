/*
 * Holder pairing a string code with an int number, both plain fields set and read without checks;
 * encryptCode starts null and polylineNo starts at 0.
 */
package cn.belvivo.common.travel.model;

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
