package cn.belvivo.customer.product.over;

import android.text.TextUtils;

import cn.belvivo.common.travel.model.Evaluation;
import cn.belvivo.common.travel.model.ui.BaseRateContent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * Presenter of the 专车 finished-order page; loading, rating and the driver menu are the shared
 * over page's, only the rating labels are read here.
 */
public class OverPresenter extends cn.belvivo.common.travel.module.over.base.OverPresenter<OverFragment> {

    public OverPresenter(OverFragment view) {
        super(view);
        model = new OverModel();
    }

    /**
     * The labels come as positiveLabels / negativeLabels, each an array of {code, msg}; labels
     * without text are left out. Empty data gives null (no rating labels).
     */
    @Override
    public BaseRateContent parseRateContent(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        JSONObject json = JSON.parseObject(data);
        if (json == null) {
            return null;
        }
        BaseRateContent content = new BaseRateContent();
        content.setGoodList(parseLabels(json.getJSONArray("positiveLabels")));
        content.setBadList(parseLabels(json.getJSONArray("negativeLabels")));
        return content;
    }

    private static ArrayList<Evaluation> parseLabels(JSONArray labels) {
        ArrayList<Evaluation> list = new ArrayList<>();
        if (labels == null) {
            return list;
        }
        for (int i = 0; i < labels.size(); i++) {
            JSONObject label = labels.getJSONObject(i);
            if (label == null || TextUtils.isEmpty(label.getString("msg"))) {
                continue;
            }
            Evaluation evaluation = new Evaluation();
            evaluation.setId(label.getString("code"));
            evaluation.setContent(label.getString("msg"));
            list.add(evaluation);
        }
        return list;
    }
}
