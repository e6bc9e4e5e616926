/*
 * A clickable span for policy text that opens the H5 policy page in whatever activity handles VIEW
 * for that URL. The span is drawn as green text on a white background.
 */
package cn.belvivo.compat.policy;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.basis.tool.utils.CommonUtil;

public class PolicySpan extends ClickableSpan {
    private long lastClickTime;

    @Override
    public void onClick(View widget) {
        // Clicks within 400 ms of the last accepted click are dropped. For example, a click 300 ms
        // later is ignored and one 500 ms later opens the page. lastClickTime starts at 0, so the
        // first click always passes.
        if (System.currentTimeMillis() - lastClickTime < 400L) {
            return;
        }
        lastClickTime = System.currentTimeMillis();

        String url = EnvHelper.getBaseH5() + "passenger-main/policy/contentById?clientFlag=2&contentId=42";
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK is required because the activity is started from a non-activity context. A
            // failure to resolve or start is caught and printed.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            CommonUtil.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * super is not called, so ClickableSpan's default underline and link color are not applied.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        //设置文字颜色
        ds.setColor(Color.parseColor("#22C655"));
        ds.bgColor = Color.parseColor("#FFFFFF");
    }
}
