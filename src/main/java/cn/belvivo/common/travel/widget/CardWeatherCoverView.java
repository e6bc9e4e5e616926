/*
 * Draws a weather overlay image on a card, chosen by an integer weather code. Code 1 selects a
 * rain image and code 2 a snow image, and any other code clears the image. The small-cover method
 * loads code 1 from a remote animated image only while the config switch urlSwitch equals 1, and
 * clears the image otherwise. The big-cover method uses bundled drawables only. setCoverShown
 * hides or shows the view without giving up its layout space.
 */
package cn.belvivo.common.travel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.R;

import com.alibaba.fastjson.JSONObject;

/**
 * 展示天气动画的View
 */
public class CardWeatherCoverView extends UXImageView {
    public CardWeatherCoverView(Context context) {
        super(context);
    }

    public CardWeatherCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardWeatherCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 小图下雨下雪显示，其他天气清除图片
     */
    public void showWeatherCover(int weather) {
        if (weather == 1) {
            // The config is read on every call, so a changed switch applies to the next update.
            // fastjson's getIntValue gives 0 for a missing key, which counts as off.
            JSONObject jsonObject = ConfigManager.getConfig("weather_hit_switch");
            int isUrlSwitch = jsonObject.getIntValue("urlSwitch");

            if (isUrlSwitch == 1) {
                ImageLoader.from(this).url("https://cdn.example/2/dynamic-card-center/passenger/1ed081b1-e343-4c02-b400-0c408010aaba.webp").scaleType(ImageView.ScaleType.FIT_CENTER).autoPlay(true).show();
                Logger3.info("CardWeatherCoverView", "天气Url 开关打开");
            } else {
                Logger3.info("CardWeatherCoverView", "天气Url 开关关闭");
                // Resource id 0 clears any image left from an earlier weather code.
                setImageResource(0);
            }

        } else if (weather == 2) {
            ImageLoader.from(this).resource(R.drawable.common_travel_img_snow_cover).show();
        }else {
            setImageResource(0);
        }
    }

    /**
     * 大图下雨下雪显示，其他天气清除图片
     */
    public void showBigWeatherCover(int weather) {
        if (weather == 1) {

            ImageLoader.from(this).resource(R.drawable.common_travel_img_card_rain_big).autoPlay(true).show();

        } else if (weather == 2) {

            ImageLoader.from(this).resource(R.drawable.common_travel_img_card_cover_snow_big).show();

        }else {
            setImageResource(0);
        }
    }

    /**
     * 显示或隐藏天气遮罩
     */
    public void setCoverShown(boolean isCoverShown) {
        // INVISIBLE keeps the view's space in the card, so hiding the cover does not shift nearby
        // views.
        setVisibility(isCoverShown ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
