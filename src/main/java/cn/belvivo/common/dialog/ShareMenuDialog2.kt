/*
 * A bottom share sheet that shows one tappable item per ToolBoxMenu that has a toolBox, with an
 * optional safe-share switch and a dynamically rendered header. The init block registers the
 * dialog as its own show and dismiss listener. onCreate then wires the shadow, sets up the switch
 * and background, and builds the item row. Tapping an item notifies the listener, may append the
 * shareId to the share URL, runs the toolbox function and then dismisses with menuCancelled set to
 * true. Any other dismissal reports onOtherCancel to the listener. safeShareChecked carries the
 * switch state from the switch callback to the item click and is reset on every dismiss.
 */
package cn.belvivo.common.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import belvivo.sdk.basis.tool.utils.ClickProxy
import belvivo.sdk.basis.tool.utils.SizeUtil
import belvivo.sdk.dynamic.DynamicView
import belvivo.sdk.track.TrackUtil2
import belvivo.sdk.ui.select.UXUISwitchButton
import belvivo.sdk.webview.baseui.ToolBoxBaseDialog
import belvivo.sdk.webview.handler.bean.ToolBoxFuncInfo
import belvivo.sdk.webview.handler.bean.ToolBoxMenu
import belvivo.sdk.webview.handler.interf.IToolBox
import belvivo.sdk.webview.handler.interf.ToolBoxListener

import cn.belvivo.R
import cn.belvivo.common.travel.model.EntranceShareInfo
import cn.belvivo.common.travel.model.ShareItemClick

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject

import org.greenrobot.eventbus.EventBus

/** 分享弹框 */
@SuppressLint("OverrideDetector")
class ShareMenuDialog2(
    private val activity: Activity,
    private val safeShareEnabled: Boolean,
    private val entranceShareInfo: EntranceShareInfo?,
    private var menus: List<ToolBoxMenu>?,
    private var listener: ToolBoxListener?,
) : ToolBoxBaseDialog(activity), DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

    /**
     * Runs at construction, so the dim level and the self-registered listeners are in place before
     * the first show.
     */
    init {
        window?.setDimAmount(0.6f)
        setOnShowListener(this)
        setOnDismissListener(this)
    }

    /**
     * True means the last dismissal came from an item click, so onDismiss skips onOtherCancel;
     * only cancelMenu writes it, and only while the dialog is showing.
     */
    private var menuCancelled = false

    /**
     * Mirrors the switch so that onMenuItemClick knows whether to add the shareId; onDismiss
     * clears it.
     */
    private var safeShareChecked = false

    //点击关闭
    private fun onCancelClick(view: View) { //点击到取消
        // Passes false so that onDismiss still reports the cancel to the listener.
        cancelMenu(false)
    }

    //safe开关设置
    private fun setupSwitch() {
        val switchContainer = mContentView.findViewById<FrameLayout>(R.id.switchContainer)!!
        val ivSwitchIcon: ImageView = mContentView.findViewById(R.id.iv_switch_icon)!!
        val shareSafeSwitch: UXUISwitchButton = mContentView.findViewById(R.id.switch_share_safe)!!
        val shareSafeMask: FrameLayout = mContentView.findViewById(R.id.switch_share_safe_mask)!!
        val tvTitle: TextView = mContentView.findViewById(R.id.tv_switch_title)!!
        val tvSubTitle: TextView = mContentView.findViewById(R.id.tv_switch_sub_title)!!

        // The layout's default title and subtitle stay unless entranceShareInfo supplies non-empty
        // text.
        entranceShareInfo?.apply {
            if (shareTitle?.isNotEmpty() == true) {
                tvTitle.text = this.shareTitle
            }
        }
        entranceShareInfo?.apply {
            if (shareContent?.isNotEmpty() == true) {
                tvSubTitle.text = this.shareContent
            }
        }
        //区分日夜间模式
        entranceShareInfo?.apply {
            // When safeSceneTag is 10, the night-named background and icon and a fixed open color
            // replace the layout defaults.
            if (this.safeSceneTag == 10) {
                switchContainer.setBackgroundResource(R.drawable.common_travel_share_safe_ic_switch_bg)
                ivSwitchIcon.setImageResource(R.drawable.common_travel_share_safe_ic_camera_night)
                shareSafeSwitch.setOpenColor(Color.parseColor("#4c8dff"))
            }
        }

        // The switch area is shown only when safeShareEnabled. Taps land on the mask above it, and
        // a ClickProxy-wrapped listener toggles the switch from there.
        if (safeShareEnabled) {
            switchContainer.visibility = View.VISIBLE
            shareSafeSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                onSafeSwitchChanged(buttonView, isChecked)
            }
            val listener = ShareSwitchToggleListener(shareSafeSwitch)
            shareSafeMask.setOnClickListener(ShareSwitchClickProxy(listener))
        } else {
            switchContainer.visibility = View.GONE
        }
    }

    //safe开关值变化
    private fun onSafeSwitchChanged(buttonView: UXUISwitchButton, isChecked: Boolean) {
        safeShareChecked = isChecked
        // Only turning the switch on is tracked.
        if (isChecked) TrackUtil2.click("F5945139") //分享-安心行程开关曝光点击
    }

    //空白处点击取消
    private fun onShadowClick(v: View) {
        // Calls dismiss directly, so menuCancelled keeps its current value.
        dismiss()
    }

    //取外取消，判断是否响应
    private fun cancelMenu(cancelled: Boolean) {
        // If the dialog is not showing, the flag is left unchanged and dismiss is still called.
        if (isShowing) menuCancelled = cancelled
        dismiss()
    }

    /**
     * Items are built only for menus with a non-null toolBox, but index counts every menu. The
     * 16dp right margin therefore goes to the item whose position is last in the full list, and
     * every other item gets itemRightMargin.
     */
    private fun generateView(container: LinearLayout, menus: List<ToolBoxMenu>, itemRightMargin: Float) {
        container.removeAllViews()
        var index = 0
        for (menu in menus) {
            val toolBox = menu.toolBox
            val funcInfo = menu.funcInfo
            if (toolBox != null) {
                val itemView: View = LayoutInflater.from(mContext).inflate(R.layout.sdk_toolbox_item_menu, null)
                val menuContainer: LinearLayout = itemView.findViewById(R.id.sdk_toolbox_menu_item_container)!!
                val params: FrameLayout.LayoutParams = menuContainer.layoutParams as FrameLayout.LayoutParams
                if (index == menus.size - 1) params.rightMargin = SizeUtil.dpToPx(16f)
                else params.rightMargin = SizeUtil.dpToPx(itemRightMargin)
                menuContainer.layoutParams = params
                val iconView: ImageView = itemView.findViewById(R.id.sdk_toolbox_menu_item_image)!!
                val itemText: TextView = itemView.findViewById(R.id.sdk_toolbox_menu_item_text_title)!!
                iconView.setImageResource(toolBox.iconResource)
                itemText.text = toolBox.title
                itemView.setOnClickListener { v ->
                    onMenuItemClick(toolBox, menu, funcInfo, v)
                }
                container.addView(itemView)
            }
            index += 1
        }
        val params: FrameLayout.LayoutParams = container.layoutParams as FrameLayout.LayoutParams
        //不多于1个时Gravity居中，多于1个时居左
        params.gravity = if (menus.size > 1) Gravity.START else Gravity.CENTER_HORIZONTAL
        container.layoutParams = params
        // The container is made visible only when at least one item was added, and it is never
        // hidden here.
        if (container.childCount > 0) container.visibility = View.VISIBLE
    }

    @SuppressLint("InflateParams")
    private fun initMenuView() {
        // With no menus the method returns early, so the cancel text gets no listener and the
        // container stays as inflated.
        if (menus.isNullOrEmpty()) return
        val actCancel: TextView = mContentView.findViewById(R.id.common_tv_menu_cancel)!!
        actCancel.setOnClickListener { v -> onCancelClick(v) }
        val menuCount = menus!!.size
        //最小间距
        val limitItemMinMargin = 12f
        //最大间距
        val defaultItemMinMargin = 36f
        //左右边距
        val containerMargin = 16f
        // Up to four items keep the default 36dp gap.
        var itemMinMargin = defaultItemMinMargin
        //最多4个并排，否则ScrollView
        if (menuCount > 4) {
            //item尺寸
            val itemSize = 63.0
            // The width of four items plus gaps is 16 + (63 + 36) * 4 = 412dp. On a 360dp screen
            // the gap becomes (360 - 16 - 252) / 4 = 23dp, while on a 300dp screen it is 8dp and
            // is then raised to 12dp.
            val totalWidth = containerMargin + (itemSize + defaultItemMinMargin) * 4
            itemMinMargin = if (SizeUtil.dpToPx(totalWidth.toFloat()) > context.resources.displayMetrics.widthPixels) {
                ((SizeUtil.pxToDp(context.resources.displayMetrics.widthPixels.toFloat()) - containerMargin - itemSize * 4) / 4).toFloat()
            } else {
                defaultItemMinMargin
            }
            //不能小于最小间距
            if (itemMinMargin < limitItemMinMargin) itemMinMargin = limitItemMinMargin
        }
        //菜单内容
        val container: LinearLayout = mContentView.findViewById(R.id.share_dialog_scroll_container)!!
        generateView(container, menus!!, itemMinMargin)
    }

    /**
     * Order: notify the listener, prepare the URL, run the toolbox function, then dismiss with
     * menuCancelled set to true.
     */
    private fun onMenuItemClick(toolBox: IToolBox, menu: ToolBoxMenu, funcInfo: ToolBoxFuncInfo, view: View) {
        listener?.onToolBoxMenuClick(toolBox.channel, menu)
        if (safeShareEnabled) {
            try {
                val uri: Uri
                if (safeShareChecked) {
                    // With the switch on, shareId is appended as a query parameter and a
                    // ShareItemClick event is posted on the default EventBus.
                    uri = Uri.parse(funcInfo.shareUrl).buildUpon().appendQueryParameter("shareId", entranceShareInfo?.shareId).build()
                    funcInfo.shareUrl = uri.toString()
                    EventBus.getDefault().post(ShareItemClick())
                } else {
                    uri = Uri.parse(funcInfo.shareUrl).buildUpon().build()
                    funcInfo.shareUrl = uri.toString()
                }
                // Both mini program fields must be non-empty; the path then gets the encoded final
                // share URL appended to it.
                if (!TextUtils.isEmpty(funcInfo.miniProgramId) && !TextUtils.isEmpty(funcInfo.miniProgramPath)) {
                    funcInfo.miniProgramPath += Uri.encode(uri.toString())
                }
                toolBox.function(activity, funcInfo, true)
                TrackUtil2.click("F5945140")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            toolBox.function(activity, funcInfo, true)
        }
        cancelMenu(true)
    }

    private fun setupDynamicView() {
        val mDynamicView = mContentView.findViewById<DynamicView>(R.id.dynamicTop)!!
        // post delays rendering until the view's message queue runs, after the dialog content has
        // been attached.
        mDynamicView.post { loadDynamicBackground(mDynamicView) }
    }

    private fun loadDynamicBackground(mDynamicView: DynamicView) {
        if (entranceShareInfo?.safeSceneTag == 10) {
            try {
                val data = JSONObject()
                // entranceShareInfo is turned into a JSON object under "ext"; if that fails, the
                // same template renders with empty data.
                data["ext"] = JSON.parseObject(JSON.toJSONString(entranceShareInfo))
                mDynamicView.render(context, "A_shareBg", data)
            } catch (e: Exception) {
                mDynamicView.render(context, "A_shareBg", JSONObject())
            }
        } else {
            // Any other tag renders the "null_shareBg" template, passing safeShareEnabled under
            // "data".
            val data = JSONObject().apply { this["data"] = safeShareEnabled }
            mDynamicView.render(context, "null_shareBg", data)
        }
    }

    override fun createContentView(): View {
        return LayoutInflater.from(mContext).inflate(R.layout.common_travel_dialog_share, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val shadow: View = mContentView.findViewById(R.id.share_dialog_shadow)!!
        shadow.setOnClickListener { v -> onShadowClick(v) }
        // The switch is set up before the items are built, so safeShareChecked has its listener
        // before any item can be tapped.
        setupSwitch()
        setupDynamicView()
        initMenuView()
    }

    override fun onDismiss(dialog: DialogInterface?) {
        // Reset before the early return, so every dismissal clears the switch state.
        safeShareChecked = false
        if (menuCancelled) return
        var id: String? = null
        // The activityId comes from the first menu's funcInfo and stays null when there are no
        // menus.
        menus?.takeUnless { it.isNullOrEmpty() }?.get(0)?.apply {
            if (funcInfo != null) id = funcInfo.activityId
        }
        listener?.onOtherCancel(5, id)
    }

    override fun onShow(dialog: DialogInterface?) {
        listener?.onShow()
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onStart() {
        // The entrance animation plays on every start, not only the first one.
        super.onStart()
        val animationIn: Animation = AnimationUtils.loadAnimation(context, R.anim.sdk_toolbox_bottom_dialog_anim_in)
        animationIn.interpolator = DecelerateInterpolator()
        mContentView.startAnimation(animationIn)
    }

    /**
     * Toggles the switch that is passed in and does nothing when that switch is null.
     */
    class ShareSwitchToggleListener(private val button: UXUISwitchButton?) : View.OnClickListener {
        override fun onClick(v: View?) {
            button?.toggle()
        }
    }

    class ShareSwitchClickProxy(listener: ShareSwitchToggleListener) : ClickProxy(listener)

}
