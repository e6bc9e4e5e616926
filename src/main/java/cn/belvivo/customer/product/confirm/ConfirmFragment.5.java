package cn.belvivo.customer.product.confirm;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.config2.ConfigResultCallback;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.strategy.model.PathResult;
import belvivo.sdk.track.TrackSdk;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.weather.WeatherResult;

import cn.belvivo.common.DTO.HistoryUser;
import cn.belvivo.common.base.dialog.DialogManager;
import cn.belvivo.common.base.TitleBarFragment;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.model.UserPower;
import cn.belvivo.common.travel.util.TrackUtil2;
import cn.belvivo.common.travel.widget.CustomLoadingButton;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.complaint.recycle.BaseViewHolder;
import cn.belvivo.customer.model.CallParams;
import cn.belvivo.customer.model.ThanksFeeConfig;
import cn.belvivo.customer.model.confirm.BubbleParam;
import cn.belvivo.customer.model.confirm.ButtonInfo;
import cn.belvivo.customer.model.confirm.CollectDriverInfo;
import cn.belvivo.customer.model.confirm.CommonEstimatePriceInfo;
import cn.belvivo.customer.model.confirm.ConfirmMessageInfo;
import cn.belvivo.customer.model.confirm.EstimatePriceInfo;
import cn.belvivo.customer.model.confirm.MergeInterfaceData;
import cn.belvivo.customer.model.confirm.ZyExpose;
import cn.belvivo.customer.product.confirm.adapter.EstimateAdapter;
import cn.belvivo.customer.product.confirm.estimate.BubbleMapPresenter;
import cn.belvivo.customer.product.confirm.estimate.ConfirmUtil2;
import cn.belvivo.customer.product.confirm.estimate.ViewSlideAnimator;
import cn.belvivo.customer.product.confirm.health.CancelDetainDialog;
import cn.belvivo.customer.product.confirm.health.UserPowerDialog;
import cn.belvivo.customer.product.confirm.view.ConfirmButtonContainer;
import cn.belvivo.customer.product.confirm.view.ConfirmButtonView;
import cn.belvivo.customer.product.confirm.view.ConfirmTopAddressView;
import cn.belvivo.customer.product.confirm.view.SelectRouteMenuView;
import cn.belvivo.customer.product.confirm.view.listener.EstimatePriceListener;
import cn.belvivo.customer.product.confirm.view.listener.LoadingListener;
import cn.belvivo.customer.product.confirm.view.notice.ConfirmNoticeView;
import cn.belvivo.common.map.overlay.RoutePathOverlay;
import cn.belvivo.vip.R;
import cn.belvivo.vip.config.VipConfigValues;
import cn.belvivo.vip.config.VipPrefs;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@Route(path = "/special/confirmPage")
public class ConfirmFragment extends TitleBarFragment<ConfirmPresenter> implements ConfirmView, EstimateAdapter.OnEstimateActionListener, CustomLoadingButton.LoadingClickListener, EstimatePriceListener, LoadingListener {
    private View mapPlaceholder;
    private RelativeLayout bottomButtonLayout;
    private ConfirmButtonView confirmButtonView;
    private View bottomPanelView;
    private boolean isBooking;
    private View dragHandleView;
    private RelativeLayout bottomBarLayout;
    private ViewSlideAnimator priceController;
    private UserPowerDialog dialogController;
    private CustomLoadingButton confirmButton;
    private TextView flyInfoText;
    private BubbleMapPresenter bubbleController;
    private LinearLayout bottomLayout3;
    private View layoutAnchor;
    private TextView customButtonText;
    private UXImageView bannerImage2;
    private RecyclerView estimateRecycler;
    private EstimateAdapter adapter;
    private ConfirmButtonContainer buttonContainer;
    private RoutePathOverlay routePathOverlay;
    private ArrayList<CollectDriverInfo> collectDriverList;
    private String callName;
    private boolean firstVisible;
    private View customButtonLayout;
    private boolean isAddressChanged;
    private ConfirmNoticeView noticeView;
    private LinearLayout bottomContainer2;
    private FrameLayout bottomFrame;
    private BubbleParam bubbleParam;
    private View bottomView3;
    public static final int collapsedHeight = SizeUtil.dpToPx(227);
    public static final int expandedHeight = SizeUtil.dpToPx(334);
    private TextView bottomPriceText;
    private DialogManager dialogManager;
    private SelectRouteMenuView routeMenuView;
    private CancelDetainDialog cancelDetainDialog;
    private View bottomView;
    public static WeatherResult weatherResult;
    private MergeInterfaceData mergeData;
    private ZyExpose zyExpose;
    private Boolean accepted;
    private List<PathResult> pathResults;
    private ArrayList<CaocaoPolyline> routePolylines;
    private HistoryUser historyUser;
    private int displayStyle;
    private ConfirmTopAddressView topAddressView;
    private ConfirmPresenter presenter;
    private CallParams callParams;
    private ConfirmMessageInfo messageInfo;
    private long estimateStartTime;
    private long cancelDetainExpireTime;
    private String extraParam;
    private List<EstimatePriceInfo> estimatePriceList = new ArrayList<>();

    /**
     * Looks at selectedPriceList, not estimatePriceList.
     */
    private boolean hasFirstBrandCar() {
        if (!CollectionUtils.isEmpty(selectedPriceList)) {
            for (EstimatePriceInfo estimatePriceInfo : selectedPriceList) {
                if (estimatePriceInfo.isFirstBrand()) {
                    return true;
                }
            }
        }
        return false;
    }

    private static final int DEFAULT_PRIORITY_CALL = 1;

    /**
     * A car counts as selected if its CaoCao car has selected == 1, or if its customized info has
     * a user action of true. When the user action is null, it falls back to the default priority
     * flag equal to 1; an explicit false never falls back.
     */
    private boolean hasSelectedCar() {
        if (!CollectionUtils.isEmpty(estimatePriceList)) {
            for (EstimatePriceInfo estimatePriceInfo : estimatePriceList) {

                if (estimatePriceInfo != null) {
                    if (estimatePriceInfo.getCaoCaoCar() != null && estimatePriceInfo.getCaoCaoCar().getSelected() == 1) {
                        return true;
                    } else if (estimatePriceInfo.getCallCustomizedCarInfo() != null) {
                        if (estimatePriceInfo.getCallCustomizedCarInfo().getUserActionCall() != null) {
                            if (estimatePriceInfo.getCallCustomizedCarInfo().getUserActionCall()) {
                                return true;
                            }
                        } else {
                            if (estimatePriceInfo.getCallCustomizedCarInfo().getDefaultPriorityCall() == DEFAULT_PRIORITY_CALL) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 是否展示了优先级
     */
    private boolean hasPriorityCall() {
        if (!CollectionUtils.isEmpty(estimatePriceList)) {
            for (EstimatePriceInfo estimatePriceInfo : estimatePriceList) {
                // Only the exact string "1" counts as showing priority; null entries are skipped.
                if (estimatePriceInfo != null && estimatePriceInfo.getCallCustomizedCarInfo() != null &&
                        TextUtils.equals(estimatePriceInfo.getCallCustomizedCarInfo().getShowPriorityCall(), "1")) {
                    return true;
                }
            }
        }
        return false;
    }

    private List<EstimatePriceInfo> selectedPriceList = new ArrayList<>();

    /**
     * 底部自适应
     */
    private int adsorbStatus2 = -2;

    private void fitItemsToHeight() {
        try {
            // A value other than -2 skips the auto-fit; the same value also stops hideHintView
            // from fading the hint.
            if (adsorbStatus2 != -2) return;
            // Posted so the measuring runs after layout, when bottomLayout3 and estimateRecycler
            // report real heights instead of zero.
            estimateRecycler.post(new Runnable() {
                // 延时执行
                @Override
                public void run() {
                    // 在这里使用 bottomLayout3.getHeight() 方法获取控件的高度
                    int myControlHeight = bottomLayout3.getHeight();
                    double maxHeight;
                    if (bottomBarLayout.getVisibility() == View.VISIBLE) {
                        // The 44dp bar is excluded from the controls height when visible, which
                        // enlarges the space left for the list.
                        myControlHeight = myControlHeight - SizeUtil.dpToPx(44);
                    }
                    // Space available for the list is 60% of the top inset height minus the bottom
                    // controls, plus 18dp; for example, an inset of 1000px and 300px of controls
                    // gives 600 - 300 = 300px, and adding 18dp widens that slightly.
                    maxHeight = getTopInsetHeight() * 0.6 - myControlHeight;
                    maxHeight += SizeUtil.dpToPx(18);

                    // A visible notice view takes 44dp from the list space.
                    if (noticeView.getVisibility() == View.VISIBLE) {
                        maxHeight -= SizeUtil.dpToPx(44);
                    }

                    int itemCount = adapter.getItemCount();
                    if (itemCount > 0) {
                        // Starts at the last index, so when every item fits, all items are shown.
                        int validVisibleCount = adapter.getItemCount() - 1; // 默认显示所有项
                        int targetHeight = 0;
                        for (int i = 0; i < itemCount; i++) {
                            // Every row is created with the view type of item 0, so rows of a
                            // different type are measured with the first row's layout.
                            BaseViewHolder viewHolder = adapter.onCreateViewHolder(estimateRecycler, adapter.getItemViewType(0));

                            adapter.onBindViewHolder(viewHolder, i);
                            // Width is fixed to the recycler width and height is unbounded, so
                            // each row reports its natural height.
                            viewHolder.itemView.measure(View.MeasureSpec.makeMeasureSpec(estimateRecycler.getWidth(), View.MeasureSpec.EXACTLY),
                                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                            viewHolder.itemView.layout(0, 0, viewHolder.itemView.getMeasuredWidth(), viewHolder.itemView.getMeasuredHeight());
                            viewHolder.itemView.setDrawingCacheEnabled(true);
                            viewHolder.itemView.buildDrawingCache();
                            int itemHeight = viewHolder.itemView.getMeasuredHeight();  // 获取 ViewHolder 的高度
                            targetHeight += itemHeight;
                            // Stops at the first item that pushes the sum past the limit; that
                            // item's index becomes the count passed on, so it and later items are
                            // excluded. For example, heights 100, 100, 100 against a limit of 250
                            // stop at index 2 and pass 2.
                            if (targetHeight > maxHeight) {
                                validVisibleCount = i;
                                break;
                            }
                        }
                        // validVisibleCount is never -1 here, because itemCount > 0, so the value
                        // passed is always validVisibleCount.
                        showEstimatePrices(validVisibleCount == -1 ? itemCount - 1 : validVisibleCount);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ThanksFeeConfig thanksFeeConfig;

    /**
     * 更新VIP框
     */
    private void showVipUpgradeDialog() {
        if (messageInfo == null || CollectionUtils.isEmpty(messageInfo.getMsgBarContentList())) return;
        List<ConfirmMessageInfo.MsgBarContent> msgBarContentList = messageInfo.getMsgBarContentList();
        ConfirmMessageInfo.MsgBarContent msgBarContent = msgBarContentList.get(0);
        if (msgBarContent == null || msgBarContent.getExtendInfo() == null || msgBarContent.getExtendInfo().getLevelVipUpgrade() == null) {
            return;
        }

        ConfirmMessageInfo.LevelVipUpgrade levelVipUpgrade = msgBarContent.getExtendInfo().getLevelVipUpgrade();

        if (dialogController != null && dialogController.isShowing()) {
            return;
        }

        UserPower userPower = buildUserPower();
        userPower.setIconUrl(levelVipUpgrade.getIconUrl());
        userPower.setJumpUrl(levelVipUpgrade.getJumpUrl());
        userPower.setLevelIcon(msgBarContent.getExtendInfo().getLevelSort());
        userPower.setTitle(levelVipUpgrade.getMainTitle());
        userPower.setSubTitle(levelVipUpgrade.getSubTitle());
        userPower.setMark(levelVipUpgrade.getMark());

        dialogController = new UserPowerDialog(_mActivity, userPower, msgBarContent.getExtendInfo().getIdentityType() == 2);
        dialogController.show();
    }

    private void initViews(View view) {
        if (view == null) return;
        layoutAnchor = view.findViewById(R.id.ll_list_bottom_view);
        dragHandleView = view.findViewById(R.id.rl_ext_card_fee_container);
        bottomPriceText = view.findViewById(R.id.tv_card_estimate_tip);
        confirmButtonView = view.findViewById(R.id.confirm_button_view);
        bottomPanelView = view.findViewById(R.id.fl_new_top_button_container);
        mapPlaceholder = view.findViewById(R.id.new_list_bottom_view);
        dragHandleView.setOnClickListener(new ClickProxy(this));
        confirmButtonView.setButtonListener(cardListener);
    }

    private void swapAddresses() {
        // Addresses are not swapped while a booking is in progress.
        if (isBooking) {
            return;
        }
        // With a last stop present, it trades places with the end address in both callParams and
        // bubbleParam so the two stay consistent, then re-estimates. Without one, it opens the
        // add-stop page instead.
        if (callParams.getLastAddress() != null) {
            AddressInfo tempAddress = callParams.getLastAddress();
            AddressInfo endAddress = callParams.getEndAddress();

            callParams.setLastAddress(endAddress);
            callParams.setEndAddress(tempAddress);
            bubbleParam.setLastAddress(endAddress);
            bubbleParam.setEndAddress(tempAddress);
            startEstimate();
            refreshAddressViews();
            if (bubbleController != null) {
                // Released before refresh so the bubble is rebuilt for the swapped addresses.
                bubbleController.release();
                bubbleController.refresh();
            }
            Logger2.log("ConfirmFragment", "终点1" + bubbleParam.getEndAddress().getTitle() + "终点2" + bubbleParam.getLastAddress().getTitle());
        } else {
            ConfirmUtil2.openAddLastAddress(this, bubbleParam.isShowMid(), callParams, 2, true);
            TrackUtil2.trackClick("F050023", getBaseTrackMap());
        }
    }

    private void refreshEstimateViews() {
        final ConfirmButtonContainer buttonContainer = this.buttonContainer;
        List<ButtonInfo> buttons = buttonContainer.buildButtonList(callParams, ConfirmUtil2.getPassengerName(historyUser, callName),
                historyUser != null ? historyUser.getCallPhone() : "", ConfirmUtil2.getRentDuringInfo(estimatePriceList.get(0), callParams.getRentDuring()));
        // For these two skins, buttons of type 3 are removed before binding.
        if (TextUtils.equals("pregnantWoman", callParams.getSkinName()) || TextUtils.equals("woman", callParams.getSkinName())) {
            Iterator<ButtonInfo> it = buttons.iterator();
            while (it.hasNext()) {
                if (it.next().getType() == 3) it.remove();
            }
        }
        Logger2.log("CONFIRMFRAGMENT", "CONFIRMFRAGMENT111");
        // An explicit user choice in accepted wins; otherwise the server default (== 1) decides.
        // zyExpose must be non-null when accepted is null.
        boolean isYue = accepted != null ? accepted : zyExpose.getIsDefaultSelectZhongYue() == 1;
        boolean showChooseDriver = false;
        String chooseDriverIcon = "";
        if (mergeData != null && mergeData.getCommonEstimatePriceInfo() != null) {
            showChooseDriver = mergeData.getCommonEstimatePriceInfo().isShowChooseDriver();
            chooseDriverIcon = mergeData.getCommonEstimatePriceInfo().getChooseDriverIcon();
        }

        buttonContainer.bindButtons(getActivity(), buttons, zyExpose, accepted, callParams.getOrderType(),
                showChooseDriver, chooseDriverIcon,collectDriverList);
        buttonContainer.setZyClickListener(new ConfirmButtonView.ZyClickListener() {
            @Override
            public void onSelectChanged(boolean isYue) {
                onLoadingChanged(isYue);
            }
        });

        // Style 3 always shows the option; other styles show it only when the estimate list calls
        // for it.
        if (displayStyle == 3) {
            confirmButtonView.setZyVisibleStatus(zyExpose, isYue, callParams.getOrderType(), View.VISIBLE);
        } else {
            confirmButtonView.setZyVisibleStatus(zyExpose, isYue, callParams.getOrderType(),
                    ConfirmUtil2.shouldShowZy(estimatePriceList) ? View.VISIBLE : View.GONE);
        }

        if (mergeData != null && mergeData.getCommonEstimatePriceInfo() != null) {
            CommonEstimatePriceInfo.ButtonInfo buttonInfo = mergeData.getCommonEstimatePriceInfo().getButtonInfoDTO();
            confirmButtonView.setCustomButtonStatus(buttonInfo, callParams.getStartAddress());
            if (buttonInfo != null) {
                customButtonLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(buttonInfo.getBgUrl())) {
                    ImageLoader.with(bannerImage2).load(buttonInfo.getBgUrl()).scaleType(ImageView.ScaleType.FIT_XY).useMemoryCache(true).useDiskCache(true).show();
                }
                customButtonText.setText(buttonInfo.getContent());
            } else {
                customButtonLayout.setVisibility(View.GONE);
            }
        }
        List operationOptions = null;
        if (mergeData != null && mergeData.getCommonEstimatePriceInfo() != null) {
            operationOptions = mergeData.getCommonEstimatePriceInfo().getOperationOptionList();
        }
        confirmButtonView.bindButtons(getActivity(), buttons, callParams.getOrderType(),
                showChooseDriver, chooseDriverIcon,collectDriverList, operationOptions);
        confirmButtonView.setZyClickListener(new ConfirmButtonView.ZyClickListener() {
            @Override
            public void onSelectChanged(boolean isYue) {
                onLoadingChanged(isYue);
            }
        });

        // Nearby cars are queried only for order type 1; other types cancel the query and zero the
        // arrival minutes on the bubble.
        if (callParams.getOrderType() == 1) {
            HashMap<String, String> bizMap = ConfirmUtil2
                    .buildNearbyCarParams(estimatePriceList, ConfirmUtil2.getZyOrderFeature(zyExpose, accepted));
            presenter.queryNearbyCars(callParams.getStartAddress(),
                    callParams.getOrderType(),
                    bizMap.get("bizServiceTypes"), bizMap.get("orderFeatures"));
        } else {
            presenter.cancelNearByCars();
            bubbleParam.setArrivedMin(0);
        }
        if (ConfirmUtil2.shouldHideMid(estimatePriceList)) {
            bubbleParam.setShowMid(false);
        } else {
            bubbleParam.setShowMid(true);
        }
        // Order types 5 and 6 never show the add-address button, whatever the mid-stop setting.
        if (callParams.getOrderType() == 5 || callParams.getOrderType() == 6) {
            addAddressButton.setVisibility(View.GONE);
        } else {
            addAddressButton.setVisibility(bubbleParam.isShowMid() ? View.VISIBLE : View.GONE);
        }
        if (!isBooking) {
            ConfirmUtil2.updateConfirmButton(estimatePriceList, confirmButton, callParams.getOrderType(),confirmButtonView);
        }
        if (bubbleController != null) {
            bubbleController.refresh();
        }
        // Order type 3 uses a deeper negative bottom margin (52dp versus 8dp), which leaves room
        // for the flight info bar.
        if (callParams.getOrderType() == 3) {
            sg(bottomBarLayout);
            flyInfoText.setText(ConfirmUtil2.formatFlyInfo(callParams.getFlyInfo()));
            ((ViewGroup.MarginLayoutParams) bottomButtonLayout.getLayoutParams()).bottomMargin = -SizeUtil.dpToPx(52);
        } else {
            ((ViewGroup.MarginLayoutParams) bottomButtonLayout.getLayoutParams()).bottomMargin = -SizeUtil.dpToPx(8);
            sg(bottomBarLayout);
        }
        updateButtons(buttons);
        scheduleHeightUpdate();
    }

    private void updateBottomLayout(List<ButtonInfo> list) {
        // Three or fewer buttons, or a warning already shown once, keep the layout hidden;
        // otherwise it is shown and the flag is stored so it appears only once.
        if (CollectionUtils.isEmpty(list) || list.size() <= 3 ||
                VipPrefs.isShowMoreWarn()) {
            sg(bottomButtonLayout);
            showSelectedWarn();
        } else {
            sv(bottomButtonLayout);
            VipPrefs.setShowMoreWarn();
            hideHintView();
        }
    }

    private void showCancelDetainDialog() {
        long   now = SystemClock.elapsedRealtime();
        final long last = VipPrefs.getCancelDetainTime();
        ConfirmMessageInfo.CancelDetainInfo cancelDetainInfo = getCancelDetainInfo2();
        if (cancelDetainInfo != null) {
            // Remaining validity is the server-given expiry minus the time elapsed since
            // estimation started. For example, 60000ms minus 15000ms elapsed leaves 45000ms; a
            // value of 0 or less suppresses the dialog.
            long expireTime = cancelDetainExpireTime - (SystemClock.elapsedRealtime() - estimateStartTime);
            cancelDetainInfo.setExpireTime(expireTime);
        }
        if (VipConfigValues.isSupported()
                && cancelDetainInfo != null
                && cancelDetainInfo.getExpireTime() > 0
                && (last == 0 || (now - last) > 24 * 60 * 60 * 1000)) {
            Map<String, String> map = new HashMap<>();
            map.put("param1", cancelDetainInfo.getDiscountAmount());
            // param2 is "1" when the unit equals the literal compared here, otherwise "2"; the
            // same mapping is repeated in both click handlers.
            map.put("param2", "\u5143".equals(cancelDetainInfo.getDiscountUnit()) ? "1" : "2");
            TrackSdk.trackShow("F054604", null, map);
            // The time is recorded before showing, so the 24-hour window starts even if the dialog
            // is dismissed without a choice.
            VipPrefs.setCancelDetainTime(now);
            // Any previous instance is dismissed first so two detain dialogs never stack.
            if (cancelDetainDialog != null && cancelDetainDialog.isShowing()) {
                cancelDetainDialog.dismiss();
            }
            // Fetches the detain info again rather than reusing the local whose expiry was just
            // adjusted.
            cancelDetainDialog = new CancelDetainDialog(getContext(), getCancelDetainInfo2());
            cancelDetainDialog.show();
            cancelDetainDialog.setListener(new CancelDetainDialog.CancelDetainListener() {
                @Override
                public void onConfirmCancel() {
                    Map<String, String> map = new HashMap<>();
                    map.put("param1", cancelDetainInfo.getDiscountAmount());
                    map.put("param2", "\u5143".equals(cancelDetainInfo.getDiscountUnit()) ? "1" : "2");
                    TrackSdk.trackClick("F054606", null, map);
                    closeActivity();
                }

                @Override
                public void onContinue() {
                    Map<String, String> map = new HashMap<>();
                    map.put("param1", cancelDetainInfo.getDiscountAmount());
                    map.put("param2", "\u5143".equals(cancelDetainInfo.getDiscountUnit()) ? "1" : "2");
                    TrackSdk.trackClick("F054605", null, map);
                }
            });
        } else {
            // With no eligible detain offer, leaving the page proceeds at once.
            closeActivity();
        }
    }

    private ImageView addAddressButton;
    private void attachDynamicView(ViewGroup adFrame, DynamicView dynamicView) {
        try {
            if (adFrame == null || dynamicView == null) {
                if (adFrame != null) {
                    adFrame.setVisibility(View.GONE);
                }
                return;
            }
            // A view can have only one parent, so it is detached from any previous container
            // first. This clears every child of that old parent, not just this view.
            if (dynamicView.getParent() != null) {
                ((ViewGroup) dynamicView.getParent()).removeAllViews();
            }
            adFrame.addView(dynamicView);
            adFrame.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final String INTRO_KEY = "caocao60_intro_config";

    private void requestIntroConfig() {
        // Without a city code there is nothing to key the config on, so the request is skipped.
        if (callParams == null || callParams.getStartAddress() == null || TextUtils.isEmpty(callParams.getStartAddress().getCityCode())) {
            return;
        }
        ConfigManager.fetchConfig(INTRO_KEY, callParams.getStartAddress().getCityCode(), new ConfigResultCallback() {
            @Override
            public void onConfigResult(@NonNull JSONObject jsonObject) {
            }
        });
    }

    private void hideHintView() {
        if (bottomView3 != null
                && bottomView3.getVisibility() != View.GONE
                && !isAddressChanged) {
            // No fade while auto-fit is still pending.
            if (adsorbStatus2 == -2) return;
            bottomView3.clearAnimation();
            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
            alphaAnimation.setDuration(300);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Marks the fade as running so repeated calls during the 300ms animation do
                    // not restart it.
                    isAddressChanged = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (bottomView3 != null) {
                        bottomView3.setVisibility(View.GONE);
                    }
                    // Cleared on end so a later call can fade again after the view becomes
                    // visible.
                    isAddressChanged = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            bottomView3.startAnimation(alphaAnimation);
        }
    }

}
