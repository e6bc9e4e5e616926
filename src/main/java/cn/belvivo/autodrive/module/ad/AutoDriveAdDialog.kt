/*
 * Shows a dialog with a paged carousel of ads, a close button and a page indicator, and reports ad
 * clicks and first-time ad impressions to tracking. createContentView inflates the layout and
 * caches the views. onStart then installs the adapter, click routing and page callback. onStop
 * unregisters the callback and resets impression state, so each start/stop cycle reports
 * impressions afresh. Window focus starts and stops the banner helper, and detaching from the
 * window posts a finish event on the default EventBus.
 */
package cn.belvivo.autodrive.module.ad

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.viewpager2.widget.ViewPager2

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog
import belvivo.sdk.log.Logger3
import belvivo.sdk.router.Router
import belvivo.sdk.track.TrackUtil2

import cn.belvivo.autodrive.R
import cn.belvivo.autodrive.module.ad.entity.AutoAdv
import cn.belvivo.autodrive.module.ad.entity.AutoAdvDialogFinishEvent
import cn.belvivo.common.config2.UserPrefs
import cn.belvivo.common.event2.RetryConfig
import cn.belvivo.common.module.sos.views.banner.HomeAdIndicator
import cn.belvivo.common.utils.AppLinkUtil
import cn.belvivo.common.utils.AppLinkUtil2
import cn.belvivo.common.utils.FoldScreenUtil

import org.greenrobot.eventbus.EventBus

/**
 * The ad list and tracking ids are fixed at construction; an empty clickTrackId or showTrackId
 * turns off that kind of tracking.
 */
@SuppressLint("OverrideDetector")
class AutoDriveAdDialog(
    context: Context,
    private val ads: List<AutoAdv> = emptyList(),
    private val clickTrackId: String = "",
    private val showTrackId: String = ""
) : UXMiddleDialog(context) {

    companion object {
        private const val TAG = "AutoDriveAdDialog"
    }

    private var adIndicator: HomeAdIndicator? = null
    private var adAdapter: AutoDriveAdAdapter? = null
    private var adBannerView: AutoDriveAdBannerView? = null

    private var ivClose: ImageView? = null

    // ad positions already reported as shown
    private val positionSet = mutableSetOf<Int>()

    override fun createContentView(): View {
        // Both layouts must contain the banner, indicator and close views, otherwise findViewById
        // yields null and the safe calls below silently skip them.
        val rootView = if (FoldScreenUtil.isFoldable()) {
            LayoutInflater.from(context).inflate(R.layout.ad_dialog_ad_fold, null)
        } else {
            LayoutInflater.from(context).inflate(R.layout.ad_dialog_ad, null)
        }
        adBannerView = rootView.findViewById(R.id.auto_drive_ad_viewpager)
        adIndicator = rootView.findViewById(R.id.auto_drive_ad_indicator)
        ivClose = rootView.findViewById(R.id.iv_close)
        return rootView
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Posted on every detach, however the dialog was closed.
        EventBus.getDefault().post(AutoAdvDialogFinishEvent())
    }

    override fun onStart() {
        super.onStart()
        Logger3.log(TAG, "onStart")

        ivClose?.setOnClickListener {
            dismiss()
        }

        // A single ad, or none, gets no indicator.
        if (ads.size <= 1) {
            adIndicator?.visibility = View.GONE
        } else {
            adIndicator?.visibility = View.VISIBLE
            adIndicator?.setIndicatorSize(ads.size)
        }

        //banner
        adAdapter = AutoDriveAdAdapter(ads).apply {
            // App links, and links allowed without login, open at once, as does any link when the
            // user is logged in; otherwise opening waits for the RetryConfig callback. A null or
            // empty URL skips routing but is still tracked and still dismisses.
            setOnItemClick { item, position ->
                val jumpUrl = item.jumpUrl
                if (!jumpUrl.isNullOrEmpty()) {
                    if (AppLinkUtil.isAppLink(jumpUrl)) {
                        Router.dispatch(jumpUrl)
                    } else if (AppLinkUtil2.canOpenWithoutLogin(jumpUrl) || UserPrefs.isLogin()) {
                        Router.dispatch(jumpUrl)
                    } else {
                        // open the link only after the posted event's callback fires
                        EventBus.getDefault().post(RetryConfig().apply {
                            setOnHide {
                                Router.dispatch(jumpUrl)
                            }
                        })
                    }
                }

                if (clickTrackId.isNotEmpty()) {
                    val clickMap = HashMap<String, String>()
                    clickMap["param1"] = "$position"
                    clickMap["param2"] = "${item.adCreativeId}"
                    clickMap["param3"] = "${item.planId}" //planId
                    TrackUtil2.trackClick(clickTrackId, null, clickMap)
                }
                // The dialog closes after every click, whether or not a URL was routed.
                dismiss()
            }
        }
        adBannerView?.viewPager?.let {
            it.adapter = adAdapter
            it.registerOnPageChangeCallback(pageChangeCallback)
            // Starts on a page that is a multiple of ads.size, so the modulo in onPageSelected
            // maps it to the first ad: with 3 ads the start page is 300, and 300 % 3 = 0. With no
            // ads it is page 0.
            it.setCurrentItem(ads.size * 100, false)
        }
    }


    override fun onStop() {
        super.onStop()
        // Unregistering pairs with the registration in onStart, which runs again on each start
        // together with a new adapter.
        positionSet.clear()
        adBannerView?.viewPager?.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The banner helper runs only while the dialog window has focus.
        if (hasFocus) {
            adBannerView?.bannerHelper?.start()
        } else {
            adBannerView?.bannerHelper?.stop()
        }
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            adIndicator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            adIndicator?.onPageSelected(position)
            // Prevents a division by zero in the modulo below when there are no ads.
            if (ads.isEmpty()) {
                return
            }
            // Maps the raw pager page to an ad index; for example, page 301 with 3 ads is ad 1.
            val position1 = position % ads.size
            // Each ad index is tracked at most once per start/stop cycle, however often it is
            // paged to.
            if (positionSet.contains(position1)) {
                return
            }
            positionSet.add(position1)
            if (showTrackId.isNotEmpty()) {
                val map = HashMap<String, String>()
                map["param1"] = "$position1"
                map["param2"] = ""
                map["param3"] = ""
                TrackUtil2.trackShow(showTrackId, null, map)
            }
        }
    }
}
