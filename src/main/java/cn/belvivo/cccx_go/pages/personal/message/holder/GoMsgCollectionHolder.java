/*
 * Binds one collection-type message row: the acting user's avatar and nickname, the time, the
 * action title, the content thumbnail with an optional play marker, and a GoMsgUserListView row of
 * the other users. render stores the bound item on itemView, and both click listeners read it back
 * from there, so they always act on the latest bind. A deleted item switches the row to a greyed
 * state with masks and a delete tip. The other branch undoes each of those changes, because the
 * holder's views are reused.
 */
package cn.belvivo.cccx_go.pages.personal.message.holder;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.MessageDTO;
import cn.belvivo.cccx_go.pages.personal.message.GoMsgUserListView;
import cn.belvivo.cccx_go.pages.personal.message.holder.base.GoMsgHolder;
import cn.belvivo.cccx_go.util.DateUtil;
import cn.belvivo.cccx_go.util.ImageLoader2;
import cn.belvivo.cccx_go.view.GoUserCircleView;
import cn.belvivo.cccx_go.widgets.CCImageView;
import cn.belvivo.common.utils.ViewUtil;

public class GoMsgCollectionHolder extends GoMsgHolder {

    private GoUserCircleView mIvUserHeader; // 用户头像
    private View mUserHeaderMask;
    private TextView mTvUserName; // 用户昵称
    private TextView mTvUserAction; // 用户动态
    private TextView mTvUserActionTime; // 用户动态时间
    private CCImageView mIvContentCollection; // 图片
    private View mIvContentCollectionPlay;
    private View mIvContentCollectionDeleteTip;
    private GoMsgUserListView mVisitorsView;

    public GoMsgCollectionHolder(Context context) {
        this(context, LayoutInflater.from(context)
                .inflate(R.layout.go_item_message_collection, null));
    }

    public GoMsgCollectionHolder(Context context, View itemView) {
        super(itemView);
        this.mContext = context;
        mIvUserHeader = itemView.findViewById(R.id.iv_user_header);
        mUserHeaderMask = itemView.findViewById(R.id.mask_user_header);
        mTvUserName = itemView.findViewById(R.id.tv_user_name);
        mTvUserAction = itemView.findViewById(R.id.tv_user_action);
        mTvUserActionTime = itemView.findViewById(R.id.tv_user_action_time);
        mIvContentCollection = itemView.findViewById(R.id.iv_content_collection);
        mIvContentCollectionPlay = itemView.findViewById(R.id.iv_content_collection_play);
        mIvContentCollectionDeleteTip = itemView.findViewById(R.id.iv_content_collection_delete_tip);
        // The listener fields are declared below but are already set here, since Java runs field
        // initializers after super() and before the rest of the constructor body.
        mIvUserHeader.setOnClickListener(mOnUserClickListener);
        mTvUserName.setOnClickListener(mOnUserClickListener);
        mIvContentCollection.setOnClickListener(mOnItemClickListener);

        mVisitorsView = ViewUtil.findView(itemView, R.id.user_info_list);
    }

    @Override
    public void render(MessageDTO.MessageItem msgItem) {
        super.render(msgItem);

        // This must be in place before any tap is handled, because both listeners cast this tag
        // back to a MessageItem.
        itemView.setTag(R.id.tag_recycle_item, msgItem);

        ViewUtil.setText(mTvUserActionTime, DateUtil.formatTime(msgItem.createTime));

        // Without userInfo only the time is bound; the avatar is hidden and the user name and
        // content image are cleared.
        if (msgItem.userInfo != null) {

            // The message's own user is passed along so the list can leave out a duplicate of it.
            mVisitorsView.setUsers(msgItem.userInfo, msgItem.userInfoList, msgItem.isDeleted);

            mIvUserHeader.setVisibility(View.VISIBLE);
            setUserIcon(mIvUserHeader);

            ViewUtil.setText(mTvUserName, msgItem.userInfo.nickName);

            // For deleted content the name turns grey, and the action text, thumbnail and play
            // marker give way to the avatar mask and the delete tip.
            if (msgItem.isDeleted) {
                mTvUserName.setTextColor(ContextCompat.getColor(mContext, R.color.go_color_AAAAB3));
                ViewUtil.gone(mTvUserAction);
                ViewUtil.gone(mIvContentCollection);
                ViewUtil.gone(mIvContentCollectionPlay);
                ViewUtil.visible(mUserHeaderMask);
                ViewUtil.visible(mIvContentCollectionDeleteTip);
            } else {
                mTvUserName.setTextColor(ContextCompat.getColor(mContext, R.color.go_color_28282D));
                ViewUtil.visible(mTvUserAction);
                String title = msgItem.title;
                ViewUtil.setText(mTvUserAction, title);
                // Every view the deleted branch changes is reset here, so a reused row shows no
                // leftover mask or tip.
                ViewUtil.gone(mUserHeaderMask);
                ViewUtil.gone(mIvContentCollectionDeleteTip);

                if (msgItem.canPlay) {
                    ViewUtil.visible(mIvContentCollectionPlay);
                } else {
                    ViewUtil.gone(mIvContentCollectionPlay);
                }

                // With no thumbnail, the image view is hidden instead of being loaded with an
                // empty URL.
                if (TextUtils.isEmpty(msgItem.thumbnail)) {
                    mIvContentCollection.setVisibility(View.GONE);
                } else {
                    mIvContentCollection.setVisibility(View.VISIBLE);
                    ImageLoader2.with(mIvContentCollection)
                            .load(msgItem.thumbnail)
                            .placeholder(R.drawable.bg_placeholder)
                            .show();
                }


            }
        } else {
            mIvUserHeader.setVisibility(View.INVISIBLE);
            mTvUserName.setText("");
            ViewUtil.gone(mIvContentCollection);
            ViewUtil.gone(mIvContentCollectionPlay);
        }

    }

    private final View.OnClickListener mOnItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the item last bound to this row; items without userInfo are ignored.
            MessageDTO.MessageItem msgItem = (MessageDTO.MessageItem) itemView.getTag(R.id.tag_recycle_item);
            if (msgItem.userInfo == null || msgItem.forwardInfo == null) {
                return;
            }

            // Only the forward type is handed to the inherited forward method.
            forward(msgItem.forwardInfo.forwardType);
        }
    };

    private final View.OnClickListener mOnUserClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MessageDTO.MessageItem msgItem = (MessageDTO.MessageItem) itemView
                    .getTag(R.id.tag_recycle_item);
            // A userId of 0 is treated as no user, so the tap is ignored.
            if (msgItem.userInfo == null || 0 == msgItem.userInfo.userId) {
                return;
            }
            goToPersonalActivity(String.valueOf(msgItem.userInfo.userId));
        }
    };

}
