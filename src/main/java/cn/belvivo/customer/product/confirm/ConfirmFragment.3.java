package cn.belvivo.customer.product.confirm;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.strategy.model.PathResult;
import belvivo.sdk.track.SdkTracker;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.DTO.HistoryUser;
import cn.belvivo.common.travelpanel.VipRateConfig;
import cn.belvivo.common.base.TitleBarFragment;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.module.sos.SecurityDialogFactory;
import cn.belvivo.common.module.sos.enums.SecurityBizType;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.util.TravelTrackUtil;
import cn.belvivo.common.travel.widget.CustomLoadingButton;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.complaint.recycle.BaseViewHolder;
import cn.belvivo.customer.model.CallParams;
import cn.belvivo.customer.model.ServiceCustomizeDetail;
import cn.belvivo.customer.model.SpecialH5Service;
import cn.belvivo.customer.model.confirm.EstimatePriceInfo;
import cn.belvivo.customer.model.confirm.ZyExpose;
import cn.belvivo.customer.product.confirm.adapter.EstimateAdapter;
import cn.belvivo.customer.product.confirm.estimate.BubbleMapPresenter;
import cn.belvivo.customer.product.confirm.estimate.ConfirmUtil2;
import cn.belvivo.customer.product.confirm.view.CarCardView;
import cn.belvivo.customer.product.confirm.view.ConfirmButtonContainer;
import cn.belvivo.customer.product.confirm.view.listener.EstimatePriceListener;
import cn.belvivo.customer.product.confirm.view.listener.LoadingListener;
import cn.belvivo.customer.product.confirm.view.notice.ConfirmNoticeView;
import cn.belvivo.customer.util.TrackUtil2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/special/confirmPage")
public class ConfirmFragment extends TitleBarFragment<ConfirmPresenter> implements ConfirmView,
        EstimateAdapter.OnEstimateActionListener, CustomLoadingButton.LoadingClickListener,
        EstimatePriceListener,
        LoadingListener {

    public static final int collapsedHeight = SizeUtil.dpToPx(227.0F);

    private boolean oldDevice;

    private FrameLayout bottomFrame;
    private RecyclerView estimateRecycler;
    private FrameLayout bottomFrame2;
    private ConfirmNoticeView noticeView;
    private EstimateAdapter adapter;
    private TextView estimateTimeText;
    private View knowTipView;
    private CountDownTimer countDownTimer;
    private BubbleMapPresenter bubbleController;
    private CarCardView carCardView;
    private ConfirmButtonContainer buttonContainer;

    private CallParams callParams;
    private int estimateCount;
    private List<PathResult> pathResults;
    private List<EstimatePriceInfo> estimatePriceList = new ArrayList<>();
    private List<EstimatePriceInfo> selectedPriceList = new ArrayList<>();
    private HistoryUser historyUser;
    private Boolean accepted;

    private boolean initialized;

    private int displayStyle;

    private String callbackUrl;

    private ZyExpose zyExpose;
    private boolean autoScrollEnabled;
    private boolean autoSelected;//自动勾选特价车状态标识
    private UXImageView bannerImage2;
    private Integer bizType;

    private void trackExposure() {
        EstimatePriceInfo priceInfo = getLongDistanceCheapInfo();
        if (priceInfo != null && priceInfo.getSelected() == 1) {
            int selectedCount = ConfirmUtil2.countSelectedEstimates(estimatePriceList);
            // "1" means this long-distance cheap car is the only selected estimate, and "2" means
            // it is selected alongside others.
            String param1 = (selectedCount == 1) ? "1" : "2";
            HashMap<String, String> params = new HashMap<>();
            params.put("param1", param1);
            params.put("param2", priceInfo.getEstimateId());
            params.put("param3", bizType != null ? bizType + "" : "0");
            SdkTracker.track("F5935276", null, params);
            // This second event fires only when there is exactly one estimate and bizType is 0. A
            // null bizType never sends it.
            if (estimateCount == 1 && bizType != null && bizType == 0) {
                HashMap<String, String> params1 = new HashMap<>();
                params1.put("param1", param1);
                params1.put("param2", priceInfo.getEstimateId());
                SdkTracker.track("F5935277", null, params1);
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("param1", getSelectedServiceTypes());
        params.put("param2", hasSelectedCar() ? "1" : "0");
        params.put("param3", getSelectedAbResult());
        if (autoScrollEnabled) {
            SdkTracker.track("F057403", null, params);
        } else {
            SdkTracker.track("F057411", null, params);
        }

        if (callParams != null && TextUtils.equals(callParams.getSkinName(), "pregnantWoman")) {
            // 孕妇模式确认页展示
            SdkTracker.trackSimple("F5773145");
        }

        // 确认页展示气泡提示
        HashMap<String, Integer> bubbleMap = getBubbleTipMap();
        if (!CollectionUtils.isEmpty(bubbleMap) && displayStyle == 3) {
            HashMap<String, String> params2 = new HashMap<>();
            params2.put("param1", getBubbleFlag(bubbleMap));
            params2.put("param2", joinBubbleKeys(bubbleMap));
            SdkTracker.track("F5843851", null, params2);
        }

        // 已选特殊车型的服务项上报
        EstimatePriceInfo cacheSelectInfo = ConfirmUtil2.findSelectedSpecialCar(estimatePriceList);
        if (cacheSelectInfo != null && displayStyle == 3) {
            StringBuilder serviceCodes = new StringBuilder();
            int serviceFlag = 0;
            if (!TextUtils.isEmpty(callbackUrl)) {
                List<SpecialH5Service> h5Services = JSON.parseArray(callbackUrl, SpecialH5Service.class);
                if (!CollectionUtils.isEmpty(h5Services)) {
                    boolean needDeal = false;
                    boolean apiDeal = false;
                    for (int i = 0; i < h5Services.size(); i++) {
                        SpecialH5Service h5Service = h5Services.get(i);
                        if (h5Service.getSelected() == 1) {
                            serviceCodes.append(h5Service.getCode() + ",");
                            if (h5Service.getNeedDeal() == 1) {
                                needDeal = true;
                            } else {
                                apiDeal = true;
                            }
                        }
                    }
                    // serviceFlag is 1 when only non-needDeal services are selected, 2 when only
                    // needDeal services are, 3 when both kinds are, and 0 when nothing is
                    // selected.
                    if (needDeal && apiDeal) {
                        serviceFlag = 3;
                    } else if (needDeal) {
                        serviceFlag = 2;
                    } else if (apiDeal) {
                        serviceFlag = 1;
                    }
                }
            } else {
                if (cacheSelectInfo.getServiceCustomizeDetail() != null) {
                    ArrayList<ServiceCustomizeDetail.ServiceTypeCustomizes> selectedServices = cacheSelectInfo.getServiceCustomizeDetail().getServiceTypecustomizesList();
                    if (!CollectionUtils.isEmpty(selectedServices)) {
                        for (ServiceCustomizeDetail.ServiceTypeCustomizes selectedService : selectedServices) {
                            if (selectedService.getSelected() == 1) {
                                serviceCodes.append(selectedService.getCode() + ",");
                            }
                        }
                    }
                }
                // Without callbackUrl the flag is only 0 or 1, depending on whether any customized
                // service was selected.
                serviceFlag = TextUtils.isEmpty(serviceCodes.toString()) ? 0 : 1;
            }

            HashMap<String, String> params2 = new HashMap<>();
            params2.put("param1", serviceFlag + "");
            String serviceCodeMap = serviceCodes.toString();
            // Drops the trailing separator left by the append loop, so "a,b," becomes "a,b".
            if (!TextUtils.isEmpty(serviceCodeMap) && serviceCodeMap.endsWith(",")) {
                serviceCodeMap = serviceCodeMap.substring(0, serviceCodeMap.length() - 1);
            }
            params2.put("param2", serviceCodeMap);
            params2.put("param3", callParams != null ? callParams.getSkinName() : "");
            SdkTracker.track("F5843854", null, params2);
        }

        // 路线选择埋点
        if (!CollectionUtils.isEmpty(pathResults)) {
            String recommendRouteId = ConfirmUtil2.getRecommendedRouteId(pathResults);
            PathResult selectedPathResult = null;
            for (PathResult pathResult : pathResults) {
                if (pathResult.isSelected()) {
                    selectedPathResult = pathResult;
                    break;
                }
            }
            // Counts as a user choice only when a route is selected and its routeID differs from
            // the recommended one. If nothing is selected, param1 is "0".
            boolean userSelected = selectedPathResult != null && !TextUtils.equals(recommendRouteId, selectedPathResult.getRouteID());
            HashMap<String, String> params1 = new HashMap<>();
            params1.put("param1", userSelected ? "1" : "0");
            if (userSelected) {
                params1.put("param2", selectedPathResult.getLabel() + "," + selectedPathResult.getRouteID());
            }
            SdkTracker.track("F5975421", null, params1);
        }

    }


    /**
     * Finds the index of the last card that counts as visible within totalHeight. A card only
     * partly inside counts only when more than half of it shows. With card heights 100, 100, 100
     * and totalHeight 250, cards 0 and 1 add up to 200 and the third shows only 50. That is not
     * more than half of 100, so the result is 1. It returns -1 for an empty list or when the cards
     * never fill totalHeight.
     */
    private int getPositionByHeight(List<DynamicView> budgetViewList, int totalHeight) {
        if (CollectionUtils.isEmpty(budgetViewList)) {
            return -1;
        }
        int addCurHeight = 0; // 累加的高度
        for (int i = 0; i < budgetViewList.size(); i++) {
            DynamicView item = budgetViewList.get(i);

            int cardHeight = item.getHeight();
            // Clamps to the space still left, so the half-height test runs on the visible part of
            // the card.
            cardHeight = Math.min(cardHeight, (totalHeight - addCurHeight));//有可能剩余的高度还不足一个item高度

            if (cardHeight > item.getHeight() / 2) {
                addCurHeight += item.getHeight();
                if (addCurHeight >= totalHeight) {
                    return i;
                }
            } else {
                addCurHeight += cardHeight;
                if (addCurHeight >= totalHeight) {
                    // The card that crosses the limit is mostly hidden, so the previous card is
                    // the last visible one. When i is 0 this gives -1.
                    return i - 1;
                }
            }
        }
        return -1;
    }

    /**
     * Acts only when exactly two estimates are in the list. Highlighting selects the special car
     * and marks it auto-selected. Un-highlighting deselects it only if it was auto-selected, so a
     * selection the user made by hand is kept. The card view is refreshed in both cases.
     */
    private void toggleSelectedEstimate(boolean highLight) {
        if (selectedPriceList.size() == 2) {
            EstimatePriceInfo routeInfo = ConfirmUtil2.findSpecialCarInfo(selectedPriceList);
            if (routeInfo != null) {
                if (highLight) {
                    if (routeInfo.getSelected() == 0) {
                        // 实现选中
                        routeInfo.setSelected(1);
                        refreshEstimateResult(true);
                        autoSelected = true;
                    }
                    carCardView.refreshEstimates(true);
                } else if (routeInfo.getSelected() == 1) {
                    // 仅取消自动勾选的选中状态
                    if (autoSelected) {
                        routeInfo.setSelected(0);
                        refreshEstimateResult(true);
                    }
                    carCardView.refreshEstimates(false);
                }
            }
        }
    }

    private void startCountDown() {
        // Cancels any running timer first, so two timers never write to the same label.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Counts down 6 seconds and ticks every second. The label shows the remaining whole
        // seconds.
        countDownTimer = new CountDownTimer(6000L, 1000L) {

            @Override
            public void onTick(long mss) {
                long seconds = mss / 1000;
                estimateTimeText.setText("知道了 " + seconds + "s");
                // Hides the tip as soon as a tick reports 0 seconds, without waiting for onFinish.
                // onFinish hides it again in case that tick never comes.
                if (seconds == 0) {
                    knowTipView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {
                knowTipView.setVisibility(View.GONE);
            }
        };
        countDownTimer.start();
    }

    private void showSecurityDialog() {
        // Stops here when ensureLoggedIn(12) returns true.
        if (ensureLoggedIn(12)) {
            return;
        }
        int fromType = 1;

        new SecurityDialogFactory.Builder()
                .setUType(fromType + "")
                .setBizNo(String.valueOf(1))
                .setSecurityBizType(SecurityBizType.DA_CHE)
                .setBottomOptions(2)//设置弹窗样式
                .setServiceOptions(127)
                .setDialogOperateListener(new SecurityDialogFactory.DialogOperateListener() {
                    @Override
                    public void onSosDialogDismiss() {
                    }

                    @Override
                    public void onFunctionClick(int type) {
                        if (type == 32) {
                            //联系人
                            H5UrlBuilder.openWebView("passenger-main/contact/travelShare", true);
                        }
                    }
                })
                .setSecurityBizType(SecurityBizType.DA_CHE)
                .create().makeSecurityDialogAsyn(getActivity(), new SecurityDialogFactory.DialogCreateListener() {
            @Override
            public void onCreateDialog(Dialog dialog) {
                // The dialog is built asynchronously, so the activity may have finished by now.
                // Showing a dialog on a finishing or destroyed activity would fail.
                if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                    dialog.show();
                }

            }
        });
    }

    /**
     * Returns "" for an empty list, otherwise the estimateId of the first entry.
     */
    private String getFirstEstimateId() {
        return CollectionUtils.isEmpty(estimatePriceList) ? "" : estimatePriceList.get(0).getEstimateId();
    }

    /**
     * 确认页真实埋点
     */
    private void trackRouteInfo() {
        try {
            HashMap<String, String> map = getBaseTrackMap();

            // callParams is dereferenced here. If it is null, the outer catch swallows the
            // exception and no event is sent.
            AddressInfo startInfo = callParams.getStartAddress();
            AddressInfo endInfo = callParams.getEndAddress();
            // The last address is reported as a waypoint, and its presence sets WayPoint to "1".
            AddressInfo waypointInfo = callParams.getLastAddress();
            boolean selfCall = ConfirmUtil2.isSelfCall(historyUser);
            map.put("oneself", selfCall ? "1" : "0");
            map.put("select_quantity", ConfirmUtil2.countSelectedEstimates(estimatePriceList) + "");
            map.put("WayPoint", waypointInfo != null ? "1" : "0");

            if (startInfo != null) {
                map.put("citycode", startInfo.getCityCode());
                map.put("Startpoint", startInfo.getTitle() + "," + startInfo.getLng() + "," + startInfo.getLat());
            }
            if (endInfo != null) {
                map.put("Endpoint1", endInfo.getTitle() + "," + endInfo.getLng() + "," + endInfo.getLat());
            }
            if (waypointInfo != null) {
                map.put("Endpoint2", waypointInfo.getTitle() + "," + waypointInfo.getLng() + "," + waypointInfo.getLat());
            }

            map.put("loginType", VipRateConfig.getInstance().getTrackExtra());
            map.put("isLogin", UserPrefs.getUser() == null ? "0" : "1");
            map.put("isOldDevice", oldDevice ? "0" : "1");

            map.put("param1", JSON.toJSONString(ConfirmUtil2.getSelectedChannelServiceKeys(estimatePriceList)));
            map.put("param2", JSON.toJSONString(ConfirmUtil2.getCarpoolChannelKeys(estimatePriceList)));

            map.put("param3", noticeView.getMsgType() + "");
            map.put("param4", noticeView.isNoticeShown() ? "1" : "0");
            // A nonzero displayStyle is reported as is. When it is 0, autoScrollEnabled picks "1"
            // or "2".
            map.put("displayStyle", displayStyle != 0 ? displayStyle + "" : (autoScrollEnabled ? "1" : "2"));
            map.put("acceptZy", ConfirmUtil2.isZhongYueSelected(zyExpose, accepted) ? "2" : "1");

            // Route fields have their own try block, so a failure here still lets F503012 report
            // the remaining fields.
            try {
                PathResult selectedPath = ConfirmUtil2.getSelectedPath(pathResults);
                PathResult recommendPath = ConfirmUtil2.selectRecommendedPath(pathResults);

                if (selectedPath != null) {
                    JSONObject routeSelJson = new JSONObject();
                    routeSelJson.put("tag", selectedPath.getLabel());
                    routeSelJson.put("t", selectedPath.getEstimateTime());
                    routeSelJson.put("d", selectedPath.getEstimateKm());
                    map.put("routeSel", routeSelJson.toJSONString());
                }

                if (recommendPath != null) {
                    JSONObject route1Json = new JSONObject();
                    route1Json.put("tag", recommendPath.getLabel());
                    route1Json.put("t", recommendPath.getEstimateTime());
                    route1Json.put("d", recommendPath.getEstimateKm());
                    map.put("route1", route1Json.toJSONString());
                }

                // 其他非推荐路线从2开始编号
                if (!CollectionUtils.isEmpty(pathResults)) {
                    int routeIndex = 2;
                    for (PathResult pathResult : pathResults) {
                        if (pathResult != null && !pathResult.isRecommendFlag() && pathResult != recommendPath) {
                            JSONObject routeN = new JSONObject();
                            routeN.put("tag", pathResult.getLabel());
                            routeN.put("t", pathResult.getEstimateTime());
                            routeN.put("d", pathResult.getEstimateKm());
                            if (recommendPath != null) {
                                // t_gap is this route's estimated time minus the recommended
                                // route's. For example, 30 minus 25 gives 5.
                                routeN.put("t_gap", pathResult.getEstimateTime() - recommendPath.getEstimateTime());
                            }
                            map.put("route" + routeIndex, routeN.toJSONString());
                            routeIndex++;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            PathResult pathResult = ConfirmUtil2.getSelectedPath(pathResults);
            if (pathResult != null) {
                map.put("recommendType", pathResult.getRecommendType() + "");
            }
            map.put("jumpBizScene", callParams != null ? callParams.getSkinName() : "");

            TrackUtil2.report("F503012", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts from the shared travel track params and adds order_type only when callParams is
     * present.
     */
    private HashMap<String, String> getBaseTrackMap() {
        HashMap<String, String> map = TravelTrackUtil.newParams();
        if (callParams != null) {
            map.put("order_type", callParams.getOrderType() + "");
        }
        return map;
    }

    /**
     * initialized acts as a one-shot gate. F054701 is sent once, and then not again until
     * initialized is set back to true.
     */
    private void flushPendingTrack() {
        if (!initialized) {
            return;
        }
        SdkTracker.trackCustom("F054701", null, buildTrackParams());
        initialized = false;
    }

    /**
     * Uses the same gate as flushPendingTrack, so the two together send F054701 at most once per
     * arming.
     */
    private void flushPendingTrackOnStop() {
        if (!initialized) {
            return;
        }
        SdkTracker.trackCustom("F054701", null, buildTrackParams());
        initialized = false;
    }

    private void trackItemSelect(EstimatePriceInfo info, int
            position) {
        // callParams and info must not be null here, because both are dereferenced without a
        // check.
        AddressInfo startInfo = callParams.getStartAddress();
        HashMap<String, String> map = new HashMap<>();
        map.put("param1", callParams.getOrderType() + "");
        //品牌项上报品牌名
        map.put("param2", info.isBrandItem() ? info.getBrandName() : (info.getOrderChannel() + info.getServiceType()));
        // Reported position is 1-based.
        map.put("param3", (position + 1) + "");
        // "0000" is sent when the start address is missing.
        map.put("param4", startInfo != null ? startInfo.getCityCode() : "0000");
        map.put("param5", info.getSelected() + "");
        //品牌项与车型项分别上报
        SdkTracker.trackCustom(info.isBrandItem() ? "F053601" : "F051401", null, map);
    }

    private long lastClickTime = 0L;

    private void trackStayDuration() {
        try {
            // A value of 0 means no click is pending, so nothing is reported.
            if (lastClickTime == 0) {
                return;
            }
            long curStayTime = SystemClock.elapsedRealtime() - lastClickTime;
            HashMap<String, String> map = new HashMap<>();
            map.put("param1", curStayTime + "");
            SdkTracker.trackCustom("F000168", null, map);
            // Reset after reporting, so each click produces at most one stay-duration event.
            lastClickTime = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches estimateKey against the order channel plus the service type. When an entry does not
     * match, its nested caoCao car is checked too, and the nested object is returned rather than
     * the outer one. Returns null for an empty list or when nothing matches.
     */
    private EstimatePriceInfo findEstimateByKey(String estimateKey) {
        if (CollectionUtils.isEmpty(estimatePriceList)) {
            return null;
        }
        for (EstimatePriceInfo priceInfo : estimatePriceList) {
            String fullKey = priceInfo.getOrderChannel() + priceInfo.getServiceType();

            if (TextUtils.equals(fullKey, estimateKey)) {
                return priceInfo;
            } else if (priceInfo.getCaoCaoCar() != null) {
                if (TextUtils.equals(priceInfo.getCaoCaoCar().getOrderChannel() + priceInfo.getCaoCaoCar().getServiceType()
                        , estimateKey)) {
                    return priceInfo.getCaoCaoCar();
                }
            }
        }
        return null;
    }

    /**
     * 计算默认展示高度
     */
    private int calculateDefaultHeight() {
        int height = 0;
        // The loop reads selectedPriceList by adapter position, so selectedPriceList must hold at
        // least getItemCount() entries.
        int count = adapter.getItemCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                EstimatePriceInfo priceInfo = selectedPriceList.get(i);
                // Only the cards before the first brand item add to the default height.
                if (priceInfo.isFirstBrand()) {
                    Logger2.debug("calculateShowDefaultHeight", "item.isFirstBrand()" + i);
                    break;
                }

                int type = adapter.getItemViewType(0);
                BaseViewHolder holder = adapter.onCreateViewHolder(estimateRecycler, type);
                adapter.onBindViewHolder(holder, i);

                //计算高度前需要先测量确保宽高正确
                holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(estimateRecycler.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());

                holder.itemView.setDrawingCacheEnabled(true);
                holder.itemView.buildDrawingCache();
                height += holder.itemView.getMeasuredHeight();
                int measuredHeight = holder.itemView.getMeasuredHeight();
                Logger2.debug("mRecyclerView", "measuredHeight：" + measuredHeight + "count:" + count);
            }
        }
        return height;
    }
}
