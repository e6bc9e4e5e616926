/*
 * Subclasses WebView and passes every loadUrl call straight to the platform implementation.
 */
package app.melrevan.bridge

import android.content.Context
import android.webkit.WebView

class BridgeWebView(context: Context) : android.webkit.WebView(context) {

    override fun loadUrl(url: String) {
        super.loadUrl(url)
    }

}
