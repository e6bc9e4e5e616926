/*
 * Maps a VIP level to drawables and colors for an ad banner. vipBackground and vipLogo pick the
 * resources, and applyVipStyle loads them and colors the mile text, progress bar, more text,
 * trumpet text and icons. Levels 1 to 4 each have their own background, logo and progress
 * drawable. Any other value, including 0 or a negative, gets the level-5 look. colorSlashText
 * splits a label at its slash into two colors.
 */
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
    public static int vipBackground(int level) {
        if (level == 1) {
            return R.drawable.ad_system_vip_bg_l1;
        }
        if (level == 2) {
            return R.drawable.ad_system_vip_bg_l2;
        }
        if (level == 3) {
            return R.drawable.ad_system_vip_bg_l3;
        }
        // Every level outside 1 to 4 reaches here, so 0, 5 and 7 all return the l5 background.
        if (level != 4) {
            return R.drawable.ad_system_vip_bg_l5;
        }
        return R.drawable.ad_system_vip_bg_l4;
    }

    @DrawableRes
    public static int vipLogo(int level) {
        if (level == 1) {
            return R.drawable.ad_system_vip_logo_l1;
        }
        if (level == 2) {
            return R.drawable.ad_system_vip_logo_l2;
        }
        if (level == 3) {
            return R.drawable.ad_system_vip_logo_l3;
        }
        // Uses the same fallback as vipBackground: any level other than 1 to 4 returns the l5
        // logo.
        if (level != 4) {
            return R.drawable.ad_system_vip_logo_l5;
        }
        return R.drawable.ad_system_vip_logo_l4;
    }

    /**
     * Each view used below except mileText is dereferenced with no null check. The branches must
     * stay in step with vipBackground and vipLogo, whose fallback to level 5 they mirror.
     */
    public static void applyVipStyle(int level, ImageView levelIcon, TextView mileText, View processLayout, View process, UXImageView bg, TextView moreText, AdMarqueeTextView trumpetText, ImageView trumpetIcon, ImageView bannerArrow) {
        ImageLoader.from(bg).load(vipBackground(level)).scaleType(ImageView.ScaleType.CENTER_CROP).show();
        levelIcon.setImageResource(vipLogo(level));
        if (level == 1) {
            colorSlashText(mileText, "#1A4C26", "#991A4C26");
            process.setBackgroundResource(R.drawable.sdk_ad_mile_lg1);
            moreText.setTextColor(Color.parseColor("#1A4C26"));
            trumpetText.setTextColor(Color.parseColor("#1A4C26"));
            trumpetIcon.setImageResource(R.drawable.sdk_ad_vip_notice_green_dark);
            bannerArrow.setImageResource(R.drawable.sdk_ad_user_dark);
        } else if (level == 2) {
            colorSlashText(mileText, "#3E1E0C", "#993E1E0C");
            process.setBackgroundResource(R.drawable.sdk_ad_mile_lg2);
            moreText.setTextColor(Color.parseColor("#3E1E0C"));
            trumpetText.setTextColor(Color.parseColor("#5C3D32"));
            trumpetIcon.setImageResource(R.drawable.sdk_ad_vip_notice_dark);
            bannerArrow.setImageResource(R.drawable.sdk_ad_user_dark);
        } else if (level == 3) {
            colorSlashText(mileText, "#3E1E0C", "#993E1E0C");
            process.setBackgroundResource(R.drawable.sdk_ad_mile_lg3);
            moreText.setTextColor(Color.parseColor("#3E1E0C"));
            trumpetText.setTextColor(Color.parseColor("#5C3D32"));
            trumpetIcon.setImageResource(R.drawable.sdk_ad_vip_notice_dark);
            bannerArrow.setImageResource(R.drawable.sdk_ad_user_dark);
        } else if (level != 4) {
            colorSlashText(mileText, "#FFEBC2", "#B3FFFFFF");
            process.setBackgroundResource(R.drawable.sdk_ad_mile_lg5);
            moreText.setTextColor(Color.parseColor("#FFFFFF"));
            trumpetText.setTextColor(Color.parseColor("#E1E1E6"));
            trumpetIcon.setImageResource(R.drawable.sdk_ad_vip_notice_light);
            bannerArrow.setImageResource(R.drawable.sdk_ad_user_light);
        } else {
            colorSlashText(mileText, "#8ADF99", "#B3FFFFFF");
            process.setBackgroundResource(R.drawable.sdk_ad_mile_lg4);
            moreText.setTextColor(Color.parseColor("#FFFFFF"));
            trumpetText.setTextColor(Color.parseColor("#E1E1E6"));
            trumpetIcon.setImageResource(R.drawable.sdk_ad_vip_notice_light);
            bannerArrow.setImageResource(R.drawable.sdk_ad_user_light);
        }
    }

    // colors the text before the "/" with the first color and the rest with the second
    public static void colorSlashText(TextView textView, String firstColor, String secondColor) {
        if (textView == null) {
            return;
        }
        String text = textView.getText().toString();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        try {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            // Example: "120/500" has its slash at 3, so "120" gets firstColor and "/500", slash
            // included, gets secondColor.
            int slashIndex = text.indexOf("/");
            int length = text.length();
            // Without a slash, indexOf gives -1 and setSpan throws; the catch then leaves the text
            // unstyled.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(AdViewUtil.parseColorOrDefault(firstColor)), 0, slashIndex, 33);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(AdViewUtil.parseColorOrDefault(secondColor)), slashIndex, length, 33);
            textView.setText(spannableStringBuilder);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
