/*
 * Overlay for one recommendation item, drawn on top of the item's main content: a tappable
 * topic-and-title line, counts, creator avatar and nickname, location with distance, music title,
 * activity banner, and paired like, collect and follow Lottie buttons. setData stores the DTO,
 * bumps animationToken and calls bindData, which fills every view and picks bottom margins from
 * which optional rows are present. onClick sends most taps to OnViewClickListener, but handles the
 * comment count and the activity banner itself. The host calls updateLikeState,
 * updateCollectionState and playAttentionAnimation once a server action has finished. Taps on the
 * strategy icon go through showStrategy, which asks OnRequestServerListener for data; the host
 * then passes the result to showStrategyInfo.
 */
package cn.belvivo.cccx_go.widgets;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.DeviceUtil;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.CreatorInfoBean;
import cn.belvivo.cccx_go.dto.GoActivityDTO;
import cn.belvivo.cccx_go.dto.GoMerchantActivityDTO;
import cn.belvivo.cccx_go.dto.MusicDTO;
import cn.belvivo.cccx_go.dto.RecommendationDetailDTO;
import cn.belvivo.cccx_go.dto.TopicDTO;
import cn.belvivo.cccx_go.pages.comment.GoCommentPopupView;
import cn.belvivo.cccx_go.pages.topic.TopicDetailActivity;
import cn.belvivo.cccx_go.router.GoRouter;
import cn.belvivo.cccx_go.location.UserSession;
import cn.belvivo.cccx_go.util.CountFormatter;
import cn.belvivo.cccx_go.util.DateUtil;
import cn.belvivo.cccx_go.util.ImageLoader2;
import cn.belvivo.cccx_go.util.TrackParams;
import cn.belvivo.cccx_go.view.BasePopupView;
import cn.belvivo.cccx_go.view.ContentLikeHelper;
import cn.belvivo.cccx_go.widgets.text.ItemClickCallback;
import cn.belvivo.cccx_go.widgets.text.TextBuilder;
import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.base.LoginManager;
import cn.belvivo.common.eventbusDTO.LoginEvent;
import cn.belvivo.common.utils.ViewUtil;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.embedment.core.SendDataUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class RecommendationDetailCommonLayer extends FrameLayout implements View.OnClickListener {
    private CCImageView avatarView;
    private LottieAnimationView attentionAnimation;
    private LottieAnimationView likeAnimation;
    private LottieAnimationView likeCancelAnimation;
    private LottieAnimationView collectionAnimation;
    private LottieAnimationView collectionCancelAnimation;
    private TextView collectionCountText;
    private TextView carCountText;
    private TextView locationText;
    private TextView distanceText;
    private TextView musicText;
    private TextView likeCountText;
    private TextView timeText;
    private TextView titleText;
    private TextView commentCountText;
    private TextView nicknameText;
    private RecommendationDetailDTO recommendation;
    private OnViewClickListener viewClickListener;
    private FrameLayout mainFrame;
    private ContentLikeHelper likeHelper;
    private Context context;
    private LinearLayout merchantActivityLayout;
    private TextView merchantActivityText;
    private TextView activityTipText;
    private ImageView carCouponIcon;
    private StrategyPopuWindow strategyPopup;
    private GoCommentPopupView commentPopup;
    /**
     * Bumped on each setData; every AttentionAnimatorListener keeps the value current when it was
     * made, so an animation end from earlier data cannot hide the follow button bound to newer
     * data.
     */
    private int animationToken = 0;
    private RelativeLayout locationLayout;
    private OnRequestServerListener serverRequestListener;
    private boolean viewPagerScrolling = false;
    private long lastClickTime = 0L;

    /**
     * All four constructors end in initViews, so the child views exist before any public method
     * can run.
     */
    public RecommendationDetailCommonLayer(@NonNull Context context) {
        super(context);
        initViews();
    }

    public RecommendationDetailCommonLayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RecommendationDetailCommonLayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RecommendationDetailCommonLayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    public CCImageView getIvAvatar() {
        return avatarView;
    }

    private void initViews() {
        context = getContext();
        // The layout is inflated against this view for its layout params but not attached, and is
        // then added by hand as the only child.
        View viewGroup = LayoutInflater.from(context).inflate(R.layout.rv_item_recommendation_detail_common_layer, this, false);
        addView(viewGroup);
        avatarView = (CCImageView) viewGroup.findViewById(R.id.common_layer_iv_avatar);
        attentionAnimation = (LottieAnimationView) viewGroup.findViewById(R.id.common_layer_lav_attention);
        likeAnimation = (LottieAnimationView) viewGroup.findViewById(R.id.common_layer_lav_like);
        likeCancelAnimation = (LottieAnimationView) viewGroup.findViewById(R.id.common_layer_lav_like_cancel);
        collectionAnimation = (LottieAnimationView) viewGroup.findViewById(R.id.common_layer_lav_collection);
        collectionCancelAnimation = (LottieAnimationView) viewGroup.findViewById(R.id.common_layer_lav_collection_cancel);
        nicknameText = (TextView) viewGroup.findViewById(R.id.common_layer_tv_nickname);
        timeText = (TextView) viewGroup.findViewById(R.id.common_layer_tv_time);
        titleText = (TextView) viewGroup.findViewById(R.id.common_layer_tv_title);
        locationLayout = (RelativeLayout) viewGroup.findViewById(R.id.common_layer_rl_location);
        locationText = (TextView) viewGroup.findViewById(R.id.common_layer_tv_location);
        distanceText = (TextView) viewGroup.findViewById(R.id.common_layer_tv_distance);
        musicText = (TextView) viewGroup.findViewById(R.id.common_layer_tv_music);
        mainFrame = (FrameLayout) viewGroup.findViewById(R.id.fl_main);
        commentCountText = (TextView) viewGroup.findViewById(R.id.common_layer_tv_comment_count);
        likeCountText = (TextView) viewGroup.findViewById(R.id.common_layer_tv_like_count);
        collectionCountText = (TextView) viewGroup.findViewById(R.id.common_layer_tv_collection_count);
        carCountText = (TextView) viewGroup.findViewById(R.id.common_layer_tv_car_count);
        merchantActivityLayout = (LinearLayout) viewGroup.findViewById(R.id.common_layer_ll_merchant_activity);
        merchantActivityText = (TextView) viewGroup.findViewById(R.id.common_layer_tv_merchant_activity);
        activityTipText = (TextView) viewGroup.findViewById(R.id.common_layer_tv_activity_tip);
        carCouponIcon = (ImageView) viewGroup.findViewById(R.id.common_layer_iv_car_coupon);

        likeHelper = new ContentLikeHelper(this, getResources().getDrawable(R.drawable.go_icon_content_like));
        // Both count labels for like and collection are left out, so only their animation views
        // reach onClick; the comment count and car count labels are included.
        setClickListener(merchantActivityLayout, titleText, commentCountText, collectionAnimation, collectionCancelAnimation, likeAnimation, likeCancelAnimation, carCountText, locationText, distanceText, attentionAnimation, avatarView, nicknameText);


        // Each like and collect action has two Lottie views, one per direction, with their own
        // asset file; bindData and the update methods choose which one is visible.
        likeAnimation.setImageAssetsFolder("animation");
        likeAnimation.setAnimation("animation/like.json");
        likeCancelAnimation.setImageAssetsFolder("animation");
        likeCancelAnimation.setAnimation("animation/like_cancel.json");

        collectionAnimation.setImageAssetsFolder("animation");
        collectionAnimation.setAnimation("animation/collect.json");
        collectionCancelAnimation.setImageAssetsFolder("animation");
        collectionCancelAnimation.setAnimation("animation/collect_cancel.json");
    }

    public void setViewPagerScrolling(boolean viewPagerScrolling) {
        this.viewPagerScrolling = viewPagerScrolling;
    }

    private void setClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    /**
     * Clears texts, restores the default avatar and hides the optional rows, so a reused layer
     * shows nothing stale before the next setData.
     */
    public void resetViews() {
        ViewUtil.setText(collectionCountText, "");
        ViewUtil.setText(carCountText, "");
        ViewUtil.setText(likeCountText, "");
        ViewUtil.setText(titleText, "");
        ViewUtil.setText(commentCountText, "");
        ViewUtil.setText(nicknameText, "");
        ViewUtil.setText(timeText, "");
        avatarView.setImageResource(R.drawable.go_common_img_avatar_default);
        ViewUtil.gone(locationText, distanceText, musicText, attentionAnimation, merchantActivityLayout);
    }

    /**
     * Does nothing until setData has supplied a DTO; otherwise rebuilds every view from it, so
     * each branch below writes both the shown and the hidden state.
     */
    private void bindData() {
        if (recommendation == null || context == null) {
            return;
        }


        // Spans are collected in order (topic, title, strategy icon) and written to titleText in
        // one call to into.
        TextBuilder textBuilder = new TextBuilder();
        List<TopicDTO.TopicBean> topics = recommendation.getTopics();
        if (topics != null && topics.size() > 0) {
            // Only the first topic is shown, even when the list holds several.
            final TopicDTO.TopicBean topic = topics.get(0);
            String topicTitle = topic.topicTitle;
            if (topicTitle != null) {
                // Line breaks become spaces so the topic stays on the title line; \r\n is replaced
                // first, so "a\r\nb" becomes "a b" and not "a  b", which the single-character
                // passes would produce.
                topicTitle = topicTitle.replaceAll("\r\n", " ").replaceAll("\n", " ").replaceAll("\r", " ");
                textBuilder.append("#" + topicTitle + "  ").textSize(ViewUtil.dpToPx(16.0F)).textColor(getResources().getColor(R.color.go_white)).textStyle(1).clickListener(new ItemClickCallback() {
                    @Override
                    public void onClick(String content) {
                        // The cast requires the view's context to be an Activity; any other
                        // context throws ClassCastException here.
                        TopicDetailActivity.start((Activity) context, topic.topicCode);
                    }
                }).commit();
            }
        }

        String title = recommendation.getTitle();
        if (title != null) {
            title = title.replaceAll("\r\n", " ").replaceAll("\n", " ").replaceAll("\r", " ");
            textBuilder.append(title + "  ").textSize(ViewUtil.dpToPx(14.0F)).textColor(getResources().getColor(R.color.go_white)).clickListener(new ItemClickCallback() {
                @Override
                public void onClick(String content) {
                    // Tapping the title opens the strategy popup only for items that have a
                    // content description.
                    if (recommendation.isHasContentDesc()) {
                        showStrategy();
                    }
                }
            }).commit();
        }

        if (recommendation.isHasContentDesc()) {

            // The five spaces carry the image span for the strategy icon; it is added only when
            // the item has a content description.
            textBuilder.append("     ").textColor(getResources().getColor(R.color.go_mine_red)).image( R.drawable.go_118_img_detail).clickListener(new ItemClickCallback() {
                @Override
                public void onClick(String content) {
                    showStrategy();
                }
            }).commit();

        }
        textBuilder.into(titleText);

        //图标点击
        titleText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Maps a touch point to a character offset and checks whether an ImageSpan covers
                // it, so a tap on the icon opens the strategy even though the span is only an
                // image.
                CharSequence textContent = ((TextView) v).getText();
                Spannable spannableText = Spannable.Factory.getInstance().newSpannable(textContent);
                TextView widget = (TextView) v;
                int action = event.getAction();

                // DOWN is consumed when it lands on the icon because a touch listener that returns
                // false for DOWN receives no UP for that gesture.
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    // Converts view coordinates into layout coordinates: padding is removed and
                    // scroll is added, matching what Layout expects.
                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();

                    x += widget.getScrollX();
                    y += widget.getScrollY();

                    Layout layout = widget.getLayout();
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);
                    // Passing the same start and end returns only the spans that cover that single
                    // offset.
                    ImageSpan[] link = spannableText.getSpans(off, off, ImageSpan.class);
                    if (link.length != 0) {
                        if (action == MotionEvent.ACTION_UP) {
                            showStrategy();
                        }
                        return true;
                    }
                }
                // Touches outside the icon return false, so the TextView still handles them and
                // the click spans from TextBuilder fire.
                return false;
            }
        });

        setCountText(collectionCountText, recommendation.getCollectionTotal());

        setCountText(carCountText, recommendation.getUserCarTotal());

        setCountText(likeCountText, recommendation.getLikeTotal());

        setCountText(commentCountText, recommendation.getCommentTotal());

        CreatorInfoBean creatorInfo = recommendation.getCreatorInfo();

        if (creatorInfo != null) {
            ViewUtil.setTextVisible(nicknameText, creatorInfo.creatorNickName);
            ImageLoader2.with(avatarView).load(creatorInfo.creatorPhotoUrl).circle().placeholder(R.drawable.go_common_img_avatar_default).show();
            // The badge drawable is chosen from extraAuthType 1 or 2; any other value passes 0,
            // which clears the badge left by an earlier binding.
            if (creatorInfo.extraAuthType == 1) {
                avatarView.setAppendImage(R.drawable.go_506_ic_certification16);
            } else if (creatorInfo.extraAuthType == 2) {
                avatarView.setAppendImage(R.drawable.go_506_ic_certification_shop16);
            } else {
                avatarView.setAppendImage(0);
            }
        } else {
            // Without creator info, the nickname is hidden and the avatar and badge are reset by
            // hand, because no image load runs.
            ViewUtil.gone(nicknameText);
            avatarView.setImageResource(R.drawable.go_common_img_avatar_default);
            avatarView.setAppendImage(0);
        }
        ViewUtil.setText(timeText, DateUtil.formatTime(recommendation.getPublishTime()));
        String location = recommendation.getDealedPoiName();
        // The location row appears only when the POI name is non-empty; the distance part also
        // needs a location in AppConfig.
        if (!TextUtils.isEmpty(location)) {
            ViewUtil.visible(locationLayout);
            ViewUtil.setTextVisible(locationText, location);
            if (AppConfig.getLocation() != null) {
                // The separator and the formatted distance form one string so they show or hide
                // together.
                String distance = "|  " + calculateDistance(recommendation.getLatitude(), recommendation.getLongitude());
                ViewUtil.setTextVisible(distanceText, distance);
                Paint p = distanceText.getPaint();
                float w = p.measureText(distance);
                // The location label is capped at screen width minus 213 dp of fixed parts; with a
                // 1080 px screen and dpToPx(1) = 3 this gives 1080 - 360 - 54 - 225 = 441 px. The
                // cap is set only when the distance is shown.
                int needRunWidth = DeviceUtil.getWidth() - ViewUtil.dpToPx(120.0F) - ViewUtil.dpToPx(18.0F) - ViewUtil.dpToPx(75.0F);
                locationText.setMaxWidth(needRunWidth);
            } else {
                ViewUtil.gone(distanceText);
            }
        } else {
            ViewUtil.gone(locationLayout);
        }


        if (recommendation.isHasValidTicket()) {
            carCouponIcon.setVisibility(View.VISIBLE);
        } else {
            carCouponIcon.setVisibility(View.GONE);
        }


        GoActivityDTO activity = recommendation.getActivity();
        GoMerchantActivityDTO merchantActivity = recommendation.getMerchantActivity();
        // An activity whose scene equals 3 takes priority over a merchant activity; only when it
        // is absent or another scene is the merchant brief shown.
        if (activity != null && activity.getScene() == 3) {
            merchantActivityLayout.setVisibility(VISIBLE);
            activityTipText.setText(context.getResources().getText(R.string.go_free_eat_activity));
            Drawable drawable = getResources().getDrawable(R.drawable.go_121_ic_food);
            // setCompoundDrawables draws the drawable with its own bounds, so they must be set
            // first or it draws with no size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            activityTipText.setCompoundDrawables(drawable, null, null, null);
            merchantActivityText.setText(activity.getActivityName());
        } else if (merchantActivity != null) {
            activityTipText.setText(context.getResources().getText(R.string.go_merchant_activity));
            merchantActivityLayout.setVisibility(VISIBLE);
            merchantActivityText.setText(merchantActivity.getBrief());
            // Clears the icon that the scene-3 branch may have left on this reused view.
            activityTipText.setCompoundDrawables(null, null, null, null);
        } else {
            merchantActivityLayout.setVisibility(GONE);
        }

        MusicDTO music = recommendation.getMusic();
        if (music == null) {
            ViewUtil.gone(musicText);
        } else {
            ViewUtil.setTextVisible(musicText, music.title);
        }
        // The same test as the banner decides the margins. Car count: 12 dp with the banner, 24 dp
        // without. Location row, when present: 12 dp with the banner; without it, 20 dp with no
        // music and 10 dp with music. Title: 8 dp when the location is present, otherwise 28 dp
        // with no music and 17 dp with music. Every path writes its margins because reused views
        // would otherwise keep margins from the last item.
        if (merchantActivity != null || (activity != null && activity.getScene() == 3)) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) carCountText.getLayoutParams();
            layoutParams.bottomMargin = ViewUtil.dpToPx(12.0F);
            carCountText.setLayoutParams(layoutParams);

            if (music == null) {
                if (!TextUtils.isEmpty(location)) {
                    ConstraintLayout.LayoutParams ll = (ConstraintLayout.LayoutParams) locationLayout.getLayoutParams();
                    ll.bottomMargin = ViewUtil.dpToPx(12.0F);
                    locationLayout.setLayoutParams(ll);

                    ConstraintLayout.LayoutParams tl = (ConstraintLayout.LayoutParams) titleText.getLayoutParams();
                    tl.bottomMargin = ViewUtil.dpToPx(8.0F);
                    titleText.setLayoutParams(tl);
                } else {
                    ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) titleText.getLayoutParams();
                    layoutParams1.bottomMargin = ViewUtil.dpToPx(28.0F);
                    titleText.setLayoutParams(layoutParams1);
                }


            } else {
                if (!TextUtils.isEmpty(location)) {
                    ConstraintLayout.LayoutParams ll = (ConstraintLayout.LayoutParams) locationLayout.getLayoutParams();
                    ll.bottomMargin = ViewUtil.dpToPx(12.0F);
                    locationLayout.setLayoutParams(ll);

                    ConstraintLayout.LayoutParams tl = (ConstraintLayout.LayoutParams) titleText.getLayoutParams();
                    tl.bottomMargin = ViewUtil.dpToPx(8.0F);
                    titleText.setLayoutParams(tl);
                } else {
                    ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) titleText.getLayoutParams();
                    layoutParams1.bottomMargin = ViewUtil.dpToPx(17.0F);
                    titleText.setLayoutParams(layoutParams1);
                }

            }
        } else {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) carCountText.getLayoutParams();
            layoutParams.bottomMargin = ViewUtil.dpToPx(24.0F);
            carCountText.setLayoutParams(layoutParams);
            if (music == null) {
                if (!TextUtils.isEmpty(location)) {
                    ConstraintLayout.LayoutParams ll = (ConstraintLayout.LayoutParams) locationLayout.getLayoutParams();
                    ll.bottomMargin = ViewUtil.dpToPx(20.0F);
                    locationLayout.setLayoutParams(ll);

                    ConstraintLayout.LayoutParams tl = (ConstraintLayout.LayoutParams) titleText.getLayoutParams();
                    tl.bottomMargin = ViewUtil.dpToPx(8.0F);
                    titleText.setLayoutParams(tl);
                } else {
                    ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) titleText.getLayoutParams();
                    layoutParams1.bottomMargin = ViewUtil.dpToPx(28.0F);
                    titleText.setLayoutParams(layoutParams1);
                }


            } else {
                if (!TextUtils.isEmpty(location)) {
                    ConstraintLayout.LayoutParams ll = (ConstraintLayout.LayoutParams) locationLayout.getLayoutParams();
                    ll.bottomMargin = ViewUtil.dpToPx(10.0F);
                    locationLayout.setLayoutParams(ll);

                    ConstraintLayout.LayoutParams tl = (ConstraintLayout.LayoutParams) titleText.getLayoutParams();
                    tl.bottomMargin = ViewUtil.dpToPx(8.0F);
                    titleText.setLayoutParams(tl);
                } else {
                    ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) titleText.getLayoutParams();
                    layoutParams1.bottomMargin = ViewUtil.dpToPx(17.0F);
                    titleText.setLayoutParams(layoutParams1);
                }


            }
        }


        updateAttention();
        // Exactly one of each pair stays visible: when already liked or collected, the cancel
        // animation is the one shown and tapped.
        if (recommendation.isCurrentUserIsLike()) {
            ViewUtil.visible(likeCancelAnimation);
            ViewUtil.invisible(likeAnimation);
        } else {
            ViewUtil.visible(likeAnimation);
            ViewUtil.invisible(likeCancelAnimation);
        }

        if (recommendation.isCurrentUserIsCollect()) {
            ViewUtil.visible(collectionCancelAnimation);
            ViewUtil.invisible(collectionAnimation);
        } else {
            ViewUtil.visible(collectionAnimation);
            ViewUtil.invisible(collectionCancelAnimation);
        }
    }


    /**
     * Counts above 99 get a 29 dp minimum width, so 150 keeps at least 29 dp and 5 has no minimum;
     * the text itself comes from CountFormatter.formatCount.
     */
    private void setCountText(TextView textView, int count) {
        textView.setMinWidth(count > 99 ? ViewUtil.dpToPx(29.0F) : 0);
        ViewUtil.setTextVisible(textView, CountFormatter.formatCount(count));
    }

    /**
     * Shows the follow animation only when the user does not follow yet and the creator is unknown
     * or is someone else. It needs setData to have run first. Old listeners are removed before one
     * with the current token is added, so each play has a single end handler.
     */
    public void updateAttention() {
        if (!recommendation.isCurrentUserIsFollower() && (recommendation.getCreatorInfo() == null || !UserSession.isCurrentUser(recommendation.getCreatorInfo().creatorId))) {
            ViewUtil.visible(attentionAnimation);
            attentionAnimation.setAnimation("animation/attention.json");
            attentionAnimation.removeAllAnimatorListeners();
            attentionAnimation.addAnimatorListener(new AttentionAnimatorListener(animationToken));
        } else {
            ViewUtil.gone(attentionAnimation);
        }
    }

    public void setData(RecommendationDetailDTO recommendation) {
        this.recommendation = recommendation;
        // The token is bumped before bindData so the listener added in updateAttention carries the
        // new value.
        animationToken++;
        bindData();
    }

    /**
     * Straight-line distance from the item's coordinates to the UserSession coordinates, formatted
     * by CountFormatter.
     */
    private String calculateDistance(double lat, double lng) {
        return CountFormatter.formatDistance(AMapUtils.calculateLineDistance(new LatLng(recommendation.getLatitude(), recommendation.getLongitude()), new LatLng(UserSession.getLatitude(), UserSession.getLongitude())));
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.viewClickListener = listener;
    }

    public void setOnRequestServerListener(OnRequestServerListener serverRequestListener) {
        this.serverRequestListener = serverRequestListener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener every tap is dropped, including the comment count and banner taps
        // that do not call the listener.
        if (viewClickListener == null) {
            return;
        }
        if (v == attentionAnimation) {
            viewClickListener.onAttentionClick(v);
        } else if (v == commentCountText) {
            openComments();
        } else if (v == collectionAnimation || v == collectionCancelAnimation) {
            viewClickListener.onCollectionClick(v);
        } else if (v == likeAnimation || v == likeCancelAnimation) {
            viewClickListener.onLikeClick(v);
        } else if (v == carCountText) {
            // Car taps reach the listener only when logged in; otherwise checkLogin starts the
            // login prompt.
            if (checkLogin()) {
                viewClickListener.onCarClick(v);
            }
        } else if (v == locationText || v == distanceText) {
            // Sends a click tracking event with a fixed code before passing the tap on.
            SendDataUtil.click("Z900005", null, TrackParams.build());
            viewClickListener.onLocationClick(v);
        } else if ((v == avatarView || v == nicknameText)) {
            viewClickListener.onAvatarClick(v);
        } else if (v == merchantActivityLayout && recommendation != null) {
            GoActivityDTO activity = recommendation.getActivity();
            if (activity != null && activity.getScene() == 3) {
                GoRouter.open(context, activity.getForwardURL());
            } else {
                GoMerchantActivityDTO merchantActivity = recommendation.getMerchantActivity();
                if (merchantActivity != null) {
                    if (!LoginManager.isLogin()) {
                        CountFormatter.startLogin((Activity) context);
                    } else {
                        String url = merchantActivity.getForwardUrl();
                        // Extra parameters are joined with & when a query already exists,
                        // otherwise with ?: "page" gives "page?isNewOpen=true&…" and "page?a=1"
                        // gives "page?a=1&isNewOpen=true&…".
                        if (url.contains("?")) {
                            url += "&isNewOpen=true&cityCode=" + UserSession.getCityCode() + "&cityName=" + AppConfig.getCityName() + "&origin=4&pageStyle=1";
                        } else {
                            url += "?isNewOpen=true&cityCode=" + UserSession.getCityCode() + "&cityName=" + AppConfig.getCityName() + "&origin=4&pageStyle=1";
                        }

                        // Token and uid are added only for URLs that H5UrlBuilder.isOwnHost
                        // accepts; & is always correct here because a query was just appended.
                        if (H5UrlBuilder.isOwnHost(url)) {
                            url += "&token=" + LoginManager.getUser().getToken() + "&uid=" + LoginManager.getUser().getId();
                        }
                        GoRouter.open(context, url);
                    }
                }
            }

        }

    }

    /**
     * Hides the follow animation when it finishes, but only if its token still equals
     * animationToken; with token 3 captured and two later setData calls making it 5, the old end
     * is ignored.
     */
    class AttentionAnimatorListener implements Animator.AnimatorListener {

        private int token = 0;

        public AttentionAnimatorListener(int token) {
            this.token = token;
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (token == animationToken) {
                ViewUtil.invisible(attentionAnimation);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    /**
     * Callbacks for the host; onCommentCountChanged fires when the comment popup closes, with the
     * DTO's comment total.
     */
    public interface OnViewClickListener {
        void onCollectionClick(View view);

        void onLikeClick(View view);

        void onCarClick(View view);

        void onAttentionClick(View view);

        void onAvatarClick(View view);

        void onLocationClick(View view);

        void onCommentCountChanged(int count);
    }

    /**
     * Fired by getStrategyInfo, both when the popup opens and when the user retries; the host
     * answers through showStrategyInfo.
     */
    public interface OnRequestServerListener {
        void onRequestStrategy();
    }

    /**
     * The DTO is marked as followed before playing, so any later bindData or updateAttention hides
     * the button; the listener hides it when the animation ends.
     */
    public void playAttentionAnimation() {
        recommendation.setCurrentUserIsFollower(true);
        attentionAnimation.playAnimation();
    }

    /**
     * The DTO's like flag must already hold the new state: when it is set, the cancel view is
     * stopped, reset to frame 0 and hidden, and the like animation plays. Resetting the stopped
     * view means it starts from its first frame the next time it is shown.
     */
    public void updateLikeState(int likeCount) {
        recommendation.setLikeTotal(likeCount);
        setCountText(likeCountText, recommendation.getLikeTotal());

        if (recommendation.isCurrentUserIsLike()) {
            likeCancelAnimation.cancelAnimation();
            likeCancelAnimation.setProgress(0);
            ViewUtil.gone(likeCancelAnimation);
            ViewUtil.visible(likeAnimation);
            likeAnimation.playAnimation();

        } else {
            likeAnimation.cancelAnimation();
            likeAnimation.setProgress(0);
            ViewUtil.gone(likeAnimation);
            ViewUtil.visible(likeCancelAnimation);
            likeCancelAnimation.playAnimation();
        }

    }

    /**
     * Same swap as updateLikeState for the collect pair; the count label is refreshed after the
     * animation starts.
     */
    public void updateCollectionState(int collectionCount) {
        recommendation.setCollectionTotal(collectionCount);
        if (recommendation.isCurrentUserIsCollect()) {
            collectionCancelAnimation.cancelAnimation();
            collectionCancelAnimation.setProgress(0);
            ViewUtil.gone(collectionCancelAnimation);
            ViewUtil.visible(collectionAnimation);
            collectionAnimation.playAnimation();

        } else {
            collectionAnimation.cancelAnimation();
            collectionAnimation.setProgress(0);
            ViewUtil.gone(collectionAnimation);
            ViewUtil.visible(collectionCancelAnimation);
            collectionCancelAnimation.playAnimation();
        }
        setCountText(collectionCountText, recommendation.getCollectionTotal());
    }

    /**
     * 检查登陆
     *
     * @return true 已登陆 false 未登陆
     */
    public boolean checkLogin() {
        // Login here is read from UserSession, while the banner path reads LoginManager.
        if (!UserSession.isLogin()) {
            toLogin();
            return false;
        } else {
            return true;
        }
    }

    public void toLogin() {
        // Posts a LoginEvent carrying the Activity on the default EventBus and leaves the login
        // flow to its subscriber.
        EventBus.getDefault().post(new LoginEvent((Activity) context));
    }

    /**
     * For items with a content description, sends show and click tracking events, builds a new
     * popup each call, dims the window, anchors the popup at the bottom of fl_main, and requests
     * the content. Until showStrategyInfo arrives the popup has no content, and retry asks again.
     */
    public void showStrategy() {
        if (recommendation.isHasContentDesc()) {
            SendDataUtil.show("Z868626", null, TrackParams.ofCodes(new String[]{recommendation.getContentCode()}));
            SendDataUtil.click("Z014002", null, TrackParams.ofContent(recommendation));

            strategyPopup = new StrategyPopuWindow(context);
            strategyPopup.setOnRetryListener(new StrategyPopuWindow.OnRetryListener() {
                @Override
                public void onRetry() {
                    getStrategyInfo();
                }
            });
            if (!strategyPopup.isShowing()) {
                setWindowAlpha(strategyPopup);
                strategyPopup.showAtLocation((View) findViewById(R.id.fl_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
            getStrategyInfo();
        }
    }

    /**
     * Returns true only when it closed a visible popup, so the caller can tell whether anything
     * was dismissed.
     */
    public boolean dismissStrategy() {
        if (strategyPopup != null && strategyPopup.isShowing()) {
            strategyPopup.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Sets the whole Activity window to 0.3 alpha and restores 1.0 when this popup closes; this
     * replaces any dismiss listener the popup already had.
     */
    private void setWindowAlpha(PopupWindow popupWindow) {
        WindowManager.LayoutParams params =
                ((Activity) context).getWindow().getAttributes();
        params.alpha = 0.3f;
        ((Activity) context).getWindow().setAttributes(params);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params =
                        ((Activity) context).getWindow().getAttributes();
                params.alpha = 1.0f;
                ((Activity) context).getWindow().setAttributes(params);
            }
        });
    }

    public void getStrategyInfo() {
        // Without a listener nothing is requested and the popup stays without content.
        if (serverRequestListener != null) {
            serverRequestListener.onRequestStrategy();
        }
    }

    /**
     * Fills the popup made by the last showStrategy call, which must have run first; a null
     * strategy is ignored.
     */
    public void showStrategyInfo(RecommendationDetailDTO.Strategy strategy) {
        if (strategy != null) {
            strategyPopup.showContent(strategy.getTitle(), strategy.getContentDesc(), strategy.getHumanAuditStatus());
        }
    }

    public void openComments() {
        showCommentPopup(null);
    }

    /**
     * Builds a new comment popup each call and sets the forward code only when it is non-empty. On
     * dismiss, the label and the listener get the DTO's current comment total, so changes made to
     * that object while the popup was open show up here.
     */
    public void showCommentPopup(String forwardCode) {
        commentPopup = new GoCommentPopupView<>(context);
        if (!TextUtils.isEmpty(forwardCode)) {
            commentPopup.setForwardCode(forwardCode);
        }
        commentPopup.setOnDismissListener(new BasePopupView.OnPopupDismissListener() {
            @Override
            public void onDismiss() {
                setCountText(commentCountText, recommendation.getCommentTotal());
                if (viewClickListener != null) {
                    viewClickListener.onCommentCountChanged(recommendation.getCommentTotal());
                }
            }
        });
        if (!commentPopup.isShowing()) {
            commentPopup.show((Activity) context, recommendation);
        }
    }

}
