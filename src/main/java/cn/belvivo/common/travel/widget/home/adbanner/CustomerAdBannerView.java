/*
 * Ad banner that lives in a DragScrollView rather than a SlideBannerLayout. Loading, click routing
 * and the login check follow the same path as AdBannerView. onResult spaces ads 10dp apart, keeps
 * views tagged "dynamic" even before they measure any height, and reports visibility and height
 * changes to its own listeners. Exposure comes from the drag scroll view: setDragScrollView
 * registers a visibility listener that feeds notifyPageChanged, and onLayoutReady removes it. On
 * foldable devices a configuration change reloads the ads.
 */
package cn.belvivo.common.travel.widget.home.adbanner;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.log.Logger2;
import belvivo.sdk.router.Router;

import cn.belvivo.R;
import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.ad.view.AdClickCallback;
import cn.belvivo.common.ad.view.AdLoadResult;
import cn.belvivo.common.ad.view.AdRequest;
import cn.belvivo.common.ad.view.AdResultCallback;
import cn.belvivo.common.ad.view.AdStateCallback;
import cn.belvivo.common.ad.view.AdViewManager;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.event2.RetryConfig;
import cn.belvivo.common.travel.component.adview.group.NewBaseAdBannerView;
import cn.belvivo.common.travel.widget.drag.DragScrollView;
import cn.belvivo.common.travel.widget.drag.DragScrollViewChild;
import cn.belvivo.common.travel.widget.drag.VisibilityChangeCallHelp;
import cn.belvivo.common.utils.AppLinkUtil;
import cn.belvivo.common.utils.AppLinkUtil2;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.utils.FoldScreenUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CustomerAdBannerView extends NewBaseAdBannerView implements AdResultCallback, AdStateCallback, AdClickCallback, DragScrollViewChild {

    private AdViewManager adLoader;
    private ViewGroup adContainer;
    private CustomerAdClickListener clickListener;
    private CustomerAdExposureListener exposureListener;
    private CustomerAdQueryListener queryListener;
    /**
     * Ads whose views were added, in container order, so a visibility or click index maps to a
     * one-based position.
     */
    private List<AdInfo> ads;

    private String adCode;
    private int adPosition;

    private View containerView;

    /**
     * Null until setDragScrollView runs; height and refresh notifications are skipped while it is
     * null.
     */
    private DragScrollView dragScrollView;

    private VisibilityListener visibilityListener;
    /**
     * Starts at -1 so the first result always counts as a height change, even when it holds no
     * ads.
     */
    private int lastTotalHeight = -1;
    private HeightChangeListener heightChangeListener;

    public CustomerAdBannerView(@NonNull Context context) {
        super(context);
    }

    public CustomerAdBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerAdBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_view_ad_banner;
    }

    @Override
    protected void initLayoutViews() {
        adContainer = findViewById(R.id.ll_ad_container);
        containerView = findViewById(R.id.rl_container);
        adLoader = new AdViewManager(getContext());
        adLoader.setListener(this);
        ads = new ArrayList<>();
    }

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();
        // After the base handling, this stops the loader's timers and unregisters this view's
        // visibility listener from the drag scroll view.
        adLoader.cancelTimers();
        if(dragScrollView != null){
            dragScrollView.removeOnItemVisibilityChangeListener(this);
        }
    }

    private void handleAdClick(final AdInfo info) {
        if (info == null) {
            return;
        }
        // Positions are one-based and an unknown ad falls back to 1. A listener that returns true
        // consumes the click.
        int index = 0;
        if (ads != null) {
            index = ads.indexOf(info);
            if (index == -1) {
                index = 0;
            }
        }

        if (clickListener != null && clickListener.onAdClick(info, index + 1)) {
            return;
        }

        boolean isLinkCommon = AppLinkUtil.isAppLink(info.getLinkUrl());
        boolean isLinkNew = AppLinkUtil2.canOpenWithoutLogin(info.getLinkUrl());

        Runnable action = new Runnable() {
            @Override
            public void run() {
                Router.dispatch(info.getLinkUrl());
            }
        };
        // Links that either utility recognises skip the login check. Others go through
        // ensureLogin, and only a logged-in user is routed at once.
        if(isLinkCommon || isLinkNew){
            //链接满足条件不校验登录状态,直接执行内部逻辑
            action.run();
        }else{
            //链接不满足条件的需确保用户登录后再走内部逻辑
            boolean b = ensureLogin(action);
            if(b){
                Router.dispatch(info.getLinkUrl());
            }
        }

    }

    @Override
    public ViewGroup getContainer() {
        return adContainer;
    }


    public void loadAds(String adCode, int adPosition) {
        this.adCode = adCode;
        this.adPosition = adPosition;
        AdRequest request = new AdRequest();
        request.setPosition(adCode);
        request.setAdType(adPosition);
        request.setClickListener(this);
        request.setSceneType(1);
        request.setPageCode("110");
        // Timers from any earlier load are cancelled before sending. Scene type and page code are
        // the same fixed values AdBannerView uses.
        adLoader.cancelTimers();

        adLoader.loadAds(request, this);
    }


    @Override
    public void hideChildViews() {
        super.hideChildViews();
        if(adLoader != null){
            // The loader is paused and resumed along with the base class hiding and showing its
            // children; a null loader is skipped.
            adLoader.pause();
        }
    }

    @Override
    public void showChildViews() {
        super.showChildViews();
        if(adLoader != null){
            adLoader.resume();
        }
    }

    @Override
    public void notifyPageChanged(boolean isCheck, boolean halfCheck, boolean fullCheck, int index) {
        super.notifyPageChanged(isCheck, halfCheck, fullCheck, index);
        if (exposureListener == null) {
            return;
        }

        if (CollectionUtils.isEmpty(ads)) {
            return;
        }
        // Exposure is reported only when the isShow and isStart flags, as mapped in
        // setDragScrollView, are both true. The isFull flag is not required.
        if (isCheck && halfCheck) {
            exposureListener.onAdExposure(ads.get(index), index + 1);
        }
    }

    @Override
    public void onStateChanged(boolean state) {
        // Reloads with the stored code and position whatever state says.
        loadAds(adCode, adPosition);
    }

    @Override
    public void onAdClicked(AdInfo ad) {
        handleAdClick(ad);
    }

    @Override
    public void onResult(AdLoadResult result) {
        // Clearing first means a null or empty result hides the container and reports GONE.
        destroyChildViews();
        adContainer.removeAllViews();
        ads.clear();
        int totalHeight = 0;

        if (result != null && result.getViews() != null && result.getViews().size() > 0) {
            for (int i = 0; i < result.getViews().size(); i++) {
                View view = result.getViews().get(i);
                view.measure(0, 0);
                int height = view.getMeasuredHeight();

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                boolean isDynamicView = isDynamicView(view);
                if (totalHeight != 0) {
                    // Every added view after the first non-zero height gets a 10dp top gap. The
                    // gap is not counted in totalHeight.
                    lp.setMargins(0, DensityUtil.dp2px(10.0F), 0, 0);
                }
                //height大于0或者是动态广告
                if (height != 0 || isDynamicView) {
                    if(isDynamicView){
                        // A dynamic view counts as height 1, so a single dynamic ad that measures
                        // 0 still makes the total 1 and shows the container.
                        height = 1;
                    }
                    // An ad is recorded only when the result holds one at the same index as its
                    // view.
                    if(result.getAds() != null && result.getAds().size() > i){
                        ads.add(result.getAds().get(i));
                    }
                    adContainer.addView(view, lp);
                }
                totalHeight += height;
            }
        }

        if (totalHeight > 0) {
            containerView.setVisibility(VISIBLE);
        } else {
            containerView.setVisibility(GONE);
        }

        if (visibilityListener != null) {
            // Called on every result, whether or not the visibility changed.
            visibilityListener.onVisibilityChanged(totalHeight <= 0 ? GONE : VISIBLE);
        }

        // Fires only when the total differs from the previous result and both the drag scroll view
        // and the listener are set.
        if (lastTotalHeight != totalHeight) {
            if (dragScrollView != null && heightChangeListener != null) {
                heightChangeListener.onHeightChanged();
            }
        }

        if(dragScrollView != null){
            // Lets the drag scroll view recompute item visibility for the new children.
            dragScrollView.itemVisibilityRefresh();
        }

        lastTotalHeight = totalHeight;
        Logger2.info("AdBannerView", "onResult");
        if (queryListener != null) {
            queryListener.onAdResult(result);
        }

    }

    public void setAdQueryListener(CustomerAdQueryListener queryListener) {
        this.queryListener = queryListener;
    }

    /**
     * 设置和DragScrollView联动，添加可见性回调
     */
    @Override
    public void setDragScrollView(DragScrollView dragScrollView) {
        this.dragScrollView = dragScrollView;
        // The group getter gives the visibility helper the ad container with no top or bottom
        // margin. Each item state arrives as isShow, isStart and isFull flags with the child
        // position.
        dragScrollView.addOnItemVisibilityChangeListener(this,
                /*监听广告可见性上报*/
                new VisibilityChangeCallHelp.OnItemVisibilityChangeListener() {
                    @Override
                    public void onItemVisibilityChange(VisibilityChangeCallHelp.StateResult stateResult, int position) {
                        notifyPageChanged(stateResult.isShow(), stateResult.isStart(), stateResult.isFull(), position);
                    }
                },
                new VisibilityChangeCallHelp.OnItemVisibilityGroupGetListener() {
                    @Override
                    public ViewGroup onGroupGet() {
                        return getContainer();
                    }
                    @Override
                    public int getGroupTopMargin() {
                        return 0;
                    }
                    @Override
                    public int getGroupBottomMargin() {
                        return 0;
                    }
                });
    }
    /**
     * Returns GONE when the container view has not been found yet; otherwise returns its current
     * visibility.
     */
    public int getViewVisibleStatus(){
        if(containerView != null){
            return containerView.getVisibility();

        }
        return GONE;
    }

    public void setVisibleListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    public void setHeightChangeListener(HeightChangeListener heightChangeListener) {
        this.heightChangeListener = heightChangeListener;
    }

    public void setOnAdClickListener(CustomerAdClickListener adClickListener) {
        this.clickListener = adClickListener;
    }

    public void setOnAdExposureListener(CustomerAdExposureListener exposureListener) {
        this.exposureListener = exposureListener;
    }

    /**
     * 检查是否需要登录，返回true或false，当未登录时，则会发出一个EventBus。该次的操作则失效，需要额外地获取外部传递过来的方法，处理在完成登录操作后
     *
     * @return true已登录，false未登录。
     */
    public boolean ensureLogin(Runnable runnable) {
        if (UserPrefs.isLogin()) {
            return true;
        }
        // When the user is logged out, this posts RetryConfig(1) on the default EventBus with the
        // runnable as its onHide action and returns false.
        RetryConfig retryConfig = new RetryConfig(1);
        retryConfig.setOnHide(runnable);
        EventBus.getDefault().post(retryConfig);

        return false;
    }

    /**
     * Only a String tag equal to "dynamic" counts; any other tag, or no tag, gives false.
     */
    private boolean isDynamicView(View view) {
        return view.getTag() != null
                && view.getTag() instanceof String
                && TextUtils.equals((String) view.getTag(), "dynamic");
    }

    public interface CustomerAdQueryListener {

        void onAdResult(AdLoadResult result);
    }

    public interface CustomerAdClickListener {

        boolean onAdClick(AdInfo adInfo, int position);
    }

    public interface CustomerAdExposureListener {

        void onAdExposure(AdInfo adInfo, int position);
    }

    public interface VisibilityListener {

        void onVisibilityChanged(int visibility);
    }

    public interface HeightChangeListener {
        void onHeightChanged();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reloads only on foldable devices with fold type 1 or 2, and only after loadAds has
        // stored an ad code.
        if(isNeedRefresh()){
            if(adCode != null){
                loadAds(adCode, adPosition);
            }
        }
    }
    /**
     * Non-foldable devices return false at once. Otherwise fold types 1 and 2 return true and any
     * other type returns false.
     */
    private boolean isNeedRefresh(){
        boolean isNeedRefresh = false;
        if(!FoldScreenUtil.isFoldable()){
            return isNeedRefresh;
        }
        if(FoldScreenUtil.getFoldScreenType(null) == 1){
            isNeedRefresh = true;
        }else if(FoldScreenUtil.getFoldScreenType(null) == 2){
            isNeedRefresh = true;
        }
        return isNeedRefresh;
    }


}
