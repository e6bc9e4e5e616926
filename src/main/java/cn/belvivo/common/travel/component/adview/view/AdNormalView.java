/*
 * Shows one banner ad sized to the screen width and passes taps on it to an AdClickCallback. The
 * height follows the ad's adaptation factor. For link type 5, the image URL, expiry text and
 * expiry colour come from a "scrmInfo" JSON string inside extInfo; other types use the material
 * URL. The expiry label appears only for link type 5 and only after the final image is set, and
 * failed loads are tracked with their URL. A link type 5 ad without scrmInfo adds nothing to this
 * view.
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
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.ImageResultCallback;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.ad.lifecycle.AdHost;
import cn.belvivo.common.ad.view.AdClickCallback;
import cn.belvivo.common.util.AdViewUtil;
import cn.belvivo.common.util.DimenUtil;
import cn.belvivo.common.travel.model.AdUserInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

import belvivo.sdk.ui.common.utils.ScreenUtils;

public class AdNormalView extends FrameLayout implements AdHost {

    private AdInfo adInfo;

    /**
     * Builds the view straight away; adInfo must be non-null because setupView reads it directly.
     */
    public AdNormalView(@NonNull Context context, AdInfo adInfo, AdClickCallback callback) {
        super(context);
        this.adInfo = adInfo;
        setupView(adInfo, callback);
    }

    private void setupView(AdInfo adInfo, AdClickCallback callback) {
        // Height is (screen width minus 20dp) times the factor, truncated: if 20dp is 60px on a
        // 1080px screen, the default 0.362 gives 1020 × 0.362 = 369.24, so 369px.
        int imageWidth = ScreenUtils.getScreenWidth() - DimenUtil.dpToPx(20);
        float factor = adInfo.getAdaptationFactor();
        // A factor of exactly 0 counts as unset and is replaced by the default ratio.
        if (factor == 0.0f) {
            factor = 0.362f;
        }
        int imageHeight = (int) (imageWidth * factor);

        View root = LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.common_travel_home_ad_item_view, this, false);
        // Inflating with this as parent but without attaching gives the root its layout params
        // from the layout file; only their height is then replaced.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
        layoutParams.height = imageHeight;
        root.setLayoutParams(layoutParams);

        UXImageView uxImageView = root.findViewById(R.id.iv_banner_view);
        TextView invalidDateView = root.findViewById(R.id.tv_invalid_date);
        invalidDateView.setVisibility(GONE);
        // ClickProxy wraps the listener, and a tap reports this ad to the callback when one was
        // given.
        root.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onAdClicked(adInfo);
                }
            }
        }));

        // Link type 5 decides where the image URL and the expiry label come from.
        boolean isScrm = adInfo.getLinkType() == 5;
        String imageUrl = "";
        boolean showSupport = false;
        if (isScrm) {
            String extInfo = adInfo.getExtInfo();
            String scrmStr = "";
            if (!TextUtils.isEmpty(extInfo)) {
                try {
                    JSONObject jsonObject = JSON.parseObject(extInfo);
                    // Malformed extInfo is logged and leaves scrmStr empty, which keeps
                    // showSupport false.
                    scrmStr = jsonObject.getString("scrmInfo");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(scrmStr)) {
                // showSupport is set before the nested parse, so the view is still added even if
                // that parse fails.
                showSupport = true;
                // The try covers the parsing and the reads of the parsed object. A bad colour string
                // leaves the default colour, but imageUrl may already be set.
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

        // An empty URL makes no image request, so the expiry label never becomes visible.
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
                    // The expiry text is shown only once the real image is in place, never over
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
                    // Only failed loads are reported, as event F000031 with the URL.
                    if (!isSuccess) {
                        reportImageFailure(url);
                    }
                }
            })
                    .show();
        }

        // Non-type-5 ads are always added; a type 5 ad is added only when its scrmInfo was
        // present.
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
        // The result depends only on the ad stored at construction, through
        // AdViewUtil.isPersonalized.
        return AdViewUtil.isPersonalized(adInfo);
    }

    @Override
    public void release() {
        // Writes an empty tag on this view through AdViewUtil; nothing else is released.
        AdViewUtil.setAdTag(this, "");
    }
}
