/*
 * Clickable span that opens the H5 policy page with configType=3, with a 400 ms tap debounce and
 * green-on-white drawing.
 */
package cn.belvivo.login.login.span;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.webview.H5UrlBuilder;

public class PolicySpan extends ClickableSpan {
    private long lastClickTime;


    @Override
    public void onClick(View widget) {
        // Sent before the debounce check, so it fires on every tap, while the click tracking below
        // fires only for accepted taps.
        UXDetector.event("F5914861");
        if (System.currentTimeMillis() - lastClickTime < 400) {
            return;
        }
        TrackUtil2.trackClick("E040017", null);
        lastClickTime = System.currentTimeMillis();
        try {
            H5UrlBuilder.open( "passenger-main/policy/index?clientFlag=2&configType=3" , true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#22C655"));
        ds.bgColor = Color.parseColor("#FFFFFF");
    }
}
