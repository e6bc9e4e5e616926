/*
 * Binds a list of recommendation details to full-screen RecyclerView pages: content type 1 gets a
 * video holder and every other type gets an image-gallery holder. On bind, a DTO that lacks file
 * data gets its interaction stats and its content-addition → file-info chain fetched. The replies
 * are written into the DTO and the holder is redrawn only if it still shows the same position.
 * Each holder's common layer routes like, collect, follow, avatar, location, car and strategy taps
 * to per-bind listener objects that call the API and update the layer. Video holders share
 * adapter-level play timing fields (playStartTime, totalPlayDuration, currentDto), so watch time
 * adds up across pages and goes out through OnStatChangeListener. The firstBind flag is also
 * shared and changes how the first page loaded behaves.
 */
package cn.belvivo.cccx_go.pages.recommendationdetail;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Animatable;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import belvivo.sdk.map.amap.search.AGeographyManager;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.router.Router;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.config.ConfigSettings.AbSwitchUtil;
import cn.belvivo.cccx_go.dto.ContentAdditionDTO;
import cn.belvivo.cccx_go.dto.CreatorInfoBean;
import cn.belvivo.cccx_go.dto.FileInfoDTO;
import cn.belvivo.cccx_go.dto.GalleyTagPositionDto;
import cn.belvivo.cccx_go.dto.InteractionStatsDTO;
import cn.belvivo.cccx_go.dto.RecommendationDetailDTO;
import cn.belvivo.cccx_go.api.ApiClient.GoApiService;
import cn.belvivo.cccx_go.pages.addressdetail.AddressDetailActivity;
import cn.belvivo.cccx_go.pages.callCar.CallCarController;
import cn.belvivo.cccx_go.pages.mutimedia.preview.GalleyLabelGroup;
import cn.belvivo.cccx_go.pages.mutimedia.preview.GalleyPreviewTagView;
import cn.belvivo.cccx_go.pages.recommendationdetail.cache.DetailCacheConfig;
import cn.belvivo.cccx_go.pages.recommendationdetail.config.DetailConfig;
import cn.belvivo.cccx_go.util.CountFormatter;
import cn.belvivo.cccx_go.util.ImageLoader2;
import cn.belvivo.cccx_go.util.TrackParams;
import cn.belvivo.cccx_go.widgets.AliyunVideoPlayerView;
import cn.belvivo.cccx_go.widgets.CCImageView;
import cn.belvivo.cccx_go.widgets.RecommendationDetailCommonLayer;
import cn.belvivo.cccx_go.widgets.TouchControlViewPager;
import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.base.LoginManager;
import cn.belvivo.common.eventbusDTO.LoginEvent;
import cn.belvivo.common.network.ApiCallback;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.ViewUtil;
import cn.belvivo.embedment.core.SendDataUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.util.AppLog;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.imagepipeline.image.CloseableImage;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Raw adapter whose view type is the DTO's contentType. Holders are cast back to VideoViewHolder
 * or PicViewHolder in onBindViewHolder.
 */
public class RecommendationDetailAdapter extends RecyclerView.Adapter {

    private static final String TAG = RecommendationDetailAdapter.class.getSimpleName();

    /**
     * Held by reference and indexed directly by position. getItemCount treats null as empty, but
     * the bind and lookup methods call get() without a null check, so positions must stay within
     * the list.
     */
    private ArrayList<RecommendationDetailDTO> dtoList;
    /**
     * Screen width and height are read once in the constructor. isTallImage compares image and
     * video aspect ratios against them, and screenWidth is also sent to getFileInfo.
     */
    private int screenWidth;
    private RecommendationDetailActivity activity;
    private int screenHeight;
    /**
     * Only created by loadLocation after a car tap. The address setters forward to it only once it
     * exists.
     */
    private CallCarController callCarHelper;
    private OnStatChangeListener statChangeListener;

    /**
     * loadLocation overwrites startAddress with the last known location and may overwrite
     * endAddress with a reverse-geocoded result.
     */
    private AddressInfo startAddress, endAddress;
    /**
     * DTO of the video most recently prepared, set by prepareConsiderWifi. reportVideoStat reads
     * its content code, so a video must have been prepared before any report.
     */
    RecommendationDetailDTO currentDto;
    /**
     * Wall-clock millis when the current play segment began, or 0 while no segment is open. Shared
     * by every video holder.
     */
    long playStartTime;
    /**
     * Millis of closed play segments not yet reported. It keeps growing until reportVideoStat gets
     * a positive decision from DetailConfig.
     */
    long totalPlayDuration;
    /**
     * Adapter-wide playback gate: start() and the onPrepared callback only begin playback while it
     * is true. It is public so the owner can suspend autoplay for all pages.
     */
    public boolean autoPlay;

    /**
     * pendingView and pendingCommonLayer hold the view and layer whose action was blocked by
     * checkLogin while the user was logged out.
     */
    private View pendingView;
    private RecommendationDetailCommonLayer pendingCommonLayer;
    private OnPicUpdateListener picUpdateListener;
    /**
     * Weak reference to the page listener that receives reportDetail calls. Only the second
     * constructor sets it, so every use checks both the reference and its target for null.
     */
    private WeakReference<RecommendationDetailActivity.LinkedPageListener> activityRef;
    /**
     * True until the first content load settles. While true it sends the show tracking event,
     * skips the cover image in updatePicHolder, keeps 9 offscreen pages instead of 3, and lets an
     * error on the focus position show one toast.
     */
    private boolean firstBind = true;
    /**
     * Position of the item the page was opened on. Only errors for this position can raise the
     * one-time toast.
     */
    private int focusPosition;

    /**
     * Without activityRef, like, collect and comment-count changes are not forwarded to
     * reportDetail.
     */
    public RecommendationDetailAdapter(RecommendationDetailActivity activity, ArrayList<RecommendationDetailDTO> dtoList,int focusPosition) {
        this.activity = activity;
        this.dtoList = dtoList;
        this.focusPosition = focusPosition;
        screenWidth = DeviceUtil.getWidth();
        screenHeight = DeviceUtil.getHeight();
        autoPlay = true;
    }

    public RecommendationDetailAdapter(RecommendationDetailActivity activity, ArrayList<RecommendationDetailDTO> dtoList,WeakReference<RecommendationDetailActivity.LinkedPageListener> activityRef,int focusPosition) {
        this.activity = activity;
        this.dtoList = dtoList;
        this.focusPosition = focusPosition;
        this.activityRef = activityRef;
        screenWidth = DeviceUtil.getWidth();
        screenHeight = DeviceUtil.getHeight();
        autoPlay = true;
    }

    /**
     * Swaps the backing list only. The caller must issue the RecyclerView notify call so positions
     * and view types match the new list.
     */
    public void setDtoList(ArrayList<RecommendationDetailDTO> list) {
        dtoList = list;
    }

    /**
     * Fluent setter. If a call-car controller already exists it receives the new start address
     * too.
     */
    public RecommendationDetailAdapter setStartAddress(AddressInfo startAddress) {
        this.startAddress = startAddress;
        if (callCarHelper != null) {
            callCarHelper.setStartAddress(startAddress);
        }
        return this;
    }

    public RecommendationDetailAdapter setEndAddress(AddressInfo endAddress) {
        this.endAddress = endAddress;
        if (callCarHelper != null) {
            callCarHelper.setEndAddress(endAddress);
        }
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 becomes a video holder; 3 and any unknown type fall back to the picture holder.
        switch (viewType) {
            case 1:
                return createVideoViewHolder(parent);
            case 3:
                return createPicViewHolder(parent);
            default:
                return createPicViewHolder(parent);
        }
    }

    private VideoViewHolder createVideoViewHolder(ViewGroup parent) {
        AppLog.d(TAG, "getVideoViewHolder");
        return new VideoViewHolder(LayoutInflater.from(activity).inflate(R.layout.rv_item_recommendation_detail_video, parent, false));
    }

    private PicViewHolder createPicViewHolder(ViewGroup parent) {
        AppLog.d(TAG, "getPicViewHolder");
        return new PicViewHolder(LayoutInflater.from(activity).inflate(R.layout.rv_item_recommendation_detail_images, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // The position is stored as the item view's tag so that async callbacks can compare it and
        // drop results for a holder that has since been rebound to another position.
        viewHolder.itemView.setTag(position);
        if (viewHolder instanceof VideoViewHolder) {
            final VideoViewHolder holder = (VideoViewHolder) viewHolder;
            bindVideoHolder(holder, position);
        } else if (viewHolder instanceof PicViewHolder) {
            final PicViewHolder holder = (PicViewHolder) viewHolder;
            bindPicHolder(holder, position);
        }
    }

    private void bindPicHolder(final PicViewHolder holder, final int position) {
        final RecommendationDetailDTO dto = dtoList.get(position);
        AppLog.d(TAG, String.format("bindPicHolder holder:%s,position:%d", holder, position));
        // Cover and pager stay hidden, and the dots too, until the DTO has file data, so a
        // recycled holder never shows the previous item's images.
        ViewUtil.gone(holder.mIvCover, holder.mViewPager);
        ViewUtil.hide(holder.mLlIndicator);
        // Both requests start in parallel. Stats refresh the common layer on their own, while the
        // content chain ends in onFileInfoLoaded, which calls back into updatePicHolder.
        if (!isDataFetched(dto)) {
            loadInteractionStats(dto, holder, position);
            loadContentInfo(dto, holder, position);
        } else {
            updatePicHolder(holder, dto, position);
        }

    }

    public void setOnPicUpdateListener(OnPicUpdateListener picUpdateListener) {
        this.picUpdateListener = picUpdateListener;
    }

    /**
     * Builds the gallery for a DTO whose image detail is filled. A null image detail leaves the
     * holder as bindPicHolder left it.
     */
    private void updatePicHolder(final PicViewHolder holder, final RecommendationDetailDTO dto, final int position) {
        final RecommendationDetailDTO.ImageDetail imageDetail = dto.getImageDetail();
        if (imageDetail == null) {
            return;
        }
        if (!firstBind && imageDetail.getUrls() != null && imageDetail.getUrls().size() > 0) {
            final String url = imageDetail.getUrls().get(0);
            // The cover is tagged with the URL it waits for, so a late bitmap for an earlier URL
            // fails the tag check below and is not shown.
            holder.mIvCover.setTag(url);
            ImageLoader2.loadBitmap(activity, url, new ImageLoader2.ImageLoadListener() {
                @Override
                public void onLoaded(Bitmap bitmap) {
                    if (bitmap == null) {
                        return;
                    }
                    // Shows the cover only if the holder still sits at this position and the cover
                    // still waits for this URL; otherwise the cover is hidden.
                    if ((int) holder.itemView.getTag() == position && holder.mIvCover.getTag().equals(url)) {
                        holder.mIvCover.setVisibility(View.VISIBLE);
                        // Width and height lists are read at index 0 as the size of the first URL,
                        // so they must run parallel to the URL list.
                        int width = imageDetail.getWidths().get(0);
                        int height = imageDetail.getHeights().get(0);
                        // Example on a 1080x1920 screen (ratio 0.5625): a 1000x2000 image (0.5)
                        // counts as tall and is center-cropped to fill, while a 1920x1080 image
                        // counts as wide and is fit inside with bars.
                        if (!isTallImage(width, height)) {
                            holder.mIvCover.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        } else {
                            holder.mIvCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                        holder.mIvCover.setImageBitmap(bitmap);
                    } else {
                        holder.mIvCover.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onFailure(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    if ((int) holder.itemView.getTag() == position) {
                        holder.mIvCover.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // On the first bind, or with no URLs, there is no cover and the pager is shown
            // directly.
            holder.mIvCover.setVisibility(View.GONE);
        }

        holder.mViewPager.setVisibility(View.VISIBLE);
        // A fresh pager adapter is made on every bind. It gets the cover view so that its first
        // loaded page can hide it.
        ImagePagerAdapter2 adapter = new ImagePagerAdapter2(imageDetail, holder.mIvCover);
        adapter.setCurrentDto(dto);
        // On the first bind nine pages on each side of the current one are kept alive; later binds
        // keep three, which lowers memory use for recycled pages.
        if (firstBind){
            holder.mViewPager.setOffscreenPageLimit(9);
        }else{
            holder.mViewPager.setOffscreenPageLimit(3);
        }
        // Setting the adapter rebuilds the pages and starts their image loads through
        // ImagePagerAdapter2.instantiateItem.
        holder.mViewPager.setAdapter(adapter);

        // The holder is reused across positions, so the previous listener is removed first.
        // Otherwise old listeners would keep firing and steer this holder's dots.
        if (holder.mPageChangeListener != null) {
            holder.mViewPager.removeOnPageChangeListener(holder.mPageChangeListener);
        }
        holder.mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(position, holder.mLlIndicator);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Dragging marks the common layer as scrolling at once. The flag is cleared only
                // 1500 ms after the pager settles, so touches right after a swipe are still
                // treated as part of it.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    holder.mCommonLayer.setViewPagerScrolling(true);
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    holder.mCommonLayer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The delayed runnable re-checks the layer before using it, because it
                            // runs after the holder may have moved on.
                            if(holder.mCommonLayer != null){
                                holder.mCommonLayer.setViewPagerScrolling(false);
                            }
                        }
                    }, 1500);
                }
            }
        };
        holder.mViewPager.addOnPageChangeListener(holder.mPageChangeListener);
        // Dots appear only for more than one image. A single image, or none, keeps the indicator
        // hidden.
        int count = CollectionUtils.getSize(imageDetail.getUrls());
        if (count > 1) {
            ViewUtil.visible(holder.mLlIndicator);
            addIndicatorDots(count,holder.mLlIndicator);

        } else {
            ViewUtil.hide(holder.mLlIndicator);
        }
        // Posted to the pager's queue so that the listener is told about the update after this
        // bind has returned and the pager has its adapter.
        holder.mViewPager.post(new Runnable() {
            @Override
            public void run() {
                if (picUpdateListener != null) {
                    picUpdateListener.onPicUpdated(position, holder);
                }
            }
        });
        // Stores the DTO on the base holder, where onDestroy reads its content code for the
        // stay-time report.
        holder.update(dto);
        holder.mCommonLayer.setData(dto);

        // Both listeners are rebuilt each bind so they hold this bind's position, DTO and layer
        // rather than a recycled holder's earlier ones.
        holder.mCommonLayer.setOnViewClickListener(new ContentActionListener(position,dto, holder.mCommonLayer));
        holder.mCommonLayer.setOnRequestServerListener(new StrategyRequestListener(dto, holder.mCommonLayer));

        // Place the page indicator just above the creator avatar
        holder.mCommonLayer.post(new Runnable() {
            @Override
            public void run() {
                // Runs after layout. It repeats the position check because the holder may have
                // been rebound, and a Y of 0 is treated as "avatar not laid out yet", which leaves
                // the indicator where it is.
                if ((int) holder.itemView.getTag() == position) {
                    if (count > 1) {
                        float y = holder.mCommonLayer.getIvAvatar().getY();
                        if (0 != y) {
                            holder.mLlIndicator.setY(y - ViewUtil.dp2px(30));
                        }
                    }
                }
            }
        });

    }

    /**
     * Rebuilds the dot row from scratch with the first dot selected. Example: count 3 gives 6dp
     * dots with two 4dp gaps, 26dp wide in all.
     */
    private void addIndicatorDots(final int count, LinearLayout viewGroup) {
        if (viewGroup.getChildCount() > 0) {
            viewGroup.removeAllViews();
        }
        for (int i = 0; i < count; i++) {
            View view = new View(activity);
            view.setBackgroundResource(R.drawable.selector_circle_viewpager);
            view.setSelected(i == 0);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewUtil.dp2px(6), ViewUtil.dp2px(6));
            if (i != 0) {
                lp.leftMargin = ViewUtil.dp2px(4);
            }
            view.setLayoutParams(lp);
            viewGroup.addView(view);
        }
    }


    /**
     * Marks only the dot at index as selected. An index past the last child leaves every dot
     * unselected.
     */
    public void updateIndicator(int index, LinearLayout linearLayout) {
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View listChild = linearLayout.getChildAt(i);
            listChild.setSelected(i == index);
        }
    }

    /**
     * Resets a recycled holder before loading: overlays hidden, mAutoPlay cleared so a late
     * onPrepared does not start playback on its own, and the player reset before a new source is
     * prepared.
     */
    private void bindVideoHolder(final VideoViewHolder holder, int position) {
        final RecommendationDetailDTO dto = dtoList.get(position);
        AppLog.d(TAG, String.format("bindVideoHolder holder:%s,position:%d", holder, position) + "----" + holder.mVideoPlayer.hashCode());
        ViewUtil.gone(holder.mViewShaodw,holder.mVideoPlayer.getIvPause(), holder.mIvCover, holder.videoLoadingProgress, holder.mVideoPlayer);
        holder.mAutoPlay = false;
        holder.mVideoPlayer.reset();

        // Same branch as for pictures: a DTO with no video file list fetches stats and content,
        // and otherwise goes straight to onFileInfoLoaded.
        if (!isDataFetched(dto)) {
            AppLog.d(TAG, "bindVideoHolder data not fetched");
            loadInteractionStats(dto, holder, position);
            loadContentInfo(dto, holder, position);
        } else {
            AppLog.d(TAG, "bindVideoHolder data fetched");
            onFileInfoLoaded(holder, position, dto);
        }

    }

    /**
     * Shows the player, loads the cover, then prepares playback for the stream that matches the
     * current network. A DTO without video detail leaves the holder untouched.
     */
    public void updateVideoHolder(final VideoViewHolder holder, RecommendationDetailDTO dto, final int position) {
        FileInfoDTO.VideoInfoBean videoDetail = dto.getVideoDetail();
        if (videoDetail == null) {
            return;
        }
        ViewUtil.visible(holder.mVideoPlayer);
        AppLog.d(TAG, "updateVideoHolder holder:" + holder + ",position:" + position);
        final String url = videoDetail.getCoverURL();
        holder.mIvCover.setTag(url);
        ImageLoader2.loadBitmap(activity, url, new ImageLoader2.ImageLoadListener() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }
                // Unlike the gallery, the fit-or-crop choice here uses the size of the decoded
                // cover bitmap rather than sizes reported by the server.
                if ((int) holder.itemView.getTag() == position && holder.mIvCover.getTag().equals(url)) {
                    holder.mIvCover.setVisibility(View.VISIBLE);
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    if (!isTallImage(width, height)) {
                        holder.mIvCover.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    } else {
                        holder.mIvCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                    holder.mIvCover.setImageBitmap(bitmap);
                    // The shadow layer is shown only together with a loaded cover, and hidden
                    // again when the cover fails.
                    ViewUtil.visible(holder.mViewShaodw);
                } else {
                    holder.mIvCover.setVisibility(View.GONE);
                }

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFailure(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if ((int) holder.itemView.getTag() == position) {
                    holder.mIvCover.setVisibility(View.GONE);
                    ViewUtil.gone(holder.mViewShaodw);
                }
            }
        });
        // Preparing starts right after the cover request, and the cover stays visible until the
        // player reports its first frame.
        holder.prepareConsiderWifi(dto);
        holder.mCommonLayer.setData(dto);
        holder.mCommonLayer.setOnViewClickListener(new ContentActionListener(position,dto, holder.mCommonLayer));
        holder.mCommonLayer.setOnRequestServerListener(new StrategyRequestListener(dto, holder.mCommonLayer));
    }

    /**
     * Two chained requests: content addition first, whose file ids feed the file-info request. The
     * final result is stored in the DTO and then drawn only if the holder still shows this
     * position.
     */
    private void loadContentInfo(final RecommendationDetailDTO dto, final CommonLayerHolder holder, final int position) {
        AppLog.d(TAG, "getContentInfo position:" + position);
        GoApiService.getContentAddition(dto.getContentCode())
                .bind(activity)
                .flatMap(new Func1<BaseEntity<ContentAdditionDTO>, Observable<BaseEntity<FileInfoDTO>>>() {
                    @Override
                    public Observable<BaseEntity<FileInfoDTO>> call(BaseEntity<ContentAdditionDTO> baseEntity) {
                        // A null reply clears the common layer and returns no observable for the
                        // file-info step.
                        if (baseEntity == null) {
                            holder.mCommonLayer.resetViews();
                            return null;
                        } else if (baseEntity.code == 0) {
                            // A zero code clears any earlier error. Otherwise the message is
                            // stored in the DTO, the layer is reset, and only the focus item on
                            // the first bind raises a toast, which also ends firstBind.
                            dto.errorMessage = null;
                        } else {
                            holder.mCommonLayer.resetViews();
                            dto.errorMessage = baseEntity.message;
                            if (firstBind && (position == focusPosition)) {
                                firstBind = false;
                                ToastUtil.showMessage(dto.errorMessage);
                            }
                        }
                        // The addition data is merged into the DTO whether or not the code
                        // signalled an error.
                        dto.updateAdditionalInfo(baseEntity.data);

                        // The show tracking event is only sent while firstBind still holds, that
                        // is for loads that finish before the first file info arrives.
                        if (firstBind){
                            SendDataUtil.show("Z002000", null, TrackParams.showParams(dto));
                        }

                        // Joins the ids with commas and drops the trailing one. Example: ["a","b"]
                        // becomes "a,b," and then "a,b"; an empty list stays "".
                        StringBuilder fileIdBuilder = new StringBuilder();
                        for (String item:baseEntity.data.fileIds) {
                            fileIdBuilder.append(item).append(",");
                        }
                        String fileIds = fileIdBuilder.toString();
                        if (fileIds.length()>0){
                            fileIds = fileIds.substring(0,fileIds.length()-1);
                        }
                        // The screen width goes with the ids, and the returned observable carries
                        // on the chain into the subscriber below.
                        return GoApiService.getFileInfo(fileIds, screenWidth).bind(activity);
                    }
                })
                .subscribe(new ApiCallback() {
                    @Override
                    protected void onCCSuccess(Object o) {
                        FileInfoDTO fileInfoDTO = (FileInfoDTO) o;
                        onFileInfoSuccess(fileInfoDTO);

                    }

                    // Stores the file info, redraws the holder through onFileInfoLoaded's position
                    // check, and ends firstBind, so later binds use the cover image and the
                    // smaller offscreen limit.
                    protected void onFileInfoSuccess(FileInfoDTO fileInfoDTO) {
                        AppLog.d(TAG, "getFileInfo success,position:" + position);
                        dto.updateFileInfo(fileInfoDTO);
                        onFileInfoLoaded(holder, position, dto);
                        firstBind = false;
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        AppLog.d(TAG, "getFileInfo failed,position:" + position);
                        // The failure message is kept on the DTO, so the common layer can show it
                        // on this and later binds.
                        dto.errorMessage = message;
                        if (firstBind && (position == focusPosition)) {
                            firstBind = false;
                            ToastUtil.showMessage(dto.errorMessage);
                        }
                        // The layer is refreshed only while the holder's adapter position still
                        // equals the requested one.
                        if (holder.getAdapterPosition() == position) {
                            holder.mCommonLayer.setData(dto);
                        }

                    }
                });
    }

    /**
     * Type 1 counts as fetched once its video file list is non-empty, and type 3 once its image
     * URLs are. Any other type never counts, so it is requested again on every bind.
     */
    private boolean isDataFetched(RecommendationDetailDTO dto) {
        boolean result = false;
        if (dto != null) {
            if (dto.contentType == 1) {
                if (dto.getVideoDetail() != null && !CollectionUtils.isEmpty(dto.getVideoDetail().getFileList())) {
                    result = true;
                }
            } else if (dto.contentType == 3) {
                if (dto.getImageDetail() != null && !CollectionUtils.isEmpty(dto.getImageDetail().getUrls())) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Drops the result when the holder has moved to another adapter position, then sends it to the
     * picture or video update by holder type.
     */
    private void onFileInfoLoaded(RecommendationDetailAdapter.CommonLayerHolder holder, int position, RecommendationDetailDTO dto) {
        AppLog.d(TAG, "getFileInfoSuccess,holder:" + holder + ", position:" + position);
        if (holder == null || dto == null) {
            return;
        }
        if (holder.getAdapterPosition() != position) {
            AppLog.d(TAG, "getFileInfoSuccess,holder are not the holder before: " + holder + ", position:" + position);
            return;
        }

        if (holder instanceof RecommendationDetailAdapter.PicViewHolder) {
            updatePicHolder((RecommendationDetailAdapter.PicViewHolder) holder, dto, position);
        } else if (holder instanceof RecommendationDetailAdapter.VideoViewHolder) {
            updateVideoHolder((RecommendationDetailAdapter.VideoViewHolder) holder, dto, position);
        }
    }

    /**
     * Stats are merged into the DTO on success. onFinish redraws the layer when the holder's tag
     * still matches, so the layer shows whatever the DTO now holds.
     */
    private void loadInteractionStats(final RecommendationDetailDTO dto, final CommonLayerHolder holder, final int position) {
        GoApiService.getInteractionStats(dto.getContentCode())
                .bind(activity)
                .subscribe(new ApiCallback() {
                    @Override
                    protected void onCCSuccess(Object o) {
                        InteractionStatsDTO idto = (InteractionStatsDTO) o;
                        onInteractionStatsLoaded(idto);
                    }

                    protected void onInteractionStatsLoaded(InteractionStatsDTO statsDTO) {
                        dto.updateInteractionInfo(statsDTO);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        if (((int) holder.itemView.getTag()) == position) {
                            holder.mCommonLayer.setData(dto);
                        }
                    }
                });

    }


    /**
     * Returns null for a null DTO or a missing creator. The position must be valid for the current
     * list.
     */
    public String getCreatorId(int position) {
        RecommendationDetailDTO dto = dtoList.get(position);
        if (dto == null) {
            return null;
        }
        CreatorInfoBean creatorInfo = dto.getCreatorInfo();
        return creatorInfo == null ? null : creatorInfo.creatorId;
    }

    @Override
    public int getItemViewType(int position) {
        // The content type doubles as the view type, which ties onCreateViewHolder's switch to the
        // DTO's values.
        return dtoList.get(position).contentType;
    }

    @Override
    public int getItemCount() {
        return dtoList == null ? 0 : dtoList.size();
    }


    /**
     * Builds a call-car controller for the tapped item. The start comes from the last stored
     * location, or is null. The end is reverse-geocoded from the item's coordinates.
     */
    private void loadLocation(final RecommendationDetailDTO dto) {
        LocationInfo info = AppConfig.getLocation();
        if (info != null) {
            startAddress = new AddressInfo();
            startAddress.setLat(info.getLat());
            startAddress.setLng(info.getLng());
            startAddress.setTitle(info.getPoiName());
            startAddress.setAddress(info.getAddress());
            startAddress.setCityCode(info.getCityCode());
            startAddress.setCityName(info.getCityName());
            startAddress.setAdCode(info.getAdCode());
            startAddress.setAdName(info.getAdName());
        } else {
            startAddress = null;
        }
        // A latitude or longitude of exactly 0.0 counts as "no coordinates": the controller is
        // built with no end address and an empty name.
        if(dto.getLatitude() == 0.0 || dto.getLongitude() == 0.0){
            CallCarController controller = CountFormatter.createCallCarController(activity, startAddress, null, "",dto.getContentCode());
            if (controller != null) {
                callCarHelper = controller;
            }
        }else {
            new AGeographyManager().regeocodeSearch(activity, dto.getLatitude(), dto.getLongitude(), new CaocaoOnRegeoListener() {
                @Override
                public void onRegeocodeSearched(CaocaoAddressInfo caocaoAddressInfo, CaocaoLatLng caocaoLatLng, int errorCode) {
                    // Only error code 1000 replaces endAddress with the geocoded address titled by
                    // the item's POI name. Any other code leaves endAddress as it was before.
                    if (errorCode == 1000) {
                        endAddress = AddressInfo.copy(caocaoAddressInfo);
                        endAddress.setTitle(dto.getPoiName());
                    }
                    // The controller replaces callCarHelper only when one was created, so a null
                    // result keeps the previous helper.
                    CallCarController controller = CountFormatter.createCallCarController(activity, startAddress, endAddress, dto.getRealName(),dto.getContentCode());
                    if (controller != null) {
                        callCarHelper = controller;
                    }
                }
            });
        }
    }


    /**
     * Closes any open play segment and asks DetailConfig whether the total should be reported.
     * Example: a segment started at 10000, now is 25000 and 5000 was already stored, so the total
     * becomes 20000 and playStartTime goes back to 0.
     */
    public void reportVideoStat() {
        if (playStartTime == 0 && totalPlayDuration == 0) {
            return;
        }
        if (playStartTime != 0) {
            totalPlayDuration = System.currentTimeMillis() - playStartTime + totalPlayDuration;
            playStartTime = 0;
        }
        // A report goes out only when DetailConfig agrees and a listener exists. Otherwise the
        // total is kept and grows with later segments.
        if (DetailConfig.getInstance().shouldReport(totalPlayDuration, currentDto.getContentCode()) && statChangeListener != null) {
            String[] params = DetailConfig.getInstance().getReportParams();
            // Report params must be exactly two non-empty strings. Only then are the config and
            // the total cleared, so malformed params leave both for the next try.
            if (params != null && params.length == 2 && !TextUtils.isEmpty(params[0]) && !TextUtils.isEmpty(params[1])) {
                statChangeListener.onStatCollected(params[0], params[1]);
                DetailConfig.getInstance().reset();
                totalPlayDuration = 0;
            }
        }
    }

    /**
     * True when the width-to-height ratio is at or below the screen's, meaning the content is at
     * least as tall as the screen relative to its width and is cropped to fill it.
     */
    private boolean isTallImage(int width, int height) {
        float imageRatio = 1.0f * width / height;
        float screenRatio = 1.0f * screenWidth / screenHeight;
        return imageRatio <= screenRatio;
    }

    public boolean isMobileDataAllowed() {
        return AbSwitchUtil.isMobilePlayAllowed();
    }

    /**
     * Fills the flow-cost string resource with the byte size turned into MB by CountFormatter.
     */
    private String formatFlowCost(long size) {
        return String.format(activity.getResources().getString(R.string.play_video_cost_flow), CountFormatter.sizeToMb(size));
    }

    /**
     * Returns true when logged in. Otherwise it stores the blocked view and layer, posts a login
     * event and returns false, and the calling action stops.
     */
    public boolean checkLogin(RecommendationDetailCommonLayer commonLayer, View view) {
        if (LoginManager.isLogin()) {
            return true;
        } else {
            this.pendingCommonLayer = commonLayer;
            this.pendingView = view;
            gotoLogin();
            return false;
        }
    }

    /**
     * Login is requested by posting a LoginEvent on the default EventBus; something else must be
     * subscribed to act on it.
     */
    public void gotoLogin() {
        EventBus.getDefault().post(new LoginEvent(activity));
    }


    public void setOnStatChangeListener(OnStatChangeListener listener) {
        statChangeListener = listener;
    }

    /**
     * Base holder for both page kinds, giving them the common action layer and a stay timer.
     * onStart and onDestroy are meant to bracket one visible period.
     */
    abstract class CommonLayerHolder extends RecyclerView.ViewHolder {

        RecommendationDetailDTO mDto;
        RecommendationDetailCommonLayer mCommonLayer;
        /**
         * Start time in millis of the current stay, or 0 when no stay is open.
         */
        long mStayDuration;

        public CommonLayerHolder(View itemView) {
            super(itemView);
        }

        public void update(RecommendationDetailDTO dto) {
            mDto = dto;
        }

        /**
         * Opens a stay by recording the current time; a second call simply restarts it.
         */
        public void onStart() {
            mStayDuration = System.currentTimeMillis();
        }

        /**
         * Closes the stay once: the start is reset to 0, so repeated calls do nothing. Example:
         * started at 1000 and ended at 4000, it hands 3000 ms to DetailCacheConfig.
         */
        public void onDestroy() {
            if (mStayDuration != 0) {
                long duration = System.currentTimeMillis() - mStayDuration;
                mStayDuration = 0;
                // A cancel stat is sent only when the cache config approves the duration, a
                // listener is set, and the params are two non-empty strings; the config is reset
                // after sending.
                if (DetailCacheConfig.getInstance().shouldReport(duration, mDto.getContentCode()) && statChangeListener != null) {
                    String[] params = DetailCacheConfig.getInstance().getReportParams();
                    if (params != null && params.length == 2 && !TextUtils.isEmpty(params[0]) && !TextUtils.isEmpty(params[1])) {
                        statChangeListener.onStatCancelled(params[0], params[1]);
                        DetailCacheConfig.getInstance().reset();
                    }
                }
            }
        }
    }

    /**
     * Video page holding the player. mStatus follows idle, preparing, prepared and playing, and
     * start() acts according to it.
     */
    class VideoViewHolder extends CommonLayerHolder {


        CCImageView mIvCover;
        LinearLayout mLlNoWifi;
        TextView mTvFlowCost;
        AliyunVideoPlayerView mVideoPlayer;
        /**
         * Per-holder wish to play once preparing ends. Set by start() when called too early, and
         * read by onPrepared together with the adapter-wide autoPlay.
         */
        boolean mAutoPlay;
        /**
         * Set by prepareConsiderWifi and read by start() to size the no-WiFi prompt.
         */
        RecommendationDetailDTO mDto;
        /**
         * Stream URL chosen by setPlayerConfig for the current network; it keeps its previous
         * value if setPlayerConfig returns early.
         */
        String url;
        /**
         * Position passed by the error callback, stored only for error code 4003.
         */
        long errorSeekTo;

        // 0 idle, 10 preparing, 20 prepared, 30 playing
        int mStatus;
        TextView mTvStillPlay;
        View mViewShaodw;
        LottieAnimationView videoLoadingProgress;

        public VideoViewHolder(View itemView) {
            super(itemView);
            videoLoadingProgress = (LottieAnimationView) itemView.findViewById(R.id.view_video_loading_status);
            mIvCover = (CCImageView) itemView.findViewById(R.id.rv_item_recommendation_detail_video_iv_cover);
            mVideoPlayer = (AliyunVideoPlayerView) itemView.findViewById(R.id.rv_item_recommendation_detail_video_player);
            mLlNoWifi = (LinearLayout) itemView.findViewById(R.id.rv_item_recommendation_detail_video_ll_no_wifi);
            mTvFlowCost = (TextView) itemView.findViewById(R.id.go_layer_no_wifi_tv_flow_cost);
            mViewShaodw = itemView.findViewById(R.id.rv_item_recommendation_detail_video_v_shadow);
            mTvStillPlay = (TextView) itemView.findViewById(R.id.go_layer_no_wifi_tv_still_play);
            // "Still play" starts playback even without WiFi and saves that mobile play is
            // allowed. Later start() and setPlayerConfig calls then pass the network check without
            // showing the prompt.
            mTvStillPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CountFormatter.notifyPlayStarted(activity);
                    hideNoWifi();
                    mVideoPlayer.notifyComplete();
                    mVideoPlayer.start();
                    mStatus = 30;
                    AbSwitchUtil.setMobilePlayAllowed(true);
                }
            });
            mCommonLayer = (RecommendationDetailCommonLayer) itemView.findViewById(R.id.rv_item_recommendation_detail_video_commonlayer);
            mStatus = 0;

            // State and error listeners are wired once per holder, because the player view lives
            // as long as the holder.
            setOnVideoStateChangeListener();
            mVideoPlayer.setOnLoadingListener(new IAliyunVodPlayer.OnLoadingListener() {
                @Override
                public void onLoadStart() {
                    AppLog.print("VideoViewHolder", "onLoadStart : ");
                }

                @Override
                public void onLoadEnd() {
                    AppLog.print("VideoViewHolder", "onLoadEnd : ");
                }

                @Override
                public void onLoadProgress(int i) {
                }
            });
        }

        /**
         * Feeds the shared play timer: onComplete and onResume open a segment, onPause adds the
         * elapsed time to the total and closes the segment, and onRestart hands the total to
         * reportVideoStat.
         */
        private void setOnVideoStateChangeListener() {
            mVideoPlayer.setOnVideoStateChangeListener(new AliyunVideoPlayerView.VideoStateListener() {
                @Override
                public void onComplete() {
                    playStartTime = System.currentTimeMillis();
                }

                @Override
                public void onPause() {
                    // Guarded so that a pause with no open segment adds nothing. Example: resumed
                    // at 5000 and paused at 8000 adds 3000 ms.
                    if (playStartTime != 0) {
                        long duration = System.currentTimeMillis() - playStartTime;
                        totalPlayDuration += duration;
                        playStartTime = 0;
                    }
                }

                @Override
                public void onResume() {
                    playStartTime = System.currentTimeMillis();
                }

                @Override
                public void onRestart() {
                    reportVideoStat();
                }
            });

            mVideoPlayer.setOnErrorListener(new AliyunVideoPlayerView.VideoErrorListener() {
                @Override
                public void onError2(int code, int extra, String msg, long seek2) {
                    showVideoLoading(false);
                    // Any error hides the loading animation; only code 4003 also records where
                    // playback should resume.
                    if (code == 4003)
                        errorSeekTo = seek2;
                }
            });
        }

        /**
         * Acts by status. Prepared (20, or 40) with autoPlay on either plays or shows the
         * data-cost prompt. Idle prepares and marks mAutoPlay so onPrepared calls back here.
         * Preparing only marks mAutoPlay. Playing does nothing.
         */
        public void start() {
            AppLog.print("TTTT", "start: " + CountFormatter.statusName(mStatus) + "----" + mVideoPlayer.hashCode() + "---" + getAdapterPosition());
            AppLog.d(TAG, "start:holder:" + System.identityHashCode(this) + ",player:" + System.identityHashCode(mVideoPlayer));
            if ((mStatus == 20 ||
                    mStatus == 40) && autoPlay) {
                String type = DeviceUtil.getNetworkType();
                // Playback may start on WiFi, or when the login setting or the saved switch allows
                // mobile data. Otherwise the prompt shows the byte size of the file that would be
                // streamed.
                if (LoginManager.allowPlayWithoutWifi() || isMobileDataAllowed() || "WIFI".equals(type)) {
                    AppLog.d(TAG, "start:holder:" + System.identityHashCode(this) + ",player:" + System.identityHashCode(mVideoPlayer) + ",start play---" + mVideoPlayer.getScalingMode());
                    mVideoPlayer.notifyComplete();
                    mStatus = 30;
                    AppLog.print("TTTT", "正式调用start: " + CountFormatter.statusName(mStatus) + "----" + mVideoPlayer.hashCode() + "----" + getAdapterPosition() + "----" + url);
                    CountFormatter.notifyPlayStarted(activity);
                    hideNoWifi();
                    mVideoPlayer.start();
                } else {
                    // A 4G connection is priced with the 4G file. Every other non-WiFi type is
                    // priced with the unWifi file, matching what setPlayerConfig picks.
                    if ("4G".equals(type)) {
                        showNoWifi(mDto.getVideoDetail().get4GFile().size);
                    } else {
                        showNoWifi(mDto.getVideoDetail().getUnWifiFile().size);
                    }
                }
            } else if (mStatus == 0) {
                AppLog.d(TAG, "start status =  IDLE ,prepare first and set autoplay");
                mAutoPlay = true;
                prepareConsiderWifi(mDto);
            } else if (mStatus == 10) {
                AppLog.d(TAG, "start status =  preparing ,set autoplay");
                mAutoPlay = true;
            }


        }

        /**
         * Writes the formatted cost into the prompt and shows it. Playback stays stopped until the
         * user taps still-play.
         */
        public void showNoWifi(long size) {
            mTvFlowCost.setText(formatFlowCost(size));
            ViewUtil.visible(mLlNoWifi);
        }

        public void onVideoDestroy() {
            mVideoPlayer.notifyRestart();
        }

        public void hideNoWifi() {
            ViewUtil.gone(mLlNoWifi);
        }


        /**
         * Records the DTO on the holder and as the adapter's currentDto before preparing, so later
         * stat reports use this video's content code.
         */
        public void prepareConsiderWifi(RecommendationDetailDTO dto) {
            mDto = dto;
            currentDto = dto;
            setPlayerConfig(dto);
            prepare(url);
        }

        /**
         * Picks the stream by network type: WIFI uses the WiFi file, 4G the 4G file, anything else
         * the unWifi file. It sets fit or crop scaling by aspect ratio and toggles the data-cost
         * prompt. A missing file list changes nothing.
         */
        public void setPlayerConfig(RecommendationDetailDTO dto) {
            if (dto == null || dto.getVideoDetail() == null || dto.getVideoDetail().fileList == null) {
                return;
            }
            String type = DeviceUtil.getNetworkType();
            int videoWidth, videoHeight;
            if ("WIFI".equals(type)) {
                FileInfoDTO.VideoInfoBean.FileListBean file = dto.getVideoDetail().getWifiFile();
                url = file.downloadURL;
                videoWidth = file.width;
                videoHeight = file.height;
            } else if ("4G".equals(type)) {
                FileInfoDTO.VideoInfoBean.FileListBean file = dto.getVideoDetail().get4GFile();
                url = file.downloadURL;
                videoWidth = file.width;
                videoHeight = file.height;
            } else {
                FileInfoDTO.VideoInfoBean.FileListBean file = dto.getVideoDetail().getUnWifiFile();
                url = file.downloadURL;
                videoWidth = file.width;
                videoHeight = file.height;
            }
            // Same aspect rule as images: a video at least as tall as the screen is cropped to
            // fill, while a wider one is fit inside.
            if (!isTallImage(videoWidth, videoHeight)) {
                mVideoPlayer.setScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            } else {
                mVideoPlayer.setScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            }
            if (LoginManager.allowPlayWithoutWifi() || isMobileDataAllowed() || "WIFI".equals(type)) {
                hideNoWifi();
            } else {
                if ("4G".equals(type)) {
                    showNoWifi(dto.getVideoDetail().get4GFile().size);
                } else {
                    showNoWifi(dto.getVideoDetail().getUnWifiFile().size);
                }
            }
        }

        /**
         * Moves to preparing (10), hands the URL to the player as a local source, and shows the
         * loading animation. onPrepared moves to 20 and starts only if autoPlay, mAutoPlay and a
         * live activity all agree.
         */
        public void prepare(final String url) {
            AppLog.d(TAG, "prepare:" + this);
            mStatus = 10;
            AliyunLocalSource.AliyunLocalSourceBuilder vidSourceBuilder = new AliyunLocalSource.AliyunLocalSourceBuilder();
            vidSourceBuilder.setSource(url);
            mVideoPlayer.prepare(vidSourceBuilder.build());
            mVideoPlayer.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {

                @Override
                public void onFirstFrameStart() {
                    AppLog.d(TAG, "onFirstFrameStart player:" + System.identityHashCode(mVideoPlayer));
                    // The cover stays up until a real frame is drawn, so the page never flashes
                    // black between cover and video.
                    ViewUtil.gone(mIvCover);
                    onFirstFrameShown(mIvCover);

                }
            });
            showVideoLoading(true);
            mVideoPlayer.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
                @Override
                public void onPrepared() {
                    showVideoLoading(false);
                    AppLog.d(TAG, "onPrepared:" + url + ",player:" + System.identityHashCode(mVideoPlayer));
                    AppLog.print("TTTT", "onPrepared " + url + "-----" + mAutoPlay + "-----" + mVideoPlayer.hashCode() + "---" + getAdapterPosition());
                    mStatus = 20;
                    if (autoPlay && mAutoPlay && activity != null) {
                        AppLog.d(TAG, "onPrepared:" + url + ",player:" + System.identityHashCode(mVideoPlayer) + ",autoplay = true");
                        start();
                    }
                }
            });
        }

        /**
         * Showing loops the bundled Lottie loading asset. Hiding acts only if the view is not
         * already gone, then resets progress and cancels the animation.
         */
        private void showVideoLoading(boolean show) {
            if (videoLoadingProgress == null) return;
            if (show) {
                videoLoadingProgress.setVisibility(View.VISIBLE);
                videoLoadingProgress.loop(true);
                videoLoadingProgress.setAnimation("animation/video_loading_animation.json");
                videoLoadingProgress.playAnimation();
            } else {
                if (videoLoadingProgress.getVisibility() != View.GONE) {
                    videoLoadingProgress.setVisibility(View.GONE);
                    videoLoadingProgress.setProgress(0);
                    videoLoadingProgress.cancelAnimation();
                }
            }
        }
    }

    private void onFirstFrameShown(ImageView cover) {
    }


    /**
     * Gallery page: a cover image, a swipeable pager and a dot indicator laid over the shared
     * common layer.
     */
    class PicViewHolder extends CommonLayerHolder {

        View viewFaker;
        CCImageView mIvCover;
        TouchControlViewPager mViewPager;
        LinearLayout mLlIndicator;
        /**
         * Kept on the holder so that the next bind can remove it before adding its own listener.
         */
        ViewPager.OnPageChangeListener mPageChangeListener;

        public PicViewHolder(View itemView) {
            super(itemView);
            viewFaker = itemView.findViewById(R.id.rv_item_recommendation_detail_image_view_faker);
            mIvCover = (CCImageView) itemView.findViewById(R.id.rv_item_recommendation_detail_image_iv_cover);
            mViewPager = (TouchControlViewPager) itemView.findViewById(R.id.rv_item_recommendation_detail_image_viewpager);
            mCommonLayer = (RecommendationDetailCommonLayer) itemView.findViewById(R.id.rv_item_recommendation_detail_image_commonlayer);
            mLlIndicator = (LinearLayout) itemView.findViewById(R.id.rv_item_recommendation_detail_ll);
        }

    }

    /**
     * Built per bind with that bind's position, DTO and layer. Most taps send a click tracking
     * event before acting, and the position is handed on to reportDetail.
     */
    class ContentActionListener implements RecommendationDetailCommonLayer.OnViewClickListener {

        private RecommendationDetailDTO dto;
        private RecommendationDetailCommonLayer commonLayer;
        private int position;

        public ContentActionListener(int position,RecommendationDetailDTO dto, RecommendationDetailCommonLayer commonLayer) {
            this.dto = dto;
            this.commonLayer = commonLayer;
            this.position = position;
        }

        /**
         * The tracking event is sent before toggleCollect checks login, so taps by logged-out
         * users are tracked too.
         */
        @Override
        public void onCollectionClick(View collectView) {
            SendDataUtil.click("Z002002", null, TrackParams.clickParams(dto));
            toggleCollect(collectView);
        }

        @Override
        public void onLikeClick(View likeView) {
            SendDataUtil.click("Z002003", null, TrackParams.clickParams(dto));
            toggleLike(likeView);
        }

        /**
         * Sends a dislike request whose reply is ignored, then builds the call-car controller for
         * this item through loadLocation.
         */
        @Override
        public void onCarClick(View dislikeView) {
            SendDataUtil.click("Z002004", null, TrackParams.clickParams(dto));
            GoApiService.dislike(dto.getContentCode())
                    .bind(activity)
                    .subscribe(new ApiCallback() {
                        @Override
                        protected void onCCSuccess(Object o) {
                            JSONObject jo = (JSONObject) o;
                            onDislikeSuccess(jo);
                        }

                        protected void onDislikeSuccess(JSONObject jo) {
                        }
                    });
            loadLocation(dto);
        }

        /**
         * Requires login. It sends a follow for the creator only when creator info exists; success
         * runs the follow hook and the layer's animation, and failure shows the server message.
         */
        @Override
        public void onAttentionClick(View followView) {
            if (!checkLogin(commonLayer, followView)) {
                return;
            }
            if (dto != null && dto.getCreatorInfo() != null) {
                SendDataUtil.click("Z002005", null, TrackParams.clickParams(dto));
                GoApiService.follow(dto.getCreatorInfo().getCreatorId(), 1)
                        .bind(activity)
                        .subscribe(new ApiCallback<Object>() {
                            @Override
                            protected void onCCSuccess(Object o) {
                                CountFormatter.afterFollowed(activity, activity);
                                commonLayer.playAttentionAnimation();
                            }

                            @Override
                            protected void onFailed(int code, String message) {
                                super.onFailed(code, message);
                                ToastUtil.showMessage(message);
                            }
                        });

            }
        }

        /**
         * Opens the creator's profile route with the creator id; taps with no creator info are
         * ignored.
         */
        @Override
        public void onAvatarClick(View view) {
            if (dto != null && dto.getCreatorInfo() != null) {
                SendDataUtil.click("Z002009", null, TrackParams.clickParams(dto));
                Router.build("/go/personal")
                        .withString("userId", dto.getCreatorInfo().creatorId)
                        .navigation();
            }
        }

        /**
         * Forwards the new comment total as report type 2; like and collect use types 0 and 1.
         */
        @Override
        public void onCommentCountChanged(int commentsTotal) {
            if(activityRef!= null && activityRef.get()!= null){
            activityRef.get().reportDetail(2,true,commentsTotal,position,dto.getContentCode());
            }
        }

        /**
         * Opens the address detail page with the item's POI name, address and coordinates; a null
         * DTO does nothing.
         */
        @Override
        public void onLocationClick(View locationView) {
            if (dto != null) {
                SendDataUtil.click("Z002007", null, TrackParams.clickParams(dto));
                AddressDetailActivity.start(activity, dto.getContentCode(), dto.getPoiName(), dto.getRealName(),
                        dto.getPoiAddress(), dto.getLatitude(), dto.getLongitude());
            }
        }

        /**
         * Requires login. The view is disabled until onFinish so repeated taps cannot send
         * overlapping requests. The request sends 2 when already liked and 1 otherwise.
         */
        private void toggleLike(final View likeView) {
            if (!checkLogin(commonLayer, likeView)) {
                return;
            }
            if (dto == null) {
                return;
            }
            likeView.setEnabled(false);
            final boolean isLike = dto.isCurrentUserIsLike();
            GoApiService.like(isLike ? 2 : 1, dto.getContentCode(), 1)
                    .bind(activity)
                    .subscribe(new ApiCallback() {
                        @Override
                        protected void onCCSuccess(Object o) {
                            JSONObject jo = (JSONObject) o;
                            onLikeSuccess(jo);
                        }

                        protected void onLikeSuccess(JSONObject jo) {
                            // The flag and count change only after the server confirms. Example: a
                            // total of 10 on an item not liked becomes 11 and is reported as
                            // liked; unliking from 10 gives 9.
                            dto.setCurrentUserIsLike(!isLike);
                            int stat = 0;
                            if(!isLike){
                                stat = dto.getLikeTotal() + 1;
                            }else {
                                stat = dto.getLikeTotal() - 1;
                            }
                            dto.setLikeTotal(stat);
                            if(activityRef!= null && activityRef.get()!= null){
                                activityRef.get().reportDetail(0,!isLike,stat,position,dto.getContentCode());
                            }
                            commonLayer.updateLikeState(stat);
                        }

                        @Override
                        protected void onFailed(int code, String message) {
                            super.onFailed(code, message);
                            ToastUtil.showMessage(message);
                        }

                        @Override
                        protected void onFinish() {
                            super.onFinish();
                            // Re-enabled in onFinish so the button comes back after success or
                            // failure alike.
                            likeView.setEnabled(true);
                        }
                    });
        }

        /**
         * Same pattern as toggleLike: login check, disabled view, and code 2 to remove and 1 to
         * add. The follow-up hook runs only when adding.
         */
        private void toggleCollect(final View collectView) {
            if (!checkLogin(commonLayer, collectView)) {
                return;
            }
            if (dto == null) {
                return;
            }
            collectView.setEnabled(false);
            final boolean isCollect = dto.isCurrentUserIsCollect();
            AppLog.d("Test","onCollectClicked ,isCollect="+isCollect);
            GoApiService.collect(dto.getContentCode(), isCollect ? 2 : 1, 1)
                    .bind(activity)
                    .subscribe(new ApiCallback() {

                        @Override
                        protected void onCCSuccess(Object o) {
                            JSONObject jo = (JSONObject) o;
                            onCollectSuccess(jo);
                        }

                        protected void onCollectSuccess(JSONObject jo) {
                            if (!isCollect) {
                                CountFormatter.afterCollected(activity, activity);
                            }
                            // The new count is worked out from the current collection total plus
                            // or minus one, then sent to reportDetail and the layer.
                            dto.setCurrentUserIsCollect(!isCollect);
                            int stat = 0;
                            if(!isCollect){
                                stat = dto.getCollectionTotal() + 1;
                            }else {
                                stat = dto.getCollectionTotal() - 1;
                            }
                            if(activityRef!= null && activityRef.get()!= null){
                                activityRef.get().reportDetail(1,!isCollect,stat,position,dto.getContentCode());
                            }
                            commonLayer.updateCollectionState(stat);
                        }

                        @Override
                        protected void onFailed(int code, String message) {
                            super.onFailed(code, message);
                            ToastUtil.showMessage(message);
                        }

                        @Override
                        protected void onFinish() {
                            super.onFinish();
                            collectView.setEnabled(true);
                        }
                    });
        }
    }

    /**
     * Loads strategy info for the item when the layer asks for it. It shows only a non-null result
     * and toasts the message on failure.
     */
    class StrategyRequestListener implements RecommendationDetailCommonLayer.OnRequestServerListener {

        private RecommendationDetailDTO dto;
        private RecommendationDetailCommonLayer commonLayer;

        public StrategyRequestListener(RecommendationDetailDTO dto, RecommendationDetailCommonLayer commonLayer) {
            this.dto = dto;
            this.commonLayer = commonLayer;
        }

        @Override
        public void onRequestStrategy() {
            if (dto != null) {
                GoApiService.getStrategy(dto.getContentCode())
                        .bind(activity)
                        .subscribe(new ApiCallback() {
                            @Override
                            protected void onCCSuccess(Object o) {
                                onStrategyLoaded((RecommendationDetailDTO.Strategy) o);
                            }

                            protected void onStrategyLoaded(RecommendationDetailDTO.Strategy str) {
                                if (str != null) {
                                    commonLayer.showStrategyInfo(str);
                                }
                            }

                            @Override
                            protected void onFailed(int code, String message) {
                                super.onFailed(code, message);
                                ToastUtil.showMessage(message);
                            }
                        });
            }
        }
    }


    /**
     * Receives video play stats from reportVideoStat and stay-time stats from
     * CommonLayerHolder.onDestroy, each as two non-empty strings.
     */
    public interface OnStatChangeListener {
        void onStatCollected(String stat, String eventId);
        void onStatCancelled(String stat, String eventId);
    }

    /**
     * Gallery pager: each page is a FrameLayout holding the zoomable image, a fallback image view
     * and a label group. labelGroups tracks the groups of live pages so that label toggles reach
     * every page together.
     */
    class ImagePagerAdapter2 extends PagerAdapter {
        private RecommendationDetailDTO.ImageDetail imageDetail;
        /**
         * Taken from the image detail once. Page count, URLs and the width and height lists are
         * all indexed by the same position.
         */
        private ArrayList<String> urls;
        private CCImageView coverView;
        RecommendationDetailDTO currentDto;
        private List<GalleyLabelGroup> labelGroups = new ArrayList<>();
        public ImagePagerAdapter2(RecommendationDetailDTO.ImageDetail imageDetail, CCImageView coverView) {
            this.imageDetail = imageDetail;
            this.coverView = coverView;
            urls = imageDetail.getUrls();
        }

        public void setCurrentDto(RecommendationDetailDTO dto) {
            this.currentDto = dto;
        }

        @Override
        public int getCount() {
            return CollectionUtils.getSize(urls);
        }

        /**
         * Builds one page: both image views plus a label group, with the fit-or-crop choice made
         * from the declared width and height at this position.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            final CCImageView placeholder = new CCImageView(activity);
            placeholder.setLayoutParams(params);
            // A tap on the fallback image toggles labels with no zoom check.
            placeholder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleLabels();
                }
            });
            final UXGestureImageView imageView = new UXGestureImageView(activity);
            imageView.setCallback(new UXGestureImageView.ClickCallback() {
                @Override
                public void onClick(View v) {
                    // Taps while zoomed are ignored. The threshold is min plus 10% of the range:
                    // with min 2 and max 5 it is 2.3, so a scale of 2.5 ignores the tap and 2.1
                    // toggles labels.
                    if (imageView.getScale() - ((imageView.getMaxScale() - imageView.getMinScale()) * 0.1) > imageView.getMinScale()) {
                        return;
                    }
                    // Saves whether labels were showing before the tap, so onScaleChanged does not
                    // bring them back after the user hid them.
                    labelsWereShown = areLabelsVisible();
                    toggleLabels();
                }
            });
            imageView.setLayoutParams(params);
            // Scale range used by the zoom threshold; the quick-scale gesture is turned off.
            imageView.setMaxScale(5f);
            imageView.setMinScale(2f);
            imageView.setQuickScaleEnabled(false);
            final String url = urls.get(position);
            Integer width = imageDetail.getWidths().get(position);
            Integer height = imageDetail.getHeights().get(position);
            if (!isTallImage(width, height)) {
                placeholder.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);
            } else {
                placeholder.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
            }
            // On success the bitmap goes into the zoomable view and the fallback is hidden. On
            // cancel the fallback loads the same URL instead. Either path hides the shared cover
            // once an image is in place.
            ImageLoader2.loadBitmapWithOption(activity, url, new ImageLoader2.ImageLoadListener() {
                @Override
                public void onLoaded(Bitmap bitmap) {
                    ViewUtil.gone(placeholder);
                    ViewUtil.visible(imageView);
                    imageView.setImage(ImageSource.bitmap(bitmap));
                    if (coverView.getVisibility() == View.VISIBLE) {
                        coverView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onCancel() {
                    ViewUtil.gone(imageView);
                    ViewUtil.visible(placeholder);
                    ImageLoader2.with(placeholder).url(url).option(true)
                            .listener(new ImageLoader2.Listener() {
                                @Override
                                public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
                                    if (coverView.getVisibility() == View.VISIBLE) {
                                        coverView.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onFailure(Throwable throwable) {

                                }
                            }).load();

                }

                @Override
                public void onFailure(DataSource<CloseableReference<CloseableImage>> dataSource) {
                }
            },false);

            ViewGroup.LayoutParams labelParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            GalleyLabelGroup galleyLabelGroup = new GalleyLabelGroup(activity);
            galleyLabelGroup.setLayoutParams(labelParams);

            // The child order matters: image at index 0, fallback at 1, label group at 2 on top.
            // destroyItem finds the label group by index 2.
            FrameLayout frameLayout = new FrameLayout(activity);
            frameLayout.setLayoutParams(params);
            frameLayout.addView(imageView);
            frameLayout.addView(placeholder);
            frameLayout.addView(galleyLabelGroup);
            container.addView(frameLayout);


            imageView.setDoubleTapZoomScale(0);
            imageView.setOnStateChangedListener(new SubsamplingScaleImageView.OnStateChangedListener() {
                @Override
                public void onScaleChanged(float newScale, int origin) {
                    AppLog.d("ScaleChange", "min Scale " + imageView.getMinScale() + " on Scale Change " + newScale + " origin " + origin);
                    // Zooming past the threshold hides the labels on every page. Zooming back near
                    // the minimum shows them again, unless labelsWereShown is set.
                    if (newScale - ((imageView.getMaxScale() - imageView.getMinScale()) * 0.1) > imageView.getMinScale()) {
                        setLabelsVisible(false);
                    } else {
                        if (labelsWereShown) {
                            return;
                        }
                        setLabelsVisible(true);
                    }
                }

                @Override
                public void onCenterChanged(PointF newCenter, int origin) {
                }
            });
            // Registered before binding, so it takes part in toggles right away; destroyItem
            // removes it.
            labelGroups.add(galleyLabelGroup);
            bindLabels(galleyLabelGroup, position, currentDto);
            return frameLayout;
        }

        /**
         * Removes the page and drops its label group from labelGroups, so toggles no longer reach
         * pages that are gone.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            labelGroups.remove(((ViewGroup) object).getChildAt(2));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        boolean labelsWereShown = false;

        boolean labelsEnabled = true;

        /**
         * The new state is the opposite of the first group's, applied to all groups so every page
         * stays the same. With no groups nothing happens.
         */
        private void toggleLabels() {
            boolean shouldShow = false;
            if (labelGroups.size() > 0) {
                shouldShow = !labelGroups.get(0).isZoomed();
            }
            for (int i = 0; i < labelGroups.size(); i++) {
                labelGroups.get(i).zoomTo(shouldShow);
            }
        }

        /**
         * Applies the given visibility to every live label group.
         */
        private void setLabelsVisible(boolean visible) {
            for (int i = 0; i < labelGroups.size(); i++) {
                labelGroups.get(i).applyZoom(visible, true);
            }
        }

        /**
         * Reads the first group as the state for all pages; false when no page exists.
         */
        private boolean areLabelsVisible() {
            return CollectionUtils.isEmpty(labelGroups) ? false : labelGroups.get(0).isZoomed();
        }

        /**
         * Hides the group when labels are switched off or the DTO is missing. Otherwise it builds
         * the tag views for this page's file, fully transparent, shows the group and applies the
         * default visibility.
         */
        public void bindLabels(GalleyLabelGroup galleyLabelGroup, int position, RecommendationDetailDTO dto) {
            if (!AbSwitchUtil.isLabelEnabled() || dto == null) {
                galleyLabelGroup.setVisibility(View.GONE);
                return;
            }
            //先隐藏再显示
            if (dto.getFileIds() != null) {
                // The file id is taken by page position, so the DTO's file id list must line up
                // with the URL list.
                String fileId = dto.getFileIds().get(position);
                List<GalleyTagPositionDto> list = dto.getLabels();
                List<GalleyTagPositionDto> currentList = filterTagsByFile(fileId, list);
                List<GalleyPreviewTagView> tagViews = galleyLabelGroup.createTagViews(currentList, false);
                for (View view : tagViews) {
                    view.setAlpha(0);
                }
            }

            galleyLabelGroup.setVisibility(View.VISIBLE);
            galleyLabelGroup.getRecommendationTagView().setData(dto);
            // Labels start shown only if the default-shown switch is on and labelsWereShown is
            // false.
            galleyLabelGroup.applyZoom(!labelsWereShown && AbSwitchUtil.isLabelShownByDefault(), true);
        }

        /**
         * Keeps the tags whose file id equals the given one, in their original order. Example:
         * tags for files a, b, a filtered by a give the first and third. A null source gives an
         * empty list.
         */
        public List<GalleyTagPositionDto> filterTagsByFile(String fileId, List<GalleyTagPositionDto> src) {
            List<GalleyTagPositionDto> result = new ArrayList<>();
            if (src == null) {
                return result;
            }
            for (int i = 0; i < src.size(); i++) {
                GalleyTagPositionDto dto = src.get(i);
                if (fileId.equals(dto.getFileId())) {
                    result.add(dto);
                }
            }
            return result;
        }
    }

    /**
     * Called on the pager's message queue after updatePicHolder has set up a gallery, with the
     * holder and the position it was bound for.
     */
    public interface OnPicUpdateListener {
        void onPicUpdated(int position, PicViewHolder holder);
    }

}
