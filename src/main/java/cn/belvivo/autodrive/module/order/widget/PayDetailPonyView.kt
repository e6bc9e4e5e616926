/*
 * Shows the price footer for an auto-drive order and wires its buttons. The constructor inflates a
 * fixed layout into this view, and bindData later fills it from an AutoOrder. When
 * openTrialOperation is 1, the price slot shows a fixed label and hides the unit. Otherwise it
 * shows the formatted real pay amount. The contact and pay buttons post MenuEvent 1 and 3 on the
 * default EventBus, the price area opens the order's billUrl through Router, and each bind sends
 * one tracking event.
 */
package cn.belvivo.autodrive.module.order.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import belvivo.sdk.basis.tool.utils.ClickProxy
import belvivo.sdk.payui.util.NumberFontHelper
import belvivo.sdk.router.Router
import belvivo.sdk.track.TrackUtil2
import cn.belvivo.autodrive.R
import cn.belvivo.autodrive.module.order.entity.AutoOrder
import cn.belvivo.autodrive.module.order.event.MenuEvent
import cn.belvivo.common.travel.util.MoneyFormatUtils
import org.greenrobot.eventbus.EventBus

/**
 * 付款备案
 *
 */
class PayDetailPonyView @JvmOverloads constructor(context: Context, set: AttributeSet? = null, i: Int = 0) : LinearLayout(context, set, i) {

    init {
        // Attaching to this view must happen before bindData, because bindData finds every child
        // by id and the !! calls throw if any id is missing.
        LayoutInflater.from(context).inflate(R.layout.ad_layout_order_price_for_pony, this)
    }

    fun bindData(vipOrder: AutoOrder) {
        val priceContainer = findViewById<View>(R.id.ll_price_container)!!
        val connectView = findViewById<TextView>(R.id.tv_ad_order_bottom_connect)!!
        val payView = findViewById<TextView>(R.id.tv_ad_order_pay)!!
        // Makes the view visible on every bind, whatever state it had before.
        visibility = View.VISIBLE
        val priceView = findViewById<TextView>(R.id.tv_ad_order_price)!!
        val priceUnitView = findViewById<TextView>(R.id.tv_ad_order_price_unit)!!
        // Only the exact value 1 selects the trial label; 0 or any other value shows the price.
        if (vipOrder.openTrialOperation == 1) {
            priceUnitView.visibility = View.GONE
            priceView.text = "智驾内测体验"
            priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
            priceView.setTextColor(Color.parseColor("#B343434A"))
        } else {
            priceUnitView.visibility = View.VISIBLE
            // The price is formatted by MoneyFormatUtils.formatYuan, and the unit view next to it
            // is made visible again.
            priceView.text = MoneyFormatUtils.formatYuan(vipOrder.realPayAmount)
            NumberFontHelper.applyNumberFont(priceView)
            priceView.setTextColor(Color.parseColor("#28282D"))
        }
        // Setting the listeners replaces any set by an earlier bind, so repeated calls never stack
        // handlers.
        connectView.setOnClickListener(ClickProxy {
            EventBus.getDefault().post(MenuEvent(1))
        })
        payView.setOnClickListener(ClickProxy {
            EventBus.getDefault().post(MenuEvent(3))
        })
        priceContainer.setOnClickListener(ClickProxy {
            // The lambda captures this bind's order, so after several binds the click follows the
            // latest order.
            Router.dispatch(vipOrder.billUrl)
        })
        val trackParams = HashMap<String, String?>()
        trackParams["param1"] = vipOrder.partnerId
        // Appending an empty string turns the order number into the String the map needs;
        // partnerId may be null.
        trackParams["param2"] = vipOrder.orderNo.toString() + ""
        TrackUtil2.trackEvent("AC000018", null, trackParams)
    }
}
