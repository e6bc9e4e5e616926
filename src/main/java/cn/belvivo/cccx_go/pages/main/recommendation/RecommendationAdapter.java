/*
 * Binds a list of GoFormatContentDTO items into RecyclerView rows, choosing one of five card
 * layouts from each item's contentType, with an optional header row before the data and an
 * optional footer row after it. getItemViewType maps an adapter position to a type, and
 * onCreateViewHolder inflates the matching layout into a holder that looks up its child views
 * once. onBindViewHolder then removes the header offset and hands the data index to a per-type
 * bind method. Every card cover is coverSize wide, a static value shared by all instances and
 * recomputed by each constructor; resizeCover derives cover height from the image's own size,
 * capped at 4:3. Image, video and area cards also show the distance from the current location kept
 * by AppConfig.
 */
package cn.belvivo.cccx_go.pages.main.recommendation;

import android.content.Context;
import android.graphics.drawable.Animatable;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.DeviceUtil;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.common.BaseHeaderFooterAdapter;
import cn.belvivo.cccx_go.dto.GoActivityDTO;
import cn.belvivo.cccx_go.dto.GoFormatContentDTO;
import cn.belvivo.cccx_go.dto.GoMerchantActivityDTO;
import cn.belvivo.cccx_go.util.CountFormatter;
import cn.belvivo.cccx_go.util.ImageLoader2;
import cn.belvivo.cccx_go.widgets.CCImageView;
import cn.belvivo.cccx_go.widgets.text.TextBuilder;
import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.utils.ViewUtil;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;

/**
 * Header and footer views, the data list, the context and the click listener come from
 * BaseHeaderFooterAdapter; this class supplies the view types, the holders and the binding of each
 * card.
 */
public class RecommendationAdapter extends BaseHeaderFooterAdapter<GoFormatContentDTO> {
    /**
     * 封面宽度
     */
    private static int coverSize;
    private int contentWidth = DeviceUtil.getWidth() - ViewUtil.dpToPx(8);

    /**
     * When true, video cards use cover index 0 instead of index 1; it is set once in the
     * constructor and never changed afterwards.
     */
    private boolean firstCoverOnly;

    /**
     * Defaults firstCoverOnly to false, so video cards built through this constructor use cover
     * index 1.
     */
    public RecommendationAdapter(Context context, @NonNull ArrayList<GoFormatContentDTO> list) {
        this(context, list, false);
    }

    public RecommendationAdapter(Context context, @NonNull ArrayList<GoFormatContentDTO> list, boolean firstCoverOnly) {
        super(context, list);
        // Half of the screen width less 8dp, in pixels; for example a 1080px screen at 3x density
        // gives (1080 - 24) / 2 = 528. Because the field is static, the most recently constructed
        // adapter sets it for every instance.
        coverSize = (DeviceUtil.getWidth() - ViewUtil.dpToPx(8)) / 2;
        this.firstCoverOnly = firstCoverOnly;
    }

    /**
     * The listener is read only inside onBindViewHolder, so rows that are already bound keep their
     * earlier click handler until they are bound again.
     */
    @Override
    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types -10001 and -10002 are the values getItemViewType returns for the header and footer
        // rows; every other type is an item's contentType, and any value not listed here is
        // inflated as an image card.
        switch (viewType) {
            case -10001:
                return new MyHeaderFooterViewHolder(headerView);
            case -10002:
                return new MyHeaderFooterViewHolder(footerView);
            case 3:
                return new ImageHolder(inflateImageItem(parent));
            case 1:
                return new VideoHolder(inflateVideoItem(parent));
            case 5:
                return new AreaHolder(inflateAreaItem(parent));
            case 6:
                return new TopicHolder(inflateTopicItem(parent));
            case 9:
                return new AdHolder(inflateAdItem(parent));
            default:
                return new ImageHolder(inflateImageItem(parent));
        }
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    private View inflateAdItem(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.rv_item_recommendation_ad, parent, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders wrap their views as given and need no binding.
        if (holder.getItemViewType() == -10001 || holder.getItemViewType() == -10002) {
            return;
        }
        if (headerView != null) {
            // Turns the adapter position into a dataList index; with a header present, adapter
            // position 3 binds dataList item 2.
            position -= 1;
        }
        if (itemClickListener != null) {
            // The index is copied into a final local so the click handler reports the index used
            // by this bind, together with the item at that index.
            final int itemPosition = position;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.itemView, dataList.get(itemPosition), itemPosition);
                }
            });
        }
        // Dispatches by holder class, which onCreateViewHolder chose from the view type, so each
        // holder only meets its own bind method.
        if (holder instanceof ImageHolder) {
            bindImageHolder((ImageHolder) holder, position);
        } else if (holder instanceof VideoHolder) {
            bindVideoHolder((VideoHolder) holder, position);
        } else if (holder instanceof AreaHolder) {
            bindAreaHolder((AreaHolder) holder, position);
        } else if (holder instanceof TopicHolder) {
            bindTopicHolder((TopicHolder) holder, position);
        } else if (holder instanceof AdHolder) {
            bindAdHolder((AdHolder) holder, position);
        }
    }


    @Override
    protected void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Ad cards show only a square cover of coverSize by coverSize; a null item returns early and
     * leaves the recycled view as it was.
     */
    private void bindAdHolder(AdHolder holder, int position) {
        GoFormatContentDTO item = dataList.get(position);
        if (item == null) {
            return;
        }
        applyItemTopMargin(holder, position);
        bindContainer(holder.flContainer, position);

        GoFormatContentDTO.CoverBean cover = GoFormatContentDTO.getShowCover(item.covers, 0);
        if (cover != null) {
            ViewGroup.LayoutParams layoutParams = holder.ivCover.getLayoutParams();
            layoutParams.width = coverSize;
            layoutParams.height = coverSize;
            holder.ivCover.setLayoutParams(layoutParams);
            ImageLoader2.with(holder.ivCover).autoPlay(true).resize(coverSize, coverSize).placeholder(R.drawable.bg_placeholder).url(cover.url).load();
        } else {
            // With no cover, resizeCover with 0 and 0 also yields a coverSize square, so ad cards
            // keep one size either way.
            resizeCover(holder.ivCover, 0, 0);
            holder.ivCover.setImageResource(R.drawable.bg_placeholder);
        }
    }

    /**
     * Topic cards show a square cover with a matching square shadow view, a title prefixed with #,
     * and a count line built from the item's stat.
     */
    private void bindTopicHolder(TopicHolder holder, int position) {
        GoFormatContentDTO item = dataList.get(position);
        if (item == null) {
            return;
        }
        applyItemTopMargin(holder, position);
        bindContainer(holder.flContainer, position);

        GoFormatContentDTO.CoverBean cover = GoFormatContentDTO.getShowCover(item.covers, 0);
        ViewGroup.LayoutParams layoutParams = holder.ivCover.getLayoutParams();
        layoutParams.width = coverSize;
        layoutParams.height = coverSize;
        holder.ivCover.setLayoutParams(layoutParams);
        // The shadow view gets the same coverSize square as the cover, so the two always match in
        // size.
        ViewGroup.LayoutParams shadowLayoutParams = holder.viewShadow.getLayoutParams();
        shadowLayoutParams.width = coverSize;
        shadowLayoutParams.height = coverSize;
        holder.viewShadow.setLayoutParams(shadowLayoutParams);
        if (cover != null) {
            // layoutParams still holds coverSize from the assignment above, so the image is
            // requested at exactly the coverSize square.
            ImageLoader2.with(holder.ivCover).resize(layoutParams.width, layoutParams.height).autoPlay(true).placeholder(R.drawable.bg_placeholder).url(cover.url).load();
        } else {
            resizeCover(holder.ivCover, 0, 0);
            holder.ivCover.setImageResource(R.drawable.bg_placeholder);
        }
        String contentDesc = item.getContentDesc();
        holder.tvTitle.setText("#" + contentDesc);
        // The count is framed by dashes and followed by 条内容; when the item has no stat, the whole
        // line is hidden.
        if (item.stat != null) {
            ViewUtil.showText(holder.tvNum, "— " + CountFormatter.formatCount(item.getStat().getContent()) + "条内容 —");
        } else {
            ViewUtil.gone(holder.tvNum);
        }
    }

    /**
     * Only the first two data indexes get an 8dp top margin, and only when there is no header;
     * every other case sets 0, so a recycled view never keeps a margin from an earlier position.
     * The cast relies on the item view carrying RecyclerView.LayoutParams, which RecyclerView
     * gives the views it lays out.
     */
    private void applyItemTopMargin(RecyclerView.ViewHolder holder, int position) {
        if (headerView == null && (position == 0 || position == 1)) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.topMargin = ViewUtil.dpToPx(8);
            holder.itemView.setLayoutParams(layoutParams);
        } else if (headerView != null && (position == 0 || position == 1)) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.topMargin = ViewUtil.dpToPx(0);
            holder.itemView.setLayoutParams(layoutParams);
        } else {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.topMargin = ViewUtil.dpToPx(0);
            holder.itemView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Image cards show distance, an activity line, a view count, the author with an avatar badge,
     * a cover whose height follows the image size, and the title.
     */
    private void bindImageHolder(ImageHolder holder, int position) {
        GoFormatContentDTO item = dataList.get(position);
        if (item == null) {
            return;
        }
        applyItemTopMargin(holder, position);
        bindContainer(holder.flContainer, position);

        // 距离
        GoFormatContentDTO.PoiBean poi = item.poi;
        // A coordinate of exactly 0 in either axis counts as no location, and the distance stays
        // hidden while no current location is known.
        if (poi != null && poi.lat != 0 && poi.lng != 0) {
            if (AppConfig.getCurrentLocation() != null) {
                String distanceStr = CountFormatter.formatDistance(distanceToCurrentLocation(poi.lat, poi.lng));
                ViewUtil.showText(holder.tvLocationDis, distanceStr);
            } else {
                ViewUtil.gone(holder.tvLocationDis);
            }
        } else {
            ViewUtil.gone(holder.tvLocationDis);
        }
        GoMerchantActivityDTO merchantActivityDTO = item.merchantActivity;
        GoActivityDTO activityDTO = item.activity;
        // Only an activity whose scene is 3 gets the food-icon line; an activity with any other
        // scene falls through to the merchant brief, or hides the line when there is no merchant
        // activity either.
        if (activityDTO != null && activityDTO.getScene() == 3) {
            holder.tvMerchantActivity.setVisibility(View.VISIBLE);
            // The line is a space carrying the food icon, then the free-eat label in orange, then
            // the activity name.
            new TextBuilder()
                    .append(" ")
                    .image(R.drawable.go_common_ic_food_yellow)
                    .commit()
                    .append(" " + context.getResources().getString(R.string.go_free_eat_activity))
                    .color(context.getResources().getColor(R.color.go_orange))
                    .commit()
                    .append(activityDTO.getActivityName())
                    .commit()
                    .into(holder.tvMerchantActivity);
        } else if (merchantActivityDTO != null) {
            holder.tvMerchantActivity.setVisibility(View.VISIBLE);
            new TextBuilder()
                    .append(context.getResources().getString(R.string.go_merchant_activity))
                    .color(context.getResources().getColor(R.color.go_orange))
                    .commit()
                    .append(merchantActivityDTO.getBrief())
                    .commit()
                    .into(holder.tvMerchantActivity);
        } else {
            holder.tvMerchantActivity.setVisibility(View.GONE);
        }

        GoFormatContentDTO.StatBean stat = item.stat;
        // 浏览量
        if (stat != null) {
            ViewUtil.visible(holder.ivViews, holder.tvViews);
            if (stat.view != 0) {
                String viewCnt = CountFormatter.formatCount(stat.view);
                ViewUtil.setText(holder.tvViews, viewCnt);
            } else {
                ViewUtil.setText(holder.tvViews, null);
            }
        } else {
            ViewUtil.gone(holder.ivViews, holder.tvViews);
        }
        GoFormatContentDTO.PublisherBean publisher = item.publisher;
        // 作者信息
        if (publisher != null) {
            ViewUtil.visible(holder.tvUsername);
            ViewUtil.setText(holder.tvUsername, publisher.nickName);
            ImageLoader2.with(holder.ivAvatar)
                    .url(publisher.headPhoto)
                    .placeholder(R.drawable.go_204_img_avatar_default)
                    .resize(ViewUtil.dpToPx(18), ViewUtil.dpToPx(18))
                    .circle()
                    .load();
            if (publisher.extraAuthType == 1) {
                holder.ivAvatar.setAppendImage(R.drawable.go_506_ic_certification12);
            } else if (publisher.extraAuthType == 2) {
                holder.ivAvatar.setAppendImage(R.drawable.go_506_ic_certification_shop12);
            } else {
                holder.ivAvatar.setAppendImage(0);
            }
        } else {
            // Without a publisher, the name, avatar and badge are all reset, so a recycled view
            // does not keep the previous author.
            ViewUtil.clearText(holder.tvUsername);
            holder.ivAvatar.setImageResource(R.drawable.go_204_img_avatar_default);
            holder.ivAvatar.setAppendImage(0);
        }
        // 封面
        GoFormatContentDTO.CoverBean cover = GoFormatContentDTO.getShowCover(item.covers, 0);
        // The cover height follows the cover's own width and height through resizeCover, and the
        // loader is asked for exactly the size that results.
        if (cover != null) {
            resizeCover(holder.ivCover, cover.width, cover.height);
            ViewGroup.LayoutParams layoutParams = holder.ivCover.getLayoutParams();
            ImageLoader2.with(holder.ivCover).autoPlay(true).resize(layoutParams.width, layoutParams.height).placeholder(R.drawable.bg_placeholder).url(cover.url).load();
        } else {
            resizeCover(holder.ivCover, 0, 0);
            holder.ivCover.setImageResource(R.drawable.bg_placeholder);
        }

        ViewUtil.setText(holder.tvDescription, item.title);
    }

    /**
     * Fills the same distance, activity, views, author and cover fields as bindImageHolder, with
     * two differences: any non-null activity shows the food-icon line whatever its scene, and the
     * cover index depends on firstCoverOnly.
     */
    private void bindVideoHolder(final VideoHolder holder, int position) {
        GoFormatContentDTO item = dataList.get(position);
        if (item == null) {
            return;
        }
        applyItemTopMargin(holder, position);
        bindContainer(holder.flContainer, position);

        // 距离
        GoFormatContentDTO.PoiBean poi = item.poi;
        if (poi != null && poi.lat != 0 && poi.lng != 0) {
            if (AppConfig.getCurrentLocation() != null) {
                String distanceStr = CountFormatter.formatDistance(distanceToCurrentLocation(poi.lat, poi.lng));
                ViewUtil.showText(holder.tvLocationDis, distanceStr);
            } else {
                ViewUtil.gone(holder.tvLocationDis);
            }
        } else {
            ViewUtil.gone(holder.tvLocationDis);
        }
        GoMerchantActivityDTO merchantActivityDTO = item.merchantActivity;
        GoActivityDTO activityDTO = item.activity;
        if (activityDTO != null) {
            holder.tvMerchantActivity.setVisibility(View.VISIBLE);
            new TextBuilder()
                    .append(" ")
                    .image(R.drawable.go_common_ic_food_yellow)
                    .commit()
                    .append(" " + context.getResources().getString(R.string.go_free_eat_activity))
                    .color(context.getResources().getColor(R.color.go_orange))
                    .commit()
                    .append(activityDTO.getActivityName())
                    .commit()
                    .into(holder.tvMerchantActivity);
        } else if (merchantActivityDTO != null) {
            holder.tvMerchantActivity.setVisibility(View.VISIBLE);
            new TextBuilder()
                    .append(context.getResources().getString(R.string.go_merchant_activity))
                    .color(context.getResources().getColor(R.color.go_orange))
                    .commit()
                    .append(merchantActivityDTO.getBrief())
                    .commit()
                    .into(holder.tvMerchantActivity);
        } else {
            holder.tvMerchantActivity.setVisibility(View.GONE);
        }

        GoFormatContentDTO.StatBean stat = item.stat;
        // 浏览量
        if (stat != null) {
            ViewUtil.visible(holder.ivViews, holder.tvViews);
            if (stat.view != 0) {
                String viewCnt = CountFormatter.formatCount(stat.view);
                ViewUtil.setText(holder.tvViews, viewCnt);
            } else {
                ViewUtil.setText(holder.tvViews, null);
            }
        } else {
            ViewUtil.gone(holder.ivViews, holder.tvViews);
        }
        GoFormatContentDTO.PublisherBean publisher = item.publisher;
        if (publisher != null) {
            ViewUtil.visible(holder.tvUsername);
            ImageLoader2.with(holder.ivAvatar).placeholder(R.drawable.go_204_img_avatar_default).resize(ViewUtil.dpToPx(18), ViewUtil.dpToPx(18)).url(publisher.headPhoto).circle().load();
            ViewUtil.setText(holder.tvUsername, publisher.nickName);
            if (publisher.extraAuthType == 1) {
                holder.ivAvatar.setAppendImage(R.drawable.go_506_ic_certification12);
            } else if (publisher.extraAuthType == 2) {
                holder.ivAvatar.setAppendImage(R.drawable.go_506_ic_certification_shop12);
            } else {
                holder.ivAvatar.setAppendImage(0);
            }
        } else {
            ViewUtil.clearText(holder.tvUsername);
            holder.ivAvatar.setImageResource(R.drawable.go_204_img_avatar_default);
            holder.ivAvatar.setAppendImage(0);
        }
        // A one-element array lets the anonymous listener below set the flag; onFinalImageSet
        // marks it true.
        final boolean[] loadSuccess = {false};

        GoFormatContentDTO.CoverBean cover = null;
        // Video cards take cover index 1 by default and index 0 when firstCoverOnly is set.
        if (!firstCoverOnly) {
            cover = GoFormatContentDTO.getShowCover(item.covers, 1);
        }else{
            cover = GoFormatContentDTO.getShowCover(item.covers, 0);
        }
        if (cover != null) {
            resizeCover(holder.ivCover, cover.width, cover.height);
            ViewGroup.LayoutParams layoutParams = holder.ivCover.getLayoutParams();
            ImageLoader2.with(holder.ivCover).url(cover.url).autoPlay(true).resize(layoutParams.width, layoutParams.height).placeholder(R.drawable.bg_placeholder).listener(new ImageLoader2.Listener() {
                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
                    loadSuccess[0] = true;
                }

                @Override
                public void onFailure(Throwable throwable) {

                }
            }).load();
        } else {
            resizeCover(holder.ivCover, 0, 0);
            holder.ivCover.setImageResource(R.drawable.bg_placeholder);
        }

        ViewUtil.setText(holder.tvDescription, item.title);
    }

    /**
     * Area cards show the title, a description, two counts from stat.gone and stat.content, the
     * distance, an optional tag, and a cover sized by resizeCover.
     */
    private void bindAreaHolder(AreaHolder holder, int position) {
        GoFormatContentDTO item = dataList.get(position);
        if (item == null) {
            return;
        }
        applyItemTopMargin(holder, position);
        bindContainer(holder.flContainer, position);

        ViewUtil.setText(holder.tvTitle, item.title);
        ViewUtil.setText(holder.tvDes, item.contentDesc);

        GoFormatContentDTO.StatBean stat = item.stat;
        // With no stat, the counts are cleared so a recycled view shows no earlier text.
        if (stat != null) {
            ViewUtil.setText(holder.tvPeopleCount, CountFormatter.formatCount(stat.gone));
            ViewUtil.setText(holder.tvContentCount, CountFormatter.formatCount(stat.content));
        } else {
            ViewUtil.setText(holder.tvPeopleCount, null);
            ViewUtil.setText(holder.tvContentCount, null);
        }

        GoFormatContentDTO.PoiBean poi = item.poi;
        if (poi != null && poi.lat != 0 && poi.lng != 0) {
            if (AppConfig.getCurrentLocation() != null) {
                String distanceStr = CountFormatter.formatDistance(distanceToCurrentLocation(poi.lat, poi.lng));
                ViewUtil.showText(holder.tvLocationDis, distanceStr);
            } else {
                ViewUtil.gone(holder.tvLocationDis);
            }
        } else {
            ViewUtil.gone(holder.tvLocationDis);
        }
        // The tag shows only for a non-empty label; a null label and an empty one both hide it.
        if (!TextUtils.isEmpty(item.label)) {
            ViewUtil.showText(holder.tvTag, item.label);
        } else {
            ViewUtil.gone(holder.tvTag);
        }

        GoFormatContentDTO.CoverBean cover = GoFormatContentDTO.getShowCover(item.covers, 0);
        if (cover != null) {
            resizeCover(holder.ivCover, cover.width, cover.height);
            ViewGroup.LayoutParams layoutParams = holder.ivCover.getLayoutParams();
            ImageLoader2.with(holder.ivCover).autoPlay(true).resize(layoutParams.width, layoutParams.height).url(cover.url).placeholder(R.drawable.bg_placeholder).load();
        } else {
            resizeCover(holder.ivCover, 0, 0);
            holder.ivCover.setImageResource(R.drawable.bg_placeholder);
        }
    }

    private void bindContainer(View item, int position) {
    }

    /**
     * Straight-line distance from (lat, lng) to the current location, computed by
     * AMapUtils.calculateLineDistance. It returns -1 when no location is known, though each caller
     * in this class checks for a location before calling.
     */
    private double distanceToCurrentLocation(double lat, double lng) {
        LocationInfo info = AppConfig.getCurrentLocation();
        if (info == null) {
            return -1;
        }
        return AMapUtils.calculateLineDistance(
                new LatLng(lat, lng),
                new LatLng(info.getLat(), info.getLng()));
    }


    /**
     * Sets the view to coverSize wide and scales the height by the image's height-to-width ratio,
     * after clamping that ratio to at most 4:3 in either direction. Negative or zero sizes produce
     * a coverSize square.
     */
    private void resizeCover(View cover, int width, int height) {
        if (cover == null) {
            return;
        }
        if (width < 0 || height < 0) {
            width = 0;
            height = 0;
        }
        // 宽高比限制在 4:3 以内
        if (width > height && width * 3 > height * 4) {
            width = height * 4 / 3;
        } else if (height > width && height * 3 > width * 4) {
            height = width * 4 / 3;
        }
        ViewGroup.LayoutParams layoutParams = cover.getLayoutParams();
        layoutParams.width = coverSize;
        // Zero in either size, including the negative case cleared above, falls back to a square.
        if (width == 0 || height == 0) {
            layoutParams.height = coverSize;
        } else {
            // Integer division; for example coverSize 528 with the clamped 133x100 gives 52800 /
            // 133 = 396.
            layoutParams.height = (coverSize * height) / width;
        }
        cover.setLayoutParams(layoutParams);

    }


    /**
     * Example with 5 items, a header and a footer: position 0 is the header, positions 1 to 5 map
     * to dataList 0 to 4, and position 6 equals itemSize 6, so it is the footer. Without a header,
     * the footer sits at position 5.
     */
    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return -10001;
        }
        int itemSize = dataList.size();
        if (headerView != null) {
            itemSize++;
        }
        if (footerView != null && position == itemSize) {
            return -10002;
        }
        if (headerView != null) {
            position -= 1;
        }
        // Any other position returns the item's contentType, which onCreateViewHolder uses to pick
        // the card layout.
        return dataList.get(position).contentType;
    }

    /**
     * Inflated with attachToRoot false, so RecyclerView attaches the view itself while the parent
     * still supplies the layout params.
     */
    private View inflateImageItem(ViewGroup parent) {
        return LayoutInflater
                .from(context)
                .inflate(R.layout.rv_item_recommendation_image, parent, false);
    }

    private View inflateVideoItem(ViewGroup parent) {
        return LayoutInflater
                .from(context)
                .inflate(R.layout.rv_item_recommendation_video, parent, false);
    }

    private View inflateAreaItem(ViewGroup parent) {
        return LayoutInflater
                .from(context)
                .inflate(R.layout.rv_item_recommendation_area, parent, false);
    }

    private View inflateTopicItem(ViewGroup parent) {
        return LayoutInflater
                .from(context)
                .inflate(R.layout.rv_item_recommendation_topic, parent, false);
    }

    /**
     * Wraps the header or footer view unchanged; onBindViewHolder returns before binding it.
     */
    private class MyHeaderFooterViewHolder extends RecyclerView.ViewHolder {

        public MyHeaderFooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up its container and cover once at creation, so binding does no view search.
     */
    private class AdHolder extends RecyclerView.ViewHolder {
        private FrameLayout flContainer;
        private CCImageView ivCover;

        public AdHolder(View itemView) {
            super(itemView);
            flContainer = ViewUtil.findView(itemView, R.id.item_recommendation_ad_rl_container);
            ivCover = ViewUtil.findView(itemView, R.id.item_recommendation_ad_iv_cover);
        }
    }

    /**
     * Holds the topic card's container, cover, shadow, title and count views, all found once by id
     * when the holder is created.
     */
    class TopicHolder extends RecyclerView.ViewHolder {
        private TextView tvNum;
        private FrameLayout flContainer;
        private CCImageView ivCover;
        private View viewShadow;
        private TextView tvTitle;

        public TopicHolder(View itemView) {
            super(itemView);
            flContainer = ViewUtil.findView(itemView, R.id.item_recommendation_topic_fl_container);
            ivCover = ViewUtil.findView(itemView, R.id.item_recommendation_topic_iv_cover);
            tvTitle = ViewUtil.findView(itemView, R.id.item_recommendation_topic_tv_title);
            tvNum = ViewUtil.findView(itemView, R.id.item_recommendation_topic_tv_num);
            viewShadow = ViewUtil.findView(itemView, R.id.item_recommendation_topic_view_shadow);
        }
    }

    /**
     * Holds the area card's views, found once by id; tvLocationDis is the distance text that
     * bindAreaHolder shows or hides.
     */
    class AreaHolder extends RecyclerView.ViewHolder {
        private FrameLayout flContainer;
        private CCImageView ivCover;
        private TextView tvLocationDis;
        private TextView tvTag;
        private TextView tvDes;
        private TextView tvPeopleCount;
        private TextView tvContentCount;
        private TextView tvTitle;

        public AreaHolder(View itemView) {
            super(itemView);
            flContainer = ViewUtil.findView(itemView, R.id.item_recommendation_area_fl_container);
            ivCover = ViewUtil.findView(itemView, R.id.item_recommendation_area_iv_cover);
            tvLocationDis = ViewUtil.findView(itemView, R.id.item_recommendation_area_tv_location_num);
            tvTag = ViewUtil.findView(itemView, R.id.item_recommendation_area_tv_tag);
            tvDes = ViewUtil.findView(itemView, R.id.item_recommendation_area_tv_des);
            tvPeopleCount = ViewUtil.findView(itemView, R.id.item_recommendation_area_tv_people_count);
            tvContentCount = ViewUtil.findView(itemView, R.id.item_recommendation_area_tv_content_count);
            tvTitle = ViewUtil.findView(itemView, R.id.item_recommendation_area_tv_title);
        }
    }

    /**
     * Holds the video card's views, found once by id, mirroring the image card apart from its own
     * layout ids.
     */
    class VideoHolder extends RecyclerView.ViewHolder {
        private FrameLayout flContainer;
        private CCImageView ivAvatar;
        private CCImageView ivCover;
        private TextView tvMerchantActivity;
        private TextView tvLocationDis;
        private ImageView ivViews;
        private TextView tvViews;
        private TextView tvUsername;
        private TextView tvDescription;

        public VideoHolder(View itemView) {
            super(itemView);
            flContainer = ViewUtil.findView(itemView, R.id.item_recommendation_video_fl_container);
            ivAvatar = ViewUtil.findView(itemView, R.id.item_recommendation_video_iv_avatar);
            ivCover = ViewUtil.findView(itemView, R.id.item_recommendation_video_iv_cover);
            tvMerchantActivity = ViewUtil.findView(itemView, R.id.item_recommendation_video_tv_merchant_activity);
            tvLocationDis = ViewUtil.findView(itemView, R.id.item_recommendation_video_tv_location_num);
            ivViews = ViewUtil.findView(itemView, R.id.item_recommendation_video_iv_views);
            tvViews = ViewUtil.findView(itemView, R.id.item_recommendation_video_tv_views);
            tvUsername = ViewUtil.findView(itemView, R.id.item_recommendation_video_tv_username);
            tvDescription = ViewUtil.findView(itemView, R.id.item_recommendation_video_tv_description);
        }
    }

    /**
     * Holds the image card's views, found once by id when the holder is created, for
     * bindImageHolder to fill.
     */
    class ImageHolder extends RecyclerView.ViewHolder {
        private FrameLayout flContainer;
        private CCImageView ivAvatar;
        private CCImageView ivCover;
        private TextView tvMerchantActivity;
        private TextView tvLocationDis;
        private ImageView ivViews;
        private TextView tvViews;
        private TextView tvUsername;
        private TextView tvDescription;
        private ImageView ivCars;
        private TextView tvCars;

        public ImageHolder(View itemView) {
            super(itemView);
            flContainer = ViewUtil.findView(itemView, R.id.item_recommendation_image_fl_container);
            ivAvatar = ViewUtil.findView(itemView, R.id.item_recommendation_image_iv_avatar);
            ivCover = ViewUtil.findView(itemView, R.id.item_recommendation_image_iv_cover);
            tvMerchantActivity = ViewUtil.findView(itemView, R.id.item_recommendation_image_tv_merchant_activity);
            tvLocationDis = ViewUtil.findView(itemView, R.id.item_recommendation_image_tv_location_num);
            ivViews = ViewUtil.findView(itemView, R.id.item_recommendation_image_iv_views);
            tvViews = ViewUtil.findView(itemView, R.id.item_recommendation_image_tv_views);
            tvUsername = ViewUtil.findView(itemView, R.id.item_recommendation_image_tv_username);
            tvDescription = ViewUtil.findView(itemView, R.id.item_recommendation_image_tv_description);
        }
    }
}
