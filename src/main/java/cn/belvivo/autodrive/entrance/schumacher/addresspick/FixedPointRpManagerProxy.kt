/*
 * Lets HomeFragment pick a pickup point through a RecommendController. updatePoint turns a map
 * coordinate into a PointQuery and sends it to the controller. The controller reports back through
 * uxUpdatePointListener: onStart sets the fragment's pickup state to 0, and onFinish stores the
 * chosen point as the fragment's adsorb point and reverse-geocodes it. Opening the search page and
 * reading its result both go through AddressPicker, and picked addresses are passed to
 * fragment.onSearchResult.
 */
package cn.belvivo.autodrive.entrance.schumacher.addresspick

import android.content.Intent
import belvivo.sdk.log.Logger3
import belvivo.sdk.map.adapter.map.model.CaocaoMarker
import belvivo.sdk.map.base.model.CaocaoLatLng
import cn.belvivo.autodrive.recommend.RecommendController
import cn.belvivo.autodrive.recommend.RecommendCallback
import cn.belvivo.autodrive.entrance.schumacher.CommonAddress
import cn.belvivo.autodrive.entrance.schumacher.CommonRpPoint
import cn.belvivo.autodrive.entrance.schumacher.HomeFragment
import cn.belvivo.autodrive.rp.data.PointQuery
import cn.belvivo.autodrive.rp.data.RpInfo
import cn.belvivo.autodrive.rp.draw.adapter.base.APoint
import com.alibaba.fastjson.JSON

class FixedPointRpManagerProxy(val fragment: HomeFragment) : AddressPickView {

    private val tag = "FixedPointRpManagerProxy"

    private val markers = ArrayList<CaocaoMarker<*, *>>()

    /**
     * Built on first use by showMarker or updatePoint, so fragment.getMap() and fragment.activity
     * are read at that moment rather than when the proxy is constructed.
     */
    private val mUxRpManager: RecommendController by lazy {
        RecommendController.Builder2()
                .setCityCode(belvivo.cccx.wrapper.base.state.EnvHelper.getBaseCap())
                .setMap(fragment.getMap())
                .setMode(26)
                .setContext(fragment.activity)
                .setEnabled(true)
                .setPoiMode(true)
                .setCallback(uxUpdatePointListener)
                .setMarkerCallback { marker, point ->

                }
                .build()
    }

    private val uxUpdatePointListener: RecommendCallback by lazy {
        object : RecommendCallback {
            override fun onStart(caocaoLatLng: CaocaoLatLng?) {
                fragment.updatePickupState(0)
                Logger3.i(tag, "推荐上车点onStart:startMapLoading")
            }

            override fun onFinish(caocaoLatLng: CaocaoLatLng?, aPoint: APoint?, createMarker: Boolean) {
                // A JSON round trip copies the matching fields of the APoint into a CommonRpPoint,
                // which is the type the fragment stores.
                val recommendPoint = JSON.parseObject(JSON.toJSONString(aPoint), CommonRpPoint::class.java)
                fragment.setAdsorbPoint(recommendPoint)
                Logger3.i(tag, "推荐上车点onFinish:" + JSON.toJSONString(caocaoLatLng))
                // Geocoding uses the coordinate passed to onFinish, not the coordinates held in
                // the converted point.
                fragment.geoGraphyWithLatLng(caocaoLatLng, recommendPoint)
            }

            /**
             * Raw results are ignored, so only onFinish updates the fragment.
             */
            override fun onResult(info: RpInfo?, list: List<APoint>?) {
            }
        }
    }


    override fun onAddressPicked(isStart: Boolean, address: CommonAddress?) {
        AddressPicker.startSearchPage(isStart, fragment, address)
    }

    override fun refreshPicker() {}


    override fun showMarker(marker: CaocaoMarker<*, *>) {
        mUxRpManager.selectMarker(marker)
    }

    /**
     * Only the coordinate, cityCode and forceRefresh come from the caller. pointType,
     * isNeedHistory and robotPointScene are the same for every request.
     */
    override fun updatePoint(latLng: CaocaoLatLng, cityCode: String, type: Int, poiId: String, forceRefresh: Boolean) {
        val pointQuery = PointQuery().apply {
            lat = latLng.lat
            lng = latLng.lng
        }
        pointQuery.cityCode = cityCode
        pointQuery.pointType = "1"
        pointQuery.isNeedHistory = false
        pointQuery.robotPointScene = "1"
        // The outcome is delivered to the fragment through the callback set on the builder, not
        // through a return value.
        mUxRpManager.requestRecommend(pointQuery, forceRefresh)
    }


    override fun dismissPicker() {
        // Makes every marker currently in the list visible. With an empty list this does nothing.
        markers.forEach {
            it?.setVisible(true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only non-null addresses reach the fragment, so a cancelled or empty result leaves its
        // state unchanged.
        AddressPicker.handleStationResult(requestCode, resultCode, data, { isStart, address ->
            address?.let { fragment.onSearchResult(isStart, it) }
        })
    }

    override fun setMapPadding(left: Int, top: Int, right: Int, bottom: Int) {
    }

    override fun resetState() {

    }

    /**
     * Empties only the local list. The controller keeps its state, unlike clear in the free-point
     * variant.
     */
    override fun clear() {
        markers.clear()
    }

}
