/*
 * Builds a bottom-sheet intro dialog whose large top image comes from the "caocao60_intro_config"
 * remote config, read per city when a city code is given and globally otherwise. The config is
 * read once in the constructor, so it reflects whatever city code is set before loadConfig runs.
 * onCreate sizes the banner, the tap-to-cancel strip and the image from the screen size, routes
 * the close and cancel views to onClick, and sends one tracking event carrying sourceType.
 */
package cn.belvivo.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.R;
import cn.belvivo.common.travel.widget.Cao60BannerView;
import cn.belvivo.common.utils.DensityUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

public class Cao60IntroDialog extends UXTempBottomDialog implements View.OnClickListener {

    private Activity activity;
    private int sourceType;
    private String cityCode;
    private JSONObject introConfig;
    private Cao60BannerView bannerView;


    /**
     * Assigns cityCode before calling loadConfig so the city-specific config branch can be taken;
     * the context has to be an Activity, because loadConfig casts it and throws ClassCastException
     * otherwise.
     */
    public Cao60IntroDialog(@NonNull Context context, int sourceType, String cityCode) {
        super(context);
        this.sourceType = sourceType;
        this.cityCode = cityCode;
        loadConfig(context);
    }

    /**
     * Here loadConfig runs while cityCode is still null, so this form always reads the global
     * config, and the banner later gets a null city code.
     */
    public Cao60IntroDialog(@NonNull Context context, int sourceType) {
        super(context);
        loadConfig(context);
        this.sourceType = sourceType;
    }

    private void loadConfig(Context context) {
        activity = (Activity) context;
        if (!TextUtils.isEmpty(cityCode)) {
            introConfig = ConfigManager.getCityConfig("caocao60_intro_config", cityCode);
        } else {
            introConfig = ConfigManager.getConfig("caocao60_intro_config");
        }
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.common_travel_dialog_cao_60, null);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close || view.getId() == R.id.v_click_cancel) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UXImageView serviceImage = (UXImageView) findViewById(R.id.iv_service_module);
        bannerView = findViewById(R.id.rl_slide_container);
        bannerView.setCityCode(cityCode);
        View v_click_cancel = findViewById(R.id.v_click_cancel);
        // The cancel strip takes 22% of the screen height, e.g. 2000 px gives 440 px; a
        // non-positive height leaves the inflated layout value untouched.
        if (DeviceUtil.getHeight() > 0) {
            ViewGroup.LayoutParams lp = v_click_cancel.getLayoutParams();
            lp.height = (int) (DeviceUtil.getHeight() * 0.22f);
            v_click_cancel.setLayoutParams(lp);
        }
        String img = introConfig.getString("intro_big_img");
        if (!TextUtils.isEmpty(img)) {
            ImageLoader.loadBitmap(getContext(), img, new ImageLoader.LoadCallback() {
                @Override
                public void onProgress(int current) {
                }

                @Override
                public void onSuccess(Bitmap bp) {
                    if (bp != null) {
                        // Scales the image to full screen width while keeping its aspect ratio: a
                        // 750x1000 bitmap gives ratio 0.75, so on a 1080 px wide screen the height
                        // becomes 1080 / 0.75 = 1440 px.
                        float bit = bp.getWidth() * 1.0f / bp.getHeight();
                        float h = DeviceUtil.getWidth() * 1.0f / bit;
                        ViewGroup.LayoutParams lp = serviceImage.getLayoutParams();
                        lp.height = (int) h;
                        lp.width = DeviceUtil.getWidth();
                        serviceImage.setLayoutParams(lp);
                        serviceImage.setImageBitmap(bp);
                    }
                }

                // An empty bitmap leaves the view as inflated, without the fallback drawable that
                // a failure or an empty URL sets.
                @Override
                public void onSuccessWithEmptyBitmap() {

                }

                @Override
                public void onFailure(String erro) {
                    serviceImage.setImageResource(R.drawable.common_travel_img_text_pop_up_service);
                }
            });
        } else {
            serviceImage.setImageResource(R.drawable.common_travel_img_text_pop_up_service);
        }
        // The banner width is the screen minus 32 dp of margin and its height about 0.5626 of
        // that; at 3x density on a 1080 px screen that is 1080 - 96 = 984 px wide and 553 px high.
        int screenWidth = DeviceUtil.getWidth() - DensityUtil.dpToPx(32.0f);
        bannerView.getLayoutParams().height = (int) (0.5626f * screenWidth);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.v_click_cancel).setOnClickListener(this);

        HashMap<String, String> map = new HashMap<>();
        map.put("param1", "" + sourceType);
        TrackUtil2.track("F057407", null, map);
    }
}
