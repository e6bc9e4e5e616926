/*
 * Shows a swipeable ad banner for one AdInfo. Its material list feeds a CustomViewPager sized from
 * the screen width, and tapping an item opens its link, going through login first when no user is
 * logged in. Autoplay depends on two flags: shown, set by the forward and backward page callbacks,
 * and visible, set by onVisible and onInvisible. The pager starts only when both are true, and any
 * hide, invisibility or destroy call stops it. Views built with the one- or two-argument
 * constructors have no pager, so every lifecycle call does nothing for them.
 */
package cn.belvivo.common.travel.component.adview.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.ad.R;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.router.Router;
import belvivo.sdk.ui.common.utils.ScreenUtils;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.ad.lifecycle.AdHost;
import cn.belvivo.common.travel.component.adview.group.AdLifecycle;
import cn.belvivo.common.travel.component.adview.group.AdPageListener;
import cn.belvivo.common.travel.component.adview.group.PageIndex;
import cn.belvivo.common.travel.widget.CustomViewPager;
import cn.belvivo.common.util.AdViewUtil;
import cn.belvivo.common.util.LoginHelper;
import cn.belvivo.common.utils.CollectionUtils;

import java.util.List;

/**
 * 广告banner
 */
public class AdBannerGroupView extends FrameLayout implements AdPageListener, AdLifecycle, AdHost {

    /**
     * Null until addBannerView inflates the layout, which is why every lifecycle callback checks
     * it first.
     */
    private CustomViewPager viewPager;
    private AdInfo adInfo;
    /**
     * True from a forward leave until the next backward enter or leave.
     */
    private boolean shown;
    /**
     * Set by the three-argument constructor, then updated by onVisible and onInvisible.
     */
    private boolean visible;

    public AdBannerGroupView(@NonNull Context context) {
        super(context);
    }

    public AdBannerGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdBannerGroupView(@NonNull Context context, AdInfo adInfo, boolean visible) {
        super(context);
        this.adInfo = adInfo;
        this.visible = visible;
        addBannerView();
    }

    /**
     * Returns without adding children when adInfo is null or its material list is empty, so
     * viewPager stays null.
     */
    private void addBannerView() {
        if (adInfo == null) {
            return;
        }
        List<AdInfo> materialList = adInfo.getMaterialList();
        if (CollectionUtils.isEmpty(materialList)) {
            return;
        }

        // Banner height is the screen width minus 20dp, times the adaptation factor; for example,
        // a 1080px screen where 20dp is 60px, with the default factor, gives (int)(1020 × 0.3618)
        // = 369px.
        int screenWidth = ScreenUtils.getScreenWidth() - SizeUtil.dpToPx(20.0f);
        float factor = 0.3618f;
        if (adInfo.getAdaptationFactor() > 0) {
            factor = adInfo.getAdaptationFactor();
        }

        int i = (int) (screenWidth * factor);

        // Inflating against this with attachToRoot false still gives the root FrameLayout params,
        // so getLayoutParams is non-null here and addView keeps the overridden height.
        View view = LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.common_travel_ad_banner_view, this, false);
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = i;

        viewPager = view.findViewById(R.id.view_pager);
        viewPager.setData(materialList);
        viewPager.setOnPageChangeListener(pageChangeListener);
        viewPager.setOnItemClickListener(itemClickListener);
        addView(view);
    }

    private final CustomViewPager.OnAdPageSelectedListener pageChangeListener = new CustomViewPager.OnAdPageSelectedListener() {
        @Override
        public void onAdPageSelected(int pos, AdInfo adInfo) {

        }
    };

    /**
     * Ignores items with no link; logged-in users are routed at once, others get the login flow
     * with a Runnable that dispatches the same url.
     */
    private final CustomViewPager.OnAdClickListener itemClickListener = new CustomViewPager.OnAdClickListener() {
        @Override
        public void onAdClick(int pos, AdInfo adInfo) {
            if (adInfo == null) {
                return;
            }
            final String url = adInfo.getLinkUrl();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (UserHelper.isLogin()) {
                Router.dispatch(url);
            } else {
                LoginHelper.openLogin(new Runnable() {
                    @Override
                    public void run() {
                        Router.dispatch(url);
                    }
                }, null, 1);
            }
        }
    };

    /**
     * Both backward callbacks clear shown and stop autoplay, so the banner does not rotate while
     * its page is away.
     */
    @Override
    public void onBackwardLeave(PageIndex oldPiv) {
        Logger3.info("AdBannerGroupView", "onHideComplete");
        shown = false;
        if (viewPager != null) {
            viewPager.setStartTask(false);
            viewPager.stopAutoPlay();
        }
    }

    @Override
    public void onBackwardEnter(PageIndex newPiv) {
        Logger3.info("AdBannerGroupView", "onHideStart");
        shown = false;
        if (viewPager != null) {
            viewPager.setStartTask(false);
            viewPager.stopAutoPlay();
        }
    }

    /**
     * Starts autoplay only if the view is also visible; otherwise onVisible starts it later.
     */
    @Override
    public void onForwardLeave(PageIndex oldPiv) {
        Logger3.info("AdBannerGroupView", "onShowComplete");
        shown = true;
        if (viewPager != null && visible) {
            viewPager.setStartTask(true);
            viewPager.startAutoPlay();
        }
    }

    @Override
    public void onForwardEnter(PageIndex newPiv) {
        Logger3.info("AdBannerGroupView", "onShowStart");
    }

    @Override
    public boolean isActive() {
        return AdViewUtil.isPersonalized(adInfo);
    }

    /**
     * Only resets the view's ad tag through AdViewUtil; the pager and its autoplay are left as
     * they are.
     */
    @Override
    public void release() {
        AdViewUtil.setAdTag(this, "");
    }

    /**
     * Stops autoplay without changing the flags, so a later onVisible while shown is still true
     * would start it again.
     */
    @Override
    public void onDestroy() {
        Logger3.info("AdBannerGroupView", "onDestroy");
        if (viewPager != null) {
            viewPager.setStartTask(false);
            viewPager.stopAutoPlay();
        }
    }

    @Override
    public void onInvisible() {
        Logger3.info("AdBannerGroupView", "onInvisible");
        visible = false;
        if (viewPager != null) {
            viewPager.setStartTask(false);
            viewPager.stopAutoPlay();
        }
    }

    /**
     * Mirrors onForwardLeave: autoplay starts only when the page has already been shown.
     */
    @Override
    public void onVisible() {
        Logger3.info("AdBannerGroupView", "onVisible");
        visible = true;
        if (viewPager != null && shown) {
            viewPager.setStartTask(true);
            viewPager.startAutoPlay();
        }
    }
}
