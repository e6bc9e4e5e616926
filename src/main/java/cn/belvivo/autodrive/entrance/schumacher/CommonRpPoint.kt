/*
 * RpPoint subclass that also carries an optional nearby station item with the point.
 */
package cn.belvivo.autodrive.entrance.schumacher

import belvivo.sdk.rp.draw.adapter.base.RpPoint

import cn.belvivo.autodrive.module.address.entity.StationAddressItem

class CommonRpPoint : RpPoint() {
    var nearbyStation: StationAddressItem? = null
}
