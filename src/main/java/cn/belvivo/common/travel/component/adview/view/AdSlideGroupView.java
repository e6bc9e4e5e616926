/*
 * Builds an ad banner from an AdInfo's material list: a background image with one click area, plus
 * a horizontal row of image items that scrolls. Materials with subType 4 go to the background, and
 * only the first of them is used; every other material becomes a slide item, in list order. Clicks
 * record a track event and then dispatch the link through Router, opening login first when no user
 * is logged in. Show events for slide items fire when a scroll ends and when the page is entered
 * forward. The shownIndexes field stops repeat reports until a backward leave clears it.
 */
package cn.belvivo.common.travel.component.adview.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.ad.R;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.ad.lifecycle.AdHost;
import cn.belvivo.common.util.AdViewUtil;
import cn.belvivo.common.util.DimenUtil;
import cn.belvivo.common.util.LoginHelper;
import cn.belvivo.common.travel.component.adview.group.AdPageListener;
import cn.belvivo.common.travel.component.adview.group.PageIndex;
import cn.belvivo.common.travel.widget.CustomHorizontalScrollView;
import cn.belvivo.common.utils.CollectionUtils;
import belvivo.sdk.ui.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdSlideGroupView extends FrameLayout implements AdPageListener, AdHost {

    private CustomHorizontalScrollView scrollView;
    private AdInfo adInfo;
    private List<AdInfo> materials;
    private int bizId;
    //广告坑位code
    private String positionCode;

    private int cachedViewIndex = -1;
    /**
     * 滑动区域中已上报曝光的位置
     */
    private ArrayList<Integer> shownIndexes = new ArrayList<>();
    /**
     * 滑动区域的广告素材
     */
    private ArrayList<AdInfo> nonClickMaterials;

    public AdSlideGroupView(@NonNull Context context) {
        super(context);
    }

    public AdSlideGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor builds content; the two framework constructors leave scrollView null,
     * so onForwardEnter skips tracking for them.
     */
    public AdSlideGroupView(@NonNull Context context, AdInfo adInfo, int bizId, String positionCode) {
        super(context);
        this.adInfo = adInfo;
        this.bizId = bizId;
        this.positionCode = positionCode;
        buildView();
    }

    private void buildView() {
        // With no AdInfo or an empty material list, nothing is inflated and scrollView stays null.
        if (adInfo == null || CollectionUtils.isEmpty(adInfo.getMaterialList())) {
            return;
        }
        materials = adInfo.getMaterialList();
        //获取屏幕宽度
        final int contentWidth = ScreenUtils.getScreenWidth() - DimenUtil.dpToPx(20);
        //container
        View contentView = LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.common_travel_ad_slide_group_item, this, false);
        MarginLayoutParams contentViewParams = (MarginLayoutParams) contentView.getLayoutParams();
        // The height keeps a 0.57 ratio to the width, for example 1020 * 0.57 = 581.4, truncated
        // to 581.
        contentViewParams.height = (int) (contentWidth * 0.57f);
        contentView.setLayoutParams(contentViewParams);
        //background
        UXImageView uxImageView = contentView.findViewById(R.id.iv_background);
        LinearLayout llItems = contentView.findViewById(R.id.ll_content_view);
        //clickView
        View vClickView = contentView.findViewById(R.id.v_click_view);
        scrollView = contentView.findViewById(R.id.scrollview);
        // Exposure is checked only when scrolling ends, not on every scroll step.
        scrollView.setScrollListener(new CustomHorizontalScrollView.ScrollListener() {
            @Override
            public void onScrollEnd() {
                trackVisibleItems();
            }

            @Override
            public void onScrolled(int l, int t, int oldl, int oldt, int end) {
                int scrollX = scrollView.getScrollX();
                int width = scrollView.getWidth();
            }
        });
        bindClickArea(llItems, vClickView, uxImageView, contentWidth);
        addView(contentView);
    }

    private void bindClickArea(LinearLayout llItems, View vClickView, UXImageView uxImageView, int contentWidth) {
        List<AdInfo> materialList = adInfo.getMaterialList();
        ArrayList<AdInfo> hasLinkMaterials = new ArrayList<>();
        nonClickMaterials = new ArrayList<>();
        for (AdInfo info : materialList) {
            if (info.getSubType() == 4) {
                hasLinkMaterials.add(info);
            } else {
                nonClickMaterials.add(info);
            }
        }
        // Only the first subType-4 material drives the background image and click; any later ones
        // are ignored.
        AdInfo clickInfo = CollectionUtils.isEmpty(hasLinkMaterials) ? null : hasLinkMaterials.get(0);
        if (clickInfo != null && !TextUtils.isEmpty(clickInfo.getMaterialUrl())) {
            ImageLoader.from(uxImageView)
                    .setScaleType(ImageView.ScaleType.FIT_XY)
                    .setPadding(SizeUtil.dpToPx(8))
                    .setUriString(clickInfo.getMaterialUrl())
                    .show();
        }
        // The listener is set even when clickInfo is null; openAdLink then returns at once.
        // Location 0 marks the background click.
        vClickView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openAdLink(clickInfo, 0);
            }
        });
        if (!CollectionUtils.isEmpty(nonClickMaterials)) {
            addSlideItems(llItems, nonClickMaterials, contentWidth);
        }
    }

    private void addSlideItems(LinearLayout llItems, ArrayList<AdInfo> materialList, int contentWidth) {
        // Three items fit across the content after 52dp of margins, for example (1020 - 156) / 3 =
        // 288px wide and 288 * 1.34 = 385px high.
        int childViewWidth = (contentWidth - SizeUtil.dpToPx(52)) / 3;
        int childViewHeight = (int) (childViewWidth * 1.34f);
        for (int i = 0; i < materialList.size(); i++) {
            AdInfo materialInfo = materialList.get(i);
            View itemView = LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.common_travel_ad_slide_item, llItems, false);
            UXImageView uxImageView = itemView.findViewById(R.id.ux_image);
            MarginLayoutParams params = new MarginLayoutParams(childViewWidth, childViewHeight);
            // With fewer than four items, the outer edges get 16dp and the gaps between items get
            // 10dp. With four or more, the row starts at 8dp and 8dp follows each item, the
            // spacing that trackVisibleItems assumes.
            if (materialList.size() < 4) {
                params.leftMargin = SizeUtil.dpToPx(i == 0 ? 16 : 10);
                params.rightMargin = SizeUtil.dpToPx(i == materialList.size() - 1 ? 16 : 0);
            } else {
                params.leftMargin = SizeUtil.dpToPx(i == 0 ? 8 : 0);
                params.rightMargin = SizeUtil.dpToPx(8);
            }
            itemView.setLayoutParams(params);
            ImageLoader.from(uxImageView)
                    .setScaleType(ImageView.ScaleType.FIT_XY)
                    .setPlaceholderResIdWithScale(R.drawable.sdk_ad_default_logo, ImageView.ScaleType.FIT_XY)
                    .setPlaceholderScale(R.drawable.sdk_ad_default_logo, ImageView.ScaleType.FIT_XY)
                    .setFadeEnabled(true)
                    .setUriString(materialInfo.getMaterialUrl())
                    .show();

            llItems.addView(itemView);
            // Slide positions are 1-based, so they never clash with the background's location 0.
            int position = i + 1;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(materialInfo.getLinkUrl())) {
                        openAdLink(materialInfo, position);
                    }
                }
            });
        }
    }

    /**
     * Used by openAdLink for click events; "number" is the banner's 1-based slot from
     * getViewIndex.
     */
    private HashMap<String, String> buildExposureParams(AdInfo adInfo) {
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
     * 获取广告展示位index
     */
    public int getViewIndex() {
        // cachedViewIndex is never set above -1 here, so the parent lookup always runs.
        if (cachedViewIndex != -1) {
            return cachedViewIndex;
        }
        try {
            ViewGroup parent = (ViewGroup) getParent();
            // A null parent or a parent that is not a ViewGroup throws, and the catch turns that
            // into -1.
            return parent.indexOfChild(this) + 1;//sa 从1开始
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Used for slide item show events; "location" carries the same 1-based position that a click
     * on that item reports.
     */
    private HashMap<String, String> buildClickParams(AdInfo adInfo, int clickLocation) {
        HashMap<String, String> params = new HashMap<>();
        params.put("advertisement", adInfo.getPositionId() + "");
        params.put("BizId", bizId + "");
        params.put("city", adInfo.getCityCode());
        params.put("positionCode", positionCode + "");
        params.put("campaignsId", adInfo.getCampaignsId() + "");
        params.put("materialId", adInfo.getMaterialId() + "");
        params.put("location", clickLocation + "");
        params.put("real_time", "true");
        return params;
    }

    /**
     * The click is tracked before the login check, so it is recorded even if the user never
     * finishes logging in.
     */
    private void openAdLink(AdInfo info, int clickLocation) {
        if (info == null || TextUtils.isEmpty(info.getLinkUrl())) {
            return;
        }
        HashMap<String, String> params = buildExposureParams(info);
        params.put("click_location2", clickLocation + "");
        TrackUtil2.trackClick("F040070", null, params);
        if (UserHelper.isLogin()) {
            Router.dispatch(info.getLinkUrl());
        } else {
            // When logged out, the link dispatch is handed to LoginHelper.openLogin as a Runnable
            // instead of running now.
            LoginHelper.openLogin(new Runnable() {
                @Override
                public void run() {
                    Router.dispatch(info.getLinkUrl());
                }
            }, null, 1);
        }
    }

    private void trackVisibleItems() {
        int scrollX = scrollView.getScrollX();//距离左侧的距离
        // The right edge is pulled in by the 8dp trailing margin, so an item counts only once past
        // that gap.
        int rightInScreenPosition = scrollX + scrollView.getWidth() - DimenUtil.dpToPx(8);//距离左侧的距离 +width-gap
        // Slot width is the item width from addSlideItems, plus the 8dp gap after each item;
        // this matches the 8dp margins used when there are four or more items.
        float singleItemWidth = (ScreenUtils.getScreenWidth() - DimenUtil.dpToPx(20) - SizeUtil.dpToPx(52)) / 3 + DimenUtil.dpToPx(8);//单个控件+gap
        // Example with 1020px width, 288px items and 24px gaps (slot 312): at scrollX 0 the right
        // edge is 996, ceil(996/312) = 4, and the left index is 0, so items 0 to 3 are reported.
        int rightMostIndex = (int) Math.ceil(rightInScreenPosition / singleItemWidth);
        int leftMostIndex = (int) Math.floor(scrollX / singleItemWidth);
        // Capping at the list size keeps get(i) in range when the row ends before the computed
        // edge, for example three items give 3, not 4.
        int mostRightItemIndex = Math.min(rightMostIndex, nonClickMaterials.size());
        Logger2.info("AD2", "leftIndex:" + leftMostIndex + "rightIndex:" + mostRightItemIndex);
        for (int i = leftMostIndex; i < mostRightItemIndex; i++) {
            if (!shownIndexes.contains(i)) {
                shownIndexes.add(i);
                // Reports location i + 1 to match the 1-based click position of the same item.
                TrackUtil2.trackShow("F051801", null, buildClickParams(nonClickMaterials.get(i), i + 1));
                Logger2.info("AD2", "i:" + i);
            }

        }
    }

    @Override
    public void onBackwardLeave(PageIndex pageIndex) {
        Logger2.info("AD2", "onHideComplete");
        if (shownIndexes != null) {
            shownIndexes.clear();
        }
    }

    @Override
    public void onForwardLeave(PageIndex pageIndex) {
        Logger2.info("AD2", "onShowComplete");
    }

    @Override
    public void onBackwardEnter(PageIndex pageIndex) {
        Logger2.info("AD2", "onHideStart");
    }

    @Override
    public void onForwardEnter(PageIndex pageIndex) {
        if (scrollView != null) {
            trackVisibleItems();
        }
        Logger2.info("AD2", "onShowStart");
    }

    @Override
    public boolean isActive() {
        return AdViewUtil.isPersonalized(adInfo);
    }

    @Override
    public void release() {
        AdViewUtil.setAdTag(this, "");
    }
}
