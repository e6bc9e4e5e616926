/*
 * WebViewClient for MelreVanH5Activity. It hides the activity's loadingView and cancels its
 * loadingAnimator once a page finishes past 80 percent progress, or as soon as any load error is
 * reported.
 */
package app.melrevan.ui

import android.animation.ObjectAnimator
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ss.android.melrevan.activity.MelreVanH5Activity

internal class H5WebViewClient(private val activity: com.ss.android.melrevan.activity.MelreVanH5Activity) : WebViewClient() {

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // The progress bar is hidden only past 80 percent; an earlier onPageFinished leaves it
            // running. jsWebView must be non-null here or this throws.
            if (activity.jsWebView!!.progress > 80) {
                (activity.loadingView as View?)?.visibility = View.GONE
                (activity.loadingAnimator as ObjectAnimator?)?.cancel()
            }
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            // This overload also fires for subresource errors, so a failed image or script hides
            // the loading indicator too.
            super.onReceivedError(view, request, error)
            (activity.loadingView as View?)?.visibility = View.GONE
            (activity.loadingAnimator as ObjectAnimator?)?.cancel()
        }
    }
