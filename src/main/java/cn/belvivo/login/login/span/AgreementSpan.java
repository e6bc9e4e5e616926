/*
 * Clickable span that, on an accepted tap, logs events and opens the H5 policy page with
 * configType=4, drawing its text green on white.
 */
package cn.belvivo.login.login.span;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.webview.H5UrlBuilder;

public class AgreementSpan extends ClickableSpan {
    private long lastClickTime;


    @Override
    public void onClick(View widget) {
        UXDetector.event("F5914872");
        // lastClickTime starts at 0, so the first tap passes; after one accepted at 1000 ms, a tap
        // at 1300 ms is ignored and one at 1450 ms is accepted. The event above fires even for
        // ignored taps.
        if (System.currentTimeMillis() - lastClickTime < 400) {
            return;
        }
        TrackUtil2.trackClick("E040018", null);
        lastClickTime = System.currentTimeMillis();
        try {
            H5UrlBuilder.open( "passenger-main/policy/index?clientFlag=2&configType=4" , true );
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
