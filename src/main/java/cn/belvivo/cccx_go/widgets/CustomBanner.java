package cn.belvivo.cccx_go.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.indicator.DrawableIndicator;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The feed's banner, set up the way the pages call it (the older banner's calls): a style, an image
 * loader that makes and fills each page, the images, then start(). Style 0 shows no indicator;
 * the indicator drawables, when both are given, replace the dots. Indicator gravity 5, 6, 7 is
 * left, centre, right.
 */
public class CustomBanner extends Banner<Object, CustomBanner.LoaderAdapter> {
    private int bannerStyle = 1;
    private ImageLoader imageLoader;
    private boolean autoPlay = true;
    private int selectedIndicatorRes;
    private int unselectedIndicatorRes;
    private int indicatorGravity = -1;
    private final List<Object> images = new ArrayList<>();

    public CustomBanner(Context context) {
        super(context);
    }

    public CustomBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomBanner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public CustomBanner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public CustomBanner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        isAutoLoop(autoPlay);
        return this;
    }

    public CustomBanner setDelayTime(int delayTime) {
        setLoopTime(delayTime);
        return this;
    }

    /** Kept until the indicator is made in start(). */
    @Override
    public Banner setIndicatorGravity(int gravity) {
        indicatorGravity = gravity >= 5 && gravity <= 7 ? gravity - 5 : gravity;
        return super.setIndicatorGravity(indicatorGravity);
    }

    public CustomBanner setSelectedIndicatorRes(int resId) {
        this.selectedIndicatorRes = resId;
        return this;
    }

    public CustomBanner setUnselectedIndicatorRes(int resId) {
        this.unselectedIndicatorRes = resId;
        return this;
    }

    public CustomBanner setImages(List<?> images) {
        this.images.clear();
        if (images != null) {
            this.images.addAll(images);
        }
        return this;
    }

    /**
     * Shows the images set last, each page made and filled by the image loader, and starts the
     * turning when auto play is on.
     */
    @Override
    public Banner start() {
        // the banner's own data observer calls start() again while the images are set: then it only plays
        if (settingImages) {
            return autoPlay ? super.start() : this;
        }
        if (bannerStyle != 0 && getIndicator() == null) {
            if (selectedIndicatorRes != 0 && unselectedIndicatorRes != 0) {
                setIndicator(new DrawableIndicator(getContext(), unselectedIndicatorRes, selectedIndicatorRes));
            } else {
                setIndicator(new CircleIndicator(getContext()));
            }
            if (indicatorGravity >= 0) {
                super.setIndicatorGravity(indicatorGravity);
            }
        }
        settingImages = true;
        try {
            if (getAdapter() == null) {
                setAdapter(new LoaderAdapter(new ArrayList<>(images)));
            } else {
                setDatas(new ArrayList<>(images));
            }
        } finally {
            settingImages = false;
        }
        return autoPlay ? super.start() : this;
    }

    private boolean settingImages;

    public void startAutoPlay() {
        super.start();
    }

    public void stopAutoPlay() {
        stop();
    }

    class LoaderAdapter extends BannerAdapter<Object, RecyclerView.ViewHolder> {

        LoaderAdapter(List<Object> images) {
            super(images);
        }

        @Override
        public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            ImageView imageView = imageLoader != null ? imageLoader.createImageView(parent.getContext())
                    : new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindView(RecyclerView.ViewHolder holder, Object data, int position, int size) {
            if (imageLoader != null) {
                imageLoader.displayImage(holder.itemView.getContext(), data, (ImageView) holder.itemView);
            }
        }
    }
}
