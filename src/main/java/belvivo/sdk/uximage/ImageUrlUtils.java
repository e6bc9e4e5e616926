/*
 * Rewrites image urls so that Alibaba Cloud OSS serves them as webp. processUrl is the only public
 * entry point: it checks the option bits, the global ImageLoader.webpEnabled and the url's
 * extension. isOssUrl then decides by regex whether the url is an OSS url, and appendWebpParams
 * adds the format parameter. Both the regex and the appended text can be replaced through the
 * public static fields.
 */
package belvivo.sdk.uximage;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class ImageUrlUtils {

    /**
     * When this is null or empty, isOssUrl uses its built-in pattern; otherwise this regex must
     * match the whole url.
     */
    public static String ossProcessRule = null;

    /**
     * When set, this is appended as is instead of the default parameter, so it must bring its own
     * '?' or '&'.
     */
    public static String webpSuffix = null;

    private static String applyWebpProcessing(String srcUrl) {
        if (isOssUrl(srcUrl)) {
            return appendWebpParams(srcUrl);
        }
        return srcUrl;
    }

    public static String processUrl(char optioninfo, String imageurl) {
        // 0 skips every check and returns the url as given, null included.
        if (optioninfo == 0x00) {
            return imageurl;
        }
        // The extension checks ignore case, so '.WEBP' or '.GIF' anywhere in the url blocks the
        // rewrite.
        if (!TextUtils.isEmpty(imageurl)
                && ImageLoader.webpEnabled
                && !imageurl.toLowerCase().contains(".webp")
                && !imageurl.toLowerCase().contains(".gif")
                && (optioninfo & (0x01)) == 0x01) {
            return applyWebpProcessing(imageurl);
        }
        return imageurl;
    }

    private static boolean isOssUrl(String srcUrl) {
        if (TextUtils.isEmpty(srcUrl)) {
            return false;
        } else {
            if (TextUtils.isEmpty(ossProcessRule)) {
                // Pattern.matches needs the whole url to match: 'oss' must come before
                // 'aliyuncs.com', and no '?x-oss-process=image/' may follow it, so an already
                // processed url is not changed again.
                return Pattern.matches(".*oss.*?aliyuncs\\.com((?!\\?x-oss-process=image/).)*$", srcUrl);
            } else {
                return Pattern.matches(ossProcessRule, srcUrl);
            }
        }
    }

    private static String appendWebpParams(String srcUrl) {
        if (TextUtils.isEmpty(srcUrl)) {
            return "";
        }
        if (TextUtils.isEmpty(webpSuffix)) {
            // A url that already has a query gets '&', others get '?': a path ending in p.jpg
            // gains '?x-oss-process=image/format,webp'.
            return srcUrl + (srcUrl.contains("?") ? "&" : "?") + "x-oss-process=image/format,webp";
        }
        return srcUrl + webpSuffix;
    }

}
