/*
 * Shows the home banner carousel. The constructor inflates the layout and looks up the views once.
 * Each updateGallery call rebuilds the adapter through initGalley before loading data, then sets
 * the pager's visibility, looping and auto-scroll from how many items there are. Tapping a
 * non-local item records a click event and opens its link, behind the login gate when signed out.
 * onGalleyFailed shows a fallback image, and onVisible and onInvisible toggle auto-scroll only
 * while the pager is visible.
 */
package cn.belvivo.intercity.module.home.banner;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.constraintlayout.widget.ConstraintLayout;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.StatTracker;

import cn.belvivo.cccx_rent.widget.circleindicator.CircleIndicator;
import cn.belvivo.common.DTO.AdDTO;
import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.h5.H5Launcher;
import cn.belvivo.intercity.R;
import cn.belvivo.intercity.util.LoginGate;

import java.util.HashMap;
import java.util.Map;

/**
 * 主页banner
 */
@Keep
public class IcHomeBannerView extends ConstraintLayout {
    private AutoScrollLoopViewPager mGalleryViewPager;
    private GalleryPagerAdapter mGalleryAdapter;
    private ImageView mViewPagerMask;
    private CircleIndicator mCircleIndicator;
    private View mViewBannerZone;

    public IcHomeBannerView(Context context) {
        this(context, null);
    }

    public IcHomeBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IcHomeBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.ic_view_home_banner, this, true);
        initView();
    }

    private void initView() {
        mGalleryViewPager = findViewById(R.id.viewpager_gallery);
        mViewPagerMask = findViewById(R.id.viewpager_gallery_mask);
        mCircleIndicator = findViewById(R.id.indicator_gallery);
        mViewBannerZone = findViewById(R.id.view_banner_zone);
        // A clickable view consumes the touch events that reach it.
        mViewBannerZone.setClickable(true);
    }

    private void initGalley() {
        // A new adapter and click listener are built on every update, replacing the previous
        // adapter on the pager.
        mGalleryAdapter = new GalleryPagerAdapter(CommonUtil.getContext());
        mGalleryAdapter.setOnPhotoClickListener(new GalleryPagerAdapter.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(int position, AdInfo info) {
                // Items marked with the local image type are display-only, so they record no click
                // event and open no link.
                if (info.getImgType() == RentAdManager.IMG_TYPE_LOCAL) {
                    return;
                }

                Map<String, String> param = new HashMap<>();
                param.put("param1", RentAdManager.RENT_BIZ_LINE);
                param.put("param2", info.getCityCode());
                // Appending "" turns the numeric ids into the strings the tracking map needs.
                param.put("param3", info.getPositionId() + "");
                param.put("param4", info.getCampaignsId() + "");
                StatTracker.onClick("M000145", null, param);

                String linkUrl = info.getLinkUrl();
                if (!TextUtils.isEmpty(linkUrl)) {
                    final String url = H5Launcher.buildUrl(linkUrl);
                    // When signed out, the navigation is wrapped and handed to runAfterLogin
                    // instead of opening right away.
                    if (!LoginGate.isLoggedIn()) {
                        LoginGate.runAfterLogin(new Runnable() {
                            @Override
                            public void run() {
                                Router.open(url);
                            }
                        });
                    } else {
                        Router.open(url);
                    }
                }
            }
        });
        mGalleryViewPager.setAdapter(mGalleryAdapter);
        mCircleIndicator.setViewPager(mGalleryViewPager);
        // The indicator watches the real adapter, so its dot count follows the
        // notifyDataSetChanged call in updateGallery.
        mGalleryViewPager.getRealAdapter().registerDataSetObserver(mCircleIndicator.getDataSetObserver());
    }

    /**
     * 更新上方活动区轮播图
     */
    public void updateGallery(AdDTO data) {
        initGalley();
        mViewPagerMask.setVisibility(View.GONE);
        // For null data, a missing detail list or an empty one, both the pager and the indicator
        // are hidden. The mask was just hidden as well, so the area shows nothing.
        if (data == null || data.getDetail() == null || data.getDetail().isEmpty()) {
            mGalleryViewPager.setVisibility(View.GONE);
            mCircleIndicator.setVisibility(View.GONE);
        } else {
            if (data.getDetail().size() == 1) {
                // A single item uses INVISIBLE so the indicator keeps its space. Looping and
                // auto-scroll are turned off. With three items, for example, the dots show and the
                // pager loops and scrolls.
                mCircleIndicator.setVisibility(View.INVISIBLE);
                mGalleryViewPager.setIsLoop(false);
                mGalleryViewPager.stopAutoScroll();
                mGalleryViewPager.setBoundaryLooping(false);
            } else {
                mCircleIndicator.setVisibility(View.VISIBLE);
                mGalleryViewPager.setIsLoop(true);
                mGalleryViewPager.startAutoScroll();
                mGalleryViewPager.setBoundaryLooping(true);
            }
            mGalleryViewPager.setVisibility(View.VISIBLE);
            // The data must be set before notifying the real adapter, so the indicator and pages
            // see the new items.
            mGalleryAdapter.setData(data.getDetail());
            mGalleryViewPager.getRealAdapter().notifyDataSetChanged();
        }
    }

    public void onGalleyFailed() {
        // The pager becomes INVISIBLE, not GONE, and the mask image takes its place.
        // isGalleySupported then returns false, so onVisible will not restart scrolling.
        mGalleryViewPager.setVisibility(View.INVISIBLE);
        mViewPagerMask.setVisibility(View.VISIBLE);
        mViewPagerMask.setImageResource(R.drawable.ic_img_top);
    }

    public void onVisible() {
        if (isGalleySupported()) {
            mGalleryViewPager.startAutoScroll();
        }
    }

    public void onInvisible() {
        if (isGalleySupported()) {
            mGalleryViewPager.stopAutoScroll();
        }
    }

    public boolean isGalleySupported() {
        // The pager is GONE after empty data and INVISIBLE after a failure. Either state makes
        // this false.
        return mGalleryViewPager.getVisibility() == View.VISIBLE;
    }
}
