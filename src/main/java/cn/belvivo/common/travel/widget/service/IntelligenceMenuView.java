/*
 * Drives an in-order panel of smart-cabin cards that sits beside the driver view inside a
 * horizontally paging scroll view. The constructor finds and sizes the views, then queries the
 * backend. A result fills a card list shared with the adapter, which renders it as a two-column
 * grid. Scroll callbacks cross-fade the overlay views and decide when card exposure is tracked.
 * TCP pushes and taps on the error view run the query again. Everything is gated on
 * intelligentCode being non-zero, and TCP registration made in initViews is undone only by an
 * external call to unregister.
 */
package cn.belvivo.common.travel.widget.service;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.R;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.tcp.event.TcpEventDispatcher;
import cn.belvivo.common.tcp.event.TcpMessage;
import cn.belvivo.common.tcp.event.TcpSubscribe;
import cn.belvivo.common.travel.intelligence.IntelligenceAdapter;
import cn.belvivo.common.travel.intelligence.IntelligenceRepository;
import cn.belvivo.common.travel.model.order.CarIntelligence;
import cn.belvivo.common.travel.model.order.IntelligenceCard;
import cn.belvivo.common.travel.util.TravelSpCache;
import cn.belvivo.common.travel.widget.PointsGrayLoadingView;
import cn.belvivo.common.utils.CollectionUtils;

import com.belvivo.rxretrofit.ApiCall;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * desc: 订单进行中乘客智能活动模块
 */
public class IntelligenceMenuView implements PagerHorizontalScrollView.ScrollCallback,View.OnClickListener{

    private View rootView;
    private Context context;
    private View driverView , carIntelligenceView , leftShadowView , rightView , guideView;

    /**
     * 灰色的加载图标
     */
    private PointsGrayLoadingView loadingView;
    private UXImageView leftArrowImage , rightArrowImage , hotLabelImage;
    private View rightCoverView , leftLayout , errorView;
    private PagerHorizontalScrollView driverScrollView;

    private TextView bubbleTipsText;
    private RecyclerView cardRecycler;
    private IntelligenceAdapter cardAdapter;

    /**
     * Source of the queryIntelligence call. It is wrapped by ApiCall and answered through the
     * BaseBizSubscriber callbacks in queryStatus.
     */
    private IntelligenceRepository requestHelper = new IntelligenceRepository();
    /**
     * The same list instance is handed to IntelligenceAdapter, so updateViews refreshes it in
     * place with clear and addAll. Assigning a new list here would leave the adapter showing the
     * old one.
     */
    private ArrayList<IntelligenceCard> cards = new ArrayList<>();
    /**
     * Set only by onScrollOver. While false, data refreshes update the grid but do not emit
     * per-card exposure events.
     */
    private boolean cardsVisible = false;
    /**
     * Zero means no cabin panel: views are hidden and queries, height changes and TCP registration
     * are skipped.
     */
    private int intelligentCode;
    private String orderNo;

    /**
     * initViews must run before queryStatus, because the query toggles errorView, loadingView and
     * cardRecycler, which initViews looks up. The first query shows the loading animation.
     */
    public IntelligenceMenuView(Context context, int code, View rootView, String orderNo) {
        this.context = context;
        this.intelligentCode = code;
        this.rootView = rootView;
        this.orderNo = orderNo;

        initViews();
        queryStatus(true);
    }

    /**
     * Yields an empty string when nobody is logged in, and that empty id is still sent to the
     * query.
     */
    private String getDriverId(){
        String driverId = "";
        if (UserPrefs.isLogin()){
            driverId = UserPrefs.getUser().getId();
        }
        return driverId;
    }

    private boolean hasIntelligent(){
        boolean hasIntelligent = intelligentCode != 0;
        Logger3.i("DIMenuView","hasIntelligent:"+hasIntelligent);
        return hasIntelligent;
    }

    /**
     * Only called from the posted runnable in initViews, after leftArrowImage and rightArrowImage
     * have been looked up; before that both fields are null.
     */
    private void loadArrowIcons(){
        ImageLoader.from(leftArrowImage)
                .res(R.drawable.common_travel_jiantou_left)
                .autoPlay(true)
                .show();
        ImageLoader.from(rightArrowImage)
                .res(R.drawable.common_travel_jiantou_right)
                .autoPlay(true)
                .show();
    }

    /**
     * Needs an Activity context and is skipped once the guide-bubble flag is stored. The close
     * button and reaching the cards page both store it, so the bubble appears until dismissed
     * once.
     */
    private void showGuideTips(String tips){
        Activity activity = null;
        if (context instanceof Activity){
            activity = (Activity) context;
        }
        if (activity == null){
            return;
        }
        if (TravelSpCache.isIntellijGuideBubble(activity)){
            return;
        }
        guideView.setVisibility(View.VISIBLE);
        bubbleTipsText.setText(tips);

        float originX = guideView.getTranslationX();
        float offset = SizeUtil.dpToPx(8);

        // The view moves to the absolute value offset, not originX plus offset, and back twice.
        // For example, with originX 0 and 8dp equal to 24px, it goes 0, 24, 0, 24, 0 over 1000ms,
        // which is 250ms per leg.
        ObjectAnimator anim = ObjectAnimator.ofFloat(guideView, "translationX", originX, offset, originX , offset , originX);
        anim.setDuration(1000);
        anim.start();

        HashMap<String,String> map = new HashMap<>();
        map.put("param1",orderNo);
        TrackUtil2.trackShow("F056007","", map);
    }

    /**
     * Sends one exposure event per card, carrying the order number, the card type and the cabin
     * status as a string. An empty list sends nothing.
     */
    private void trackCards(){
        if (cards == null || cards.size()<1){
            return;
        }
        //曝光卡片位置
        for (int i=0;i<cards.size();i++){
            HashMap cardsMap = new HashMap<>();
            cardsMap.put("param1",orderNo);
            cardsMap.put("param2",cards.get(i).getCardType());
            cardsMap.put("param3",""+cards.get(i).getIntelligentCabinStatus());
            TrackUtil2.trackShow("F055801","", cardsMap);
        }
    }

    /**
     * 卡片推荐曝光
     */
    private void trackCardsLoaded(){
        HashMap<String,String> map = new HashMap<>();
        map.put("param1",orderNo);
        TrackUtil2.trackShow("F055806","", map);
    }

    private void trackGuideShown(){
        HashMap<String,String> map = new HashMap<>();
        map.put("param1",orderNo);
        TrackUtil2.trackShow("F056010","", map);
    }

    /**
     * Called both after a data refresh and after a scroll settles, so the same cards can be
     * reported more than once while the cards page stays visible.
     */
    private void trackCardsIfVisible(){
        // 推荐卡片可见后才上报卡片曝光
        if (cardsVisible) {
            trackCards();
        }
    }

    /**
     * 父布局高度 铺满全屏，用父布局高度来撑起来子卡片高度
     */
    private void adjustCardHeight(){
        if (!hasIntelligent()){
            return;
        }
        rootView.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams carLayoutParams = carIntelligenceView.getLayoutParams();
                carLayoutParams.height = driverView.getHeight();
                carIntelligenceView.setLayoutParams(carLayoutParams);
                if (cardAdapter != null){
                    cardAdapter.setScreenHeight(driverView.getHeight());
                }
            }
        });

    }

    /**
     * A null card list keeps the previous cards. The guide bubble and hot label are shown only for
     * non-empty strings, and nothing here hides the hot label again once shown.
     */
    private void updateViews(CarIntelligence carIntelligence){
        Logger3.i("DIMenuView","updateViews");
        if (carIntelligence == null){
            return;
        }
        if (carIntelligence.getCardList() != null){
            cards.clear();
            cards.addAll(carIntelligence.getCardList());
            if (cardAdapter != null){
                cardAdapter.notifyDataSetChanged();
            }
            trackCardsIfVisible();
        }

        if (carIntelligence.getExtendInfo() != null && !TextUtils.isEmpty(carIntelligence.getExtendInfo().getGuiderTips())){
            showGuideTips(carIntelligence.getExtendInfo().getGuiderTips());
        }

        if (carIntelligence.getExtendInfo() != null && !TextUtils.isEmpty(carIntelligence.getExtendInfo().getBgLabelUrl())){
            hotLabelImage.setVisibility(View.VISIBLE);
            ImageLoader.from(hotLabelImage)
                    .url(carIntelligence.getExtendInfo().getBgLabelUrl())
                    .autoPlay(true)
                    .scaleType(ImageView.ScaleType.FIT_XY)
                    .show();
        }
    }

    /**
     * Lookups and click listeners run at once. Sizing and adapter setup run in a post because
     * driverView reports height 0 until it has been laid out. The driver view width is set
     * synchronously after the branch.
     */
    private void initViews(){
        driverView = rootView.findViewById(R.id.common_travel_include_driver_view);
        carIntelligenceView = rootView.findViewById(R.id.common_travel_include_car_intellij_id);
        driverScrollView = rootView.findViewById(R.id.common_travel_include_driver_scroll);
        loadingView = rootView.findViewById(R.id.common_travel_point_loading_view);
        errorView = rootView.findViewById(R.id.common_travel_intellij_err_view);
        rightCoverView = rootView.findViewById(R.id.common_travel_load_right_cover);
        leftLayout = rootView.findViewById(R.id.common_travel_name_car_left_layout);
        leftShadowView = rootView.findViewById(R.id.v_left_shadow);
        rightView = rootView.findViewById(R.id.fl_right_view);
        guideView = rootView.findViewById(R.id.ll_intellij_guide);
        bubbleTipsText = rootView.findViewById(R.id.tv_intellij_bubble_tips);
        hotLabelImage = rootView.findViewById(R.id.iv_common_travel_hot_label);

        cardRecycler = rootView.findViewById(R.id.common_travel_driver_intellij_recycler);

        rootView.findViewById(R.id.iv_intellij_bubble_close).setOnClickListener(this);
        errorView.setOnClickListener(this);

        if(hasIntelligent()){
            // Registers for the @TcpSubscribe handlers only when the code is non-zero at
            // construction. It pairs with unregister.
            TcpEventDispatcher.getInstance().register(this);
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    carIntelligenceView.setVisibility(View.VISIBLE);
                    int height = driverView.getHeight();
                    int cardWidth = calcContainerWidth();
                    driverScrollView.setScrollCallBack(IntelligenceMenuView.this);

                    leftArrowImage = (UXImageView) rootView.findViewById(R.id.iv_common_travel_load_left);
                    rightArrowImage = (UXImageView) rootView.findViewById(R.id.iv_common_travel_load_right);

                    ViewGroup.LayoutParams carLayoutParams = carIntelligenceView.getLayoutParams();
                    carLayoutParams.width = cardWidth;
                    carLayoutParams.height = height;
                    carIntelligenceView.setLayoutParams(carLayoutParams);

                    // 适配器只创建一次
                    if (cardAdapter == null) {
                        cardAdapter = new IntelligenceAdapter(context, cards, orderNo, cardWidth, height);
                        GridLayoutManager mGridLayoutManager = new GridLayoutManager(context,2,GridLayoutManager.VERTICAL,false);
                        cardRecycler.setLayoutManager(mGridLayoutManager);
                        // 设置适配器到RecyclerView
                        cardRecycler.setAdapter(cardAdapter);
                        cardAdapter.notifyDataSetChanged();
                    }
                    loadArrowIcons();

                    // Both taps are routed through ClickProxy into onClick, where they trigger
                    // scrollStart and scrollEnd on the paging view.
                    rightCoverView.setOnClickListener(new ClickProxy(IntelligenceMenuView.this));
                    leftLayout.setOnClickListener(new ClickProxy(IntelligenceMenuView.this));
                    trackCardsLoaded();
                }
            });
        } else {
            carIntelligenceView.setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams layoutParams = driverView.getLayoutParams();
        layoutParams.width = calcCardWidth();
        driverView.setLayoutParams(layoutParams);

    }

    /**
     * With a cabin the driver page leaves 60dp, matching calcContainerWidth so both pages are
     * equally wide; without one it leaves 20dp. On a 1080px screen at density 3 that gives 900px
     * versus 1020px.
     */
    private int calcCardWidth(){
        return hasIntelligent() ? DeviceUtil.getWidth() - SizeUtil.dpToPx(60) : DeviceUtil.getWidth() - SizeUtil.dpToPx(20);
    }

    private int calcContainerWidth(){
        return DeviceUtil.getWidth() - SizeUtil.dpToPx(60);
    }

    /**
     * This is the only place this class unregisters from TcpEventDispatcher, so the owner must
     * call it.
     */
    protected void unregister() {
        TcpEventDispatcher.getInstance().unregister(this);
    }

    /**
     * 查询乘客智能座舱的状态
     * @param showAnimation 是否显示加载动画
     */
    public void queryStatus(boolean showAnimation){
        Logger3.i("DIMenuView","queryStatus");
        if (!hasIntelligent()){
            return;
        }
        errorView.setVisibility(View.GONE);
        if(showAnimation){
            cardRecycler.setVisibility(View.INVISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            loadingView.startLoading();
        }

        ApiCall.wrap(requestHelper.queryIntelligence(getDriverId(),orderNo)).subscribe(new BaseBizSubscriber<CarIntelligence>() {
            @Override
            protected void onCCSuccess(CarIntelligence carIntelligence) {
                // A null response or an empty card list is handled like a failure: the error view
                // is shown, and tapping it calls queryStatus(true) again.
                if (carIntelligence == null || CollectionUtils.isEmpty(carIntelligence.getCardList())){
                    loadingView.stopLoading();
                    loadingView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    cardRecycler.setVisibility(View.INVISIBLE);
                    return;
                }
                // Visibility is switched before updateViews, so the grid is already visible when
                // exposure tracking runs for the new cards.
                loadingView.stopLoading();
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                cardRecycler.setVisibility(View.VISIBLE);
                updateViews(carIntelligence);
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                HashMap<String,String> map = new HashMap<>();
                map.put("param1",orderNo);
                TrackUtil2.trackShow("F000301","", map);

                loadingView.stopLoading();
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                cardRecycler.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * 更新智能座舱状态码和订单号，并重新查询
     * @param code 智能座舱状态码，为0时不展示
     * @param orderNo 订单号
     */
    public void update(int code ,String orderNo) {
        Logger3.i("DIMenuView","update: code"+code+"  orderNo:"+orderNo);
        //更新订单信息
        this.intelligentCode = code;
        this.orderNo = orderNo;

        // 动态调整高度
        adjustCardHeight();
        queryStatus(false);
    }

    @Override
    public void onScrollSettled() {

    }

    @Override
    public void onScrollOver(int status) {
        if (status == 0){
            cardsVisible = false;
            trackCardsLoaded();
        }else {
            cardsVisible = true;
            if (guideView.getVisibility() == View.VISIBLE){
                guideView.setVisibility(View.GONE);
                TravelSpCache.setIntellijGuideBubble(context, true);
            }
            trackGuideShown();
        }
        trackCardsIfVisible();
    }

    @Override
    public void onScrollProgress(float progress) {
        if (rightCoverView.getVisibility() != View.VISIBLE){
            rightCoverView.setVisibility(View.VISIBLE);
        }
        if (leftShadowView.getVisibility() != View.VISIBLE){
            leftShadowView.setVisibility(View.VISIBLE);
        }
        if (leftLayout.getVisibility() != View.VISIBLE){
            leftLayout.setVisibility(View.VISIBLE);
        }
        if (rightView.getVisibility() != View.VISIBLE){
            rightView.setVisibility(View.VISIBLE);
        }
        rightCoverView.setAlpha(progress);
        leftShadowView.setAlpha(progress);
        leftLayout.setAlpha(1-progress);
        rightView.setAlpha(progress);
        if (progress <= 0){
            rightCoverView.setVisibility(View.INVISIBLE);
            leftShadowView.setVisibility(View.INVISIBLE);
            rightView.setVisibility(View.INVISIBLE);
        } else if (progress >= 1) {
            leftLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * This handler and vipChangeTcp differ only in the biz value. Both re-query without animation,
     * so existing cards stay visible until the new result arrives.
     */
    @TcpSubscribe(biz = 13, value = -4200)
    public void cpChangeTcp(TcpMessage message) {
        Logger3.i("DIMenuView","收到当前众悦订单的智能座舱状态更新的tcp");
        queryStatus(false);
    }

    @TcpSubscribe(biz = 1, value = -4200)
    public void vipChangeTcp(TcpMessage message) {
        Logger3.i("DIMenuView","收到当前专车订单的智能座舱状态更新的tcp");
        queryStatus(false);
    }

    /**
     * The right cover calls scrollStart and tracks a click. The left layout calls scrollEnd. The
     * bubble close hides the guide and stores the flag that stops showGuideTips. The error view
     * retries with the loading animation. The null checks cover taps that arrive before
     * driverScrollView has been found.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_travel_load_right_cover){
            if (driverScrollView != null){
                driverScrollView.scrollStart();
            }
            HashMap<String,String> map = new HashMap<>();
            map.put("param1",orderNo);
            TrackUtil2.trackClick("F056011","", map);
        } else  if (v.getId() == R.id.common_travel_name_car_left_layout){
            if (driverScrollView != null){
                driverScrollView.scrollEnd();
            }
        } else if (v.getId() == R.id.iv_intellij_bubble_close) {
            guideView.setVisibility(View.GONE);
            TravelSpCache.setIntellijGuideBubble(context,true);
            HashMap<String,String> map = new HashMap<>();
            map.put("param1",orderNo);
            TrackUtil2.trackClick("F056009","", map);
        } else if (v.getId() == R.id.common_travel_intellij_err_view) {
            queryStatus(true);
        }
    }
}
