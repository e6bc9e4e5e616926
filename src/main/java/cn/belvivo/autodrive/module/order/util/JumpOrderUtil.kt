/*
 * Shows a dialog giving the number of unfinished orders and, when the user confirms, opens a page
 * chosen by the order count. A single order with status 1 goes to dispatch, a single order with
 * any other status goes to its detail page, and two or more orders go to the trip list. The cancel
 * listener runs whenever no dialog can be shown and when the left button is pressed. The confirm
 * listener runs just before the navigation.
 */
package cn.belvivo.autodrive.module.order.util

import android.app.Activity

import belvivo.cccx.ui.ui.views.DialogUtil
import belvivo.sdk.router.Router

import cn.belvivo.autodrive.confirm.ConfirmPageRouter
import cn.belvivo.autodrive.util.ForegroundTracker
import cn.belvivo.autodrive.module.confirm.entity.UnFinishOrderV2
import cn.belvivo.common.travel.model.DispatchParams
import cn.belvivo.autodrive.module.order.entity.OrderStationLocation

/**

 * @ClassName    JumpOrderUtil 跳转行程页工具类
 */
object JumpOrderUtil {

    /**
     * 未完成订单提示  弹窗
     * @param activity Activity?
     * @param list ArrayList<UnFinishOrderV2>  未完成订单列表
     * @param confirmListener (() -> Unit)?
     * @param cancelListener (() -> Unit)?
     */
    @JvmStatic
    @JvmOverloads
    fun showUnFinishDialog(
        activity: Activity?,
        list: ArrayList<UnFinishOrderV2>,
        confirmListener: (() -> Unit)? = null,
        cancelListener: (() -> Unit)? = null
    ) {
        // The caller's activity is checked here, and the dialog itself is shown on that same
        // activity.
        val topActivity = activity ?: ForegroundTracker.getTopActivity()
        // Calling cancelListener here, and for an empty list, means the caller gets a callback
        // even when no dialog appears.
        if (topActivity == null || topActivity.isFinishing || topActivity.isDestroyed) {
            cancelListener?.invoke()
            return
        }

        if (list.isEmpty()) {
            cancelListener?.invoke()
            return
        }

        // The title contains the order count, the message is empty, the left button dismisses and
        // the right button opens the trip.
        DialogUtil.show(
            topActivity,
            "您有${list.size}个未完成订单", "",
            "知道了", "进入行程", false,
            object : DialogUtil.ClickListener() {
                override fun onLeftClicked() {
                    cancelListener?.invoke()
                }

                override fun onRightClicked() {
                    // The confirm callback runs before the navigation starts.
                    confirmListener?.invoke()
                    toUnFinishOrder(list)
                }
            }
        )
    }

    /**
     * 跳转至未完成订单
     */
    @JvmStatic
    fun toUnFinishOrder(list: ArrayList<UnFinishOrderV2>) {
        //是否仅有一个未完成订单
        if (list.size == 1) {
            // Only this branch reads list[0]. It is guarded by size == 1, so the index exists.
            val orderInfo = list[0]
            if (orderInfo.orderStatus == 1) {
                //待接驾
                val dispatchParams: DispatchParams = DispatchParams().apply {
                    // The dispatch request is built from the order number and the start station.
                    // lg maps to lng and lt maps to lat.
                    demandNo = orderInfo.orderNo.toString()
                    startAddress = DispatchParams.Address().apply {
                        val startLocation: OrderStationLocation = orderInfo.startLocation

                        lng = startLocation.lg
                        lat = startLocation.lt
                        name = startLocation.name
                    }
                    // 立即进入调度
                    dispatchTimeSeconds = 0L
                }
                // The parameters travel under the key "dispatch_call_param" to the
                // "/auto/dispatch" route.
                Router.buildPostcard("/auto/dispatch")
                    .withSerializable("dispatch_call_param", dispatchParams).navigation()

            } else {
                //其他状态的打开详情页
                ConfirmPageRouter.getOrderDetailPath().let {
                    // The order number is passed as a string under "orderNo".
                    Router.buildPostcard(it).withString(
                        "orderNo",
                        list.getOrNull(0)?.orderNo?.toString()
                    ).navigation()
                }
            }

        } else {
            // Any count other than one reaches this line, an empty list included when
            // toUnFinishOrder is called directly.
            Router.buildPostcard("/menu/trip").navigation()
        }
    }
}
