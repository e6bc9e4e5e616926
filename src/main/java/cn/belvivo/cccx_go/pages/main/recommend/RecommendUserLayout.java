/*
 * Shows a horizontally scrolling row of recommended-user cards and keeps each card's follow button
 * in step with follow-state changes. Each setUsers call resubscribes this view to FollowManager
 * with one observer per user uid, scrolls back to the start and rebuilds one card per user into
 * the inner LinearLayout in list order. That order matters: onFollowStateChanged matches users by
 * uid, and updateFollowState uses the same index for the users list and for the card child, then
 * rebinds the button it finds by its fixed id. Taps on a card or its follow button are forwarded
 * to the registered listener with the card's index and user.
 */
package cn.belvivo.cccx_go.pages.main.recommend;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.DeviceUtil;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.BaseClickListener;
import cn.belvivo.cccx_go.dto.RecommendListDTO;
import cn.belvivo.cccx_go.pages.main.personal.follow.FollowManager;
import cn.belvivo.cccx_go.pages.main.personal.follow.OnFollowStateListener;
import cn.belvivo.cccx_go.pages.main.personal.follow.UserFollowObserver;
import cn.belvivo.cccx_go.util.ImageLoader2;
import cn.belvivo.cccx_go.view.TalentAvatarView;
import cn.belvivo.cccx_go.widgets.CCImageView;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.ViewUtil;

import java.util.List;

public class RecommendUserLayout extends HorizontalScrollView implements OnFollowStateListener {
    protected LinearLayout container;
    protected int screenWidth;
    protected int screenHeight;
    protected int itemWidth;
    protected int itemImageHeight;
    protected int pageStep;
    OnRecommendUserClickListener onRecommendUserClickListener;
    /**
     * Kept by reference from setUsers; follow updates write into these elements through setFollow,
     * so the caller's list sees them too.
     */
    List<RecommendListDTO.Recommend.User> users;

    public RecommendUserLayout(Context context) {
        super(context);
        initView();
    }

    public RecommendUserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RecommendUserLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    protected void initView() {
        container = new LinearLayout(getContext());
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(containerParams);

        screenWidth = DeviceUtil.getWidth();
        screenHeight = DeviceUtil.getHeight();

        addView(container);
        // Only top and bottom padding is set here; the spacing between cards comes from each
        // card's margins.
        container.setPadding(0, dp2px(8), 0, dp2px(16));
        container.setBackgroundColor(getColorCompat(R.color.go_color_F0F0F0));
        setHorizontalScrollBarEnabled(false);

        // Sizes are fixed from the screen width once, at construction. For a 1080 px wide screen,
        // itemWidth = (int) 518.4 = 518 and itemImageHeight = 518 * 70 / 180 = 201 in integer
        // math.
        itemWidth = (int) (screenWidth * 0.48);
        itemImageHeight = itemWidth * 70 / 180;
        // Every card has a 16dp left margin, so pageStep is the distance from one card's start to
        // the next; with 16dp at 48 px and itemWidth 518 it is 566.
        pageStep = itemWidth + dp2px(16);
    }

    @TargetApi(21)
    public void setUsers(List<RecommendListDTO.Recommend.User> users) {
        // Resubscribing first drops the observers registered for the previous list, so repeated
        // calls do not pile up observers.
        subscribeFollowState(users);

        // Position -1 gives a target offset of 0, so this smoothly scrolls the row back to its
        // start.
        scrollToPosition(-1);
        container.removeAllViews();
        this.users = users;
        if (CollectionUtils.isEmpty(users)) {
            return;
        }
        for (int i = 0; i < users.size(); i++) {
            RecommendListDTO.Recommend.User user = users.get(i);
            RelativeLayout item = new RelativeLayout(getContext());
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every card gets 16dp on its left, and only the last card also gets 16dp on its
            // right, so gaps and both ends of the row are all 16dp.
            itemParams.setMargins(dp2px(16), 0, i == users.size() - 1 ? dp2px(16) : 0, 0);
            item.setLayoutParams(itemParams);
            item.setBackground(getDrawableCompat(R.drawable.shape_recommend_user_bg));
            if (Build.VERSION.SDK_INT >= 21) {
            }
            // A per-iteration copy of i, captured by both click listeners so each one reports its
            // own card's index.
            int position = i;
            item.setOnClickListener(new BaseClickListener.DebouncedClickListener() {
                @Override
                protected void onClick(View v, long lastClickTime) {
                    if (onRecommendUserClickListener != null) {
                        onRecommendUserClickListener.onItemClick(position, user);
                    }
                }
            });

//            容器
            CCImageView container = new CCImageView(getContext());
            container.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemImageHeight));
            item.addView(container);
//            背景
            ImageLoader2.with(container)
                    .placeholder(R.drawable.go_301_img_bg)
                    .roundCorners(dp2px(8), dp2px(8), 0, 0)
                    .loadUrl(user.getBackgroundPhoto())
                    .show();

//            头像背景
            CCImageView avatarBg = new CCImageView(getContext());
            int avatarSize = (int) (screenWidth * 0.107);
            // With itemImageHeight 201 this is (int) 143.57 = 143, and avatarSize on a 1080 px
            // screen is (int) 115.56 = 115. Because 143 is less than 201, the avatar overlaps the
            // lower part of the background image.
            int avatarMarginTop = (int) (0.71428573F * itemImageHeight);
            // The white circle is 4dp wider and taller than the avatar, and the avatar is centred
            // the same way but placed 2dp lower, which leaves a 2dp white ring around it.
            RelativeLayout.LayoutParams avatarBgParams = new RelativeLayout.LayoutParams(avatarSize + dp2px(4), avatarSize + dp2px(4));
            avatarBgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            avatarBgParams.setMargins(0, avatarMarginTop, 0, 0);
            avatarBg.setLayoutParams(avatarBgParams);
            // The ids 0x10, 0x20, 0x40 and 0x80 chain the card's views top to bottom through BELOW
            // rules. They only need to be unique within one card, because lookups search a single
            // card.
            avatarBg.setId(0x10);
            item.addView(avatarBg);
//            背景
            ImageLoader2.with(avatarBg).circle()
                    .loadDrawable(new ColorDrawable(getColorCompat(R.color.white)))
                    .show();

//            头像
            TalentAvatarView avatar = new TalentAvatarView(getContext());
            avatar.setAvatarWidth(avatarSize);
            avatar.setAvatarHeight(avatarSize);
            avatar.setTalentMode(16);
            RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(avatarSize, avatarSize);
            avatarParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            avatarParams.setMargins(0, avatarMarginTop + dp2px(2), 0, 0);
            avatar.setLayoutParams(avatarParams);
            avatar.setAuthType(user.getExtraAuthType());
            item.addView(avatar);
            ImageLoader2.with(avatar).circle()
                    .loadUrl(user.getHeadPhoto())
                    .placeholder(R.drawable.go_204_img_avatar_default)
                    .show();


//            昵称
            TextView name = new TextView(getContext());
            RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            nameParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            nameParams.addRule(RelativeLayout.BELOW, 0x10);
            nameParams.setMargins(dp2px(12), dp2px(12), dp2px(12), 0);
            name.setLayoutParams(nameParams);
            name.setId(0x20);
            name.setEllipsize(TextUtils.TruncateAt.END);
            name.setLines(1);
            name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            name.setTextColor(getColorCompat(R.color.go_color_28282D));
            name.setTypeface(Typeface.DEFAULT_BOLD);
            name.setText(user.getNickName());
            item.addView(name);

//            个性签名
            TextView motto = new TextView(getContext());
            RelativeLayout.LayoutParams mottoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mottoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mottoParams.addRule(RelativeLayout.BELOW, 0x20);
            mottoParams.setMargins(dp2px(12), dp2px(8), dp2px(12), 0);
            motto.setLayoutParams(mottoParams);
            motto.setEllipsize(TextUtils.TruncateAt.END);
            motto.setLines(1);
            motto.setId(0x40);
            motto.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            motto.setTextColor(getColorCompat(R.color.go_color_AAAAB3));
            // TextUtils.isEmpty covers both null and "", so either case shows the default
            // signature string.
            motto.setText(TextUtils.isEmpty(user.getMotto()) ? getStringRes(R.string.go_personal_default_sigin) : user.getMotto());
            item.addView(motto);

//            关注按钮
            RecommendFollowView follow = new RecommendFollowView(getContext());
            RelativeLayout.LayoutParams followParams = new RelativeLayout.LayoutParams(dp2px(48), dp2px(27));
            followParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            followParams.addRule(RelativeLayout.BELOW, 0x40);
            followParams.setMargins(0, dp2px(20), 0, dp2px(16));
            follow.setLayoutParams(followParams);
            follow.setId(0x80);
            // Binding goes through bindFollowView so that later follow-state changes rerun exactly
            // the same binding.
            bindFollowView(follow, user);
            item.addView(follow);
            follow.setOnClickListener(new BaseClickListener.DebouncedClickListener() {
                @Override
                protected void onClick(View v, long lastClickTime) {
                    if (onRecommendUserClickListener != null) {
                        onRecommendUserClickListener.onFollowClick(position, user);
                    }
                }
            });

            this.container.addView(item);
        }

    }

    public void subscribeFollowState(List<RecommendListDTO.Recommend.User> users) {
        // Observers tied to this view are removed even when the new list is empty, so clearing the
        // users also stops updates.
        FollowManager.getInstance().removeObservers(this);
        if (CollectionUtils.isEmpty(users)) {
            return;
        }
        for (RecommendListDTO.Recommend.User user : users) {
            FollowManager.getInstance().addObserver(new UserFollowObserver(this, user.getUid()));
        }
    }

    /**
     * position must be valid for both users and container's children; setUsers keeps them aligned,
     * with one card per user in the same order. The state is stored on the user before rebinding,
     * so bindUser reads the new value.
     */
    public void updateFollowState(int position, boolean hasFans) {
        users.get(position).setFollow(hasFans);
        // 0x80 is the follow button's id inside a card, set in setUsers.
        RecommendFollowView follow = (RecommendFollowView) container.getChildAt(position).findViewById(0x80);
        bindFollowView(follow, users.get(position));
    }

    @Override
    public void onFollowStateChanged(String uid, boolean hasFans) {
        // Every matching index is updated, not only the first, so a uid that appears more than
        // once refreshes each of its cards.
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).getUid().equals(uid)) {
                updateFollowState(i, hasFans);
            }
        }
    }

    public void bindFollowView(RecommendFollowView follow, RecommendListDTO.Recommend.User user) {
        follow.bindUser(user);
    }

    public void scrollToPosition(int position) {
        int scrollX = getScrollX();
        // The target is where card position + 1's left margin begins. For example, with pageStep
        // 566 and a current scroll of 100, position 2 gives to = 1698 and dx = 1598.
        int to = (position + 1) * pageStep;
        int dx = to - scrollX;
        // smoothScrollBy takes a relative distance, which is why the current offset is subtracted
        // first. HorizontalScrollView limits the result to the row's scrollable range.
        smoothScrollBy(dx, 0);
    }

    protected Drawable getDrawableCompat(@DrawableRes int drawableRes) {
        return ContextCompat.getDrawable(getContext(), drawableRes);
    }

    protected int getColorCompat(@ColorRes int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }

    protected int dp2px(float dp) {
        return ViewUtil.dpToPx(dp);
    }

    protected String getStringRes(@StringRes int stringRes) {
        return getContext().getString(stringRes);
    }

    /**
     * The listener is read at click time, so it may be set before or after setUsers; while it is
     * null, taps are ignored.
     */
    public void setOnRecommendUserClickListener(OnRecommendUserClickListener onRecommendUserClickListener) {
        this.onRecommendUserClickListener = onRecommendUserClickListener;
    }

    /**
     * Receives card taps and follow-button taps, each with the card's index in the list passed to
     * setUsers.
     */
    public interface OnRecommendUserClickListener {
        void onItemClick(int position, RecommendListDTO.Recommend.User user);

        void onFollowClick(int position, RecommendListDTO.Recommend.User user);
    }
}
