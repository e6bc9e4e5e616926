/*
 * Builds agreement text by joining two strings and marking up to four 《》-bracketed titles. Each
 * marked title gets a black foreground span and a click span. The first three open fixed policy
 * pages; the fourth routes to linkUrl. Titles are matched in order, and each later search starts
 * just past the previous closing bracket.
 */
package cn.belvivo.autodrive.module.confirm.span;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

public class SpanUtils {
    public static SpannableString generateAgreementSpan(String urlS, String urlD, String linkUrl) {
        String text = urlS;
        // A null or empty urlD leaves the text as urlS alone.
        if (!TextUtils.isEmpty(urlD)) {
            text = urlS + urlD;
        }
        SpannableString span = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#000000"));
        FirstClickSpan firstClickSpan = new FirstClickSpan();
        SecondClickSpan secondClickSpan = new SecondClickSpan();
        ThirdClickSpan thirdClickSpan = new ThirdClickSpan();
        // Example: for "A《X》B《Y》", firstStart 1 and firstEnd 4 cover 《X》 including both brackets.
        // secondStart 5 and secondEnd 8 cover 《Y》. The third search from 8 finds nothing, so only
        // two titles are marked. The first two pairs are applied without a -1 check, so the text
        // is expected to hold at least two titles.
        int firstStart = text.indexOf("《");
        int firstEnd = text.indexOf("》") + 1;
        int secondStart = text.indexOf("《", firstEnd);
        int secondEnd = text.indexOf("》", firstEnd) + 1;
        int thirdStart = text.indexOf("《", secondEnd);
        int thirdClose = text.indexOf("》", secondEnd);
        int thirdEnd = thirdClose + 1;
        int fourthStart = text.indexOf("《", thirdEnd);
        int fourthClose = text.indexOf("》", thirdEnd);
        span.setSpan(firstClickSpan, firstStart, firstEnd, 18);
        span.setSpan(colorSpan, firstStart, firstEnd, 18);
        span.setSpan(secondClickSpan, secondStart, secondEnd, 18);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), secondStart, secondEnd, 18);
        // The third and fourth titles are optional
        if (thirdStart > -1 && thirdClose > -1) {
            span.setSpan(thirdClickSpan, thirdStart, thirdEnd, 18);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), thirdStart, thirdEnd, 18);
        }
        if (fourthStart > -1 && fourthClose > -1) {
            span.setSpan(new FlexibleClickSpan(linkUrl), fourthStart, fourthClose + 1, 18);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), fourthStart, fourthClose + 1, 18);
        }
        return span;
    }
}
