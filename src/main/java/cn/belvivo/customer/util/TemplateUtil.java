/*
 * String helpers for display text. One wraps text in a bluefont markup tag with a fixed color; the
 * other does a guarded literal replacement.
 */
package cn.belvivo.customer.util;

import android.text.TextUtils;

public class TemplateUtil {
    public static String wrapBlueFont(String content){

        // Null or empty content yields "" rather than an empty tag pair. Non-empty text is wrapped
        // and followed by an extra empty bluefont pair.
        if (TextUtils.isEmpty(content)) {
            return "";
        }

        return "<bluefont size='1' color='#00BB2C'>" + content + "</bluefont><bluefont></bluefont>";
    }

    public static String replaceText(String nimeiText,String src,String target){
        String processedText = null;
        // Returns null for null or empty input text. When src is empty, the text is returned
        // unchanged with no replacement.
        if (!TextUtils.isEmpty(nimeiText)) {
            if (!TextUtils.isEmpty(src)) {
                processedText = nimeiText.replace(src, target);
            } else {
                processedText = nimeiText;
            }
        }
        return processedText;
    }
}
