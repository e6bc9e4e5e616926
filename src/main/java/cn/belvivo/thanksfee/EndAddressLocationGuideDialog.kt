/*
 * Shows a dialog with a guide image and two buttons. The open button calls the listener given to
 * setOnOpenListener and then dismisses, while the other button only dismisses. Creating the dialog
 * and each button press sends a tracking event.
 */
package cn.belvivo.thanksfee

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog
import belvivo.sdk.track.TrackUtil2
import belvivo.sdk.uximage.ImageLoader
import belvivo.sdk.uximage.UXImageView

import cn.belvivo.vip.R

/**
 * 引导开启定位的弹窗
 */
@SuppressLint("OverrideDetector")
class EndAddressLocationGuideDialog(context: Context) : UXMiddleDialog(context), View.OnClickListener {

    private var guideImage: UXImageView? = null

    private var onOpenListener: (() -> Unit)? = null

    override fun createContentView(): View {
        return View.inflate(context, R.layout.customer_end_address_click_location_guide_dialog, null)
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when (v.id) {
            // The listener runs before dismiss and tracking is sent after it. If no listener is
            // set, the button just dismisses and tracks.
            R.id.tv_open -> {
                onOpenListener?.invoke()
                dismiss()
                TrackUtil2.click("F5985614")
            }
            R.id.tv_not_open -> {
                dismiss()
                TrackUtil2.click("F5985615")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The show event is recorded on each onCreate, before the buttons are wired.
        TrackUtil2.show("F5985613", null)
        findViewById<TextView>(R.id.tv_open)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_not_open)!!.setOnClickListener(this)
        guideImage = findViewById(R.id.ux_image_guide)
        // The image loads only if the layout contains ux_image_guide. It uses a local drawable
        // stretched with FIT_XY and autoPlay on.
        guideImage?.let {
            ImageLoader
                .from(it)
                .autoPlay(true)
                .useCache(true)
                .scaleType(ImageView.ScaleType.FIT_XY)
                .localImage(R.drawable.customer_ic_open_location_guide)
                .show()
        }
    }

    /**
     * Replaces any earlier listener. Passing null makes the open button only dismiss and track.
     */
    fun setOnOpenListener(listener: (() -> Unit)?) {
        onOpenListener = listener
    }
}
