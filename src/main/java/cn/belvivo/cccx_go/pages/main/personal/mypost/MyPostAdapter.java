/*
 * Turns a list of posts into RecyclerView rows, picking one of four holder kinds per item: an
 * under-review card when the post's status is 3, otherwise a video, image or area card chosen by
 * its contentType. getItemViewType, getLayoutId and createViewHolder share the same type codes.
 * Each holder finds its views in findViews and fills them in setHolderViews by reading
 * data.get(position). The holders use adapter helpers for the distance to the device's stored
 * location, whether to show the publisher, cover sizing and the bonus label. Two values are
 * shared: the static coverWidth that sizes every cover, and the showBonus flag read at bind time.
 */
package cn.belvivo.cccx_go.pages.main.personal.mypost;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.DeviceUtil;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.SynchronizedAdapter;
import cn.belvivo.cccx_go.base.BaseRecyclerAdapter;
import cn.belvivo.cccx_go.config.abtest.AbSwitchUtil;
import cn.belvivo.cccx_go.dto.GoFormatContentDTO;
import cn.belvivo.cccx_go.dto.MyLikeDTO;
import cn.belvivo.cccx_go.util.CountFormatter;
import cn.belvivo.cccx_go.util.ImageLoader2;
import cn.belvivo.cccx_go.widgets.CCImageView;
import cn.belvivo.cccx_go.widgets.CenterDrawableTextView;
import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.utils.AmountFormatter;
import cn.belvivo.common.utils.ViewUtil;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;

/**
 * Items are MyLikeDTO.Post, which the code adds to a GoFormatContentDTO list, so the holders read
 * the common content fields such as title, stat, poi and covers straight from data.
 */
public class MyPostAdapter extends SynchronizedAdapter<MyLikeDTO.Post> {

    /**
     * Static, so it is shared by every adapter instance and by the static setCoverSize. Each
     * constructor call overwrites it with the value for the current screen width.
     */
    private static int coverWidth;
    /**
     * Checked together with a positive bonus amount in setBonusView. It is package-private and
     * stays false until setShowBonus is called.
     */
    boolean showBonus;

    public MyPostAdapter(Context mContext) {
        super(mContext);

        // Half of the screen width left after 24dp is taken off. For example, a 1080px wide screen
        // where 24dp is 72px gives (1080 - 72) / 2 = 504px.
        coverWidth = (DeviceUtil.getWidth() - ViewUtil.dpToPx(24f)) / 2;
    }

    @Override
    public int getItemViewType(int position) {
        GoFormatContentDTO formatContentDTO = data.get(position);
        // Status 3 overrides the content type, so a post under review uses the review card
        // whatever its contentType. Other posts return contentType unchanged, and codes other than
        // 1, 3 and 5 fall through to the image layout and holder.
        if (formatContentDTO.getStatus() == 3) {
            return -1;
        }
        return formatContentDTO.contentType;
    }

    @Override
    protected int getLayoutId(int viewType) {
        // Must stay in step with createViewHolder, because each holder's findViews looks up ids in
        // the layout chosen here for the same type code.
        switch (viewType) {
            case 1:
                return R.layout.rv_item_post_video;
            case 3:
                return R.layout.rv_item_post_image;
            case 5:
                return R.layout.rv_item_post_area;
            case -1:
                return R.layout.rv_item_post_image_under_review;
            default:
                return R.layout.rv_item_post_image;
        }
    }

    @Override
    protected BaseViewHolder createViewHolder(View itemView, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case 1:
                holder = new VideoHolder(itemView);
                break;
            case 3:
                holder = new ImageHolder(itemView);
                break;
            case 5:
                holder = new AreaHolder(itemView);
                break;
            case -1:
                holder = new UnderReview(itemView);
                break;
            default:
                holder = new ImageHolder(itemView);
                break;
        }
        // View.setElevation exists only from Lollipop (API 21), so older devices get rows without
        // the 1.5dp shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            holder.itemView.setElevation(ViewUtil.dpToPx(1.5f));
        }
        return holder;
    }

    @Override
    public int getDataCount() {
        return 0;
    }

    @Override
    public ArrayList<GoFormatContentDTO> getDataList() {
        // Builds a new list on each call, widening every Post to GoFormatContentDTO; adding to or
        // removing from the returned list leaves the adapter's data unchanged.
        ArrayList<GoFormatContentDTO> list = new ArrayList<>();
        for (MyLikeDTO.Post post : data) {
            list.add(post);
        }

        return list;
    }

    /**
     * Returns -1 when no device location is stored. Otherwise it returns the straight-line
     * distance from that location to the given point as computed by AMapUtils, which callers pass
     * to CountFormatter.formatDistance.
     */
    protected double calculateDistance(double poiLat, double poiLng) {
        LocationInfo currentLocationInfo = AppConfig.getLocation();
        double distance = -1;
        if (currentLocationInfo != null) {
            LatLng poiLatLng = new LatLng(poiLat, poiLng);
            distance = AMapUtils.calculateLineDistance(poiLatLng, new LatLng(currentLocationInfo.getLat(),
                    currentLocationInfo.getLng()));
        }

        return distance;
    }

    /**
     * Shows the publisher only when publisher and stat are both present and the like count reaches
     * the threshold from AbSwitchUtil; with a threshold of 10, a post with 9 likes is not shown
     * with its publisher. This publisher check lets handleUserInfo read publisher fields without
     * its own null check.
     */
    protected boolean canShowUser(GoFormatContentDTO formatPostBean) {
        return formatPostBean.publisher != null && formatPostBean.stat != null
                         && formatPostBean.stat.like >= AbSwitchUtil.getLikeThreshold();
    }

    /**
     * Card for posts whose status is 3. It reuses ImageHolder's view lookups and binding, so the
     * image item ids are looked up in the review layout, and it turns the location and publisher
     * steps into empty methods.
     */
    public class UnderReview extends ImageHolder {
        public UnderReview(View rootView) {
            super(rootView);
        }

        @Override
        protected void setHolderViews(MyLikeDTO.Post post, int position) {
            super.setHolderViews(post, position);
            if (data.get(position) == null) {
                return;
            }
            // The parent has already bound text, counts and cover, so the background color and the
            // new image load set here replace what the parent put on ivCover.
            ivCover.setBackgroundColor(getColor(R.color.go_color_DEDEDE));
            ImageLoader2.with(ivCover).url("").load();
        }

        @Override
        protected void handlePoiInfo(GoFormatContentDTO postBean) {

        }

        @Override
        protected void handleUserInfo(GoFormatContentDTO postBean) {

        }
    }

    /**
     * Card for contentType 5, showing a title, a description, two counts, a place name with its
     * distance, a label and a first cover. It registers no listeners.
     */
    public class AreaHolder extends BaseViewHolder {

        private CCImageView ivCover;
        private LinearLayout llLocation;
        private TextView tvContentCount;
        private TextView tvDes;
        private TextView tvLocation;
        private TextView tvLocationDis;
        private TextView tvPeopleCount;
        private TextView tvTag;
        private TextView tvTitle;
        private View viewLine;

        public AreaHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void findViews() {
            ivCover = (CCImageView) findViewById(R.id.item_recommendation_area_iv_cover);
            llLocation = (LinearLayout) findViewById(R.id.item_recommendation_area_ll_location);
            tvLocation = (TextView) findViewById(R.id.item_recommendation_area_tv_location);
            viewLine = findViewById(R.id.item_recommendation_area_view_line);
            tvLocationDis = (TextView) findViewById(R.id.item_recommendation_area_tv_location_num);

            tvTag = (TextView) findViewById(R.id.item_recommendation_area_tv_tag);
            tvDes = (TextView) findViewById(R.id.item_recommendation_area_tv_des);
            tvPeopleCount = (TextView) findViewById(R.id.item_recommendation_area_tv_people_count);
            tvContentCount = (TextView) findViewById(R.id.item_recommendation_area_tv_content_count);
            tvTitle = (TextView) findViewById(R.id.item_recommendation_area_tv_title);
        }

        @Override
        protected void setHolderViews(MyLikeDTO.Post post, int position) {
            // A null item returns before any view is touched.
            GoFormatContentDTO areaFormat = data.get(position);
            if (areaFormat == null) {
                return;
            }

            ViewUtil.setText(tvTitle, areaFormat.title);
            ViewUtil.setText(tvDes, areaFormat.contentDesc);

            // Without stat, the two count views are not touched.
            GoFormatContentDTO.StatBean stat = areaFormat.stat;
            if (null != stat) {
                ViewUtil.setText(tvPeopleCount, CountFormatter.formatCount(stat.gone));
                ViewUtil.setText(tvContentCount, CountFormatter.formatCount(stat.content));
            }

            //目标位置处理
            GoFormatContentDTO.PoiBean poi = areaFormat.poi;
            // An area without a poi still binds the tag and cover below; its location row is hidden.
            if (poi != null) {
                ViewUtil.setText(tvLocation, poi.name);
            }

            // The divider and the distance text start hidden on every bind. The divider stays
            // hidden for areas, and the distance is shown again below only when a device location
            // exists.
            ViewUtil.setGone(new View[]{viewLine, tvLocationDis});

            if (poi != null) {
                ViewUtil.setVisible(new View[]{llLocation});
                // A stored location is needed to compute the distance. Without one the whole
                // location row is hidden, even though the place name was set above.
                if (AppConfig.getLocation() != null) {
                    ViewUtil.setVisible(new View[]{llLocation});

                    //计算距离
                    double distance = calculateDistance(poi.lat, poi.lng);

                    String strDistance = CountFormatter.formatDistance(distance);
                    ViewUtil.setTextAndShow(tvLocationDis, strDistance);
                } else {
                    ViewUtil.setGone(new View[]{llLocation});
                }

            } else {
                ViewUtil.setGone(new View[]{llLocation});
            }

            //标签
            String label = areaFormat.label;
            // TextUtils.isEmpty treats both null and an empty label as missing, and a missing
            // label hides the tag view.
            if (!TextUtils.isEmpty(label)) {
                ViewUtil.setTextAndShow(tvTag, label);

            } else {
                ViewUtil.setGone(new View[]{tvTag});
            }

            //首图
            GoFormatContentDTO.CoverBean cover = GoFormatContentDTO.getShowCover(areaFormat.covers, 0);
            // The cover is hidden when absent and shown again when present, since views are reused.
            if (cover != null) {
                // Views are reused across items, so a card that hid its cover for an item with no
                // cover must show the cover view again here.
                ViewUtil.setVisible(new View[]{ivCover});
                setCoverSize(ivCover, cover.width, cover.height);
                ImageLoader2.with(ivCover).url(cover.url).placeholder(R.drawable.bg_placeholder).load();
            } else {
                ViewUtil.setGone(new View[]{ivCover});
            }
        }

        @Override
        protected void setHolderListeners(MyLikeDTO.Post post, int position) {

        }

        @Override
        protected void handleHolder(MyLikeDTO.Post postBean, int position) {

        }
    }

    /**
     * Card for contentType 1. It binds counts, cover, title and bonus, and registers no listeners.
     */
    public class VideoHolder extends BaseViewHolder {

        //Head
        private CCImageView ivAvatar;
        private TextView tvUsername;
        //Location
        private LinearLayout llLocation;
        private TextView tvLocation;
        private TextView tvLocationDis;
        private View viewLine;
        //Video
        private CCImageView ivCover;
        //Like Info
        private TextView tvLike;
        private TextView tvCar;
        private CenterDrawableTextView tvView;
        //Description
        private TextView tvDescription;
        protected TextView mMoney;

        public VideoHolder(View rootView) {
            super(rootView);
        }

        @Override
        protected void findViews() {
            mMoney = (TextView)findViewById(R.id.money);
            ivAvatar = (CCImageView) findViewById(R.id.item_recommendation_video_iv_avatar);
            tvUsername = (TextView) findViewById(R.id.item_recommendation_video_tv_username);
            ivCover = (CCImageView) findViewById(R.id.item_recommendation_video_iv_cover);
            llLocation = (LinearLayout) findViewById(R.id.item_recommendation_video_ll_location);
            tvLocation = (TextView) findViewById(R.id.item_recommendation_video_tv_location);
            tvLocationDis = (TextView) findViewById(R.id.item_recommendation_video_tv_location_num);
            viewLine = findViewById(R.id.item_recommendation_video_view_line);
            tvLike = (TextView) findViewById(R.id.item_recommendation_video_tv_likes);
            tvCar = (TextView) findViewById(R.id.item_recommendation_video_tv_cars);
            tvView = (CenterDrawableTextView) findViewById(R.id.item_recommendation_video_tv_views);
            tvDescription = (TextView) findViewById(R.id.item_recommendation_video_tv_description);
        }

        @Override
        protected void setHolderListeners(MyLikeDTO.Post post, int position) {

        }

        @Override
        protected void setHolderViews(MyLikeDTO.Post post, int position) {
            GoFormatContentDTO postBean = data.get(position);

            if (postBean == null) {
                return;
            }
            //视频内容
            handleLikeInfo(postBean);
            handleCoverInfo(postBean);

            //置文字
            ViewUtil.setText(tvDescription, postBean.title);
            // Adds no extra spacing and multiplies the line height by 1.2.
            tvDescription.setLineSpacing(0, 1.2f);

            // Whether the label shows depends on both this item's bonus amount and the
            // adapter-wide showBonus flag.
            setBonusView(mMoney, post);
        }

        /**
         * Shows the location row only for a poi with a non-empty name. The distance and its
         * divider are shown or hidden together: both are hidden when no device location is stored
         * or when formatDistance returns an empty string.
         */
        protected void handlePoiInfo(GoFormatContentDTO postBean) {
            GoFormatContentDTO.PoiBean poi = postBean.poi;
            if (poi != null && !TextUtils.isEmpty(poi.name)) {
                ViewUtil.setVisible(new View[]{llLocation});

                String name = poi.name;
                ViewUtil.setTextAndShow(tvLocation, name);

                if (AppConfig.getLocation() != null) {
                    //计算距离
                    double distance = calculateDistance(poi.lat, poi.lng);
                    String strDis = CountFormatter.formatDistance(distance);
                    if (TextUtils.isEmpty(strDis)) {
                        ViewUtil.setGone(new View[]{tvLocationDis, viewLine});
                    } else {
                        ViewUtil.setTextAndShow(tvLocationDis, strDis);
                        ViewUtil.setVisible(new View[]{viewLine});
                    }
                } else {
                    ViewUtil.setGone(new View[]{tvLocationDis, viewLine});
                }
            } else {
                // In this branch only the name view is hidden.
                ViewUtil.setGone(new View[]{tvLocation});
            }
        }

        protected void handleLikeInfo(GoFormatContentDTO postBean) {
            GoFormatContentDTO.StatBean stat = postBean.stat;
            int likes = stat == null ? 0 : stat.car;
            int cars = stat == null ? 0 : stat.like;
            int views = stat == null ? 0 : stat.view;

            // tvCar shows stat.car and tvLike shows stat.like. A zero or missing count is replaced
            // by a fixed label instead of a number, and a zero view count leaves tvView blank. For
            // example, car 0 and like 1500 give the car label and
            // CountFormatter.formatCount(1500).
            String strCars = (stat == null || stat.car == 0) ? "打车" : CountFormatter.formatCount(likes);
            String strLikes = (stat == null || stat.like == 0) ? "喜欢" : CountFormatter.formatCount(cars);
            String strViews = (stat == null || stat.view == 0) ? "" : CountFormatter.formatCount(views);

            tvLike.setText(strLikes);
            tvCar.setText(strCars);
            tvView.setText(strViews);
        }

        /**
         * Loads the avatar with 6dp rounded corners and the placeholder. When the publisher is not
         * shown, INVISIBLE keeps the space of the avatar and name in the layout, so the card keeps
         * its height.
         */
        protected void handleUserInfo(GoFormatContentDTO postBean) {
            GoFormatContentDTO.PublisherBean publisher = postBean.publisher;
            if (canShowUser(postBean)) {
                ViewUtil.setVisible(new View[]{ivAvatar, tvUsername});
                ImageLoader2.with(ivAvatar).cornerRadius(ViewUtil.dpToPx(6.0f)).placeholder(R.drawable.bg_placeholder).roundCorners().url(publisher.headPhoto).load();
                ViewUtil.setText(tvUsername, publisher.nickName);
            } else {
                ViewUtil.setInvisible(new View[]{ivAvatar, tvUsername});
            }
        }

        /**
         * Sizes the cover from the first cover's dimensions before starting the load, so the view
         * already has its final height while the placeholder shows. Without a first cover this
         * method changes nothing.
         */
        protected void handleCoverInfo(GoFormatContentDTO postBean) {
            final boolean[] imageLoaded = {false};
            GoFormatContentDTO.CoverBean videoCover = null;
            videoCover = GoFormatContentDTO.getShowCover(postBean.covers, 0);
            GoFormatContentDTO.getShowCover(postBean.covers, 1);
            if (null != videoCover) {

                setCoverSize(ivCover, videoCover.width, videoCover.height);
                ImageLoader2.with(ivCover).url(videoCover.url).placeholder(R.drawable.bg_placeholder).listener(new ImageLoader2.LoadListener() {
                    @Override
                    public void onSuccess(String id, Object imageInfo, Animatable anim) {
                        imageLoaded[0] = true;
                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                }).load();
            }
        }

        @Override
        protected void handleHolder(MyLikeDTO.Post postBean, int position) {

        }
    }

    /**
     * Card for contentType 3 and for unknown codes, and the parent of UnderReview. Its fields are
     * protected so that UnderReview can reach ivCover.
     */
    public class ImageHolder extends BaseViewHolder {

        //Head
        protected CCImageView ivAvatar;
        protected TextView tvUsername;
        //Location
        protected LinearLayout llLocation;
        protected TextView tvLocation;
        protected TextView tvLocationDis;
        protected View viewLine;
        //Video
        protected CCImageView ivCover;
        //Like Info
        protected TextView tvLike;
        protected TextView tvCar;
        protected CenterDrawableTextView tvView;
        //Description
        protected TextView tvDescription;

        protected TextView mMoney;


        public ImageHolder(View rootView) {
            super(rootView);
        }

        @Override
        protected void findViews() {
            mMoney = (TextView)findViewById(R.id.money);

            ivAvatar = (CCImageView) findViewById(R.id.item_recommendation_image_iv_avatar);
            tvUsername = (TextView) findViewById(R.id.item_recommendation_image_tv_username);
            ivCover = (CCImageView) findViewById(R.id.item_recommendation_image_iv_cover);
            llLocation = (LinearLayout) findViewById(R.id.item_recommendation_image_ll_location);
            tvLocation = (TextView) findViewById(R.id.item_recommendation_image_tv_location);
            tvLocationDis = (TextView) findViewById(R.id.item_recommendation_image_tv_location_num);
            viewLine = findViewById(R.id.item_recommendation_image_view_line);
            tvLike = (TextView) findViewById(R.id.item_recommendation_image_tv_likes);
            tvView = (CenterDrawableTextView) findViewById(R.id.item_recommendation_image_tv_views);
            tvCar = (TextView) findViewById(R.id.item_recommendation_image_tv_cars);
            tvDescription = (TextView) findViewById(R.id.item_recommendation_image_tv_description);
        }

        @Override
        protected void setHolderListeners(MyLikeDTO.Post post, int position) {

        }

        /**
         * An early return here does not stop a subclass, which is why UnderReview checks for a
         * null item again after calling this.
         */
        @Override
        protected void setHolderViews(MyLikeDTO.Post post, int position) {
            GoFormatContentDTO postBean = data.get(position);

            if (postBean == null) {
                return;
            }
            //处理点赞数据
            handleLikeInfo(postBean);
            handleCoverInfo(postBean);


            //置文字
            ViewUtil.setText(tvDescription, postBean.title);
            tvDescription.setLineSpacing(0, 1.2f);

            setBonusView(mMoney, post);
        }

        protected void handlePoiInfo(GoFormatContentDTO postBean) {
            GoFormatContentDTO.PoiBean poi = postBean.poi;
            if (poi != null && !TextUtils.isEmpty(poi.name)) {
                ViewUtil.setVisible(new View[]{llLocation});

                String name = poi.name;
                ViewUtil.setTextAndShow(tvLocation, name);

                if (AppConfig.getLocation() != null) {
                    //计算距离
                    double distance = calculateDistance(poi.lat, poi.lng);
                    String strDis = CountFormatter.formatDistance(distance);
                    if (TextUtils.isEmpty(strDis)) {
                        ViewUtil.setGone(new View[]{tvLocationDis, viewLine});
                    } else {
                        ViewUtil.setTextAndShow(tvLocationDis, strDis);
                        ViewUtil.setVisible(new View[]{viewLine});
                    }
                } else {
                    ViewUtil.setGone(new View[]{tvLocationDis, viewLine});
                }
            } else {
                ViewUtil.setGone(new View[]{tvLocation});
            }
        }

        /**
         * Uses the same text rules as VideoHolder.handleLikeInfo, but sets the like and car views
         * to GONE after filling them. Each view is null-checked, so a layout without one of them
         * is still bound.
         */
        protected void handleLikeInfo(GoFormatContentDTO postBean) {
            GoFormatContentDTO.StatBean stat = postBean.stat;
            int likes = stat == null ? 0 : stat.car;
            int cars = stat == null ? 0 : stat.like;
            int views = stat == null ? 0 : stat.view;

            String strCars = (stat == null || stat.car == 0) ? "打车" : CountFormatter.formatCount(likes);
            String strLikes = (stat == null || stat.like == 0) ? "喜欢" : CountFormatter.formatCount(cars);
            String strViews = (stat == null || stat.view == 0) ? "" : CountFormatter.formatCount(views);

            if (tvLike != null) {
                tvLike.setVisibility(View.GONE);
                tvLike.setText(strLikes);
            }
            if (tvCar != null) {
                tvCar.setVisibility(View.GONE);
                tvCar.setText(strCars);
            }
            if (tvView != null) {
                tvView.setText(strViews);
            }
        }

        protected void handleUserInfo(GoFormatContentDTO postBean) {
            GoFormatContentDTO.PublisherBean publisher = postBean.publisher;
            if (canShowUser(postBean)) {
                ViewUtil.setVisible(new View[]{ivAvatar, tvUsername});
                ImageLoader2.with(ivAvatar).cornerRadius(ViewUtil.dpToPx(6.0f)).placeholder(R.drawable.bg_placeholder).roundCorners().url(publisher.headPhoto).load();
                ViewUtil.setText(tvUsername, publisher.nickName);
            } else {
                ViewUtil.setInvisible(new View[]{ivAvatar, tvUsername});
            }
        }

        /**
         * Same as VideoHolder's cover step but with no load listener: size the view, then load the
         * first cover with a placeholder.
         */
        protected void handleCoverInfo(GoFormatContentDTO postBean) {
            GoFormatContentDTO.CoverBean videoCover = null;
            videoCover = GoFormatContentDTO.getShowCover(postBean.covers, 0);
            if (null != videoCover) {
                setCoverSize(ivCover, videoCover.width, videoCover.height);
                ImageLoader2.with(ivCover).placeholder(R.drawable.bg_placeholder).url(videoCover.url).load();
            }
        }

        @Override
        protected void handleHolder(MyLikeDTO.Post postBean, int position) {

        }
    }

    /**
     * Keeps every cover at coverWidth and derives its height, first clamping the source aspect
     * ratio to at most 4:3 either way. A null view is ignored, and negative sizes fall back to a
     * square.
     */
    public static void setCoverSize(View ivCover, int width, int height) {
        if (ivCover == null) {
            return;
        }
        if (width < 0 || height < 0) {
            width = height = 0;
        } else {
            // Example: 1000x500 is wider than 4:3 because 3000 > 2000, so width becomes 500 * 4 /
            // 3 = 666. A 300x900 image becomes 300x400. Integer division rounds down.
            if (width > height && width * 3 > height * 4) {
                width = height * 4 / 3;
            } else if (height > width && height * 3 > width * 4) {
                height = width * 4 / 3;
            }
        }
        ViewGroup.LayoutParams lp = ivCover.getLayoutParams();
        lp.width = coverWidth;
        // A zero width or height, including the negative case reset above, gives a square, and
        // this check also avoids dividing by zero. Otherwise the height scales with the clamped
        // ratio; coverWidth 504 and 666x500 give 504 * 500 / 666 = 378.
        if (width == 0 || height == 0) {
            lp.height = coverWidth;
        } else {
            lp.height = coverWidth * height / width;
        }
        ivCover.setLayoutParams(lp);
    }

    protected void setBonusView(TextView tv, MyLikeDTO.Post post) {
        boolean canShow = post.getBonusAmount() > 0 && showBonus;
        tv.setVisibility(canShow ? View.VISIBLE : View.GONE);
        // The amount text is set even when the view is hidden. The text is the bonus amount times
        // 100, formatted by AmountFormatter.
        tv.setText(AmountFormatter.format(post.getBonusAmount() * 100.0));
    }

    /**
     * Read on each bind, so only rows bound after the change reflect it; rows already on screen
     * change when the adapter binds them again.
     */
    public void setShowBonus(boolean showBonus) {
        this.showBonus = showBonus;
    }
}
