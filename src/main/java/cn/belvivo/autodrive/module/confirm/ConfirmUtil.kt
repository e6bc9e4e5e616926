/*
 * Turns an optional start address and an optional end address into a list of map route points,
 * with the start point tagged 1 and the end point tagged 2. The two overloads share this contract
 * and differ only in how each address type becomes an AddressInfo. The list holds zero, one or two
 * points, and the start always comes before the end.
 */
package cn.belvivo.autodrive.module.confirm

import cn.belvivo.autodrive.entrance.schumacher.CommonAddress
import cn.belvivo.autodrive.module.address.entity.StationAddressItem
import cn.belvivo.common.route.model.RoutePoint
import cn.belvivo.common.sqlDTO.AddressInfo

/**
 * @Package: cn.belvivo.autodrive.module.confirm
 * @ClassName: ConfirmUtil 无人车页面工具类
 */
object ConfirmUtil {
    const val CITY_NOT_OPEN = -1
    const val GET_TIME_ERROR = -2
    const val NO_CAR = -3

    @JvmStatic
    fun getBubbleViewList(
        startAddress: StationAddressItem?,
        endAddress: StationAddressItem?
    ): ArrayList<RoutePoint> {
        // A missing address adds no point, so if only the end is given the list has one element,
        // tagged 2; if both are null the list is empty.
        var mapPointList = ArrayList<RoutePoint>()
        startAddress?.let { address ->
            val addressInfo = AddressInfo().apply {
                // Each coordinate, city and text field is copied from the station item, and the
                // station's name becomes the title.
                lat = address.lat
                lng = address.lng
                cityCode = address.cityCode
                cityName = address.cityName
                title = address.name
                this.address = address.address
            }
            // Tag 1 marks the start point, and 2 marks the end point further down.
            mapPointList.add(RoutePoint(addressInfo, 1))
        }
        endAddress?.let { address ->
            val addressInfo = AddressInfo().apply {
                lat = address.lat
                lng = address.lng
                cityCode = address.cityCode
                cityName = address.cityName
                title = address.name
                this.address = address.address
            }
            mapPointList.add(RoutePoint(addressInfo, 2))
        }
        return mapPointList
    }


    /**
     * This overload for CommonAddress uses the address's own toAddressInfo conversion instead of
     * copying fields one by one.
     */
    @JvmStatic
    fun getBubbleViewList(startAddress: CommonAddress?,
                          endAddress: CommonAddress?): ArrayList<RoutePoint> {
        var mapPointList = ArrayList<RoutePoint>()
        startAddress?.let { address ->
            mapPointList.add(RoutePoint(address.toAddressInfo(), 1))
        }
        endAddress?.let { address ->
            mapPointList.add(RoutePoint(address.toAddressInfo(), 2))
        }
        return mapPointList
    }

}
