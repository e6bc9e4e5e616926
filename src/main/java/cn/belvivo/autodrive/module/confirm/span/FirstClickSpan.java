/*
 * Makes a stretch of text clickable. A tap opens a web view at EnvHelper's base H5 URL plus a
 * fixed policy path. The span draws with a fixed text colour and background colour.
 */
package cn.belvivo.autodrive.module.confirm.span;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import cn.belvivo.common.webview.H5UrlBuilder;

public class FirstClickSpan extends ClickableSpan {
    private long clickTime;

    @Override // android.text.style.ClickableSpan
    public void onClick(View widget) {
        // Ignores any tap within 400 ms of the last accepted one. Because clickTime starts at 0,
        // the first tap always passes.
        if (System.currentTimeMillis() - this.clickTime < 400) {
            return;
        }
        this.clickTime = System.currentTimeMillis();
        try {
            H5UrlBuilder.openWebView(EnvHelper.getBaseH5() + "passenger-main/policy/contentById?clientFlag=2&contentId=56");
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
