/*
 * Shows share channels in a bottom dialog. onCreate makes the shadow dismiss and calls
 * initMenuView, which picks item spacing from the menu count and screen width, then has
 * generateView inflate one clickable item per menu that has a toolBox. An item click reports to
 * the listener, runs the tool's function and closes with cancelledByMenu set. Any other close
 * makes onDismiss report onOtherCancel with the first menu's activityId.
 */
package cn.belvivo.common.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import belvivo.sdk.basis.tool.utils.SizeUtil
import belvivo.sdk.webview.baseui.ToolBoxBaseDialog
import belvivo.sdk.webview.handler.bean.ToolBoxMenu
import belvivo.sdk.webview.handler.interf.ToolBoxListener

import cn.belvivo.R

/**
 * 分享做dialog
 */
@SuppressLint("OverrideDetector")
internal class ShareMenuDialog(
    private val activity: Activity,
    private var menus: List<ToolBoxMenu>?,
    private var listener: ToolBoxListener?,
) : ToolBoxBaseDialog(activity), DialogInterface.OnShowListener,
    DialogInterface.OnDismissListener {

    /**
     * Dims the window behind the dialog to 0.6 and routes show and dismiss events to this class's
     * own handlers.
     */
    init {
        val window = window
        window?.setDimAmount(0.6f)
        setOnShowListener(this)
        setOnDismissListener(this)
    }

    private var shown = false
    /**
     * Written only while the dialog is showing. When it is true, onDismiss returns before calling
     * onOtherCancel.
     */
    private var cancelledByMenu = false

    /**
     * Stores the close reason before dismiss because onDismiss reads it. Item clicks pass true and
     * the cancel label passes false.
     */
    private fun cancelMenu(byMenu: Boolean) {
        if (isShowing) {
            cancelledByMenu = byMenu
        }
        dismiss()
    }

    private fun generateView(parent: LinearLayout, all: List<ToolBoxMenu>, margin: Float) {
        parent.removeAllViews()
        // index advances for every entry, including skipped ones. As a result, only an item built
        // from the final list entry gets the 16dp right margin, and all others get the computed
        // margin.
        var index = 0
        for (menu in all) {
            val tool = menu.toolBox
            val funcInfo = menu.funcInfo
            if (tool != null) {
                val inflate =
                    LayoutInflater.from(mContext).inflate(R.layout.sdk_toolbox_item_menu, null)
                val container = inflate.findViewById<LinearLayout>(R.id.sdk_toolbox_menu_item_container)!!
                val params =
                    container.layoutParams as FrameLayout.LayoutParams
                if (index == all.size - 1) {
                    params.rightMargin = SizeUtil.dpToPx(16f)
                } else {
                    params.rightMargin = SizeUtil.dpToPx(margin)
                }
                container.layoutParams = params
                val ivLogo = inflate.findViewById<ImageView>(R.id.sdk_toolbox_menu_item_image)!!
                val tvTitle = inflate.findViewById<TextView>(R.id.sdk_toolbox_menu_item_text_title)!!
                ivLogo.setImageResource(tool.iconResource)
                tvTitle.text = tool.title
                inflate.setOnClickListener { view: View? ->
                    if (listener != null) {
                        listener!!.onToolBoxMenuClick(tool.channel, menu)
                    }
                    // The tool's function is wrapped so that an exception is printed and the
                    // dialog still closes.
                    try {
                        tool.function(activity, funcInfo, true)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    cancelMenu(true)
                }
                parent.addView(inflate)
            }
            index += 1
        }
        val params =
            parent.layoutParams as FrameLayout.LayoutParams
        // A list with more than one entry is aligned to the start, while a single entry is
        // centred.
        params.gravity =
            if (all.size > 1) Gravity.START else Gravity.CENTER_HORIZONTAL
        parent.layoutParams = params
        // If no entry had a toolBox, the row keeps the visibility set in the layout.
        if (parent.childCount > 0) {
            parent.visibility = View.VISIBLE
        }
    }

    private fun initMenuView() {
        // With no menus, the cancel label gets no listener and no items are built.
        if (menus == null || menus!!.isEmpty()) {
            return
        }
        val cancel = mContentView.findViewById<TextView>(R.id.common_tv_menu_cancel)!!
        cancel.setOnClickListener { cancelMenu(false) }
        // scroll container
        val scrollContainer =
            mContentView.findViewById<LinearLayout>(R.id.share_dialog_scroll_container)!!
        val sizeSum = menus!!.size
        // On a 360dp-wide screen, need (412dp in px) exceeds the width, so margin = (360 - 16 -
        // 252) / 4 = 23dp. At 320dp the margin is 13dp, below 316dp it is clamped to 12dp, and
        // from 412dp up it stays 36dp. Four or fewer menus always use 36dp.
        val marginDp = if (sizeSum > 4) {
            val need = SizeUtil.dpToPx((144f + 268.0).toFloat())
            val display = context.resources.displayMetrics.widthPixels
            var margin = 36f
            if (need > display) {
                margin =
                    ((SizeUtil.pxToDp(display.toFloat()) - 16f - 252.0) / 4).toFloat()
            }
            if (margin < 12f) margin = 12f
            margin
        } else {
            36f
        }
        generateView(scrollContainer, menus!!, marginDp) // add menu list
    }

    override fun createContentView(): View {
        return LayoutInflater.from(mContext).inflate(R.layout.common_travel_dialog_auto_share, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // init share buttons
        val shadow = mContentView.findViewById<View>(R.id.share_dialog_shadow)!!
        // Tapping the shadow dismisses without touching cancelledByMenu, so onDismiss decides on
        // its current value.
        shadow.setOnClickListener { v -> dismiss() }
        initMenuView()
    }

    override fun onDismiss(dialog: DialogInterface?) {
        shown = false
        if (cancelledByMenu) {
            return
        }
        // activityId stays null unless the first menu carries funcInfo.
        var activityId: String? = null
        if (menus != null && !menus!!.isEmpty()) {
            val info = menus!![0].funcInfo
            if (info != null) {
                activityId = info.activityId
            }
        }
        if (listener != null) {
            listener!!.onOtherCancel(5, activityId)
        }
    }

    override fun onShow(dialog: DialogInterface?) {
        if (listener != null) {
            listener!!.onShow()
        }
    }

    override fun onStart() {
        super.onStart()
        val animation =
            AnimationUtils.loadAnimation(context, R.anim.sdk_toolbox_bottom_dialog_anim_in)
        animation.interpolator = DecelerateInterpolator()
        mContentView.startAnimation(animation)
    }
}
