/*
 * Shows an FAQ block made up of a title, a "view all" link and an image banner. init inflates the
 * layout and caches the child views, and setData then fills them from a FAQBean. Banner autoplay
 * follows window focus, and the banner is destroyed when the view is detached. Clicks and banner
 * display are reported through FaqTracker.
 */
package cn.belvivo.customer.product.faq

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import belvivo.sdk.log.Logger3
import belvivo.sdk.router.Router
import cn.belvivo.vip.R

import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator

@SuppressLint("OverrideDetector")
class CustomerFAQView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private var container: ConstraintLayout? = null
    private var titleView: TextView? = null
    private var allFaqView: TextView? = null
    private var bannerView: Banner<FAQBannerBean, FaqBannerAdapter>? = null

    companion object {
        private const val TAG = "CustomerFAQView"
    }



    /**
     * Inflation must run before initViews. Otherwise findViewById would find no children and every
     * cached view would stay null.
     */
    init {
        Logger3.log("$TAG","init")
        LayoutInflater.from(context).inflate(R.layout.customer_faq_view, this, true)
        initViews()
    }

    private fun initViews() {
        container = findViewById(R.id.faq_container)
        titleView = findViewById(R.id.tv_faq_title)
        allFaqView = findViewById(R.id.tv_all_faq)
        bannerView = findViewById(R.id.faq_banner)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Logger3.log("$TAG","onDetachedFromWindow")
        // After destroy, focus changes still call start and stop on the same banner instance.
        bannerView?.destroy()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus) {
            bannerView?.start()
        } else {
            bannerView?.stop()
        }
    }

    fun setData(faqBean: FAQBean?) {
        Logger3.log("$TAG","setData")
        // Null data only hides the container. The old title, link and banner stay in place
        // underneath.
        if (faqBean == null) {
            container?.visibility = GONE
            return
        }
        container?.visibility = VISIBLE
        // An empty title leaves whatever text the view already showed.
        if (!TextUtils.isEmpty(faqBean.title)) {
            titleView?.text = faqBean.title
        }
        // Only the exact value "1" shows the link. INVISIBLE hides it but keeps its layout space.
        if (!TextUtils.isEmpty(faqBean.showAll) && faqBean.showAll == "1") {
            allFaqView?.visibility = View.VISIBLE
        } else {
            allFaqView?.visibility = View.INVISIBLE
        }
        // With no allUrl, any click listener set by earlier data is removed.
        // Index -1 marks an "all" click in tracking.
        if (!TextUtils.isEmpty(faqBean.allUrl)) {
            allFaqView?.setOnClickListener {
                Router.dispatch(faqBean.allUrl)
                FaqTracker.trackBannerClick(-1)
            }
        } else {
            allFaqView?.setOnClickListener(null)
        }
        // A non-empty list installs a new adapter and indicator and records one show event per
        // call. An empty or null list installs an empty adapter and records no show event.
        if (faqBean.bannerList != null && faqBean.bannerList.size > 0) {
            bannerView?.let {
                it.setAdapter(FaqBannerAdapter(faqBean.bannerList))
                    .setIndicator(RectangleIndicator(it.context))
                FaqTracker.trackFaqShow()
            }


        } else {
            bannerView?.let {
                it.setAdapter(
                    FaqBannerAdapter(
                        emptyList()
                    )
                )
                    .setIndicator(RectangleIndicator(it.context))
            }
        }
    }


}
