/*
 * Turns a template string and a JSON map of style rules into colored text, and builds ad tracking
 * parameters. parseStyleMap reads the JSON into ReminderTextStyle values keyed by symbol.
 * buildReminderContent turns each entry into a ContentStyle holding symbol, color and text.
 * buildReminderText parses each color, falls back to a given color, and hands the rules to
 * SpanTextUtil.applyColorSpans. buildAdTrackParams is separate and copies extend info fields into
 * a tracking map.
 */
package cn.belvivo.customer.product.confirm.view.msgbar;

import android.graphics.Color;
import android.text.TextUtils;

import cn.belvivo.common.travel.model.order.ReminderTextStyle;
import cn.belvivo.common.travel.model.ui.ReminderContent;
import cn.belvivo.common.travel.util.SpanTextUtil;
import cn.belvivo.common.travel.util.TrackUtil2;
import cn.belvivo.customer.model.confirm.ConfirmMessageInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReminderTextBuilder {

    /**
     * Returns null for empty input or when parsing throws; callers treat both cases as having no
     * styles.
     */
    private static Map<String, ReminderTextStyle> parseStyleMap(String json) {
        Map<String, ReminderTextStyle> styleRules = null;
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            styleRules = JSON.parseObject(json,
                    new TypeReference<Map<String, ReminderTextStyle>>() {
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return styleRules;
    }

    /**
     * A null style map still gives a content object with an empty style list, not a null one.
     */
    private static ReminderContent buildReminderContent(String templateText, String styleJson) {
        Map<String, ReminderTextStyle> styleMap = parseStyleMap(styleJson);

        ReminderContent reminderContent = new ReminderContent();
        reminderContent.setTemplateText(templateText);
        List<ReminderContent.ContentStyle> contentStyles = new ArrayList<>();
        if (styleMap != null) {
            Set<Map.Entry<String, ReminderTextStyle>> entrySet = styleMap.entrySet();
            for (Map.Entry<String, ReminderTextStyle> entry : entrySet) {
                ReminderContent.ContentStyle style = new ReminderContent.ContentStyle();
                style.setSymbol(entry.getKey());
                style.setColor(entry.getValue().getColor());
                style.setValue(entry.getValue().getText());
                contentStyles.add(style);
            }
        }
        reminderContent.setContentStyles(contentStyles);
        return reminderContent;
    }

    /**
     * Returns null when the template is empty.
     */
    public static CharSequence buildReminderText(String templateText, String styleJson, int normalColor) {
        CharSequence result = null;
        ReminderContent reminderContent = buildReminderContent(templateText, styleJson);
        if (!TextUtils.isEmpty(reminderContent.getTemplateText())) {
            int defaultColor = normalColor;
            List<SpanTextUtil.HighlightRule> highlightRules = new ArrayList<>();
            if (reminderContent.getContentStyles() != null) {
                for (ReminderContent.ContentStyle contentStyle : reminderContent.getContentStyles()) {
                    int color = defaultColor;
                    try {
                        if (!TextUtils.isEmpty(contentStyle.getColor())) {
                            // Color.parseColor throws on an unknown string, so such a rule keeps
                            // normalColor, as does an empty color. For example, "#FF6600" is
                            // parsed and used.
                            color = Color.parseColor(contentStyle.getColor());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    highlightRules.add(new SpanTextUtil.HighlightRule(
                            contentStyle.getSymbol(),
                            contentStyle.getValue(),
                            color));
                }
            }
            result = SpanTextUtil.applyColorSpans(reminderContent.getTemplateText(), highlightRules);
        }
        return result;
    }

    public static HashMap<String, String> buildAdTrackParams(ConfirmMessageInfo.MsgBarContent msgBarContent) {
        HashMap<String, String> params = TrackUtil2.newParams();
        if (msgBarContent != null) {
            try {
                // Without extend info, only the base map from TrackUtil2.newParams is returned.
                // BizId is fixed at "1", and city and positionCode are put as they are, even when
                // null.
                if (msgBarContent.getExtendInfo() != null) {
                    ConfirmMessageInfo.ExtendInfo extendInfo = msgBarContent.getExtendInfo();
                    params.put("advertisement", extendInfo.getPositionId() + "");
                    params.put("BizId", "1");
                    params.put("city", extendInfo.getCityCode());
                    params.put("positionCode", extendInfo.getPosition());
                    params.put("campaignsId", extendInfo.getCampaignsId() + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return params;
    }
}
