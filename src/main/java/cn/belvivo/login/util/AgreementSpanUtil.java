/*
 * Builds the login agreement sentence as a SpannableString with clickable, colored ranges. The
 * text defaults to a string resource and gets the pay type appended. Two fixed phrases are then
 * wrapped in PolicySpan and AgreementSpan. The first 《…》 title, when present, gets a LinkSpan that
 * carries the route.
 */
package cn.belvivo.login.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.belvivo.login.R;
import cn.belvivo.login.login.span.AgreementSpan;
import cn.belvivo.login.login.span.LinkSpan;
import cn.belvivo.login.login.span.PolicySpan;

public class AgreementSpanUtil {

    public static SpannableString createAgreementText(String mPayType, String route){
        // Passing null text makes createAgreementSpannable fall back to the
        // login_agreement_content resource.
        return createAgreementSpannable(null, mPayType, route);
    }

    public static SpannableString createAgreementSpannable(String text, String mPayType, String route) {
        if (TextUtils.isEmpty(text)) {
            text = CommonUtil.getContext().getString(R.string.login_agreement_content);
        }
        // The pay type goes after the base text, so a 《…》 title inside it is picked up by the
        // bracket search below only when the base text has none.
        if (!TextUtils.isEmpty(mPayType)) {
            text += mPayType;
        }
        SpannableString spanString = new SpannableString(text);
        // Each linked range gets its own color span with this color.
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#22C655"));
        PolicySpan clickSpanA = new PolicySpan();
        AgreementSpan clickSpanB = new AgreementSpan();
        // Each range comes from the first occurrence of its phrase, and the first range includes
        // the trailing enumeration comma.
        int aStart = text.indexOf("示例平台协议、");
        int aEnd = aStart + "示例平台协议、".length();
        int privacyStart = text.indexOf("个人信息保护及隐私政策");
        int privacyEnd = privacyStart + "个人信息保护及隐私政策".length();
        int vStart = text.indexOf("《");
        // indexOf returns -1 when 》 is absent, which makes vEnd 0; otherwise the +1 takes in the
        // closing bracket, so 《A》 starting at index 5 gives the range 5 to 8.
        int vEnd = text.indexOf("》") + 1;
        spanString.setSpan(clickSpanA, aStart, aEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spanString.setSpan(span, aStart, aEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spanString.setSpan(clickSpanB, privacyStart, privacyEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // A fresh ForegroundColorSpan is needed here because setting the same span object again
        // would move it off the first range rather than color a second one.
        spanString.setSpan(new ForegroundColorSpan(span.getForegroundColor()), privacyStart, privacyEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Both brackets must be found: vEnd > 1 fails when 》 is missing (vEnd 0) or is the very
        // first character (vEnd 1).
        if (vStart > -1 && vEnd > 1) {
            spanString.setSpan(new LinkSpan(route), vStart, vEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(span.getForegroundColor()), vStart, vEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spanString;
    }

}
