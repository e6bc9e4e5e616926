/*
 * Fills one comment row and wires up its actions. render fills the author, body, like-count and
 * quoted-comment sections in that order, then attaches tap handlers that capture the bean and the
 * position. Views carry their data in tags: a user id for the shared tap handler, which opens that
 * user's personal page through Router, and a bean plus an is-refer flag for the shared long-press
 * handler, which shows a report popup above the view and passes it to the adapter's listener.
 * Emoji-parsed text is stored on the bean, so a row that is bound again reuses it without parsing
 * again.
 */
package cn.belvivo.cccx_go.pages.comment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import belvivo.sdk.router.Router;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.CommentDTO;
import cn.belvivo.cccx_go.emoji.EmojiParser;
import cn.belvivo.cccx_go.util.CountFormatter;
import cn.belvivo.cccx_go.util.DateUtil;
import cn.belvivo.cccx_go.view.GoUserCircleView;
import cn.belvivo.cccx_go.view.popupwindow.PopupWIndowLocation;
import cn.belvivo.cccx_go.view.popupwindow.PopupWindowBuilder;
import cn.belvivo.common.utils.ViewUtil;
import com.belvivo.rxretrofit.util.AppLog;

public class GoCommentHolder extends RecyclerView.ViewHolder {

    public GoUserCircleView ivAuthoImg;
    public TextView tvAuthorNickname;
    public TextView tvCotent;
    public TextView tvTime;
    public TextView tvLike;
    public TextView tvOperate;
    public TextView tvReferContent;
    /**
     * For a quoted comment that is not deleted, this is shown but fully transparent. It holds the
     * quoted author's name and id, so a tap on it opens that author's page and a long press
     * reports the quoted comment.
     */
    public TextView tvReferContentMask;
    private Context mContext;
    /**
     * Replaced on every render call. The long-press handler calls it without a null check.
     */
    private GoCommentAdapter.ItemClickListener mListener;
    /**
     * Reads the user id tag from the tapped view. A missing or empty id does nothing.
     */
    private View.OnClickListener mOnUserInfoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String authorId = (String) v.getTag(R.id.tag_comment_user_id);
            if (!TextUtils.isEmpty(authorId)) {
                showUserInfo(authorId);
            }
        }
    };
    /**
     * Reads the flag and bean tags set by bindReportListener. A long press on the transparent mask
     * anchors the popup to the quoted-text view in the same parent, or to the parent itself when
     * that view is not found. Returning true consumes the press, so no tap handler fires after it.
     */
    private View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            final boolean isRefer = (boolean) v.getTag(R.id.tag_comment_is_refer);
            final CommentDTO.CommentBean commentBean = (CommentDTO.CommentBean) v.getTag(R.id.tag_comment_data);
            if (commentBean != null) {
                PopupWindow reportWindow;
                if (v.getId() == R.id.tv_refer_content_mask) {
                    View textview = ((View) v.getParent()).findViewById(R.id.tv_refer_content);
                    if (textview != null) {
                        reportWindow = createReportWindow(commentBean, isRefer, textview);
                    } else {
                        reportWindow = createReportWindow(commentBean, isRefer, (View) v.getParent());
                    }
                } else {
                    reportWindow = createReportWindow(commentBean, isRefer, v);
                }

                // 通知监听者弹窗已显示
                mListener.onShowReportWindow(reportWindow);
            }
            return true;
        }

        // Any earlier popup reference is dropped here without being dismissed. The new popup is
        // centred horizontally above the anchor, with outside touches turned off.
        private PopupWindow createReportWindow(CommentDTO.CommentBean commentBean, boolean isRefer, View view) {

            GoCommentReportView goCommentReportView = new GoCommentReportView(mContext);
            goCommentReportView.setCommentBean(commentBean, isRefer);
            goCommentReportView.setOnItemClicked(new GoCommentReportView.OnReportActionListener() {
                @Override
                public void onActionClick() {
                    // This reads the field when the action is clicked, so it dismisses the most
                    // recently created popup.
                    if (mReportWindow != null) {
                        mReportWindow.dismiss();
                    }
                }
            });

            if (mReportWindow != null) {
                mReportWindow = null;
            }

            mReportWindow = PopupWindowBuilder.create(mContext, goCommentReportView).setHorizontalLocation(PopupWIndowLocation.HorizontalLocation.CENTER).setOutsideTouchable(false).setVerticalLocation(PopupWIndowLocation.VerticalLocation.ABOVE).showAt(view);
            return mReportWindow;
        }
    };
    /**
     * Holds the latest report popup made for this holder. Every long press overwrites it.
     */
    private PopupWindow mReportWindow;
    /**
     * The quoted text's original colors, captured before any render, so a reused row can undo the
     * grey set for a deleted quote.
     */
    private ColorStateList mReferTextColors;

    public GoCommentHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        ivAuthoImg = (GoUserCircleView) ViewUtil.findView(itemView, R.id.iv_author_img);
        tvAuthorNickname = (TextView) ViewUtil.findView(itemView, R.id.tv_author_nickname);
        tvCotent = (TextView) ViewUtil.findView(itemView, R.id.tv_cotent);
        tvTime = (TextView) ViewUtil.findView(itemView, R.id.tv_time);
        tvLike = (TextView) ViewUtil.findView(itemView, R.id.tv_like);
        tvOperate = (TextView) ViewUtil.findView(itemView, R.id.tv_operate);
        tvReferContent = (TextView) ViewUtil.findView(itemView, R.id.tv_refer_content);
        mReferTextColors = tvReferContent.getTextColors();
        tvReferContentMask = (TextView) ViewUtil.findView(itemView, R.id.tv_refer_content_mask);
    }

    public GoCommentHolder(Context context) {
        // Inflates the row without a parent view. The adapter calls this once for each holder it
        // creates.
        this(context, LayoutInflater.from(context).inflate(R.layout.rv_item_comment, null));
    }

    /**
     * The listener is stored even when the bean is null. The order matters: renderStats runs after
     * renderBasic and can override the like icon, and renderClickListener replaces the avatar tap
     * handler set by renderAuthor.
     */
    public void render(int position, CommentDTO.CommentBean commentBean, GoCommentAdapter.ItemClickListener listener) {
        mListener = listener;
        if (commentBean != null) {
            renderAuthor(commentBean);
            renderBasic(commentBean);
            renderStats(commentBean);
            renderRefer(commentBean);

            renderClickListener(position, commentBean);
        }
    }

    public void renderAuthor(CommentDTO.CommentBean commentBean) {
        if (commentBean.author != null) {
            ViewUtil.setText(tvAuthorNickname, commentBean.getDealName(commentBean.author.name));
            ivAuthoImg.loadUrl(commentBean.author.photoUrl);
            ivAuthoImg.setAuthType(commentBean.author.extraAuthType);
            // The label follows the same isCurrentUser test that the tvOperate tap handler uses,
            // so "删除" deletes and "回复" replies.
            ViewUtil.setText(tvOperate, commentBean.author.isCurrentUser() ? "删除" : "回复");
        }
        // These lines run even when author is null, so the tags of a reused row are cleared.
        ivAuthoImg.setTag(R.id.tag_comment_user_id, commentBean.author == null ? null : commentBean.author.authorId);
        tvAuthorNickname.setTag(R.id.tag_comment_user_id, commentBean.author == null ? null : commentBean.author.authorId);
        tvTime.setTag(R.id.tag_comment_user_id, commentBean.author == null ? null : commentBean.author.authorId);
        ivAuthoImg.setOnClickListener(mOnUserInfoClickListener);
        tvTime.setOnClickListener(mOnUserInfoClickListener);
        tvAuthorNickname.setOnClickListener(mOnUserInfoClickListener);
    }

    public void renderBasic(CommentDTO.CommentBean commentBean) {
        if (commentBean.basic != null) {
            ViewUtil.setText(tvTime, DateUtil.formatTime(commentBean.basic.publishTime));
            // Parses the emoji text only on the first bind and caches it on the bean.
            if (commentBean.basic.getParsedText() == null) {
                commentBean.basic.setParsedText(EmojiParser.parse(0, mContext, commentBean.basic.detail, false));
            }
            tvCotent.setText(commentBean.basic.getParsedText());
            bindReportListener(tvCotent, commentBean, false);
            // This icon can still be overridden by renderStats when the like count is zero.
            ViewUtil.setTextDrawable(mContext, commentBean.basic.isLiked ? R.drawable.go_120_like2 : R.drawable.go_120_like1, tvLike);
        }
    }

    public void renderStats(CommentDTO.CommentBean commentBean) {
        if (commentBean.stats != null) {
            // This reads basic only when it is also non-null.
            if (commentBean.basic != null) {
                ViewUtil.setText(tvTime, DateUtil.formatTime(commentBean.basic.publishTime));
            }
            // A count of 0 shows "赞" with the unliked icon, even if isLiked is true. A positive
            // count shows CountFormatter's text. A negative count leaves the earlier text and icon
            // unchanged.
            if (commentBean.stats.likeCount == 0) {
                ViewUtil.setText(tvLike, "赞");
                ViewUtil.setTextDrawable(mContext, R.drawable.go_120_like1, tvLike);
            } else if (commentBean.stats.likeCount > 0) {
                ViewUtil.setText(tvLike, CountFormatter.format(commentBean.stats.likeCount));
            }
        }
    }

    public void renderRefer(CommentDTO.CommentBean commentBean) {
        if (commentBean.refer == null) {
            tvReferContent.setVisibility(View.GONE);
            tvReferContentMask.setVisibility(View.GONE);
        } else {
            tvReferContent.setVisibility(View.VISIBLE);
            if (commentBean.refer.delflag) {// 删除标记
                // For a deleted quote, the text is greyed, replaced by the tip, the mask is
                // hidden, and long press is cleared so a reused row keeps no old report handler.
                tvReferContent.setTextColor(ContextCompat.getColor(mContext, R.color.default_tab_color));
                ViewUtil.setText(tvReferContent, mContext.getString(R.string.comment_delete_tip));
                tvReferContentMask.setVisibility(View.GONE);
                tvReferContent.setOnLongClickListener(null);
            } else {
                // The bold span covers the name plus its colon, so the name "Tom" makes the text
                // "Tom: ..." and the span runs over indexes 0 to 4. When the name is null it is
                // left out and only the colon is bold.
                int referAuthorNameLength = commentBean.refer.referAuthorName == null ? 0 : commentBean.refer.referAuthorName.length();
                // The span is built only once and then stored on the refer object with the parsed
                // text.
                if (commentBean.refer.getParsedText() == null) {
                    SpannableString spannableString = EmojiParser.parse(0, mContext, (commentBean.refer.referAuthorName == null ? "" : commentBean.refer.referAuthorName) + ": " + commentBean.refer.referDetail, false);
                    StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                    spannableString.setSpan(styleSpan, 0, referAuthorNameLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    commentBean.refer.setParsedText(spannableString);
                }

                // Restores the captured colors in case this row last showed a deleted quote in
                // grey.
                tvReferContent.setTextColor(mReferTextColors);
                tvReferContent.setText(commentBean.refer.getParsedText());

                tvReferContentMask.setVisibility(View.VISIBLE);
                // Alpha 0 hides the mask's text while it still takes taps and long presses.
                tvReferContentMask.setAlpha(0.0f);
                tvReferContentMask.setText(commentBean.refer.referAuthorName);
                tvReferContentMask.setTag(R.id.tag_comment_user_id, commentBean.refer.referAuthorId);

                tvReferContentMask.setOnClickListener(mOnUserInfoClickListener);
                // Both quoted views report with isRefer true, and a long press on the mask anchors
                // the popup to tv_refer_content.
                bindReportListener(tvReferContentMask, commentBean, true);
                bindReportListener(tvReferContent, commentBean, true);
            }
        }
    }

    /**
     * New handlers are made on every bind, so their captured position and bean always match the
     * latest render.
     */
    public void renderClickListener(final int position, final CommentDTO.CommentBean commentBean) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCommentClick(itemView, commentBean, position);
                }
            }
        });
        tvOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentBean.author != null && commentBean.author.isCurrentUser()) {
                    if (mListener != null) {
                        AppLog.d("Test", "执行删除,position=" + position);
                        // Passes the comment code and the bound position. The adapter then needs
                        // setDeletePosition before it can remove the row.
                        mListener.onDeleteComment(commentBean.basic.commentCode, position);
                    }
                } else {
                    if (mListener != null) {
                        mListener.onReplyComment(commentBean.author.name, commentBean.basic.commentCode, position);
                    }
                }
            }
        });

        tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Asks for the opposite of the current basic like state. This handler always
                    // passes false for isRefer.
                    mListener.onLikeComment(false, !commentBean.basic.isLiked, commentBean.basic.commentCode, position);
                }
            }
        });

        // This replaces the user-info listener set in renderAuthor and hands the tap on to it,
        // which checks for an empty author id.
        ivAuthoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnUserInfoClickListener.onClick(v);
            }
        });
    }

    /**
     * The tags are set before the handler is attached because the long-press handler reads both of
     * them. Setting them on every bind also replaces data left from a reused row.
     */
    private void bindReportListener(View view, CommentDTO.CommentBean bean, boolean isRefer) {
        view.setTag(R.id.tag_comment_is_refer, isRefer);
        view.setTag(R.id.tag_comment_data, bean);
        view.setOnLongClickListener(mOnLongClickListener);
    }

    private void showUserInfo(String userId) {
        // Opens the personal page route with the id passed as the "userId" string extra.
        Router.build("/go/personal").withString("userId", userId).navigation();
    }
}
