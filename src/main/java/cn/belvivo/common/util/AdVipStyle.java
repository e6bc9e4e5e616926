package cn.belvivo.common.util;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import belvivo.sdk.ad.R;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.travel.widget.AdMarqueeTextView;

public class AdVipStyle {
    @DrawableRes
    public static int vipBackground(int i) {
        if (i == 1) {
            return R.drawable.ad_system_vip_bg_l1;
        }
        if (i == 2) {
            return R.drawable.ad_system_vip_bg_l2;
        }
        if (i == 3) {
            return R.drawable.ad_system_vip_bg_l3;
        }
        if (i != 4) {
            return R.drawable.ad_system_vip_bg_l5;
        }
        return R.drawable.ad_system_vip_bg_l4;
    }

    @DrawableRes
    public static int vipLogo(int i) {
        if (i == 1) {
            return R.drawable.ad_system_vip_logo_l1;
        }
        if (i == 2) {
            return R.drawable.ad_system_vip_logo_l2;
        }
        if (i == 3) {
            return R.drawable.ad_system_vip_logo_l3;
        }
        if (i != 4) {
            return R.drawable.ad_system_vip_logo_l5;
        }
        return R.drawable.ad_system_vip_logo_l4;
    }

    /**
     * All views must be non-null except textView, which colorSlashText checks; the level sets
     * background, logo and colors together.
     */
    public static void applyVipStyle(int i, ImageView imageView, TextView textView, View view, View view2, UXImageView uXImageView, TextView textView2, AdMarqueeTextView adMarqueeTextView, ImageView imageView2, ImageView imageView3) {
        ImageLoader.from(uXImageView).load(vipBackground(i)).scaleType(ImageView.ScaleType.CENTER_CROP).show();
        imageView.setImageResource(vipLogo(i));
        if (i == 1) {
            colorSlashText(textView, "#1A4C26", "#991A4C26");
            view2.setBackgroundResource(R.drawable.sdk_ad_mile_lg1);
            textView2.setTextColor(Color.parseColor("#1A4C26"));
            adMarqueeTextView.setTextColor(Color.parseColor("#1A4C26"));
            imageView2.setImageResource(R.drawable.sdk_ad_vip_notice_green_dark);
            imageView3.setImageResource(R.drawable.sdk_ad_user_dark);
        } else if (i == 2) {
            colorSlashText(textView, "#3E1E0C", "#993E1E0C");
            view2.setBackgroundResource(R.drawable.sdk_ad_mile_lg2);
            textView2.setTextColor(Color.parseColor("#3E1E0C"));
            adMarqueeTextView.setTextColor(Color.parseColor("#5C3D32"));
            imageView2.setImageResource(R.drawable.sdk_ad_vip_notice_dark);
            imageView3.setImageResource(R.drawable.sdk_ad_user_dark);
        } else if (i == 3) {
            colorSlashText(textView, "#3E1E0C", "#993E1E0C");
            view2.setBackgroundResource(R.drawable.sdk_ad_mile_lg3);
            textView2.setTextColor(Color.parseColor("#3E1E0C"));
            adMarqueeTextView.setTextColor(Color.parseColor("#5C3D32"));
            imageView2.setImageResource(R.drawable.sdk_ad_vip_notice_dark);
            imageView3.setImageResource(R.drawable.sdk_ad_user_dark);
        } else if (i != 4) {
            colorSlashText(textView, "#FFEBC2", "#B3FFFFFF");
            view2.setBackgroundResource(R.drawable.sdk_ad_mile_lg5);
            textView2.setTextColor(Color.parseColor("#FFFFFF"));
            adMarqueeTextView.setTextColor(Color.parseColor("#E1E1E6"));
            imageView2.setImageResource(R.drawable.sdk_ad_vip_notice_light);
            imageView3.setImageResource(R.drawable.sdk_ad_user_light);
        } else {
            colorSlashText(textView, "#8ADF99", "#B3FFFFFF");
            view2.setBackgroundResource(R.drawable.sdk_ad_mile_lg4);
            textView2.setTextColor(Color.parseColor("#FFFFFF"));
            adMarqueeTextView.setTextColor(Color.parseColor("#E1E1E6"));
            imageView2.setImageResource(R.drawable.sdk_ad_vip_notice_light);
            imageView3.setImageResource(R.drawable.sdk_ad_user_light);
        }
    }

    // colors the text before the "/" with the first color and the rest with the second
    public static void colorSlashText(TextView textView, String str, String str2) {
        if (textView == null) {
            return;
        }
        String charSequence = textView.getText().toString();
        if (TextUtils.isEmpty(charSequence)) {
            return;
        }
        try {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(charSequence);
            // Without a "/" indexOf is -1 and setSpan throws; the catch then leaves the text
            // uncolored.
            int indexOf = charSequence.indexOf("/");
            int length = charSequence.length();
            // Flag 33 is SPAN_EXCLUSIVE_INCLUSIVE, so text typed at the end of a span extends it.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(AdViewUtil.parseColorOrDefault(str)), 0, indexOf, 33);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(AdViewUtil.parseColorOrDefault(str2)), indexOf, length, 33);
            textView.setText(spannableStringBuilder);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
