/*
 * Carries one area's boundary points with its code, version, label and remark; fields are filled
 * only through setters, and the boundary list is kept by reference rather than copied, so later
 * changes to it show through.
 */
package belvivo.sdk.rp.draw.adapter.base;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.List;

public class AreaSetting {

    private List<CaocaoLatLng> boundary;
    private String code;
    private long version;
    private String label;
    private String remark;

    public void setBoundary(List<CaocaoLatLng> boundary) {
        this.boundary = boundary;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
