package cn.belvivo.customer.product.confirm;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.strategy.model.PathResult;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.event.LoginEvent;
import cn.belvivo.common.map.overlay.RoutePathOverlay;
import cn.belvivo.common.base.TitleBarFragment;
import cn.belvivo.common.module.sos.views.SafeCenterViewV2;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.component.phone.UpdateWhoTakeDialog;
import cn.belvivo.common.travel.model.UserPower;
import cn.belvivo.common.travel.widget.CustomLoadingButton;
import cn.belvivo.common.travel.widget.drag.DragScrollView;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.customer.model.CallParams;
import cn.belvivo.customer.model.confirm.BubbleParam;
import cn.belvivo.customer.model.confirm.CollectDriverInfo;
import cn.belvivo.customer.model.confirm.CommonEstimateParams;
import cn.belvivo.customer.model.confirm.ConfirmMessageInfo;
import cn.belvivo.customer.model.confirm.EstimatePriceInfo;
import cn.belvivo.customer.model.confirm.UserPowerInfo;
import cn.belvivo.customer.product.confirm.adapter.EstimateAdapter;
import cn.belvivo.customer.product.confirm.estimate.BubbleMapPresenter;
import cn.belvivo.customer.product.confirm.estimate.ConfirmUtil2;
import cn.belvivo.customer.product.confirm.estimate.EstimateManager;
import cn.belvivo.customer.product.confirm.estimate.PathTipOverlay;
import cn.belvivo.customer.product.confirm.estimate.ViewSlideAnimator;
import cn.belvivo.customer.product.confirm.formatter.EstimateInfoFormatter;
import cn.belvivo.customer.product.confirm.health.BaseHealthDialog;
import cn.belvivo.customer.product.confirm.view.ConfirmButtonContainer;
import cn.belvivo.customer.product.confirm.view.ConfirmTopAddressView;
import cn.belvivo.customer.product.confirm.view.RouteInfoView;
import cn.belvivo.customer.product.confirm.view.SelectRouteMenuView;
import cn.belvivo.customer.product.confirm.view.listener.EstimatePriceListener;
import cn.belvivo.customer.product.confirm.view.listener.LoadingListener;
import cn.belvivo.customer.product.confirm.view.msgbar.MsgBarRenderView;
import cn.belvivo.customer.product.confirm.view.notice.ConfirmNoticeView;
import cn.belvivo.customer.product.confirm.view.notice.newstyle.NewConfirmNoticeView;
import cn.belvivo.thanksfee.ConfirmCallCarWarnDialog;
import cn.belvivo.thanksfee.ThanksFeeDialog;
import cn.belvivo.vip.R;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(
    path = "/special/confirmPage"
)
public class ConfirmFragment extends TitleBarFragment<ConfirmPresenter> implements ConfirmView, EstimateAdapter.OnEstimateActionListener, CustomLoadingButton.LoadingClickListener, EstimatePriceListener, LoadingListener {

    private static final int MSG_XINGE_DELAY = 120000;
    private static final int REQUEST_CODE_END_ADDRESS = 5;

    private boolean hasEstimateResult;
    private EstimateAdapter adapter;
    private View headerView;
    private boolean flowerShown;
    private boolean autoCallCar;
    private BaseHealthDialog dataManager;
    private ThanksFeeDialog dialogManager;
    private UpdateWhoTakeDialog phoneDialog;
    private PathTipOverlay mapMarkerHelper;
    private ConfirmCallCarWarnDialog buttonStatusCallback;
    private LinearLayout couponLayout;
    private CustomLoadingButton confirmButton;
    private DragScrollView dragScrollView;
    private int displayStyle;
    private ConfirmNoticeView noticeView;
    private NewConfirmNoticeView noticeView2;
    private SelectRouteMenuView routeMenuView;
    private UXImageView bannerImage;
    private FrameLayout bottomFrame;
    private ConfirmTopAddressView topAddressView2;
    private FrameLayout bottomFrame2;
    private ConfirmButtonContainer buttonContainer;
    private ViewSlideAnimator priceController;
    private String departureCityCode;
    private BubbleMapPresenter bubbleController;
    private ArrayList<CollectDriverInfo> collectDriverList;
    private BubbleParam bubbleParam;
    private UXImageView flowerContainer;
    private CallParams callParams;
    private DragScrollView dragScrollView2;
    private View dragHandleView;
    private EstimateManager estimateHelper;
    private boolean autoScrollEnabled;
    private SafeCenterViewV2 safeCenterView;
    private MsgBarRenderView msgBarView;
    private ConfirmMessageInfo messageInfo;
    private List<PathResult> pathResults;
    private RouteInfoView secondRouteInfoView;
    private RoutePathOverlay countDownTimer2;
    private List<EstimatePriceInfo> estimatePriceList = new ArrayList<>();
    private List<EstimatePriceInfo> selectedPriceList = new ArrayList<>();
    private Handler handler = new Handler();
    private boolean autoRetry = true;
    private int adsorbStatus = - 2;

    /**
     * Hides the flower animation after its delay, posted from refreshConfirmViews.
     */
    private Runnable hideCoverRunnable = new Runnable() {
        @Override
        public void run() {
            flowerContainer.setVisibility(View.GONE);
        }
    };

    /**
     * Builds the text for the cancel-saved-driver dialog from the selected rows.
     */
    private EstimateInfoFormatter priceTextProvider = new EstimateInfoFormatter() {
        @Override
        public String format(List<EstimatePriceInfo> priceInfoList) {
            return buildCancelMessage(priceInfoList);
        }
    };

    /**
     * 未登录时发送登录事件
     * @return true 未登录
     */
    private boolean ensureLoggedIn(int code) {
        // A nonzero code is passed along with the login event. Zero sends the event without a
        // code.
        if (UserPrefs.getUser() == null) {
            if (code != 0) {
                EventBus.getDefault().post(new LoginEvent(1, code));
            } else {
                EventBus.getDefault().post(new LoginEvent(1));
            }
            return true;
        }
        return false;
    }

    private void zoomMapToFit() {
        if (bubbleController != null) {
            // The map is not moved while the fragment is hidden, because hidden views can report
            // stale heights.
            if(!isSupportVisible()){
                Logger2.debug("zoomMap", "return");
                return;
            }
            int height;
            // The map bubble is fitted above the bottom panel, and height is the panel height in
            // pixels to keep clear. With more than one price row the panel counts as 372dp, plus
            // 24dp for a visible drag handle, 44dp for a visible message bar and 90dp margin, so
            // 372+24+44+90 = 530dp.
            if(autoScrollEnabled){
                // Status -1 means the list is fully collapsed, so a fixed 330dp is kept clear. The
                // field starts at -2, which takes the measured branch.
                if(adsorbStatus == - 1){
                    height = SizeUtil.dpToPx(330.0F);
                }
                else{
                    int siftHeight;

                    if (estimatePriceList.size() > 1) {
                        siftHeight = SizeUtil.dpToPx(372.0F);

                    }else{
                        // A single price row uses the real header height, which is 0 until the
                        // header has been laid out.
                        siftHeight = headerView.getHeight() + SizeUtil.dpToPx(80.0F);
                    }

                    if(dragHandleView.getVisibility() == View.VISIBLE){
                        siftHeight += SizeUtil.dpToPx(24.0F);
                    }

                    if(msgBarView.getVisibility() == View.VISIBLE){
                        siftHeight += SizeUtil.dpToPx(44.0F);
                    }
                    height = siftHeight + SizeUtil.dpToPx(90.0F);
                }
                Logger2.debug("ConfirmFragment-----------------------", "height:" + height);

            }

            else if(displayStyle == 3){
                // At or below the minimum shown height the panel is collapsed, so a fixed 200dp
                // above that minimum is kept clear. Otherwise the clear height is capped at half
                // the screen plus 85dp.
                if (dragScrollView.getCurrentHeight() <= dragScrollView.getMinExtraShowHeight()) {

                    height = dragScrollView.getMinExtraShowHeight() + SizeUtil.dpToPx(200.0F);

                } else {

                    int distance = dragScrollView.getCurrentHeight() + SizeUtil.dpToPx(60.0F);

                    height = Math.min(getHalfScreenHeight() + SizeUtil.dpToPx(85.0F), distance);
                }
            }else{

                int distance = dragScrollView2.getCurrentHeight();

                height = Math.min(getHalfScreenHeight() + SizeUtil.dpToPx(85.0F), distance);
            }

            bubbleController.setState(true, height);
        }
    }

    /**
     * Each step is guarded by a null check, so this can run before the views and helpers exist. It
     * clears route overlays, pauses the bubble, blanks the bubble's time, distance and label, and
     * hides the coupon, route menu and route views.
     */
    private void resetEstimateViews() {
        if (countDownTimer2 != null) {
            countDownTimer2.clear();
        }
        if (bubbleController != null) {
            bubbleController.pause();
        }
        if (bubbleParam != null) {
            bubbleParam.setEstimateMin(0);
            bubbleParam.setDistanceInfo("");
            bubbleParam.setLabel("");
        }
        if (mapMarkerHelper != null) {
            mapMarkerHelper.disable();
        }
        if (couponLayout != null) {
            couponLayout.setVisibility(View.GONE);
        }

        if(routeMenuView != null){
            routeMenuView.setVisibility(View.GONE);
        }
        setRouteVisible(false);

        if (secondRouteInfoView != null) {
            secondRouteInfoView.setVisibility(View.GONE);
        }
    }

    /**
     * The argument is a JSON text, not a bare id. Its templateId field counts as a confirm
     * template only with an internalConfirm or externalConfirm prefix. Text that does not parse,
     * or that lacks the field, gives false.
     */
    private boolean isConfirmTemplate(String templateId) {
        boolean isConfirmTemplate;

        try {
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(templateId);
            String templateId1 = jsonObject.getString("templateId");
            if (!TextUtils.isEmpty(templateId1)) {
                isConfirmTemplate = templateId1.startsWith("internalConfirm") || templateId1.startsWith("externalConfirm");
            } else {
                isConfirmTemplate = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isConfirmTemplate = false;
        }
        return isConfirmTemplate;
    }

    private void closeActivity() {
        _mActivity.finish();
    }

    /**
     * True when the selection is empty or no selected row has the internal order channel type.
     */
    private boolean hasNoInternalChannel() {
        boolean hasNoInternalChannel = true;
        if (!CollectionUtils.isEmpty(selectedPriceList)) {
            for (EstimatePriceInfo estimatePriceInfo : selectedPriceList) {
                if (TextUtils.equals("internal", estimatePriceInfo.getOrderChannelType())) {
                    hasNoInternalChannel = false;
                    break;
                }
            }
        }
        return hasNoInternalChannel;
    }

    private void jumpToPoiConfirm(ArrayList<AddressInfo> addressInfoArrayList){
        Logger2.info("CONFIRMFRAGMENT", "jumpConfirmPage");
        // The chosen end addresses come back through the result with REQUEST_CODE_END_ADDRESS.
        Router.buildPostcard("/common/poiConfirmEnd")
                .withSerializable("end_address_list_info", addressInfoArrayList)
                .withSerializable("end_order_type", callParams.getOrderType())
                .navigation(getActivity(), this, REQUEST_CODE_END_ADDRESS);
    }

    private void reTry() {
        startEstimate();
    }

    /**
     * Either car type may be missing, and its fields are then left unset. The special car's
     * discounted price and deduction cap are set only when it has power info.
     */
    private UserPower buildUserPower(){
        UserPower userPower = new UserPower();
        // 特价车，经济车显示信息
        EstimatePriceInfo specialCar = ConfirmUtil2.findSpecialCarInfo(selectedPriceList);
        EstimatePriceInfo economicalCar = ConfirmUtil2.findEconomicalCar(selectedPriceList);
        if (specialCar != null) {
            userPower.setSpecialCarName(specialCar.getServiceTypeName());
            userPower.setSpecialTotalPrice(specialCar.getEstimatePrice());
            UserPowerInfo userPowerInfo = specialCar.getUserPowerInfo();
            if (userPowerInfo != null) {
                userPower.setSpecialCarShowPrice(userPowerInfo.getAfterActivityCashbackAmount());
                userPower.setMaxDeductAmount(userPowerInfo.getMaxDeductAmount());
            }
        }
        if (economicalCar != null) {
            userPower.setNormalCarName(economicalCar.getServiceTypeName());
            userPower.setNormalCarShowPrice(economicalCar.getDiscountEstimatePrice());
        }
        return userPower;
    }


    /**
     * Nothing is shown for an empty selection or an empty message. Confirming removes every
     * matching saved driver and refreshes. Keeping the choice marks the matching rows selected
     * again and estimates again, but only when saved drivers exist.
     */
    private void showCancelCollectDialog(final ArrayList<EstimatePriceInfo> selected) {
        if (priceTextProvider == null || CollectionUtils.isEmpty(selected)) {
            return;
        }
        String cancelInfo = priceTextProvider.format(selected);
        if (TextUtils.isEmpty(cancelInfo)) {
            return;
        }
        DialogUtil.show(getActivity(), cancelInfo, "确认取消", "我再想想", new DialogUtil.ClickListener() {
            @Override
            public void onLeftClicked() {
                super.onLeftClicked();
                if (!CollectionUtils.isEmpty(collectDriverList)) {
                    for (EstimatePriceInfo selectedInfo : selected) {
                        // An iterator is used so that matching drivers can be removed while the
                        // list is walked.
                        Iterator<CollectDriverInfo> iterator = collectDriverList.iterator();
                        while (iterator.hasNext()) {
                            CollectDriverInfo info = iterator.next();
                            if (info.getServiceTypeCode() == selectedInfo.getServiceType() && TextUtils.equals(info.getOrderChannelCode(), selectedInfo.getOrderChannel())) {
                                iterator.remove();
                            }
                        }
                    }
                }
                refreshEstimateViews();
                HashMap<String, String> map = new HashMap<>();
                map.put("param1", "1");
                TrackUtil2.click("F5965444", null, map);
            }

            @Override
            public void onRightClicked() {
                if (!CollectionUtils.isEmpty(collectDriverList)) {
                    for (EstimatePriceInfo selectedInfo : selected) {
                        for (CollectDriverInfo info : collectDriverList) {
                            if (info.getServiceTypeCode() == selectedInfo.getServiceType() && TextUtils.equals(info.getOrderChannelCode(), selectedInfo.getOrderChannel())) {
                                selectedInfo.setSelected(1);
                            }
                        }
                    }
                    startEstimate();
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("param1", "0");
                TrackUtil2.click("F5965444", null, map);
            }
        });
        TrackUtil2.show("F5965443", null);
    }


    /**
     * Carpool-only results show 0 minutes in the bubble because no single route time applies.
     * Otherwise the selected route time is used, or 0 with no selected route. The time is a long
     * cast to int.
     */
    private void refreshEstimateResult(boolean isChange) {
        if (ConfirmUtil2.hasCarpoolOnly(estimatePriceList)) {
            bubbleParam.setEstimateMin(0);
        } else {
            PathResult selectedPath = ConfirmUtil2.getSelectedPath(pathResults);
            long minutes = selectedPath != null ? selectedPath.getEstimateTime() : 0;
            bubbleParam.setEstimateMin((int) minutes);
        }
        adapter.notifyDataSetChanged();
        refreshEstimateViews();
        refreshPriceInfo();
        adjustListHeight();
        showSelectedWarn();
        refreshNoticeAndBar(isChange);
    }

    private void onEstimateSuccess() {
        updateRouteEstimate(callParams, true);
        refreshNoticeAndBar(false);
        refreshEstimateViews();
        flushPendingTrackOnStop();
        ConfirmUtil2.trackConfirmError("onSuccess third");
        // Any retry or timeout still queued from an earlier estimate is dropped first, so only one
        // delayed re-estimate is ever pending and a fresh result restarts the full wait.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if(dataManager != null){
                    throw null;
                }

                if ((dialogManager == null || !dialogManager.isShowing()) && (phoneDialog == null || !phoneDialog.isShowing()) && (buttonStatusCallback == null || !buttonStatusCallback.isShowing())) {
                    if (isSupportVisible()) {
                        reTry();
                    }
                }

            }
        }, MSG_XINGE_DELAY);

        // Posted rather than run inline so that the list and header have been laid out again after
        // the refresh above; zoomMapToFit and the height fitting read view heights.
        handler.post(new Runnable() {
            @Override
            public void run() {
                zoomMapToFit();
                adjustListHeight();
                showSelectedWarn();
                fitItemsToHeight();
                if (ConfirmUtil2.parseLimitActivity(departureCityCode) != null) {
                    adapter.startPendingAnimations();
                } else {
                    adapter.clear();
                }
            }
        });
        // The flag is cleared after one click, so an order placed automatically is placed at most
        // once, even when later estimates succeed.
        if (autoCallCar) {
            confirmButton.performClick();
            autoCallCar = false;
        }
        postTopicEvent();
        trackGuideTips();
    }

    private void requestEstimateDefault() {
        requestEstimate(false);
    }

    private String buildCancelMessage(List<EstimatePriceInfo> estimatePriceInfoList) {

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("取消勾选");
        String multipleName = "";
        // Groups the saved drivers by service name for the selected rows. A driver matches when
        // its service type code and order channel code both equal the row's. The map keeps one
        // entry per name, and the later row wins on a repeated name.
        Map<String, Integer> countMap = new HashMap<>();
        boolean isUsualDriver = !CollectionUtils.isEmpty(estimatePriceInfoList) && !CollectionUtils.isEmpty(collectDriverList);
        if (isUsualDriver) {
            for (EstimatePriceInfo priceInfo : estimatePriceInfoList) {
                String name = "";
                int count = 0;
                for (CollectDriverInfo cdInfo : collectDriverList) {
                    if (cdInfo.getServiceTypeCode() == priceInfo.getServiceType() && TextUtils.equals(cdInfo.getOrderChannelCode(), priceInfo.getOrderChannel())) {
                        count++;
                        name = cdInfo.getServiceTypeDesc();
                    }
                }
                if (!TextUtils.isEmpty(name) && count > 0) {
                    countMap.put(name, count);
                }
            }
        }

        // Returns null when no saved driver matches, and the caller shows no dialog then.
        // multiSize counts distinct service names, not drivers.
        if (!CollectionUtils.isMapEmpty(countMap)) {
            int multiSize = 0;
            for (Map.Entry<String, Integer> entry : countMap.entrySet()) {
                multipleName = multipleName + "「" + entry.getKey() + "」";
                multiSize++;
            }
            StringBuilder append = stringBuilder.append(multipleName);
            append.append("将同时取消您指定的 " + multiSize + " 名" + multipleName + "司机，确定取消吗？");

            return stringBuilder.toString();
        } else {
            return null;
        }
    }

    private void requestEstimate(boolean isChange) {
        startLoading();
        PathResult selectedPath = ConfirmUtil2.getSelectedPath(pathResults);
        // A route missing or with zero distance or zero time cannot be priced, so estimation
        // restarts from route planning and old route and bubble data are cleared. Only a complete
        // route is priced directly.
        boolean reQuestPathRoute = selectedPath == null || selectedPath.getEstimateKm() == 0 || selectedPath.getEstimateTime() == 0;
        if (reQuestPathRoute) {
            resetEstimateViews();
            hasEstimateResult = false;
            estimateHelper.requestEstimate(callParams, isChange);
            secondRouteInfoView.setVisibility(View.GONE);
        } else {
            CommonEstimateParams params = estimateHelper.buildEstimateParams(callParams, selectedPath);
            estimateHelper.estimatePriceForCall(params, callParams, isChange);
        }
    }

    private void refreshConfirmViews() {
        sv(noticeView, noticeView2);

        noticeView.setData(messageInfo);

        // The coupon-package order number is kept only while a recommended package is shown. The
        // notice view then gets whether that number is still set.
        if(! noticeView2.isRecommendCouponPackage()) {
            callParams.setCmallOrderNo("");
        }

        // An empty city code is passed when there is no start address.
        noticeView2.setData(messageInfo, selectedPriceList, callParams.getStartAddress() != null ? callParams.getStartAddress().getCityCode() : "", TextUtils.isEmpty(callParams.getCmallOrderNo()) ? false : true);

        // The flower animation plays once per fragment and only for a limited discount. It plays a
        // single loop and is hidden after 2 seconds.
        if (!flowerShown && noticeView.isLimitedDiscount()){
            flowerShown = true;
            flowerContainer.setVisibility(View.VISIBLE);
            flowerContainer.postDelayed(hideCoverRunnable, 2000L);
            ImageLoader.from(flowerContainer).loopCount(1,true).autoPlay(true).localResource(R.drawable.customer_confirm_flower_img).show();
        }

        if(noticeView.isPriorityDispatch()){

            sv(bannerImage);

            ImageLoader.from(bannerImage).autoPlay(true).keepRatio(true).localResource(R.drawable.customer_img_tag_fast_top_on_btn).show();
            TrackUtil2.show("F055408",null);
        }else{
            sg(bannerImage);
        }
    }

}
