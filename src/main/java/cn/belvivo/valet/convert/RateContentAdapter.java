/*
 * Splits server rate configs into good and bad evaluation tag lists. Score code 1 feeds the good
 * list and score code 2 feeds the bad list, and any other code is ignored.
 */
package cn.belvivo.valet.convert;

import android.text.TextUtils;

import cn.belvivo.common.travel.model.Evaluation;
import cn.belvivo.common.travel.model.adapter.ModelAdapter;
import cn.belvivo.common.travel.model.ui.BaseRateContent;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.valet.model.api.ApiRateInfo;

import java.util.ArrayList;
import java.util.List;

public class RateContentAdapter implements ModelAdapter<List<ApiRateInfo>, BaseRateContent> {

    /**
     * Returns an empty list, never null, when there are no settings.
     */
    private ArrayList<Evaluation> toEvaluations(List<ApiRateInfo.RateTagInfo> rateSettings) {
        ArrayList<Evaluation> goodList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(rateSettings)) {
            for (ApiRateInfo.RateTagInfo setting : rateSettings) {
                // Tags with an empty message are skipped.
                if (!TextUtils.isEmpty(setting.getMsg())) {
                    Evaluation evaluation = new Evaluation();
                    // The numeric id is turned into its text form.
                    evaluation.setId(setting.getId() + "");
                    evaluation.setContent(setting.getMsg());
                    goodList.add(evaluation);
                }
            }
        }
        return goodList;
    }

    @Override
    public BaseRateContent convert(List<ApiRateInfo> rateConfigs) {
        // A null or empty input gives null, not empty content.
        if (CollectionUtils.isEmpty(rateConfigs)) {
            return null;
        }

        List<ApiRateInfo.RateTagInfo> goodRates = null;
        List<ApiRateInfo.RateTagInfo> badRates = null;
        // If several configs share a score code, the last one wins.
        for (ApiRateInfo rateConfig : rateConfigs) {
            if (1 == rateConfig.getScoreCode()) {
                goodRates = rateConfig.getTags();
            } else if (2 == rateConfig.getScoreCode()) {
                badRates = rateConfig.getTags();
            }
        }

        BaseRateContent content = new BaseRateContent();
        // A side with no config stays unset on the content, whereas a config with no tags gives an
        // empty list.
        if (goodRates != null) {
            content.setGoodList(toEvaluations(goodRates));
        }
        if (badRates != null) {
            content.setBadList(toEvaluations(badRates));
        }
        return content;
    }
}
