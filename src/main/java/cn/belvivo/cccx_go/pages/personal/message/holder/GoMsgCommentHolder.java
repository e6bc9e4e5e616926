/*
 * Binds one comment-type message row: the commenter's avatar, nickname and time, an optional title
 * tip, the content thumbnail with a play marker, and the comment text along with the text it
 * replies to. render calls renderComment, which first binds the header and content area through
 * showInfoAllHave and then the comment body. render then attaches one new click listener that
 * holds the current item. A deleted item swaps the body for a grey author notice and shows masks
 * and a delete tip. The other branch resets those views so the holder can be reused.
 */
package cn.belvivo.cccx_go.pages.personal.message.holder;

import android.content.Context;
import android.content.res.ColorStateList;
import androidx.core.content.ContextCompat;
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
import cn.belvivo.cccx_go.pages.personal.message.holder.base.GoMsgHolder;
import cn.belvivo.cccx_go.router.GoRouter;
import cn.belvivo.cccx_go.util.DateUtil;
import cn.belvivo.cccx_go.util.ImageLoader2;
import cn.belvivo.cccx_go.view.GoUserCircleView;
import cn.belvivo.cccx_go.widgets.CCImageView;
import cn.belvivo.common.utils.ViewUtil;

/**
 * 评论消息
 */
public class GoMsgCommentHolder extends GoMsgHolder {

    public GoUserCircleView mIvAvatar;
    public View mViewMaskAvater;
    public TextView mTvNickname;
    public TextView mTvTime;
    public CCImageView mIvContent;
    public View mViewMaskContent;
    public FrameLayout mFlContent;
    public ImageView mIvPlay;
    public TextView mTvTip;
    public TextView mTvMsgDetail;
    public TextView mTvMsgReferDetail;
    public View mViewDivide;
    public RelativeLayout mRlRoot;
    public RelativeLayout mRlMessageComment;
    public TextView mTvDeleteTip;
    /**
     * These are the detail view's text colours as inflated. They are kept so the grey set for
     * deleted items can be undone when the holder is rebound.
     */
    private ColorStateList mMsgDetailDefaultColor;

    public GoMsgCommentHolder(Context context) {
        this(context, LayoutInflater.from(context)
                .inflate(R.layout.go_message_item_comment, null));
    }

    public GoMsgCommentHolder(Context context, View itemView) {
        super(itemView);
        this.mContext = context;

        mIvAvatar = ViewUtil.findView(itemView, R.id.iv_avatar);
        mTvNickname = ViewUtil.findView(itemView, R.id.tv_nickname);
        mTvTip = ViewUtil.findView(itemView, R.id.tv_tip);
        mTvTime = ViewUtil.findView(itemView, R.id.tv_time);
        mIvContent = ViewUtil.findView(itemView, R.id.iv_content);
        mRlMessageComment = ViewUtil.findView(itemView, R.id.rl_message_comment);
        mTvMsgDetail = ViewUtil.findView(itemView, R.id.tv_msg_detail);
        mTvMsgReferDetail = ViewUtil.findView(itemView, R.id.tv_msg_refer_detail);
        mIvPlay = ViewUtil.findView(itemView, R.id.iv_play);
        mFlContent = ViewUtil.findView(itemView, R.id.fl_content);
        mViewDivide = ViewUtil.findView(itemView, R.id.view_divide);
        mRlRoot = ViewUtil.findView(itemView, R.id.rl_root);
        mViewMaskContent = ViewUtil.findView(itemView, R.id.view_mask_content);
        mViewMaskAvater = ViewUtil.findView(itemView, R.id.view_mask_avater);
        mTvDeleteTip = ViewUtil.findView(itemView, R.id.tv_delete_tip);
        mMsgDetailDefaultColor = mTvMsgDetail.getTextColors();
    }

    @Override
    public void render(MessageDTO.MessageItem item) {
        super.render(item);

        renderComment(item);
        // A new listener on each bind captures this item directly, so taps act on the item shown
        // rather than on a view tag.
        CommentClickListener listener = new CommentClickListener(item);
        mIvAvatar.setOnClickListener(listener);
        mTvNickname.setOnClickListener(listener);
        mIvContent.setOnClickListener(listener);
        mRlMessageComment.setOnClickListener(listener);
        mRlRoot.setOnClickListener(listener);
    }

    private void renderComment(MessageDTO.MessageItem item) {
        // Both areas are shown on every bind; only their contents change with the item's state.
        ViewUtil.visible(mRlMessageComment);
        ViewUtil.visible(mFlContent);
        showInfoAllHave(item);
        if (item.isDeleted) {

            // The notice fills the author's nickname into the format string. A missing userInfo
            // inserts an empty name.
            String want = String.format(mContext.getString(R.string.content_delete_tip_author),
                    item.userInfo == null ? "" : item.userInfo.nickName);
            ViewUtil.setText(mTvMsgDetail, want);
            mTvMsgDetail.setTextColor(ContextCompat.getColor(mContext, R.color.go_color_AAAAB3));
            ViewUtil.gone(mTvMsgReferDetail);
            ViewUtil.gone(mViewDivide);
        } else {
            // The parsed text is cached on the item and reused on later binds of the same item, so
            // parsing runs only when no cached value exists.
            if (item.getParsedDetailText() == null) {
                item.setParsedDetailText(EmojiParser.parse(0, mContext, item.msgDetail, false));
            }
            mTvMsgDetail.setText(item.getParsedDetailText());
            mTvMsgDetail.setTextColor(mMsgDetailDefaultColor);

            // The reply quote and its divider appear only when referDetail is non-empty; otherwise
            // both are hidden.
            if (!TextUtils.isEmpty(item.referDetail)) {
                ViewUtil.visible(mTvMsgReferDetail);
                ViewUtil.visible(mViewDivide);
                if (item.getParsedReferText() == null) {
                    item.setParsedReferText(EmojiParser.parse(0, mContext, item.referDetail, false));
                }
                mTvMsgReferDetail.setText(item.getParsedReferText());
            } else {
                ViewUtil.gone(mTvMsgReferDetail);
                ViewUtil.gone(mViewDivide);
            }
        }

    }

    /**
     * Binds the header and content area. Note that with no userInfo, the avatar is hidden and the
     * nickname is cleared.
     */
    private void showInfoAllHave(MessageDTO.MessageItem item) {
        MessageDTO.MessageItem.UserInfo userDTO = item.userInfo;

        if (userDTO != null) {
            mIvAvatar.setVisibility(View.VISIBLE);
            setUserIcon(mIvAvatar);
            ViewUtil.setText(mTvNickname, userDTO.nickName);
        } else {
            mIvAvatar.setVisibility(View.INVISIBLE);
            ViewUtil.setText(mTvNickname, "");
        }


        ViewUtil.setText(mTvTime, DateUtil.formatTime(item.createTime));

        // For a deleted item, the avatar and content are masked, the tip, thumbnail and play
        // marker are hidden, and the nickname turns grey.
        if (item.isDeleted) {
            ViewUtil.visible(mViewMaskAvater);
            ViewUtil.gone(mTvTip);
            ViewUtil.gone(mIvContent);
            ViewUtil.gone(mIvPlay);
            ViewUtil.visible(mViewMaskContent);
            ViewUtil.visible(mTvDeleteTip);

            mTvNickname.setTextColor(ContextCompat.getColor(mContext, R.color.go_color_AAAAB3));

        }else {
            ViewUtil.gone(mViewMaskAvater);
            if (TextUtils.isEmpty(item.title)) {
                ViewUtil.gone(mTvTip);
            } else {
                ViewUtil.visible(mTvTip);
                // Emptiness is tested on the raw title, but the text shown comes from
                // getDealedTitle.
                ViewUtil.setText(mTvTip, item.getDealedTitle());

            }
            ViewUtil.visible(mIvContent);
            ViewUtil.gone(mViewMaskContent);
            ViewUtil.gone(mTvDeleteTip);

            mTvNickname.setTextColor(ContextCompat.getColor(mContext, R.color.go_color_28282D));

            // The thumbnail is loaded on every non-deleted bind, with a placeholder shown until it
            // arrives.
            ImageLoader2.with(mIvContent)
                    .load(item.thumbnail)
                    .placeholder(R.drawable.bg_placeholder)
                    .show();

            mIvPlay.setVisibility(item.canPlay ? View.VISIBLE : View.GONE);

        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTvTime
                .getLayoutParams();
        // The time sits right after the tip, so it gets a 12dp gap only when the tip is visible.
        // When the tip is hidden, because the item is deleted or the title is empty, the time sits
        // flush at 0.
        if (item.isDeleted || TextUtils.isEmpty(item.title)) {
            params.leftMargin = 0;
        } else {
            params.leftMargin = ViewUtil.dpToPx(12f);
        }
        mTvTime.setLayoutParams(params);
    }

    /**
     * Taps are routed by view id. The avatar and nickname open the user's page, while the content
     * image, comment area and row root all open the item's forwardURL.
     */
    class CommentClickListener implements View.OnClickListener {
        private MessageDTO.MessageItem item;

        public CommentClickListener(MessageDTO.MessageItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            if (item == null) {
                return;
            }

            if (v.getId() == R.id.iv_avatar || v.getId() == R.id.tv_nickname) {
                if (item.userInfo != null) {
                    // Without userInfo, a tap on the avatar or nickname does nothing.
                    goToPersonalActivity("" + item.userInfo.userId);
                }
            } else if (v.getId() == R.id.iv_content || v.getId() == R.id.rl_message_comment) {
                GoRouter.open(mContext, item.forwardURL);
            } else if (v.getId() == R.id.rl_root) {
                GoRouter.open(mContext, item.forwardURL);
            }
        }
    }
}
