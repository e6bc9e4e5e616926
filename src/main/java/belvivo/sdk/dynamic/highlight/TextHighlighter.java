/*
 * Rewrites a template text node's text based on its extend data. Type 0 with a highLight object
 * goes through HighlightFormatter, type 1 goes through TextStyleFormatter, and anything else
 * returns the text unchanged.
 */
package belvivo.sdk.dynamic.highlight;

import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gaiax.GXTemplateEngine;

public class TextHighlighter {


    public static CharSequence applyHighlight(GXTemplateEngine.GXTextData textProperty) {
        CharSequence value = textProperty.getText();
        // no need for empty text
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        try{
            JSONObject jsonObject = textProperty.getExtendData();
            if(jsonObject != null) {
                // getIntValue gives 0 when type is absent, so a highLight object without a type
                // still takes the highlight branch.
                int type = jsonObject.getIntValue("type");
                JSONObject hightLight = jsonObject.getJSONObject("highLight");
                // type 0: highlight config, type 1: formatted text
                if (type == 0 && hightLight != null) {
                    value = HighlightFormatter.buildHighlightText(CommonUtil.getContext(), hightLight, value.toString());
                } else if (type == 1) {
                    value = TextStyleFormatter.format(value.toString(),0);

                }
            }
        }catch (Exception w){
            // Any failure while formatting falls back to the original text.
            w.printStackTrace();
        }

        return value;

    }
}
