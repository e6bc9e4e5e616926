/*
 * Runs the card shown while a demand waits for dispatch: it requests price estimates for the
 * demand, lists them in a RecyclerView or a dynamic template view, and lets the user add more car
 * types and submit a "call more" request. createView must run first, because it inflates the view,
 * wires the presenter's call-more button area, creates the handlers and registers with EventBus;
 * bindParams then stores the demand and schedules the first estimate. Unless a silent call has set
 * priceRefreshing, estimate results go through showEstimates, which moves the types the demand
 * already called into selectedList and keeps the rest in estimateList and the adapter's showList.
 * Selection changes from the adapter, the carpool dialog and PageService events all end in
 * refreshCallButtonState. submitCall builds the request from selectedList plus either estimateList
 * or its disabled entries, and onDestroyView releases the request, dialogs, handler callbacks and
 * EventBus registration.
 */
package cn.belvivo.customer.product.dispatch.card;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.dynamic.model.JSEngineProxyException;
import belvivo.sdk.dynamic.util.DynamicInterfaceUtil;
import belvivo.sdk.log.LogUtil;
import belvivo.sdk.skin.UXSkin;
import belvivo.sdk.track.Tracker;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.travel.model.DispatchParams;
import cn.belvivo.common.travel.util.TrackUtil2;
import cn.belvivo.common.travel.widget.CustomLoadingButton;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.customer.model.CallCarInfo;
import cn.belvivo.customer.model.CardParams;
import cn.belvivo.customer.model.ConfirmDynamicModel;
import cn.belvivo.customer.model.DemandDetail;
import cn.belvivo.customer.model.PageService;
import cn.belvivo.customer.model.UseCarInfo;
import cn.belvivo.customer.model.confirm.CommonEstimateParams;
import cn.belvivo.customer.model.confirm.CommonEstimatePriceInfo;
import cn.belvivo.customer.model.confirm.EstimatePriceInfo;
import cn.belvivo.customer.model.confirm.MergeInterfaceData;
import cn.belvivo.customer.product.confirm.MergeDataCallback;
import cn.belvivo.customer.product.confirm.adapter.EstimateAdapter;
import cn.belvivo.customer.product.confirm.estimate.ConfirmUtil2;
import cn.belvivo.customer.product.confirm.estimate.EstimateManager;
import cn.belvivo.customer.product.confirm.health.CarpoolSelectDialog;
import cn.belvivo.customer.product.confirm.health.UseCarProtocolDialog;
import cn.belvivo.customer.product.confirm.view.ConfirmNewListDynamicView;
import cn.belvivo.customer.product.dispatch.DispatchApi;
import cn.belvivo.customer.product.dispatch.presenter.DispatchPresenter2;
import cn.belvivo.vip.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;

/**
 * 等待派单页
 *
 */
public class CallMoreCard implements View.OnClickListener,
        PointsLoadingView.RetryListener {

    private static final String TAG = "CALLMORECARD";
    /**
     * Set in createView and used almost everywhere: it supplies the call-more view, dispatch
     * params, card show/hide, titles and the listeners notified after a call.
     */
    private DispatchPresenter2 dispatchPresenter;
    private CustomLoadingButton callButton;//呼叫跟多
    /**
     * Hidden whenever estimateList ends up empty and shown again once a non-empty list is
     * displayed.
     */
    private View callMoreButtonLayout;
    private RecyclerView recyclerView;
    /**
     * Shown while an estimate is loading or has failed, and swapped with normalView.
     * syncLoadingHeight copies normalView's height onto it.
     */
    private PointsLoadingView loadingView;
    private View normalView;
    private UXImageView callIconView;
    private View callMoreView;
    private View rootView;
    private EstimateAdapter estimateAdapter;

    /**
     * Builds estimate request parameters from the demand, performs the merged request and merges
     * raw estimates into list entries. Created anew in each createView.
     */
    private EstimateManager estimateHelper;

    /**
     * The demand being dispatched. bindParams replaces it, and submitCall adopts its argument only
     * while this field is still null.
     */
    private DemandDetail demandDetail;

    //呼叫结果集合
    private List<EstimatePriceInfo> estimateList = new ArrayList<>();
    //选中的服务类型
    private List<EstimatePriceInfo> selectedList = new ArrayList<>();
    //列表中展示的所有数据
    private List<EstimatePriceInfo> showList = new ArrayList<>();
    /**
     * Owns the dialogs and the request subscriber, and is checked for isFinishing before the
     * licence dialog is shown.
     */
    private Activity activity;
    private CarpoolSelectDialog carpoolDialog;
    /**
     * False until the first non-empty estimate list has had its pre-select defaults applied. Later
     * refreshes skip the defaults so the user's choices are not overwritten.
     */
    private boolean initialized;
    /**
     * Debounces estimate requests. Each non-forced schedule clears everything pending on it and
     * posts a new request 1000 ms later.
     */
    private Handler delayHandler;
    /**
     * The call request in flight. It is unsubscribed before a new call and in onDestroyView, so at
     * most one result is delivered.
     */
    private Subscription requestSubscription;
    /**
     * Set by submitCall when it sends the disabled entries. The next estimate result then only
     * reveals the existing list, without rebuilding it, and clears the flag.
     */
    private boolean priceRefreshing;
    private ConfirmNewListDynamicView dynamicListView;
    /**
     * Carries dynamicErrorRunnable. Its callbacks are cleared in onDestroyView.
     */
    private Handler uiHandler;
    private UseCarProtocolDialog licenceDialog;
    /**
     * Overlay over the call button that is visible exactly while the button is disabled. A tap on
     * it reaches onClick, which shows a hint toast.
     */
    private View clickMaskView;
    //乘车人数
    private int personCount;

    /* 呼叫按钮背景圆角 */
    private float[] cornerRadii = {
            SizeUtil.dpToPx(12.0F),
            SizeUtil.dpToPx(12.0F),
            SizeUtil.dpToPx(12.0F),
            SizeUtil.dpToPx(12.0F),
            SizeUtil.dpToPx(12.0F),
            SizeUtil.dpToPx(12.0F),
            SizeUtil.dpToPx(12.0F),
            SizeUtil.dpToPx(12.0F)};

    /**
     * Returns the orderNo of the first element of the orderedCallResults JSON array whose bizType
     * is 1. For example, [{"bizType":2,"orderNo":5},{"bizType":1,"orderNo":9}] gives 9. Empty
     * text, an empty array or no bizType 1 entry gives 0.
     */
    private long parseOrderNo(String result) {
        if (TextUtils.isEmpty(result)) {
            return 0;
        }
        JSONArray resultArr = JSON.parseArray(result);
        if (resultArr == null || resultArr.size() == 0) {
            return 0;
        }
        for (int i = 0; i < resultArr.size(); i++) {
            JSONObject jsonObject = resultArr.getJSONObject(i);
            if (jsonObject != null && jsonObject.getIntValue("bizType") == 1) {
                return jsonObject.getLongValue("orderNo");
            }
        }
        return 0;
    }

    /**
     * Collects the top-level estimateList entries whose enable flag is false. showEstimates
     * disables an entry whose main type was already called but whose carpool option was not, and
     * these entries are what a silent call sends. Nested carpool and caoCaoCar children are not
     * inspected.
     */
    private List<EstimatePriceInfo> getUnselectableEstimates() {
        List<EstimatePriceInfo> list = new ArrayList<>();
        if (!CollectionUtils.isEmpty(estimateList)) {
            for (EstimatePriceInfo info : estimateList) {
                if (!info.getEnable()) {
                    list.add(info);
                }
            }
        }
        return list;
    }

    /**
     * Looks an estimate up by the key orderChannel + serviceType; for example, channel "c1" with
     * service type 2 gives "c12". Each top-level entry is checked before its caoCaoCar child, and
     * the first match wins. Returns null when nothing matches or the list is empty.
     */
    private EstimatePriceInfo findEstimateByKey(String key) {
        if (!CollectionUtils.isEmpty(estimateList)) {
            for (EstimatePriceInfo info : estimateList) {
                if (TextUtils.equals(info.getOrderChannel() + info.getServiceType(), key)) {
                    return info;
                }
                if (info.getCaoCaoCar() != null
                        && TextUtils.equals(info.getCaoCaoCar().getOrderChannel() + info.getCaoCaoCar()
                        .getServiceType(), key)) {
                    return info.getCaoCaoCar();
                }
            }
        }
        return null;
    }

    /**
     * Builds a JSON array of the keys of the top-level entries whose selected flag is 1, for
     * tracking only. When nothing is selected it returns an empty string instead of "[]".
     */
    private String getSelectedChannelsJson() {
        List<String> selected = new ArrayList<>();
        if (!CollectionUtils.isEmpty(estimateList)) {
            for (EstimatePriceInfo info : estimateList) {
                if (info.getSelected() == 1) {
                    selected.add(info.getOrderChannel() + info.getServiceType());
                }
            }
        }
        return CollectionUtils.isEmpty(selected) ? "" : JSON.toJSONString(selected);
    }

    /**
     * Scans selectedList, the types the demand already called, not the user's current picks. It is
     * true when an entry's carpool child is selected, or when the entry itself is selected and has
     * serviceMode 2. onCarpoolChanged uses it to decide whether to ask for a passenger count, and
     * submitCall uses it to decide whether to send countPerson.
     */
    private boolean hasCarpoolSelected() {
        if (!CollectionUtils.isEmpty(selectedList)) {
            for (EstimatePriceInfo info : selectedList) {
                EstimatePriceInfo carpoolInfo = info.getCarpoolPriceInfo();
                if (carpoolInfo != null && carpoolInfo.getSelected() == 1) {
                    return true;
                }
                if (info.getSelected() == 1 && info.getServiceMode() == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 定制车是否被选中（或默认优先）
     */
    private boolean hasCustomizedCallSelected() {
        // Returns true at the first entry whose caoCaoCar child is selected, or whose
        // customized-call info has userActionCall true. Only when userActionCall is null does it
        // fall back to defaultPriorityCall == 1, so an explicit false from the user overrides
        // default priority.
        if (!CollectionUtils.isEmpty(estimateList)) {
            for (EstimatePriceInfo info : estimateList) {
                if (info != null && info.getCaoCaoCar() != null && info.getCaoCaoCar().getSelected() == 1) {
                    return true;
                }
                if (info != null && info.getCallCustomizedCarInfo() != null) {
                    if (info.getCallCustomizedCarInfo().getUserActionCall() != null) {
                        if (info.getCallCustomizedCarInfo().getUserActionCall()) {
                            return true;
                        }
                    } else if (info.getCallCustomizedCarInfo().getDefaultPriorityCall() == 1) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Looks up the button area in the presenter's call-more view and the list and loading views in
     * rootView. Both must already exist, which createView ensures.
     */
    private void initViews() {
        callMoreView = dispatchPresenter.getCallMoreView();
        callMoreButtonLayout = callMoreView.findViewById(R.id.ll_call_more_button);
        callButton = callMoreView.findViewById(R.id.lb_call_button);
        // Runs right after callButton is found, because the skin background is applied to that
        // button.
        updateCallButtonBackground();
        clickMaskView = callMoreView.findViewById(R.id.v_click_view);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        normalView = rootView.findViewById(R.id.rl_normal_view);
        loadingView = rootView.findViewById(R.id.point_loading_view);
        callIconView = rootView.findViewById(R.id.ux_call_icon);
        dynamicListView = rootView.findViewById(R.id.confirm_list_dynamic_view);
        clickMaskView.setOnClickListener(new ClickProxy(this));
        loadingView.setRetryListener(this);//加载失败时的重试按钮点击事件
        recyclerView.setLayoutManager(new LinearLayoutManager(CommonUtil.getContext()));
        // Needs clickMaskView, found just above. The button starts disabled until an estimate
        // result enables it.
        setCallButtonEnabled(false);
        // The adapter holds showList itself, so showEstimates refills that same list and calls
        // notifyDataSetChanged instead of creating a new adapter.
        estimateAdapter = new EstimateAdapter(R.layout.customer_estimate_item, showList,
                2, new EstimateAdapter.OnEstimateActionListener() {
            @Override
            public void onEstimateClick(EstimatePriceInfo info) {
                // Opens the estimate detail page with the current personCount, so the page
                // reflects any passenger count chosen in the carpool dialog.
                H5UrlBuilder.openWebView(ConfirmUtil2
                        .getEstimateDetailUrl(demandDetail, info, personCount), true);
            }

            @Override
            public void onBrandSelectChanged(EstimatePriceInfo info) {
                // A brand toggle can change whether anything is selected, so the button state and
                // the passenger count are recomputed before the list is redrawn.
                refreshCallButtonState();
                resetPersonCountIfNoCarpool();
                estimateAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onCarpoolChanged(EstimatePriceInfo info) {
                // The passenger-count dialog opens only when three things hold: the toggled entry
                // has serviceMode 2, the demand has no carpool type among the types it already
                // called, and no count has been chosen yet (personCount 0).
                if (info.getServiceMode() == 2 && !hasCarpoolSelected() && personCount == 0) {
                    showCarpoolDialog(info);
                }
                refreshCallButtonState();
                resetPersonCountIfNoCarpool();
                estimateAdapter.notifyDataSetChanged();
                DispatchParams params = dispatchPresenter.getDispatchParams();
                // Sends an extra tracking event only for the two skin names checked here; other
                // skins send none.
                if (params != null && TextUtils.equals("pregnantWoman", params.getSkinName())) {
                    Tracker.event("F5773147", null);
                } else if (params != null && TextUtils.equals("woman", params.getSkinName())) {
                    Tracker.event("F5914711", null);
                }
                return false;
            }
        });
        // The list uses multi-select without checkboxes, so several types can be added in one
        // call.
        estimateAdapter.setShowCheckBox(false);
        estimateAdapter.setSingleSelect(false);
        recyclerView.setAdapter(estimateAdapter);
        callButton.setOnClickListener(new ClickProxy(this));
    }

    /**
     * Parses the exception text as JSON and returns true only if templateId starts with
     * internalConfirm or externalConfirm. Text that is not JSON, or that parses to nothing, ends
     * in the catch and yields false.
     */
    private boolean isConfirmTemplate(String template) {
        try {
            JSONObject jsonObject = JSON.parseObject(template);
            String templateId = jsonObject.getString("templateId");
            if (!TextUtils.isEmpty(templateId)) {
                return templateId.startsWith("internalConfirm") || templateId.startsWith("externalConfirm");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reports the selected channel keys and whether a customized call is selected. Any failure is
     * swallowed, so tracking never stops submitCall.
     */
    private void trackSelection() {
        try {
            HashMap<String, String> m = new HashMap<>();
            m.put("param1", getSelectedChannelsJson());
            m.put("param2", hasCustomizedCallSelected() ? "1" : "0");
            Tracker.clickWithExtra("F057413", null, m);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears personCount when no top-level entry has its carpool child selected, so a stale count
     * is not reused in estimates, detail URLs or the call. Entries with serviceMode 2 are not
     * considered here.
     */
    private void resetPersonCountIfNoCarpool() {
        boolean hasCarpool = false;
        if (!CollectionUtils.isEmpty(estimateList)) {
            for (EstimatePriceInfo info : estimateList) {
                EstimatePriceInfo carpoolInfo = info.getCarpoolPriceInfo();
                if (carpoolInfo != null && carpoolInfo.getSelected() == 1) {
                    hasCarpool = true;
                    break;
                }
            }
        }
        if (!hasCarpool) {
            personCount = 0;
        }
    }

    /**
     * Stops the button spinner and recomputes the enabled state from the current selection, rather
     * than simply re-enabling the button.
     */
    private void onCallFailed() {
        if (callButton != null) {
            callButton.hideLoading();
        }
        refreshCallButtonState();
    }

    /**
     * Toggles the button and its overlay together, so a tap on a disabled button lands on the
     * overlay.
     */
    private void setCallButtonEnabled(boolean enabled) {
        callButton.setEnabled(enabled);
        clickMaskView.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    /**
     * 根据皮肤配置动态更新呼叫按钮背景色
     */
    private void updateCallButtonBackground() {
        // Reads the skin color "dispatch_call_button_color" for the current skin. Without params
        // it returns early and leaves the layout's background unchanged.
        DispatchParams dispatchParams = dispatchPresenter.getDispatchParams();
        if (callButton == null || dispatchParams == null) {
            return;
        }

        Integer color = UXSkin.getColor(dispatchParams.getSkinName(), "dispatch_call_button_color");

        if (color != null && callButton.getLLButtonContainer() != null) {
            StateListDrawable stateDrawable = new StateListDrawable();
            GradientDrawable enableDrawable = new GradientDrawable();
            enableDrawable.setColor(color);
            enableDrawable.setCornerRadii(cornerRadii);

            GradientDrawable disableDrawable = new GradientDrawable();
            // Disabled state uses a fixed grey, whatever the skin, with the same 12dp corners as
            // the enabled state.
            disableDrawable.setColor(Color.parseColor("#FFC6C6CC"));
            disableDrawable.setCornerRadii(cornerRadii);

            // The two state sets are mutually exclusive, so the grey shows exactly while the
            // button is disabled and the skin color while it is enabled.
            stateDrawable.addState(new int[]{-android.R.attr.state_enabled}, disableDrawable);
            stateDrawable.addState(new int[]{android.R.attr.state_enabled}, enableDrawable);

            callButton.getLLButtonContainer().setBackground(stateDrawable);
        } else {
            // Used when the skin defines no color or the button has no container view.
            callButton.setBackgroundId(R.drawable.common_travel_btn_bg_selector);
        }
    }

    /**
     * Walks the demand's orderChannelFeatures JSON and, for every channel whose orderChannelCode
     * equals orderChannel, finds the features whose serviceTypeInfo.code equals the call service
     * type. For each such feature it copies upgrade and, if present, marketingReqId. For example,
     * feature {serviceTypeInfo:{code:3},upgrade:1,extInfo:{marketingReqId:"m"}} with service type
     * 3 sets upgrade 1 and extInfo {marketingReqId:"m"}. A missing key throws into the catch and
     * stops the remaining features; a missing extInfo throws before upgrade is set.
     */
    private void fillUpgradeInfo(String orderChannel, CallCarInfo.CallServiceType callServiceType) {
        try {
            JSONArray ocf = JSON.parseArray(dispatchPresenter.getCardParams().getDemandDetail().getCallParam().getOrderChannelFeatures());
            for (int i = 0; i < ocf.size(); i++) {
                JSONObject channel = ocf.getJSONObject(i);
                String CurrentOrderChannel = channel.getString("orderChannelCode");
                if (orderChannel.equals(CurrentOrderChannel)) {
                    JSONArray features = channel.getJSONArray("features");
                    for (int j = 0; j < features.size(); j++) {
                        JSONObject feature = features.getJSONObject(j);
                        JSONObject serviceTypeInfo = feature.getJSONObject("serviceTypeInfo");
                        int serviceType = serviceTypeInfo.getIntValue("code");
                        if (serviceType == callServiceType.getServiceType()) {
                            JSONObject extInfo = feature.getJSONObject("extInfo");
                            String extInfoString = extInfo.getString("marketingReqId");
                            if (!TextUtils.isEmpty(extInfoString)) {
                                JSONObject extInfoJsonObj = new JSONObject();
                                extInfoJsonObj.put("marketingReqId", extInfoString);
                                callServiceType.setExtInfo(extInfoJsonObj);
                            }
                            callServiceType.setUpgrade(feature.getIntValue("upgrade"));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows at most one carpool dialog at a time. A count of -1 means the user declined: the entry
     * is unselected and the button refreshed. Any other count becomes personCount and forces an
     * immediate re-estimate that bypasses the debounce.
     */
    private void showCarpoolDialog(EstimatePriceInfo info) {
        if (carpoolDialog != null && carpoolDialog.isShowing()) {
            return;
        }
        carpoolDialog = new CarpoolSelectDialog(activity);
        carpoolDialog.setListener(new CarpoolSelectDialog.CarpoolCountListener() {
            @Override
            public void onCountSelected(int count) {
                if (count == -1) {
                    info.setSelected(0);
                    estimateAdapter.notifyDataSetChanged();
                    refreshCallButtonState();
                } else {
                    personCount = count;
                    scheduleEstimateRequest(true);
                }
            }
        });
        // Outside taps cannot dismiss it, so the listener always gets either a count or -1.
        carpoolDialog.setCanceledOnTouchOutside(false);
        carpoolDialog.show();
    }

    /**
     * Shows the licences the server asked for. On agreement it submits again with showToast false
     * and the licence list, which submitCall sends as externalChannelAuthJson. Refusal does
     * nothing, so the button keeps the state onCallFailed left it in. An empty list or a finishing
     * activity skips the dialog.
     */
    private void showLicenceDialog(boolean canCallZhongyue, boolean hasUnselectable,
                                   DemandDetail demandDetail,
                                   List<UseCarInfo> useCarInfoList) {
        if (CollectionUtils.isEmpty(useCarInfoList) || activity == null || activity.isFinishing()) {
            return;
        }
        if (licenceDialog != null && licenceDialog.isShowing()) {
            return;
        }
        licenceDialog = new UseCarProtocolDialog(activity, useCarInfoList, new UseCarProtocolDialog.UseCarProtocolListener() {
            @Override
            public void onAgreement() {
                submitCall(canCallZhongyue, hasUnselectable, false, demandDetail, useCarInfoList);
            }

            @Override
            public void onRefuse() {
            }
        });
        licenceDialog.show();
    }

    /**
     * Mutates each service type in place through fillUpgradeInfo and returns the same list. An
     * exception here, such as a null service list, stops the entries after it but still returns
     * the list.
     */
    private ArrayList<CallCarInfo> fillServiceTypes(ArrayList<CallCarInfo> callCarInfoList) {
        try {
            for (CallCarInfo callCarInfo : callCarInfoList) {
                List<CallCarInfo.CallServiceType> services = callCarInfo.getCallServiceTypes();
                for (CallCarInfo.CallServiceType callServiceType : services) {
                    String orderChannel = callCarInfo.getOrderChannel();
                    fillUpgradeInfo(orderChannel, callServiceType);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return callCarInfoList;
    }

    /**
     * Enables the button if any top-level estimate is selected and enabled, or has its carpool or
     * caoCaoCar child selected. selectedList is not consulted. An empty estimateList returns early
     * and leaves the button as it was.
     */
    private void refreshCallButtonState() {
        if (CollectionUtils.isEmpty(estimateList)) {
            return;
        }
        boolean hasSelected = false;
        for (EstimatePriceInfo info : estimateList) {
            //被选中
            boolean mainChecked = info.getSelected() == 1 && info.getEnable();
            //拼车当前选中
            boolean carpoolChecked = (info.getCarpoolPriceInfo() != null
                    && info.getCarpoolPriceInfo().getSelected() == 1);
            boolean optionalChecked = (info.getCaoCaoCar() != null
                    && info.getCaoCaoCar().getSelected() == 1);
            if (mainChecked || carpoolChecked || optionalChecked) {
                hasSelected = true;
                break;
            }
        }
        setCallButtonEnabled(hasSelected);
    }

    /**
     * Posted so it runs after layout, when normalView has a measured height. A height of 0, as
     * when the view is gone, leaves the loading view's size unchanged.
     */
    private void syncLoadingHeight() {
        normalView.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = loadingView.getLayoutParams();
                if (normalView.getHeight() != 0) {
                    params.height = normalView.getHeight();
                    loadingView.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * Passes a null demand, so submitCall uses the stored one, and showToast false, so success
     * shows no toast.
     */
    private void callMoreSilently(boolean canCallZhongyue, boolean hasUnselectable) {
        callMore(canCallZhongyue, hasUnselectable, false, null);
    }

    /**
     * With force false and the handler created, all pending work on delayHandler is dropped and a
     * request runs 1000 ms later, so rapid calls collapse into one. A forced call, or one made
     * before createView has created the handler, requests at once and leaves any delayed request
     * pending.
     */
    public void scheduleEstimateRequest(boolean force) {
        if (delayHandler != null && !force) {
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestEstimatePrice();
                }
            }, 1000);
        } else {
            requestEstimatePrice();
        }
    }

    /**
     * Returns without touching the UI when the helper cannot build parameters. Otherwise it shows
     * the loading view and keeps the button disabled until a callback re-evaluates it.
     */
    public void requestEstimatePrice() {
        LogUtil.info(TAG, "demandEstimatePrice start");
        CommonEstimateParams es = estimateHelper.buildEstimateParams(demandDetail);
        if (es == null) {
            return;
        }
        es.setNeedFilter(true);
        // A personCount of 0 means no count was chosen, so the count in the built parameters is
        // kept.
        if (personCount != 0) {
            es.setCountPerson(personCount);
        }
        normalView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startLoading();//展示加载中

        estimateHelper.setEstimateParams(es);
        setCallButtonEnabled(false);
        // Success leads to showEstimates, or to a plain reveal after a silent call. cityNotOpen
        // and onFailed both show the failed state, whose retry button calls reTry.
        estimateHelper.requestMergeData(new MergeDataCallback() {
            @Override
            public void onMergeDataLoaded(MergeInterfaceData mergeData) {
                // The button stays disabled from the step above, because refreshCallButtonState is
                // not reached on this path.
                if (mergeData == null || mergeData.getCommonEstimatePriceInfo() == null) {
                    normalView.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.showFailed();
                    return;
                }
                LogUtil.info(TAG, "demandEstimatePrice");
                CommonEstimatePriceInfo priceInfo = mergeData.getCommonEstimatePriceInfo();//价格列表展示
                // After a silent call with disabled entries, the list is kept as is and only made
                // visible, and the flag is cleared so the following result rebuilds normally.
                if (!priceRefreshing) {
                    showEstimates(priceInfo);
                } else {
                    normalView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    loadingView.stopLoading();
                    priceRefreshing = false;
                }
                if (priceInfo != null && priceInfo.getZhongYueExposeDTO() != null) {
                    // Updates the demand's ZhongYue display flag from the response before the
                    // presenter is told the card changed.
                    demandDetail.setConfigShowZy(priceInfo.getZhongYueExposeDTO().getIsShowZhongYue() == 1);
                }
                dispatchPresenter.notifyCardUpdate(1, demandDetail);
                refreshCallButtonState();
            }

            @Override
            public void cityNotOpen() {
                normalView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                loadingView.showFailed();
                setCallButtonEnabled(false);
            }

            @Override
            public void onFailed() {
                normalView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                loadingView.showFailed();
                setCallButtonEnabled(false);
            }
        });
    }

    /**
     * Inflates rootView only once and reuses it on later calls, but views, handlers and the helper
     * are recreated each time. Each call must be paired with onDestroyView, since EventBus rejects
     * registering the same subscriber twice.
     */
    public View createView(Activity activity, DispatchPresenter2 uiPresenter) {
        dispatchPresenter = uiPresenter;
        estimateHelper = new EstimateManager();
        this.activity = activity;
        if (rootView == null) {
            rootView = LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.customer_dispatch_call_more, null, false);
        }
        initViews();
        uiHandler = new Handler();
        delayHandler = new Handler();
        EventBus.getDefault().register(this);
        return rootView;
    }

    /**
     * Checks the concatenated key channel + serviceType; for example, "c1" with 2 checks for
     * "c12". A null or empty list always gives false.
     */
    public boolean containsChannel(ArrayList<String> selectedChannels, String channel, int serviceType) {
        if (!CollectionUtils.isEmpty(selectedChannels)) {
            return selectedChannels.contains(channel + serviceType);
        }
        return false;
    }

    /**
     * Releases everything createView and the calls set up. The dialogs are dismissed and the
     * handlers cleared, so no callback reaches the views afterwards.
     */
    public void onDestroyView() {
        if (requestSubscription != null && !requestSubscription.isUnsubscribed()) {
            requestSubscription.unsubscribe();
        }
        if (carpoolDialog != null) {
            carpoolDialog.dismiss();
        }
        if (licenceDialog != null) {
            licenceDialog.dismiss();
        }
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }


    /**
     * Stores the demand even when the presenter skips estimating, so a later call still has it.
     * cardParams must be non-null. The first estimate is debounced like later ones.
     */
    public void bindParams(CardParams cardParams) {
        this.demandDetail = cardParams.getDemandDetail();
        if (dispatchPresenter.shouldSkipEstimate()) {
            return;
        }
        if (demandDetail != null) {
            scheduleEstimateRequest(false);
        }

    }

    /**
     * A null result or an empty detail list clears estimateList and hides card 2 and the button
     * area. showList and the adapter are left untouched on this path.
     */
    public void showEstimates(CommonEstimatePriceInfo priceInfo) {
        if (priceInfo == null || CollectionUtils.isEmpty(priceInfo.getDetailDTOList())) {
            estimateList.clear();
            dispatchPresenter.hideCard(2);
            callMoreButtonLayout.setVisibility(View.GONE);
            return;
        }
        int displayStyle = priceInfo.getDisplayStyle();
        // Rebuilt on every result from the demand's already-called channels, so selections from
        // earlier results do not accumulate.
        selectedList.clear();
        //服务器返回结果
        final List<EstimatePriceInfo> estimateListData = priceInfo.getDetailDTOList();
        // The demand's passenger count feeds mergeEstimates unless the carpool dialog set
        // personCount, which takes precedence.
        int countPerson = demandDetail != null && demandDetail.getCallParam() != null ?
                demandDetail.getCallParam().getCountPerson() : 0;
        if (personCount != 0) {
            countPerson = personCount;
        }
        // Collects orderChannelCode + serviceTypeInfo.code for every feature of the demand's
        // orderChannelFeatures, giving the types the demand already called. For example,
        // {"orderChannelCode":"c1","features":[{"serviceTypeInfo":{"code":"2"}}]} adds "c12".
        ArrayList<String> selectedChannels = new ArrayList<>();
        if (demandDetail != null && demandDetail.getCallParam() != null) {
            String orderChannelFeatures = demandDetail.getCallParam().getOrderChannelFeatures();
            List<JSONObject> ocfList = JSON.parseArray(orderChannelFeatures, JSONObject.class);
            if (!CollectionUtils.isEmpty(ocfList)) {
                for (JSONObject ocf : ocfList) {
                    String features = ocf.getString("features");
                    String orderChannelCode = ocf.getString("orderChannelCode");
                    List<JSONObject> featuresList = JSON.parseArray(features, JSONObject.class);
                    if (!CollectionUtils.isEmpty(featuresList)) {
                        for (JSONObject feature : featuresList) {
                            JSONObject serviceTypeInfo = JSON.parseObject(feature.getString("serviceTypeInfo"));
                            if (serviceTypeInfo != null) {
                                String code = serviceTypeInfo.getString("code");
                                if (!TextUtils.isEmpty(orderChannelCode)
                                        && !TextUtils.isEmpty(code)) {
                                    selectedChannels.add(orderChannelCode + code);
                                }
                            }
                        }
                    }
                }
            }
        }
        //合并之后的数据
        List<EstimatePriceInfo> merged = estimateHelper.mergeEstimates(
                estimateListData, countPerson);
        // Splits merged into the types the demand already called, which are moved to selectedList,
        // and the ones left to offer. parentEstimate and childEstimate end up holding the last
        // entry seen with a caoCaoCar child.
        if (!CollectionUtils.isEmpty(merged)) {
            EstimatePriceInfo parentEstimate = null;
            EstimatePriceInfo childEstimate = null;
            Iterator<EstimatePriceInfo> iterator = merged.iterator();
            while (iterator.hasNext()) {
                EstimatePriceInfo itemEstimatePriceInfo = iterator.next();
                EstimatePriceInfo carpoolItemInfo = itemEstimatePriceInfo.getCarpoolPriceInfo();
                // An already-called caoCaoCar child moves to selectedList and is detached from its
                // parent, so it is neither shown again nor called twice.
                if (itemEstimatePriceInfo.getCaoCaoCar() != null) {
                    parentEstimate = itemEstimatePriceInfo;
                    childEstimate = parentEstimate.getCaoCaoCar();
                    if (childEstimate != null && containsChannel(selectedChannels,
                            childEstimate.getOrderChannel(), childEstimate.getServiceType())) {
                        selectedList.add(childEstimate);
                        itemEstimatePriceInfo.setCaoCaoCar(null);
                    }
                }
                // containsCarpool is inverted: it ends up true only when the entry has a carpool
                // child whose channel was not called.
                boolean containsCarpool = false;
                if (carpoolItemInfo != null) {
                    containsCarpool = containsChannel(selectedChannels,
                            carpoolItemInfo.getOrderChannel(), carpoolItemInfo.getServiceType());
                    containsCarpool = !containsCarpool;
                }
                boolean containsMain = containsChannel(selectedChannels,
                        itemEstimatePriceInfo.getOrderChannel(), itemEstimatePriceInfo.getServiceType());
                // Main type called but its carpool option not called: the entry stays in the list
                // but disabled, which is what getUnselectableEstimates later collects. For
                // example, with {"c12"} called and an entry c1/2 carrying carpool c1/5, both flags
                // are true and the entry is disabled.
                if (containsCarpool && containsMain) {
                    //主拼选中，拼车不选
                    itemEstimatePriceInfo.setEnable(false);
                } else {
                    // Main type called, with its carpool also called or absent: the entry moves to
                    // selectedList and is removed through the iterator, which is safe during
                    // iteration.
                    if (containsMain) {
                        selectedList.add(itemEstimatePriceInfo);
                        iterator.remove();
                    } else {
                        // Main type not called but its carpool was: only the carpool moves to
                        // selectedList, and the main type stays selectable.
                        if (carpoolItemInfo != null && containsChannel(selectedChannels,
                                carpoolItemInfo.getOrderChannel(), carpoolItemInfo.getServiceType())) {
                            selectedList.add(carpoolItemInfo);
                            itemEstimatePriceInfo.setCarpoolPriceInfo(null);
                        }
                    }
                }
            }
            // When the last child's AB result is not "A", the child was not called but its parent
            // was, the child is offered as a standalone entry. caoCaoCar is cleared from every
            // selected entry first, so the child is not carried again through its parent.
            if (parentEstimate != null
                    && childEstimate != null
                    && !TextUtils.equals(childEstimate.getCaoCaoCarExtInfo().getSelectAbResult(), "A")
                    && !containsChannel(selectedChannels, childEstimate.getOrderChannel(),
                    childEstimate.getServiceType())
                    && containsChannel(selectedChannels, parentEstimate.getOrderChannel(),
                    parentEstimate.getServiceType())) {
                if (!CollectionUtils.isEmpty(selectedList)) {
                    for (EstimatePriceInfo item : selectedList) {
                        if (item.getCaoCaoCar() != null) {
                            item.setCaoCaoCar(null);
                        }
                    }
                }
                merged.add(childEstimate);
            }
            // Copies selection state from the previous list into the new one before the previous
            // list is cleared, so choices survive a refresh.
            estimateHelper.copySelectedState(estimateList, merged);
            estimateList.clear();
            estimateList.addAll(merged);
            showList.clear();
            //主子结构
            final List<EstimatePriceInfo> unfold = priceInfo.getShowList(merged);
            // Refills the list the adapter holds; the adapter is notified further down.
            showList.addAll(unfold);
            // Pre-select defaults are applied only to the first non-empty result, for top-level
            // entries, their caoCaoCar child and their sub-estimates.
            if (!initialized) {
                //默认选中按钮
                for (EstimatePriceInfo itemEstimatePriceInfo : showList) {
                    if (itemEstimatePriceInfo.isPreSelect()) {
                        itemEstimatePriceInfo.setSelected(1);
                    }
                    if (itemEstimatePriceInfo.getCaoCaoCar() != null
                            && itemEstimatePriceInfo.getCaoCaoCar().isPreSelect()) {
                        itemEstimatePriceInfo.getCaoCaoCar().setSelected(1);
                    }
                    if (!CollectionUtils.isEmpty(itemEstimatePriceInfo.getSubEstimateList())) {
                        for (EstimatePriceInfo childEstimateItem :
                                itemEstimatePriceInfo.getSubEstimateList()) {
                            if (childEstimateItem.isPreSelect()) {
                                childEstimateItem.setSelected(1);
                            }
                        }
                    }
                }
                initialized = true;
            }

            // Style 3 with a non-zero show count uses the dynamic template view. normalView stays
            // hidden until the template reports that it loaded.
            if (displayStyle == 3 && priceInfo.getDynamicShowCountDTO() != null
                    && priceInfo.getDynamicShowCountDTO().getShowCount() != 0) {
                dynamicListView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                DispatchParams params = dispatchPresenter.getDispatchParams();
                ConfirmDynamicModel listModel = new ConfirmDynamicModel(priceInfo.getOriginData(),
                        DynamicInterfaceUtil.getConditionKey(priceInfo.getDynamicProtocol(),
                                "confirm_internal_carcard"),
                        DynamicInterfaceUtil.getConditionKey(priceInfo.getDynamicProtocol(),
                                "confirm_external_carcard"),
                        priceInfo.getDynamicShowCountDTO().getShowCount(),
                        priceInfo.getDynamicShowCountDTO().getExternalCollectionIndex(),
                        estimateList, false, selectedChannels,
                        null, false, params != null ? params.getSkinName() : "");
                dynamicListView.setModel(listModel, new ConfirmNewListDynamicView.LoadListener() {
                    @Override
                    public void onFinished(boolean loaded) {
                        // If the template fails to load, an event is reported, the style is
                        // downgraded to 2 and the whole method runs again on the same result,
                        // which then takes the RecyclerView branch.
                        if (loaded) {
                            normalView.setVisibility(View.VISIBLE);
                            loadingView.setVisibility(View.GONE);
                            loadingView.stopLoading();
                        } else {
                            HashMap<String, String> resultMap = new HashMap<>();
                            resultMap.put("source", "confirm");
                            UXDetector.event("F5945356", resultMap);
                            priceInfo.setDisplayStyle(2);
                            showEstimates(priceInfo);
                        }
                    }
                });
            } else {
                // The RecyclerView path reveals the list at once.
                dynamicListView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                normalView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                loadingView.stopLoading();
            }
        } else {
            // A merged result with nothing left to offer empties the list, which hides the card
            // below.
            estimateList.clear();
        }
        // Runs for both display branches, so the RecyclerView data stays in step even while the
        // dynamic view is shown.
        if (estimateAdapter != null) {
            estimateAdapter.setNewStyle(priceInfo.isNewStyle());
            estimateAdapter.notifyDataSetChanged();
        }
        // Visibility follows estimateList after the split. For example, if every returned type was
        // already called, all of them move to selectedList, the list is empty and card 2 is
        // hidden. Disabled entries still count as content.
        if (CollectionUtils.isEmpty(estimateList)) {
            dispatchPresenter.hideCard(2);
            callMoreButtonLayout.setVisibility(View.GONE);
        } else {
            dispatchPresenter.showCard(2);
            DispatchParams params = dispatchPresenter.getDispatchParams();
            if (params != null) {
                // The title is replaced only when the skin supplies both title and subtitle.
                String title = UXSkin.getText(params.getSkinName(), "dispatch_title");
                String subTitle = UXSkin.getText(params.getSkinName(), "dispatch_sub_title");
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(subTitle)) {
                    dispatchPresenter.setTitle(title, subTitle);
                }
                UXSkin.setSkin(callIconView, params.getSkinName(), "dispatch_call_more_icon");
                if (TextUtils.equals("pregnantWoman", params.getSkinName())) {
                    Tracker.event("F5773146", null);
                } else if (TextUtils.equals("woman", params.getSkinName())) {
                    Tracker.event("F59147110", null);
                    Tracker.event("F59147109", null);
                }
            }
            callMoreButtonLayout.setVisibility(View.VISIBLE);
            // Needed because selections may have changed through pre-select and copySelectedState.
            refreshCallButtonState();
        }
        TrackUtil2.trackActionWithParams("F050029", null);
        // Runs on every non-empty result, because the list height can change.
        syncLoadingHeight();
        // When automatic calling is allowed, nothing was chosen yet and no silent call is pending,
        // this calls at once with the unselectable entries. That call sets priceRefreshing, so the
        // next estimate result does not rebuild the list.
        if (demandDetail != null && demandDetail.isCanAutoCallZhongyue() && demandDetail.getSelectedZhongyue() == 0
                && !priceRefreshing) {
            LogUtil.info(TAG, "demandCallMore");
            // canCallZhongyue true and hasUnselectable true, so the request carries selectedList
            // plus the disabled entries only.
            callMoreSilently(true, true);
        }
    }

    @Override
    public void onClick(View v) {
        // The button is disabled and shows loading before the request; success hides loading and
        // failure paths call onCallFailed. The demand's selectedZhongyue decides canCallZhongyue.
        // hasUnselectable false sends selectedList plus the whole estimateList. A null demand
        // throws into the catch and resets the button.
        if (v == callButton) {
            try {
                setCallButtonEnabled(false);
                callButton.showLoading();
                boolean selectedZhongyue = demandDetail.getSelectedZhongyue() == 1;
                //confirm 点击
                Tracker.click("F549694");
                TrackUtil2.trackEventWithParams("F050030", null);
                callMoreSilently(selectedZhongyue, false);
                UXDetector.event("F5732560");
            } catch (Exception e) {
                e.printStackTrace();
                onCallFailed();
            }
        } else if (v == clickMaskView) {
            // The overlay only receives taps while the button is disabled, so the toast asks the
            // user to pick at least one car type.
            ToastUtil.showMessage("请至少选择一种车型");
        }
    }

    @Override
    public void reTry() {
        // The retry button asks immediately, without the debounce.
        scheduleEstimateRequest(true);
    }

    /**
     * Ignored while the presenter is inactive. A type 2 event carries a JSON map from estimate key
     * to 1 or 0; for example, {"c12":1} selects the entry or caoCaoCar child keyed "c12". Any
     * other value unselects it, and keys with no match are skipped.
     */
    @Subscribe
    public void receivePageService(PageService pageService) {
        if (!dispatchPresenter.isActive()) {
            return;
        }
        if (pageService.getType() == 2) {
            try {
                String param = pageService.getParams();
                if (!TextUtils.isEmpty(param)) {
                    HashMap<String, Integer> options = JSON.parseObject(param, HashMap.class);
                    if (!CollectionUtils.isMapEmpty(options)) {
                        Iterator<Map.Entry<String, Integer>> it = options.entrySet().iterator();
                        EstimatePriceInfo estimatePriceInfo = null;
                        boolean matched = false;
                        while (it.hasNext()) {
                            Map.Entry<String, Integer> next = it.next();
                            String key = next.getKey();
                            estimatePriceInfo = findEstimateByKey(key);
                            if (estimatePriceInfo != null) {
                                matched = true;
                                estimatePriceInfo.setSelected(next.getValue() == 1 ? 1 : 0);
                            }
                        }
                        // The button is refreshed if any key matched an estimate.
                        if (matched) {
                            refreshCallButtonState();
                            DispatchParams dispatchParams = dispatchPresenter.getDispatchParams();
                            if (dispatchParams != null && TextUtils.equals("pregnantWoman", dispatchParams.getSkinName())) {
                                Tracker.event("F5773147", null);
                            }
                        }
                    }
                }
                // Sent for every type 2 event that got this far without an exception, whether or
                // not a key matched.
                UXDetector.event("F5914947");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe
    public void receiverJSEvaluationException(com.alibaba.gaiax.quickjs.b_2 qjEvaluateException) {
        // Reloads the dynamic list 250 ms after the last such error, because each event removes
        // and reposts the runnable. The error is tracked on every event while the presenter is
        // active.
        if (dispatchPresenter.isActive() && uiHandler != null) {
            uiHandler.removeCallbacks(dynamicErrorRunnable);
            uiHandler.postDelayed(dynamicErrorRunnable, 250);
            HashMap<String, String> map = new HashMap<>();
            map.put("param1", qjEvaluateException.a());
            Tracker.eventWithExtra("F5843893", null, map);
        }
    }

    @Subscribe
    public void receiverJsException(JSEngineProxyException exception) {
        // Same debounced reload and tracking, but only for errors whose text names a confirm
        // template.
        if (dispatchPresenter.isActive() && uiHandler != null && isConfirmTemplate(exception.getException())) {
            uiHandler.removeCallbacks(dynamicErrorRunnable);
            uiHandler.postDelayed(dynamicErrorRunnable, 250);
            HashMap<String, String> map = new HashMap<>();
            map.put("param1", exception.getException());
            Tracker.eventWithExtra("F5843893", null, map);
        }
    }

    /**
     * Delegates to submitCall with no licence list, so externalChannelAuthJson is omitted.
     */
    public void callMore(boolean canCallZhongyue, boolean hasUnselectable, boolean showToast,
                         DemandDetail demandDetail) {
        submitCall(canCallZhongyue, hasUnselectable, showToast, demandDetail, null);
    }

    /**
     * Needs a stored or passed demand with a demand number; otherwise it returns without a
     * request. A missing call param is treated as a failed call.
     */
    public void submitCall(boolean canCallZhongyue, boolean hasUnselectable, boolean showToast,
                           DemandDetail demandDetail, List<UseCarInfo> useCarInfoList) {
        if (this.demandDetail == null && demandDetail != null) {
            this.demandDetail = demandDetail;
        }
        if (this.demandDetail == null || TextUtils.isEmpty(this.demandDetail.getDemandNo())
                || estimateList == null) {
            return;
        }
        DemandDetail.CallParam callParam =
                this.demandDetail.getCallParam();
        if (callParam == null) {
            onCallFailed();
            return;
        }
        // selectedList, the already-called types, is always sent, followed by either only the
        // disabled entries (silent call) or every current estimate.
        ArrayList<EstimatePriceInfo> estimates = new ArrayList<>();
        if (!CollectionUtils.isEmpty(selectedList)) {
            estimates.addAll(selectedList);
        }
        if (hasUnselectable) {
            //用于异步更新选中状态
            priceRefreshing = true;
            List<EstimatePriceInfo> unselectable = getUnselectableEstimates();
            estimates.addAll(unselectable);
        } else {
            estimates.addAll(estimateList);
        }
        // Estimate time and distance from the call param are sent as strings.
        ArrayList<CallCarInfo> callCarInfoList = ConfirmUtil2.buildCallCarInfoList
                (estimates, callParam.getEstimateTime() + "", callParam.getEstimateKm() + "",
                        canCallZhongyue);
        ArrayList<CallCarInfo> finalCallCarInfoList = fillServiceTypes(callCarInfoList);
        final HashMap<String, String> call = new HashMap<>();
        call.put("originDemandNo", this.demandDetail.getDemandNo());
        // Coordinates are included only when a current location is known.
        if (AppSettings.getCurrentLocation() != null) {
            call.put("customerLg", AppSettings.getCurrentLocation().getLng() + "");
            call.put("customerLt", AppSettings.getCurrentLocation().getLat() + "");
        }
        call.put("demandOrigin", "unityCallPage");
        call.put("terminalType", "special");
        //呼叫车型实体
        final String callServiceTypesJson = JSON.toJSONString(finalCallCarInfoList);
        call.put("callServiceTypesJson", callServiceTypesJson);
        // extInfo is sent as a JSON string. Company-pay fields are included only when the call
        // param carries an ExtInfoMap.
        JSONObject object = new JSONObject();
        object.put("checkOriginLocalDistance", false);
        DemandDetail.CallParam.ExtInfoMap extInfoMap =
                callParam.getExtInfoMap();
        if (extInfoMap != null) {
            object.put("companyPayRuleId", extInfoMap.getCompanyPayRuleId());
            object.put("companyNo", extInfoMap.getCompanyNo());
            object.put("isCompanyPay", extInfoMap.getIsCompanyPay());
            object.put("isAgreePersonPay", extInfoMap.getIsAgreePersonPay());
            object.put("thanksFee", extInfoMap.getThanksFee());
        }
        object.put("canCallZhongyue", this.demandDetail.getCanCallZhongyue());
        // Marks calls made for a demand allowed to auto-call ZhongYue, including those from the
        // button.
        if (this.demandDetail.isCanAutoCallZhongyue()) {
            object.put("isFromAutoCallZhongyue", "1");
        }
        call.put("extInfo", object.toJSONString());
        // Present only on a resubmission after the licence dialog was accepted, together with the
        // user id or an empty string.
        if (!CollectionUtils.isEmpty(useCarInfoList)) {
            JSONObject licensesMap = new JSONObject();
            licensesMap.put("licences", useCarInfoList);
            licensesMap.put("uid", UserPrefs.getUser() != null ? UserPrefs.getUser().getId() : "");
            call.put("externalChannelAuthJson", licensesMap.toJSONString());
        }
        // With carpool involved, countPerson is personCount if chosen, else the call param's
        // count, else 1; for example, 0 and 0 give "1". Otherwise the passenger name (a single
        // space when empty) and phone are sent instead of a count.
        if (ConfirmUtil2.containsCarpool(estimateList) || hasCarpoolSelected()) {
            int persons = callParam.getCountPerson() != 0
                    ? callParam.getCountPerson() : 1;
            call.put("countPerson", "" + (personCount != 0 ? personCount : persons));
        } else {
            if (TextUtils.isEmpty(callParam.getWhoName())) {
                call.put("whoName", " ");
            } else {
                call.put("whoName", callParam.getWhoName());
            }
            call.put("whoTel", callParam.getWhoTel());
        }
        trackSelection();
        // Drops any earlier call, so its callbacks cannot act on the button after this one.
        if (requestSubscription != null && !requestSubscription.isUnsubscribed()) {
            requestSubscription.unsubscribe();
        }
        //呼叫请求
        requestSubscription = new DispatchApi().callMore(call)
                .subscribe(new ActivityBizSubscriber<String>(activity) {
                    // The server message is shown and the button reset from the current selection.
                    @Override
                    protected void onFailed(int bizCode, String errorMsg) {
                        super.onFailed(bizCode, errorMsg);
                        ToastUtil.showMessage(errorMsg);
                        onCallFailed();
                        Tracker.event(
                                "F548603", null);
                        Tracker.event("F548263", null);
                    }

                    // Passes the returned demandNo and the orderNo of the bizType 1 result, or 0,
                    // to the presenter's listener. The spinner is hidden, but the button is not
                    // re-enabled here.
                    @Override
                    protected void onCCSuccess(String data) {
                        Tracker.event("F548262", null);
                        JSONObject object = JSON.parseObject(data);
                        String demandNoRet = object.getString("demandNo");
                        String orderedCallResults = object.getString("orderedCallResults");
                        long orderNo = parseOrderNo(orderedCallResults);
                        if (dispatchPresenter != null && dispatchPresenter.getCallMoreListener() != null) {
                            dispatchPresenter.getCallMoreListener().onCallMoreSuccess(demandNoRet, orderNo);
                        }
                        if (callButton != null) {
                            callButton.hideLoading();
                        }
                        // Only explicit calls with showToast true get the success toast; silent
                        // calls and licence resubmits do not.
                        if (showToast) {
                            ToastUtil.showMessage("已接受加盟网约车");
                        }
                        LogUtil.info(TAG, "demandCallMoreSuccess");
                    }

                    // Every branch returns true, so each business error is handled here. 102000
                    // reads licences from data.errorData and opens the licence dialog. 110001 and
                    // 110007 ask the presenter for login, 110002 for auth, and any other code
                    // shows the message.
                    @Override
                    protected boolean onBizError(BaseEntity<String> response) {
                        Tracker.event("F548263", null);
                        int code = response.code;
                        switch (code) {
                            case 102000: {
                                onCallFailed();
                                Object data = response.data;
                                if (data instanceof String) {
                                    JSONObject object = JSON.parseObject((String) data);
                                    if (object != null) {
                                        String errorData = object.getString("errorData");
                                        if (errorData != null) {
                                            JSONObject dataObject = JSON.parseObject(errorData);
                                            if (dataObject != null) {
                                                List<UseCarInfo> useCarInfoList = JSON.parseArray
                                                        (dataObject.getString("licences"),
                                                                UseCarInfo.class);
                                                // demandDetail here is submitCall's argument, not
                                                // the field. It may be null for silent calls, which
                                                // is harmless because the stored demand is kept.
                                                showLicenceDialog(canCallZhongyue, hasUnselectable, demandDetail,
                                                        useCarInfoList);
                                            }
                                        }
                                    }
                                }
                                return true;
                            }
                            case 110001:
                            case 110007:
                                onCallFailed();
                                dispatchPresenter.onLoginRequired();
                                ToastUtil.showMessage(response.message);
                                return true;
                            case 110002:
                                onCallFailed();
                                dispatchPresenter.onAuthRequired();
                                ToastUtil.showMessage(response.message);
                                return true;
                            default:
                                break;
                        }
                        ToastUtil.showMessage(response.message);
                        onCallFailed();
                        return true;
                    }
                });
    }

    /**
     * Lets the presenter close the licence dialog from outside. The dialog reference is kept, so a
     * later show creates a new one.
     */
    public void dismissLicenceDialog() {
        if (licenceDialog != null) {
            licenceDialog.dismiss();
        }
    }

    /**
     * Reloads the dynamic list if needed. The JS error handlers post it 250 ms after the latest
     * error, and onDestroyView clears it through uiHandler.
     */
    private Runnable dynamicErrorRunnable = new Runnable() {
        @Override
        public void run() {
            if (dynamicListView != null) {
                dynamicListView.reloadIfNeeded();
            }
        }
    };
}
