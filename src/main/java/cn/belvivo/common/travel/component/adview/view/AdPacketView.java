/*
 * Shows one banner ad sized to the screen width. A tap passes both the ad and the AdPacketExtInfo
 * given at construction to an AdPacketCallback. For link type 5, the image URL, expiry text and
 * expiry colour come from a "scrmInfo" JSON string inside extInfo; other types use the material
 * URL. The expiry label appears only for type 5 and only after the final image is set, and failed
 * loads are tracked with their URL. A type 5 ad without scrmInfo adds nothing to this view.
 */
package cn.belvivo.common.travel.component.adview.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.sdk.ad.R;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.ImageResultCallback;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.ad.lifecycle.AdHost;
import cn.belvivo.common.ad.view.AdPacketCallback;
import cn.belvivo.common.util.AdViewUtil;
import cn.belvivo.common.util.DimenUtil;
import cn.belvivo.common.travel.model.AdPacketExtInfo;
import cn.belvivo.common.travel.model.AdUserInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

import belvivo.sdk.ui.common.utils.ScreenUtils;

public class AdPacketView extends FrameLayout implements AdHost {

    private AdInfo adInfo;

    /**
     * The extInfo argument plays no part in building the view; it is only handed back with the ad
     * when the banner is tapped.
     */
    public AdPacketView(@NonNull Context context, AdInfo adInfo, AdPacketExtInfo extInfo, AdPacketCallback callback) {
        super(context);
        this.adInfo = adInfo;
        setupView(adInfo, extInfo, callback);
    }

    private void setupView(AdInfo adInfo, AdPacketExtInfo extInfo, AdPacketCallback callback) {
        // Height is (screen width minus 20dp) times the factor, truncated: if 20dp is 60px on a
        // 1080px screen, a factor of 0.5 gives 1020 × 0.5 = 510px.
        int imageWidth = ScreenUtils.getScreenWidth() - DimenUtil.dpToPx(20);
        float factor = adInfo.getAdaptationFactor();
        // A factor of exactly 0 counts as unset and falls back to the default ratio 0.362.
        if (factor == 0.0f) {
            factor = 0.362f;
        }
        int imageHeight = (int) (imageWidth * factor);

        View root = LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.common_travel_home_ad_item_view, this, false);
        // Inflating against this parent without attaching yields the layout file's params, whose
        // height is then overwritten with the computed value.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
        layoutParams.height = imageHeight;
        root.setLayoutParams(layoutParams);

        UXImageView uxImageView = root.findViewById(R.id.iv_banner_view);
        TextView invalidDateView = root.findViewById(R.id.tv_invalid_date);
        invalidDateView.setVisibility(GONE);
        // The listener is set directly with no wrapper, and each tap forwards the captured ad and
        // extInfo to the callback when one was given.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onPacketClicked(adInfo, extInfo);
                }
            }
        });

        // Link type 5 selects scrmInfo as the source of the image URL and the expiry label.
        boolean isScrm = adInfo.getLinkType() == 5;
        String imageUrl = "";
        boolean showSupport = false;
        if (isScrm) {
            String extInfoStr = adInfo.getExtInfo();
            String scrmStr = "";
            if (!TextUtils.isEmpty(extInfoStr)) {
                try {
                    JSONObject jsonObject = JSON.parseObject(extInfoStr);
                    // Malformed extInfo is logged and leaves scrmStr empty, so showSupport stays
                    // false and a type 5 ad is not added.
                    scrmStr = jsonObject.getString("scrmInfo");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(scrmStr)) {
                // Set before the nested parse, so the view is added even when that parse throws.
                showSupport = true;
                // Errors while parsing and reading the fields are caught. A bad colour string keeps the
                // default colour, and any imageUrl already read is still used.
                try {
                    AdUserInfo adUserInfo = JSON.parseObject(scrmStr, AdUserInfo.class);
                    imageUrl = adUserInfo.getBannerUrl();
                    invalidDateView.setText(adUserInfo.getInvalidDate());
                    invalidDateView.setTextColor(Color.parseColor(adUserInfo.getInvalidDateColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            imageUrl = adInfo.getMaterialUrl();
        }

        // With an empty URL no request is made, and the expiry label stays hidden.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.RequestBuilder imageRequestBuilder = ImageLoader.from(uxImageView)
                    .setEnabledFlag(true)
                    .setFadeEnabled(true)
                    .setScaleType(ImageView.ScaleType.FIT_XY);
            imageRequestBuilder.setPlaceholderResIdWithScale(R.drawable.sdk_ad_default_logo, ImageView.ScaleType.FIT_XY)
                    .setPlaceholderScale(R.drawable.sdk_ad_default_logo, ImageView.ScaleType.FIT_XY)
                    .setUriString(imageUrl).setListener(new ImageLoader.ControllerListener() {
                @Override
                public void onFinalImageSet(String id, Bitmap bitmap, Animatable animatable) {
                    // Showing the expiry text waits for the final image, so it never appears over
                    // the placeholder.
                    if (isScrm) {
                        invalidDateView.setVisibility(VISIBLE);
                    }
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onIntermediateImageSet(String id) {
                }
            }).setFallbackListener(new ImageResultCallback() {
                @Override
                public void onResult(boolean isSuccess, String url, String errorMsg) {
                    // Successful loads need nothing here; only failures send event F000031 with
                    // the URL.
                    if (!isSuccess) {
                        reportImageFailure(url);
                    }
                }
            })
                    .show();
        }

        // Non-type-5 ads are always added; a type 5 ad needs its scrmInfo to have been found.
        if (!isScrm || showSupport) {
            addView(root);
        }
    }

    private void reportImageFailure(String url) {
        HashMap<String, String> params = new HashMap<>();
        params.put("imageURL", url);
        TrackUtil2.trackEvent("F000031", null, params);
    }

    @Override
    public boolean isActive() {
        // Decided only by the stored ad, through AdViewUtil.isPersonalized.
        return AdViewUtil.isPersonalized(adInfo);
    }

    @Override
    public void release() {
        // Clears this view's tag by writing an empty one through AdViewUtil; nothing else is
        // released.
        AdViewUtil.setAdTag(this, "");
    }
}
