/*
 * Builds a guide bubble: getView inflates the layout, shows the tips text and sends confirm clicks
 * to the block last given to setConfirmBlock. The other overrides return fixed placement values.
 */
package cn.belvivo.zy.product.service.urgedriver

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import cn.belvivo.common.views.guide.GuideComponent
import cn.belvivo.zy.R

/**
 * 气泡引导
 */
@SuppressLint("OverrideDetector")
class UrgeDriverGuide(private val tips: String) : GuideComponent {

    private var confirmCallback: (() -> Unit)? = null

    override fun getView(inflater: LayoutInflater): View {
        val view = inflater.inflate(R.layout.zy_component_urge_driver_guide, null)
        view.findViewById<TextView>(R.id.tv_tips)!!.text = tips
        view.findViewById<TextView>(R.id.tv_confirm)!!.setOnClickListener {
            // The callback is read when the click happens, so setConfirmBlock can be called before
            // or after getView.
            confirmCallback?.invoke()
        }
        return view
    }

    fun setConfirmBlock(confirmBlock: () -> Unit) {
        this.confirmCallback = confirmBlock
    }

    override fun getFitPosition(): Int {
        return 48
    }

    override fun getAnchor(): Int = 4
    override fun getXOffset(): Int = 0
    override fun getYOffset(): Int = -5
}
