/*
 * Turns a list of GoFormatContentDTO into feed cards (video, image, area, topic and ad) and adds
 * up to three extra rows: a header at position 0, a full-width default row at position 1 for empty
 * or error states, and a footer after the data. getItemViewType, onViewAttachedToWindow,
 * showFooter and hideFooter each find the footer position the same way: data size, plus one for a
 * header, plus one for a shown default row. These calculations must change together.
 * showLoadingState clears dataList when it first shows the default row, and hideListDefaultView
 * removes that row without restoring any data. Every card's cover is coverSize wide; topic and ad
 * covers are square, while image, video and area covers take a height from the cover's aspect
 * ratio, clamped by sizeCoverView.
 */
package cn.belvivo.cccx_go.pages.main.recommendation;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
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
import cn.belvivo.cccx_go.widgets.GoPointsLoadingView;
import cn.belvivo.cccx_go.widgets.text.TextBuilder;
import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.utils.ViewUtil;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;

/**
 * ViewPager基础页RecyclerView的Adapter
 */

public class BasePagerRecommendationAdapter extends BaseHeaderFooterAdapter<GoFormatContentDTO> {

    /**
     * Screen width is read once when the adapter is created; its only use is deriving coverSize in
     * the constructor.
     */
    private int screenWidth = DeviceUtil.getWidth();
    /**
     * Cover width in pixels, shared by every instance because it is static. Each constructor call
     * recomputes it from that instance's screenWidth, so all bind methods use the value from the
     * most recently created adapter. For a 1080 px wide screen at density 3, 24dp is 72 px and
     * coverSize is (1080 - 72) / 2 = 504.
     */
    private static int coverSize;
    /**
     * When true, video cards take their cover through getShowCover with second argument 0 instead
     * of 1; image, area, topic and ad cards always pass 0.
     */
    private boolean compactCover;
    /**
     * RecyclerView默认视图,显示错误或者正在加载的列表默认视图
     */
    private View listDefaultView;
    /**
     * Inflated lazily by the first showLoadingState call and then reused; listDefaultView refers
     * to this same view only while the default row is part of the list.
     */
    private View defaultView;
    /**
     * Child of defaultView. It is visible in its error state when showLoadingState gets false and
     * gone when it gets true; hideListDefaultView calls showContent on it.
     */
    private GoPointsLoadingView loadingView;
    /**
     * Child of defaultView that is shown only in the empty case, the counterpart of loadingView.
     */
    private View emptyLayout;
    /**
     * Receives retry taps from the loadingView error state; it may stay null, in which case taps
     * do nothing.
     */
    private RetryListener retryListener;

    /**
     * Delegates with compactCover false, so video cards call getShowCover with argument 1.
     */
    public BasePagerRecommendationAdapter(Context context, @NonNull ArrayList<GoFormatContentDTO> goAreaListDTOS) {
        this(context, goAreaListDTOS, false);
    }

    public BasePagerRecommendationAdapter(Context context, @NonNull ArrayList<GoFormatContentDTO> goAreaListDTOS, boolean compactCover) {
        super(context, goAreaListDTOS);
        // Recomputes the shared static coverSize before this adapter binds anything.
        coverSize = (screenWidth - ViewUtil.dp2px(24f)) / 2;
        this.compactCover = compactCover;
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * The retry callback installed on loadingView reads this field at tap time, so the listener
     * can be set before or after showLoadingState, and a later call replaces the earlier one.
     */
    public void setOnErrorListViewClickListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    /**
     * Shows the full-width default row at position 1, with the empty layout when isEmpty is true
     * and loadingView in its error state otherwise. It does nothing without a header, so whenever
     * the row is shown, position 0 is the header and position 1 is the row. Later calls while the
     * row is already shown only switch between the two states and leave the list untouched.
     */
    public void showLoadingState(boolean isEmpty) {
        //没有Header时不设置默认视图
        if (headerView == null) {
            return;
        }
        // Built only once; later calls reuse the same view, its children and the retry callback.
        if (defaultView == null) {
            defaultView = View.inflate(context, R.layout.rv_item_base_pager_list_default, null);
            // View.inflate with a null root attaches no layout params, so they are set here: full
            // width and a fixed 250dp height.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewUtil.dp2px(250f));
            defaultView.setLayoutParams(layoutParams);

            emptyLayout = defaultView.findViewById(R.id.base_pager_list_default_ll_empty);
            loadingView = (GoPointsLoadingView) defaultView.findViewById(R.id.base_pager_list_default_plv);
            loadingView.setErrorImgAndTextTop(ViewUtil.dp2px(63f), ViewUtil.dp2px(105f));
            // Forwards to the adapter's retryListener, which is checked for null at tap time.
            loadingView.setRetryListener(new GoPointsLoadingView.RetryListener() {
                @Override
                public void onRetry() {
                    if (retryListener != null) {
                        retryListener.onRetry();
                    }
                }
            });
        }
        // Both branches set both children, so switching from error to empty or back never leaves
        // both visible.
        if (isEmpty) {
            ViewUtil.gone(loadingView);
            ViewUtil.show(emptyLayout);
        } else {
            ViewUtil.show(loadingView);
            loadingView.showError();
            ViewUtil.gone(emptyLayout);
        }

        // Only the first call that shows the row changes the list: it drops all data items and
        // marks rows from position 1 onward as changed.
        if (listDefaultView == null) {
            listDefaultView = defaultView;
            //移除所有Item
            int count = dataList.size();
            if (footerView != null) {
                count += 1;
            }
            // The range covers the old data rows plus the footer, and is at least one row so that
            // position 1 is included even when the list held nothing. For example, 10 data items
            // with a footer give 11 rows starting at 1; an empty list without a footer gives 1.
            if (count <= 1) {
                count = 1;
            }
            // The list is cleared before notifying, so any rebinding triggered by the change reads
            // the empty list, and getItemViewType resolves position 1 to the default row.
            dataList.clear();
            notifyItemRangeChanged(1, count);
        }
    }

    /**
     * Returns null whenever the default row is not in the list; getItemCount, getItemViewType and
     * the footer methods use the same null check to tell whether the row is there.
     */
    public View getListDefaultView() {

        return listDefaultView;
    }

    /**
     * Takes the default row out of position 1 and puts loadingView back into its content state. It
     * does nothing if the row is not shown, and it does not restore the data that showLoadingState
     * cleared.
     */
    public void hideListDefaultView() {
        if (listDefaultView != null) {
            if (loadingView != null) {
                loadingView.showContent();
            }
            listDefaultView = null;
            // listDefaultView is cleared before the notifications, so getItemCount and
            // getItemViewType already exclude the row. Every following row moves up by one, which
            // is why the range from position 1 to the new end is marked changed.
            notifyItemRemoved(1);
            notifyItemRangeChanged(1, getItemCount());
        }
    }

    /**
     * Inflates and inserts a footer row once; repeated calls while a footer exists do nothing.
     */
    @Override
    public void showFooter() {
        if (footerView == null) {
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Inflated without a parent, so the RecyclerView.LayoutParams built above are attached
            // explicitly: full width, with height from content.
            View footer = LayoutInflater.from(context).inflate(R.layout.go_normal_footer, null, false);
            footer.setLayoutParams(layoutParams);
            footerView = footer;
            // The footer goes right after the last data row. With a header, a shown default row
            // and no data, it lands at 0 + 1 + 1 = 2; with a header, 5 data items and no default
            // row, it lands at 6.
            int insertPosition = dataList.size();
            if (headerView != null) {
                insertPosition += 1;
            }
            if (listDefaultView != null) {
                insertPosition += 1;
            }
            notifyItemInserted(insertPosition);
            notifyItemRangeChanged(insertPosition, 1);
        }
    }

    @Override
    public void hideFooter() {
        // Removes the footer row if one exists; repeated calls do nothing.
        if (footerView != null) {
            footerView = null;
            // The position depends only on dataList, headerView and listDefaultView, so clearing
            // footerView first does not change it. It matches the position showFooter inserted at
            // as long as those three have not changed since.
            int removePosition = dataList.size();
            if (headerView != null) {
                removePosition += 1;
            }
            if (listDefaultView != null) {
                removePosition += 1;
            }
            notifyItemRemoved(removePosition);
            notifyItemRangeChanged(removePosition, 1);
        }
    }

    /**
     * Header, default view and footer span all columns of the staggered grid;
     * every other item takes a single column.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Spans are adjusted only under a StaggeredGridLayoutManager; with any other layout
        // manager, the layout params are left as they are.
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            if ((headerView != null && holder.getLayoutPosition() == 0)
                    ||
                    (listDefaultView != null && holder.getLayoutPosition() == 1)) {
                StaggeredGridLayoutManager.LayoutParams params =
                        (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                params.setFullSpan(true);
            } else {
                // Same footer position rule as getItemViewType: data size, plus one for a header,
                // plus one for a shown default row.
                int footerPosition = dataList.size();
                if (headerView != null) {
                    footerPosition += 1;
                }
                if (listDefaultView != null) {
                    footerPosition += 1;
                }

                if (footerView != null && holder.getLayoutPosition() == footerPosition) {
                    StaggeredGridLayoutManager.LayoutParams params =
                            (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                    params.setFullSpan(true);
                } else {
                    // Data cards get full span set to false explicitly, so the span always follows
                    // the holder's current position rather than whatever was set on an earlier
                    // attach.
                    StaggeredGridLayoutManager.LayoutParams params =
                            (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                    params.setFullSpan(false);
                }
            }
        }
    }

    /**
     * Binding dispatches on the holder's class rather than on the view type. Content types without
     * their own holder were already created as ImageHolder in onCreateViewHolder, so they bind as
     * image cards.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        //头部(-10001)、页脚(-10002)与默认视图(-3)不绑定数据
        if (holder.getItemViewType() == -10001
                || holder.getItemViewType() == -10002
                || holder.getItemViewType() == -3) {
            return;
        }

        // The data index is the adapter position minus one when a header exists. The default row
        // is not subtracted; showLoadingState empties dataList when it adds that row.
        final int dataPosition = this.headerView != null ? position - 1 : position;

        if (itemClickListener != null) {
            // A new listener is installed on every bind and captures this bind's dataPosition, so
            // a recycled view reports the item it is currently bound to.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(holder.itemView, dataList.get(dataPosition), dataPosition);
                }
            });
        }

        if (holder instanceof ImageHolder) {
            bindImageHolder((ImageHolder) holder, dataPosition);
        } else if (holder instanceof VideoHolder) {
            bindVideoHolder((VideoHolder) holder, dataPosition);
        } else if (holder instanceof AreaHolder) {
            bindAreaHolder((AreaHolder) holder, dataPosition);
        } else if (holder instanceof TopicHolder) {
            bindTopicHolder((TopicHolder) holder, dataPosition);
        } else if (holder instanceof AdHolder) {
            bindAdHolder((AdHolder) holder, dataPosition);
        }
    }

    /**
     * Ad cards show only a cover, always a coverSize square. With a cover, the image is loaded at
     * that size; without one, sizeCoverView(0, 0) also yields a square and the placeholder is
     * shown.
     */
    private void bindAdHolder(AdHolder holder, int dataPosition) {
        GoFormatContentDTO bean = dataList.get(dataPosition);
        // Null entries in dataList are skipped here, as in every other bind method.
        if (bean == null) {
            return;
        }

        applyItemMargin(holder, dataPosition);

        GoFormatContentDTO.CoverBean cover = GoFormatContentDTO.getShowCover(bean.covers, 0);
        if (cover != null) {
            ViewGroup.LayoutParams params = holder.ivCover.getLayoutParams();
            params.width = coverSize;
            params.height = coverSize;
            holder.ivCover.setLayoutParams(params);
            ImageLoader2.with(holder.ivCover)
                    .resize(coverSize, coverSize)
                    .autoPlay(true)
                    .placeholder(R.drawable.bg_placeholder)
                    .load(cover.url)
                    .show();
        } else {
            sizeCoverView(holder.ivCover, 0, 0);
            holder.ivCover.setImageResource(R.drawable.bg_placeholder);
        }
    }


    /**
     * Topic cards force both the cover and its shadow view into a coverSize square, whatever the
     * cover's own dimensions, so the image is requested at exactly that size.
     */
    private void bindTopicHolder(TopicHolder holder, int dataPosition) {
        GoFormatContentDTO bean = dataList.get(dataPosition);

        if (bean == null) {
            return;
        }

        applyItemMargin(holder, dataPosition);


        GoFormatContentDTO.CoverBean cover = GoFormatContentDTO.getShowCover(bean.covers, 0);

        //对高宽进行设置
        ViewGroup.LayoutParams params = holder.ivCover.getLayoutParams();
        //强制把coverView设置成正方形
        params.width = coverSize;
        params.height = coverSize;
        holder.ivCover.setLayoutParams(params);
        ViewGroup.LayoutParams shadowParams = holder.viewShadow.getLayoutParams();
        shadowParams.width = coverSize;
        shadowParams.height = coverSize;
        holder.viewShadow.setLayoutParams(shadowParams);
        if (cover != null) {
            ImageLoader2.with(holder.ivCover).resize(params.width, params.height)
                    .placeholder(R.drawable.bg_placeholder)
                    .autoPlay(true).load(cover.url).show();
        } else {
            // The square size is already applied above; sizeCoverView(0, 0) sets the same
            // coverSize square again before the placeholder is shown.
            sizeCoverView(holder.ivCover, 0, 0);
            holder.ivCover.setImageResource(R.drawable.bg_placeholder);
        }

        //设置话题描述
        holder.tvTitle.setText("#" + bean.getContentDesc());
        // The count line wraps CountFormatter.formatCount output and is shown only when stat
        // exists; otherwise it is hidden, so a recycled card shows no earlier count.
        if (bean.stat != null) {
            //设置内容个数
            String count = CountFormatter.formatCount(bean.getStat().getContent());
            ViewUtil.showText(holder.tvNum, "— " + count + "条内容 —");
        } else {
            ViewUtil.gone(holder.tvNum);
        }
    }

    /**
     * Sets the top margin of every data card: the first two data items (indices 0 and 1) get 8dp
     * without a header and 0 with one, and every other item gets 4dp. Every branch writes the
     * margin, so a recycled view never keeps a margin from its earlier position. The cast holds
     * because item views are inflated against the RecyclerView and receive its layout params.
     */
    private void applyItemMargin(RecyclerView.ViewHolder holder, int dataPosition) {
        if (headerView == null && (dataPosition == 0 || dataPosition == 1)) {
            //添加视图并未添加头布局,并且position小于等于1,设置topMargin为8dp
            RecyclerView.LayoutParams imageParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            imageParams.topMargin = ViewUtil.dp2px(8f);
            holder.itemView.setLayoutParams(imageParams);
        } else if (headerView != null && (dataPosition == 0 || dataPosition == 1)) {
            //添加视图添加了头布局,并且postiion等于0或1,设置topMargin为0
            RecyclerView.LayoutParams imageParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            imageParams.topMargin = ViewUtil.dp2px(0f);
            holder.itemView.setLayoutParams(imageParams);
        } else {
            //其余情况,设置topMargin为4dp
            RecyclerView.LayoutParams imageParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            imageParams.topMargin = ViewUtil.dp2px(4f);
            holder.itemView.setLayoutParams(imageParams);
        }
    }

    /**
     * Image cards fill, in order, the distance, activity line, view count, publisher, cover and
     * title. Each part either sets or hides its views, so nothing from an earlier item survives
     * recycling.
     */
    private void bindImageHolder(ImageHolder holder, int dataPosition) {
        GoFormatContentDTO bean = dataList.get(dataPosition);

        if (bean == null) {
            return;
        }

        applyItemMargin(holder, dataPosition);

        //设置距离,如果没有定位信息,则不显示距离
        GoFormatContentDTO.PoiBean locationPoi = bean.poi;
        // Distance appears only when the item has a location with both coordinates non-zero and
        // the current location is known; a coordinate of exactly 0 counts as no location.
        if (locationPoi != null && locationPoi.lat != 0 && locationPoi.lng != 0) {
            if (AppConfig.getCurrentLocation() != null) {
                double distanceFromUser = distanceFromUser(locationPoi.lat, locationPoi.lng);
                String distanceStr = CountFormatter.formatDistance(distanceFromUser);
                ViewUtil.showText(holder.tvLocationDis, distanceStr);
            } else {
                ViewUtil.gone(holder.tvLocationDis);
            }
        } else {
            ViewUtil.gone(holder.tvLocationDis);
        }

        //判断是商家活动还是餐补
        GoMerchantActivityDTO activity = bean.merchantActivity;
        GoActivityDTO mealActivity = bean.activity;
        // An activity with scene 3 takes precedence: if both it and a merchant activity are
        // present, only the scene-3 activity is shown. Any other scene falls through to the
        // merchant activity check.
        if (mealActivity != null && mealActivity.getScene() == 3) {
            holder.tvMerchantActivity.setVisibility(View.VISIBLE);
            // The styled text is a space carrying the food icon, then a space and the
            // go_free_eat_activity string in go_orange, then the activity name with no color set
            // here.
            new TextBuilder().append(" ").setImage(R.drawable.go_common_ic_food_yellow).commit()
                    .append(" " + context.getResources().getString(R.string.go_free_eat_activity))
                    .setForegroundColor(context.getResources().getColor(R.color.go_orange)).commit()
                    .append(mealActivity.getActivityName()).commit()
                    .into(holder.tvMerchantActivity);
        } else if (activity != null) {
            holder.tvMerchantActivity.setVisibility(View.VISIBLE);
            new TextBuilder().append(context.getResources().getString(R.string.go_merchant_activity))
                    .setForegroundColor(context.getResources().getColor(R.color.go_orange)).commit()
                    .append(activity.getBrief()).commit()
                    .into(holder.tvMerchantActivity);
        } else {
            holder.tvMerchantActivity.setVisibility(View.GONE);
        }

        //设置查看人数
        GoFormatContentDTO.StatBean stats = bean.stat;
        // When stats exist, the icon stays visible even for zero views and only the count text is
        // cleared; without stats, both icon and text are hidden.
        if (stats != null) {
            ViewUtil.show(holder.ivViews, holder.tvViews);
            if (stats.view != 0) {
                String goneMoonCount = CountFormatter.formatCount(stats.view);
                ViewUtil.setText(holder.tvViews, goneMoonCount);
            } else {
                ViewUtil.setText(holder.tvViews, null);
            }
        } else {
            ViewUtil.gone(holder.ivViews, holder.tvViews);
        }


        //用户头像+用户名
        GoFormatContentDTO.PublisherBean publisher = bean.publisher;
        // The avatar is loaded as an 18dp circle, with the default avatar as placeholder.
        if (publisher != null) {
            ViewUtil.show(holder.tvUsername);
            ViewUtil.setText(holder.tvUsername, publisher.nickName);
            ImageLoader2.with(holder.ivAvatar).load(publisher.headPhoto)
                    .placeholder(R.drawable.go_204_img_avatar_default)
                    .resize(ViewUtil.dp2px(18f), ViewUtil.dp2px(18f))
                    .circle().show();
            // extraAuthType 1 and 2 select different certification badges. Any other value passes
            // 0, as does the no-publisher branch, so setAppendImage is called on every bind.
            if (publisher.extraAuthType == 1) {
                holder.ivAvatar.setAppendImage(R.drawable.go_506_ic_certification12);
            } else if (publisher.extraAuthType == 2) {
                holder.ivAvatar.setAppendImage(R.drawable.go_506_ic_certification_shop12);
            } else {
                holder.ivAvatar.setAppendImage(0);
            }
        } else {
            //没有发布者信息,隐藏用户名并显示默认头像
            ViewUtil.invisible(holder.tvUsername);
            holder.ivAvatar.setImageResource(R.drawable.go_204_img_avatar_default);
            holder.ivAvatar.setAppendImage(0);
        }

        GoFormatContentDTO.CoverBean cover = GoFormatContentDTO.getShowCover(bean.covers, 0);
        // The view is sized first, and the load is then resized to the view's resulting width and
        // height.
        if (cover != null) {
            sizeCoverView(holder.ivCover, cover.width, cover.height);
            final ViewGroup.LayoutParams params = holder.ivCover.getLayoutParams();
            ImageLoader2.with(holder.ivCover)
                    .resize(params.width, params.height)
                    .placeholder(R.drawable.bg_placeholder)
                    .autoPlay(true)
                    .load(cover.url)
                    .show();
        } else {
            sizeCoverView(holder.ivCover, 0, 0);
            holder.ivCover.setImageResource(R.drawable.bg_placeholder);
        }


        //设置描述
        ViewUtil.setText(holder.tvDescription, bean.title);
    }

    /**
     * Video cards bind the same parts as image cards, in a slightly different order; they differ
     * in which cover is picked, which compactCover controls.
     */
    private void bindVideoHolder(VideoHolder holder, int dataPosition) {
        GoFormatContentDTO bean = dataList.get(dataPosition);

        if (bean == null) {
            return;
        }

        applyItemMargin(holder, dataPosition);

        //设置距离
        GoFormatContentDTO.PoiBean locationPoi = bean.poi;
        if (locationPoi != null && locationPoi.lat != 0 && locationPoi.lng != 0) {
            if (AppConfig.getCurrentLocation() != null) {
                double distanceFromUser = distanceFromUser(locationPoi.lat, locationPoi.lng);
                String distanceStr = CountFormatter.formatDistance(distanceFromUser);
                ViewUtil.showText(holder.tvLocationDis, distanceStr);
            } else {
                ViewUtil.gone(holder.tvLocationDis);
            }
        } else {
            ViewUtil.gone(holder.tvLocationDis);
        }

        //设置查看人数
        GoFormatContentDTO.StatBean stats = bean.stat;
        if (stats != null) {
            ViewUtil.show(holder.ivViews, holder.tvViews);
            if (stats.view != 0) {
                String goneMoonCount = CountFormatter.formatCount(stats.view);
                ViewUtil.setText(holder.tvViews, goneMoonCount);
            } else {
                ViewUtil.setText(holder.tvViews, null);
            }
        } else {
            ViewUtil.gone(holder.ivViews, holder.tvViews);
        }

        //判断是商家活动还是餐补
        GoMerchantActivityDTO activity = bean.merchantActivity;
        GoActivityDTO mealActivity = bean.activity;
        if (mealActivity != null && mealActivity.getScene() == 3) {
            holder.tvMerchantActivity.setVisibility(View.VISIBLE);
            new TextBuilder().append(" ").setImage(R.drawable.go_common_ic_food_yellow).commit()
                    .append(" " + context.getResources().getString(R.string.go_free_eat_activity))
                    .setForegroundColor(context.getResources().getColor(R.color.go_orange)).commit()
                    .append(mealActivity.getActivityName()).commit()
                    .into(holder.tvMerchantActivity);
        } else if (activity != null) {
            holder.tvMerchantActivity.setVisibility(View.VISIBLE);
            new TextBuilder().append(context.getResources().getString(R.string.go_merchant_activity))
                    .setForegroundColor(context.getResources().getColor(R.color.go_orange)).commit()
                    .append(activity.getBrief()).commit()
                    .into(holder.tvMerchantActivity);
        } else {
            holder.tvMerchantActivity.setVisibility(View.GONE);
        }

        //用户头像+用户名
        GoFormatContentDTO.PublisherBean publisher = bean.publisher;
        if (publisher != null) {
            ViewUtil.show(holder.tvUsername);
            ImageLoader2.with(holder.ivAvatar)
                    .placeholder(R.drawable.go_204_img_avatar_default)
                    .resize(ViewUtil.dp2px(18f), ViewUtil.dp2px(18f))
                    .load(publisher.headPhoto)
                    .circle()
                    .show();
            ViewUtil.setText(holder.tvUsername, publisher.nickName);

            if (publisher.extraAuthType == 1) {
                holder.ivAvatar.setAppendImage(R.drawable.go_506_ic_certification12);
            } else if (publisher.extraAuthType == 2) {
                holder.ivAvatar.setAppendImage(R.drawable.go_506_ic_certification_shop12);
            } else {
                holder.ivAvatar.setAppendImage(0);
            }
        } else {
            //没有发布者信息,隐藏用户名并显示默认头像
            ViewUtil.invisible(holder.tvUsername);
            holder.ivAvatar.setImageResource(R.drawable.go_204_img_avatar_default);
            holder.ivAvatar.setAppendImage(0);
        }

        //设置封面
        final boolean[] coverLoaded = {false};
        GoFormatContentDTO.CoverBean cover;
        // Without compactCover, the cover comes from getShowCover with argument 1; with it, from
        // argument 0, the same as every other card type.
        if (!compactCover) {
            cover = GoFormatContentDTO.getShowCover(bean.covers, 1);
        } else {
            cover = GoFormatContentDTO.getShowCover(bean.covers, 0);
        }

        if (cover != null) {
            // Sizing happens before the load so the resize call below reads the final view
            // dimensions.
            sizeCoverView(holder.ivCover, cover.width, cover.height);
            final ViewGroup.LayoutParams params = holder.ivCover.getLayoutParams();
            ImageLoader2.with(holder.ivCover)
                    .load(cover.url)
                    .resize(params.width, params.height)
                    .placeholder(R.drawable.bg_placeholder)
                    .autoPlay(true)
                    .listener(new ImageLoader2.LoadListener() {
                        @Override
                        public void onSuccess(String id, Object extra, Animatable anim) {
                            coverLoaded[0] = true;
                        }

                        @Override
                        public void onFailure(Throwable throwable) {

                        }
                    }).show();
        } else {
            sizeCoverView(holder.ivCover, 0, 0);
            holder.ivCover.setImageResource(R.drawable.bg_placeholder);
        }

        //设置描述
        ViewUtil.setText(holder.tvDescription, bean.title);
    }

    /**
     * Area cards show a title, a description, two counts from stat, the distance, an optional
     * label tag and a cover whose height follows its aspect ratio. The position parameter is a
     * data index, as in the other bind methods.
     */
    private void bindAreaHolder(AreaHolder holder, int position) {
        GoFormatContentDTO bean = dataList.get(position);

        if (bean == null) {
            return;
        }

        //设置间距
        applyItemMargin(holder, position);

        //设置标题
        ViewUtil.setText(holder.tvTitle, bean.title);

        //设置描述
        ViewUtil.setText(holder.tvDes, bean.contentDesc);

        //公参信息
        GoFormatContentDTO.StatBean stats = bean.stat;
        // Without stats these two texts are cleared, so a recycled view shows no earlier counts.
        if (stats != null) {
            //参与过你游玩的人数
            ViewUtil.setText(holder.tvPeopleCount, CountFormatter.formatCount(stats.gone));
            //设置相关内容数
            ViewUtil.setText(holder.tvContentCount, CountFormatter.formatCount(stats.content));
        } else {
            ViewUtil.setText(holder.tvPeopleCount, null);
            ViewUtil.setText(holder.tvContentCount, null);
        }

        //设置距离
        GoFormatContentDTO.PoiBean locationPoi = bean.poi;
        // Same distance rule as image and video cards: non-zero coordinates and a known current
        // location.
        if (locationPoi != null && locationPoi.lat != 0 && locationPoi.lng != 0) {
            if (AppConfig.getCurrentLocation() != null) {
                double distanceFromUser = distanceFromUser(locationPoi.lat, locationPoi.lng);
                String distanceStr = CountFormatter.formatDistance(distanceFromUser);
                ViewUtil.showText(holder.tvLocationDis, distanceStr);
            } else {
                ViewUtil.gone(holder.tvLocationDis);
            }
        } else {
            ViewUtil.gone(holder.tvLocationDis);
        }

        //大区信息
        if (!TextUtils.isEmpty(bean.label)) {
            // A null or empty label hides the tag, since TextUtils.isEmpty treats both alike.
            ViewUtil.showText(holder.tvTag, bean.label);
        } else {
            ViewUtil.gone(holder.tvTag);
        }

        //设置封面
        GoFormatContentDTO.CoverBean cover = GoFormatContentDTO.getShowCover(bean.covers, 0);
        if (cover != null) {
            //只有在有封面信息的时候才进行对ImageView的高宽进行设置
            sizeCoverView(holder.ivCover, cover.width, cover.height);
            final ViewGroup.LayoutParams params = holder.ivCover.getLayoutParams();
            ImageLoader2.with(holder.ivCover)
                    .resize(params.width, params.height)
                    .autoPlay(true).load(cover.url)
                    .placeholder(R.drawable.bg_placeholder)
                    .show();
        } else {
            sizeCoverView(holder.ivCover, 0, 0);
            holder.ivCover.setImageResource(R.drawable.bg_placeholder);
        }
    }

    /**
     * Returns the straight-line distance between the given point and AppConfig's current location,
     * computed by AMapUtils.calculateLineDistance, or -1 when no location is known. The bind
     * methods check for a location before calling.
     */
    private double distanceFromUser(double latitude, double longitude) {
        LocationInfo cameraPosition = AppConfig.getCurrentLocation();
        if (cameraPosition == null) {
            return -1;
        }
        LatLng latLng = new LatLng(latitude, longitude);
        LatLng userLatLng = new LatLng(cameraPosition.getLat(), cameraPosition.getLng());
        return AMapUtils.calculateLineDistance(latLng, userLatLng);
    }

    /**
     * Sets the view to coverSize wide, with a height from the given width and height once their
     * ratio is clamped to between 4:3 and 3:4. Zero or negative dimensions give a coverSize
     * square. All arithmetic is integer and truncates.
     */
    private void sizeCoverView(View view, int width, int height) {
        if (view == null) {
            return;
        }

        //宽高比限制在4:3与3:4之间
        if (width < 0 || height < 0) {
            height = 0;
            width = 0;
        } else if (width > height && width * 3 > height * 4) {
            // Too wide: the width is cut to 4/3 of the height. A 1600 x 900 cover becomes 1200 x
            // 900, and with coverSize 504 the view is 504 x 378.
            width = height * 4 / 3;
        } else if (height > width && height * 3 > width * 4) {
            // Too tall: the height is cut to 4/3 of the width. A 600 x 1200 cover becomes 600 x
            // 800, giving a 504 x 672 view. Ratios already inside the range pass through
            // unchanged: 800 x 1000 gives 504 x 630.
            height = width * 4 / 3;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = coverSize;
        if (width == 0 || height == 0) {
            layoutParams.height = coverSize;
        } else {
            // Multiplying before dividing keeps precision: 504 * 900 / 1200 = 378, whereas 900 /
            // 1200 alone is 0 in integer arithmetic.
            layoutParams.height = coverSize * height / width;
        }
        view.setLayoutParams(layoutParams);
    }


    /**
     * Adds one row for the default view to the base adapter's count.
     */
    @Override
    public int getItemCount() {
        int itemCount = super.getItemCount();
        if (listDefaultView != null) {
            itemCount += 1;
        }
        return itemCount;
    }

    /**
     * Positions resolve in a fixed order: header at 0, default row at 1, footer right after the
     * data, then data rows. Example: a header, no default row, 5 items and a footer put the footer
     * at 6; position 3 maps to data index 2 and returns that item's contentType.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (headerView != null && position == 0) {
            viewType = -10001;
        } else if (listDefaultView != null && position == 1) {
            viewType = -3;
        } else {
            int footerPosition = dataList.size();
            if (headerView != null) {
                footerPosition += 1;
            }
            if (listDefaultView != null) {
                footerPosition += 1;
            }

            if (footerView != null && position == footerPosition) {
                viewType = -10002;
            } else {
                // Data rows return the item's contentType directly, so content types that equal
                // -10001, -10002 or -3 would be taken for header, footer or default rows.
                int dataPosition = headerView != null ? position - 1 : position;
                viewType = dataList.get(dataPosition).contentType;
            }
        }

        return viewType;
    }

    /**
     * Header and footer rows wrap the adapter's single headerView and footerView, and the default
     * row wraps listDefaultView, so each of these types has one view object. Content types 1, 6,
     * 3, 5 and 9 get video, topic, image, area and ad holders.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case -10001:
                holder = new MyHeaderFooterViewHolder(headerView);
                break;
            case -10002:
                holder = new MyHeaderFooterViewHolder(footerView);
                break;
            case 1:
                holder = new VideoHolder(inflateVideoLayout(parent));
                break;
            case 6:
                holder = new TopicHolder(inflateTopicLayout(parent));
                break;
            case 3:
                holder = new ImageHolder(inflateImageLayout(parent));
                break;

            case 5:
                holder = new AreaHolder(inflateAreaLayout(parent));
                break;
            case 9:
                holder = new AdHolder(inflateAdLayout(parent));
                break;
            case -3:
                holder = new MyListDefaultViewHolder(listDefaultView);
                break;
            // Any other content type falls back to an image card.
            default:
                holder = new ImageHolder(inflateImageLayout(parent));
                break;
        }

        // View.setElevation exists only from API 21, hence the version check; the 1.5dp elevation
        // applies to every holder, including the header, footer and default row.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.itemView.setElevation(ViewUtil.dp2px(1.5f));
        }
        return holder;
    }

    /**
     * Item layouts are inflated against the RecyclerView without attaching to it, so they receive
     * its layout params; applyItemMargin casts those params to RecyclerView.LayoutParams.
     */
    private View inflateAdLayout(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.rv_item_base_pager_recommendation_ad, parent, false);
    }

    private View inflateImageLayout(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.rv_item_base_pager_recommendation_image, parent, false);
    }

    private View inflateVideoLayout(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.rv_item_base_pager_recommendation_video, parent, false);
    }

    private View inflateAreaLayout(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.rv_item_base_pager_recommendation_area, parent, false);
    }

    private View inflateTopicLayout(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.rv_item_base_pager_recommendation_topic, parent, false);
    }

    /**
     * Holder for video cards (content type 1); it has the same fields as ImageHolder, looked up by
     * video-specific view IDs.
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
            flContainer = (FrameLayout) ViewUtil.findView(itemView, R.id.item_recommendation_video_fl_container);
            ivAvatar = (CCImageView) ViewUtil.findView(itemView, R.id.item_recommendation_video_iv_avatar);
            ivCover = (CCImageView) ViewUtil.findView(itemView, R.id.item_recommendation_video_iv_cover);
            tvMerchantActivity = (TextView) ViewUtil.findView(itemView, R.id.item_recommendation_video_tv_merchant_activity);
            tvLocationDis = (TextView) ViewUtil.findView(itemView, R.id.item_recommendation_video_tv_location_num);
            ivViews = (ImageView) ViewUtil.findView(itemView, R.id.item_recommendation_video_iv_views);
            tvViews = (TextView) ViewUtil.findView(itemView, R.id.item_recommendation_video_tv_views);
            tvUsername = (TextView) ViewUtil.findView(itemView, R.id.item_recommendation_video_tv_username);
            tvDescription = (TextView) ViewUtil.findView(itemView, R.id.item_recommendation_video_tv_description);
        }
    }

    /**
     * Holder for topic cards (content type 6); bindTopicHolder keeps viewShadow the same square
     * size as the cover.
     */
    class TopicHolder extends RecyclerView.ViewHolder {
        private FrameLayout flContainer;
        private CCImageView ivCover;
        private TextView tvTitle;
        private TextView tvNum;
        private View viewShadow;

        public TopicHolder(View itemView) {
            super(itemView);
            flContainer = (FrameLayout) ViewUtil.findView(itemView, R.id.item_recommendation_topic_fl_container);
            ivCover = (CCImageView) ViewUtil.findView(itemView, R.id.item_recommendation_topic_iv_cover);
            tvTitle = (TextView) ViewUtil.findView(itemView, R.id.item_recommendation_topic_tv_title);
            tvNum = (TextView) ViewUtil.findView(itemView, R.id.item_recommendation_topic_tv_num);
            viewShadow = ViewUtil.findView(itemView, R.id.item_recommendation_topic_view_shadow);
        }
    }

    /**
     * Holder for image cards (content type 3), and for any content type that onCreateViewHolder
     * does not recognize.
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

        public ImageHolder(View itemView) {
            super(itemView);
            flContainer = (FrameLayout) ViewUtil.findView(itemView, R.id.item_recommendation_image_fl_container);
            ivAvatar = (CCImageView) ViewUtil.findView(itemView, R.id.item_recommendation_image_iv_avatar);
            ivCover = (CCImageView) ViewUtil.findView(itemView, R.id.item_recommendation_image_iv_cover);
            tvMerchantActivity = (TextView) ViewUtil.findView(itemView, R.id.item_recommendation_image_tv_merchant_activity);
            tvLocationDis = (TextView) ViewUtil.findView(itemView, R.id.item_recommendation_image_tv_location_num);
            ivViews = (ImageView) ViewUtil.findView(itemView, R.id.item_recommendation_image_iv_views);
            tvViews = (TextView) ViewUtil.findView(itemView, R.id.item_recommendation_image_tv_views);
            tvUsername = (TextView) ViewUtil.findView(itemView, R.id.item_recommendation_image_tv_username);
            tvDescription = (TextView) ViewUtil.findView(itemView, R.id.item_recommendation_image_tv_description);
        }
    }

    /**
     * Holder for area cards (content type 5), bound by bindAreaHolder.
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
            flContainer = (FrameLayout) ViewUtil.findView(itemView, R.id.item_recommendation_area_fl_container);
            ivCover = (CCImageView) ViewUtil.findView(itemView, R.id.item_recommendation_area_iv_cover);
            tvLocationDis = (TextView) ViewUtil.findView(itemView, R.id.item_recommendation_area_tv_location_num);
            tvTag = (TextView) ViewUtil.findView(itemView, R.id.item_recommendation_area_tv_tag);
            tvDes = (TextView) ViewUtil.findView(itemView, R.id.item_recommendation_area_tv_des);
            tvPeopleCount = (TextView) ViewUtil.findView(itemView, R.id.item_recommendation_area_tv_people_count);
            tvContentCount = (TextView) ViewUtil.findView(itemView, R.id.item_recommendation_area_tv_content_count);
            tvTitle = (TextView) ViewUtil.findView(itemView, R.id.item_recommendation_area_tv_title);
        }
    }

    /**
     * Holder for ad cards (content type 9), of which only the cover is bound.
     */
    private class AdHolder extends RecyclerView.ViewHolder {

        private FrameLayout flContainer;
        private CCImageView ivCover;


        public AdHolder(View itemView) {
            super(itemView);
            flContainer = (FrameLayout) ViewUtil.findView(itemView, R.id.item_recommendation_ad_rl_container);
            ivCover = (CCImageView) ViewUtil.findView(itemView, R.id.item_recommendation_ad_iv_cover);
        }
    }

    /**
     * Wraps the shared header or footer view unchanged; onBindViewHolder returns early for these
     * types, so nothing is bound into them.
     */
    private class MyHeaderFooterViewHolder extends RecyclerView.ViewHolder {

        public MyHeaderFooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 空视图ViewHolder
     */
    private class MyListDefaultViewHolder extends RecyclerView.ViewHolder {

        public MyListDefaultViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Callback for the retry action of the default row's error state, registered through
     * setOnErrorListViewClickListener and invoked from loadingView's own retry callback.
     */
    public interface RetryListener {
        void onRetry();
    }
}
