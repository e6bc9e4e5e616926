/*
 * Shows an order's online bill and lets the user change the coupon applied to it. queryBillInfo
 * stores the order number, hides the view and requests the bill for that order and the current
 * mCouponNo. Both success and failure go to bindData, which hides the view when there is no bill
 * or fills in the fee detail, discount and real pay amount. The coupon row is either a dynamic
 * plugin view, used when the bill's dynamicProtocol has an open condition, or the local
 * CouponItemView. Picking a coupon in the dialog updates mCouponNo and mAbleCounts and calls
 * queryBillInfo again, so mOrderNo must already be set by an earlier query.
 */
package cn.belvivo.autodrive.module.order.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber
import belvivo.sdk.basis.tool.utils.ClickProxy
import belvivo.sdk.basis.tool.utils.CommonUtil
import belvivo.sdk.basis.utils.UXFontUtils
import belvivo.sdk.dynamic.DynamicView
import belvivo.sdk.track.TrackUtil2
import cn.belvivo.autodrive.R
import cn.belvivo.autodrive.api.AutoDriveModel
import cn.belvivo.autodrive.push.OrderStatusEvent
import cn.belvivo.autodrive.util.ForegroundTracker
import cn.belvivo.autodrive.module.order.event.MenuEvent
import cn.belvivo.common.coupon.CouponListPresenter
import cn.belvivo.common.bill.util.BillUtils
import cn.belvivo.common.config2.AppSettings
import cn.belvivo.common.coupon.ui.adapter.CouponSelectDialog
import cn.belvivo.common.travel.model.PullBill
import cn.belvivo.common.travel.module.pay.view.element.BillDetailView
import cn.belvivo.common.travel.util.DynamicConditionUtils
import cn.belvivo.common.travel.util.MoneyFormatUtils
import cn.belvivo.common.travel.widget.pay.CouponItemView
import cn.belvivo.common.webview.H5UrlBuilder
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.belvivo.rxretrofit.BaseEntity
import org.greenrobot.eventbus.EventBus

/**
 * 线上付款备案
 *
 */
class PayDetailSchumacherView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, i: Int = 0) : LinearLayout(context, attributeSet, i) {

    /**
     * 行程费用详情
     */
    private lateinit var mBillDetailView: BillDetailView
    /**
     * Kept so that a tap while the dialog is still showing is ignored instead of opening a second
     * one.
     */
    private var mCouponsDialog: CouponListPresenter? = null
    /**
     * Stays 0 until queryBillInfo runs; the fare link and the coupon dialog read it at click time.
     */
    private var mOrderNo = 0L
    /**
     * Set from the bill on each bind or from the dialog, and -1 after an empty or non-numeric
     * selection; every bill request sends it.
     */
    private var mCouponNo = 0L
    /**
     * Stays 0 until the dialog reports a count; it picks the local coupon text and is passed to
     * the plugin as ableCounts.
     */
    private var mAbleCounts = 0

    /**
     * Visible only when the bill's totalDiscount is nonzero.
     */
    private lateinit var mLlCouponContainer: LinearLayout

    /**
     * 优惠券
     */
    private lateinit var mPayCouponItem: CouponItemView

    /**
     *  插件化优惠券item
     */
    private lateinit var mRemoteDyCouponContainer: DynamicView

    init {
        LayoutInflater.from(context).inflate(R.layout.ad_layout_order_price_for_schumacher, this)
        // Must follow the inflate, since every lookup needs the inflated children; a missing id
        // throws from findTypedView.
        initViews()
    }


    private fun initViews() {
        mBillDetailView = findTypedView(R.id.bill_detail_view)
        mLlCouponContainer = findTypedView(R.id.ll_coupon_container)
        mPayCouponItem = findTypedView(R.id.pay_coupon_item_view)     //  本地优惠券item
        mRemoteDyCouponContainer = findTypedView(R.id.dy_pay_coupon_item_view)  //  插件化优惠券item
        findTypedView<TextView>(R.id.tv_ad_order_bottom_connect).setOnClickListener(
            ClickProxy {
                EventBus.getDefault().post(MenuEvent(1))
            })
        findTypedView<TextView>(R.id.tv_ad_order_pay).setOnClickListener(
            ClickProxy {
                EventBus.getDefault().post(MenuEvent(3))
            })
    }

    fun bindData(obj: String?) {
        // A null string from onFailed leaves pullBill or its bill null, which takes the hide
        // branch below.
        val pullBill = JSON.parseObject(obj, PullBill::class.java)
        val billBean = pullBill?.bill
        if (billBean == null) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        mBillDetailView.bindDetail(pullBill.billDetail)
        val realFeeView = findTypedView<TextView>(R.id.tv_real_fee)
        // The click reads mOrderNo when it happens, not when the bill was bound.
        findTypedView<View>(R.id.fr_fee_check).setOnClickListener {
            H5UrlBuilder.openWebView(BillUtils.buildCustomerFareUrl(pullBill, false, 77, mOrderNo, "", ""), true)
        }
        // Copies the server's coupon back into the field, so the next request keeps the same
        // coupon unless the dialog changes it.
        mCouponNo = billBean.couponNo
        // Any nonzero discount shows the row, negative values included.
        if (billBean.totalDiscount != 0) {
            findTypedView<TextView>(R.id.tv_coupon_price).text = MoneyFormatUtils.formatYuan(billBean.totalDiscount.toLong())
            mLlCouponContainer.visibility = View.VISIBLE
        } else {
            mLlCouponContainer.visibility = View.GONE
        }
        realFeeView.text = MoneyFormatUtils.formatYuan(billBean.realPayAmount.toLong())
        UXFontUtils.setCaocaoNumTypeface(realFeeView)
        mPayCouponItem.setItemClickListener {
            showCouponsDialog()
        }
        // The coupon row is hidden when unShowCoupon is "1" or orderStatus is 10. Otherwise the
        // plugin is tried first and the local item is only a fallback.
        if ("1" != billBean.unShowCoupon && billBean.orderStatus != 10) {
            if (!shouldShowDynamicCoupon(obj)) {
                handleLocalCoupon(pullBill)
            }
        } else {
            mPayCouponItem.visibility = View.GONE
            mRemoteDyCouponContainer.visibility = View.GONE
        }
    }

    /**
     * 是否使用插件化优惠券
     */
    private fun shouldShowDynamicCoupon(obj: String?): Boolean {
        // Parses the same text again as a generic object, to read dynamicProtocol and to hand the
        // whole bill JSON to the plugin renderer.
        val json = JSON.parseObject(obj)
        val condition = DynamicConditionUtils.findOpenCondition(json.getString("dynamicProtocol"), "pay_coupon_container_id")
        // A non-null condition means the plugin takes the slot: the local item is hidden and this
        // method returns true.
        if (condition != null)
        {
            mPayCouponItem.visibility = View.GONE
            mRemoteDyCouponContainer.visibility = View.VISIBLE
            val extendJson = JSONObject()
            // Before any dialog selection this passes 0.
            extendJson.put("ableCounts",mAbleCounts)
            mRemoteDyCouponContainer.setExtendData(extendJson)
            mRemoteDyCouponContainer.render(CommonUtil.getContext(), condition.conditionKey, json)
            return true
        }
        return false
    }

    /**
     * 支付优惠券
     */
    private fun handleLocalCoupon(bill: PullBill) {
        mRemoteDyCouponContainer.visibility = View.GONE
        mPayCouponItem.visibility = View.VISIBLE
        // bindData has already checked the bill, so this return only guards the nullable type.
        val billBean = bill.bill ?: return

        // When choiceType is 4, both the selected id and the discount come from the month-card
        // fields instead of the coupon fields.
        val isMonthCard: Boolean = billBean.choiceType == 4
        val chooseId = if (isMonthCard) billBean.monthCardNo else billBean.couponNo
        // Only a positive id counts as selected; 0 or the -1 set by the dialog falls through to
        // the availability text.
        if (chooseId > 0) {    //用户选择优惠券
            val amount = if (isMonthCard) billBean.monthCardDiscount else billBean.couponDiscount
            // For example, a formatted amount "8" becomes "-8元", shown in red with the final flag
            // set to true.
            val disCount = "-" + MoneyFormatUtils.formatYuan(amount.toLong()) + "元"
            mPayCouponItem.setDescInfo(disCount, ContextCompat.getColor(CommonUtil.getContext(), R.color.common_travel_red_five), true)
        } else {
            if (mAbleCounts > 0) {
                mPayCouponItem.setDescInfo("有" + mAbleCounts + "张优惠券可用", ContextCompat.getColor(CommonUtil.getContext(), R.color.common_travel_gray), false)
            } else {
                mPayCouponItem.setDescInfo("无可用优惠券", ContextCompat.getColor(CommonUtil.getContext(), R.color.common_travel_gray), false)
            }
        }
        // Set in every branch, whether or not anything is selected.
        mPayCouponItem.setCouponIcon(billBean.couponLabelImage)
    }

    /**
     * T is inferred at each call site, and the cast is unchecked, so a wrong type fails only where
     * the result is used; a missing id throws at once through !!.
     */
    fun <T : View> findTypedView(id: Int): T {
        return findViewById(id)!!
    }

    private fun showCouponsDialog() {
        // A dialog still showing blocks reopening; a hidden old one is dismissed before a new
        // presenter replaces it.
        if (mCouponsDialog != null && mCouponsDialog!!.isShowing) return
        if (mCouponsDialog != null) mCouponsDialog!!.dismiss()
        //  region  优惠券选择
        mCouponsDialog = CouponListPresenter(ForegroundTracker.getTopActivity(), mCouponNo.toString() + "", mOrderNo.toString() + "", "", 77)
        mCouponsDialog!!.setOnSelectListener(object : CouponSelectDialog.OnSelectListener {
            override fun onSelect(s: String?, i: Int) {
                // The count is stored whatever the selection string is.
                mAbleCounts = i
                if (!TextUtils.isEmpty(s)) {
                    try {
                        // A non-numeric string is caught below and leaves mCouponNo at -1.
                        mCouponNo = s!!.toLong()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        mCouponNo = -1
                    }

                } else {
                    // An empty selection means no coupon and also sends a tracking event.
                    mCouponNo = -1
                    TrackUtil2.track("F548587")
                }
                // Requests the bill again with the new coupon; the view stays hidden until the
                // response is bound.
                queryBillInfo(mOrderNo)
            }

        })
        mCouponsDialog!!.show()
        // endregion
    }

    fun queryBillInfo(orderNo: Long) {
        mOrderNo = orderNo
        var lng = 0.0
        var lat = 0.0
        // Without a saved location, latitude and longitude are both sent as 0.0.
        AppSettings.readSavedLocationInfo()?.let {
            lat = it.lat
            lng = it.lng
        }
        // Hidden while the request is in flight; bindData shows it again only when a bill arrives.
        visibility = View.GONE

        AutoDriveModel.pullBill(orderNo.toString(), mCouponNo.toString(), lng, lat).subscribe(object : BaseBizSubscriber<String>() {
            override fun onCCSuccess(result: String) {
                bindData(result)
            }

            override fun onFailed(errorCode: Int, errorMessage: String?) {
                // Failure binds null, which leaves the view hidden.
                bindData(null)
            }

            override fun onBizError(baseEntity: BaseEntity<*>?): Boolean {
                // A null entity or a null code goes straight to the default handling.
                val code = baseEntity?.code ?: return super.onBizError(baseEntity)
                // For this code an OrderStatusEvent with cmd -4107 is posted, and returning true
                // marks the error as handled so the default handling is skipped.
                if (code == 50016) {
                    val event =  OrderStatusEvent()
                    event.cmd = (-4107).toShort()
                    EventBus.getDefault().post(event)
                    return true
                }
                return super.onBizError(baseEntity)
            }
        })
    }

}
