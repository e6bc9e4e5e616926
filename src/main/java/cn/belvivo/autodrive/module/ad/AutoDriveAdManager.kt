/*
 * Fetches ad lists through AutoDriveModel and shows them as a dialog or a bottom banner for one
 * FragmentActivity. Each public entry point picks an ad slot: either the fixed -1 first-page slot,
 * or the slot that an order's orderBizStatus maps to through a status map. queryAd runs the
 * request and passes a non-empty list to showDialog or showBanner. Two "last" maps record which
 * statuses and slots have already been handled, so repeated order updates do not query again. The
 * manager observes the activity lifecycle, and release() clears requests, that state and the views
 * once the activity is destroyed.
 */
package cn.belvivo.autodrive.module.ad

import android.annotation.SuppressLint
import android.app.Activity
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import belvivo.sdk.log.Logger3
import cn.belvivo.autodrive.api.AutoDriveModel
import cn.belvivo.autodrive.util.ForegroundTracker
import cn.belvivo.autodrive.module.ad.entity.AutoAdv
import cn.belvivo.autodrive.module.ad.entity.AutoAdvDialogFinishEvent
import cn.belvivo.autodrive.module.ad.entity.AutoAdvWrapper
import cn.belvivo.autodrive.module.order.entity.AutoOrder
import cn.belvivo.complaint.subscriber.ApiSubscriber
import org.greenrobot.eventbus.EventBus
import rx.subscriptions.CompositeSubscription

@SuppressLint("OverrideDetector")
class AutoDriveAdManager(activity: FragmentActivity) : LifecycleEventObserver {

    companion object {
        private const val TAG = "AutoDriveAdManager"
    }

    private val context by lazy {
        activity
    }

    private val compositeSubscription by lazy {
        CompositeSubscription()
    }

    // order biz status -> dialog ad slot key
    private val dialogOrderStatusMap = hashMapOf(
        2 to 0,
        3 to 0,
        4 to 0,
        6 to 1,
        7 to 1,
        8 to 1,
        9 to 1,
    )

    /**
     * Dialog slot key to AutoAdvWrapper, which supplies the advId and the two track ids used in
     * queryAd and showDialog. Key -1 is the first-page slot; no order status maps to it.
     */
    private val dialogDataWrapper = hashMapOf(
        -1 to AutoAdvWrapper(50, "AC000003", "AC000004"),
        0 to AutoAdvWrapper(51, "AC000008", "AC000009"),
        1 to AutoAdvWrapper(52, "AC000024", "AC000025")
    )

    // order biz status -> banner ad slot key
    private val bannerOrderStatusMap = hashMapOf(
        2 to 0,
        3 to 0,
        4 to 1,
        5 to 2,
        6 to 3,
        7 to 3,
        8 to 4,
        9 to 4,
    )

    /**
     * Banner slot key to wrapper. For example, status 5 maps to key 2 in bannerOrderStatusMap, so
     * the query uses advId 56. Key -1 serves only the first-page banner.
     */
    private val bannerDataWrapper = hashMapOf(
        -1 to AutoAdvWrapper(53, "AC000005", "AC000006"),
        0 to AutoAdvWrapper(54, "AC000010", "AC000011"),
        1 to AutoAdvWrapper(55, "AC000013", "AC000014"),
        2 to AutoAdvWrapper(56, "AC000016", "AC000017"),
        3 to AutoAdvWrapper(57, "AC000021", "AC000022"),
        4 to AutoAdvWrapper(58, "AC000026", "AC000027")
    )

    /**
     * Maps each order status already handled to its slot key. Lookups check keys to catch the same
     * status and values to catch another status sharing that slot.
     */
    private val lastDialogOrderStatusMap = HashMap<Int, Int>()

    private val lastBannerOrderStatusMap = HashMap<Int, Int>()

    private val lifecycle by lazy {
        context.lifecycle
    }

    /**
     * Read only when a banner is constructed, so a host set later does not affect a banner already
     * shown.
     */
    private var bottomBannerHost: ViewGroup? = null

    private var adDialog: AutoDriveAdDialog? = null
    private var adBanner: AutoDriveAdBottomBanner? = null

    /**
     * Every lifecycle state except DESTROYED is >= INITIALIZED, so the else branch only runs for
     * an activity that is already destroyed.
     */
    init {
        if (lifecycle.currentState >= Lifecycle.State.INITIALIZED) {
            Logger3.i(TAG, "lifecycle currentState >= INITIALIZED")
            lifecycle.addObserver(this)
        } else {
            release()
        }
    }

    /**
     * A dialog needs a live window, so finishing or destroyed activities are rejected along with
     * null.
     */
    private fun checkActivity(activity: Activity?): Boolean {
        return activity != null && !activity.isFinishing && !activity.isDestroyed
    }

    /**
     * 查询广告
     *
     * @param orderNo
     * @param advId
     * @param onSuccess
     */
    private fun queryAd(
        cityCode: String,
        vehicleNo: String?,
        advId: Int,
        orderNo: String?,
        onSuccess: ((List<AutoAdv>) -> Unit)? = null, onError: (() -> Unit)? = null
    ) {
        // A failed call and a null or empty list both end in onError. Adding the subscription to
        // the composite lets release() cancel replies still pending.
        val subscription =
            AutoDriveModel.queryAutoAdv(vehicleNo, advId, cityCode, orderNo)
                .subscribe(object : ApiSubscriber<List<AutoAdv>>() {
                    override fun onFailed(code: Int, message: String?) {
                        super.onFailed(code, message)
                        Logger3.c(TAG, "queryAd $advId failed, code: $code, message: $message")
                        onError?.invoke()
                    }

                    override fun onCCSuccess(list: List<AutoAdv>?) {
                        Logger3.c(TAG, "queryAd $advId success: $list")
                        if (list.isNullOrEmpty()) {
                            onError?.invoke()
                        } else {
                            onSuccess?.invoke(list)
                        }
                    }
                })
        compositeSubscription.add(subscription)
    }

    /**
     * Status 7 maps to slot 3, and so does status 6. If status 6 already produced a banner (stored
     * 6 -> 3), status 7 is skipped by containsValue. A status absent from the map, such as 1,
     * clears the current banner.
     */
    private fun queryAdBannerWithOrder(order: AutoOrder) {
        val currentOrderStatus = order.orderBizStatus
        if (lastBannerOrderStatusMap.containsKey(currentOrderStatus)) {
            return
        }
        if (!bannerOrderStatusMap.containsKey(currentOrderStatus)) {
            adBanner?.reset()
            return
        }

        val statusKey = bannerOrderStatusMap[currentOrderStatus]
        if (statusKey == null) {
            adBanner?.reset()
            return
        }
        if (lastBannerOrderStatusMap.containsValue(statusKey)) {
            return
        }
        val adWrapper = bannerDataWrapper[statusKey]

        adWrapper?.let {
            // The status is recorded only on success, so a failed or empty query is retried on the
            // next update with the same status. Each failure resets the banner.
            queryAd(
                order.cityCode,
                order.vehicle.vehicleNo,
                it.advId,
                order.orderNo.toString(),
                onSuccess = { list ->
                    lastBannerOrderStatusMap[currentOrderStatus] = statusKey
                    showBanner(list, it.clickTrackId, it.showTrackId)
                },
                onError = {
                    adBanner?.reset()
                }
            )
        }
    }

    /**
     * 查询dialog广告
     * @param order
     */
    private fun queryAdDialogWithOrder(order: AutoOrder) {
        // A status already recorded returns at once. A showing dialog returns without recording,
        // so the same status can query again once the dialog is gone.
        val currentOrderStatus = order.orderBizStatus
        if (lastDialogOrderStatusMap.containsKey(currentOrderStatus)) {
            return
        }

        if(adDialog?.isShowing == true){
            Logger3.i("AutoDriveAdManager","adDialog is Showing, return")
            return
        }

        if (!dialogOrderStatusMap.containsKey(currentOrderStatus)) {
            return
        }

        val statusKey = dialogOrderStatusMap[currentOrderStatus] ?: return

        if (lastDialogOrderStatusMap.containsValue(statusKey)) {
            return
        }
        val adWrapper = dialogDataWrapper[statusKey]

        adWrapper?.let {
            // Recorded before the query, so a failed or empty reply is never retried for this slot
            // until release() clears the map.
            lastDialogOrderStatusMap[currentOrderStatus] = statusKey
            queryAd(
                order.cityCode,
                order.vehicle.vehicleNo,
                it.advId,
                order.orderNo.toString(),
                onSuccess = { list ->
                    showDialog(list, it.clickTrackId, it.showTrackId)
                },
            )
        }
    }

    /**
     * Clears the dedup maps too, so a fresh manager state would query every slot again.
     */
    private fun release() {
        compositeSubscription.clear()
        lastDialogOrderStatusMap.clear()
        lastBannerOrderStatusMap.clear()
        adDialog?.dismiss()
        adDialog = null
        adBanner = null
    }

    /**
     * The previous banner is reset before the new one replaces it, so only one banner is active
     * per manager.
     */
    private fun showBanner(list: List<AutoAdv>, clickTrackId: String = "", showTrackId: String = "") {
        adBanner?.reset()
        adBanner = AutoDriveAdBottomBanner(context, list,bottomBannerHost,clickTrackId,showTrackId)
        adBanner?.show()
    }

    /**
     * Picks a window in order: the passed activity, then the manager's own activity, then the
     * tracked foreground activity. If none passes checkActivity, nothing is shown.
     */
    private fun showDialog(list: List<AutoAdv>, clickTrackId: String = "", showTrackId: String = "", activity: Activity? = null) {
        var topActivity: Activity? = activity
        if (!checkActivity(topActivity)) {
            topActivity = context
            if (!checkActivity(topActivity)) {
                topActivity = ForegroundTracker.getTopActivity()
                if (!checkActivity(topActivity)) return
            }
        }
        // Reaching here means checkActivity returned true for topActivity, which implies it is
        // non-null.
        adDialog = AutoDriveAdDialog(topActivity!!, list, clickTrackId, showTrackId)
        adDialog?.show()
    }


    /**
     * Runs on every event but acts only at DESTROYED. It unregisters and then releases views and
     * pending requests.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (lifecycle.currentState <= Lifecycle.State.DESTROYED) {
            Logger3.i(TAG, "lifecycle currentState <= DESTROYED")
            lifecycle.removeObserver(this)
            release()
        }
    }

    /**
     * 查询默认广告
     *  -1 广告id 和第一页dialog相同。不针对订单查询
     * @param cityCode
     */
    fun queryAdWithFirstPage(cityCode: String) {
        // Sends two independent queries with no vehicle or order number. A failed dialog query
        // posts AutoAdvDialogFinishEvent so subscribers learn no dialog will appear. A failed
        // banner query leaves the current banner untouched.
        dialogDataWrapper[-1]?.let {
            queryAd(
                cityCode,
                null,
                it.advId,
                null,
                onSuccess = { list ->
                    showDialog(list,it.clickTrackId, it.showTrackId)
                },
                onError = {
                    EventBus.getDefault().post(AutoAdvDialogFinishEvent())
                }
            )
        }
        bannerDataWrapper[-1]?.let {
            queryAd(
                cityCode,
                null,
                it.advId,
                null,
                onSuccess = { list ->
                    showBanner(list,it.clickTrackId, it.showTrackId)
                },
            )
        }
    }

    /**
     * 查询默认广告（只包含首页banner广告）
     *
     * @param cityCode
     */
    fun queryAdWithFirstPageBanner(cityCode: String) {
        // Sends the same first-page banner query as queryAdWithFirstPage, without the dialog.
        bannerDataWrapper[-1]?.let {
            queryAd(
                cityCode,
                null,
                it.advId,
                null,
                onSuccess = { list ->
                    showBanner(list,it.clickTrackId, it.showTrackId)
                },
            )
        }
    }


    /**
     * 查询默认广告（只包含首页Dialog广告）
     *
     * @param cityCode
     */
    @JvmOverloads
    fun queryAdWithFirstPageDialog(cityCode: String, activity: Activity? = null) {
        // The optional activity is tried first when choosing the dialog's window. A failure or an
        // empty reply posts the finish event.
        dialogDataWrapper[-1]?.let {
            queryAd(
                cityCode,
                null,
                it.advId,
                null,
                onSuccess = { list ->
                    showDialog(list,it.clickTrackId, it.showTrackId, activity)
                },
                onError = {
                    EventBus.getDefault().post(AutoAdvDialogFinishEvent())
                }
            )
        }
    }

    /**
     * 查询默认广告
     * 根据订单状态查询不同广告
     * @param order
     */
    fun queryAdWithOrder(order: AutoOrder?) {
        // The dialog check runs before the banner check. The two are independent, so one can be
        // skipped while the other queries.
        if (order == null) return
        //查询dialog广告
        queryAdDialogWithOrder(order)
        //查询banner广告
        queryAdBannerWithOrder(order)
    }

    /**
     * Pass the host before a banner is shown; showBanner reads it when it creates the banner.
     */
    fun setBottomBannerHost(bottomBannerHost: ViewGroup?) {
        this.bottomBannerHost = bottomBannerHost
    }
}
