/*
 * Backs the same address-pick contract with an RpManager, which is driven by map gestures.
 * refreshPicker, resetState and updatePoint become onMapTouchMove, onMapTouchDown and
 * onMapChanged. The manager calls back into the fragment through four hooks. The RpListener stores
 * and geocodes each updated point. The PointListener clears the bubble or replaces the stored
 * point after an adsorb. The PointSelector may override the drawn point based on POI similarity.
 * Dismissing the DialogListener opens search. All of these share state through the fragment's
 * adsorb point and bubble view.
 */
package cn.belvivo.autodrive.entrance.schumacher.addresspick

import android.content.Intent
import belvivo.sdk.config2.ConfigManager
import belvivo.sdk.log.Logger3
import belvivo.sdk.map.adapter.map.model.CaocaoMarker
import belvivo.sdk.map.base.model.CaocaoLatLng
import belvivo.sdk.rp.DialogListener
import belvivo.sdk.rp.MarkerPointListener
import belvivo.sdk.rp.PointListener
import belvivo.sdk.rp.PointSelector
import belvivo.sdk.rp.RpListener
import belvivo.sdk.rp.RpManager
import belvivo.sdk.rp.data.RpInfo
import belvivo.sdk.rp.draw.adapter.base.APoint
import belvivo.sdk.rp.draw.adapter.base.PointSelection
import cn.belvivo.autodrive.entrance.schumacher.CommonAddress
import cn.belvivo.autodrive.entrance.schumacher.CommonRpPoint
import cn.belvivo.autodrive.entrance.schumacher.HomeFragment
import cn.belvivo.common.travel.util.OrderTracker
import cn.belvivo.autodrive.module.order.lineutil.MapUtil
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject

class FreePointRpManagerProxy(val fragment: HomeFragment) : AddressPickView {

    private val tag = "FreePointRpManagerProxy"

    private val markers = ArrayList<CaocaoMarker<*, *>>()

    /**
     * Created lazily on first use. The lazy listeners it references are also built at that point,
     * so fragment.getMap() and fragment.activity must be ready.
     */
    private val mUxRpManager: RpManager by lazy {
        RpManager.Builder2()
            .setAppKey(belvivo.cccx.wrapper.base.state.EnvHelper.getBaseCap())
            .setMap(fragment.getMap())
            .setBizType(1)
            .setContext(fragment.activity)
            .setEnabled(true)
            .setLegacyFlag(true)
            .setListener(uxUpdatePointListener)
            .setFenceStyle(object : MarkerPointListener {
                override fun onMarkerPoint(marker: CaocaoMarker<*, *>?, point: APoint?) {

                }
            })
            .setPointStyle(adsorbPointListener)
            .setMarkerStyle(fenceDialogListener)
            .setDrawStyle(adsorbPointIntercept)
            .build()
    }

    private val uxUpdatePointListener: RpListener by lazy {
        object : RpListener {
            override fun onStart(caocaoLatLng: CaocaoLatLng?) {
                fragment.updatePickupState(0)
                Logger3.i(tag, "推荐上车点onStart:startMapLoading")
            }

            override fun onPointUpdated(result: PointSelection) {
                // As in the fixed-point variant, a JSON round trip converts result.point to
                // CommonRpPoint, and geocoding uses result.latLng.
                val recommendPoint = JSON.parseObject(JSON.toJSONString(result.point), CommonRpPoint::class.java)
                fragment.setAdsorbPoint(recommendPoint)
                Logger3.i(tag, "推荐上车点onFinish:" + JSON.toJSONString(result))
                fragment.geoGraphyWithLatLng(result.latLng, recommendPoint)
            }

            override fun onRecommendUpdated(mapLatLng: CaocaoLatLng?, response: RpInfo?, list: MutableList<APoint>?) {

            }
        }
    }


    /**
     * 吸附模式监听
     */
    private val adsorbPointListener by lazy {
        // Example: if the stored point is at A and the callback reports B, and eqLatLng(A, B) is
        // false, the bubble is reset. It is also reset when no point is stored yet. A null aPoint
        // skips both checks.
        PointListener { aPoint ->

            val selectedPoint = fragment.getAdsorbPoint()
            //吸点回调如果不在当前选中点附近位置，就清空气泡
            if (aPoint != null && (selectedPoint == null || !MapUtil.eqLatLng(CaocaoLatLng(selectedPoint.latitude, selectedPoint.longitude), CaocaoLatLng(aPoint.latitude, aPoint.longitude)))) {
                fragment.bubbleView?.reset()
            }
            //吸点回调如果在当前选中点附近位置，但是小区信息不同，重新设置选中点
            if (aPoint != null && selectedPoint != null && MapUtil.eqLatLng(CaocaoLatLng(selectedPoint.latitude, selectedPoint.longitude), CaocaoLatLng(aPoint.latitude, aPoint.longitude))) {
                // A null areaIndex keeps the stored point. A different non-null areaIndex replaces
                // the stored point and geocodes at aPoint's own coordinate.
                if (aPoint.areaIndex != null && aPoint.areaIndex != selectedPoint.areaIndex) {
                    fragment.setAdsorbPoint(aPoint)
                    fragment.bubbleView?.reset()
                    fragment.geoGraphyWithLatLng(CaocaoLatLng(aPoint.latitude, aPoint.longitude), aPoint)
                }
            }
        }
    }


    /**
     * 推荐围栏弹窗监听
     */
    private val fenceDialogListener by lazy {
        object : DialogListener {
            override fun onClose() {

            }

            override fun onShow() {

            }

            override fun onConfirm() {

            }

            override fun onDismiss() {
                // Only dismissal has an effect: it opens search with false. Close, show and
                // confirm do nothing.
                fragment.jumpToSearch(false)
            }
        }
    }

    private val adsorbPointIntercept by lazy {
        PointSelector { drawPoints ->
            val config: JSONObject = ConfigManager.getConfigValue("search_repoint_config")
            if (config.getBooleanValue("isOpen")) {
                var similarityThreshold = config.getIntValue("poiSimilarity")
                // A value of 0 is treated as unset and replaced by 90.
                if(similarityThreshold == 0){
                    similarityThreshold = 90
                }
                var highestSimilarity = 0
                var targetAPoint: APoint? = null
                var advicePoint: APoint? = null
                // Example: similarities 80, 95, 95 with threshold 90. The first 95 wins because
                // the comparison is strict. Since 95 > 90, it is returned. advicePoint ends up as
                // the last point with isAdsorb set.
                drawPoints.forEach {
                    if (it.poiSimilarity > highestSimilarity) {
                        highestSimilarity = it.poiSimilarity
                        targetAPoint = it
                    }
                    if (it.isAdsorb) {
                        advicePoint = it
                    }
                }
                // Because the comparison is strict, a point at exactly the threshold does not
                // override. Points with similarity 0 or lower are never chosen, because
                // highestSimilarity starts at 0.
                if (targetAPoint != null && targetAPoint!!.poiSimilarity > similarityThreshold) {
                    OrderTracker.getInstance().setChangeAdsorb(true)
                    // The tracker records the label of the point that would have been adsorbed,
                    // but only if one was flagged.
                    advicePoint?.let {
                        OrderTracker.getInstance().setOriRecName(it.label)
                    }
                    return@PointSelector targetAPoint
                }
            }
            // Returning null means no override. This happens when the switch is off, when
            // drawPoints is empty, or when no point beats the threshold.
            return@PointSelector null
        }
    }

    override fun showMarker(marker: CaocaoMarker<*, *>) {
        mUxRpManager.onMarkerClick(marker)
    }

    override fun onAddressPicked(isStart: Boolean, address: CommonAddress?) {
        AddressPicker.startSearchFromAddress(isStart, fragment, address)
    }

    /**
     * A map touch-down is forwarded to the manager as its state reset.
     */
    override fun resetState() {
        mUxRpManager.onMapTouchDown()
    }

    override fun clear() {
        // Resets the manager before emptying the local marker list.
        mUxRpManager.reset()
        markers.clear()
    }

    override fun setMapPadding(left: Int, top: Int, right: Int, bottom: Int) {
        mUxRpManager.setPadding(left, top, right, bottom)
    }

    override fun updatePoint(latLng: CaocaoLatLng, cityCode: String, type: Int, poiId: String, forceRefresh: Boolean) {
        // The caller's cityCode, type and poiId go into the request's order id, source and ride
        // tag fields.
        val request = RpManager.RecommendRequest()
                .setLatitude(latLng.lat)
                .setLongitude(latLng.lng)
                .setOrderId(cityCode)
                .setSource(type)
                .setRideTag(poiId)
                .setForceRefresh(forceRefresh)
        // Results come back through uxUpdatePointListener and the other hooks set on the builder.
        mUxRpManager.onMapChanged(request)
    }

    override fun refreshPicker() {
        // Ongoing map movement is forwarded as a touch-move, so the picker refreshes while the map
        // is dragged.
        mUxRpManager.onMapTouchMove()
    }

    override fun dismissPicker() {
        markers.forEach {
            it?.setVisible(true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Uses handleMapResult instead of handleStationResult. Only non-null addresses are passed
        // to the fragment.
        AddressPicker.handleMapResult(requestCode, resultCode, data, { isStart, address ->
            address?.let { fragment.onSearchResult(isStart, it) }
        })
    }

}
