/*
 * Shows a recommendation page. When the view is created it starts the loading animation and asks
 * the presenter for a config. When onConfigLoaded arrives it loads a banner image, and then either
 * a looping muted video or a center image. Two flags, reset for each config, make content appear
 * only after both visuals finish, whichever finishes first; showContent then builds a city grid
 * whose columns depend on the city count, and tapping a city pans the host's map to it. Any image
 * failure calls showError, and the retry button reruns reload.
 */
package cn.belvivo.luxury.product.home.recommend;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.LogWriter;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.video.exo.ExoPlayerFactory;
import belvivo.sdk.video.player.OnPlayerListener;
import belvivo.sdk.video.player.UXVideoView;

import cn.belvivo.common.AppContext;
import cn.belvivo.common.map.MapFragmentHolder;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.travel.module.base.TravelBaseFragment;
import cn.belvivo.common.utils.CollectionUtils;
import belvivo.sdk.basis.tool.utils.StatusBarUtils;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.luxury.R;
import cn.belvivo.luxury.model.LuxuryConfig;
import cn.belvivo.luxury.model.RecommendCity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;

/**
 * 功能：豪华车推荐页
 */

public class LuxuryRecommendFragment extends TravelBaseFragment implements View.OnClickListener, EvaluationContract.EvaluationView {
    public static final int VIEW_STATE_LOADING = 1;
    public static final int VIEW_STATE_CONTENT = 2;
    public static final int VIEW_STATE_ERROR = 3;
    public static final int VIEW_STATE_EMPTY = 4;
    private UXVideoView videoView;
    private ImageView centerIconView;
    private RecyclerView recyclerView;
    private ImageView bannerImageView;
    private EstimatePresenter presenter;
    private LuxuryConfig config;
    private View errorContainer;
    private TextView retryButton;
    /**
     * Readiness flags for the banner and the center visual, cleared in onConfigLoaded and each set
     * by its own success callback; whichever callback finds the other flag already set calls
     * showContent.
     */
    private boolean bannerReady;
    private boolean centerReady;
    private PointsLoadingView loadingView;
    private ArrayList<RecommendCity> cities;
    /**
     * Video counterpart of the center image callback: onPrepared marks the center visual ready and
     * shows content if the banner finished first.
     */
    private OnPlayerListener playerListener = new OnPlayerListener() {
        @Override
        public void onCompletion() {

        }

        @Override
        public void onPrepared() {
            centerReady = true;
            if (bannerReady) {
				showContent();
            }
            LogWriter.e("recommendFragment", "OnPlayerListener");
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.luxury_frg_recommend;
    }

    @Override
    protected Object createContent() {
        return null;
    }

    @Override
    protected BasePresenter initPresenter() {
        // Kept in a field because reload calls loadConfig on it.
        presenter = new EstimatePresenter(this);
        return presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // After the base setup, the next statement moves the root view down by 76 dp plus the
        // status bar height; it casts the layout params to MarginLayoutParams, so the parent must
        // supply that type.
        super.onViewCreated(view, savedInstanceState);
        //获取Height
        ((ViewGroup.MarginLayoutParams) getView().getLayoutParams())
                .topMargin = SizeUtil.dpToPx(76F) + StatusBarUtils.getStatusBarHeight((Context) _mActivity);

        videoView = (UXVideoView) rootView.findViewById(R.id.video_view);
        centerIconView = (ImageView) rootView.findViewById(R.id.iv_center_icon);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle_view);
        bannerImageView = (ImageView) rootView.findViewById(R.id.iv_image);
        loadingView = (PointsLoadingView) rootView.findViewById(R.id.pl_load_view);
        errorContainer = rootView.findViewById(R.id.common_error_container);
        retryButton = (TextView) rootView.findViewById(R.id.common_error_confirm);
        // This fragment's onClick is registered only on the retry button, which is why onClick
        // reloads without checking the view.
        retryButton.setOnClickListener(this);
        // First load; later loads come only from the retry button.
        reload();
    }

    @Override
    public void onClick(View v) {
        reload();
    }

    /**
     * Shared by the first load and every retry: it starts the loading animation and requests a
     * fresh config, whose result comes back through onConfigLoaded or showError.
     */
    private void reload() {
        sv(loadingView);
        sg(errorContainer);
        loadingView.startAnimation();
        presenter.loadConfig();
    }

    @Override
    public void showError() {
        sv(errorContainer);
        sg(loadingView);
    }

    @Override
    public void onConfigLoaded(LuxuryConfig luxuryConfig) {
        config = luxuryConfig;
        // The cast requires getCityList to return an ArrayList at runtime; the list is kept for
        // setupCityGrid.
        cities = (ArrayList<RecommendCity>) config.getCityList();
        // Both flags are cleared before any load starts, so a previous config's results cannot
        // trigger showContent early.
        bannerReady = false;
        centerReady = false;
        loadBannerImage();
        // Type 1 plays the key visual URL as video; any other value loads the same URL as an
        // image.
        if (config.getKeyVisualType() == 1) {
            videoView.setVisibility(View.VISIBLE);
            centerIconView.setVisibility(View.GONE);
            playVideo();
        } else {
            videoView.setVisibility(View.GONE);
            centerIconView.setVisibility(View.VISIBLE);
            loadCenterImage();
        }
    }

    private void loadBannerImage() {
        // Glide delivers the drawable to a SimpleTarget instead of an ImageView, so readiness can
        // be recorded before content shows; a failure calls showError even when the other visual
        // succeeded.
        Glide.with(getContext())
                .load(config.getShowBannerUrl())
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        bannerReady = true;
                        bannerImageView.setImageDrawable(resource);
                        if (centerReady) {
                        	showContent();
                        }
                        LogWriter.e("recommendFragment", "loadBannerImage1");
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable drawable) {
                        super.onLoadFailed(e, drawable);
                        showError();
                        LogWriter.e("recommendFragment", "loadBannerImage2");
                    }
                });
    }

    private void loadCenterImage() {
        Glide.with(getContext())
                .load(config.getKeyVisualUrl())
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        centerReady = true;
                        centerIconView.setImageDrawable(resource);
                        if (bannerReady) {
                        	showContent();
                        }
                        LogWriter.e("recommendFragment", "loadCenterImage1");
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable drawable) {
                        super.onLoadFailed(e, drawable);
                        showError();
                        LogWriter.e("recommendFragment", "loadCenterImage2");
                    }
                });
    }

    private void playVideo() {
        // The video loops muted, and preparation is reported to playerListener, which acts as the
        // center visual's readiness signal.
        videoView.url(config.getKeyVisualUrl())
                .scaleType(3)
                .playerFactory(ExoPlayerFactory.create())
                .listener(playerListener)
                .loop(true)
                .mute(true)
                .start();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Playback follows the fragment's visibility: it pauses when the fragment is hidden and
        // resumes in onSupportVisible.
        videoView.pause();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        videoView.resume();
    }

    /**
     * 显示内容
     */
    private void showContent() {
        // Reached once per config when both visuals are ready; it then builds the grid.
        sg(loadingView, errorContainer);
        setupCityGrid();
    }

    /**
     * 加载city列表
     */
    private void setupCityGrid() {
        if (CollectionUtils.isEmpty(cities)) {
            return;
        }
        // Three columns by default, each a third of the screen width minus 104 dp; e.g. at 1080 px
        // wide with 104 dp = 312 px, items are 256 px. One city uses a single 144 dp column, two
        // or four cities use two columns of (width − 88 dp) / 2, and every other count keeps
        // three.
        int spanCount = 3;
        int itemWidth = (DeviceUtil.getWidth() - SizeUtil.dpToPx(104F)) / 3;
        switch (cities.size()) {
            case 1:
                spanCount = 1;
                itemWidth = SizeUtil.dpToPx(144F);
                break;
            case 2:
            case 4:
                spanCount = 2;
                itemWidth = (DeviceUtil.getWidth() - SizeUtil.dpToPx(88F)) / 2;
                break;
            default:
        }
        // A new layout manager is set on each run, so the span count tracks the current city
        // count.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(AppContext.context, spanCount);
        recyclerView.setLayoutManager(gridLayoutManager);
        // addItemDecoration adds to the existing decorations, so earlier ones are removed first
        // when setupCityGrid runs again on the same RecyclerView.
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        // The spacing is 16 dp horizontal and 12 dp vertical with no outer edges; the decoration
        // gets the same spanCount as the layout manager so its columns match.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, 16, 12, false));
        // itemWidth is passed so the adapter can size the city name text to fit one cell.
        RecommendAdapter cityAdapter = new RecommendAdapter(R.layout.luxury_recommend_city_item, itemWidth, cities,
                new RecommendAdapter.OnCityClickListener() {
                    @Override
                    public void onCityClick(RecommendCity city) {
                        // This assumes the host activity implements MapFragmentHolder. Any other
                        // host throws ClassCastException on click.
                        CaocaoMapFragment mapFragment = ((MapFragmentHolder) getActivity()).getMapFragment();
                        // A host without a map fragment, or a null city, ignores the tap.
                        if (mapFragment == null || city == null) {
                            return;
                        }
                        mapFragment.animateTo(new CaocaoLatLng(city.getLatitude(), city.getLongitude()));
                    }
                });
        recyclerView.setAdapter(cityAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released here, after the base class's teardown.
        videoView.release();
    }
}
