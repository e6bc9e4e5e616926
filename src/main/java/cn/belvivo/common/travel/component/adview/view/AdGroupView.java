/*
 * Shows an aggregated ad block. The ad's material list is split by subtype into top carousel ads,
 * bottom image ads and one header ad, and the number of bottom ads (one, two or three) picks the
 * layout variant. Top ads feed a CustomViewPager whose page changes send exposure events and whose
 * clicks send click events; bottom images send clicks with fixed location numbers, and every click
 * goes through onAdClicked, which tracks and then opens the link directly or after login. The
 * lifecycle callbacks keep two flags, shown and visible: autoplay starts when one becomes true
 * while the other already is, and the hide, invisible and destroy callbacks stop it. showIndex
 * keeps the index passed by the page callbacks and is reported as this view's position in
 * tracking.
 */
package cn.belvivo.common.travel.component.adview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.ad.R;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.ad.lifecycle.AdHost;
import cn.belvivo.common.travel.component.adview.group.AdLifecycle;
import cn.belvivo.common.travel.component.adview.group.AdPageListener;
import cn.belvivo.common.travel.component.adview.group.PageIndex;
import cn.belvivo.common.travel.widget.CustomViewPager;
import cn.belvivo.common.util.AdViewUtil;
import cn.belvivo.common.util.LoginHelper;
import cn.belvivo.common.utils.CollectionUtils;

import belvivo.sdk.ui.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 广告聚合
 */
public class AdGroupView extends FrameLayout implements AdPageListener, AdLifecycle, AdHost {

    /**
     * Parent ad whose material list holds the child ads; a local variable in initAdViews shadows
     * it.
     */
    private AdInfo adInfo;
    private CustomViewPager viewPager;
    /**
     * Materials with subtype 1, in list order; the pager shows them and currentPage indexes into
     * them.
     */
    private ArrayList<AdInfo> topAds;
    /**
     * Materials with subtype 2; their count picks the layout variant.
     */
    private ArrayList<AdInfo> bottomAds;
    private int bizId;
    private String positionCode;
    /**
     * Set by the creator and by onVisible/onInvisible; onForwardLeave needs it true to start
     * autoplay.
     */
    private boolean visible;
    /**
     * Set true in onForwardLeave and false in the backward callbacks; onVisible needs it true to
     * start autoplay.
     */
    private boolean shown;
    private int currentPage;
    /**
     * -1 means no page index yet, so getViewIndex falls back to the position in the parent.
     */
    private int showIndex = -1;

    public AdGroupView(@NonNull Context context) {
        super(context);
    }

    private void initAdViews() {
        if (adInfo == null || CollectionUtils.isEmpty(adInfo.getMaterialList())) {
            return;
        }
        int deviceWidth = ScreenUtils.getScreenWidth();
        // Width of one half minus a 29dp margin; on a 1080px screen at density 3 this gives (1080
        // - 87) / 2 = 496, and the block height becomes (int)(496 * 1.3) = 644.
        int adSize = (deviceWidth - SizeUtil.dpToPx(29.0F)) / 2;

        View adGroupView = LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.common_travel_ad_group_item, this, false);

        // Not null because the layout was inflated with this view as root, which builds layout
        // params even without attaching.
        ViewGroup.LayoutParams params = adGroupView.getLayoutParams();
        params.height = (int) (adSize * 1.3);

        viewPager = adGroupView.findViewById(R.id.custom_view_pager);
        View framlayout = adGroupView.findViewById(R.id.rl_top_container);
        UXImageView ivTopAd = adGroupView.findViewById(R.id.iv_top_ad);
        TextView tvAdInfo = adGroupView.findViewById(R.id.tv_ad_info);
        UXImageView ivAdOne = adGroupView.findViewById(R.id.iv_ad_one);
        View cardAdTwo = adGroupView.findViewById(R.id.card_ad_two);
        UXImageView ivAdTwo = adGroupView.findViewById(R.id.iv_ad_two);
        View cardAdThree = adGroupView.findViewById(R.id.card_ad_three);
        UXImageView ivAdThree = adGroupView.findViewById(R.id.iv_ad_three);
        View cardAdFour = adGroupView.findViewById(R.id.card_ad_four);
        UXImageView ivAdFour = adGroupView.findViewById(R.id.iv_ad_four);
        View llAdFive = adGroupView.findViewById(R.id.ll_ad_five);
        UXImageView ivAdFiveOne = adGroupView.findViewById(R.id.iv_ad_five_one);
        UXImageView ivAdFiveTwo = adGroupView.findViewById(R.id.iv_ad_five_two);

        List<AdInfo> materialList = adInfo.getMaterialList();
        topAds = new ArrayList<>();
        bottomAds = new ArrayList<>();
        // Holds the subtype 3 header ad; if there are several, the last one wins.
        AdInfo adInfo = null;
        for (AdInfo tempAdInfo : materialList) {
            // Subtypes other than 1, 2 and 3 are ignored.
            switch (tempAdInfo.getSubType()) {
                case 1:
                    topAds.add(tempAdInfo);
                    break;
                case 2:
                    bottomAds.add(tempAdInfo);
                    break;
                case 3:
                    adInfo = tempAdInfo;
                    break;
                default:
                    break;
            }
        }

        int bottomCount = bottomAds.size();

        // Any other count, including zero or more than three, keeps the inflated layout as it is
        // and loads no bottom images.
        switch (bottomCount) {
            case 1://一张图
                cardAdTwo.setVisibility(View.GONE);
                cardAdThree.setVisibility(View.GONE);
                cardAdFour.setVisibility(View.GONE);
                llAdFive.setVisibility(View.GONE);
                // With a single bottom image, the top container is hidden and only the full image
                // shows.
                framlayout.setVisibility(View.GONE);
                ivAdOne.setVisibility(View.VISIBLE);

                ImageLoader.from(ivAdOne).setScaleType(ImageView.ScaleType.FIT_XY).setFadeEnabled(true).setUriString(bottomAds.get(0).getMaterialUrl()).
                        setPlaceholderResIdWithScale(R.drawable.sdk_ad_default_logo, ImageView.ScaleType.FIT_XY).show();

                ivAdOne.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Bottom images report click locations 4, 5 and 6; carousel pages report
                        // position + 1, so the first page is 1.
                        onAdClicked(bottomAds.get(0), 4);
                    }
                });
                break;
            case 2://二张图
                cardAdTwo.setVisibility(View.VISIBLE);
                cardAdThree.setVisibility(View.VISIBLE);
                cardAdFour.setVisibility(View.GONE);
                llAdFive.setVisibility(View.GONE);
                framlayout.setVisibility(View.VISIBLE);
                ivAdOne.setVisibility(View.GONE);

                ImageLoader.from(ivAdTwo).setScaleType(ImageView.ScaleType.FIT_XY).setFadeEnabled(true).
                        setPlaceholderResIdWithScale(R.drawable.sdk_ad_default_logo, ImageView.ScaleType.FIT_XY).
                        setErrorResIdWithScale(R.drawable.sdk_ad_default_logo, ImageView.ScaleType.FIT_XY).setUriString(bottomAds.get(0).getMaterialUrl()).show();
                ImageLoader.from(ivAdThree).setScaleType(ImageView.ScaleType.FIT_XY).setFadeEnabled(true).
                        setPlaceholderResIdWithScale(R.drawable.sdk_ad_default_logo, ImageView.ScaleType.FIT_XY).
                        setErrorResIdWithScale(R.drawable.sdk_ad_default_logo, ImageView.ScaleType.FIT_XY).setUriString(bottomAds.get(1).getMaterialUrl()).show();

                // Without a header ad, the top image and text keep their layout defaults.
                if (adInfo != null) {
                    ImageLoader.from(ivTopAd).setEnabledFlag(true).setFadeEnabled(true).setUriString(adInfo.getMaterialUrl()).show();
                    tvAdInfo.setText(adInfo.getLinkWord());
                }

                ivAdTwo.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAdClicked(bottomAds.get(0), 4);
                    }
                });
                ivAdThree.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAdClicked(bottomAds.get(1), 5);
                    }
                });
                break;
            case 3://三张图
                cardAdTwo.setVisibility(View.GONE);
                cardAdThree.setVisibility(View.GONE);
                cardAdFour.setVisibility(View.VISIBLE);
                llAdFive.setVisibility(View.VISIBLE);
                framlayout.setVisibility(View.VISIBLE);
                ivAdOne.setVisibility(View.GONE);

                ImageLoader.from(ivAdFour).setScaleType(ImageView.ScaleType.FIT_XY).setFadeEnabled(true).
                        setPlaceholderResIdWithScale(R.drawable.sdk_ad_default_logo, ImageView.ScaleType.FIT_XY).
                        setErrorResIdWithScale(R.drawable.sdk_ad_default_logo, ImageView.ScaleType.FIT_XY).setUriString(bottomAds.get(0).getMaterialUrl()).show();
                ImageLoader.from(ivAdFiveOne).setScaleType(ImageView.ScaleType.FIT_XY).setFadeEnabled(true).
                        setPlaceholderResIdWithScale(R.drawable.sdk_ad_default_logo, ImageView.ScaleType.FIT_XY).
                        setErrorResIdWithScale(R.drawable.sdk_ad_default_logo, ImageView.ScaleType.FIT_XY).setUriString(bottomAds.get(1).getMaterialUrl()).show();
                ImageLoader.from(ivAdFiveTwo).setScaleType(ImageView.ScaleType.FIT_XY).setFadeEnabled(true).
                        setPlaceholderResIdWithScale(R.drawable.sdk_ad_default_logo, ImageView.ScaleType.FIT_XY).
                        setErrorResIdWithScale(R.drawable.sdk_ad_default_logo, ImageView.ScaleType.FIT_XY).setUriString(bottomAds.get(2).getMaterialUrl()).show();

                if (adInfo != null) {
                    ImageLoader.from(ivTopAd).setEnabledFlag(true).setFadeEnabled(true).setUriString(adInfo.getMaterialUrl()).show();
                    tvAdInfo.setText(adInfo.getLinkWord());
                }

                ivAdFour.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAdClicked(bottomAds.get(0), 4);
                    }
                });
                ivAdFiveOne.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAdClicked(bottomAds.get(1), 5);
                    }
                });
                ivAdFiveTwo.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAdClicked(bottomAds.get(2), 6);
                    }
                });
                break;
            default:
                break;
        }

        // The pager gets the top list even when it is empty.
        viewPager.setData(topAds);
        viewPager.setOnPageChangeListener(pageChangeListener);
        viewPager.setOnItemClickListener(pageClickListener);

        addView(adGroupView);
    }


    /**
     * A field initializer, so it is set before the constructor body calls initAdViews.
     */
    private CustomViewPager.OnAdPageSelectedListener pageChangeListener = new CustomViewPager.OnAdPageSelectedListener() {
        @Override
        public void onAdPageSelected(int position, AdInfo adInfo) {
            currentPage = position;
            Logger3.log("AdGroupView", "change:" + position);
            trackPageChange();
        }
    };

    private CustomViewPager.OnAdClickListener pageClickListener = new CustomViewPager.OnAdClickListener() {
        @Override
        public void onAdClick(int position, AdInfo adInfo) {
            if (adInfo != null) {
                // Zero-based page 2 is reported as click location 3.
                onAdClicked(adInfo, position + 1);
            }
        }
    };

    /**
     * "number" comes from getViewIndex, so it depends on showIndex or on the position in the
     * parent.
     */
    private HashMap<String, String> buildTrackParams(AdInfo adInfo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("advertisement", adInfo.getPositionId() + "");
        params.put("BizId", bizId + "");
        params.put("city", adInfo.getCityCode());
        params.put("positionId", adInfo.getPositionId() + "");
        params.put("positionCode", positionCode + "");
        params.put("campaignsId", adInfo.getCampaignsId() + "");
        params.put("materialId", adInfo.getMaterialId() + "");
        params.put("number", getViewIndex() + "");
        params.put("real_time", "true");
        return params;
    }

    /**
     * The click is tracked before the login check, so it counts even if login is not completed.
     */
    private void onAdClicked(AdInfo adInfo, int clickIndex) {
        if (adInfo == null) {
            return;
        }
        HashMap<String, String> params = buildTrackParams(adInfo);
        params.put("click_location", clickIndex + "");
        TrackUtil2.trackClick("F040070", null, params);
        if (UserHelper.isLogin()) {
            Router.dispatch(adInfo.getLinkUrl());
            return;
        }
        LoginHelper.openLogin(new Runnable() {
            @Override
            public void run() {
                Router.dispatch(adInfo.getLinkUrl());
            }
        }, null, 1);

    }

    /**
     * Sends exposure for the current top page. An empty or missing top list throws inside the try
     * and is caught, so no event is sent; with no top ads, currentPage 0 fails on get.
     */
    private void trackPageChange() {
        try {
            AdInfo adInfo = topAds.get(currentPage);
            HashMap<String, String> params = buildTrackParams(adInfo);
            params.put("pages", "" + (currentPage + 1));
            TrackUtil2.trackExposure("F050610", null, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AdGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * visible is the creator's starting value; shown stays false until a page callback runs.
     */
    public AdGroupView(@NonNull Context context, AdInfo adInfo, int bizId, String positionCode, boolean visible) {
        super(context);
        this.adInfo = adInfo;
        this.bizId = bizId;
        this.positionCode = positionCode;
        this.visible = visible;
        initAdViews();
    }


    @Override
    public void onBackwardLeave(PageIndex pageIndex) {
        Logger3.log("AdGroupView", "onHideComplete");
        shown = false;
        if (viewPager != null) {
            viewPager.setStartTask(false);
            viewPager.stopAutoPlay();
        }
    }

    @Override
    public void onForwardLeave(PageIndex pageIndex) {
        shown = true;
        showIndex = pageIndex != null?pageIndex.getIndex():-1;
        if (viewPager != null && visible) {
            viewPager.setStartTask(true);
            viewPager.startAutoPlay();
        }
        Logger3.log("AdGroupView", "onShowComplete");
    }

    @Override
    public void onBackwardEnter(PageIndex pageIndex) {
        shown = false;
        if (viewPager != null) {
            viewPager.setStartTask(false);
            viewPager.stopAutoPlay();
        }
        Logger3.log("AdGroupView", "onHideStart");
    }

    @Override
    public void onForwardEnter(PageIndex pageIndex) {
        showIndex = pageIndex != null?pageIndex.getIndex():-1;
        Logger3.log("AdGroupView", "onShowStart");
        trackPageChange();
    }

    @Override
    public boolean isActive() {
        // Active only when the ad is personalized according to AdViewUtil.
        return AdViewUtil.isPersonalized(adInfo);
    }

    @Override
    public void release() {
        // Clears this view's ad tag by setting it to an empty string.
        AdViewUtil.setAdTag(this, "");
    }

    /**
     * Gives showIndex when known, otherwise the 1-based index in the parent: the third child gives
     * 3. With no parent the call throws and is caught, returning -1; a non-child gives 0.
     */
    public int getViewIndex() {
        if(showIndex != -1){
            return showIndex;
        }
        int index = -1;
        try {
            ViewParent parent = getParent();
            ViewGroup viewGroup = (ViewGroup) parent;
            index = viewGroup.indexOfChild(this) + 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return index;
    }

    @Override
    public void onDestroy() {
        if (viewPager != null) {
            viewPager.setStartTask(false);
            viewPager.stopAutoPlay();
        }
        Logger3.log("AdGroupView", "onDestroy");
    }

    @Override
    public void onInvisible() {
        visible = false;
        if (viewPager != null) {
            viewPager.setStartTask(false);
            viewPager.stopAutoPlay();
        }
        Logger3.log("AdGroupView", "onInvisible");
    }

    @Override
    public void onVisible() {
        visible = true;
        if (viewPager != null && shown) {
            viewPager.setStartTask(true);
            viewPager.startAutoPlay();
        }
        Logger3.log("AdGroupView", "onVisible");
    }
}
