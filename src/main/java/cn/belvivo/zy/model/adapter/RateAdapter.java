/*
 * Turns a raw JSON response string into a BaseRateContent holding good and bad rating labels plus
 * start and end coordinates. convert reads four sub-fields as strings, parses the label arrays
 * into ApiRateInfo lists and the locations into ApiLatLng, and getListMap flattens each list into
 * an ordered code-to-message map. Unlike the order adapter, this code has no try block, so a parse
 * exception reaches the caller.
 */
package cn.belvivo.zy.model.adapter;

import android.text.TextUtils;

import cn.belvivo.common.travel.model.adapter.ModelAdapter;
import cn.belvivo.common.travel.model.ui.BaseRateContent;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.zy.model.api.ApiLatLng;
import cn.belvivo.zy.model.api.ApiRateInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;

public class RateAdapter implements ModelAdapter<String,BaseRateContent> {

    /**
     * LinkedHashMap keeps the labels in list order; codes become String keys and entries with an
     * empty message are dropped. A repeated code keeps its first position but takes the later
     * message, so codes 1, 2, 1 give two keys in order 1, 2. An empty list yields an empty map,
     * never null.
     */
    private LinkedHashMap<String, String> getListMap(List<ApiRateInfo> rateInfoList){
        LinkedHashMap<String,String> map = new LinkedHashMap<>();
        if(CollectionUtils.isEmpty(rateInfoList)){
            return map;
        }

        for(ApiRateInfo info : rateInfoList){
            if(!TextUtils.isEmpty(info.getMsg())) {
                map.put(info.getCode() + "", info.getMsg());
            }
        }
        return map;
    }

    @Override
    public BaseRateContent convert(String httpResult) {
        // Null or empty input returns null instead of an empty content.
        if(TextUtils.isEmpty(httpResult)){
            return null;
        }

        JSONObject jsonObject = JSON.parseObject(httpResult);
        String positiveLabels = jsonObject.getString("positiveLabels");
        String negativeLabels = jsonObject.getString("negativeLabels");
        String startLoc = jsonObject.getString("startLoc");
        String endLoc = jsonObject.getString("endLoc");

        List<ApiRateInfo> goodList = JSON.parseArray(positiveLabels, ApiRateInfo.class);
        List<ApiRateInfo> badList = JSON.parseArray(negativeLabels, ApiRateInfo.class);
        ApiLatLng startLatLng = JSON.parseObject(startLoc,ApiLatLng.class);
        ApiLatLng endLatLng = JSON.parseObject(endLoc,ApiLatLng.class);

        BaseRateContent content = new BaseRateContent();
        content.setmBadList(getListMap(badList));
        content.setmGoodList(getListMap(goodList));

        // Coordinates are copied only when the location parsed to an object; otherwise they keep
        // BaseRateContent's defaults.
        if(startLatLng != null){
            content.setStartLg(startLatLng.getLg());
            content.setStartLt(startLatLng.getLt());
        }

        if(endLatLng != null){
            content.setEndLg(endLatLng.getLg());
            content.setEndLt(endLatLng.getLt());
        }

        return content;
    }
}
