/*
 * Shows a paged ad carousel with a dot indicator and a placeholder image. setData rebuilds the
 * adapter on each call, then hides the carousel when there are no ads, shows a single ad without
 * looping or auto-scroll, or loops and auto-scrolls through several. Tapping an ad records a click
 * event and opens its link through the router, after login when the user is logged out.
 * Auto-scroll start and stop do nothing while the carousel is not visible.
 */
package cn.belvivo.cccx_rent.pages.home.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import belvivo.sdk.router.Router;
import belvivo.sdk.track.StatTracker;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.pages.home.adapter.GalleryPagerAdapter;
import cn.belvivo.cccx_rent.utils.ActivityUtil2;
import cn.belvivo.cccx_rent.utils.LogUtil;
import cn.belvivo.cccx_rent.utils.LoginUtils;
import cn.belvivo.cccx_rent.utils.UserUtils;
import cn.belvivo.cccx_rent.widget.AutoScrollLoopViewPager;
import cn.belvivo.cccx_rent.widget.circleindicator.CircleIndicator;
import cn.belvivo.common.DTO.AdDTO;
import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.h5.H5Launcher;

import java.util.HashMap;
import java.util.Map;

public class RentHomeBannerView extends ConstraintLayout {

    private AutoScrollLoopViewPager viewPager;
    private ImageView maskView;
    private CircleIndicator indicator;
    private GalleryPagerAdapter adapter;
    /**
     * Made clickable in initViews.
     */
    private View bannerZoneView;    //广告点击区域

    public RentHomeBannerView(Context context) {
        this(context, null);
    }

    public RentHomeBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RentHomeBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.rent_view_home_banner, this, true);
        initViews();
    }

    private void initViews() {
        viewPager = findViewById(R.id.viewpager_gallery);
        maskView = findViewById(R.id.viewpager_gallery_mask);
        indicator = findViewById(R.id.indicator_gallery);
        bannerZoneView = findViewById(R.id.view_banner_zone);
        bannerZoneView.setClickable(true);
    }

    /**
     * Creates a new adapter and click listener on each call, then links the indicator to the pager
     * and registers its observer on the real adapter so the dots follow data changes.
     */
    private void setupGallery() {
        adapter = new GalleryPagerAdapter(ActivityUtil2.findActivity(getContext()));
        adapter.setOnItemClickListener(new GalleryPagerAdapter.OnItemClickListener() {    //点击广告
            @Override
            public void onItemClick(int adver, AdInfo ad) {
                // Ads with image type -10086 are ignored, with no tracking and no navigation.
                if (ad.getImgType() == -10086) {
                    return;
                }
                LogUtil.log("RentHomeBannerView", "onPhotoClick position " + adver + ", photoDTO " + ad);
                Map<String, String> map = new HashMap<>();
                map.put("param1", "17");
                map.put("param2", ad.getCityCode());
                map.put("param3", ad.getPositionId() + "");
                map.put("param4", ad.getCampaignsId() + "");
                StatTracker.onClick("M000145", null, map);    //点击广告图片

                String url = ad.getLinkUrl();
                // With no link, the click is only tracked.
                if (!TextUtils.isEmpty(url)) {
                    // 未登录时，跳转登录操作,登陆后进行页面跳转操作
                    String finalUrl = H5Launcher.buildUrl(url);
                    // When logged out, the page opens from the runnable passed to login rather
                    // than immediately.
                    if (!UserUtils.isLogin()) {
                        LoginUtils.login(new Runnable() {
                            @Override
                            public void run() {
                                Router.open(finalUrl);
                            }
                        });
                    } else {
                        Router.open(finalUrl);
                    }
                }
            }
        });
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        viewPager.getRealAdapter().registerDataSetObserver(indicator.getDataSetObserver());
    }

    public void setData(AdDTO dto) {
        setupGallery();
        maskView.setVisibility(GONE);
        // A null dto or an empty detail list hides both the pager and the indicator.
        if (dto != null && !dto.getDetail().isEmpty()) {   //广告数量
            if (dto.getDetail().size() == 1) {
                indicator.setVisibility(INVISIBLE);
                viewPager.setIsLoop(false);
                viewPager.stopAutoScroll();
                viewPager.setBoundaryLooping(false);
            } else {
                indicator.setVisibility(VISIBLE);
                viewPager.setIsLoop(true);
                viewPager.startAutoScroll();
                viewPager.setBoundaryLooping(true);
            }
            viewPager.setVisibility(VISIBLE);
            adapter.setAds(dto.getDetail());
            // The real adapter is notified after setAds so that the pager and the registered
            // indicator redraw.
            viewPager.getRealAdapter().notifyDataSetChanged();

        } else {
            viewPager.setVisibility(GONE);
            indicator.setVisibility(GONE);
        }
    }

    /** 显示占位 */
    public void showPlaceholder() {
        // INVISIBLE rather than GONE keeps the layout space, while isShowing turns false so
        // auto-scroll calls are skipped; setData hides the mask again.
        viewPager.setVisibility(INVISIBLE);
        maskView.setVisibility(VISIBLE);
        maskView.setImageResource(R.drawable.banner_defult);
    }

    public void startAutoScroll() {
        if (isShowing()) {
            viewPager.startAutoScroll();
        }
    }

    public void stopAutoScroll() {
        if (isShowing()) {
            viewPager.stopAutoScroll();
        }
    }

    /**
     * Depends only on pager visibility, so both the placeholder and the no-ads state count as not
     * showing.
     */
    public boolean isShowing() {
        return viewPager.getVisibility() == VISIBLE;
    }
}
