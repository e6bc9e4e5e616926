/*
 * Renders an ad through a DynamicView. The constructor parses the ad's extInfo JSON, stores the
 * parsed object back on the AdInfo, serializes the whole AdInfo to a JSONObject and renders it for
 * the given page. release does nothing and isActive always returns false.
 */
package cn.belvivo.common.travel.component.adview.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import belvivo.sdk.ad.R;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.dynamic.DynamicView;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.ad.lifecycle.AdHost;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 动态容器
 */

public class AdDynamicView extends FrameLayout implements AdHost {
    private AdInfo adInfo;

    public AdDynamicView(@NonNull Context context, AdInfo adInfo, String page, String tag) {
        super(context);
        this.adInfo = adInfo;
        bindDynamicView(adInfo, page, tag);
    }

    @Override
    public void release() {

    }

    @Override
    public boolean isActive() {
        return false;
    }

    private void bindDynamicView(AdInfo adInfo, String page, String tag) {
        // A null ad leaves this container empty.
        if(adInfo==null)return;
        JSONObject extInfo = JSON.parseObject(adInfo.getExtInfo());
        adInfo.setExtInfoOrigin(extInfo);
        View view = LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.common_travel_home_ad_dynamic_item_view, this,false);
        DynamicView dynamicView = view.findViewById(R.id.dynamic_view);
        JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(adInfo));
        // The container id is the tag plus "_ad_item", e.g. "home" gives "home_ad_item".
        dynamicView.setContainerId(tag + "_ad_item");
        dynamicView.render(CommonUtil.getContext(), page, jsonObject);
        addView(view);
    }
}
