/*
 * Holds a planned route as a list of map-library coordinates and a separate list of integer
 * traffic values. Both are null until set, and nothing here checks that the two lists line up in
 * length.
 */
package cn.belvivo.common.travel.module.service.relay.tencent.entity;

import androidx.annotation.Keep;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.List;

@Keep
public class TencentRelayPlanRouterInfo {
    private List<CaocaoLatLng> planRoutes ;
    private List<Integer> trafficInfos ;

    public List<CaocaoLatLng> getPlanRoutes() {
        return planRoutes;
    }

    public List<Integer> getTrafficInfos() {
        return trafficInfos;
    }

    public void setPlanRoutes(List<CaocaoLatLng> planRoutes) {
        this.planRoutes = planRoutes;
    }

    public void setTrafficInfos(List<Integer> trafficInfos) {
        this.trafficInfos = trafficInfos;
    }
}
