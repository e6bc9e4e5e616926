/*
 * A host fragment that puts a GoHomeFragment into its layout and coordinates feed refreshes,
 * remote configuration, location reporting and push handling around its lifecycle. onCreateView
 * inflates and caches the root view, and onViewCreated registers for EventBus. On the process's
 * first open, onViewCreated records a show event and initialises UserSession; otherwise it
 * refreshes recommendations when the city changed, the feed is empty or more than an hour has
 * passed since lastPauseTime. It then fetches the config switch and spreads its values into
 * several settings holders. Location updates report a POI only when elapsed time and distance
 * since the last stored report both reach configured limits.
 */
package cn.belvivo.cccx_go.pages.main

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import belvivo.sdk.basis.tool.utils.SizeUtil
import belvivo.sdk.map.base.model.CaocaoAddressInfo
import belvivo.sdk.router.facade.annotation.Route

import cn.belvivo.cccx_go.R
import cn.belvivo.cccx_go.BasePresenter
import cn.belvivo.cccx_go.api.ApiClient
import cn.belvivo.cccx_go.api.track.TrackManager
import cn.belvivo.cccx_go.base.GravityDialogView
import cn.belvivo.cccx_go.dto.ConfigSwitchDTO
import cn.belvivo.cccx_go.dto.GoRewardMessageDTO
import cn.belvivo.cccx_go.dto.PoiCollectDTO
import cn.belvivo.cccx_go.dto.socket.RewardMessagePushDTO
import cn.belvivo.cccx_go.location.AdPreferences
import cn.belvivo.cccx_go.config.ConfigSettings
import cn.belvivo.cccx_go.location.UserSession
import cn.belvivo.cccx_go.pages.main.point.PointManagerHolder
import cn.belvivo.cccx_go.pages.main.gravitydialog.GravityDialogManager
import cn.belvivo.cccx_go.pages.recommendationdetail.config.DetailConfig
import cn.belvivo.cccx_go.pages.recommendationdetail.cache.DetailCacheConfig
import cn.belvivo.cccx_go.router.GoRouter
import cn.belvivo.cccx_go.util.CountFormatter
import cn.belvivo.cccx_go.util.RewardPopup
import cn.belvivo.cccx_go.util.TrackParams
import cn.belvivo.common.DTO.PushBusinessData
import cn.belvivo.common.base.AppConfig
import cn.belvivo.common.base.BaseModuleFragment
import cn.belvivo.common.base.LoginManager
import cn.belvivo.common.network.ApiCallback
import cn.belvivo.common.event2.PushDataHolder
import cn.belvivo.common.module.cityselect.CityModel
import cn.belvivo.common.mvp.BasePresenter as Presenter
import cn.belvivo.common.sqlDTO.LocationInfo
import cn.belvivo.embedment.core.SendDataUtil

import com.alibaba.fastjson.JSONObject
import com.belvivo.rxretrofit.lifecycle.LifeCycleSubject
import com.belvivo.rxretrofit.lifecycle.LifeCycleProvider

import java.io.UnsupportedEncodingException
import java.net.URLDecoder

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/go/main")
class GoMainFragment : BaseModuleFragment(), LifeCycleProvider {
    /**
     * Created lazily by getLifeCycleObservable and finished and cleared in onDestroy, so a call
     * after destruction builds a fresh subject.
     */
    private var lifeCycleSubject: LifeCycleSubject? = null
    /**
     * Returns null, so initPresenter also yields null and the fragment runs without a presenter.
     */
    protected fun createPresenter(): BasePresenter<GravityDialogView>? {
        return null
    }

    override fun initPresenter(): Presenter? {
        return createPresenter() as Presenter?
    }

    /**
     * Created once in onCreateView and loaded again into the same container whenever the cached
     * root view is reused.
     */
    private var homeFragment: GoHomeFragment? = null

    /**
     * Cached across onCreateView calls so the layout is inflated only once per instance.
     */
    private var rootView: View? = null

    private val TAG = "GoMainFragment"

    override fun getLifeCycleObservable(): LifeCycleSubject {
        if (lifeCycleSubject == null) {
            lifeCycleSubject = LifeCycleSubject.create()
        }
        return lifeCycleSubject!!
    }

    /**
     * Every location callback goes through the shouldUpdatePoi gate, so most updates send nothing.
     */
    override fun onLocationListener(location: CaocaoAddressInfo?) {
        refreshPoi()
    }

    /**
     * Refreshes only for a non-null model with a non-empty code that differs from the stored one,
     * so repeated callbacks for the same city do nothing.
     */
    override fun onCityChange(cityData: CityModel?) {
        if (cityData != null) {
            if (!TextUtils.isEmpty(cityData.cityCode)) {
                if (cityData.cityCode != cityCode) {
                    cityCode = cityData.cityCode
                    homeFragment?.refreshRecommend()
                }
            }
        }
    }

    /**
     * Set from UserSession on first open, then kept current by onCityChange and onViewCreated to
     * detect city switches.
     */
    private var cityCode = ""//当前城市

    /**
     * Runs at the end of onViewCreated whenever homeFragment exists, so configuration is fetched
     * again each time the view is created.
     */
    private fun initListeners() {
        val view = EditText(activity)
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {}
        })

        // Passes this fragment, as the LifeCycleProvider, to bind before executing.
        ApiClient.GoApiService.getConfigSwitch().bind(this).execute(object : ApiCallback<ConfigSwitchDTO>() {
            override fun onCCSuccess(dto: ConfigSwitchDTO?) {
                applyConfig(dto)
            }

            // A null dto leaves every setting at its previous value.
            private fun applyConfig(dto: ConfigSwitchDTO?) {
                if (dto != null) {
                    ConfigSettings.AbSwitchUtil.setArouseKeyBoardLimit(dto.arouseKeyBoardLimit)
                    ConfigSettings.AbSwitchUtil.setVideoDisplay(dto.isVideoDisplay)
                    ConfigSettings.AbSwitchUtil.setCommentNeedManual(dto.isCommentNeedManual)
                    ConfigSettings.AbSwitchUtil.setLocationDistance(dto.locationDistance)
                    val contentLabelDisplay = dto.contentLabelDisplay
                    ConfigSettings.AbSwitchUtil.setContentLabelDisplay(contentLabelDisplay)

                    val contentLabelSupport = dto.contentLabelSupport
                    ConfigSettings.AbSwitchUtil.setContentLabelSupport(contentLabelSupport)

                    var mIntervalTime = dto.intervalTime //间隔时间
                    var mStayTime = dto.detailStayTime //详情页停留时长
                    val mCacheSize = dto.cacheSize //缓存数量

                    // The same interval, stay time and cache size are written to both
                    // DetailCacheConfig and DetailConfig.
                    DetailCacheConfig.getInstance().setIntervalTime(mIntervalTime)
                    DetailCacheConfig.getInstance().setStayTime(mStayTime)
                    DetailCacheConfig.getInstance().setCacheSize(mCacheSize)

                    DetailConfig.getInstance().setIntervalTime(mIntervalTime)
                    DetailConfig.getInstance().setStayTime(mStayTime)
                    DetailConfig.getInstance().setCacheSize(mCacheSize)

                    // PointManagerHolder receives dto.stayTime, whereas the two detail configs
                    // above receive dto.detailStayTime.
                    PointManagerHolder.getInstance().setConfig(dto.stayTime, dto.intervalTime, dto.cacheSize)

                    val mLocationInterval = dto.locationTimeInterval //定位时间间隔

                    // Clamps the reporting interval, in minutes as shouldUpdatePoi reads it, to at
                    // least 0.5: 0.2 becomes 0.5, while 3 stays 3.
                    ConfigSettings.AbSwitchUtil.setLocationTimeInterval(if (mLocationInterval < 0.5) 0.5 else mLocationInterval)

                }
            }
        })
    }

    private fun refreshPoi() {
        if (shouldUpdatePoi()) {
            submitLocation()
        }
    }

    /**
     * Sends nothing when no current location is known.
     */
    private fun submitLocation() {
        var locationch = AppConfig.getLocation()
        if (locationch != null) {

            val distinctCode = locationch.adCode
            val cityCode = locationch.cityCode
            val latitude = locationch.lat.toDouble()
            val geoCode = locationch.address
            val poiName = locationch.poiName
            val lon = locationch.lng.toDouble()

            // On success, PoiCollectCallback stores the time and coordinates that shouldUpdatePoi
            // later compares against.
            ApiClient.GoApiService.collectPoi(distinctCode, cityCode, latitude, geoCode, poiName, lon, "1")
                    .subscribe(PoiCollectCallback(locationch))
        }
    }

    /**
     * Keeps the LocationInfo captured when the request was made, so the stored coordinates are the
     * ones that were sent, even if the location changes before the reply.
     */
    class PoiCollectCallback(private val info: LocationInfo) : ApiCallback<String>() {
        override fun onCCSuccess(dto: String) {
            savePoiCollect(dto)
        }

        /**
         * The server result is ignored; only the current time and the captured lat/lng are saved.
         */
        private fun savePoiCollect(result: String?) {
            val poiCollectDTO = PoiCollectDTO()
            poiCollectDTO.lastTime = System.currentTimeMillis()
            poiCollectDTO.lat = info.lat
            poiCollectDTO.lng = info.lng
            AdPreferences.setPoiCollect(poiCollectDTO)
        }
    }

    /**
     * Returns false when the user is not logged in or no location is known, and true when nothing
     * was reported before. Otherwise both limits must be met. With an interval of 0.5 and a
     * distance of 1, a report 10 minutes ago 2500 m away gives 2.5 km and 10 min, so true; at 800
     * m it gives 0.8 km, so false.
     */
    private fun shouldUpdatePoi(): Boolean {
        if (!LoginManager.isLogin()) {
            return false
        } else {
            val locationInfo = AppConfig.getLocation()
            if (locationInfo != null) {
                val lastInfo = AdPreferences.getPoiCollect()
                if (lastInfo!=null) {
                    val distancei = CountFormatter.getDistance(lastInfo.lat, lastInfo.lng, locationInfo.lat, locationInfo.lng) / 1000
                    // Elapsed milliseconds become fractional minutes: 90000 ms gives 1.5.
                    val times = System.currentTimeMillis() - lastInfo.lastTime
                    val timesi = times / 60000.0

                    //距上次上报的分钟数和公里数都达到配置值时才上报
                    if (timesi >= ConfigSettings.AbSwitchUtil.getLocationTimeInterval()) {
                        return if (distancei >= ConfigSettings.AbSwitchUtil.getLocationDistance()) {
                            true
                        } else {
                            false
                        }
                    }
                    return false
                } else {
                    return true
                }
            } else {
                return false
            }

        }
    }

    /**
     * Delivered on the main thread, so the request and popup start from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)

    fun onEvent(rewardMessagePushDTO: RewardMessagePushDTO) {
        requestReward(rewardMessagePushDTO)
    }

    /**
     * Only sense 1 triggers a request; any other value is ignored.
     */
    private fun requestReward(messagePushDTO: RewardMessagePushDTO) {
        if (messagePushDTO.getSense() == 1) {
            ApiClient.GoApiService.getRewardMessage(messagePushDTO.getReferCode())
                    .bind(this)
                    .execute(RewardMessageCallback())
        }
    }

    /**
     * A null message shows no popup.
     */
    class RewardMessageCallback : ApiCallback<GoRewardMessageDTO>() {
        override fun onCCSuccess(rewardMessageDTO: GoRewardMessageDTO?) {
            showRewardPopup(rewardMessageDTO)
        }

        private fun showRewardPopup(rewardMessageDTO: GoRewardMessageDTO?) {
            if (rewardMessageDTO != null) {
                RewardPopup.show(rewardMessageDTO.msgPic, rewardMessageDTO.msgDetail, rewardMessageDTO.tips, rewardMessageDTO.forwardURL)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PushDataHolder) {
        //跳转页面逻辑
        var pushBusinessData: PushBusinessData? = event.getData()
        var url: String? = null
        if (pushBusinessData != null) {
            url = pushBusinessData.pushUrl
        }
        if (!TextUtils.isEmpty(url)) {
            // Only the goUrl query parameter is used; when it is absent, the event is dropped.
            val uri = Uri.parse(url)
            var goUrl: String? = null
            if (uri != null) {
                goUrl = uri.getQueryParameter("goUrl")
            }
            if (goUrl == null) {
                return
            }
            try {
                // If decoding throws, goUrl keeps its encoded value and is still opened.
                goUrl = URLDecoder.decode(goUrl, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            GoRouter.open(activity, goUrl)
        }
    }

    private fun reportStayDuration(mStayTime: Long) {
        // Skipped when there is no user id; otherwise GravityDialogManager is updated before the
        // stay time is sent.
        if (!TextUtils.isEmpty(UserSession.getUserId())) {
            GravityDialogManager.update(UserSession.getUserId())
            ApiClient.GoApiService.reportStay(mStayTime, UserSession.getUserId(), UserSession.getCityCode())
                    .subscribe(JsonCallback())
        }
    }

    /**
     * Accepts the response and does nothing with it.
     */
    class JsonCallback : ApiCallback<JSONObject>() {
        override fun onCCSuccess(dto: JSONObject) {

        }
    }

    override fun onStart() {
        super.onStart()
        view!!.isClickable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val curCity = UserSession.getCityCode()
        TrackManager.start()
        // The guard keeps the same instance from registering twice when onViewCreated runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // isFirstOpen lives in the companion object, so only the first view creation in the
        // process takes this branch; later instances and recreated views take the else branch.
        if (!isFirstOpen) {
            isFirstOpen = true
            SendDataUtil.show("Z009999", null, TrackParams.build())
            UserSession.init(activity)
            cityCode = curCity
        } else {
            if (curCity != null) {
                if (curCity != cityCode) {
                    homeFragment?.refreshRecommend()
                    cityCode = curCity
                }
            }

            if (homeFragment == null) {
                // Returning here also skips initListeners, so no config fetch happens in this
                // case.
                return
            }

            //未加载时重新加载
            if (!homeFragment!!.hasRecommendItems()) {
                homeFragment!!.refreshRecommend()
            } else
            //距上次销毁超过一小时,重新刷新
                if (System.currentTimeMillis() - lastPauseTime > 60 * 60 * 1000) {
                    homeFragment!!.refreshAllFragments()
                    SendDataUtil.show("Z009999", null, TrackParams.build())
                }
        }
        initListeners()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A reused root view skips inflation, but homeFragment is loaded into the container again.
        if (rootView != null) {
            loadRootFragment(R.id.go_fl_content_view, homeFragment)
            return rootView
        }
        // Inflated without a parent, then given a 76dp top padding converted to pixels for this
        // context.
        rootView = LayoutInflater.from(context).inflate(R.layout.go_fragment_main, null)
        rootView!!.setPadding(0, SizeUtil.dpToPx(76f, context), 0, 0)

        homeFragment = GoHomeFragment()
        loadRootFragment(R.id.go_fl_content_view, homeFragment)
        return rootView
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * The stay report, tracker stop and lifecycle finish all run after super.onDestroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here pairs with the register in onViewCreated. A second onViewCreated on
        // the same instance skips registering while still registered.
        EventBus.getDefault().unregister(this)
        reportStayDuration(UserSession.getStayTime())
        TrackManager.stop()
        // Marks location as ready process-wide; in this code it is only ever set to true, and only
        // here.
        GoMainFragment.setLocationReady(true)
        CountFormatter.release(_mActivity)
        lastPauseTime = System.currentTimeMillis()
        if (lifeCycleSubject != null) {
            // Finishing and nulling the subject lets getLifeCycleObservable create a new one if it
            // is asked again.
            lifeCycleSubject!!.finish()
            lifeCycleSubject = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        lastPauseTime = System.currentTimeMillis()
    }

    /**
     * Starts at 0 and is stamped in both onDestroyView and onDestroy.
     */
    private var lastPauseTime: Long = 0

    companion object {
        /**
         * Process-wide flag set once in onViewCreated and never reset here.
         */
        var isFirstOpen = false

        /** Asks the recommendation tab to put its feed page back into an emptied container when its view is reused. */
        var needRestorePager = false

        /**
         * Static flag shared by all instances and read through isLocationReady.
         */
        private var sLocationReady: Boolean = false

        fun setLocationReady(sLocationReady: Boolean) {
            GoMainFragment.sLocationReady = sLocationReady
        }

        val isLocationReady: Boolean
            get() = sLocationReady
    }
}
