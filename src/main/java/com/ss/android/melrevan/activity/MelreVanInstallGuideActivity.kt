/*
 * Shows a guide screen, in a landscape or portrait layout, with buttons to go to another app,
 * download it or go back. Every finishing path sets RESULT_OK with an Intent whose "result" extra
 * is 0 or 1, then applies a fade. Each click logs an event with a button code and, for some
 * buttons, a result; a click with deploy set also opens the app through MelreVanAppHelper.
 */
package com.ss.android.melrevan.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.melrevan.codes.MelreVanAppHelper
import app.melrevan.codes.WindowUtil
import app.melrevan.ui.BaseActivity2
import app.jalnera.event.EventLogger
import com.ss.android.melrevan.R
import org.json.JSONObject

internal class MelreVanInstallGuideActivity : BaseActivity2() {
    /**
     * The value of landscape comes from BaseActivity2.
     */
    override fun getLayoutId(): Int = if (landscape) R.layout.melrevan_activity_install_guide_layout_landscape
    else R.layout.melrevan_activity_install_guide_layout

    private lateinit var ivBack: ImageView
    private lateinit var tvGotoMelreVan: TextView
    private lateinit var tvDownloadMelreVan: TextView
    private lateinit var tvBack: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initViews() {
        val tvContent: TextView = findViewById(R.id.tv_guide_content)!!
        ivBack = findViewById(R.id.dy_pay_back_view)!!
        tvGotoMelreVan = findViewById(R.id.tv_goto_melrevan)!!
        tvDownloadMelreVan = findViewById(R.id.tv_goto_download)!!
        tvBack = findViewById(R.id.tv_melrevan_back)!!
        // An impression event with an empty JSON body is logged on each initViews call.
        EventLogger.trackEvent("wallet_cashier_usedouyin_imp", JSONObject())
    }

    override fun initListeners() {
        WindowUtil.setDebouncedClick(ivBack) {
            finishWithResult(this, 0)
            trackClick(4, 0, false)
        }
        WindowUtil.setDebouncedClick(tvDownloadMelreVan) {
            // Download opens the app through the deploy flag and logs button 3 with no result; the
            // screen stays open.
            trackClick(3, deploy = true)
        }
        WindowUtil.setDebouncedClick(tvGotoMelreVan) {
            // If the app is available, the screen finishes with result 1. Otherwise the app is
            // opened through deploy, result 0 is logged and the screen stays open.
            if (MelreVanAppHelper.isAwemeAvailable(this, null)) {
                finishWithResult(this, 1)
                trackClick(0, 1,  false)
            } else {
                trackClick(0, 0, true)
            }
        }
        WindowUtil.setDebouncedClick(tvBack) {
            finishWithResult(this, 0)
            trackClick(4, 0, false)
        }
    }

    override fun onBackPressed() {
        // Logs button 4 with DEFAULT_CODE 0, the same as both back buttons.
        finishWithResult(this, 0)
        trackClick(4, DEFAULT_CODE,false)
        super.onBackPressed()
    }

    override fun getStatusBarColor(): Int = resources.getColor(R.color.melrevan_white)


    /**
     * Button codes are 0 for go-to, 3 for download and 4 for back. A failed put is printed and
     * skipped, so the event is still sent.
     */
    private fun trackClick(buttonCode: Int, resultCode: Int? = null, deploy: Boolean) {
        if (deploy) {
            MelreVanAppHelper.openAweme(this)
        }
        EventLogger.trackEvent("wallet_cashier_usedouyin_click", JSONObject().apply {
            try {
                put("button_name", buttonCode)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (resultCode != null) {
                try {
                    put("result", resultCode)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    companion object {

        const val DEFAULT_CODE = 0

        private fun finishWithResult(activity: MelreVanInstallGuideActivity, result: Int) {
            // The result is set before finish so it is returned to the caller; the fade is applied
            // after finish.
            activity.setResult(Activity.RESULT_OK, Intent().apply { putExtra("result", result) })
            activity.finish()
            WindowUtil.applyFadeAnimation(activity)
        }
    }

}
