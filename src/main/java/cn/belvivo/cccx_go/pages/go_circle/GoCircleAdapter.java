/*
 * Binds a feed of posts into a RecyclerView using three row kinds: a spacer row, a full post row,
 * and a row for posts whose source type is 4. getContentViewType picks the kind for each item, and
 * two matching switches map that kind to a layout and a holder. Each holder fills its views in
 * setHolderViews and attaches click handlers in setHolderListeners. Flags on the wrapped item,
 * such as isSpread and isConcerned, are read on bind and written back on clicks, so a recycled
 * holder redraws the same state. Follow, like and collect requests change the content object and
 * the views only when they succeed, and page-level actions go to three optional listeners set by
 * the host.
 */
package cn.belvivo.cccx_go.pages.go_circle;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.router.Router;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.api.ApiClient;
import cn.belvivo.cccx_go.base.BaseClickListener;
import cn.belvivo.cccx_go.base.BaseRecyclerAdapter;
import cn.belvivo.cccx_go.base.common.BaseFooterRecyclerAdapter;
import cn.belvivo.cccx_go.dto.GoCircleWrapContent;
import cn.belvivo.cccx_go.dto.GoFormatContentDTO;
import cn.belvivo.cccx_go.dto.GoFormatTopicDTO;
import cn.belvivo.cccx_go.pages.addressdetail.AddressDetailActivity;
import cn.belvivo.cccx_go.pages.topic.TopicDetailActivity;
import cn.belvivo.cccx_go.router.GoRouter;
import cn.belvivo.cccx_go.urlsupport.OnUrlClickListener;
import cn.belvivo.cccx_go.urlsupport.UrlSupportDTO;
import cn.belvivo.cccx_go.util.CountFormatter;
import cn.belvivo.cccx_go.util.DateUtil;
import cn.belvivo.cccx_go.util.ImageLoader2;
import cn.belvivo.cccx_go.util.TrackParams;
import cn.belvivo.cccx_go.widgets.CCImageView;
import cn.belvivo.cccx_go.widgets.GridLayoutManagerPlus;
import cn.belvivo.cccx_go.widgets.UrlSupportTextView;
import cn.belvivo.cccx_go.widgets.text.ItemClickCallback;
import cn.belvivo.cccx_go.widgets.text.TextBuilder;
import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.network.ApiCallback;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.ViewUtil;
import cn.belvivo.embedment.core.SendDataUtil;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.belvivo.rxretrofit.lifecycle.LifeCycleProvider;
import com.belvivo.rxretrofit.util.AppLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The context handed to the constructor must be an Activity, because topic links, the follow
 * success path and the collect success path all cast it to Activity.
 */
class GoCircleAdapter extends BaseFooterRecyclerAdapter<GoCircleWrapContent> {

    /**
     * These view type codes are shared by getItemLayoutId, createViewHolder and
     * getContentViewType. A code must map to the same layout and holder in both switches. Any code
     * not listed falls through to the post layout and the post holder.
     */
    private final int listViewType = 0;
    private final int decorationViewType = 1;
    private final int auditViewType = 2;

    private GoByCarListener goByCarListener;
    private CommentClickListener commentClickListener;
    private PicturesItemClickListener picturesItemClickListener;
    /**
     * This is the list that hosts the rows. It is kept so that collapsing a description can scroll
     * the list back by the height the text lost.
     */
    private RecyclerView recyclerView;
    /**
     * This provider is passed to bind() on every follow, like and collect request started from a
     * row.
     */
    private LifeCycleProvider lifecycleProvider;
    /**
     * This paint is set to 15sp in the constructor. Only AuditHolder uses it, to measure how many
     * lines a description wraps into.
     */
    private TextPaint textPaint;
    /**
     * This is the width in pixels given to StaticLayout when counting description lines in both
     * holders. It is the device width less 92dp, worked out once when the adapter is built.
     */
    private int contentWidth;

    public GoCircleAdapter(Context context, ArrayList<GoCircleWrapContent> data,
                           RecyclerView recyclerView, LifeCycleProvider lifecycleProvider) {
        super(context, data);
        this.recyclerView = recyclerView;
        this.lifecycleProvider = lifecycleProvider;
        textPaint = new TextPaint();
        textPaint.setTextSize(spToPx(context, 15f));
        contentWidth = DeviceUtil.getWidth() - ViewUtil.dpToPx(92f);
    }

    /**
     * Converts sp to pixels with the scaled density and adds 0.5 before the int cast, so the
     * result is rounded to the nearest pixel. For example, 15sp at a scaled density of 3.0 gives
     * 45.0 + 0.5 = 45.5, which truncates to 45.
     */
    public int spToPx(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        int layoutId;
        switch (viewType) {
            case decorationViewType:
                layoutId = R.layout.go_item_circle_decoration;
                break;
            case auditViewType:
                layoutId = R.layout.rv_item_go_circle_audit_wait;
                break;
            case listViewType:
            default:
                layoutId = R.layout.go_item_go_circle_list;
                break;
        }
        return layoutId;
    }

    @Override
    protected GoCircleAdapter.BaseViewHolder createViewHolder(View view, int viewType) {
        GoCircleAdapter.BaseViewHolder holder;
        switch (viewType) {
            case decorationViewType:
                holder = new GoCircleDecorationViewHolder(view);
                break;

            case auditViewType:
                holder = new AuditHolder(view);
                break;

            case listViewType:
            default:
                holder = new GoCircleViewHolder(view);
                break;
        }
        return holder;
    }

    /**
     * Each listener may stay null. Every place that calls one of them checks for null first, so an
     * unset listener just turns that click into a no-op.
     */
    public void setOnGoByCarListener(GoByCarListener listener) {
        goByCarListener = listener;
    }

    public void setOnCommentClickListener(CommentClickListener listener) {
        commentClickListener = listener;
    }

    public void setOnPicturesItemClickListener(PicturesItemClickListener listener) {
        picturesItemClickListener = listener;
    }

    @Override
    public int getContentViewType(int position) {
        GoCircleWrapContent item = data.get(position);
        if (item == null) {
            return listViewType;
        }
        int viewType;
        if (item.getGoFormatContentDTO().getSourceType() == 4) {
            viewType = auditViewType;
        } else {
            viewType = item.isDecoration ? decorationViewType : listViewType;
        }
        return viewType;
    }

    /**
     * A spacer row with no data and no listeners. Its space is hidden at adapter position 0, so a
     * leading decoration adds no gap, and it is shown at every other position.
     */
    private class GoCircleDecorationViewHolder extends GoCircleAdapter.BaseViewHolder {

        private Space space;

        public GoCircleDecorationViewHolder(View view) {
            super(view);
        }

        @Override
        protected void findViews() {
            space = findViewById(R.id.go_item_go_circle_decoration_space);
        }

        @Override
        protected void setHolderViews(GoCircleWrapContent item, int position) {
            if (position == 0) {
                ViewUtil.gone(space);
            } else {
                ViewUtil.visible(space);
            }
        }

        @Override
        protected void setHolderListeners(GoCircleWrapContent item, int position) {
        }

        @Override
        protected void handleHolder(GoCircleWrapContent item, int position) {
        }
    }

    /**
     * The full post row. Almost every condition in setHolderViews sets the view on both branches,
     * because a holder reused from another item would otherwise keep that item's visibility,
     * margins and layout rules.
     */
    class GoCircleViewHolder extends GoCircleAdapter.BaseViewHolder {

        private CCImageView ivAvatar; // 头像
        private TextView tvName; // 昵称
        private TextView tvTime; // 时间
        private TextView tvNear; // 附近
        private ImageView ivMore; // 发布者更多
        private TextView tvConcern; // 关注
        private TextView tvConcerned; // 已关注

        private RelativeLayout rlContainer;

        private RelativeLayout rlPerson; // 人物的布局
        private RelativeLayout rlPicture; // 图片展示
        private RecyclerView rvPicture; // 图片展示
        private ImageView ivVideo; // 是视频封面时显示播放按钮
        private RelativeLayout rlTemplateSmall; // 图片布局
        private CCImageView ivTemplateSmall; // 图片
        private ImageView ivTemplateSmallVideo;//是视频封面时显示播放按钮
        private TextView tvComment; // 评价
        private ImageView ivComment; // 评价
        private TextView tvCollect; // 收藏
        private ImageView ivCollect; // 收藏
        private TextView tvPraise; // 赞
        private ImageView ivPraise; // 赞

        private TextView tvTitle; // 标签
        private UrlSupportTextView tvDes; // 内容文本
        private TextView tvSpread; // 内容展开与收起

        private RelativeLayout rlGoByCar; // POI
        private ImageView ivLocation; // POI图标
        private TextView tvLocation; // POI位置
        private TextView tvDistance; // POI距离我
        private View viewLine; // 分割线
        private ImageView ivGoByCar; // 跳转发单

        public GoCircleViewHolder(View view) {
            super(view);
        }

        @Override
        protected void findViews() {
            ivAvatar = findViewById(R.id.go_item_go_circle_iv_avatar);
            tvName = findViewById(R.id.go_item_go_circle_tv_name);
            tvTime = findViewById(R.id.go_item_go_circle_tv_time);
            tvNear = findViewById(R.id.go_item_go_circle_tv_near);
            ivMore = findViewById(R.id.go_item_go_circle_iv_more);
            tvConcern = findViewById(R.id.go_item_go_circle_tv_concern);
            tvConcerned = findViewById(R.id.go_item_go_circle_tv_concerned);

            rlContainer = findViewById(R.id.go_item_go_circle_rl_container);
            rlPerson = findViewById(R.id.go_item_go_circle_rl_person);
            rlPicture = findViewById(R.id.go_item_go_circle_rl_picture);
            rvPicture = findViewById(R.id.go_item_go_circle_rv_picture);
            ivVideo = findViewById(R.id.go_item_go_circle_iv_video);
            rlTemplateSmall = findViewById(R.id.go_item_go_circle_rl_template_small);
            ivTemplateSmall = findViewById(R.id.go_item_go_circle_iv_template_small);
            ivTemplateSmallVideo = findViewById(R.id.go_item_go_circle_iv_template_small_video);
            tvComment = findViewById(R.id.go_item_go_circle_tv_comment);
            ivComment = findViewById(R.id.go_item_go_circle_iv_comment);
            tvCollect = findViewById(R.id.go_item_go_circle_tv_collect);
            ivCollect = findViewById(R.id.go_item_go_circle_iv_collect);
            tvPraise = findViewById(R.id.go_item_go_circle_tv_praise);
            ivPraise = findViewById(R.id.go_item_go_circle_iv_praise);
            tvTitle = findViewById(R.id.go_item_go_circle_tv_title);
            tvDes = findViewById(R.id.go_item_go_circle_tv_des);
            tvSpread = findViewById(R.id.go_item_go_circle_tv_spread);

            rlGoByCar = findViewById(R.id.go_item_go_circle_rl_go_by_car);
            ivLocation = findViewById(R.id.go_item_go_circle_iv_location);
            tvLocation = findViewById(R.id.go_item_go_circle_tv_location);
            tvDistance = findViewById(R.id.go_item_go_circle_tv_distance);
            viewLine = findViewById(R.id.go_item_go_circle_view_line);
            ivGoByCar = findViewById(R.id.go_item_go_circle_iv_go_by_car);
        }

        @Override
        protected void setHolderViews(final GoCircleWrapContent item, final int position) {
            final GoFormatContentDTO contentDto = item.goFormatContentDTO;
            if (contentDto == null) {
                return;
            }
            final GoFormatContentDTO.PublisherBean publisherDto = contentDto.publisher;

            // 设置人物内容
            if (publisherDto != null) {
                // The avatar is drawn as a 41dp circle with a default placeholder. An
                // extraAuthType of 1 or 2 picks one of two badge drawables, and any other value
                // passes 0 to clear a badge left from an earlier bind.
                ImageLoader2.with(ivAvatar).circle().resize(ViewUtil.dpToPx(41f), ViewUtil.dpToPx(41f))
                        .placeholder(R.drawable.go_301_img_avatar_default).url(publisherDto.headPhoto).show();
                if (publisherDto.extraAuthType == 1) {
                    ivAvatar.setAppendImage(R.drawable.go_506_ic_certification16);
                } else if (publisherDto.extraAuthType == 2) {
                    ivAvatar.setAppendImage(R.drawable.go_506_ic_certification_shop16);
                } else {
                    ivAvatar.setAppendImage(0);
                }
                ViewUtil.showText(tvName, publisherDto.nickName);
            } else {
                // When there is no publisher, the name is hidden and the avatar is reset to the
                // default image with no badge, so no earlier publisher's face stays on screen.
                ViewUtil.invisible(tvName);
                ivAvatar.setImageResource(R.drawable.go_301_img_avatar_default);
                ivAvatar.setAppendImage(0);
            }

            // 展示发布时间或附近
            final int sourceType = contentDto.sourceType;
            // The publish time is shown for the owner's own posts, for followed publishers, and
            // for any source type other than 2. For example, source type 2 from a stranger shows
            // the nearby label instead and hides the time.
            if (contentDto.isOwner || contentDto.isFollow || sourceType != 2) {
                ViewUtil.visible(tvTime);
                ViewUtil.gone(tvNear);
                tvTime.setText(DateUtil.formatTime(contentDto.publishTime));
            } else {
                ViewUtil.visible(tvNear);
                ViewUtil.gone(tvTime);
            }

            // 右侧按钮根据自己和关注重置布局
            RelativeLayout.LayoutParams rlPersonLp = (RelativeLayout.LayoutParams) rlPerson.getLayoutParams();
            // No follow button appears on the owner's posts or on posts from followed publishers,
            // so the person block needs only a 16dp end margin. Otherwise, one of the two follow
            // buttons is shown according to item.isConcerned, and the margin grows to 62dp.
            if (contentDto.isOwner || contentDto.isFollow) {
                ViewUtil.gone(tvConcern, tvConcerned);
                rlPersonLp.setMarginEnd(ViewUtil.dpToPx(16f));
            } else {
                if (item.isConcerned) {
                    ViewUtil.visible(tvConcerned);
                    ViewUtil.gone(tvConcern);
                } else {
                    ViewUtil.visible(tvConcern);
                    ViewUtil.gone(tvConcerned);
                }
                rlPersonLp.setMarginEnd(ViewUtil.dpToPx(62f));
            }
            // The layout params are set back on the view so that the changed end margin is
            // applied.
            rlPerson.setLayoutParams(rlPersonLp);

            // 显示图片
            final int template = contentDto.template;
            // Template 0 draws straight on the row with no background or padding. Every other
            // template sits in the container background with 12dp of bottom padding.
            if (template == 0) {
                rlContainer.setBackgroundResource(0);
                rlContainer.setPadding(0, 0, 0, 0);
            } else {
                rlContainer.setBackgroundResource(R.drawable.go_shape_bg_go_circle_container);
                rlContainer.setPadding(0, 0, 0, ViewUtil.dpToPx(12f));
            }

            final int contentType = contentDto.contentType;
            // 视频内容显示播放按钮
            if (template == 0 || template == 1 || template == 3) {
                // The large play overlay is used only by templates 0, 1 and 3 when contentType is
                // 1. Template 2 and the other templates keep it hidden; template 2 has its own
                // small overlay further down.
                if (contentType == 1) {
                    ivVideo.setVisibility(View.VISIBLE);
                } else {
                    ivVideo.setVisibility(View.GONE);
                }
            } else {
                ivVideo.setVisibility(View.GONE);
            }

            List<GoFormatContentDTO.CoverBean> coverDtos = contentDto.covers;
            // covers must not be null here, because size() is called on it directly. The span
            // count follows from template and count. Template 0 with 1 cover or a video, template
            // 1 and template 3 give 1 column. Template 0 with 2 or 4 covers gives 2. Template 0
            // with 3 or 5 or more, and template 4, give 3. For example, template 0 with 4 pictures
            // gives 2.
            int picturesSize = coverDtos.size();
            int spanCount = 0;
            if (template == 0 && picturesSize == 1 || template == 0 && contentType == 1 || template == 3 || template == 1) {
                // 一张大图
                spanCount = 1;
            } else if (template == 0 && picturesSize == 2 || template == 0 && picturesSize == 4) {
                // 两张图片或四张图片
                spanCount = 2;
            } else if (template == 0 && picturesSize >= 3 || template == 0 && picturesSize == 3 || template == 4) {
                // 三张图片或大于三张
                spanCount = 3;
            }
            AppLog.log("GoCircleAdapter", "setHolderViews: " + template + "----" + contentType + "----" + picturesSize + "------" + spanCount);
            // Template 2, or any case left at 0 columns, drops the grid for a single small cover.
            // Template 0 with no covers ends up here with a spanCount of 0.
            if (template == 2 || spanCount <= 0) {
                // 小封面
                rvPicture.setVisibility(View.GONE);
                // The small cover needs a non-null first cover with a non-null url. Without one,
                // the whole small cover block is hidden. The cover is loaded at 60dp with 4dp
                // rounded corners.
                if (picturesSize > 0 && contentDto.covers.get(0) != null && contentDto.covers.get(0).url != null) {
                    rlTemplateSmall.setVisibility(View.VISIBLE);
                    ImageLoader2.with(ivTemplateSmall).roundCorner(ViewUtil.dpToPx(4f)).resize(ViewUtil.dpToPx(60f),
                            ViewUtil.dpToPx(60f)).url(contentDto.covers.get(0).url).show();
                    if (contentType == 1) {
                        ivTemplateSmallVideo.setVisibility(View.VISIBLE);
                    } else {
                        ivTemplateSmallVideo.setVisibility(View.GONE);
                    }
                } else {
                    rlTemplateSmall.setVisibility(View.GONE);
                }
            } else {
                if (template == 0) {
                    // Template 0 lets the grid run edge to edge. The boxed templates inset it by
                    // 12dp on the left, top and right, which pairs with the container padding set
                    // above.
                    rvPicture.setPadding(0, 0, 0, 0);
                } else {
                    rvPicture.setPadding(ViewUtil.dpToPx(12f), ViewUtil.dpToPx(12f), ViewUtil.dpToPx(12f), 0);
                }
                rvPicture.setVisibility(View.VISIBLE);
                rlTemplateSmall.setVisibility(View.GONE);
                // A fresh layout manager and picture adapter are created on every bind, so the
                // grid always shows this item's covers with this bind's span count.
                rvPicture.setLayoutManager(new GridLayoutManagerPlus(context, spanCount));
                GoCirclePictureAdapter pictureAdapter = new GoCirclePictureAdapter(context, coverDtos, contentType, spanCount, template);
                // A picture tap hands the host the content, the row's adapter position, and the
                // index of the tapped picture within covers.
                pictureAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int index, Object t) {
                        if (picturesItemClickListener != null) {
                            picturesItemClickListener.onPictureItemClick(contentDto, position, index);
                        }
                    }
                });
                rvPicture.setAdapter(pictureAdapter);
            }


            // 显示标签
            if (template != 3) {
                // Template 0 uses a 15sp title with no side margins. Template 2 uses 13sp, a 12dp
                // start margin and an 84dp end margin. Every other non-3 template uses 13sp with
                // 12dp on both sides. The top margin is 12dp only for template 2.
                tvTitle.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
                if (template == 0) {
                    tvTitle.setTextSize(15f);
                    layoutParams.setMarginEnd(0);
                    layoutParams.setMarginStart(0);
                    layoutParams.topMargin = ViewUtil.dpToPx(8f);
                } else if (template == 2) {
                    tvTitle.setTextSize(13f);
                    layoutParams.setMarginStart(ViewUtil.dpToPx(12f));
                    layoutParams.setMarginEnd(ViewUtil.dpToPx(84f));
                    layoutParams.topMargin = ViewUtil.dpToPx(12f);
                } else {
                    tvTitle.setTextSize(13f);
                    layoutParams.setMarginStart(ViewUtil.dpToPx(12f));
                    layoutParams.setMarginEnd(ViewUtil.dpToPx(12f));
                    layoutParams.topMargin = ViewUtil.dpToPx(8f);
                }
                tvTitle.setLayoutParams(layoutParams);

                final List<GoFormatTopicDTO> topicDtos = contentDto.getTopics();
                // Each topic is added as "#title " in the blue color with its own click handler,
                // followed by the content title in the primary text color. The whole string is
                // then set on tvTitle in one call.
                TextBuilder textBuilder = new TextBuilder();
                if (topicDtos != null) {
                    for (final GoFormatTopicDTO dto : topicDtos) {
                        textBuilder.append("#" + dto.getTopicTitle() + " ").textColor(getColor(R.color.go_color_blue))
                                .textStyle(1).clickListener(new ItemClickCallback() {
                            @Override
                            public void onClick(String s) {
                                // This cast requires the adapter's context to be an Activity.
                                // Opening the topic also records a click event carrying the topic
                                // code.
                                TopicDetailActivity.start((Activity) context, dto.getTopicCode());
                                SendDataUtil.click("Z009014", null, TrackParams.of(new String[]{dto.getTopicCode()}));
                            }
                        }).commit();
                    }
                }
                // The plain title always comes after every topic tag, even when there are no
                // topics at all.
                textBuilder.append(contentDto.title).textColor(getColor(R.color.go_text_first)).commit();

                textBuilder.into(tvTitle);
            } else {
                tvTitle.setVisibility(View.GONE);
            }

            // 设置赞和收藏图标
            if (contentDto.isLiked) {
                // The like and collect icons reflect the state held on the content object.
                // interactionLike and interactionCollection flip the same flags on success, so a
                // later rebind shows the same icons.
                ivPraise.setImageResource(R.drawable.go_302_icon_like2);
            } else {
                ivPraise.setImageResource(R.drawable.go_302_icon_like);
            }
            if (contentDto.isCollected) {
                ivCollect.setImageResource(R.drawable.go_302_icon_collection2);
            } else {
                ivCollect.setImageResource(R.drawable.go_302_icon_collection);
            }

            // 设置评价收藏赞数值和隐藏显示
            GoFormatContentDTO.StatBean statDto = contentDto.stat;
            // A count of zero shows the action's label text in place of a number. Any other count
            // is formatted by CountFormatter.
            if (statDto != null) {
                if (statDto.comment == 0) {
                    tvComment.setText(context.getResources().getString(R.string.go_comment));
                } else {
                    tvComment.setText(CountFormatter.formatCount(statDto.comment));
                }
                if (statDto.collection == 0) {
                    tvCollect.setText(context.getResources().getString(R.string.go_collect));
                } else {
                    tvCollect.setText(CountFormatter.formatCount(statDto.collection));
                }
                RelativeLayout.LayoutParams tvCollectLp = (RelativeLayout.LayoutParams) tvCollect.getLayoutParams();
                // Only content types 3 and 1 show the praise pair. In that case, the collect text
                // is laid out to the start of the praise icon, and the opposite rule is removed so
                // a reused holder never carries both.
                if (contentType == 3 || contentType == 1) {
                    ViewUtil.visible(tvCollect, ivCollect, tvComment, ivComment, tvPraise, ivPraise);
                    tvCollectLp.addRule(RelativeLayout.START_OF, R.id.go_item_go_circle_iv_praise);
                    tvCollectLp.removeRule(RelativeLayout.ALIGN_PARENT_END);
                    tvCollectLp.setMarginEnd(0);
                    if (statDto.like == 0) {
                        tvPraise.setText(context.getResources().getString(R.string.go_like));
                    } else {
                        tvPraise.setText(CountFormatter.formatCount(statDto.like));
                    }
                } else {
                    ViewUtil.visible(tvCollect, ivCollect, tvComment, ivComment);
                    ViewUtil.gone(tvPraise, ivPraise);
                    // For every other content type the praise pair is hidden, and collect aligns
                    // to the parent's end with a 19dp margin in place of the praise icon.
                    tvCollectLp.addRule(RelativeLayout.ALIGN_PARENT_END);
                    tvCollectLp.removeRule(RelativeLayout.START_OF);
                    tvCollectLp.setMarginEnd(ViewUtil.dpToPx(19f));
                }
                tvCollect.setLayoutParams(tvCollectLp);
            } else {
                // Without stats, all six action views are hidden, including praise.
                ViewUtil.gone(tvCollect, ivCollect, tvComment, ivComment, tvPraise, ivPraise);
            }

            // 设置内容
            if (template == 0) {
                // Only template 0 shows the description. With no text, both the description and
                // its toggle are hidden, and the action row gets a 9dp top margin to close the
                // gap.
                if (TextUtils.isEmpty(contentDto.contentDesc)) {
                    tvSpread.setVisibility(View.GONE);
                    tvDes.setVisibility(View.GONE);
                    setMarginTop(ivComment, 9);
                    setMarginTop(tvComment, 9);
                    setMarginTop(ivCollect, 9);
                    setMarginTop(tvCollect, 9);
                    setMarginTop(ivPraise, 9);
                    setMarginTop(tvPraise, 9);
                } else {
                    if (!item.isSpread) {
                        // The description is laid out off screen with tvDes's own paint, at
                        // contentWidth, with 1.0 line spacing plus 3dp extra and font padding on.
                        // The resulting line count decides whether the toggle is needed.
                        SpannableStringBuilder builder = tvDes.toSpannable(contentDto.contentDesc);
                        StaticLayout staticLayout = new StaticLayout(builder, tvDes.getPaint(), contentWidth,
                                Layout.Alignment.ALIGN_NORMAL, 1.0F, ViewUtil.dpToPx(3f), true);
                        // Text of two lines or fewer needs no toggle, so every line is allowed and
                        // the actions take the 9dp top margin.
                        if (staticLayout.getLineCount() <= 2) {
                            tvSpread.setVisibility(View.GONE);
                            setMarginTop(ivComment, 9);
                            setMarginTop(tvComment, 9);
                            setMarginTop(ivCollect, 9);
                            setMarginTop(tvCollect, 9);
                            setMarginTop(ivPraise, 9);
                            setMarginTop(tvPraise, 9);
                            tvDes.setMaxLines(Integer.MAX_VALUE);
                        } else {
                            // For text longer than two lines, the description is cut to 2 lines,
                            // the toggle is shown, and the actions drop to a 0 top margin.
                            tvSpread.setVisibility(View.VISIBLE);
                            setMarginTop(ivComment, 0);
                            setMarginTop(tvComment, 0);
                            setMarginTop(ivCollect, 0);
                            setMarginTop(tvCollect, 0);
                            setMarginTop(ivPraise, 0);
                            setMarginTop(tvPraise, 0);
                            tvDes.setMaxLines(2);
                        }
                        // The toggle label is reset to "spread" because a reused holder may still
                        // read "pack up" from an expanded item.
                        tvSpread.setText(R.string.go_action_spread);
                        tvDes.setVisibility(View.VISIBLE);
                    } else {
                        // An item the user already expanded shows every line with the "pack up"
                        // label. This is how the isSpread flag written by the toggle survives
                        // recycling.
                        tvSpread.setVisibility(View.VISIBLE);
                        tvDes.setVisibility(View.VISIBLE);
                        tvDes.setMaxLines(Integer.MAX_VALUE);
                        tvSpread.setText(R.string.go_action_pack_up);
                        setMarginTop(ivComment, 0);
                        setMarginTop(tvComment, 0);
                        setMarginTop(ivCollect, 0);
                        setMarginTop(tvCollect, 0);
                        setMarginTop(ivPraise, 0);
                        setMarginTop(tvPraise, 0);
                    }

                    // Links inside the description open through GoRouter only when
                    // humanAuditStatus is 1. Any other status shows an access-failed toast.
                    tvDes.setUrlSupportString(contentDto.contentDesc,
                            new OnUrlClickListener() {
                                @Override
                                public void onUrlClick(UrlSupportDTO urlSupportDTO, ClickableSpan clickableSpan) {
                                    if (contentDto.getHumanAuditStatus() == 1) {
                                        GoRouter.open(context, urlSupportDTO.getLink());
                                    } else {
                                        ToastUtil.showMessage(context.getString(R.string.go_access_failed));
                                    }
                                }
                            });
                }
            } else {
                // Templates other than 0 show no description or toggle, and the actions use a 6dp
                // top margin.
                setMarginTop(ivComment, 6);
                setMarginTop(tvComment, 6);
                setMarginTop(ivCollect, 6);
                setMarginTop(tvCollect, 6);
                setMarginTop(ivPraise, 6);
                setMarginTop(tvPraise, 6);
                tvDes.setVisibility(View.GONE);
                tvSpread.setVisibility(View.GONE);
            }

            // Only template 0 shows the POI row, and only when the content carries a POI.
            if (template == 0) {
                // 设置POI布局
                final GoFormatContentDTO.PoiBean poiDto = contentDto.poi;
                if (poiDto != null) {
                    rlGoByCar.setVisibility(View.VISIBLE);
                    tvLocation.setText(poiDto.name);
                    // 计算目前坐标到POI的距离
                    LocationInfo location = AppConfig.getLocation();
                    // With a location, name and icon are pinned to the top so the distance can sit
                    // below them. Without one, they are centred and the distance is cleared. The
                    // other set of rules is removed, so a reused holder never carries both sets.
                    if (location != null) {
                        RelativeLayout.LayoutParams tvLocationlp = (RelativeLayout.LayoutParams) tvLocation.getLayoutParams();
                        tvLocationlp.topMargin = ViewUtil.dpToPx(4f);
                        tvLocationlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        tvLocationlp.removeRule(RelativeLayout.CENTER_VERTICAL);
                        tvLocation.setLayoutParams(tvLocationlp);
                        RelativeLayout.LayoutParams ivLocationlp = (RelativeLayout.LayoutParams) ivLocation.getLayoutParams();
                        ivLocationlp.topMargin = ViewUtil.dpToPx(7f);
                        ivLocationlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        ivLocationlp.removeRule(RelativeLayout.CENTER_VERTICAL);
                        ivLocation.setLayoutParams(ivLocationlp);
                        // Computes the straight-line distance between the app's stored location
                        // and the POI coordinates with AMapUtils. That value is passed through
                        // CountFormatter.formatDistance into the distance string resource.
                        double distance = AMapUtils.calculateLineDistance(new LatLng(location.getLat(), location.getLng()),
                                new LatLng(poiDto.lat, poiDto.lng));
                        String sDistance = String.format(context.getResources().getString(R.string.go_distance_mile), CountFormatter.formatDistance(distance));
                        tvDistance.setText(sDistance);
                    } else {
                        RelativeLayout.LayoutParams tvLocationlp = (RelativeLayout.LayoutParams) tvLocation.getLayoutParams();
                        tvLocationlp.topMargin = 0;
                        tvLocationlp.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                        tvLocationlp.addRule(RelativeLayout.CENTER_VERTICAL);
                        tvLocation.setLayoutParams(tvLocationlp);
                        RelativeLayout.LayoutParams ivLocationlp = (RelativeLayout.LayoutParams) ivLocation.getLayoutParams();
                        ivLocationlp.topMargin = 0;
                        ivLocationlp.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                        ivLocationlp.addRule(RelativeLayout.CENTER_VERTICAL);
                        ivLocation.setLayoutParams(ivLocationlp);
                        // The distance text is cleared so a reused holder does not show a distance
                        // worked out for another item.
                        tvDistance.setText(null);
                    }
                } else {
                    rlGoByCar.setVisibility(View.GONE);
                }
            } else {
                rlGoByCar.setVisibility(View.GONE);
            }
        }

        /**
         * The view's parent must be a RelativeLayout, because the params are cast to
         * RelativeLayout.LayoutParams. The dp value is converted to pixels before it is set.
         */
        private void setMarginTop(View view, int dp) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
            lp.topMargin = ViewUtil.dpToPx(dp);
            view.setLayoutParams(lp);
        }

        @Override
        protected void setHolderListeners(final GoCircleWrapContent item, final int position) {
            final GoFormatContentDTO contentDto = item.goFormatContentDTO;

            // Both the avatar and the name open the personal page for the publisher's uid with
            // type "0", after recording a click event. Nothing happens when there is no publisher.
            ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (contentDto.publisher != null) {
                        SendDataUtil.click("Z009012", null, TrackParams.empty());
                        Router.build("/go/personal").withString("userId", contentDto.publisher.uid)
                                .withString("type", "0").navigation();
                    }
                }
            });

            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (contentDto.publisher != null) {
                        SendDataUtil.click("Z009012", null, TrackParams.empty());
                        Router.build("/go/personal").withString("userId", contentDto.publisher.uid)
                                .withString("type", "0").navigation();
                    }
                }
            });

            // Sends follow action 1 for the publisher. Only on success does the row switch to the
            // followed button and set item.isConcerned, so a rebind keeps the new state. A failure
            // shows the server message and changes nothing.
            tvConcern.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (contentDto.publisher != null) {
                        ApiClient.GoApiService.follow(contentDto.publisher.uid, 1)
                                .bind(lifecycleProvider)
                                .subscribe(new ApiCallback<Object>() {
                                    @Override
                                    protected void onCCSuccess(Object o) {
                                        // This cast again requires the adapter's context to be an
                                        // Activity.
                                        CountFormatter.afterFollowed((Activity) GoCircleAdapter.this.context, lifecycleProvider);
                                        ViewUtil.gone(tvConcern);
                                        ViewUtil.visible(tvConcerned);
                                        item.isConcerned = true;
                                    }

                                    @Override
                                    protected void onFailed(int code, String message) {
                                        super.onFailed(code, message);
                                        ToastUtil.error(message);
                                    }
                                });
                    }
                }
            });

            // Sends follow action 2 to undo the follow. On success it swaps back to the follow
            // button and clears item.isConcerned.
            tvConcerned.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (contentDto.publisher != null) {
                        ApiClient.GoApiService.follow(contentDto.publisher.uid, 2)
                                .bind(lifecycleProvider)
                                .subscribe(new ApiCallback<Object>() {
                                    @Override
                                    protected void onCCSuccess(Object o) {
                                        ViewUtil.gone(tvConcerned);
                                        ViewUtil.visible(tvConcern);
                                        item.isConcerned = false;
                                    }

                                    @Override
                                    protected void onFailed(int code, String message) {
                                        super.onFailed(code, message);
                                        ToastUtil.error(message);
                                    }
                                });
                    }
                }
            });

            // [0]：展开后增加的高度，[1]：展开后的高度
            final int[] heights = new int[2];
            // The heights array lives for one bind and is shared by expand and collapse. For
            // example, if the text grows from 60px to 180px, the post fills it with {120, 180}.
            tvSpread.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An unlimited line count means the text is expanded, so this tap collapses it
                    // back to 2 lines.
                    if (tvDes.getMaxLines() == Integer.MAX_VALUE) {
                        tvDes.setMaxLines(2);
                        Rect rect = new Rect();
                        tvDes.getGlobalVisibleRect(rect);
                        // If the expanded height is more than the part of the text still on
                        // screen, or the text's top has scrolled above the screen, the list is
                        // scrolled back by the added height. In the example above, that is 120px,
                        // which keeps the collapsed row in view.
                        if (heights[1] > rect.height() || rect.top < 0) {
                            recyclerView.scrollBy(0, -heights[0]);
                        }
                        tvSpread.setText(R.string.go_action_spread);
                        // The state is written back to the data list so that setHolderViews draws
                        // the row collapsed after recycling.
                        data.get(position).isSpread = false;
                    } else {
                        SendDataUtil.click("Z009011", null, TrackParams.empty());
                        // The height before expanding is captured first. The new height is only
                        // known after the next layout, so it is read inside post, and then the
                        // growth is stored.
                        final int height = tvDes.getHeight();
                        tvDes.setMaxLines(Integer.MAX_VALUE);
                        tvDes.post(new Runnable() {
                            @Override
                            public void run() {
                                heights[1] = tvDes.getHeight();
                                heights[0] = heights[1] - height;
                            }
                        });
                        tvSpread.setText(R.string.go_action_pack_up);
                        data.get(position).isSpread = true;
                    }
                }
            });

            // The comment icon only forwards to the host. The comment text also records a click
            // event before it forwards.
            ivComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (commentClickListener != null) {
                        commentClickListener.onCommentClick(contentDto, position);
                    }
                }
            });

            tvComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SendDataUtil.click("Z009003", null, TrackParams.of(new String[]{"0"}));
                    if (commentClickListener != null) {
                        commentClickListener.onCommentClick(contentDto, position);
                    }
                }
            });

            // The icon and the text of each pair share the same request method, which gets the
            // tapped view.
            ivCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    interactionCollection(view, contentDto);
                }
            });

            tvCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    interactionCollection(view, contentDto);
                }
            });

            ivPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    interactionLike(view, contentDto);
                }
            });

            tvPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    interactionLike(view, contentDto);
                }
            });

            // The more icon records a click event and passes the row position and its content to
            // the host.
            ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SendDataUtil.click("Z009002", null, TrackParams.of(new String[]{"0"}));
                    if (goByCarListener != null) {
                        goByCarListener.onMoreClick(position, contentDto);
                    }
                }
            });

            // This row is shown only when poi is set, so poi is non-null whenever it can be
            // tapped. All of the POI fields are passed on to the address detail page.
            rlGoByCar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SendDataUtil.click("Z009010", null, TrackParams.of(new String[]{"0"}));
                    AddressDetailActivity.start(context, contentDto.contentCode,
                            contentDto.poi.name, contentDto.poi.realName, contentDto.poi.address,
                            contentDto.poi.lat, contentDto.poi.lng);
                }
            });

            // Tapping the go-by-car icon hands the content to the host; the adapter itself sends
            // nothing.
            ivGoByCar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (goByCarListener != null) {
                        goByCarListener.onGoByCarClick(contentDto);
                    }
                }
            });
        }

        @Override
        protected void handleHolder(GoCircleWrapContent item, int position) {
        }

        // 处理赞
        private void interactionLike(final View view, final GoFormatContentDTO contentDto) {
            // The clicked view is disabled until the request ends so repeated taps do not send
            // opposite requests. Both views of the icon/text pair are disabled.
            ivPraise.setEnabled(false);
            tvPraise.setEnabled(false);
            // The request action comes from the state before the tap: 2 if already liked, 1 if
            // not. A click event is recorded only when liking.
            final boolean isLike = contentDto.isLiked;
            if (!isLike) {
                SendDataUtil.click("Z009004", null, TrackParams.of(new String[]{"0"}));
            }
            AppLog.d("Test", "onLikeClicked ,isLike=" + isLike);

            ApiClient.GoApiService.like(isLike ? 2 : 1, contentDto.contentCode, 1)
                    .bind(lifecycleProvider)
                    .subscribe(new ApiCallback() {
                        @Override
                        protected void onCCSuccess(Object o) {
                            handleLikeSuccess((JSONObject) o);
                        }

                        protected void handleLikeSuccess(JSONObject data) {
                            // On success the flag flips and the count moves by one. For example,
                            // liking at 0 gives a count of 1, shown as formatted 1. Unliking at 1
                            // gives 0, which shows the like label in place of a number.
                            contentDto.isLiked = !isLike;
                            ivPraise.setImageResource(isLike ? R.drawable.go_302_icon_like : R.drawable.go_302_icon_like2);
                            if (contentDto.isLiked) {
                                contentDto.stat.like++;
                            } else {
                                contentDto.stat.like--;
                            }
                            if (contentDto.stat.like == 0) {
                                ViewUtil.setText(tvPraise, GoCircleAdapter.this.context.getResources().getString(R.string.go_like));
                            } else {
                                ViewUtil.setText(tvPraise, CountFormatter.formatCount(contentDto.stat.like));
                            }
                            ivPraise.setEnabled(true);
                            tvPraise.setEnabled(true);
                        }

                        @Override
                        protected void onFailed(int code, String message) {
                            super.onFailed(code, message);
                            ToastUtil.error(message);
                            // On failure the error message is shown and both views are enabled
                            // again, with the flag and the count left unchanged.
                            ivPraise.setEnabled(true);
                            tvPraise.setEnabled(true);
                        }
                    });
        }

        // 处理收藏
        private void interactionCollection(final View view, final GoFormatContentDTO contentDto) {
            // Unlike the like pair, only the tapped view is disabled here. The other view of the
            // collect pair stays clickable while the request is open.
            view.setEnabled(false);
            final boolean isCollection = contentDto.isCollected;
            // The collect type is 3 for contentType 4 and 1 for every other content type.
            int type = 1;
            if (contentDto.contentType == 3 || contentDto.contentType == 1) {
                type = 1;
            } else if (contentDto.contentType == 4) {
                type = 3;
            }
            if (!isCollection) {
                SendDataUtil.click("Z009005", null, TrackParams.of(new String[]{"0"}));
            }
            // The action is 2 when the content is already collected and 1 when it is not, matching
            // the like request.
            ApiClient.GoApiService.collect(contentDto.contentCode, isCollection ? 2 : 1, type)
                    .bind(lifecycleProvider)
                    .subscribe(new ApiCallback() {
                        @Override
                        protected void onCCSuccess(Object o) {
                            handleCollectionSuccess((JSONObject) o);
                        }

                        protected void handleCollectionSuccess(JSONObject data) {
                            if (!isCollection) {
                                // This follow-up call runs only when the content has just been
                                // collected, not when it is removed. It also casts the context to
                                // Activity.
                                CountFormatter.afterCollected((Activity) GoCircleAdapter.this.context, lifecycleProvider);
                            }
                            contentDto.isCollected = !isCollection;
                            // The icon is chosen from the state before the tap, which is the
                            // opposite of that state after the flip. The count then moves by one,
                            // with 0 falling back to the collect label.
                            ivCollect.setImageResource(isCollection ? R.drawable.go_302_icon_collection : R.drawable.go_302_icon_collection2);
                            if (contentDto.isCollected) {
                                contentDto.stat.collection++;
                            } else {
                                contentDto.stat.collection--;
                            }
                            if (contentDto.stat.collection == 0) {
                                ViewUtil.setText(tvCollect, GoCircleAdapter.this.context.getResources().getString(R.string.go_collect));
                            } else {
                                ViewUtil.setText(tvCollect, CountFormatter.formatCount(contentDto.stat.collection));
                            }
                            view.setEnabled(true);
                        }

                        @Override
                        protected void onFailed(int code, String message) {
                            super.onFailed(code, message);
                            ToastUtil.error(message);
                            // A failed request leaves the flag and the count as they were and
                            // enables the tapped view again.
                            view.setEnabled(true);
                        }
                    });
        }
    }

    /**
     * The row used for source type 4. It shows the avatar, name, time, first cover, title,
     * description and POI name, and offers only profile and expand/collapse actions.
     */
    class AuditHolder extends GoCircleAdapter.BaseViewHolder {

        CCImageView mAvatar;
        CCImageView mImage;
        TextView mName;
        TextView mTime;
        RelativeLayout mAddressLayout;
        TextView mAddress;
        TextView mTitle;
        UrlSupportTextView mContent;
        TextView mMore;

        public AuditHolder(View v) {
            super(v);
        }

        @Override
        protected void findViews() {
            mAvatar = findViewById(R.id.go_item_go_circle_iv_avatar);
            mImage = findViewById(R.id.image);
            mName = findViewById(R.id.go_item_go_circle_tv_name);
            mTime = findViewById(R.id.go_item_go_circle_tv_time);
            mAddressLayout = findViewById(R.id.go_item_go_circle_rl_go_by_car);
            mAddress = findViewById(R.id.go_item_go_circle_tv_location);
            mTitle = findViewById(R.id.go_item_go_circle_tv_title);
            mContent = findViewById(R.id.go_item_go_circle_tv_des);
            mMore = findViewById(R.id.go_item_go_circle_tv_spread);

        }

        @Override
        protected void setHolderViews(GoCircleWrapContent item, final int position) {
            // Both a null item and a missing content object leave the views as they were last
            // drawn.
            if (item == null || item.getGoFormatContentDTO() == null) {
                return;
            }
            final GoFormatContentDTO contentDto = item.getGoFormatContentDTO();
            if (item.getGoFormatContentDTO().getPublisher() != null) {
                GoFormatContentDTO.PublisherBean publisherDto = contentDto.getPublisher();
                // This avatar is loaded without a placeholder. The badge follows the same
                // extraAuthType mapping as the post row: 1 and 2 select a badge, and anything else
                // clears it.
                ImageLoader2.with(mAvatar).circle().resize(ViewUtil.dpToPx(41f), ViewUtil.dpToPx(41f))
                        .url(publisherDto.getHeadPhoto()).show();
                if (publisherDto.extraAuthType == 1) {
                    mAvatar.setAppendImage(R.drawable.go_506_ic_certification16);
                } else if (publisherDto.extraAuthType == 2) {
                    mAvatar.setAppendImage(R.drawable.go_506_ic_certification_shop16);
                } else {
                    mAvatar.setAppendImage(0);
                }
                ViewUtil.visible(mAvatar, mName);
                ViewUtil.setText(mName, publisherDto.getNickName());
            } else {
                // Without a publisher, both the avatar and the name are hidden, and the avatar is
                // reset to the default image with no badge.
                ViewUtil.invisible(mAvatar, mName);
                mAvatar.setImageResource(R.drawable.go_301_img_avatar_default);
                mAvatar.setAppendImage(0);
            }

            // This row always shows the publish time, with no check for nearby or followed.
            mTime.setText(DateUtil.formatTime(contentDto.getPublishTime()));

            List<GoFormatContentDTO.CoverBean> covers = contentDto.getCovers();
            // Without covers the image shows the placeholder.
            if (!CollectionUtils.isEmpty(covers)) {
                // Only the first cover is shown, at 92dp, with the check image as a placeholder.
                ImageLoader2.with(mImage).placeholder(R.drawable.go_302_img_check).resize(ViewUtil.dpToPx(92f),
                        ViewUtil.dpToPx(92f)).url(covers.get(0).getUrl()).show();
            } else {
                mImage.setImageResource(R.drawable.go_302_img_check);
            }
            handleContent(contentDto);

            String content = contentDto.getContentDesc();
            if (TextUtils.isEmpty(content)) {
                mMore.setVisibility(View.GONE);
                mContent.setVisibility(View.GONE);
            } else {
                if (!item.isSpread) {
                    SpannableStringBuilder builder = mContent.toSpannable(contentDto.getContentDesc());
                    // Unlike the post row, the line count here is measured with the adapter's 15sp
                    // paint rather than the text view's own paint. The rest follows the same rule:
                    // two lines or fewer show in full, and longer text is cut to 2 lines with a
                    // toggle.
                    StaticLayout staticLayout = new StaticLayout(builder, textPaint, contentWidth,
                            Layout.Alignment.ALIGN_NORMAL, 1.0F, ViewUtil.dpToPx(3f), true);
                    if (staticLayout.getLineCount() <= 2) {
                        mMore.setVisibility(View.GONE);
                        mContent.setMaxLines(Integer.MAX_VALUE);
                    } else {
                        mMore.setVisibility(View.VISIBLE);
                        mContent.setMaxLines(2);
                    }
                    mMore.setText(R.string.go_action_spread);

                    mContent.setVisibility(View.VISIBLE);
                } else {
                    mMore.setVisibility(View.VISIBLE);
                    mContent.setVisibility(View.VISIBLE);
                    mContent.setMaxLines(Integer.MAX_VALUE);
                    mMore.setText(R.string.go_action_pack_up);
                }

                mContent.setUrlSupportString(contentDto.getContentDesc(),
                        new OnUrlClickListener() {
                            @Override
                            public void onUrlClick(UrlSupportDTO urlSupportDTO, ClickableSpan clickableSpan) {
                                if (contentDto.getHumanAuditStatus() == 1) {
                                    GoRouter.open(context, urlSupportDTO.getLink());
                                } else {
                                    ToastUtil.showMessage(context.getString(R.string.go_access_failed));
                                }
                            }
                        });
            }

            // The address row is hidden first, so a reused holder only shows it when this item has
            // a POI. Only the POI name is shown, with no distance.
            mAddressLayout.setVisibility(View.GONE);
            if (contentDto.getPoi() != null) {
                GoFormatContentDTO.PoiBean poiDto = contentDto.getPoi();
                mAddressLayout.setVisibility(View.VISIBLE);
                mAddress.setText(poiDto.getName());
            }
        }

        @Override
        protected void setHolderListeners(final GoCircleWrapContent item, final int position) {
            // Avatar and name taps go through a debounced listener, and both call
            // handleProcessUser.
            mAvatar.setOnClickListener(new BaseClickListener.DebouncedClickListener() {
                @Override
                protected void onClick(View v, long intervalTime) {
                    handleProcessUser(item, position);
                }
            });
            mName.setOnClickListener(new BaseClickListener.DebouncedClickListener() {
                @Override
                protected void onClick(View v, long intervalTime) {
                    handleProcessUser(item, position);
                }
            });
            // [0]：展开后增加的高度，[1]：展开后的高度
            final int[] heights = new int[2];
            // This is the same expand/collapse logic as the post row, but the flag is written to
            // the captured item instead of looked up by position.
            mMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mContent.getMaxLines() == Integer.MAX_VALUE) {
                        mContent.setMaxLines(2);
                        Rect rect = new Rect();
                        mContent.getGlobalVisibleRect(rect);
                        if (heights[1] > rect.height() || rect.top < 0) {
                            recyclerView.scrollBy(0, -heights[0]);
                        }
                        mMore.setText(R.string.go_action_spread);
                        item.isSpread = false;
                    } else {
                        SendDataUtil.click("Z009011", null, TrackParams.empty());
                        final int height = mContent.getHeight();
                        mContent.setMaxLines(Integer.MAX_VALUE);
                        mContent.post(new Runnable() {
                            @Override
                            public void run() {
                                heights[1] = mContent.getHeight();
                                heights[0] = heights[1] - height;
                            }
                        });
                        mMore.setText(R.string.go_action_pack_up);
                        item.isSpread = true;
                    }
                }
            });
        }

        @Override
        protected void handleHolder(GoCircleWrapContent item, int position) {

        }

        /**
         * The title is built from the first topic only, as a blue clickable tag, followed by the
         * plain title. Both are set into mTitle in one call.
         */
        protected void handleContent(final GoFormatContentDTO contentDto) {
            TextBuilder textBuilder = new TextBuilder();
            List<GoFormatTopicDTO> topics = contentDto.getTopics();
            if (topics != null && topics.size() > 0) {
                final GoFormatTopicDTO firstTopic = topics.get(0);
                if (!TextUtils.isEmpty(firstTopic.getTopicTitle())) {
                    // CR LF, lone LF and lone CR are each turned into a space, and two spaces are
                    // appended, so the tag stays on one line. For example, "a\r\nb" becomes "#a b
                    // ".
                    textBuilder.append("#" + firstTopic.getTopicTitle().replaceAll("\r\n", " ").replaceAll("\n", " ").replaceAll("\r", " ") + "  ")
                            .textSize(ViewUtil.dpToPx(15f))
                            .textColor(ContextCompat.getColor(context, R.color.go_color_0085FF))
                            .textStyle(1).clickListener(new ItemClickCallback() {
                        @Override
                        public void onClick(String s) {
                            TopicDetailActivity.start((Activity) context, firstTopic.getTopicCode());
                        }
                    }).commit();
                }
            }
            String title = contentDto.getTitle();
            if (title != null) {
                // A null title adds nothing. Its click callback is empty, so tapping the title
                // text does nothing.
                textBuilder.append(title.replaceAll("\r\n", " ").replaceAll("\n", " ").replaceAll("\r", " ") + "  ")
                        .textSize(ViewUtil.dpToPx(15f))
                        .textColor(ContextCompat.getColor(context, R.color.go_color_28282D))
                        .clickListener(new ItemClickCallback() {
                            @Override
                            public void onClick(String s) {
                            }
                        }).commit();
            }
            textBuilder.into(mTitle);
        }

        /**
         * Nothing happens unless the item, its content and its publisher are all present.
         * Otherwise it records a click event and opens the personal page for the publisher's uid
         * with type "0".
         */
        protected void handleProcessUser(GoCircleWrapContent item, int position) {
            if (item != null && item.getGoFormatContentDTO() != null &&
                    item.getGoFormatContentDTO().getPublisher() != null) {
                SendDataUtil.click("Z009012", null, TrackParams.empty());
                Router.build("/go/personal").withString("userId", item.getGoFormatContentDTO().getPublisher().getUid())
                        .withString("type", "0").navigation();
            }
        }
    }

    /**
     * onMoreClick is fired by the more icon with the row's adapter position. onGoByCarClick is
     * fired by the go-by-car icon in the POI row.
     */
    public interface GoByCarListener {

        void onMoreClick(int position, GoFormatContentDTO item);

        void onGoByCarClick(GoFormatContentDTO item);
    }

    /**
     * Fired by both the comment icon and the comment text, with the content and the row's adapter
     * position.
     */
    public interface CommentClickListener {

        void onCommentClick(GoFormatContentDTO item, int position);
    }

    /**
     * position is the row's adapter position, and pos is the index of the tapped picture within
     * that content's covers.
     */
    public interface PicturesItemClickListener {

        void onPictureItemClick(GoFormatContentDTO item, int position, int pos);
    }
}
