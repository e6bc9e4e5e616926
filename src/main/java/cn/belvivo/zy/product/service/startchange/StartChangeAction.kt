/*
 * Adapts an RxJava Action1 so each LocationInfo it receives is passed to the manager's
 * onLocationUpdate, together with the city list, location, driver points, callback, distance
 * holder and point list fixed at construction.
 */
package cn.belvivo.zy.product.service.startchange

import cn.belvivo.common.sqlDTO.LocationInfo
import kotlin.jvm.internal.Ref
import rx.functions.Action1

class StartChangeAction(val manager: StartChangeOpManager,val cityList: List<String>, val location: LocationInfo?,
                        val driverList: List<LatLng>?, val callback: ((LatLng, LatLng, Float) -> Unit)?,
                         val distanceRef: Ref.FloatRef, val pointList: List<LatLng>) : Action1<LocationInfo> {
    override fun call(it: LocationInfo?) {
        manager.onLocationUpdate(cityList,location,driverList,callback,distanceRef,pointList,it)

    }
}
