/*
 * Mutable holder pairing an encrypt code string with a polyline number; polylineNo is a primitive
 * int, so it reads 0 until set.
 */
package belvivo.sdk.strategy.base.service.dto;

public class CaocaoPolylineDto {
    private String encryptCode;
    private int polylineNo;

    public String getEncryptCode() {
        return this.encryptCode;
    }

    public int getPolylineNo() {
        return this.polylineNo;
    }

    public void setEncryptCode(String encryptCode) {
        this.encryptCode = encryptCode;
    }

    public void setPolylineNo(int polylineNo) {
        this.polylineNo = polylineNo;
    }
}
