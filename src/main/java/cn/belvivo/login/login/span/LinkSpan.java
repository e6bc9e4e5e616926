/*
 * Clickable span that dispatches its route through Router on a tap, ignoring taps within 400 ms of
 * the last accepted one, and draws its text green on white.
 */
package cn.belvivo.login.login.span;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import belvivo.sdk.router.Router;

public class LinkSpan extends ClickableSpan {
    private String route;
    private long lastClickTime;

    public LinkSpan(String route) {
        this.route = route;
    }

    @Override
    public void onClick(View widget) {
        if (System.currentTimeMillis() - lastClickTime < 400) {
            return;
        }
        // The timestamp is set before the empty-route check, so a tap on an empty route still
        // restarts the 400 ms window.
        lastClickTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(route)) return;
        try {
            Router.dispatch(route);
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
