/*
 * Handles safe-center button clicks. Only button id 1 does anything: it opens an H5 page whose
 * path depends on whether the environment is in debug mode.
 */
package cn.belvivo.autodrive.entrance.schumacher

import belvivo.cccx.wrapper.base.state.EnvHelper

import cn.belvivo.common.module.sos.views.SafeCenterViewV2
import cn.belvivo.common.webview.H5UrlBuilder

class SafeCenterButtonListener : SafeCenterViewV2.ButtonClickListener {
    override fun onClick(buttonId: Int) {
        if (buttonId == 1) {
            H5UrlBuilder.openWebView(
                if (EnvHelper.getIsDebugMode()) "mobile-tools/activity/97F7E36F57508335?pageStyle=3" else "mobile-tools/activity/24EF4ED3BDDC00BC?pageStyle=3",
                true
            )
        }
    }
}
