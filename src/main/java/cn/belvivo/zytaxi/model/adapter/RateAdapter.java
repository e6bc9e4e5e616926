/*
 * Parses the rating page's JSON string into a BaseRateContent. It reads positive and negative
 * label arrays and start and end coordinates, and turns each label array into an ordered
 * code-to-message map.
 */
package cn.belvivo.zytaxi.model.adapter;

import android.text.TextUtils;

import cn.belvivo.common.travel.model.adapter.ModelAdapter;
import cn.belvivo.common.travel.model.ui.BaseRateContent;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.zytaxi.model.api.ApiLatLng;
import cn.belvivo.zytaxi.model.api.ApiRateInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;

public class RateAdapter implements ModelAdapter<String,BaseRateContent>{

    /**
     * Builds an insertion-ordered map from the label code, as a string, to its message, skipping
     * labels with an empty message. A null or empty list gives an empty map. A repeated code keeps
     * its first position but takes the later message; for example [{1,"a"},{2,""},{1,"b"}] gives
     * {"1":"b"}.
     */
    private LinkedHashMap<String, String> getListMap(List<ApiRateInfo> list) {
        LinkedHashMap<String, String> tmpMap = new LinkedHashMap<>();
        if (!CollectionUtils.isEmpty(list)) {
            for (ApiRateInfo bean : list) {
                if (!TextUtils.isEmpty(bean.getMsg())) {
                    tmpMap.put(bean.getCode() + "", bean.getMsg());
                }
            }
        }
        return tmpMap;
    }

    @Override
    public BaseRateContent convert(String data) {

        // A null or empty string gives null. Other input goes straight to fastjson, and its parse
        // errors reach the caller.
        if(TextUtils.isEmpty(data)){
            return null;
        }

        JSONObject obj = JSON.parseObject(data);
        String positiveLabels = obj.getString("positiveLabels");
        String negativeLabels = obj.getString("negativeLabels");
        String startLoc = obj.getString("startLoc");
        String endLoc = obj.getString("endLoc");

        List<ApiRateInfo> listGood = JSON.parseArray(positiveLabels, ApiRateInfo.class);
        List<ApiRateInfo> listBad = JSON.parseArray(negativeLabels, ApiRateInfo.class);

        ApiLatLng startLatLng = JSON.parseObject(startLoc, ApiLatLng.class);
        ApiLatLng endLatLng = JSON.parseObject(endLoc, ApiLatLng.class);

        BaseRateContent result = new BaseRateContent();
        result.setmBadList(getListMap(listBad));
        result.setmGoodList(getListMap(listGood));

        // A missing location leaves those coordinates unset on the result.
        if(startLatLng != null){
            result.setStartLg(startLatLng.getLg());
            result.setStartLt(startLatLng.getLt());
        }

        if(endLatLng != null){
            result.setEndLg(endLatLng.getLg());
            result.setEndLt(endLatLng.getLt());
        }

        return result;
    }
}
