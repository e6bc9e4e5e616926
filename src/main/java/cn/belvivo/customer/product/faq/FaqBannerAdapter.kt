/*
 * Feeds FAQBannerBean items to the banner. Each page is a full-size UXImageView that loads picUrl
 * and, when jumpUrl is present, routes to it and reports the page position to FaqTracker on click.
 */
package cn.belvivo.customer.product.faq

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import belvivo.sdk.router.Router
import belvivo.sdk.uximage.ImageLoader
import belvivo.sdk.uximage.UXImageView

import com.youth.banner.adapter.BannerAdapter

@SuppressLint("OverrideDetector")
class FaqBannerAdapter(data: List<FAQBannerBean>) :
    BannerAdapter<FAQBannerBean, FaqBannerAdapter.BannerViewHolder>(data) {

    override fun onBindView(
        holder: BannerViewHolder,
        data: FAQBannerBean,
        position: Int,
        size: Int
    ) {

        // When picUrl is null, no image load is issued for this bind.
        data.picUrl?.let {
            ImageLoader.from(holder.imageView).url(it).autoPlay(true).show()
        }
        // Holders are recycled, so a missing jumpUrl clears any older click listener.
        if (!TextUtils.isEmpty(data.jumpUrl)) {
            holder.imageView.setOnClickListener {
                Router.dispatch(data.jumpUrl)
                // The bound position is the index sent in param1. CustomerFAQView uses -1 for the
                // "view all" link.
                FaqTracker.trackBannerClick(position)
            }
        } else {
            holder.imageView.setOnClickListener(null)
        }

    }

    /**
     * There is a single holder type, and each page image is sized to fill its page.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val imageView =
            UXImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        return BannerViewHolder(imageView)
    }

    inner class BannerViewHolder(val imageView: UXImageView) :
        RecyclerView.ViewHolder(imageView)
}
