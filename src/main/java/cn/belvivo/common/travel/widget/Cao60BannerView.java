/*
 * Shows a swipeable intro banner of config-driven images with a circle indicator. The constructors
 * inflate the layout that holds the Banner, and nothing appears until setCityCode builds an
 * adapter from loadBannerImages and styles the indicator. loadBannerImages reads the image list
 * and the click target from the city config when a city code is given, and from the global config
 * otherwise. An empty list is replaced by one placeholder entry that the adapter draws as a
 * bundled image. Taps on any page open the stored jump URL and record a click.
 * onDetachedFromWindow destroys the banner.
 */
package cn.belvivo.common.travel.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 介绍轮播图
 */
public class Cao60BannerView extends FrameLayout {
    private Banner bannerView;
    /**
     * Shared by every page and replaced by each loadBannerImages call; the click handler reads it
     * at tap time.
     */
    private String jumpUrl;

    public Cao60BannerView(@NonNull Context context) {
        super(context);
        initView();
    }

    public Cao60BannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public Cao60BannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.common_travel_layout_cao60_banner_view, this);
        bannerView = (Banner) findViewById(R.id.banner);

    }

    public List<String> loadBannerImages(String cityCode) {
        JSONObject jsonObject;

        // A null or empty city code falls back to the global config entry.
        if (!TextUtils.isEmpty(cityCode)) {
            jsonObject = ConfigManager.getCityConfig("caocao60_intro_config", cityCode);
        } else {
            jsonObject = ConfigManager.getConfig("caocao60_intro_config");
        }
        jumpUrl = jsonObject.getString("jump_url");
        // The image list is stored as a JSON array string and parsed into strings; a null parse
        // result becomes an empty list.
        List<String> imageUrlsList = JSON.parseArray(jsonObject.getString("intro_banner_imgs"), String.class);
        if (imageUrlsList == null) imageUrlsList = new ArrayList<>();
        // The placeholder gives the banner one page to bind, so the default image shows instead of
        // an empty banner.
        if (imageUrlsList.size() == 0) {
            imageUrlsList.add("EMPTY_PLACEHOLDER");
        }

        return imageUrlsList;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The banner is destroyed with the view, so a view attached again needs a new setCityCode
        // call.
        bannerView.destroy();
    }

    public void setCityCode(String cityCode) {
        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator);
        IntroBannerAdapter adapter = new IntroBannerAdapter(loadBannerImages(cityCode));
        // Indicator dots are 6 dp wide and 6 dp apart. Unselected dots use white at 0x33 alpha,
        // about 20%, and the selected dot is opaque white. Each call builds a new adapter.
        bannerView.setAdapter(adapter).setIndicator(indicator, false).setIndicatorSpace(SizeUtil.dpToPx(6)).setIndicatorWidth(SizeUtil.dpToPx(6), SizeUtil.dpToPx(6)).setIndicatorNormalColor(0x33FFFFFF).setIndicatorSelectedColor(0xFFFFFFFF);
    }

    class IntroBannerAdapter extends BannerAdapter<String, ImageViewHolder> {
        public IntroBannerAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public void onBindView(ImageViewHolder holder, String data, int position, int size) {
            // The whole list is tested, not the bound item, so a list holding only the placeholder
            // shows the bundled default image.
            if (mDatas.size() == 1 && mDatas.contains("EMPTY_PLACEHOLDER")) {
                ImageLoader.from(holder.imageView).resource(R.drawable.common_travel_bg_caocao60_default_item).scaleType(ImageView.ScaleType.CENTER_CROP).cornerRadius(SizeUtil.dpToPx(16)).autoPlay(true).show();
            } else {
                ImageLoader.from(holder.imageView).url(data).scaleType(ImageView.ScaleType.CENTER_CROP).cornerRadius(SizeUtil.dpToPx(16)).autoPlay(true).show();
            }
            // A listener is set on every bind; taps do nothing while jumpUrl is null or empty.
            holder.imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(jumpUrl)) {
                        Router.dispatch(jumpUrl);
                        TrackUtil2.trackClick("F057408");
                    }
                }
            });
        }

        @Override
        public ImageViewHolder onCreateHolder(ViewGroup viewGroup, int i) {
            // Inflated with attachToRoot false, because the banner's list attaches each page
            // itself.
            return new ImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.common_travel_layout_cao60_banner_view_item, viewGroup, false));
        }

    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        public UXImageView imageView;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageview);
        }
    }
}
