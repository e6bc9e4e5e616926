/*
 * Runs the ride-hailing home screen: a map child fragment whose camera center, fixed under a
 * bubble, picks the pickup point, plus a start row and an end row that lead to the confirm page
 * once both addresses are set. Camera moves drive the flow. When a move ends, cameraChangeListener
 * records the new center and calls queryStartPoint, which hands it to HomeRpManager; results come
 * back through geoGraphyWithLatLng and onSearchResult. Presenter callbacks supply operation
 * notices, unfinished orders, nearby cars and service-area polygons, and updatePickupState turns a
 * state code plus city and area checks into text and bubble content. Setup has an order: onCreate
 * creates the map and presenter, onViewCreated binds views, and the first onSupportVisible
 * schedules the map-load hook that creates rpManager. All delayed work goes through mainHandler,
 * which onDestroy clears.
 */
package cn.belvivo.autodrive.entrance.schumacher

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import belvivo.sdk.basis.tool.utils.SizeUtil
import belvivo.sdk.detector.UXDetector
import belvivo.sdk.map.adapter.map.CaocaoMap
import belvivo.sdk.map.adapter.map.CaocaoMapElementDelegate
import belvivo.sdk.map.adapter.map.CaocaoMapFragment
import belvivo.sdk.map.adapter.map.callback.CaocaoCameraUpdateCallback
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMarkerClickListener
import belvivo.sdk.map.adapter.map.callbackml.CaocaoOnMyLocationChangeListener
import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition
import belvivo.sdk.map.adapter.map.model.CaocaoMapOptions
import belvivo.sdk.map.adapter.map.model.CaocaoMarker
import belvivo.sdk.map.adapter.map.smove.SmoothmovementUtil
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement
import belvivo.sdk.map.base.model.CaocaoAddressInfo
import belvivo.sdk.map.base.model.CaocaoLatLng
import belvivo.sdk.map.base.model.UXLocation
import belvivo.sdk.map.cmap.map.CCMap
import belvivo.sdk.rp.draw.adapter.base.APoint
import belvivo.sdk.skin.UXSkin
import belvivo.sdk.config2.ConfigManager
import belvivo.sdk.log.Logger2
import belvivo.sdk.log.Logger3
import belvivo.sdk.router.Router
import belvivo.cccx.ui.ui.views.DialogUtil

import cn.belvivo.autodrive.R
import cn.belvivo.autodrive.confirm.ConfirmPageRouter
import cn.belvivo.autodrive.address.AddressInfoHolder
import cn.belvivo.autodrive.address.AddressTag
import cn.belvivo.autodrive.map.CameraChangeAdapter
import cn.belvivo.autodrive.entrance.schumacher.addresspick.HomeRpManager
import cn.belvivo.autodrive.util.AutoDrivePrefs
import cn.belvivo.autodrive.util.DebounceClickListener
import cn.belvivo.autodrive.util.ForegroundTracker
import cn.belvivo.autodrive.module.ad.AutoDriveAdManager
import cn.belvivo.autodrive.module.base.ADBaseFragment
import cn.belvivo.autodrive.module.confirm.entity.CallParams
import cn.belvivo.autodrive.module.confirm.entity.UnFinishOrderV2
import cn.belvivo.common.travel.model.DispatchParams
import cn.belvivo.autodrive.module.home.HomeContract
import cn.belvivo.autodrive.module.home.HomePresenter
import cn.belvivo.autodrive.module.home.entity.AreaPolygon
import cn.belvivo.autodrive.module.home.entity.CityOpenConfig
import cn.belvivo.autodrive.module.home.entity.ConfigContent
import cn.belvivo.autodrive.module.home.entity.OperationTime
import cn.belvivo.autodrive.module.home.entity.OrderDetailZip
import cn.belvivo.autodrive.module.home.entity.unfinish.UnFinishEvent
import cn.belvivo.autodrive.module.home.util.DrawMapLineUtil
import cn.belvivo.autodrive.module.order.entity.AutoOrder
import cn.belvivo.autodrive.module.order.entity.OrderStationLocation
import cn.belvivo.autodrive.module.order.lineutil.MapUtil
import cn.belvivo.autodrive.module.order.util.JumpOrderUtil
import cn.belvivo.autodrive.widget.MarqueTextView
import cn.belvivo.common.eventbusDTO.TokenExpireEvent
import cn.belvivo.common.event2.LoginSuccessEvent
import cn.belvivo.common.event2.PushDataHolder
import cn.belvivo.common.config2.AppSettings
import cn.belvivo.common.config2.UserPrefs
import cn.belvivo.common.module.sos.enums.SecurityBizType
import cn.belvivo.common.module.sos.utils.SecurityUtils
import cn.belvivo.common.travel.model.eventbus.ServiceBack
import cn.belvivo.common.travel.util.UrlContactUtil
import cn.belvivo.common.travel.util.OrderTracker
import cn.belvivo.common.travel.widget.common.CommonSafeView
import cn.belvivo.common.utils.CollectionUtils
import cn.belvivo.common.utils.DensityUtil
import cn.belvivo.common.views.MiddleBubbleViewV6
import cn.belvivo.common.webview.H5UrlBuilder
import cn.belvivo.common.route.guide.RuleGuideDialog

import com.alibaba.fastjson.JSON
import com.amap.api.maps.model.LatLngBounds
import com.belvivo.rxretrofit.RetrofitManager

import java.net.URLEncoder

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 自动驾驶首页地图
 */
class HomeFragment : ADBaseFragment(), HomeContract.View, View.OnClickListener {

    companion object {
        /**
         * Log tag used by every Logger3 call in this class.
         */
        private const val TAG = "adHomeF"

        /**
         * Passed to the presenter as the car type of each nearby-car query, through nearByCarType.
         */
        private const val TRAVEL_NEAR_BY_CAR_TYPE = 1 //用车附近车类型

        /**
         * The unfinished-order dialog states only move forward, from 1 to 2 to 3. While the state
         * is 2, queryUnFinishCallback stores the list but shows nothing.
         */
        private const val UNFINISH_DIALOG_STATE_UNHANDLE = 1//未处理

        /**
         * Set by showUnFinishDialog just before it posts the dialog. Any later showUnFinishDialog
         * call then returns at once.
         */
        private const val UNFINISH_DIALOG_STATE_PROCESSED = 2//已处理，正在弹框

        /**
         * Set only by showUnfinishView. From then on, each unfinished-order result refreshes the
         * in-progress bar instead of a dialog.
         */
        private const val UNFINISH_DIALOG_STATE_FINISH = 3//已弹框，再调用进行中view

        /**
         * 上车点汽泡更新状况
         */
        private const val BOARD_ADDRESS_NORMAL = 0

        /**
         * Pickup state used when no start address is available, and when rpManager does not exist
         * yet.
         */
        private const val BOARD_ADDRESS_NET_ERROR = -1

        /**
         * Weak-GPS state. updatePickupState skips the city and area override for it.
         */
        private const val BOARD_ADDRESS_GPS_ERROR = -2 //GPS弱

        /**
         * Pickup state for a resolved start. It is the only state re-applied even when it repeats,
         * so the title refreshes on every new address.
         */
        private const val NEAR_ARRIVE_THREE_CAR = 3

        /**
         * Usually derived inside updatePickupState when rpManager reports the city as not open. It
         * is also excluded from that override itself.
         */
        private const val CITY_NOT_OPEN = 2

        /**
         * Derived inside updatePickupState when currentLatLng lies outside the drawn polygons
         * while the address city matches the request city.
         */
        private const val NOT_IN_MANAGE_AREA = 1
    }

    //初始地址是否是当前定位地址
    private var supportVisible = false

    /**
     * Found by the tag "MapFragment" or created in initMap. Every map call goes through it with
     * safe calls, because the map itself may not exist yet.
     */
    internal var mapFragment: CaocaoMapFragment? = null

    /**
     * Last city code given to onCityChanged. A repeat only re-runs the start dialog check, while a
     * new code asks the presenter for that city's polygons.
     */
    private var lastCityCode = ""

    private val extras = hashMapOf<String, String>()

    /**
     * Written from queryConfigContentCallback; a null config stores an empty description.
     */
    private var contentDesc: String? = null

    /**
     * The view references below are bound in onViewCreated. They stay nullable and are used
     * through safe calls.
     */
    private var addressContainer: View? = null

    private var bottomContainer: View? = null

    private var msgBarView: View? = null

    private var unfinishView: View? = null

    private var startAddressText: TextView? = null

    private var startRecTipText: TextView? = null

    private var endAddressText: TextView? = null

    private var guideText: MarqueTextView? = null

    private var guideArrow: View? = null

    private var unfinishText: TextView? = null

    private var locationButton: View? = null

    /**
     * Y pixel of the map's center point, set in setCenterPoint to 32% of the map height. The
     * map-load hook also uses it to size rpManager's bottom padding.
     */
    private var bubbleTopOffset = 0

    /**
     * Latest operation notice. A click on the message bar opens its operationInfoUrl when that is
     * non-empty.
     */
    private var operationTime: OperationTime? = null

    /**
     * Latest unfinished orders from the presenter. A null list counts as zero in getUnFinishSize.
     */
    private var unFinishOrders: ArrayList<UnFinishOrderV2>? = null

    /**
     * Order number saved when a single unfinished order needs the zipped detail, read back when
     * zipOrderDetail navigates.
     */
    private var detailOrderNo: Long? = null

    /**
     * Current pickup address. Once it and endAddress are both non-null, checkConfirm can leave for
     * the confirm page.
     */
    private var startAddress: CommonAddress? = null

    /**
     * Destination. It is cleared after a successful navigation and when the start and end are
     * closer than 20 m.
     */
    private var endAddress: CommonAddress? = null

    /**
     * Last start address chosen through search. It is not cleared here, so every later
     * queryStartPoint derives its scene and POI id from it.
     */
    private var lastSearchAddress: CommonAddress? = null

    /**
     * Value of lastSearchAddress at the previous queryStartPoint call, compared with == to spot a
     * repeated search result.
     */
    private var previousSearchAddress: CommonAddress? = null

    internal var bubbleView: MiddleBubbleViewV6? = null

    private var presenter: HomePresenter? = null

    /**
     * Ensures the first-page dialog ad is requested at most once for this fragment instance.
     */
    private var adDialogShown = false

    /**
     * Set when a reserve URL opens a web page. The next onResume then finishes the host activity.
     */
    private var reserveRedirected = false

    private val nearByCarType = TRAVEL_NEAR_BY_CAR_TYPE

    private var adManager: AutoDriveAdManager? = null

    /**
     * Last polygons from showAreaPolygon, redrawn each time the fragment becomes visible and
     * searched by fitAreaBounds.
     */
    private var areaPolygons: MutableList<AreaPolygon>? = null

    private var drawMapUtil: DrawMapLineUtil? = null

    /**
     * Set by a start-address search result and consumed once by showStartPointDialog to run the
     * geofence check.
     */
    private var pendingDialog = false

    /**
     * Camera target last accepted as the pickup query center. Camera events whose target equals it
     * are treated as no movement.
     */
    internal var currentLatLng: CaocaoLatLng? = null

    /**
     * Adsorb point stored by setAdsorbPoint and read when the bubble's guide image is tapped.
     */
    private var routePoint: APoint? = null

    private var lastAddressType = 0

    /**
     * Cleared only when polygons arrive and the current point lies outside them, so the delayed
     * fitAreaBounds runs at most once.
     */
    private var firstAreaLoad = true   //首次城市列表加载时是否需要移动地图，拉直到含当前地点

    /**
     * Created on the first map load. Before that, queryStartPoint cannot resolve a point and shows
     * the network-error state.
     */
    internal var rpManager: HomeRpManager? = null

    /**
     * Posted once, 200 ms after the first onSupportVisible. It turns on the my-location layer and
     * registers mapLoadedListener, so the map-load setup waits for that first visibility.
     */
    private val mapLoadRunnable = object : Runnable {
        override fun run() {
            mapFragment?.let {
                it.setMyLocationEnable(true)
                it.addOnMapLoadedListener(mapLoadedListener)
            }
        }
    }
    /**
     * Checked first by getCityCode, ahead of the stored address and location city codes.
     */
    internal var cityCode: String? = null

    /**
     * Taken from mapFragment on map load. Until then, nearby-car results are not drawn.
     */
    private var mapElementDelegate: CaocaoMapElementDelegate? = null

    /**
     * Cleared only by a result with more than 3 cars. Smaller results leave it set, so the
     * one-time zoom to 17 waits for a fuller result.
     */
    private var initialCarsPending = true //第一次上车点定移时获取 附近可用车数量并移动地图
    /**
     * Backs the location button. It animates to the stored current location at zoom 17, and clears
     * addressPicked so followLocation resumes following fixes.
     */
    private val locateRunnable = object : Runnable {
        override fun run() {
            AppSettings.getCurrentLocation()?.let {
                val latLng = CaocaoLatLng(
                    AppSettings.getCurrentLocation().lat,
                    AppSettings.getCurrentLocation().lng
                )
                animateMap(latLng, 17f, true)
            }
            addressPicked = false
        }
    }

    /**
     * False while an animateMap animation runs with the camera listener detached. It turns true
     * again through onCancel or cameraFallbackRunnable.
     */
    internal var cameraIdle = false

    /**
     * Last target handed to animateMap, reused by the fallback when the animation never reports
     * back.
     */
    private var animateTarget: CaocaoLatLng? = null

    /**
     * Safety net posted 550 ms after an animation starts, while the animation itself lasts 200 ms.
     * If the camera is still not idle, it reattaches cameraChangeListener, jumps to the target and
     * marks the camera idle, so pickup tracking cannot stay switched off.
     */
    internal val cameraFallbackRunnable = object : Runnable {
        override fun run() {
            if (!cameraIdle) {
                mapFragment?.map?.setOnCameraChangeListener(cameraChangeListener)
                animateTarget?.let {
                    mapFragment?.moveTo(it)
                    Logger2.log("CCCCCCCCCC", "兜底 move")

                }
                cameraIdle = true
            }
        }
    }

    /**
     * Animates the camera without triggering pickup queries on the way. If the camera is already
     * at target, a non-smooth call does nothing and a smooth call stops only when the zoom is
     * exactly 15. A zoom of 0 keeps the current zoom. For example, animateToAddress passes (0,
     * false) and leaves zoom unchanged, while the location button passes (17, true).
     */
    private fun animateMap(target: CaocaoLatLng, zoom: Float, smooth: Boolean) {
        if (mapFragment?.map == null) {
            return
        }
        val cameraPosition = mapFragment?.map?.cameraPosition
        if (MapUtil.eqLatLng(cameraPosition?.target, target)) {
            if (!smooth) {
                return
            }
            if (cameraPosition?.zoom == 15f) {
                return
            }
        }
        // A zoom of 0 means keep the current zoom. With no camera position it stays 0.
        var zoom = zoom
        if (zoom == 0f) {
            zoom = cameraPosition?.zoom ?: 0f
        }
        animateTarget = target
        // Detaches the listener so intermediate frames do not reset the pickup state or fire
        // queryStartPoint.
        mapFragment?.map?.setOnCameraChangeListener(null)
        cameraIdle = false
        // Restarts the fallback timer, so only the newest animation is covered.
        mainHandler.removeCallbacks(cameraFallbackRunnable)
        mainHandler.postDelayed(cameraFallbackRunnable, 550)
        mapFragment?.animateTo(target, zoom, 200, object : CaocaoCameraUpdateCallback {
            override fun onFinish() {
                // Passes control to CameraMoveTask 100 ms after the animation ends. cameraIdle is
                // left false here, so the fallback still applies if nothing else marks the camera
                // idle.
                mainHandler.postDelayed(CameraMoveTask(this@HomeFragment, target), 100)
            }

            // On cancel, restores tracking at once and drops the fallback, since it is no longer
            // needed.
            override fun onCancel() {
                mapFragment?.map?.setOnCameraChangeListener(cameraChangeListener)
                cameraIdle = true
                mainHandler.removeCallbacks(cameraFallbackRunnable)
            }
        })
    }

    /**
     * Position the map last followed. followLocation measures each new fix from it, and null makes
     * the next fix move the map regardless of distance.
     */
    private var lastFollowLatLng: CaocaoLatLng? = null
    /**
     * True after a start address is picked from search. It blocks followLocation until the
     * location button or a ServiceBack event clears it.
     */
    internal var addressPicked = false
    /**
     * Accuracy of the previous location fix. 0 means no fix has been seen yet.
     */
    private var lastAccuracy = 0f

    private var unfinishDialogState = UNFINISH_DIALOG_STATE_UNHANDLE

    /**
     * Main-thread handler for all delayed map and dialog work. onDestroy removes every pending
     * callback.
     */
    internal val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Needs both addresses. If they are under 20 m apart, for example 15 m, it shows a dialog and
     * clears the end. Otherwise it routes to the confirm page with both addresses and clears the
     * end afterwards. Because updateStartAddress also calls this method, a new start with an end
     * still set re-enters the check. If navigation throws, the error is printed and the end is
     * kept.
     */
    @Synchronized
    private fun checkConfirm() {
        val s = startAddress ?: return
        val e = endAddress ?: return
        val distance = MapUtil.calculateLineDistance(s.toCaocaoLatLng(), e.toCaocaoLatLng())
        if (distance < 20) {
            DialogUtil.showSingle(activity, "您的起终点相同，无法下单")
            updateEndAddress(null)
            return
        }
        val callParams = CallParams()
        callParams.start = startAddress
        callParams.end = endAddress
        try {
            Router.buildPostcard("/auto/confirm")
                .withSerializable("call_param", callParams)
                .navigation()
            updateEndAddress(null)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Re-applies the start address, which refreshes the pickup state and may run checkConfirm.
     * When a search result left pendingDialog set, it runs the geofence check once for the start
     * alone. Tapping that dialog zooms to the nearest area.
     */
    @Synchronized
    private fun showStartPointDialog() {
        updateStartAddress(startAddress)
        if (pendingDialog) {
            pendingDialog = false
            GeoFenceChecker.checkRideAddresses(
                activity,
                startAddress,
                null,
                drawMapUtil?.polygonList,
                object : DialogUtil.SingleClickListener {
                    override fun onClicked() {
                        fitAreaBounds()
                    }
                })
        }
    }

    /**
     * The same city only re-checks the start dialog. A new city records the code and asks the
     * presenter for its area polygons, whose result reaches showAreaPolygon, which also calls
     * showStartPointDialog.
     */
    internal fun onCityChanged(code: String) {
        if (code == lastCityCode) {
            showStartPointDialog()
        } else {
            lastCityCode = code
            presenter?.queryCityAreaList(code)
        }
    }

    /**
     * True when startAddress lies within 1 m of the camera center. It is false when either one is
     * missing.
     */
    private fun isStartAtCurrentLocation(): Boolean {
        if (startAddress == null) {
            return false
        }
        val cameraTarget = cameraTarget ?: return false
        val locationLatLng = CaocaoLatLng(startAddress!!.lat, startAddress!!.lng)
        val distanceInMeter = CCMap.getInstance().createMapUtils()
            .calculateLineDistance(cameraTarget, locationLatLng)
        return distanceInMeter < 1f
    }

    /**
     * Resolution order: the cityCode field, then the stored current address, then the stored
     * current location, and finally the literal "0000". A null or empty value at any step falls
     * through to the next one.
     */
    private fun getCityCode(): String {
        return if (!cityCode.isNullOrEmpty()) {
            cityCode!!
        } else if (!AppSettings.getCurrentAddress()?.cityCode.isNullOrEmpty()) {
            AppSettings.getCurrentAddress().cityCode
        } else if (!AppSettings.getCurrentLocation()?.cityCode.isNullOrEmpty()) {
            AppSettings.getCurrentLocation().cityCode
        } else {
            "0000"
        }
    }

    private fun getUnFinishSize(): Int {
        return if (unFinishOrders == null) 0 else unFinishOrders!!.size
    }

    /**
     * Needs the inflated view for the banner host, so it is called from onViewCreated. The
     * first-page banner is requested for the resolved city.
     */
    private fun initAutoDriveAdManager() {
        adManager = AutoDriveAdManager(_mActivity).apply {
            setBottomBannerHost(view?.findViewById<ViewGroup>(R.id.order_home_dynamic))
            queryAdWithFirstPageBanner(getCityCode())
        }
    }

    /**
     * Reuses the child map fragment found by tag, for example after recreation. Otherwise it
     * creates one centered at zoom 17 on the stored address, or on the stored location, or with
     * default options when neither exists. The location listener is only attached to a newly
     * created fragment.
     */
    private fun initMap() {
        mapFragment = childFragmentManager.findFragmentByTag("MapFragment") as CaocaoMapFragment?
        if (mapFragment == null) {
            val addressInfo = AppSettings.getCurrentAddress()
            // Seeds startAddress from the stored address before the map loads, so the first camera
            // position and pickup query use it.
            startAddress =
                if (addressInfo == null) null else addressInfo.toCommonAddressFromAddressInfo()
            val locationInfo = AppSettings.getCurrentLocation()
            val latLng: CaocaoLatLng? = if (startAddress != null) {
                startAddress?.toCaocaoLatLng()
            } else if (locationInfo != null) {
                CaocaoLatLng(locationInfo.lat, locationInfo.lng)
            } else {
                null
            }
            val options = if (latLng == null) {
                CCMap.getInstance().createMapFragment()
            } else {
                val cameraPosition = CCMap.getInstance().createCameraPosition(latLng, 17f, 0f, 0f)
                val mapOptions: CaocaoMapOptions =
                    CCMap.getInstance().createMapOption(cameraPosition)
                CCMap.getInstance().createMapFragment(mapOptions)
            }
            mapFragment = options
            mapFragment?.addCaocaoOnMyLocationChangeListener(object :
                CaocaoOnMyLocationChangeListener {
                override fun onMyLocationChange(location: UXLocation?) {
                    if (location == null) return
                    followLocation(CaocaoLatLng(location.lat, location.lng), location.accuracy)
                }
            })
            // Seeds the follow anchor with the initial center, so the first location fix is
            // measured against it.
            lastFollowLatLng = latLng
            childFragmentManager.beginTransaction().add(R.id.fl_map_view, mapFragment!!, "MapFragment")
                .commit()
        }
    }

    /**
     * Follows the user's location only while the fragment is visible and no address was picked. If
     * the fix is the first one or more accurate than the last, the move threshold is config X,
     * defaulting to 5 m; otherwise it is config Y, defaulting to 200 m. For example, accuracies of
     * 30 then 20 use X, and a later 25 uses Y, so shifts under 200 m are ignored.
     */
    private fun followLocation(latLng: CaocaoLatLng, accuracy: Float) {
        Logger3.log("newLocationFollow", "" + addressPicked)
        if (!isVisibleFragment() || addressPicked) {
            return
        }
        var minDistance: Int
        if (lastAccuracy == 0f || accuracy < lastAccuracy) {
            minDistance = ConfigManager.getConfigValue("update_locauto_config").getIntValue("X")
            if (minDistance == 0) {
                minDistance = 5
            }
        } else {
            minDistance = ConfigManager.getConfigValue("update_locauto_config").getIntValue("Y")
            if (minDistance == 0) {
                minDistance = 200
            }
        }
        // Stored before the distance check, so even a fix that is ignored sets the accuracy
        // baseline for the next one.
        lastAccuracy = accuracy
        val lastLatLng = if (lastFollowLatLng == null) null else CaocaoLatLng(
            lastFollowLatLng!!.lat,
            lastFollowLatLng!!.lng
        )
        if (lastLatLng != null) {
            val distance = MapUtil.calculateLineDistance(lastLatLng, latLng)
            if (distance < minDistance) {
                return
            }
        }
        // The anchor moves only when the map exists and actually animates, so fixes that arrive
        // before the map loads are measured again later.
        if (mapFragment != null && mapFragment?.map != null) {
            mapFragment?.animateTo(latLng, 17f)
            lastFollowLatLng = latLng
        }
    }

    /**
     * The map fragment is created before the view exists. EventBus registration here is paired
     * with unregistering in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initMap()
        presenter = HomePresenter(this)
        EventBus.getDefault().register(this)
        drawMapUtil = DrawMapLineUtil()
        Logger3.i(TAG, "onCreate")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.ad_fragment_home, container, false)
    }

    /**
     * Stops nearby-car polling, drops every delayed task so none runs after destruction,
     * unregisters from EventBus and disposes rpManager's city-open check.
     */
    override fun onDestroy() {
        super.onDestroy()

        presenter?.cancelNearByCars()
        mainHandler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)

        rpManager?.disposeCityOpenCheck()
    }

    /**
     * Binds views and click handlers. A bubble tap opens start search. A guide-image tap needs an
     * adsorb point: with no route or cover image it shows the rule images in a dialog, and with
     * none of those either it returns. Otherwise it routes to the walk guide with the rule id, the
     * label and an URL-encoded area index when present.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bubbleView = view.findViewById<MiddleBubbleViewV6>(R.id.middle_bubble_view)?.apply {
            setBreathViewStyleEnable(true)
            setBubbleViewClickListener(object : MiddleBubbleViewV6.BubbleClickListener {
                override fun onClick() {
                    jumpToSearch(false)
                }

                override fun onGuideImageClick() {
                    if (getAdsorbPoint() == null) {
                        return
                    }
                    if (TextUtils.isEmpty(getAdsorbPoint()?.firstRouteImage)
                        && TextUtils.isEmpty(getAdsorbPoint()?.coverImageUrl)
                    ) {
                        if (CollectionUtils.isEmpty(getAdsorbPoint()?.images)) {
                            return
                        }
                        RuleGuideDialog(
                            _mActivity,
                            getAdsorbPoint()?.images,
                            getAdsorbPoint()?.label
                        )
                            .show()
                        return
                    }
                    val paramsMap = hashMapOf<String, String?>()
                    paramsMap.put("ruleId", "" + getAdsorbPoint()?.ruleId)
                    paramsMap.put("routeName", getAdsorbPoint()?.label)
                    if (!TextUtils.isEmpty(getAdsorbPoint()?.areaIndex)) {
                        paramsMap.put(
                            "areaIndex",
                            URLEncoder.encode(getAdsorbPoint()?.areaIndex)
                        )
                    }
                    Router.dispatch(
                        UrlContactUtil.appendParams(
                            "passenger-special/walkGuide",
                            paramsMap
                        )
                    )
                }
            })
        }

        val title = view.findViewById<TextView>(R.id.tv_title)
        // These views use !!, so the layout must contain them or onViewCreated throws.
        view.findViewById<View>(R.id.iv_call_the_police)!!
            .setOnClickListener(this)

        locationButton = view.findViewById<View>(R.id.iv_home_location)?.apply {
            setOnClickListener(this@HomeFragment)
        }

        // The emergency button gets a click listener but starts hidden.
        view.findViewById<View>(R.id.fl_110)!!.apply {
            setOnClickListener(this@HomeFragment)
            visibility = View.GONE
        }


        msgBarView = view.findViewById<View>(R.id.ll_home_msg_bar)?.apply {
            // Click targets that start a search or navigation are wrapped in
            // DebounceClickListener, while the location button relies on onClick's own 300 ms
            // re-post.
            setOnClickListener(DebounceClickListener(this@HomeFragment))
        }
        unfinishView = view.findViewById<View>(R.id.ll_home_unfinish_view)?.apply {
            setOnClickListener(DebounceClickListener(this@HomeFragment))
        }
        unfinishText = view.findViewById(R.id.tv_home_unfinish)
        guideText = view.findViewById(R.id.tv_home_guide)
        guideArrow = view.findViewById(R.id.iv_guide_arrow)
        addressContainer = view.findViewById(R.id.ll_address_container)
        bottomContainer = view.findViewById(R.id.ll_bottom_container)
        startAddressText = view.findViewById(R.id.tv_start_address)

        //选起点区域View
        view.findViewById<View>(R.id.ll_start_address)!!
            .setOnClickListener(DebounceClickListener(this@HomeFragment))
        startRecTipText = view.findViewById(R.id.tv_start_rec_tip)

        //选终点区域View
        endAddressText = view.findViewById<TextView>(R.id.tv_end_address)?.apply {
            setOnClickListener(DebounceClickListener(this@HomeFragment))
        }
        view.findViewById<View>(R.id.iv_back)!!
            .setOnClickListener(DebounceClickListener(this@HomeFragment))

        // Its callback may open the reserve page and set reserveRedirected, which ends this screen
        // on the next onResume.
        presenter?.queryReserveUrl()

        initAutoDriveAdManager()

        // lastRouteState starts at -1, so this first state is always applied.
        updatePickupState(BOARD_ADDRESS_NORMAL)

        initSafeView()
    }

    /**
     * Sets up the safety-center view with fixed tracking values and the auto-driver business type,
     * and makes it visible.
     */
    private fun initSafeView() {
        //安心中心
        val safeView = view?.findViewById<CommonSafeView>(R.id.safeView)?.apply {
            setSkinName("Schumacher")
            setTrackInfo("77")
            setTriggerNode2("2")
            updateData(SecurityBizType.AUTO_DRIVER, null)
            setOnClickListener(DebounceClickListener(SafeCenterClickListener()))
            setClickButtonListener(SafeCenterButtonListener())
            visibility = View.VISIBLE
        }

    }

    override fun onStart() {
        super.onStart()
        // Marks the root view as not clickable on every start.
        view?.isClickable = false
    }

    /**
     * Each time the fragment becomes visible, it schedules map-load setup once, redraws stored
     * polygons when the map exists, and refreshes nearby cars for the current start.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        supportVisible = true
        if (!mapLoadScheduled) {
            mapLoadScheduled = true
            mainHandler.postDelayed(mapLoadRunnable, 200)
        }
        if (!CollectionUtils.isEmpty(areaPolygons)) {
            if (mapFragment?.map != null) {
                drawMapUtil?.drawMapPolygon(mapFragment?.map, areaPolygons)
            }
        }
        queryNearByCars()
    }

    /**
     * Guards mapLoadRunnable, so the map-loaded listener is registered only once even with
     * repeated visibility.
     */
    private var mapLoadScheduled = false

    /**
     * Runs when the map finishes loading. It clears the map, fixes the center point, and creates
     * rpManager once with padding; the bottom is (map height minus bubbleTopOffset) times 2 plus
     * 60dp, for example (2000 - 640) * 2 = 2720 px plus 60dp. Then it attaches the camera and
     * touch handlers and, if no center was accepted yet, moves to the start or stored location and
     * queries that point.
     */
    private val mapLoadedListener: CaocaoOnMapLoadedListener = object : CaocaoOnMapLoadedListener {
        override fun onMapLoaded() {
            mapFragment?.clear(true)
            // Must run before the padding below, because it computes the bubbleTopOffset that the
            // padding uses.
            setCenterPoint()
            mapFragment?.map?.setOnMarkerClickListener(markerClickListener)
            if (rpManager == null) {
                rpManager = HomeRpManager(this@HomeFragment)
                val top = DensityUtil.dip2px(10f)
                val right = DensityUtil.dip2px(60f)
                val left = DensityUtil.dip2px(10f)
                val bottom =
                    ((mapFragment?.map?.mapView?.height ?: 0) - bubbleTopOffset) * 2 + DensityUtil.dip2px(
                        60f
                    )
                rpManager?.setMapPadding(top, right, left, bottom)
                rpManager?.cityCodeListener = MapLoadedCallback(this@HomeFragment)
            }
            mapElementDelegate = mapFragment?.mapDelegate
            mapFragment?.map?.setOnCameraChangeListener(cameraChangeListener)
            mapFragment?.map?.setOnMapTouchListener(MapTouchHandler(this@HomeFragment))
            var latLng = startAddress?.toCaocaoLatLng()
            if (latLng == null && AppSettings.getCurrentLocation() != null) {
                latLng = CaocaoLatLng(
                    AppSettings.getCurrentLocation().lat,
                    AppSettings.getCurrentLocation().lng
                )
            }
            // Only the first load with a known position seeds currentLatLng and starts a pickup
            // query. Later loads only set zoom 17.
            if (latLng != null && currentLatLng == null) {
                mapFragment?.moveTo(latLng, 17f)
                lastFollowLatLng = latLng
                currentLatLng = latLng
                queryStartPoint(latLng, false)
            } else {
                mapFragment?.moveTo(17f)
            }
        }
    }

    /**
     * onCameraChange shows the loading state as soon as the center leaves currentLatLng.
     * onCameraChangeFinish either re-applies the current start when the center has not changed, or
     * records the new center and requests a pickup point. Both ignore events while the fragment is
     * hidden.
     */
    internal val cameraChangeListener: CameraChangeAdapter = object : CameraChangeAdapter() {
        override fun onCameraChange(position: CaocaoCameraPosition) {
            if (!isVisibleFragment()) {
                return
            }
            if (MapUtil.eqLatLng(position.target, currentLatLng)) {
                return
            }
            updatePickupState(BOARD_ADDRESS_NORMAL)    //startLoading
            Logger3.i(TAG, "onCameraChange：startMapLoading")
        }

        override fun onCameraChangeFinish(position: CaocaoCameraPosition?) {
            if (!isVisibleFragment()) {
                return
            }
            if (position == null) return
            if (MapUtil.eqLatLng(position.target, currentLatLng)) {
                updateStartAddress(startAddress)
            } else {
                currentLatLng = position.target
                queryStartPoint(currentLatLng!!, false)
            }
        }
    }

    /**
     * Computes a scene code from lastSearchAddress: 1 with a search keyword, 3 for commonType 1 or
     * 2, 5 for bpsType 1 to 4, 2 for type 2, and 4 otherwise. With no search address the code is 0
     * and the POI id is empty. Config can then force 5: always when isSecOpen is set, or with
     * isOpen when the same address repeats. So under isOpen, the second camera stop after a search
     * already reports 5.
     */
    fun queryStartPoint(target: CaocaoLatLng, rpRequested: Boolean) {
        if (rpManager != null) {
            var useScene = 0
            var poiId = ""
            if (lastSearchAddress != null) {
                poiId = lastSearchAddress!!.poiId ?: ""
                poiId = if (poiId == null) "" else poiId
                if (!TextUtils.isEmpty(lastSearchAddress!!.searchKeyword)) {
                    useScene = 1
                } else if (lastSearchAddress!!.commonType == 1) {
                    useScene = 3
                } else if (lastSearchAddress!!.commonType == 2) {
                    useScene = 3
                } else if (lastSearchAddress!!.bpsType == 3 || lastSearchAddress!!.bpsType == 1
                    || lastSearchAddress!!.bpsType == 2 || lastSearchAddress!!.bpsType == 4
                ) {
                    useScene = 5
                } else if (lastSearchAddress!!.type == 2) {
                    useScene = 2
                } else {
                    useScene = 4
                }
                val jsonObject = ConfigManager.getConfigValue("search_res_points_cfg")
                val isOpen = jsonObject.getBooleanValue("isOpen")
                val isSecOpen = jsonObject.getBooleanValue("isSecOpen")
                if (isSecOpen) {
                    useScene = 5
                } else if (isOpen) {
                    if (previousSearchAddress == lastSearchAddress) {
                        useScene = 5
                    }
                }
            }
            // Updated on every call, even when there is no search address, so the repeat check
            // always compares consecutive calls.
            previousSearchAddress = lastSearchAddress
            lastAddressType = useScene
            rpManager?.updatePoint(target, getCityCode(), useScene, poiId, rpRequested)
            OrderTracker.getInstance().setRequestPointUseScene(useScene)
        } else {
            // Without rpManager no point can be resolved, so the bar shows the network-error
            // state.
            updatePickupState(BOARD_ADDRESS_NET_ERROR)
        }
    }

    /**
     * Clears drawn lines and stops nearby-car polling while hidden. onSupportVisible restarts
     * both.
     */
    override fun onSupportInvisible() {
        super.onSupportInvisible()
        drawMapUtil?.clearPolyLine()
        presenter?.cancelNearByCars()
    }


    //设置地图中心偏移
    private fun setCenterPoint() {
        val height = mapFragment?.map?.mapView?.height ?: 0
        val width = mapFragment?.map?.mapView?.width ?: 0
        val bubbleLp = bubbleView?.layoutParams as RelativeLayout.LayoutParams
        bubbleTopOffset = (height * 0.32f).toInt()
        if (bubbleTopOffset == 0) {
            bubbleTopOffset = DensityUtil.dip2px(170f)
        }
        var bubbleViewHeight = bubbleView?.height ?: 0
        if (bubbleViewHeight == 0) {
            Logger3.i(TAG, "bubbleViewHeight == 0")
            bubbleView?.measure(0, 0)
            bubbleViewHeight = bubbleView?.measuredHeight ?: 0
        } else {
            Logger3.i(TAG, "bubbleViewHeight != 0")
        }
        if (bubbleViewHeight == 0) {
            Logger3.i(TAG, "bubbleViewHeight ==== 0")
            bubbleViewHeight = DensityUtil.dip2px(210f)
        }
        val topMargin = SizeUtil.dpToPx(36f) + bubbleTopOffset - bubbleViewHeight
        bubbleLp.setMargins(0, topMargin, 0, 0)
        bubbleView?.requestLayout()
        bubbleView?.visibility = View.VISIBLE
        mapFragment?.map?.setPointToCenter(width / 2, bubbleTopOffset)
    }

    /**
     * The location button re-posts locateRunnable, so rapid taps inside 300 ms collapse into one,
     * and returns early. The other clicks reach the login gate, and when the user is not logged in
     * a refresh event is posted and nothing further runs.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.iv_home_location) {
            mainHandler.removeCallbacks(locateRunnable)
            mainHandler.postDelayed(locateRunnable, 300)
            return
        } else if (view.id == R.id.fl_110) {
            SecurityUtils.openCallPolicePage(
                "",
                "${ConfirmPageRouter.getUiType()}", "1", "", ""
            )
        } else if (view.id == R.id.iv_back) {
            activity?.finish()
        }
        if (!AutoDrivePrefs.isLoggedIn()) {
            AutoDrivePrefs.postRefreshEvent()
            return
        }
        if (view.id == R.id.ll_start_address) {
            jumpToSearch(false)
        } else if (view.id == R.id.tv_end_address) {
            jumpToSearch(true)
        } else if (view.id == R.id.iv_call_the_police) {
            val skinName = "${UXSkin.getDefaultSkinName()}"
            val callPoliceUrl = "passenger-main/safe-center/index?pageStyle=3&clientFlag=2&referer=travelEnd&skinName=${skinName}&bizLine=${ConfirmPageRouter.getUiType()}"
            H5UrlBuilder.openWebView(callPoliceUrl, true, 3, 1, null)
        } else if (view.id == R.id.ll_home_msg_bar) {
            if (operationTime != null && !TextUtils.isEmpty(operationTime?.operationInfoUrl)) {
                Router.dispatch(operationTime?.operationInfoUrl)
            }
        } else if (view.id == R.id.ll_home_unfinish_view) {
            // Logs the count first. With one order, an order status of 1 fetches its detail for
            // the dispatch page, and any other or missing status loads the zipped detail for the
            // detail page. With several orders it opens the trip list, and with none nothing else
            // happens.
            val count = getUnFinishSize()
            val params = hashMapOf<String, String>()
            params.put("param1", "" + count)
            UXDetector.event("F401002", params)
            if (count == 1) {
                val orderStatus: Int? = unFinishOrders?.get(0)?.orderStatus
                val orderNo: Long? = unFinishOrders?.get(0)?.orderNo
                Logger3.i(TAG, "unfinish status:$orderStatus")
                if (orderStatus == null || orderStatus != 1) {
                    showLoadingDialog(true)
                    detailOrderNo = orderNo
                    presenter?.zipOrderDetail(orderNo ?: 0)
                } else {
                    presenter?.getOrderDetail(this, "" + orderNo)
                }
            } else if (count != 0) {
                Router.buildPostcard("/menu/trip").navigation()
            }
        }
    }

    /**
     * A non-null address shows its title and tries to confirm at once. A null address clears both
     * the text and the field.
     */
    private fun updateEndAddress(address: CommonAddress?) {
        if (address != null) {
            endAddress = address
            endAddressText?.text = address.title
            checkConfirm()
        } else {
            endAddressText?.text = null
            endAddress = null
        }
    }

    /**
     * A null start shows the network-error state, and any other start shows the resolved-start
     * state. Either way a confirm check follows.
     */
    private fun updateStartAddress(address: CommonAddress?) {
        startAddress = address
        updatePickupState(if (address == null) BOARD_ADDRESS_NET_ERROR else NEAR_ARRIVE_THREE_CAR)
        checkConfirm()
    }

    private fun updateStartAddressText(headText: String?, tipsColor: Int) {
        startAddressText?.text = headText
        // A color of 0 means the default dark text color.
        startAddressText?.setTextColor(if (tipsColor == 0) Color.parseColor("#28282D") else tipsColor)
    }

    private fun updateRecTip(headText: String?, colorStart: Int, visible: Boolean) {
        startRecTipText?.text = headText
        startRecTipText?.setTextColor(colorStart)
        startRecTipText?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Ignored while the unfinished-order bar is showing, since both use the same slot. Otherwise
     * it shows the message bar with the notice text, with the arrow only when there is a URL, or a
     * welcome line when there is no text.
     */
    override fun queryOperationTimeCallback(operationTime: OperationTime?) {
        val visibility = unfinishView?.visibility
        if (visibility != null && visibility == View.VISIBLE) {
            return
        }
        this.operationTime = operationTime
        unfinishView?.visibility = View.GONE
        guideArrow?.visibility = View.GONE
        msgBarView?.visibility = View.VISIBLE
        if (operationTime != null && !TextUtils.isEmpty(operationTime.text)) {
            guideArrow?.visibility =
                if (TextUtils.isEmpty(operationTime.operationInfoUrl)) View.GONE else View.VISIBLE
            guideText?.text = operationTime.text
        } else {
            guideText?.text = "欢迎乘坐星程自动驾驶"
        }
    }

    private fun queryUnFinishOrder() {
        if (UserPrefs.isLogin()) {
            presenter?.queryUnFinish()
        }
    }

    /**
     * Stores the list, then acts by state: dialog when unhandled, bar refresh when finished, and
     * nothing while a dialog is pending.
     */
    override fun queryUnFinishCallback(unFinishOrders: ArrayList<UnFinishOrderV2>?) {
        this.unFinishOrders = unFinishOrders
        when (unfinishDialogState) {
            UNFINISH_DIALOG_STATE_UNHANDLE -> {
                showUnFinishDialog()
            }
            UNFINISH_DIALOG_STATE_FINISH -> {
                showUnfinishView()
            }
        }
    }

    /**
     * A non-empty list moves the state to PROCESSED and shows the dialog 1 s later with a snapshot
     * of the list. An empty or null list goes straight to the bar.
     */
    private fun showUnFinishDialog() {
        if (unfinishDialogState >= UNFINISH_DIALOG_STATE_PROCESSED) {
            return
        }
        if (unFinishOrders != null && !unFinishOrders!!.isEmpty()) {
            unfinishDialogState = UNFINISH_DIALOG_STATE_PROCESSED
            mainHandler.postDelayed({
                JumpOrderUtil.showUnFinishDialog(
                    null, unFinishOrders ?: ArrayList(),
                    UnFinishDialogAction1(this),
                    UnFinishDialogAction2(this)
                )
            }, 1000)
        } else {
            showUnfinishView()
        }
    }

    /**
     * Locks the state to FINISH. With no orders it hides the bar and asks for the message-bar
     * notice; otherwise it shows singular or plural text and hides the message bar. It then
     * requests the one-time ad dialog.
     */
    internal fun showUnfinishView() {
        unfinishDialogState = UNFINISH_DIALOG_STATE_FINISH
        val count = getUnFinishSize()
        if (count < 1) {
            unfinishView?.visibility = View.GONE
            queryMsgBarInfo()
        } else {
            val content: String
            content = if (count > 1) "您多个正在进行中的订单" else "您有一个正在进行中的订单"
            unfinishText?.text = content
            msgBarView?.visibility = View.GONE
            unfinishView?.visibility = View.VISIBLE
        }
        showAdDialog()
    }

    private fun showAdDialog() {
        if (adManager != null && !adDialogShown) {
            adDialogShown = true
            adManager?.queryAdWithFirstPageDialog(
                getCityCode(), ForegroundTracker.getTopActivity()
            )
        }
    }

    override fun queryConfigContentCallback(configContent: ConfigContent?) {
        contentDesc = if (configContent != null) configContent.contentDesc else ""
    }

    override fun queryCityOpen(isOpen: Boolean, configResp: CityOpenConfig) {

    }

    /**
     * Skips the query while the unfinished bar is visible, matching the early return in
     * queryOperationTimeCallback.
     */
    fun queryMsgBarInfo() {
        if (unfinishView?.visibility != View.VISIBLE) {
            presenter?.queryOperationTime(getCityCode())
        }
    }

    /**
     * Forwarded so rpManager can handle results of pages it started.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        rpManager?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Raw state last passed to updatePickupState. It is used to drop repeats, and it starts at -1
     * so the first call always applies.
     */
    private var lastRouteState = -1
    /**
     * 状态更新
     * @param rawRouteState
     */
    fun updatePickupState(rawRouteState: Int) {
        if (rawRouteState != NEAR_ARRIVE_THREE_CAR && lastRouteState == rawRouteState) {
            return
        }
        lastRouteState = rawRouteState
        var routeState = rawRouteState
        if (routeState !in intArrayOf(BOARD_ADDRESS_NORMAL, BOARD_ADDRESS_GPS_ERROR, CITY_NOT_OPEN)) {
            val addressCityCode = rpManager?.addressCityCode
            val requestCityCode = rpManager?.cityCode
            if (addressCityCode == requestCityCode) {
                val cityOpen = rpManager?.isCityOpen
                if (cityOpen == false) {
                    routeState = CITY_NOT_OPEN
                } else if (drawMapUtil?.containsPoint(currentLatLng) == false) {
                    routeState = NOT_IN_MANAGE_AREA
                }
            }
        }

        when (routeState) {
            BOARD_ADDRESS_GPS_ERROR -> {  //GPS较弱
                updateStartAddressText(null, 0)
                updateRecTip(null, Color.parseColor("#FF0000"), false)
                updateBubble(
                    rpManager?.startHint,
                    "",
                    "当前信号差，请核对上车点",
                    "##FDAB01",
                    R.drawable.ad_icon_main_map_warn
                )
            }
            BOARD_ADDRESS_NET_ERROR -> {
                updateStartAddressText(null, 0)
                updateRecTip(getString(R.string.ad_home_get_start_address_rec1), Color.parseColor("#22C655"), true)
                updateBubble(
                    rpManager?.startHint,
                    "",
                    "",
                    "#1FB44D",
                    R.drawable.ad_icon_main_map_loction
                )
            }
            // The loading state resets the bubble instead of setting content, and shows the
            // recommendation tip.
            BOARD_ADDRESS_NORMAL -> {   //startLoading
                updateStartAddressText(null, 0)
                updateRecTip(getString(R.string.ad_home_get_start_address_rec1), Color.parseColor("#22C655"), true)
                bubbleView?.reset()
            }
            NOT_IN_MANAGE_AREA -> {   //不在运营区域内
                updateStartAddressText("请选择绿色圈内上车点", Color.parseColor("#fdab01"))
                updateRecTip(null, Color.parseColor("#FF0000"), false)
                updateBubble(
                    "请拖动至绿色圈内上车点",
                    "",
                    "当前位置不在运营区域内",
                    "#FF9200",
                    R.drawable.ad_home_warn_icon
                )
            }
            CITY_NOT_OPEN -> {    //当前城市未开通
                updateStartAddressText(null, 0)
                updateRecTip("请选择用车范围内上车点",
                    Color.parseColor("#FDAB01"), true)
                updateBubble("当前城市未开通", "", "", "#1FB44D", R.drawable.ad_icon_main_map_loction)
            }
            // Html.fromHtml(...).toString() yields plain text, so the row gets the title plus the
            // fixed suffix, drawn in the default color because 0 is passed.
            NEAR_ARRIVE_THREE_CAR -> {   //显示有效起点
                val startAddressText = StringBuilder()
                startAddressText.append("<font color='#22C655'>")
                    .append(if (startAddress == null) "" else startAddress?.title)
                startAddressText.append("</font> 上车 ")
                updateStartAddressText(Html.fromHtml(startAddressText.toString()).toString(), 0)
                updateRecTip(null, Color.parseColor("#FF0000"), false)
                updateBubble(
                    startAddress?.title,
                    "",
                    "",
                    "#1FB44D",
                    R.drawable.ad_icon_main_map_loction
                )
            }
        }
    }

    /**
     * Single funnel for bubble content, so every state branch sets all five bubble fields
     * together.
     */
    @Synchronized
    private fun updateBubble(
        headText: String?,
        tailText: String?,
        guideText: String?,
        guideColor: String?,
        imageRes: Int
    ) {
        bubbleView?.setBubbleContent(headText, tailText, guideText, guideColor, imageRes)
    }

    /**
     * Expects a JSON object with a reserveUrl field. A non-empty URL opens a web view and marks
     * this screen for closing on return. Parse errors are printed and ignored.
     */
    override fun queryReserveUrlCallback(reserveUrl: String?) {
        Logger3.i(TAG, "queryReserveUrlCallback:$reserveUrl")
        if (TextUtils.isEmpty(reserveUrl)) return
        try {
            val jsonObject = JSON.parseObject(reserveUrl)
            val url = jsonObject.getString("reserveUrl")
            if (!TextUtils.isEmpty(url)) {
                reserveRedirected = true
                H5UrlBuilder.openWebView(url, true, 3, 1, null)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    /**
     * After a reserve redirect, returning here finishes the activity without refreshing orders.
     * Otherwise every resume re-queries unfinished orders.
     */
    override fun onResume() {
        super.onResume()
        if (reserveRedirected && activity != null) {
            activity?.finish()
            return
        }
        queryUnFinishOrder()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun checkUnFinish(event: UnFinishEvent?) {
        queryUnFinishOrder()
    }

    /**
     * Push data refreshes unfinished orders only while visible and logged in, and a null holder is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun checkUnfinishOrder(dataHolder: PushDataHolder?) {
        if (dataHolder == null) {
            return
        }
        if (isVisibleFragment() && UserPrefs.isLogin()) {
            queryUnFinishOrder()
        }
    }

    /**
     * Subscribed without a thread mode, so it runs on the posting thread.
     */
    @Subscribe
    fun onLoginSuccess(event: LoginSuccessEvent?) {
        queryUnFinishOrder()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusTokenExpire(event: TokenExpireEvent?) {
    }

    @Subscribe
    fun eventCityChange(tag: AddressTag) {
        throw NullPointerException()
    }

    /**
     * Location updates from the event bus follow the same distance and accuracy rules as map
     * location callbacks.
     */
    @Subscribe
    fun eventLocation(addressHolder: AddressInfoHolder) {
        onLocationChangeListener(addressHolder.getAddressInfo())
    }


    /**
     * Resets to the network-error state and clears the follow anchor and the pick lock, so the
     * next location fix recenters the map.
     */
    @Subscribe
    fun serviceBack(back: ServiceBack?) {
        updatePickupState(BOARD_ADDRESS_NET_ERROR)
        lastFollowLatLng = null
        addressPicked = false
    }

    fun onLocationChangeListener(location: CaocaoAddressInfo?) {
        if (location == null) {
            return
        }

        followLocation(CaocaoLatLng(location.lat, location.lng), location.accuracy)
    }

    /**
     * With no start address polling stops. Otherwise nearby cars are requested around the start in
     * the resolved city.
     */
    fun queryNearByCars() {
        if (startAddress == null) {
            presenter?.cancelNearByCars()
            return
        }
        val lat = startAddress?.lat ?: 0.0
        val lng = startAddress?.lng ?: 0.0
        val cityCode = getCityCode()
        presenter?.getNearByCars(lat, lng, cityCode, nearByCarType)
    }

    /**
     * When hidden it stops polling instead of drawing. The first result with more than 3 cars
     * zooms to 17 once, and a null or empty list clears the car markers.
     */
    override fun showNearCars(list: ArrayList<CaocaoMapElement>?, code: Int, msg: String?) {

        if (!isVisibleFragment()) {
            presenter?.cancelNearByCars()
            return
        }
        if (initialCarsPending) {
            if ((list?.size ?: 0) > 3) {
                mapFragment?.animateTo(17f)
                initialCarsPending = false
            }
        }
        if (mapElementDelegate != null) {
            if (list != null && list.size > 0) {
                mapElementDelegate?.updateElements(list)
            } else {
                mapElementDelegate?.updateElements(arrayListOf<CaocaoMapElement>())
            }
        }
    }

    /**
     * On failure the car markers are cleared, unless the fragment is hidden, in which case polling
     * is stopped.
     */
    override fun showNearCarsFail(msg: String?, code: Int) {
        if (!isVisibleFragment()) {
            presenter?.cancelNearByCars()
            return
        }
        mapElementDelegate?.updateElements(arrayListOf<CaocaoMapElement>())
    }


    /**
     * Always returns true, marking each marker click as handled here. Errors from showMarker are
     * printed and the click is still consumed.
     */
    private val markerClickListener: CaocaoOnMarkerClickListener =
        object : CaocaoOnMarkerClickListener {
            override fun onMarkerClick(marker: CaocaoMarker<*, *>): Boolean {
                try {
                    rpManager?.showMarker(marker)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return true
            }
        }

    fun jumpToSearch(isDestination: Boolean) {
        rpManager?.onAddressPicked(isDestination, null)
    }

    /**
     * target must be non-null because of the !!. When the callback reports a city change without
     * an address change, startAddress is replaced unless this is the first result after becoming
     * visible and the start sits at the camera center with no adsorb point; cars and the message
     * bar then refresh. Any other combination clears the start and the car markers. Both paths
     * report the city.
     */
    fun geoGraphyWithLatLng(target: CaocaoLatLng?, adsorbPoint: APoint?) {
        rpManager?.locateAddress(target!!, adsorbPoint) { addressChanged, cityChanged, address ->
            if (!addressChanged && cityChanged) {
                val isCurrentLocation =
                    adsorbPoint == null && supportVisible && isStartAtCurrentLocation()
                supportVisible = false
                if (!isCurrentLocation) {
                    startAddress = address
                }
                onCityChanged(address.cityCode)
                queryNearByCars()
                queryMsgBarInfo()
                return@locateAddress
            }
            startAddress = null
            showNearCarsFail("", 2)
            onCityChanged(address.cityCode)
        }
    }

    /**
     * A start result clears ruleId for ordinary points, locks location following, remembers the
     * search and arms the start dialog. The loading state shows only if the coordinates changed,
     * and the camera moves 300 ms later. Cars are queried right away, before animateToAddress
     * replaces startAddress. An end result passes through the geofence check against the start
     * before it is accepted.
     */
    fun onSearchResult(isDestination: Boolean, address: CommonAddress?) {
        val start = startAddress
        val end = address ?: return
        if (!isDestination) {
            if (end.routeFlag == 0) {
                //常规起点，routeId置空
                end.ruleId = ""
            }
            addressPicked = true
            lastSearchAddress = end
            pendingDialog = true
            if (!MapUtil.eqLatLng(end.toCaocaoLatLng(), start?.toCaocaoLatLng())) {
                updatePickupState(BOARD_ADDRESS_NORMAL)
            }
            mainHandler.postDelayed(Runnable { animateToAddress(end) }, 300)
            queryNearByCars()
        } else {
            if (GeoFenceChecker.checkRideAddresses(
                    activity,
                    start,
                    end,
                    drawMapUtil?.polygonList
                )
            ) {
                updateEndAddress(end)
            }
        }
    }

    /**
     * startAddress is set before the move, so camera callbacks during the animation already see
     * the new start. Zoom is kept, and there is no move if already centered.
     */
    private fun animateToAddress(address: CommonAddress) {
        startAddress = address
        animateMap(address.toCaocaoLatLng(), 0f, false)
    }

    fun getMap(): CaocaoMap<*, *>? {
        return if (mapFragment == null) null else mapFragment!!.map
    }

    fun getAdsorbPoint(): APoint? {
        return routePoint
    }

    fun setAdsorbPoint(routePoint: APoint?) {
        this.routePoint = routePoint
    }

    fun getMiddleBubbleView(): MiddleBubbleViewV6? {
        return bubbleView
    }

    /**
     * False when detached from an activity; otherwise it reports the fragment's isVisible.
     */
    fun isVisibleFragment(): Boolean {
        return if (activity == null) false else isVisible
    }

    /**
     * Null whenever the map fragment, the map or its camera position is missing.
     */
    private val cameraTarget: CaocaoLatLng?
        get() = if (mapFragment == null || mapFragment?.map == null || mapFragment?.map?.cameraPosition == null) null else mapFragment?.map?.cameraPosition?.target

    /**
     * Always sets the order number. With an order, the start comes from the station location when
     * present and otherwise from the order's own start fields. Elapsed seconds use
     * server-corrected time: a corrected now of 1,000,000 ms with dispatch at 940,000 ms gives 60
     * s. A dispatch time of 0 gives 0, and abs keeps the result non-negative.
     */
    override fun getOrderDetailCallback(autoOrder: AutoOrder?, orderNo: String?) {
        val dispatchParams = DispatchParams()
        dispatchParams.demandNo = "$orderNo"
        if (autoOrder == null) {
            Logger3.i(TAG, "getOrderDetailCallback order is null")
            dispatchParams.demandNo = "$orderNo"
        } else {
            val oL: OrderStationLocation? = autoOrder.getStartLocation()
            dispatchParams.startAddress = DispatchParams.Address().apply {
                lng = if (oL != null) oL.lg else autoOrder.orderStartLg
                lat = if (oL != null) oL.lt else autoOrder.orderStartLt
                name = if (oL != null) oL.name else autoOrder.startLoc
            }
            val currentTimeMillis = System.currentTimeMillis() +
                    RetrofitManager.getInstance().getConfig().getServerTimeInfo().timeDiff
            val timeSecond: Long = if (autoOrder.dispatchTime == 0L) {
                0L
            } else {
                (Math.abs((currentTimeMillis - autoOrder.dispatchTime).toDouble()) / 1000).toLong()
            }

            Logger3.i(TAG, "getOrderDetailCallback timeSecond:$timeSecond")

            dispatchParams.dispatchTimeSeconds = timeSecond
        }
        Router.buildPostcard("/auto/dispatch")
            .withSerializable("dispatch_call_param", dispatchParams)
            .navigation()
    }

    /**
     * Dismisses the loading dialog first, so a null result still ends the spinner before
     * returning.
     */
    override fun zipOrderDetail(zip: OrderDetailZip?) {
        dismissLoadingDialogs()
        if (zip == null) return
        Logger3.i(TAG, "zipOrderDetail result")
        // The order number is the one recorded when the single-order case requested this detail.
        Router.buildPostcard(ConfirmPageRouter.getOrderDetailPath())
            .withString("orderNo", "" + detailOrderNo)
            .withSerializable("order_detail_order", zip.getAutoOrder())
            .withSerializable("order_detail_location", zip.getOrderVehicleLocation())
            .withSerializable("order_detail_route", zip.getOrderRoute())
            .navigation()
    }

    /**
     * Finds the polygon nearest to currentLatLng and its bounds, then takes the largest distance
     * from the current point to the four corners; for corners at 800, 1200, 950 and 1500 m that is
     * 1500. The zoom derived from that distance keeps the whole area in view. Nothing happens
     * without a polygon or when the bounds are not LatLngBounds.
     */
    private fun fitAreaBounds() {
        val minDistancePolygon = drawMapUtil?.getMinDistancePolygon(
            currentLatLng, areaPolygons
        )
        if (minDistancePolygon != null) {
            val mapUtils = drawMapUtil?.getMidPointsBounds(
                null,
                minDistancePolygon.getPloygon()
            )

            val bounds = mapUtils?.real as? LatLngBounds
            if (bounds != null) {
                val points: MutableList<CaocaoLatLng> = ArrayList()
                val northEast = CaocaoLatLng(bounds.northeast.latitude, bounds.northeast.longitude)
                points.add(northEast)
                val southWest = CaocaoLatLng(bounds.southwest.latitude, bounds.southwest.longitude)
                points.add(southWest)
                val northWest = CaocaoLatLng(bounds.northeast.latitude, bounds.southwest.longitude)
                points.add(northWest)
                val southEast = CaocaoLatLng(bounds.southwest.latitude, bounds.northeast.longitude)
                points.add(southEast)

                var maxDistance = 0f
                for (p in points) {
                    val distance = MapUtil.calculateLineDistance(p, currentLatLng)
                    maxDistance = maxDistance.coerceAtLeast(distance)
                }
                val zoom = SmoothmovementUtil.getZoomFromDistance(maxDistance)
                mapFragment?.animateTo(zoom)
            }
        }
    }

    /**
     * A null list is stored as empty. Polygons are drawn once a map fragment exists. On the first
     * load, a center outside every polygon schedules fitAreaBounds 1 s later, once. A null
     * containment result does not count as outside. The start dialog check always follows.
     */
    override fun showAreaPolygon(polygonList: MutableList<AreaPolygon>?) {
        areaPolygons = polygonList ?: mutableListOf()
        if (mapFragment != null && !CollectionUtils.isEmpty(areaPolygons)) {
            drawMapUtil?.drawMapPolygon(mapFragment?.map, areaPolygons)
        }
        if (firstAreaLoad) {
            if (false == drawMapUtil?.containsPoint(currentLatLng)) {
                firstAreaLoad = false
                mainHandler.postDelayed(Runnable {
                    fitAreaBounds()
                }, 1000)
            }
        }
        showStartPointDialog()
    }
}
