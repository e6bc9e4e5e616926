/*
 * Binds one like-notification row: the liker's avatar and name, time, an optional title tip, the
 * liked content's thumbnail or a deleted-content mask, the quoted text, and a list of further
 * users. render calls renderLike, which calls showInfoAllHave for the avatar, time and content
 * area; render then passes the users to GoMsgUserListView and wires a fresh click listener for
 * this item. On each bind the item's isDeleted flag decides which content or mask views are
 * visible, and each view set in one branch is reset in the other, so recycled rows carry nothing
 * over.
 */
package cn.belvivo.cccx_go.pages.personal.message.holder;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.MessageDTO;
import cn.belvivo.cccx_go.emoji.EmojiParser;
import cn.belvivo.cccx_go.pages.personal.message.GoMsgUserListView;
import cn.belvivo.cccx_go.pages.personal.message.holder.base.GoMsgHolder;
import cn.belvivo.cccx_go.router.GoRouter;
import cn.belvivo.cccx_go.util.DateUtil;
import cn.belvivo.cccx_go.util.ImageLoader2;
import cn.belvivo.cccx_go.view.GoUserCircleView;
import cn.belvivo.cccx_go.widgets.CCImageView;
import cn.belvivo.common.utils.ViewUtil;

public class GoMsgLikeHolder extends GoMsgHolder {
    public GoUserCircleView mIvAvatar;
    public TextView mTvNickname;
    public TextView mTvTip;
    public TextView mTvTime;
    public CCImageView mIvContent;
    public RelativeLayout mRlMessageComment;
    public TextView mTvMsgDetail;
    public ImageView mIvPlay;
    public FrameLayout mFlContent;
    public RelativeLayout mRlRoot;
    public View mViewMaskContent;
    public View mViewMaskAvater;
    public TextView mTvDeleteTip;
    private int mMessageType;

    private GoMsgUserListView mVisitorsView;

    public GoMsgLikeHolder(Context context) {
        this(context, LayoutInflater.from(context).inflate(R.layout.go_message_item_like, null));
    }

    public GoMsgLikeHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mIvAvatar = (GoUserCircleView) ViewUtil.findView(itemView, R.id.iv_avatar);
        mTvNickname = (TextView) ViewUtil.findView(itemView, R.id.tv_nickname);
        mTvTip = (TextView) ViewUtil.findView(itemView, R.id.tv_tip);
        mTvTime = (TextView) ViewUtil.findView(itemView, R.id.tv_time);
        mIvContent = (CCImageView) ViewUtil.findView(itemView, R.id.iv_content);
        mRlMessageComment = (RelativeLayout) ViewUtil.findView(itemView, R.id.rl_message_comment);
        mTvMsgDetail = (TextView) ViewUtil.findView(itemView, R.id.tv_msg_detail);
        mIvPlay = (ImageView) ViewUtil.findView(itemView, R.id.iv_play);
        mFlContent = (FrameLayout) ViewUtil.findView(itemView, R.id.fl_content);
        mRlRoot = (RelativeLayout) ViewUtil.findView(itemView, R.id.rl_root);
        mViewMaskContent = ViewUtil.findView(itemView, R.id.view_mask_content);
        mViewMaskAvater = ViewUtil.findView(itemView, R.id.view_mask_avater);
        mTvDeleteTip = (TextView) ViewUtil.findView(itemView, R.id.tv_delete_tip);
        mVisitorsView = (GoMsgUserListView) ViewUtil.findView(itemView, R.id.user_info_list);
    }

    /**
     * A new ItemClickListener is made on each bind, so each tap uses the item from the latest
     * render.
     */
    @Override
    public void render(MessageDTO.MessageItem item) {
        super.render(item);

        renderLike(item);

        // The main user and userInfoList go to the list view together with the isDeleted flag.
        mVisitorsView.setUsers(item.userInfo, item.userInfoList, item.isDeleted);

        ItemClickListener listener = new ItemClickListener(item);
        mIvAvatar.setOnClickListener(listener);
        mTvNickname.setOnClickListener(listener);
        mIvContent.setOnClickListener(listener);
        mRlMessageComment.setOnClickListener(listener);
        mRlRoot.setOnClickListener(listener);
    }

    private void renderLike(MessageDTO.MessageItem item) {
        // The content frame is shown on every bind, whether or not the content is deleted.
        ViewUtil.show(new View[]{mFlContent});
        showInfoAllHave(item);

        // The quote block appears only for a non-empty referDetail on content that is not deleted,
        // and its text runs through EmojiParser before display.
        if (TextUtils.isEmpty(item.referDetail) || item.isDeleted) {
            ViewUtil.hide(new View[]{mRlMessageComment});
        } else {
            ViewUtil.show(new View[]{mRlMessageComment});
            SpannableString spanStr = EmojiParser.parse(0, mContext, item.referDetail, false);
            mTvMsgDetail.setText(spanStr);
        }
    }

    private void showInfoAllHave(MessageDTO.MessageItem item) {
        MessageDTO.MessageItem.UserInfo user = item.userInfo;
        // With no userInfo, the avatar is hidden and the nickname is cleared.
        if (user != null) {
            mIvAvatar.setVisibility(View.VISIBLE);
            setUserIcon(mIvAvatar);
            ViewUtil.setText(mTvNickname, user.nickName);
        } else {
            mIvAvatar.setVisibility(View.INVISIBLE);
            ViewUtil.setText(mTvNickname, "");
        }
        ViewUtil.setText(mTvTime, DateUtil.formatTime(item.createTime));

        // For deleted content, the avatar mask, content mask and deleted tip replace the title
        // tip, thumbnail and play icon, and the nickname turns grey.
        if (item.isDeleted) {
            ViewUtil.show(new View[]{mViewMaskAvater});
            ViewUtil.hide(new View[]{mTvTip});
            ViewUtil.hide(new View[]{mIvContent});
            ViewUtil.hide(new View[]{mIvPlay});
            ViewUtil.show(new View[]{mViewMaskContent});
            ViewUtil.show(new View[]{mTvDeleteTip});
            mTvNickname.setTextColor(ContextCompat.getColor(mContext, R.color.go_color_AAAAB3));
        } else {
            ViewUtil.hide(new View[]{mViewMaskAvater});
            // The tip shows getDealedTitle() only when the raw title is non-empty.
            if (TextUtils.isEmpty(item.title)) {
                ViewUtil.hide(new View[]{mTvTip});
            } else {
                ViewUtil.show(new View[]{mTvTip});
                ViewUtil.setText(mTvTip, item.getDealedTitle());
            }
            ViewUtil.show(new View[]{mIvContent});
            ViewUtil.hide(new View[]{mViewMaskContent});
            ViewUtil.hide(new View[]{mTvDeleteTip});
            mTvNickname.setTextColor(ContextCompat.getColor(mContext, R.color.go_color_28282D));
            // The thumbnail loads with a 4dp corner radius converted to pixels, and shows a
            // placeholder meanwhile.
            ImageLoader2.with(mIvContent).radius(ViewUtil.dpToPx(4f)).load(item.thumbnail).placeholder(R.drawable.bg_placeholder).show();
            mIvPlay.setVisibility(item.canPlay ? View.VISIBLE : View.GONE);
        }

        // The cast needs mTvTime's parent to be a LinearLayout. The time keeps a 12dp left gap
        // only when the title tip sits before it; for example, a non-deleted item with a title
        // gets 12dp, while a deleted item or an empty title gets 0.
        LinearLayout.LayoutParams timeLayout = (LinearLayout.LayoutParams) mTvTime.getLayoutParams();
        if (item.isDeleted || TextUtils.isEmpty(item.title)) {
            timeLayout.leftMargin = 0;
        } else {
            timeLayout.leftMargin = ViewUtil.dpToPx(12f);
        }
        mTvTime.setLayoutParams(timeLayout);
    }

    /**
     * Holds the item of one bind and routes taps by view id. Avatar or nickname open the user's
     * personal page when userInfo exists; the content image, quote block and row root all open the
     * item's forwardURL.
     */
    class ItemClickListener implements View.OnClickListener {
        private MessageDTO.MessageItem item;

        public ItemClickListener(MessageDTO.MessageItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            if (item == null) {
                return;
            }
            if (v.getId() == R.id.iv_avatar || v.getId() == R.id.tv_nickname) {
                if (item.userInfo != null) {
                    goToPersonalActivity(item.userInfo.userId + "");
                }
            } else if (v.getId() == R.id.iv_content || v.getId() == R.id.rl_message_comment) {
                GoRouter.handleForwardUrl(mContext, item.forwardURL);
            } else if (v.getId() == R.id.rl_root) {
                GoRouter.handleForwardUrl(mContext, item.forwardURL);
            }
        }
    }
}
