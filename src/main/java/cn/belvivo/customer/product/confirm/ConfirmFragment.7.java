package cn.belvivo.customer.product.confirm;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.time.TimeDialog;
import belvivo.cccx.ui.ui.views.time.TimeDialogBuilder;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.UXImageView;
import cn.belvivo.common.base.TitleBarFragment;
import cn.belvivo.common.sale.coupon.SaleCouponPayDialog;
import cn.belvivo.common.module.sos.views.SafeCenterViewV2;
import cn.belvivo.common.travel.model.UserPower;
import cn.belvivo.common.travel.util.TravelSpCache;
import cn.belvivo.common.travel.widget.CustomLoadingButton;
import cn.belvivo.common.travel.widget.VideoIntroDialog;
import cn.belvivo.common.travel.widget.drag.DragAdsorb;
import cn.belvivo.common.travel.widget.drag.DragScrollView;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.complaint.recycle.BaseViewHolder;
import cn.belvivo.customer.model.CallParams;
import cn.belvivo.customer.model.ThanksFeeConfig;
import cn.belvivo.customer.model.confirm.BubbleParam;
import cn.belvivo.customer.model.confirm.CollectDriverInfo;
import cn.belvivo.customer.model.confirm.ConfirmMessageInfo;
import cn.belvivo.customer.model.confirm.EstimatePriceInfo;
import cn.belvivo.customer.product.confirm.adapter.EstimateAdapter;
import cn.belvivo.customer.product.confirm.estimate.BubbleMapPresenter;
import cn.belvivo.customer.product.confirm.estimate.ConfirmUtil2;
import cn.belvivo.customer.product.confirm.estimate.EstimateManager;
import cn.belvivo.customer.product.confirm.estimate.ViewSlideAnimator;
import cn.belvivo.customer.product.confirm.health.BaseHealthDialog;
import cn.belvivo.customer.product.confirm.view.ConfirmButtonContainer;
import cn.belvivo.customer.product.confirm.view.ConfirmTopAddressView;
import cn.belvivo.customer.product.confirm.view.RouteInfoView;
import cn.belvivo.customer.product.confirm.view.listener.EstimatePriceListener;
import cn.belvivo.customer.product.confirm.view.listener.LoadingListener;
import cn.belvivo.customer.product.confirm.view.msgbar.MsgBarRenderView;
import cn.belvivo.customer.product.confirm.view.msgbar.cell.UserPowerView;
import cn.belvivo.customer.product.confirm.view.notice.ConfirmNoticeView;
import cn.belvivo.customer.product.confirm.view.notice.newstyle.NewConfirmNoticeView;
import cn.belvivo.customer.product.confirm.view.notice.newstyle.NewUserPowerView;
import cn.belvivo.thanksfee.ThanksFeeDialog;
import cn.belvivo.vip.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

@Route(path = "/special/confirmPage")
public class ConfirmFragment extends TitleBarFragment<ConfirmPresenter> implements ConfirmView, EstimateAdapter.OnEstimateActionListener,
				CustomLoadingButton.LoadingClickListener, EstimatePriceListener, LoadingListener {

    public static final int DEFAULT_PANEL_HEIGHT = SizeUtil.dpToPx(227.0F);
    public static final int EXPANDED_PANEL_HEIGHT = SizeUtil.dpToPx(334.0F);

    //列表中的车型信息
    private RecyclerView estimateRecycler;
    private BaseHealthDialog dataManager;

    private EstimateAdapter adapter;

    private boolean hasEstimateResult;

    //底部车型的上滑区域
    private View dragBottomView;

    private ViewSlideAnimator priceController;
    private BubbleMapPresenter bubbleMapPresenter;
    private DragScrollView dragScrollView2;
    private DragScrollView cardDragScrollView;

    //打车参数
    private CallParams callParams;
    private LinearLayout bottomLayout2;

    private EstimateManager estimateHelper; //费用预估管理

    //等同于是否在下单中
    private boolean isBooking;

    private LinearLayout bottomContainer2;
    private RelativeLayout bottomButtonLayout;
    private ConfirmButtonContainer buttonContainer;
    private VideoIntroDialog floatingView;

    private ConfirmNoticeView noticeView;

    //发单后的气泡相关.
    private View bottomView3; //下面的气泡
    private TextView bubbleText2; //气泡上面的text
    private LinearLayout bottomLayout3;//整个下半区view

    private LinearLayout carpoolBubble;

    private View layoutAnchor; //车型高度刷新的依赖
    private ImageView addAddressButton;

    private boolean autoScrollEnabled;

    private MsgBarRenderView msgBarView;
    private ConfirmMessageInfo messageInfo;
    private ThanksFeeDialog dialogManager;
    private TimeDialog timeDialog;

    private List<EstimatePriceInfo> estimatePriceList = new ArrayList<>();
    private List<EstimatePriceInfo> selectedPriceList = new ArrayList<>();

    private ArrayList<CollectDriverInfo> collectDriverList;
    private ThanksFeeConfig thanksFeeConfig;
    private BubbleParam bubbleParam;

    //顶部地址栏
    private ConfirmTopAddressView topAddressView2;
    private SafeCenterViewV2 safeCenterView;
    private int adsorbStatus2 = -2;
    private UXImageView bannerImage;
    private NewConfirmNoticeView noticeView2;
    private Boolean accepted;

    private int displayStyle;

    private FrameLayout bottomFrame;
    private FrameLayout bottomFrame2;

    private RouteInfoView secondRouteInfoView;
    private RouteInfoView routeInfoView;

    private void showSelectedWarn() {
        try {
            if (carpoolBubble.getVisibility() == View.VISIBLE || bottomContainer2.getVisibility() == View.VISIBLE || bottomButtonLayout.getVisibility() == View.VISIBLE) {
                Logger2.log("ConfirmFragment", "showSelectedWarn  return");
                hideHintView();
                return;
            }

            // The bubble is only worth showing while the panel rests at -2 and no order is being
            // placed; any other state clears it.
            if (adsorbStatus2 != -2 || isBooking) {
                Logger2.log("ConfirmFragment", "showSelectedWarn  return");
                hideHintView();
                return;
            }

            // The list is measured after the current layout pass, so estimateRecycler.getWidth()
            // and bottomLayout3.getHeight() hold real sizes; measured too early they would be zero
            // and every row would seem to fit.
            estimateRecycler.post(new Runnable() {
                @Override
                public void run() {
                    //计算气泡
                    boolean needShowBubble = false;
                    // 计算自底部滑动多少时车型刚好完整显示
                    double allHeight = getHalfScreenHeight() - bottomLayout3.getHeight() - SizeUtil.dpToPx(57);
                    // 若有公告栏,需减掉
                    if (noticeView.getVisibility() == View.VISIBLE) {
                        allHeight -= SizeUtil.dpToPx(44);
                    }
                    int lastPosition = -1;
                    int measuredHeight = 0;
                    int all = adapter.getItemCount();
                    if (all > 0) {
                        for (int i = 0; i < all; i++) {
                            // Every row is inflated with the view type of position 0, so the sum
                            // is right only while all rows share one layout; a differently shaped
                            // row would be measured with the wrong holder.
                            BaseViewHolder holder = adapter.onCreateViewHolder(estimateRecycler, adapter.getItemViewType(0));
                            adapter.onBindViewHolder(holder, i);
                            // Width is pinned to the list width and height left unspecified, so
                            // each row reports its natural height no matter how much room is left
                            // on screen.
                            holder.itemView.measure(
                                    View.MeasureSpec.makeMeasureSpec(estimateRecycler.getWidth(), View.MeasureSpec.EXACTLY),
                                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                            holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
                            holder.itemView.setDrawingCacheEnabled(true);
                            holder.itemView.buildDrawingCache();
                            measuredHeight += holder.itemView.getMeasuredHeight();
                            // Stops at the first row that crosses the visible budget; lastPosition
                            // stays -1 when every row fits, and then no bubble is needed.
                            if (measuredHeight > allHeight) {
                                lastPosition = i;
                                break;
                            }
                        }
                        // 首个显示不全的位置之后若有选中的车型, 需要展示气泡
                        if (lastPosition != -1) {
                            // lastPosition is an index into the adapter list, which is
                            // selectedPriceList, so the scan covers only rows at or below the
                            // first one that is cut off.
                            for (int i = lastPosition; i < selectedPriceList.size(); i++) {
                                EstimatePriceInfo estimatePriceInfo = selectedPriceList.get(i);
                                EstimatePriceInfo carpoolPriceInfo = estimatePriceInfo.getCarpoolPriceInfo();
                                // A row counts as chosen if either the row itself or its carpool
                                // variant is selected, so a chosen carpool option under the fold
                                // also raises the bubble.
                                if (estimatePriceInfo.getSelected() == 1
                                        || (carpoolPriceInfo != null && carpoolPriceInfo.getSelected() == 1)) {
                                    needShowBubble = true;
                                    break;
                                }
                            }
                        }

                        // Visibility is checked again here because the other panels may have
                        // appeared between the post and this run; the early check alone could
                        // leave the bubble over them.
                        if (carpoolBubble.getVisibility() == View.VISIBLE || bottomContainer2.getVisibility() == View.VISIBLE || bottomButtonLayout.getVisibility() == View.VISIBLE) {
                            Logger2.log("ConfirmFragment", "showSelectedWarn  return 2");
                            hideHintView();
                            return;
                        }

                        // adsorbStatus2 is read again for the same reason: the panel may have been
                        // dragged away from -2 while the measuring waited.
                        if (!needShowBubble || adsorbStatus2 != -2) {
                            Logger2.log("ConfirmFragment", "不需要展示气泡");
                            hideHintView();
                            return;
                        }

                        Logger2.log("ConfirmFragment", "需要展示气泡");
                        bottomView3.clearAnimation();
                        bottomView3.setVisibility(View.VISIBLE);
                        // The count comes from estimatePriceList, not the adapter list, so the
                        // text can name more models than the rows scanned above.
                        String text = "已选" + ConfirmUtil2.countSelectedEstimates(estimatePriceList) + "个车型，滑动查看";
                        bubbleText2.setText(text);
                        TrackUtil2.show("F051202", null);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scheduleHeightUpdate() {
        if (layoutAnchor != null) {
            // Removing before posting keeps at most one pending height update, so repeated calls
            // inside one frame collapse into a single run.
            layoutAnchor.removeCallbacks(panelHeightRunnable);
            layoutAnchor.post(panelHeightRunnable);
        }
    }

    private void updateDragAdsorb() {

        // h is negative, so subtracting it raises the snap height above the view height: 38dp on
        // its own, or 38 + 54 = 92dp when the notice bar shows.
        int h = - SizeUtil.dpToPx(38);
        //有提示框, 多加54
        if (noticeView.getVisibility() == View.VISIBLE) {
            h = h - SizeUtil.dpToPx(54);
        }
        dragScrollView2.setDragAdsorb(DragAdsorb.create(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                dragScrollView2.getHeight() -  h ));
    }

    private void showOrderTypeDialog() {
        if (floatingView != null && floatingView.isShowing()) {
            return;
        }
        floatingView = new VideoIntroDialog(getActivity(), callParams.getOrderType(), 2);
        floatingView.show();
    }


    private void updateMapIcon() {

        if (addAddressButton != null) {
            if (callParams.getLastAddress() != null) {
                addAddressButton.setImageResource(R.drawable.common_travel_icon_map_add_edit);
            } else {
                addAddressButton.setImageResource(R.drawable.common_travel_icon_map_add_end);
            }
        }
    }

    //两边均有用
    private void refreshNoticeAndBar(boolean hasDock) {
        // Any of the three branches refreshes the views: a non-null first bar item, the balance
        // bar type, or both protocol and doc text present; otherwise every notice is cleared.
        if (messageInfo != null && !CollectionUtils.isEmpty(messageInfo.getMsgBarContentList()) && messageInfo.getMsgBarContentList().get(0) != null) {
            refreshConfirmViews();
        } else if (messageInfo != null && "confirmCarBalanceMsgBar".equals(messageInfo.getMsgBarType())) {
            //没有动态内容, 但是type要求展示余车.
            refreshConfirmViews();
        } else if (messageInfo != null && !TextUtils.isEmpty(messageInfo.getDynamicProtocolDTO()) && !TextUtils.isEmpty(messageInfo.getCommonDocDTO())) {
            //有动态内容但是没有msgBarType 也刷新.
            refreshConfirmViews();
        } else {
            noticeView.setData(null);
            noticeView2.setData(null, null, "", false);
            updateNoticeVisibility(noticeView, bannerImage, noticeView2);
        }

        // With a dock present only the notice part is refreshed; the bar data and the power
        // listener below are left as they were.
        if (hasDock) {
            return;
        }

        if (autoScrollEnabled) {
            String cityCode = "";
            if (callParams.getStartAddress() != null)
                cityCode = callParams.getStartAddress().getCityCode();
            msgBarView.setData(estimatePriceList, cardDragScrollView, messageInfo, cityCode, new SaleCouponPayDialog.RefreshListener() {
                @Override
                public void onRefresh() {
                    // The refresh callback can arrive after the page is hidden, so a new estimate
                    // starts only while the fragment is visible.
                    if (isSupportVisible())
                        startEstimate();
                }
            }, new UserPowerView.UsePowerListener() {
                @Override
                public void onSelectChanged(boolean isSelected) {
                    toggleSelectedEstimate(isSelected);
                }

                @Override
                public UserPower getPower() {
                    return buildUserPower();
                }
            });
        } else {
            msgBarView.hideUserPowerIfShown();
        }
        if (noticeView2 != null) {
            noticeView2.setUserPowerViewListener(new NewUserPowerView.UserPowerListener() {
                @Override
                public void onSelectedChanged(boolean isSelected) {
                    Router.dispatch("/special/userUpgrade?usePower=" + (isSelected ? 1 : 0));

                    // Both route views are refreshed together only in style 3, and only when both
                    // exist, so the two never show different prices.
                    if (displayStyle == 3 && secondRouteInfoView != null && routeInfoView != null) {
                        routeInfoView.refreshEstimate(estimatePriceList, isSelected);
                        secondRouteInfoView.refreshEstimate(estimatePriceList, isSelected);
                    }
                }

                @Override
                public UserPower getUserPower() {
                    return buildUserPower();
                }
            });
        }

    }

    private void showThanksFeeDialog(Activity activity) {
        if (dialogManager != null && dialogManager.isShowing())
            return;

        // With no config or an empty amount list nothing opens, since the dialog would have no
        // choices to offer.
        if (thanksFeeConfig == null || CollectionUtils.isEmpty(thanksFeeConfig.getThankFeeAmounts()))
            return;

        List<Long> list = thanksFeeConfig.getThankFeeAmounts();
        dialogManager = new ThanksFeeDialog(activity, list, callParams.getThanksFee());
        dialogManager.setConfirmedListener(new ThanksFeeDialog.OnFeeConfirmedListener() {
            @Override
            public void onFeeConfirmed(long fee) {
                // The chosen fee is narrowed to int before it is stored; a fee above
                // Integer.MAX_VALUE would wrap.
                callParams.setThanksFee((int) fee);
                // A new fee changes the price, so a fresh estimate is requested right after it is
                // stored.
                requestEstimateDefault();
            }
        });
        dialogManager.show();
    }

    private void initData() {
        estimateRecycler = (RecyclerView) findView(R.id.recycle_view);

        adapter = new EstimateAdapter(R.layout.customer_estimate_item, selectedPriceList, 1, this);
        if (callParams != null && callParams.getStartAddress() != null)
            adapter.setCityCode(callParams.getStartAddress().getCityCode());
        estimateRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        estimateRecycler.setAdapter(adapter);
        refreshAddressViews();
        //确定状态的按钮点击实现
        buttonContainer.setButtonListener(cardListener);

        estimateRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only in states -3 and -4 does scrolling update the shown prices, using the last
                // row that is visible.
                if (adsorbStatus2 == -3
                        || adsorbStatus2 == -4) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) estimateRecycler.getLayoutManager();
                    if (linearLayoutManager != null) {
                        int position = linearLayoutManager.findLastVisibleItemPosition(); //当前最后一个可见子View的
                        showEstimatePrices(position);
                    }
                }
            }
        });
    }

    /**
     * 动态调整控件高度，以及悬浮的时候。车型列表的高度展示
     */
    private void adjustListHeight() {
        try {

            estimateRecycler.post(new Runnable() {
                @Override
                public void run() {
                    //重新计算列表高度
                    int allHeight = 0;
                    int all = adapter.getItemCount();
                    //行数
                    if (all > 0) {
                        for (int i = 0; i < all; i++) {
                            // Same measuring as in showSelectedWarn: every row uses the view type
                            // of position 0 and the current list width.
                            BaseViewHolder holder = adapter.onCreateViewHolder(estimateRecycler, adapter.getItemViewType(0));
                            adapter.onBindViewHolder(holder, i);
                            holder.itemView.measure(
                                    View.MeasureSpec.makeMeasureSpec(estimateRecycler.getWidth(), View.MeasureSpec.EXACTLY),
                                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                            holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(),
                                    holder.itemView.getMeasuredHeight());
                            holder.itemView.setDrawingCacheEnabled(true);
                            holder.itemView.buildDrawingCache();

                            int measuredHeight = holder.itemView
                                    .getMeasuredHeight();
                            Logger2.log("mRecyclerView", "measuredHeight：" + measuredHeight + "count:" + all);
                            allHeight += measuredHeight;
                        }
                    }
                    // The needed height adds 44dp for a visible notice and 150dp for the fixed
                    // parts, e.g. 3 rows of 80px plus 150dp, compared against half the screen.
                    int height = allHeight;
                    if (noticeView.getVisibility() == View.VISIBLE)
                        height += SizeUtil.dpToPx(44);
                    height += SizeUtil.dpToPx(150);
                    ViewGroup.LayoutParams layoutParams = dragBottomView.getLayoutParams();

                    int normalHeight = getHalfScreenHeight(); //半屏高度
                    Logger2.log("CONFIRMFRAGMENT", "height:" + height + "normalHeight:" + normalHeight);
                    //小于半屏
                    if (height < normalHeight) {
                        zoomMapToFit();
                        if (topAddressView2 != null) {
                            topAddressView2.setVisibility(View.GONE);
                        }

                        layoutParams.height = bottomLayout3.getHeight() + SizeUtil.dpToPx(10);
                        dragBottomView.setLayoutParams(layoutParams);
                        Logger2.log("CONFIRMFRAGMENT", "pa00:" + layoutParams.height);

                    } else if (height > normalHeight) {
                        // maxPanelHeight is what is left above the content; the drag area only
                        // grows to it plus 150dp and is never shrunk here.
                        int maxPanelHeight = getTopInsetHeight() - height;
                        if (maxPanelHeight > 0) {

                            if (SizeUtil.dpToPx(150) + maxPanelHeight > layoutParams.height) {
                                layoutParams.height = maxPanelHeight + SizeUtil.dpToPx(150);
                                dragBottomView.setLayoutParams(layoutParams);
                            }
                            Logger2.log("CONFIRMFRAGMENT", "pa" + layoutParams.height);
                        }
                    }

                    //内容改变后, 刷新布局状态
                    scheduleHeightUpdate();

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showTimeDialog() {
        //如果dialog 存在, 且在显示
        if(timeDialog != null && timeDialog.isShowing())
            return;
        HashMap<String, String> param2 = new HashMap<>();
        param2.put("param1", callParams.getOrderType() + "");
        TrackUtil2.click("F053802",null,param2);
        int delayMinute2, advanceDay2;
        Pair<Integer, Integer> pair;
        // The two skins read a separate picker range; pair.first is the minimum lead in minutes
        // and pair.second the number of days offered.
        if ("limao".equals(callParams.getSkinName()) || ("barrierFree".equals(callParams.getSkinName()))) {
            pair  = TravelSpCache.getLimaoPickerRange();
        } else {
            pair = TravelSpCache.getNewPickerRange();
        }
        delayMinute2 = pair.first;
        advanceDay2 = pair.second;

        TimeDialogBuilder builder = new TimeDialogBuilder()
                .title("请选择用车时间")
                .summary("为您展示的是起点当地时间")
                .delayTimeInMinute(delayMinute2)
                .daySize(advanceDay2);

        // Order types 1 and 2 let the picker offer "now"; every other type starts at a booked
        // time.
        if (callParams.getOrderType() == 1 || callParams.getOrderType() == 2) {
            builder.hourNowType(1);
        } else {
            builder.hourNowType(0);
        }

        long diff = callParams.getUseCarTime() - System.currentTimeMillis();

        if (timeDialog != null) {
            int delay = timeDialog.getCurrentDelayMinute();
            Logger3.i("cfTimeD", "delayMin in config:" + delayMinute2);
            // A dialog already built that reports less than one minute of lead falls back to 30
            // minutes for the check below.
            if (delay < 1)
                delayMinute2 = 30;

            Logger3.i("cfTimeD", "real delayMin:" + delayMinute2);
        }

        //如果已经选择了时间, 并且还是有效时间,展示当前选择时间
        if (callParams.getUseCarTime() != 0L && diff >= delayMinute2 * 60000L) {
            builder.setSelectedTime(callParams.getUseCarTime());
        }

        timeDialog = new TimeDialog(getActivity(), builder);

        timeDialog.setListener(
                new TimeDialog.TimeListener() {
                    @Override
                    public void confirmTimeListener(Calendar calendar, int i) {
                        Logger2.log("confirmTimeListener", i + "");
                        long calTime = 0L;
                        // Picking "now" turns the order into type 1 and clears the time and the
                        // thanks fee, since those belong only to a booking.
                        if (i == TimeDialog.CHOOSE_TYPE_NOW) {
                            callParams.setOrderType(1);
                            callParams.setUseCarTime(0L);
                            //预约数据置空
                            callParams.setThanksFee(0);
                        } else {
                            calTime = calendar != null ? calendar.getTimeInMillis() : 0L;

                            //重复校验,因为动态提前时间.
                            int delay = timeDialog.getCurrentDelayMinute();
                            if (delay < 1)
                                delay = 30;
                            if (calTime - System.currentTimeMillis() < delay * 60000L) {
                                ToastUtil.showMessage("预约需要提前" + delay + "分钟");
                                timeDialog.refreshData();
                                return;
                            }

                            // Only type 1 turns into type 2 on a later time; other types keep
                            // their value.
                            if (callParams.getOrderType() == 1) {
                                callParams.setOrderType(2);
                            }

                            callParams.setUseCarTime(calTime);
                        }

                        //时间改变后, 司机列表清空.
                        if (!CollectionUtils.isEmpty(collectDriverList)) {
                            collectDriverList.clear();
                            if (i != TimeDialog.CHOOSE_TYPE_NOW) {
                                ToastUtil.showMessage("用车时间变化，请重新指定司机");
                            }
                        }

                        HashMap<String, String> param1 = new HashMap<>();
                        param1.put("param1", callParams.getOrderType() + "");
                        TrackUtil2.click("F053803", null, param1);

                        // The views are reset and the bubble distance cleared before the new
                        // estimate, so nothing from the old time stays on screen while it loads.
                        startLoading();
                        resetEstimateViews();
                        //时间确定后不需要显示气泡.
                        bubbleParam.setDistanceInfo("");
                        hasEstimateResult = false;
                        estimateHelper.requestEstimate(callParams, false);
                        secondRouteInfoView.setVisibility(View.GONE);
                        timeDialog.dismiss();

                    }

                    @Override
                    public void cancel() {

                    }
                }
        );

        timeDialog.show();
    }

}
