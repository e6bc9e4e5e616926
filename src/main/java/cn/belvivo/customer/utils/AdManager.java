package cn.belvivo.customer.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The banner ads under the 专车 home's call box: one image row per ad, the ad server's exposure
 * record once per ad, and whether the list has to be fetched again.
 */
public class AdManager {

    public interface AdLayoutCallback {
        /**
         * @param height the height (px) the manager adds beyond the plain banner rows
         * @param count  the number of such extra rows
         */
        void onLayout(int height, int count);
    }

    public interface AdLoadCallback {
        void onLoaded(boolean isLoadSuccess);
    }

    /** Ads whose image is on screen, by material id. */
    private final Set<Long> loadedMaterials = new HashSet<>();
    /** Ads whose exposure went to the ad server, by material id. */
    private final Set<Long> exposedMaterials = new HashSet<>();
    private final List<UXImageView> views = new ArrayList<>();
    private boolean destroyed;

    /**
     * Adds one banner row for the ad into container. Nothing is added for an ad without an image
     * address; the callback gets the image load result.
     *
     * @return whether a row was added
     */
    public boolean addAdView(LinearLayout container, final AdInfo adInfo, int height, int totalWidth, String cityCode,
                             View.OnClickListener clickListener, final AdLoadCallback callback) {
        if (adInfo == null || TextUtils.isEmpty(adInfo.getMaterialUrl())) {
            return false;
        }
        UXImageView imageView = new UXImageView(container.getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(totalWidth, height);
        lp.bottomMargin = DensityUtil.dp2px(8);
        imageView.setLayoutParams(lp);
        imageView.setOnClickListener(clickListener);
        container.addView(imageView);
        views.add(imageView);
        ImageLoader.from(imageView)
                .scaleType(ImageView.ScaleType.FIT_XY)
                .url(adInfo.getMaterialUrl())
                .setListener(new ImageLoader.ControllerListener() {
                    @Override
                    public void onFinalImageSet(String id, Bitmap bitmap, Animatable animatable) {
                        if (destroyed) {
                            return;
                        }
                        loadedMaterials.add(adInfo.getMaterialId());
                        if (callback != null) {
                            callback.onLoaded(true);
                        }
                    }

                    @Override
                    public void onIntermediateImageSet(String id) {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (!destroyed && callback != null) {
                            callback.onLoaded(false);
                        }
                    }
                })
                .show();
        return true;
    }

    /**
     * Every ad is a plain banner row that the page counts itself, so nothing is added beyond them.
     */
    public void calculateExtraHeight(List<AdInfo> adInfoList, AdLayoutCallback callback) {
        if (callback != null) {
            callback.onLayout(0, 0);
        }
    }

    /**
     * Reports the exposure of the first count ads to the ad server, each ad once.
     */
    public void onAdShow(List<AdInfo> adList, int count) {
        if (adList == null) {
            return;
        }
        int end = Math.min(count, adList.size());
        for (int i = 0; i < end; i++) {
            AdInfo info = adList.get(i);
            if (exposedMaterials.add(info.getMaterialId())) {
                HashMap<String, String> params = new HashMap<>();
                params.put("positionId", String.valueOf(info.getPositionId()));
                params.put("campaignsId", String.valueOf(info.getCampaignsId()));
                params.put("materialId", String.valueOf(info.getMaterialId()));
                if (!TextUtils.isEmpty(info.getCurAdvertDetailTrace())) {
                    params.put("trace", info.getCurAdvertDetailTrace());
                }
                TrackUtil2.trackExposureWithParams("F040069", null, params);
            }
        }
    }

    /**
     * The list has to be fetched again when it is empty or one of its images never loaded.
     */
    public boolean needRefresh(List<AdInfo> adList) {
        if (adList == null || adList.isEmpty()) {
            return true;
        }
        for (AdInfo info : adList) {
            if (!loadedMaterials.contains(info.getMaterialId())) {
                return true;
            }
        }
        return false;
    }

    /** Forgets the rows of the previous list (the page removes the views itself). */
    public void clear() {
        views.clear();
        loadedMaterials.clear();
    }

    public void destroy() {
        destroyed = true;
        clear();
        exposedMaterials.clear();
    }
}
