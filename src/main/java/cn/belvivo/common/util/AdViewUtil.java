/*
 * Helpers for ad views. buildTrumpetText fills placeholders in a message template and styles the
 * inserted values, using parseColorOrDefault and parseSizeOrDefault to turn server strings into a
 * color and a pixel size with fixed fallbacks. Other helpers read a personalization flag from an
 * ad's JSON extInfo, release the first active AdHost in a list, and show the ad tag label with a
 * default text. Parse failures in the color, size and flag helpers, and lookup failures in
 * setAdTag, are caught and turned into a default or no change.
 */
package cn.belvivo.common.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import belvivo.sdk.ad.R;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger3;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.ad.lifecycle.AdHost;
import cn.belvivo.common.travel.model.MsgStyle;
import cn.belvivo.common.travel.model.TrumpetMsg;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdViewUtil {

    /**
     * Records where one styled value was inserted. start and end are character offsets, end
     * exclusive, into the content as it stood right after that replacement.
     */
    private static class SpanRange {
        public String color;
        int end;
        public String fontSize;
        int start;

        private SpanRange() {
        }
    }

    public static CharSequence buildTrumpetText(TrumpetMsg trumpetMsg) {
        if (trumpetMsg == null) {
            return new SpannableString("");
        }
        ArrayList<MsgStyle> styleList = trumpetMsg.getStyleList();
        String content = trumpetMsg.getContent();
        // A null or empty style list returns the content unchanged as a plain String, which may
        // itself be null.
        if (styleList != null && styleList.size() != 0) {
            ArrayList spanRanges = new ArrayList();
            for (int i = 0; i < styleList.size(); i++) {
                MsgStyle msgStyle = styleList.get(i);
                // Styles are applied in list order, and each replaces only the first remaining
                // match of its placeholder. A style with an empty placeholder is skipped.
                if (!TextUtils.isEmpty(msgStyle.getPlaceholder())) {
                    String placeholder = msgStyle.getPlaceholder();
                    String value = msgStyle.getValue();
                    if (TextUtils.isEmpty(msgStyle.getColor()) && TextUtils.isEmpty(msgStyle.getFontSize())) {
                        // An unstyled placeholder has its braces escaped, and the value is
                        // inserted literally.
                        content = content.replaceFirst(escapeBraces(placeholder), Matcher.quoteReplacement(value));
                    } else {
                        // Styled placeholders also have braces escaped before matching.
                        Matcher matcher = Pattern.compile(escapeBraces(placeholder)).matcher(content);
                        if (matcher.find()) {
                            // Example: the content "Save {a} now" with placeholder "{a}" and value
                            // "5" becomes "Save 5 now" and records a span from 5 to 6.
                            int indexOf = matcher.start();
                            content = content.substring(0, indexOf) + value + content.substring(matcher.end());
                            SpanRange spanRange = new SpanRange();
                            spanRange.color = msgStyle.getColor();
                            spanRange.fontSize = msgStyle.getFontSize();
                            // The span goes on the spot where the placeholder was replaced.
                            spanRange.start = indexOf;
                            spanRange.end = indexOf + value.length();
                            spanRanges.add(spanRange);
                        }
                    }
                }
            }
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
            for (int i = 0; i < spanRanges.size(); i++) {
                SpanRange spanRange = (SpanRange) spanRanges.get(i);
                // Color and size are separate spans, so a value with both gets two spans over the
                // same range.
                if (!TextUtils.isEmpty(spanRange.color)) {
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(parseColorOrDefault(spanRange.color)), spanRange.start, spanRange.end, 33);
                }
                if (!TextUtils.isEmpty(spanRange.fontSize)) {
                    spannableStringBuilder.setSpan(new AbsoluteSizeSpan(parseSizeOrDefault(spanRange.fontSize)), spanRange.start, spanRange.end, 33);
                }
            }
            return spannableStringBuilder;
        }
        Logger3.i("SubAdVU", "trumpetMsg.getStyleList() is empty");
        return content;
    }

    // escapes braces so the placeholder can be used as a regex
    private static String escapeBraces(String placeholder) {
        return placeholder.replace("{", "\\{").replace("}", "\\}");
    }

    public static boolean isPersonalized(AdInfo adInfo) {
        if (adInfo == null) {
            return false;
        }
        String extInfo = adInfo.getExtInfo();
        if (TextUtils.isEmpty(extInfo)) {
            return false;
        }
        try {
            // A missing personalizeFlag key reads as false. Malformed JSON throws, and the catch
            // below turns that into false.
            return JSON.parseObject(extInfo).getBooleanValue("personalizeFlag");
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
    }

    public static int parseColorOrDefault(String color) {
        // Any string that Color.parseColor rejects, such as "#12", yields this fallback.
        int defaultColor = Color.parseColor("#FFFCE468");
        try {
            return Color.parseColor(color);
        } catch (Throwable unused) {
            return defaultColor;
        }
    }

    /**
     * The size is read as whole dp: "14" becomes dpToPx(14), while "14.5" or "14sp" fail parseInt
     * and fall back to 12dp.
     */
    public static int parseSizeOrDefault(String fontSize) {
        int defaultSize = SizeUtil.dpToPx(12.0f);
        try {
            return SizeUtil.dpToPx(Integer.parseInt(fontSize));
        } catch (Throwable unused) {
            return defaultSize;
        }
    }

    public static void stopMarquee(List<View> list) {
        // Only the first AdHost whose isActive is true is released, and then the method returns. A
        // null or empty list, or one with no active AdHost, changes nothing.
        if (list != null && list.size() >= 1) {
            for (View view : list) {
                if (view instanceof AdHost) {
                    AdHost adHost = (AdHost) view;
                    if (adHost.isActive()) {
                        adHost.release();
                        return;
                    }
                }
            }
            return;
        }
    }

    public static void setAdTag(View view, String tag) {
        if (view == null) {
            return;
        }
        // A null or empty tag is replaced by the library's default tag string.
        if (TextUtils.isEmpty(tag)) {
            tag = CommonUtil.getContext().getResources().getString(R.string.sdk_ad_for_you);
        }
        // If the found view is not a TextView, the cast throws; the exception is swallowed and the
        // view is left untouched.
        try {
            TextView textView = (TextView) view.findViewById(R.id.sdk_ad_tag);
            if (textView != null) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(tag);
            }
        } catch (Throwable unused) {
        }
    }
}
