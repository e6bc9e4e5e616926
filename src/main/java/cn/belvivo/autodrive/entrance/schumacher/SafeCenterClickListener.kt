/*
 * Click listener that opens the safe-center H5 page with fixed query parameters, whichever view
 * was clicked.
 */
package cn.belvivo.autodrive.entrance.schumacher

import android.view.View

import cn.belvivo.common.webview.H5UrlBuilder

class SafeCenterClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        H5UrlBuilder.openWebView(
            "passenger-main/safe-center/index?pageStyle=3&referer=home&clientFlag=2&skinName=Schumacher&bizLine=77",
            true,
            3,
            1,
            null
        )
    }
}
