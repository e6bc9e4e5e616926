/*
 * Describes one way point: its type, the user it belongs to and its position. It is what the
 * driver manager's setWayPoints takes and what the driver callback's onArriveWayPoint reports.
 */
package belvivo.sdk.map.adapter.sctx.model;

import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * 途经点信息
 */
public class CaocaoWayPointInfo {

    /**
     * 途经点类型（上车点、下车点等），取值同司乘同显 SDK
     */
    private int type;
    private String userId;
    private CaocaoLatLng position;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public CaocaoLatLng getPosition() {
        return position;
    }

    public void setPosition(CaocaoLatLng position) {
        this.position = position;
    }
}
