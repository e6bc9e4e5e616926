/*
 * Builds DynamicView widgets for pop-layer containers from a remote config list, either one at a
 * time or as a batch gathered into a map keyed by container id. For each model it finds the config
 * with the same container id and rejects it when the config is expired or the OS level is too low.
 * Otherwise it sizes a new view and loads it, directly with empty content or after fetching data
 * through WidgetModel. Results arrive asynchronously through callbacks, with null meaning no view,
 * and the batch path counts replies in shared fields.
 */
package belvivo.sdk.popplayer.widget;

import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.popplayer.model.DynamicPopLayerConfig;
import belvivo.sdk.popplayer.model.DynamicPopLayerModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.HashMap;
import java.util.List;

public class DynamicWidgetManager {

    public static final String TAG = "DynamicWidgetManager";

    /**
     * Views of the current batch keyed by container id; replaced by a fresh map at the start of
     * each batch call.
     */
    private HashMap<String, DynamicView> dynamicViewHashMap;

    /**
     * Created lazily on the first API query and reused for every later query.
     */
    private WidgetModel widgetModel;

    /**
     * Number of single results, null or not, received for the current batch; reset to 0 by each
     * batch call.
     */
    private int queryCount = 0;

    /**
     * Value of needApi that selects the fetch-then-load path.
     */
    public static final int TRUE = 1;

    public interface SingleViewCallBack {
        void onResult(DynamicView dynamicView);
    }

    public interface ViewCallBack {
        void onResult(HashMap<String, DynamicView> dynamicViews);
    }

    public DynamicWidgetManager() {
    }

    /**
     * Maps each config dimension: -1 becomes MATCH_PARENT, 0 becomes WRAP_CONTENT, and any other
     * value is taken as dp and converted to px; e.g. width -1 with height 0 yields MATCH_PARENT by
     * WRAP_CONTENT.
     */
    private ViewGroup.LayoutParams getLayoutParams(DynamicPopLayerConfig currentConfig) {

        int width = 0;
        int height = 0;
        if (currentConfig.getWidth() == -1) {
            width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (currentConfig.getWidth() == 0) {
            width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            width = SizeUtil.dpToPx(currentConfig.getWidth());
        }

        if (currentConfig.getHeight() == -1) {
            height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (currentConfig.getHeight() == 0) {
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            height = SizeUtil.dpToPx(currentConfig.getHeight());
        }
        Logger2.log(TAG, "width:" + width + "height:" + height);
        return new ViewGroup.LayoutParams(width, height);
    }

    /**
     * Renders the view for the config's condition key with the given content, reporting the view
     * itself on success and null on failure; onLoadStart only logs.
     */
    private void loadDynamicView(DynamicView dynamicView, DynamicPopLayerConfig currentConfig, JSONObject content, SingleViewCallBack singleViewCallBack) {
        dynamicView.loadByCondition(CommonUtil.getContext(), currentConfig.getConditionKey(), content, new DynamicView.LoadListener() {

            @Override
            public void onLoadFailed() {
                singleViewCallBack.onResult(null);
                Logger2.log(TAG,"onLoadFailed");
            }

            @Override
            public void onLoadStart() {
                Logger2.log(TAG,"onLoadStart");
            }

            @Override
            public void onLoadSuccess() {
                singleViewCallBack.onResult(dynamicView);
                Logger2.log(TAG,"onLoadSuccess");
            }
        });
    }

    private void queryData(DynamicView dynamicView, DynamicPopLayerConfig currentConfig, DynamicPopLayerModel config, SingleViewCallBack singleViewCallBack) {
        // orderNo is added only when non-zero and demandNo only when non-empty; the config's
        // params JSON is merged afterwards, so a config key of the same name replaces the model's
        // value.
        HashMap<String, String> params = new HashMap<>();
        if (config.getOrderNo() != 0) {
            params.put("orderNo", config.getOrderNo() + "");
        }
        if (!TextUtils.isEmpty(config.getDemandNo())) {
            params.put("demandNo", config.getDemandNo());
        }
        if (!TextUtils.isEmpty(currentConfig.getParams())) {
            HashMap<String, String> innerParams = JSON.parseObject(currentConfig.getParams(), HashMap.class);
            if (innerParams != null && innerParams.size() > 0) {
                params.putAll(innerParams);
            }
        }
        if (widgetModel == null) {
            widgetModel = new WidgetModel();
        }
        widgetModel.queryDynamicInfo(currentConfig.getApi(), params).subscribe(new BizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String result) {
                // The response string is stored unparsed under "data"; e.g. a result r gives the
                // content {"data": r}.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("data", result);
                loadDynamicView(dynamicView, currentConfig, jsonObject, singleViewCallBack);
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                // A failed request still reports, with null, so a batch waiting on this container
                // can still reach its count.
                singleViewCallBack.onResult(null);
                Logger2.log(TAG,"接口onFailed code:" + code + " message:" + message);
            }
        });
    }

    public void getDynamicViewWithParams(List<DynamicPopLayerModel> dynamicPopLayerModels, ViewCallBack callBack) {
        // Null or empty lists and a null callback return without any callback.
        if (dynamicPopLayerModels == null || dynamicPopLayerModels.size() == 0 || callBack == null) {
            Logger2.log(TAG,"传入数组或回调 为空");
            return;
        }

        // Count and map live in fields, so starting another batch before this one completes resets
        // the state that the earlier callbacks still update.
        queryCount = 0;
        dynamicViewHashMap = new HashMap<>();

        for (DynamicPopLayerModel config : dynamicPopLayerModels) {

            getDynamicViewWithParams(config, new SingleViewCallBack() {
                @Override
                public void onResult(DynamicView dynamicView) {
                    Logger2.log(TAG,"onResult");
                    queryCount++;
                    if (dynamicView != null) {
                        // Containers that report null are left out of the map; two models with the
                        // same container id keep only the view that arrives later.
                        dynamicViewHashMap.put(config.getContainerId(), dynamicView);
                        Logger2.log(TAG,"收到dynamicView");
                    }

                    // Fires once every model has replied; e.g. 3 models with one failure give a
                    // map of 2 entries after the third reply.
                    if (queryCount == dynamicPopLayerModels.size()) {
                        callBack.onResult(dynamicViewHashMap);
                        Logger2.log(TAG,"回调view回去");
                    }
                }
            });

        }
    }

    public void getDynamicViewWithParams(DynamicPopLayerModel config, SingleViewCallBack singleViewCallBack) {
        try {
            // Each early exit reports null; a null singleViewCallBack throws at its first use and
            // the catch then skips reporting.
            if (config == null) {
                Logger2.log(TAG,"传入DynamicPopLayerModel 为空");
                singleViewCallBack.onResult(null);
                return;
            }

            // The widget config is read and parsed again on every call; any exception here is
            // caught below and reported as null.
            List<DynamicPopLayerConfig> dynamicPopLayerConfigs = JSON.parseArray(ConfigManager.getConfig("dynamic_poplayer_widget_config").getString("widgetInfo"), DynamicPopLayerConfig.class);

            if (dynamicPopLayerConfigs == null || dynamicPopLayerConfigs.size() == 0) {
                Logger2.log(TAG,"配置数组为空");
                singleViewCallBack.onResult(null);
                return;
            }

            DynamicPopLayerConfig currentConfig = null;
            // Takes the first config whose container id equals the model's; TextUtils.equals
            // treats two null ids as equal.
            for (DynamicPopLayerConfig s : dynamicPopLayerConfigs) {
                if (TextUtils.equals(s.getContainerId(), config.getContainerId())) {
                    currentConfig = s;
                    break;
                }
            }
            if (currentConfig == null) {
                Logger2.log(TAG,"找不到容器对应的配置，容器id:" + config.getContainerId());
                singleViewCallBack.onResult(null);
                return;
            }

            // Expiry 0 or -1 means no limit; otherwise it is compared in seconds with WidgetTime's
            // offset-corrected clock, and a clock value of 0 skips the check. E.g. expireDate 1000
            // with now 1001 reports null.
            if (currentConfig.getExpireDate() != 0 && currentConfig.getExpireDate() != -1) {
                long now = WidgetTime.getCurrentTime();

                if (now != 0 && now > currentConfig.getExpireDate()) {
                    Logger2.log(TAG,"当前系统时间大于 失效时间 不返回View");
                    singleViewCallBack.onResult(null);
                    return;
                }
            }

            if (!TextUtils.isEmpty(currentConfig.getOsVersion())) {
                // A non-numeric osVersion throws NumberFormatException, which lands in the catch
                // below and reports null.
                int limitVersion = Integer.parseInt(currentConfig.getOsVersion());
                // E.g. osVersion "24" on a device with SDK_INT 23 reports null; equal or higher
                // levels pass.
                if (Build.VERSION.SDK_INT < limitVersion) {
                    Logger2.log(TAG,"当前系统小于小于系统限制 不展示");
                    singleViewCallBack.onResult(null);
                    return;
                }
            }

            // Container id and layout params are set before either load path, so the view handed
            // back is already sized.
            DynamicView dynamicView = new DynamicView(CommonUtil.getContext());
            dynamicView.setContainerId(currentConfig.getContainerId());
            dynamicView.setLayoutParams(getLayoutParams(currentConfig));

            // The API path needs needApi equal to 1 and a non-empty api; otherwise the view loads
            // with empty content.
            if (currentConfig.getNeedApi() == TRUE && !TextUtils.isEmpty(currentConfig.getApi())) {
                //需要请求接口
                Logger2.log(TAG,"需要请求API");
                queryData(dynamicView, currentConfig, config, singleViewCallBack);
            } else {
                //不需要请求接口
                Logger2.log(TAG,"不需要请求API" + currentConfig.getNeedApi() + "api:" + currentConfig.getApi());
                loadDynamicView(dynamicView, currentConfig, new JSONObject(), singleViewCallBack);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (singleViewCallBack != null) {
                singleViewCallBack.onResult(null);
            }
        }

    }

}
