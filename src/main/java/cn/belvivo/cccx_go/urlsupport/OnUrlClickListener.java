package cn.belvivo.cccx_go.urlsupport;

import android.text.style.ClickableSpan;

/**
 * Tap on a link made by UrlSupportSpannableFactory: the link's data and the span tapped.
 */
public interface OnUrlClickListener {

    void onUrlClick(UrlSupportDTO dto, ClickableSpan span);
}
