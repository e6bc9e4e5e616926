/*
 * A clickable text span whose target URL is given at construction and handed to Router.dispatch on
 * a tap. Repeat taps are debounced, and it uses the same fixed colours as the other spans in this
 * package.
 */
package cn.belvivo.autodrive.module.confirm.span;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import belvivo.sdk.router.Router;

public class FlexibleClickSpan extends ClickableSpan {
    private long clickTime;
    private String linkUrl;

    public FlexibleClickSpan(String url) {
        this.linkUrl = url;
    }

    @Override // android.text.style.ClickableSpan
    public void onClick(View widget) {
        if (System.currentTimeMillis() - this.clickTime < 400) {
            return;
        }
        // The timestamp is updated before the empty check, so tapping a span with a null or empty
        // URL still starts a new 400 ms window.
        this.clickTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(this.linkUrl)) {
            return;
        }
        try {
            Router.dispatch(this.linkUrl);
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
