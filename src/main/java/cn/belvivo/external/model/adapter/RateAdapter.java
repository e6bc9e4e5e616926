package cn.belvivo.external.model.adapter;

import android.text.TextUtils;

import cn.belvivo.common.travel.model.adapter.ModelAdapter;
import cn.belvivo.common.travel.model.ui.BaseRateContent;
import cn.belvivo.external.model.api.ApiLatLng;
import cn.belvivo.external.model.api.ApiRateInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The rate info of a partner order (aggrcall-order/orderToEvaluate, JSON text: positiveLabels, negativeLabels,
 * startLoc, endLoc) to the rate page's content: the labels by code, the two ends.
 */
public class RateAdapter implements ModelAdapter<String, BaseRateContent> {

    @Override
    public BaseRateContent convert(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        JSONObject obj = JSON.parseObject(data);
        BaseRateContent result = new BaseRateContent();
        result.setmGoodList(labels(JSON.parseArray(obj.getString("positiveLabels"), ApiRateInfo.class)));
        result.setmBadList(labels(JSON.parseArray(obj.getString("negativeLabels"), ApiRateInfo.class)));
        ApiLatLng start = JSON.parseObject(obj.getString("startLoc"), ApiLatLng.class);
        ApiLatLng end = JSON.parseObject(obj.getString("endLoc"), ApiLatLng.class);
        if (start != null) {
            result.setStartLt(start.getLt());
            result.setStartLg(start.getLg());
        }
        if (end != null) {
            result.setEndLt(end.getLt());
            result.setEndLg(end.getLg());
        }
        return result;
    }

    /** The labels with a text, code (as text) -> text, in the order given. */
    private static LinkedHashMap<String, String> labels(List<ApiRateInfo> list) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (list != null) {
            for (ApiRateInfo label : list) {
                if (!TextUtils.isEmpty(label.getMsg())) {
                    map.put(String.valueOf(label.getCode()), label.getMsg());
                }
            }
        }
        return map;
    }
}
