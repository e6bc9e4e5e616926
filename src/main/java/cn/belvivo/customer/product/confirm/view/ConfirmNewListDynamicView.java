/*
 * Renders a list of dynamic-template car cards, one DynamicView per index, from a
 * ConfirmDynamicModel, and reports one pass or fail result to a LoadListener. setModel either
 * reuses the existing views when the count and the special index are the same, or rebuilds them.
 * Every view then loads a remote template whose callbacks feed onLoadResult. When all callbacks of
 * a remote pass are in and any of them failed, the same views are rendered again from two local
 * materials read on the io thread, and a local pass never retries. The fields loading,
 * callbackCount, successCount and usedLocalData are shared by these steps, so one pass runs at a
 * time and a setModel call made during a pass is dropped.
 */
package cn.belvivo.customer.product.confirm.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.skin.UXSkin;

import belvivo.sdk.track.TrackUtil2;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.customer.model.ConfirmDynamicModel;
import cn.belvivo.customer.model.SpecialH5Service;
import cn.belvivo.customer.model.confirm.EstimatePriceInfo;
import cn.belvivo.vip.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class ConfirmNewListDynamicView extends LinearLayout {
    /**
     * Receives the two local materials under the keys "externalPair" and "internalPair", or null
     * when reading them failed.
     */
    public interface MaterialCallback {
        void onMaterialLoaded(HashMap<String, Pair<String, String>> result);
    }

    /**
     * Index of the one view that uses the external container and material; every other index uses
     * the internal ones. It is stored so setModel can tell whether the current views can be
     * reused.
     */
    private int otherPosition;
    /**
     * Number of views of the current model, and the number of load callbacks onLoadResult waits
     * for before it settles the outcome.
     */
    private int viewCount;

    /**
     * Holds the DynamicView inside each inflated item, not the item root that is added to this
     * layout.
     */
    private List<DynamicView> dynamicViews = new ArrayList<>();
    // 当前已调用的函数个数
    private int callbackCount = 0;
    // 成功回调的个数
    private int successCount = 0;

    public ConfirmNewListDynamicView(@NonNull Context context) {
        super(context);
    }

    public ConfirmNewListDynamicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private ConfirmDynamicModel dynamicModel;

    /**
     * Set by setModel or reloadIfNeeded and cleared once the outcome is settled; while it is set,
     * further setModel and reloadIfNeeded calls are ignored.
     */
    private boolean loading;
    private boolean usedLocalData = false; // 是否已经使用过本地物料

    public List<DynamicView> getViewList() {
        return dynamicViews;
    }

    /**
     * Starts a load pass for the model and stores the listener that will get the result. A null
     * model, or a call made while a pass is running, only sends a tracking event and returns, so
     * that newer model is not loaded.
     */
    public void setModel(ConfirmDynamicModel confirmDynamicModel, LoadListener listener) {
        if (confirmDynamicModel == null) {
            TrackUtil2.event("F5853950");
            return;
        }
        if (loading) {
            HashMap<String, String> map = new HashMap<>();
            map.put("param1", confirmDynamicModel.getOriginData());
            TrackUtil2.eventWithParams("F5853950", null, map);
            return;
        }
        loading = true;
        usedLocalData = false; // 重置标志
        this.dynamicModel = confirmDynamicModel;
        this.loadListener = listener;
        // Views are reused only when both their count and the external index match, so each index
        // keeps its container type; otherwise every child is dropped and inflated again.
        if (!CollectionUtils.isEmpty(dynamicViews) && dynamicViews.size() == confirmDynamicModel.getCount()
                && this.otherPosition == confirmDynamicModel.getOtherPosition()
                && this.viewCount == confirmDynamicModel.getCount()) {
            reloadViews();
        } else {
            removeAllViews();
            dynamicViews.clear();
            otherPosition = confirmDynamicModel.getOtherPosition();
            viewCount = confirmDynamicModel.getCount();
            renderRemoteViews();
            // With zero views no callback will ever arrive, so loading is cleared here; the
            // listener is not called in this case.
            if (viewCount == 0) {
                loading = false;
            }
        }
    }

    /**
     * Counts one finished view load, and decides only on the callback that brings callbackCount up
     * to viewCount. For example, 3 views reporting success, failure and success are decided on the
     * third with successCount 2; because that pass was remote, it falls back to local material. A
     * local pass, or a pass where every view succeeded, ends the cycle: success is reported 300 ms
     * later through postDelayed, and failure is reported at once.
     */
    private void onLoadResult(boolean result, boolean isLocal) {
        callbackCount++;
        if (result) {
            successCount++;
        }
        Logger2.log("ConfirmNewListDynamicView", "是否本地物料:" + isLocal + "回调状态" + result + "回调总数:" + callbackCount
                + "总个数:" + viewCount);
        // 当所有回调都完成时
        if (callbackCount == viewCount) {
            boolean isAllSuccess = (successCount == viewCount); // 判断是否全部成功

            // 如果没有全部成功且未使用本地物料，则重新加载本地物料
            if (!isAllSuccess && !isLocal) {
                retryWithLocalMaterial();
            } else {
                loading = false;
                if (isAllSuccess) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (loadListener != null) {
                                loadListener.onFinished(true);
                            }
                        }
                    }, 300);
                } else if (loadListener != null) {
                    loadListener.onFinished(false); // 通知加载完成
                }
            }
        }
    }

    /**
     * Maps each price entry, and its nested getCaoCaoCar entry if there is one, under the key
     * getOrderChannel() + getServiceType() to its selected value; a later entry with the same key
     * overwrites an earlier one. Returns null, not an empty map, when there is no model or no
     * list.
     */
    private HashMap getSelectModel() {
        HashMap<Object, Object> map = new HashMap<>();
        if (dynamicModel != null && !CollectionUtils.isEmpty(dynamicModel.getList())) {
            for (EstimatePriceInfo priceInfo : dynamicModel.getList()) {
                map.put(priceInfo.getOrderChannel() + priceInfo.getServiceType(), priceInfo.getSelected());
                if (null != priceInfo.getCaoCaoCar()) {
                    EstimatePriceInfo caoCaoCar = priceInfo.getCaoCaoCar();
                    map.put(caoCaoCar.getOrderChannel() + caoCaoCar.getServiceType(),
                            caoCaoCar.getSelected());
                }

            }
            return map;
        }
        return null;
    }

    // dynamic使用显示的特色服务
    private String getSpecialService() {
        // Parses the special-service JSON array and joins the short names of the entries with
        // selected == 1, so A and B selected give "已选服务:A/B". The prefix goes only before the
        // first name, and the result is empty when nothing is selected.
        String serviceShowName = "";
        if (dynamicModel != null && !TextUtils.isEmpty(dynamicModel.getSpecialService())) {
            String special = dynamicModel.getSpecialService();
            List<SpecialH5Service> models = JSON.parseArray(special, SpecialH5Service.class);
            if (!CollectionUtils.isEmpty(models)) {
                for (int i = 0; i < models.size(); i++) {
                    SpecialH5Service specialH5Service = models.get(i);
                    if (specialH5Service.getSelected() == 1) {
                        if (TextUtils.isEmpty(serviceShowName))
                            serviceShowName += "已选服务:";
                        else
                            serviceShowName += "/";
                        serviceShowName += specialH5Service.getShortName();
                    }
                }
            }
        }
        return serviceShowName;
    }

    /**
     * Builds the comma-joined codes of the selected services, with no trailing comma.
     */
    private String getSpecialServiceWithCode() {
        // Parses the same JSON as getSpecialService; selected codes x and y give "x,y". Returns ""
        // when there is no model or no special-service text.
        if (dynamicModel != null && !TextUtils.isEmpty(dynamicModel.getSpecialService())) {
            String special = dynamicModel.getSpecialService();
            List<SpecialH5Service> models = JSON.parseArray(special, SpecialH5Service.class);
            StringBuilder builder = new StringBuilder();
            if (!CollectionUtils.isEmpty(models)) {
                for (int i = 0; i < models.size(); i++) {
                    SpecialH5Service specialH5Service = models.get(i);
                    if (specialH5Service.getSelected() == 1) {
                        if (builder.length() > 0) {
                            builder.append(",");
                        }
                        builder.append(specialH5Service.getCode());
                    }
                }
            }
            return builder.toString();
        }
        return "";
    }

    /**
     * List form of the selected codes; it returns an empty list, never null, when nothing is
     * selected or there is no data.
     */
    private List<String> getSpecialServiceWithCodeList() {
        List<String> codeList = new ArrayList<>();
        if (dynamicModel != null && !TextUtils.isEmpty(dynamicModel.getSpecialService())) {
            String special = dynamicModel.getSpecialService();
            List<SpecialH5Service> models = JSON.parseArray(special, SpecialH5Service.class);
            if (!CollectionUtils.isEmpty(models)) {
                for (int i = 0; i < models.size(); i++) {
                    SpecialH5Service specialH5Service = models.get(i);
                    if (specialH5Service.getSelected() == 1) {
                        codeList.add(specialH5Service.getCode());
                    }
                }
            }
        }
        return codeList;
    }

    /**
     * Assembles the extra data handed to the DynamicView at index i. It reads dynamicModel
     * directly, so it must run only after setModel has stored a non-null model. Flags become ints:
     * isFromConfirm gives 1 or 2, isUsePower and hasAnimalPrice give 1 or 0, and a null
     * getSelect() gives 0. The special-service JSON is parsed three times, once for each helper.
     */
    private JSONObject buildExtendData(int i) {
        JSONObject extendData = new JSONObject();
        extendData.put("index", i);
        extendData.put("isFromConfirm", dynamicModel.isFromConfirm() ? 1 : 2);
        extendData.put("selectModel", getSelectModel());
        extendData.put("deleteModel", dynamicModel.getDeleteModel());
        extendData.put("specialOriginData", dynamicModel.getSpecialService()); // 特色服务原始数据json字符串
        extendData.put("specialServiceShowName", getSpecialService()); // 直接显示的特色服务
        extendData.put("specialServiceShowCode", getSpecialServiceWithCode());
        extendData.put("specialServiceShowCodeList", getSpecialServiceWithCodeList());
        extendData.put("levelVipUpgrade", dynamicModel.isUsePower() ? 1 : 0);
        extendData.put("blueSelectStatus", dynamicModel.getSelect() == null ? 0 : dynamicModel.getSelect().intValue());
        extendData.put("isMaliTriggleRequest", hasAnimalPrice() ? 1 : 0); // 有触发动画的车型时传1
        extendData.put("selectedIconUrl", UXSkin.getText(dynamicModel.getSkinName(),
                "confirm_item_selected_icon")); // 获取选中样式皮肤地址
        return extendData;
    }

    /**
     * Returns true as soon as any price entry, or its nested getCaoCaoCar entry, has
     * isShouldDoAnimal set; returns false when there is no model or the list is empty.
     */
    private boolean hasAnimalPrice() {
        // 检查是否有触发动画的车型
        if (dynamicModel != null && !CollectionUtils.isEmpty(dynamicModel.getList())) {
            for (EstimatePriceInfo priceInfo : dynamicModel.getList()) {
                if (priceInfo.isShouldDoAnimal()) {
                    return true;
                }
                if (null != priceInfo.getCaoCaoCar()) {
                    if (priceInfo.getCaoCaoCar().isShouldDoAnimal()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 在io线程读取本地物料，并把结果交给回调
     */
    public Observable<HashMap<String, Pair<String, String>>> loadLocalMaterial(final MaterialCallback callback) {
        // Both lookups run on subscription and are emitted together in one map; a null pair under
        // either key is replaced by an empty pair later in renderLocalViews.
        Observable<HashMap<String, Pair<String, String>>> observable = Observable.create(
                new Observable.OnSubscribe<HashMap<String, Pair<String, String>>>() {
            @Override
            public void call(Subscriber<? super HashMap<String, Pair<String, String>>> subscriber) {
                Pair<String, String> external = com.alibaba.gaiax.material.MaterialLoader.findMaterial(CommonUtil.getContext(),
                        "externalConfirmCar");
                Pair<String, String> internal = com.alibaba.gaiax.material.MaterialLoader.findMaterial(CommonUtil.getContext(),
                        "internalConfirmcar");
                HashMap<String, Pair<String, String>> result = new HashMap<>();
                result.put("externalPair", external);
                result.put("internalPair", internal);
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        });
        // The file reads happen on the io scheduler, while the callback is delivered on the
        // scheduler passed to observeOn(...).
        observable.subscribeOn(Schedulers.io()). // 在io线程中按照call方法体内的逻辑执行
                observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())

                .subscribe(new Subscriber<HashMap<String, Pair<String, String>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error is passed on as a null map, and retryWithLocalMaterial ends the
                        // cycle as a failure on it.
                        callback.onMaterialLoaded(null);
                        Logger2.log("ConfirmNewListDynamicView",
                                "使用本地物料再次尝试异常onError:" + e.getMessage());
                    }

                    @Override
                    public void onNext(HashMap<String, Pair<String, String>> result) {
                        callback.onMaterialLoaded(result);
                    }
                });
        // The method subscribes on its own. The returned Observable is cold, so any further
        // subscription by a caller runs both lookups again and does not reach callback.
        return observable;
    }

    /**
     * 不使用远端物料再次尝试
     */
    private void retryWithLocalMaterial() {
        Logger2.log("ConfirmNewListDynamicView", "使用本地物料再次尝试");
        // Rendering needs both a non-empty material map and views that already exist. Otherwise,
        // or if anything throws, including on a null map, loading is cleared and onFinished(false)
        // is sent.
        loadLocalMaterial(new MaterialCallback() {
            @Override
            public void onMaterialLoaded(HashMap<String, Pair<String, String>> result) {
                try {
                    if (!CollectionUtils.isEmpty(result)
                            && !CollectionUtils.isEmpty(dynamicViews)) {
                        Logger2.log("ConfirmNewListDynamicView",
                                "找到本地物料再次尝试");
                        // Sends one of two detector events, chosen by whether the model came from
                        // the confirm flow.
                        if (null != dynamicModel) {
                            if (dynamicModel.isFromConfirm()) {
                                UXDetector.event("F5843891");
                            } else {
                                UXDetector.event("F5945357");
                            }
                        }
                        // 重置计数器并用本地物料渲染
                        renderLocalViews(result);
                    } else {
                        loading = false;
                        if (loadListener != null) {
                            loadListener.onFinished(false); // 通知加载完成但失败
                        }
                        Logger2.log("ConfirmNewListDynamicView",
                                "没有找到本地物料或view为空" + dynamicViews.size());
                    }
                } catch (Exception e) {
                    loading = false;
                    if (loadListener != null) {
                        loadListener.onFinished(false); // 通知加载完成但失败
                    }
                    Logger2.log("ConfirmNewListDynamicView",
                            "使用本地物料再次尝试异常" + e.getMessage());
                }
            }
        });
    }

    // 渲染本地view
    private void renderLocalViews(HashMap<String, Pair<String, String>> result) {
        // Reuses the views from the last remote pass without setting their container ids again.
        // The external index gets the external pair and every other index the internal pair, and
        // an empty ("","") pair is used when one is missing. Callbacks report isLocal as true, so
        // onLoadResult ends the cycle after this pass instead of retrying.
        TrackUtil2.event("F5843907");
        // Makes a later reloadIfNeeded report failure instead of trying local material a second
        // time.
        usedLocalData = true; // 标记已使用本地物料
        // Counters restart for this pass, which is still compared against viewCount; after a
        // remote pass that equals dynamicViews.size().
        callbackCount = 0;
        successCount = 0;
        for (int i = 0; i < dynamicViews.size(); i++) {
            final DynamicView childView = dynamicViews.get(i);
            // The "data" object is parsed again for every view, because JSON objects are mutable
            // and each view gets its own copy. If the origin data has no "data" key, an empty
            // object is used.
            final JSONObject jsonObject = JSON.parseObject(dynamicModel.getOriginData());
            JSONObject data = new JSONObject();
            if (jsonObject != null && jsonObject.getJSONObject("data") != null) {
                data = jsonObject.getJSONObject("data");
            }
            Logger2.log("ConfirmNewListDynamicView", "data:" + data.toJSONString());
            childView.setExtendData(buildExtendData(i));
            Pair<String, String> extern = result.get("externalPair");
            Pair<String, String> internal = result.get("internalPair");
            Pair<String, String> currentPair;
            if (i == otherPosition) {
                currentPair = extern != null ? extern : new Pair<>("", "");
            } else {
                currentPair = internal != null ? internal : new Pair<>("", "");
            }
            childView.loadFromAssets(CommonUtil.getContext(), currentPair.getFirst(), currentPair.getSecond(), data,
                    new DynamicView.LoadCallback() {
                        @Override
                        public void onLoadStart() {

                        }

                        @Override
                        public void onLoadSuccess() {
                            onLoadResult(true, true);
                        }

                        @Override
                        public void onLoadFailed() {
                            onLoadResult(false, true);
                        }
                    });
        }

    }

    // 去加载远程物料
    private void renderRemoteViews() {
        // Builds viewCount new items. Each item is inflated with a null parent, so its root layout
        // params from the XML are dropped and addView applies this layout's defaults.
        // otherPosition was just set from the model, so the container id test and the container
        // key test pick the same index.
        callbackCount = 0;
        successCount = 0;
        Logger2.log("ConfirmNewListDynamicView", "开始加载远程");
        for (int i = 0; i < viewCount; i++) {
            final View childView = LayoutInflater.from(CommonUtil.getContext())
                    .inflate(R.layout.customer_confirm_list_dynamic_item, null, false);
            DynamicView dynamicView = (DynamicView) childView.findViewById(R.id.confirm_item_dynamic_view);

            final JSONObject jsonObject = JSON.parseObject(dynamicModel.getOriginData());
            JSONObject data = new JSONObject();
            if (jsonObject != null && jsonObject.getJSONObject("data") != null) {
                data = jsonObject.getJSONObject("data");
            }
            Logger2.log("ConfirmNewListDynamicView", "data:" + data.toJSONString());
            String containerId = "";
            if (i == otherPosition) {
                containerId = "confirm_external_carcard";
            } else {
                containerId = "confirm_internal_carcard";
            }
            dynamicView.setContainerId(containerId);
            dynamicView.setExtendData(buildExtendData(i));
            String containerKey;
            // The external index loads getOtherContainerKey(), and every other index loads
            // getNormalContainerKey().
            if (i == dynamicModel.getOtherPosition()) {
                containerKey = dynamicModel.getOtherContainerKey();
            } else {
                containerKey = dynamicModel.getNormalContainerKey();
            }
            dynamicView.loadByCondition(CommonUtil.getContext(), containerKey, data, new DynamicView.LoadCallback() {
                @Override
                public void onLoadStart() {

                }

                @Override
                public void onLoadSuccess() {
                    onLoadResult(true, false);
                }

                @Override
                public void onLoadFailed() {
                    onLoadResult(false, false); // 这里还是远程
                }
            });
            // The inflated root is added to this layout, while only its inner DynamicView is kept
            // for later reloads.
            addView(childView);
            dynamicViews.add(dynamicView);
        }
    }

    // view已存在时直接重新渲染
    private void reloadViews() {
        // setModel calls this only when the count and the external index are unchanged, so each
        // view's container id keeps its type. Results reach onLoadResult as a remote pass, so
        // failures can still fall back to local material.
        callbackCount = 0;
        successCount = 0;
        Logger2.log("ConfirmNewListDynamicView", "开始加载远程reLoadDynamicView");
        for (int i = 0; i < dynamicViews.size(); i++) {
            final DynamicView childView = dynamicViews.get(i);
            final JSONObject jsonObject = JSON.parseObject(dynamicModel.getOriginData());
            JSONObject data = new JSONObject();
            if (jsonObject != null && jsonObject.getJSONObject("data") != null) {
                data = jsonObject.getJSONObject("data");
            }
            Logger2.log("ConfirmNewListDynamicView", "reLoadDynamicViewdata:" + data.toJSONString());
            String containerId = "";
            if (i == otherPosition) {
                containerId = "confirm_external_carcard";
            } else {
                containerId = "confirm_internal_carcard";
            }
            childView.setContainerId(containerId);
            childView.setExtendData(buildExtendData(i));
            String containerKey;
            if (i == dynamicModel.getOtherPosition()) {
                containerKey = dynamicModel.getOtherContainerKey();
            } else {
                containerKey = dynamicModel.getNormalContainerKey();
            }

            childView.loadByCondition(CommonUtil.getContext(), containerKey, data, new DynamicView.LoadCallback() {
                @Override
                public void onLoadStart() {

                }

                @Override
                public void onLoadSuccess() {
                    onLoadResult(true, false);
                }

                @Override
                public void onLoadFailed() {
                    onLoadResult(false, false);
                }
            });
        }
    }

    /**
     * Listener from the latest setModel call; it is kept after the cycle ends so reloadIfNeeded
     * can report to it.
     */
    private LoadListener loadListener;

    /**
     * Has no effect while loading. Once local material has been used, the result is reported as
     * failed again instead of being retried. Nothing is reported while loadListener is unset.
     */
    public void reloadIfNeeded() {
        // Skips the remote step and goes straight to local material, using the model, views and
        // listener left by the last setModel.
        if (loading) {
            return;
        }
        if (usedLocalData) {
            if (loadListener != null) {
                loadListener.onFinished(false);
            }
        } else {
            loading = true;
            retryWithLocalMaterial();
        }
    }

    /**
     * Receives the outcome of a finished cycle: true only when every view of the final pass
     * loaded.
     */
    public interface LoadListener {
        void onFinished(boolean isSuccess);
    }
}
