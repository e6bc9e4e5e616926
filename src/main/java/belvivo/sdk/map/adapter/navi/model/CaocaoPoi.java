package belvivo.sdk.map.adapter.navi.model;

import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * 算路用的点：名称、坐标和 POI id（有 id 时导航引擎按 POI 的出入口算路）
 */
public class CaocaoPoi {

    private final String name;
    private final CaocaoLatLng coordinate;
    private final String poiId;

    public CaocaoPoi(String name, CaocaoLatLng coordinate, String poiId) {
        this.name = name;
        this.coordinate = coordinate;
        this.poiId = poiId;
    }

    public String getName() {
        return name;
    }

    public CaocaoLatLng getCoordinate() {
        return coordinate;
    }

    /** The coordinate under the name the AMap navigation params read. */
    public CaocaoLatLng getCaocaoLatLng() {
        return getCoordinate();
    }

    public String getPoiId() {
        return poiId;
    }
}
