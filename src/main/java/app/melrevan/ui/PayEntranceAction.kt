/*
 * Decides where the payment goes, using the SDK config for the pay params' partnerId and appId.
 * When uninstallConfig.needHandle is 1, or the config or that field is missing, it prefetches the
 * deep link. It then opens the install guide (request 1000), or the H5 cashier (request 3000) with
 * the pay info if an h5FallbackUrl is set. Any other needHandle value finishes with code 2. The
 * loading dialog is dismissed at the end of every branch.
 */
package app.melrevan.ui

import android.content.Intent
import app.jalnera.event.EventLogger
import app.config.SdkConfigManager
import app.melrevan.callback.LoadingDialog
import app.melrevan.codes.MelreVanAppHelper
import app.melrevan.codes.WindowUtil
import com.ss.android.melrevan.activity.MelreVanEntranceActivity
import com.ss.android.melrevan.activity.MelreVanH5Activity
import com.ss.android.melrevan.activity.MelreVanInstallGuideActivity
import org.json.JSONException
import org.json.JSONObject

internal class PayEntranceAction(private val payEntranceActivity: MelreVanEntranceActivity, private val loadingDialog: LoadingDialog) : (Boolean) -> Unit {
    override fun invoke(isPrePay: Boolean) {

        payEntranceActivity.payParams.run {
            SdkConfigManager.getConfig(partnerId, appId)
        }.run {
            // A null config or needHandle defaults to 1, so the install-guide or H5 path is taken.
            if ((this?.uninstallConfig?.needHandle ?: 1) == 1) {
                // 处理是否预拉起
                MelreVanAppHelper.prefetchDeepLink(payEntranceActivity, false)
                // 调转安装指引页面
                val h5Url = this?.uninstallConfig?.h5FallbackUrl.orEmpty()
                if (h5Url.isEmpty()) {
                    Intent(payEntranceActivity, MelreVanInstallGuideActivity::class.java).run {
                        payEntranceActivity.startActivityForResult(this, 1000)
                        WindowUtil.applyFadeAnimation(payEntranceActivity)
                    }
                } else {
                    // 调转到h5收银台
                    EventLogger.trackProcessDesc("open h5")
                    // When pay_source is outer_bdpay, the token field is dropped before the pay
                    // info goes to the H5 page. Pay info that is not a JSON object is passed on
                    // unchanged.
                    val payInfo = payEntranceActivity.payInfo.run {
                        try {
                            val obj = JSONObject(this)
                            if (obj.optString("pay_source") == "outer_bdpay") {
                                obj.remove("token")
                            }
                            obj.toString()
                        } catch (e: JSONException) {
                            this
                        }
                    }
                    Intent(payEntranceActivity, MelreVanH5Activity::class.java).run {
                        putExtra("url", h5Url)
                        putExtra("payInfo", payInfo)
                        payEntranceActivity.startActivityForResult(this, 3000)
                    }
                }
            } else {
                // 调转未安装抖音
                payEntranceActivity.finishWithResult(2.toString(), "未安装抖音", "")
                EventLogger.trackEvent("out_wallet_cashier_uninstalled", org.json.JSONObject())

            }

            loadingDialog.dismiss()
        }
    }
}
