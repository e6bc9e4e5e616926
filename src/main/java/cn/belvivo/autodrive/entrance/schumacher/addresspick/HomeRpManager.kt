/*
 * Coordinates address picking on the home screen by forwarding each picker call to a free-point or
 * fixed-point proxy, chosen from the station model type in the current city's open config.
 * updatePoint records its arguments, resolves the city config and only then picks the proxy and
 * forwards the call. If the config fails to load, a 5-second polling subscription retries until it
 * succeeds. locateAddress reverse-geocodes a map position; when the city differs it re-runs
 * updatePoint for the new city, otherwise it reports the pickup state or hands the resolved
 * address to its callback.
 */
package cn.belvivo.autodrive.entrance.schumacher.addresspick

import android.content.Intent
import belvivo.cccx.ui.ui.views.DialogUtil
import belvivo.sdk.map.adapter.map.model.CaocaoMarker
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener
import belvivo.sdk.map.base.model.CaocaoAddressInfo
import belvivo.sdk.map.base.model.CaocaoLatLng
import belvivo.sdk.rp.draw.adapter.base.APoint
import cn.belvivo.autodrive.map.RegeoSearcher
import cn.belvivo.autodrive.entrance.schumacher.CommonAddress
import cn.belvivo.autodrive.entrance.schumacher.CommonRpPoint
import cn.belvivo.autodrive.entrance.schumacher.HomeFragment
import cn.belvivo.autodrive.entrance.schumacher.toCommonAddressFromCaocao
import cn.belvivo.autodrive.util.ForegroundTracker
import cn.belvivo.autodrive.module.home.entity.CityOpenConfig
import rx.Observable
import rx.Subscription
import java.util.concurrent.TimeUnit

/**
 * Every AddressPickView call except onAddressPicked and updatePoint is forwarded to pointManager,
 * so each one does nothing until setStationModelType or a finished updatePoint has set it.
 */
class HomeRpManager(val fragment: HomeFragment) : AddressPickView {

    // 当前定位城市
    var cityCode: String? = null
        private set

    // 当前选中地址城市
    var addressCityCode: String? = null
        private set

    private var cityConfig: CityOpenConfig? = null
    /**
     * Each proxy is created at most once on first use and then reused across station model type
     * switches.
     */
    private var freePointManager: FreePointRpManagerProxy?=null
    private var fixedPointManager: FixedPointRpManagerProxy?=null
    private var pointManager: AddressPickView? = null

    /**
     * Starts empty, which makes startHint fall to its default text until a config sets a type.
     */
    private var stationModelType: String = ""
    /**
     * Keeps the last updatePoint arguments so switchCity and the retry dialog can replay them; its
     * address field holds a city code, not a street address.
     */
    private val mUpdatePointBean: PickState by lazy { PickState() }
    /**
     * Set by locateAddress and used by onAddressPicked when the caller passes a null address.
     */
    private var lastAddress: CommonAddress? = null

    val startHint: String
        get() = when (stationModelType) {
            "1" -> "您从哪里出发"
            "2" -> "请选择绿色上车点"
            else -> "您从哪里出发"
        }

    // 是否开通城市
    val isCityOpen: Boolean
        get() = cityConfig?.isOpenCity ?: false

    var cityCodeListener: ((String) -> Unit)? = null

    private var checkSubscription: Subscription? = null

    /**
     * Unsubscribes but keeps the reference; because the guard in startCheckCityOpenInterval checks
     * isUnsubscribed, polling can still start again later.
     */
    fun disposeCityOpenCheck() {
        checkSubscription?.unsubscribe()
    }

    // 5 秒后重新拉取城市配置，已有进行中的检查时不重复启动
    private fun startCheckCityOpenInterval(cityCode: String, view: HomeFragment) {
        // Returns early only while a live subscription exists, so at most one polling loop runs at
        // a time.
        if (checkSubscription != null && checkSubscription?.isUnsubscribed != true) return
        // The first tick fires after 5 seconds and then every 5 seconds until a config arrives; a
        // null result leaves polling running.
        checkSubscription = Observable.interval(5, TimeUnit.SECONDS).subscribe {
            AddressPicker.loadCityConfig(cityCode, view) { config ->
                if (config != null) {
                    stopCityOpenCheck()
                    if (config.city.isNullOrEmpty()) config.city = cityCode
                    this@HomeRpManager.cityCode = cityCode
                    cityConfig = config
                }
            }
        }
    }

    private fun stopCityOpenCheck() {
        checkSubscription?.unsubscribe()
        checkSubscription = null
    }

    /**
     * Passes null for an empty code, reuses the cached config when the code matches cityCode, and
     * otherwise loads it, starting polling on failure. It never stores the result itself; each
     * caller decides that.
     */
    private fun checkCityOpen(
        cityCode: String?,
        view: HomeFragment,
        result: ((CityOpenConfig?) -> Unit)? = null
    ) {
        if (cityCode.isNullOrEmpty()) {
            result?.invoke(null)
            return
        }

        if (this.cityCode == cityCode && cityConfig != null) {
            result?.invoke(cityConfig!!)
            return
        }

        AddressPicker.loadCityConfig(cityCode, view) { config ->
            if (config != null) {
                stopCityOpenCheck()
                if (config.city.isNullOrEmpty()) config.city = cityCode
                result?.invoke(config)
            } else {
                startCheckCityOpenInterval(cityCode, view)
                result?.invoke(null)
            }
        }
    }

    /**
     * Needs an earlier updatePoint call, since the stored location and placeholder are unwrapped
     * with !!. For a different city it replays that call with forceRequest true, so the config is
     * reloaded before the listener hears of the new code.
     */
    private fun switchCity(cityCode: String) : Boolean {
        if (this.cityCode != cityCode) {
            updatePoint(
                mUpdatePointBean.location!!,
                cityCode,
                mUpdatePointBean.type,
                mUpdatePointBean.placeholder!!,
                true
            )
            cityCodeListener?.invoke(cityCode)
            return true
        }
        return false
    }

    private fun clearStationProxy() {
        when (stationModelType) {
            "1" -> fixedPointManager?.clear()
            "2" -> freePointManager?.clear()
        }
    }

    fun setStationModelType(stationModelType: String) {
        this.stationModelType = stationModelType
        // Type "2" selects the fixed-point proxy; "0", "1" and any other value select the
        // free-point proxy.
        pointManager = when (stationModelType) {
            "2" -> fixedPointManager ?: FixedPointRpManagerProxy(fragment).also { fixedPointManager = it }
            else -> freePointManager ?: FreePointRpManagerProxy(fragment).also { freePointManager = it }
        }
    }

    override fun showMarker(marker: CaocaoMarker<*, *>) {
        pointManager?.showMarker(marker)
    }

    override fun onAddressPicked(fromMap: Boolean, address: CommonAddress?) {
        // A null config means loading failed or has not finished yet, so the pick is refused and a
        // retry dialog is shown.
        if (cityConfig == null) {
            DialogUtil.show(ForegroundTracker.getTopActivity(),
                "网络加载异常，请点击重试",
                "",
                "取消",
                "重试",
                false,
                object : DialogUtil.ClickListener() {
                    override fun onLeftClicked() {
                    }

                    override fun onRightClicked() {
                        // The retry uses the city code stored in mUpdatePointBean.address and only
                        // caches the result when it is not null.
                        if (mUpdatePointBean.location != null && mUpdatePointBean.address?.isNotEmpty() == true ) {
                            val retryCityCode = mUpdatePointBean.address!!
                            checkCityOpen(retryCityCode, fragment) { config ->
                                if (config != null) {
                                    this@HomeRpManager.cityCode = retryCityCode
                                    cityConfig = config
                                }
                            }
                        }
                    }
                })
            return
        }

        if (!cityConfig!!.isOpenCity) {
            DialogUtil.showSingle(ForegroundTracker.getTopActivity(),
                "当前城市未开通",
                "",
                "确定",
                false,
                object : DialogUtil.SingleClickListener {
                    override fun onClicked() {
                    }
                })
            return
        }
        // Falls back to the last geocoded address when none is passed in.
        pointManager?.onAddressPicked(fromMap, address ?: lastAddress)
    }

    override fun resetState() {
        pointManager?.resetState()
    }

    override fun clear() {
        pointManager?.clear()
    }

    override fun setMapPadding(left: Int, top: Int, right: Int, bottom: Int) {
        pointManager?.setMapPadding(left, top, right, bottom)
    }


    override fun updatePoint(
        latLng: CaocaoLatLng,
        cityCode: String,
        useScene: Int,
        poiId: String,
        forceRequest: Boolean
    ){
        mUpdatePointBean.location = latLng
        mUpdatePointBean.address = cityCode
        mUpdatePointBean.type = useScene
        mUpdatePointBean.placeholder = poiId
        mUpdatePointBean.confirmed = forceRequest

        // The callback sets cityCode even when config is null, and a null config selects type "0",
        // which means the free-point proxy.
        checkCityOpen(cityCode, fragment) { config ->
            this.cityCode = cityCode
            cityConfig = config
            setStationModelType(config?.stationModelType ?: "0")
            pointManager?.updatePoint(latLng, cityCode, useScene, poiId, forceRequest)
        }
    }

    override fun refreshPicker() {
        pointManager?.refreshPicker()
    }

    override fun dismissPicker() {
        pointManager?.dismissPicker()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        pointManager?.onActivityResult(requestCode, resultCode, data)
    }

    fun locateAddress(
        latLng: CaocaoLatLng,
        point: APoint?,
        callback: ((isFixed: Boolean, checkRp : Boolean, addressBean: CommonAddress) -> Unit)?
    ) {
        // The boolean argument is true only when no route point was given.
        RegeoSearcher.regeocodeWithPoi(latLng, point == null, object : CaocaoOnRegeoListener{
            override fun onRegeocodeSearched(
                address: CaocaoAddressInfo?,
                latLng: CaocaoLatLng?,
                errCode: Int
            ) {
                address ?: return
                val addressBean = address.toCommonAddressFromCaocao()
                (point as? CommonRpPoint)?.run {
                    nearbyStation?.areaId?.let {  addressBean.areaId = it }
                }
                addressCityCode = addressBean.cityCode

                lastAddress = addressBean
                clearStationProxy()
                // When switchCity returns true, the updatePoint it started handles the new city,
                // and this callback is not invoked.
                if (!switchCity(addressBean.cityCode)) {
                    // Example: an open city with type "3" leads to state -2. A closed city with
                    // type "3" fails the first test, because it requires an open city, and leads
                    // to state 2 on the next check.
                    if (cityConfig == null || ( cityConfig!!.isOpenCity && !listOf("0", "1", "2").contains(cityConfig!!.stationModelType))) {
                        fragment.updatePickupState(-2)
                        clear()
                        return
                    }

                    if ( !cityConfig!!.isOpenCity) {
                        fragment.updatePickupState(2)
                        clear()
                        return
                    }

                    dismissPicker()
                    // isFixed is true only when no point was given and the fixed-point type "2" is
                    // active.
                    val isFixed =  (point == null && stationModelType == "2")
                    // checkRp is true only when errCode equals 1000. A given point replaces the
                    // geocoded title and coordinates, and its ruleId is copied only for
                    // route-guide points.
                    callback?.invoke(isFixed, errCode == 1000, addressBean.apply {
                        point?.let {
                            if (it.isRouteGuide) {
                                ruleId = it.ruleId.toString()
                            }
                            title = it.label
                            lat = it.latitude
                            lng = it.longitude
                        }
                    })
                }
            }

        })
    }

    companion object
}
