/*
 * Lets the user tap an inline image in parsed HTML text to open it in a full-screen preview. When
 * the parser reports an img tag, handleTag finds the image span on the last character of the
 * output. It then lays a transparent clickable span over that same character. On a tap, the span
 * builds a one-item image list and shows it in the preview on the current activity.
 */
package com.belvivo.im.imui.util.richtext;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;

import com.belvivo.im.imui.preview.ImageInfo2;
import com.belvivo.im.imui.preview.ImagePreviewBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xml.sax.XMLReader;

public class ImageTagHandler implements HtmlParser.RichTextTagHandler {
    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.toLowerCase(Locale.getDefault()).equals("img")) {
            int len = output.length();
            // The img tag's ImageSpan must already be appended as the final character; the URL is
            // read from the first span found there.
            ImageSpan[] imageSpans = output.getSpans(len - 1, len, ImageSpan.class);
            String imgURL = imageSpans[0].getSource();
            output.setSpan(new ImagePreviewSpan(imgURL), len - 1, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private class ImagePreviewSpan extends ClickableSpan {
        private String url;

        public ImagePreviewSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            List<ImageInfo2> mImgList_list = new ArrayList<>();
            mImgList_list.add(new ImageInfo2(url, null, false));
            Activity activity = ActivityStateMonitor.getCurrentActivity();
            // The preview opens only when there is a current activity that is not finishing;
            // otherwise the tap does nothing.
            if (activity != null && !activity.isFinishing()) {
                ImagePreviewBuilder.create().setActivity(activity).setImageList(mImgList_list).setShowDownload(false)
                        .setShowIndicator(true).setCurrentIndex(0).show();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // A transparent colour and no underline keep the span from changing how the image
            // looks, so it only adds tap handling.
            ds.setColor(Color.TRANSPARENT);
            ds.setUnderlineText(false);
        }
    }
}
