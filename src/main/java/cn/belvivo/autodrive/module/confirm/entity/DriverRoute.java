package cn.belvivo.autodrive.module.confirm.entity;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.io.Serializable;
import java.util.List;

/**
 * The route the car drives to the passenger, as sample points; the confirm pages draw it when it
 * has points.
 */
public class DriverRoute implements Serializable {

    private List<CaocaoLatLng> points;

    public List<CaocaoLatLng> getPoints() {
        return points;
    }

    public void setPoints(List<CaocaoLatLng> points) {
        this.points = points;
    }
}
