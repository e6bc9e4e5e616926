/*
 * Builds a plain-text send intent from the title, description and link, and opens the system
 * chooser over it; without an activity or a link nothing happens.
 */
package cn.belvivo.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.belvivo.common.eventbusDTO.EventBusShareCallback;

/**
 * Shares a page (its title, link and description) from a business page through the system's
 * share sheet.
 */
public final class ShareHelper {

    private ShareHelper() {
    }

    public static void share(EventBusShareCallback.From from, Activity activity, String title, String url,
                             String description, String imageUrl, String miniProgramPath) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        // The description comes first with the link on the next line, or the link alone when there
        // is no description.
        send.putExtra(Intent.EXTRA_TEXT, (TextUtils.isEmpty(description) ? "" : description + "\n") + url);
        activity.startActivity(Intent.createChooser(send, title));
    }
}
