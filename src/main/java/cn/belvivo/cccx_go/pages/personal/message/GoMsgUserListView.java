/*
 * Shows a horizontal row of small avatars for the users attached to a message, with the number of
 * slots set by how much screen width is left beside the other parts of the message row. The
 * constructor measures the screen and works out how many slots fit. setUsers drops the message's
 * own user from the list and hands the rest to renderAvatars, which adds child views only when it
 * needs more and rebinds every child on each call. When there are more users than slots, the last
 * slot shows a "more" icon. Each avatar stores its user id as a view tag, and one shared click
 * listener reads that tag to open the user's personal page.
 */
package cn.belvivo.cccx_go.pages.personal.message;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import belvivo.sdk.router.Router;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.MessageDTO;
import cn.belvivo.cccx_go.util.ImageLoader2;
import cn.belvivo.cccx_go.view.CircleImageView;
import cn.belvivo.common.utils.ViewUtil;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;

import java.util.List;

public class GoMsgUserListView extends LinearLayout {
    private int screenWidth;
    private int iconSize;
    private int iconMargin;
    private int maxVisibleCount;
    private int remainingWidth;

    /**
     * One listener serves every avatar view. The "more" slot and unused slots carry a null uid
     * tag, so tapping them does nothing. The tag holds a boxed Long, which the cast unboxes.
     */
    private View.OnClickListener userClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag(R.id.msg_view_tag_uid);
            if (tag == null) {
                return;
            }

            long userId = (long) tag;
            if (userId <= 0) {
                return;
            }

            Router.build("/go/personal")
                    .withInt("pageStyle", 1)
                    .withString("userId", String.valueOf(userId))
                    .navigation();
        }
    };

    public GoMsgUserListView(Context context) {
        this(context, null);
    }

    public GoMsgUserListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoMsgUserListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.HORIZONTAL);

        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // This is the full display width, not this view's measured width, so the slot count is
        // fixed at construction and does not follow the parent's real size.
        screenWidth = displayMetrics.widthPixels;
        iconSize = ViewUtil.dpToPx(20f);
        iconMargin = ViewUtil.dpToPx(6f);

        calculateLayout();
    }

    private void calculateLayout() {
        Resources resources = getResources();
        int recyclerItemIconSize = resources.getDimensionPixelSize(R.dimen.go_msg_icon_user_size);
        int recyclerItemIconMargin = resources.getDimensionPixelSize(R.dimen.go_msg_icon_user_left_margin);
        int listLeftMargin = resources.getDimensionPixelSize(R.dimen.go_msg_user_list_left_margin);
        int listRightMargin = resources.getDimensionPixelSize(R.dimen.go_msg_user_list_right_margin);

        int contentIconSize = resources.getDimensionPixelSize(R.dimen.go_msg_content_icon_size);
        int contentIconMargin = resources.getDimensionPixelSize(R.dimen.go_msg_content_left_margin);

        int fixedSize = recyclerItemIconSize + recyclerItemIconMargin + listLeftMargin + listRightMargin + contentIconSize + contentIconMargin;
        remainingWidth = screenWidth - fixedSize;
        // Integer division rounds down, so only whole slots count. For example, a 1080px screen
        // with 400px fixed leaves 680px, and 60px icons with 18px margins give 680 / 78 = 8 slots.
        maxVisibleCount = remainingWidth / (iconSize + iconMargin);
    }

    public void setUsers(MessageDTO.MessageItem.UserInfo userInfo, List<MessageDTO.MessageItem.UserInfo> userDTOList, boolean isDeleted) {
        if (userDTOList == null || userDTOList.size() <= 0) {
            setVisibility(GONE);
            return;
        }

        // The message's own user is not repeated in the list
        if (userInfo != null) {
            // The first entry is compared by userId and, on a match, removed from the passed list
            // itself. If that leaves the list empty, the whole row is hidden.
            if (userDTOList != null && userDTOList.get(0) != null && userInfo.userId == userDTOList.get(0).userId) {
                userDTOList.remove(0);
                if (userDTOList.size() == 0) {
                    setVisibility(GONE);
                    return;
                }
            }
        }

        renderAvatars(userDTOList.size(), userDTOList, isDeleted);
        setVisibility(VISIBLE);
    }

    public void renderAvatars(int count, List<MessageDTO.MessageItem.UserInfo> userDTOList, boolean isDeleted) {

        // Children are only ever added, never removed, so the pool keeps its largest size and
        // surplus views are hidden below. A later call with fewer users adds nothing.
        int addCount = Math.min(count, maxVisibleCount) - getChildCount();
        if (addCount > 0) {
            for (int i = 0; i < addCount; i++) {
                addView(createAvatarView(), getChildCount());
            }
        }

        for (int i = 0; i < getChildCount(); i++) {
            // Every slot is hidden first and shown again only if it gets a user or the "more"
            // icon.
            getChildAt(i).setVisibility(GONE);
            ImageView view = (ImageView) getChildAt(i);

            // With more users than slots, the last slot shows the "more" icon. For example, 5
            // slots and 8 users give avatars in slots 0 to 3 and "more" in slot 4.
            if (i == maxVisibleCount - 1 && maxVisibleCount < userDTOList.size()) {
                // Clearing the plain tag drops any load token, so an avatar load still pending for
                // this view cannot overwrite the "more" icon.
                view.setTag(null);
                view.setBackgroundResource(R.drawable.go_1801_ic_more);
                view.setVisibility(VISIBLE);
                setMaskVisible(view, isDeleted);

                view.setTag(R.id.msg_view_tag_uid, null);

                continue;
            }

            if (i < userDTOList.size()) {
                MessageDTO.MessageItem.UserInfo userDTO = userDTOList.get(i);

                loadAvatar(view, userDTO == null ? null : userDTO.avatarURL);
                view.setVisibility(VISIBLE);
                setMaskVisible(view, isDeleted);

                // A null entry gets the default avatar and a null uid, so it is shown but cannot
                // be tapped.
                view.setTag(R.id.msg_view_tag_uid, userDTO == null ? null : userDTO.userId);
            } else {
                view.setVisibility(GONE);

                view.setTag(R.id.msg_view_tag_uid, null);
            }
        }
    }

    private ImageView createAvatarView() {
        CircleImageView imageView = new CircleImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(iconSize, iconSize);
        layoutParams.rightMargin = iconMargin;
        imageView.setLayoutParams(layoutParams);
        imageView.setOnClickListener(userClickListener);

        return imageView;
    }

    /**
     * The avatar goes into the background, which leaves the image drawable free for the mask set
     * by setMaskVisible. A new token object is stored as the view's plain tag. The default avatar
     * stays in place until a bitmap arrives, or for good when the URL is empty.
     */
    private void loadAvatar(ImageView imageView, String avatarURL) {
        final Object loadToken = new Object();
        imageView.setTag(loadToken);
        if(TextUtils.isEmpty(avatarURL)) {
            imageView.setBackgroundResource(R.drawable.go_common_img_avatar_default);
        } else {
            imageView.setBackgroundResource(R.drawable.go_common_img_avatar_default);
            // The callbacks only write to the view while it still carries this load's token, so a
            // late result for an earlier bind is dropped.
            ImageLoader2.loadBitmap(getContext(), avatarURL, new ImageLoader2.ImageLoadListener() {
                @Override
                public void onLoaded(Bitmap bitmap) {
                    if (imageView.getTag() != loadToken) {
                        return;
                    }
                    if (bitmap != null) {
                        imageView.setBackground(new BitmapDrawable(bitmap));
                    } else {
                        imageView.setBackgroundResource(R.drawable.go_common_img_avatar_default);
                    }
                }

                @Override
                public void onCancel() {
                    if (imageView.getTag() != loadToken) {
                        return;
                    }
                    imageView.setBackgroundResource(R.drawable.go_common_img_avatar_default);
                }

                @Override
                public void onFailure(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    if (imageView.getTag() != loadToken) {
                        return;
                    }
                    imageView.setBackgroundResource(R.drawable.go_common_img_avatar_default);
                }
            });
        }
    }

    private void setMaskVisible(ImageView imageView, boolean isDeleted) {
        // The mask is set as the image drawable, which is drawn over the avatar background, so a
        // deleted item greys the avatar without replacing it. Setting null removes the mask on
        // rebind.
        if (isDeleted) {
            Resources resources = getResources();
            imageView.setImageDrawable(resources.getDrawable(R.color.go_msg_user_icon_mask));
        } else {
            imageView.setImageDrawable(null);
        }
    }
}
