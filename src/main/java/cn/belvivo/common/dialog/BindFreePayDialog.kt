/*
 * A bottom dialog that lets the user choose between the wx row and the ali row and then starts a
 * password-free pay binding through FreeSecretManager. onCreate binds the views, preselects the wx
 * row and routes every click through ClickProxy to onClick. initView then reads canSkipBind from
 * the JSON string carried in bindData. Confirm starts the bind for whichever row is selected. A
 * successful bind dismisses the dialog and runs confirmCallback, while a failure only shows a
 * toast and keeps the dialog open. Each choice and each bind outcome sends a tracking event.
 */
package cn.belvivo.common.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog
import belvivo.cccx.ui.ui.views.toast.UXToast
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton
import belvivo.cccx.wrapper.base.state.EnvHelper
import belvivo.sdk.basis.tool.utils.ClickProxy
import belvivo.sdk.track.TrackUtil2

import cn.belvivo.R
import cn.belvivo.common.config2.UserPrefs
import cn.belvivo.common.webview.H5UrlBuilder
import cn.belvivo.pay.freesecret.FreeSecretManager
import cn.belvivo.pay.freesecret.FreeSecretQueryDisplayEntity

import com.alibaba.fastjson.JSON
import com.belvivo.rxretrofit.BaseEntity

/**
 * 免密支付绑定弹窗
 */
@SuppressLint("OverrideDetector")
class BindFreePayDialog(
    private val activity: Activity,
    private val bindData: BaseEntity<*>?,
    private val orderId: String,
    private val orderType: String,
    private val cityCode: String
) : UXTempBottomDialog(activity), View.OnClickListener {

    companion object

    /**
     * These two icons work as a radio pair: onClick always selects one and clears the other, and
     * confirm reads them to pick the bind type.
     */
    private lateinit var ivSelectWX: ImageView
    private lateinit var ivSelectAli: ImageView

    /**
     * Stays false unless initView finds canSkipBindWithhold set to true, and it gates whether
     * cancel runs cancelCallback.
     */
    private var canSkipBind = false
    private var labInfo = ""

    /**
     * Runs only from onSuccess, after the dialog has already been dismissed.
     */
    private var confirmCallback: (() -> Unit)? = null

    fun getConfirmCallback(): (() -> Unit)? {
        return confirmCallback
    }

    fun setConfirmCallback(confirmCallback: (() -> Unit)?) {
        this.confirmCallback = confirmCallback
    }

    private var cancelCallback: (() -> Unit)? = null
    fun setCancelCallback(cancelCallback: (() -> Unit)?) {
        this.cancelCallback = cancelCallback
    }

    override fun createContentView(): View {
        return LayoutInflater.from(context).inflate(R.layout.common_travel_dialog_bind_free_pay_v2, null, false)
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.ll_bind_wx -> {
                ivSelectWX.isSelected = true
                ivSelectAli.isSelected = false
            }
            R.id.ll_bind_ali -> {
                ivSelectWX.isSelected = false
                ivSelectAli.isSelected = true
            }
            R.id.iv_tips -> H5UrlBuilder.openWebView("passenger-main/helpCenter/freePayTips?clientFlag=2", true)
            R.id.tv_cancel -> {
                dismiss()
                // The dialog closes either way, but the caller hears about the cancel only when
                // the server data allowed skipping the bind.
                if (canSkipBind) cancelCallback?.invoke()
            }
            R.id.tv_confirm -> {
                // There is no else branch, so confirm does nothing if neither icon is selected;
                // since onCreate preselects wx, one is always selected.
                when {
                    ivSelectWX.isSelected -> {
                        // The bind type and the tracking code are swapped between the rows: wx
                        // binds with 2 and tracks 1, while ali binds with 1, sends a return schema
                        // and tracks 2.
                        startBind(2, false, null)
                        trackBindSelect(1)
                    }
                    ivSelectAli.isSelected -> {
                        startBind(1, true,
                            "caocaopay://belvivo.cn/settingfreesecret")
                        trackBindSelect(2)
                    }
                }
            }
        }
    }

    /**
     * Returns quietly if the activity is finishing or no user is stored, so confirm then has no
     * visible effect.
     */
    private fun startBind(bindType: Int, disableBiometricLogin: Boolean, schemaUrl: String?) {
        if (activity.isFinishing) return

        UserPrefs.getUser()?.let {
            // Holds the texts that FreeSecretManager shows while loading and when it asks the user
            // to retry the result query.
            val entity = FreeSecretQueryDisplayEntity()
            entity.loadingContent = "处理中..."
            entity.queryTitle = "暂未获得绑定结果\n点击刷新重试"
            entity.queryLeftButton = "取消"
            entity.queryRightButton = "点击刷新"

            FreeSecretManager.getInstance().startBindFreeSecretV2(
                activity,
                EnvHelper.getBaseCap(),
                "1",
                bindType,
                cityCode,
                schemaUrl,
                "100110",
                it.id,
                "1",
                "3",
                entity,
                object : FreeSecretManager.FreeSecretCallback {
                // The toast is chosen from the bindType the manager reports, and any type other
                // than 1 or 2 shows nothing; the dialog stays open for another try.
                override fun onFailed(bindType: Int, s1: String?) {
                    when (bindType) {
                        2 -> UXToast.show("微信支付分|先乘后付，开通失败")
                        1 -> UXToast.show("支付宝免密支付，开通失败")
                        else -> {
                        }
                    }
                    trackBindResult(0)
                }

                override fun onSuccess(bindType: Int, s: String?) {
                    dismiss()
                    when (bindType) {
                        2 -> UXToast.show("微信支付分|先乘后付，开通成功")
                        1 -> UXToast.show("支付宝免密支付，开通成功")
                        else -> {
                        }
                    }
                    confirmCallback?.invoke()
                    trackBindResult(1)
                }

            }) { openType, errorMsg -> onBindCallbackError(openType, errorMsg) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the layout lacks this id, and the wx row starts selected.
        ivSelectWX = findViewById(R.id.iv_select_wx)!!
        ivSelectWX.isSelected = true
        ivSelectAli = findViewById(R.id.iv_select_ali)!!
        ivSelectAli.isSelected = false

        findViewById<TextView>(R.id.tv_cancel)!!.setOnClickListener(ClickProxy(this))
        findViewById<UXLoadingButton>(R.id.tv_confirm)!!.setOnClickListener(ClickProxy(this))
        findViewById<ImageView>(R.id.iv_tips)!!.setOnClickListener(ClickProxy(this))
        findViewById<LinearLayout>(R.id.ll_bind_wx)!!.setOnClickListener(ClickProxy(this))
        findViewById<LinearLayout>(R.id.ll_bind_ali)!!.setOnClickListener(ClickProxy(this))

        // Must run after super.onCreate so that the dialog's state is set before any click can
        // reach onClick.
        initView()
        // 展示埋点
        TrackUtil2.show("F6238049", null)
    }

    /**
     * Expects bindData.data to be a JSON string whose errorData field is itself JSON, e.g.
     * {"errorData":"{\"canSkipBindWithhold\":true,\"labInfo\":\"x\"}"} gives canSkipBind=true and
     * labInfo="x". Non-string data, a missing field or an empty errorData keeps the defaults, and
     * parse errors are caught and printed.
     */
    private fun initView() {
        try {
            (bindData?.data as? String)?.let { data ->
                JSON.parseObject(data)?.getString("errorData")?.let { errorData ->
                    if (errorData.isNotEmpty()) {
                        val jsonObj = JSON.parseObject(errorData)
                        canSkipBind = jsonObj.getBooleanValue("canSkipBindWithhold") // 是否可以跳过绑定
                        labInfo = jsonObj.getString("labInfo")

                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Errors from the trailing lambda of startBindFreeSecretV2 are only tracked, as result 2, with
     * no toast.
     */
    private fun onBindCallbackError(openType: Int, errorMsg: String?) {
        trackBindResult(2)
    }

    private fun trackBindSelect(openType: Int) {
        TrackUtil2.clickWithParams("F6238050", null, mutableMapOf(Pair("param1", (openType).toString())))
    }

    /**
     * The result codes are 0 for failure, 1 for success and 2 for the error lambda.
     */
    private fun trackBindResult(result: Int) {
        TrackUtil2.customEvent("F6238051", null, mutableMapOf(Pair("param1", (result).toString())))
    }

}
