/*
 * A clickable text span that, on a tap, records a tracking event through TrackUtil2 and opens a
 * fixed policy page under EnvHelper's base H5 URL. It ignores rapid repeat taps and draws with
 * fixed colours.
 */
package cn.belvivo.autodrive.module.confirm.span;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.track.TrackUtil2;
import cn.belvivo.common.webview.H5UrlBuilder;

public class SecondClickSpan extends ClickableSpan {
    private long clickTime;

    @Override // android.text.style.ClickableSpan
    public void onClick(View widget) {
        if (System.currentTimeMillis() - this.clickTime < 400) {
            return;
        }
        // Sent only for taps that pass the 400 ms debounce, and before the try block. The event is
        // therefore recorded even if opening the web view throws.
        TrackUtil2.trackEvent("E040018", null);
        this.clickTime = System.currentTimeMillis();
        try {
            H5UrlBuilder.openWebView(EnvHelper.getBaseH5() + "passenger-main/policy/contentById?clientFlag=2&contentId=57");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#22C655"));
        ds.bgColor = Color.parseColor("#FFFFFF");
    }
}
