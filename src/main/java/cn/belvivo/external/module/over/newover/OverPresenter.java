/*
 * The presenter for the order-over screen. Its requests go through OverApiModel, and start does
 * nothing. parseRateContent turns the rating JSON into a BaseRateContent. The positive and
 * negative label arrays become two Evaluation lists through parseRateList, and the start and end
 * location objects become coordinates.
 */
package cn.belvivo.external.module.over.newover;

import android.text.TextUtils;

import cn.belvivo.common.travel.model.Evaluation;
import cn.belvivo.common.travel.model.ui.BaseRateContent;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.external.model.api.ApiLatLng;
import cn.belvivo.external.model.api.ApiRateInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class OverPresenter extends OverBasePresenter<OverFragment> {

    public OverPresenter(OverFragment view) {
        super(view);

        // The model is set after super(view), so every request this presenter makes goes through
        // OverApiModel.
        model = new OverApiModel();
    }

    @Override
    public void start() {
    }

    /**
     * A null or empty input gives an empty list, and labels with an empty msg are skipped. For
     * example, code 3 with msg "Polite" becomes id "3" and content "Polite", while code 4 with an
     * empty msg is dropped.
     */
    private ArrayList<Evaluation> parseRateList(List<ApiRateInfo> goodLabelList) {
        ArrayList<Evaluation> evaluations = new ArrayList<>();
        if (!CollectionUtils.isEmpty(goodLabelList)) {
            for (ApiRateInfo item : goodLabelList) {
                if (!TextUtils.isEmpty(item.getMsg())) {
                    Evaluation label = new Evaluation();
                    label.setId(item.getCode() + "");
                    label.setContent(item.getMsg());

                    evaluations.add(label);
                }
            }
        }
        return evaluations;
    }

    @Override
    public BaseRateContent parseRateContent(String data) {
        // Null or empty data returns null instead of an empty content object.
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        JSONObject dataJson = JSON.parseObject(data);

        // A missing key gives null text here, which fastjson parses into a null list or object.
        // parseRateList and the null checks below handle that case.
        String goodJson = dataJson.getString("positiveLabels");
        String badJson = dataJson.getString("negativeLabels");
        String startPointJson = dataJson.getString("startLoc");
        String endPointJson = dataJson.getString("endLoc");

        List<ApiRateInfo> goodLabelList = JSON.parseArray(goodJson, ApiRateInfo.class);
        List<ApiRateInfo> badLabelList = JSON.parseArray(badJson, ApiRateInfo.class);
        ApiLatLng startPoint = JSON.parseObject(startPointJson, ApiLatLng.class);
        ApiLatLng endPoint = JSON.parseObject(endPointJson, ApiLatLng.class);

        BaseRateContent rateContent = new BaseRateContent();
        rateContent.setBadList(parseRateList(badLabelList));
        rateContent.setGoodList(parseRateList(goodLabelList));

        // Coordinates for a missing point are simply left unset on the content.
        if (startPoint != null) {
            rateContent.setStartLg(startPoint.getLg());
            rateContent.setStartLt(startPoint.getLt());
        }

        if (endPoint != null) {
            rateContent.setEndLg(endPoint.getLg());
            rateContent.setEndLt(endPoint.getLt());
        }

        return rateContent;
    }
}
