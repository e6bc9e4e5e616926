/*
 * Supplies the relay order number and relay points that the relay map behavior reads when it
 * builds its helper.
 */
package cn.belvivo.common.relay.api;

import cn.belvivo.common.travel.model.RelayPoint;

import java.util.List;

public interface RelayProvider {

    String getRelayOrderNo();

    List<RelayPoint> getRelayPoints();
}
