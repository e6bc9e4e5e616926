/*
 * Binds one follow-notification row in a message list and lets the user change the follow relation
 * from it. render stores the bound MessageItem as the item view's tag, fills avatar, nickname and
 * time, and styles the status button from userInfo.followStatus. The two click listeners are
 * created once per holder and read the current item back from that tag, so they act on whichever
 * item was bound last. A status tap calls follow, which either posts a login event or sends the
 * follow request and, on success, writes the returned status into the item and renders it again.
 */
package cn.belvivo.cccx_go.pages.personal.message.holder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.api.ApiClient;
import cn.belvivo.cccx_go.dto.FollowDTO;
import cn.belvivo.cccx_go.dto.MessageDTO;
import cn.belvivo.cccx_go.location.UserSession;
import cn.belvivo.cccx_go.pages.personal.message.holder.base.GoMsgHolder;
import cn.belvivo.cccx_go.util.DateUtil;
import cn.belvivo.cccx_go.view.GoUserCircleView;
import cn.belvivo.cccx_go.view.LoadingTextView;
import cn.belvivo.common.eventbusDTO.LoginEvent;
import cn.belvivo.common.network.ApiCallback;
import cn.belvivo.common.utils.ViewUtil;

import com.belvivo.rxretrofit.lifecycle.LifeCycleProvider;

import org.greenrobot.eventbus.EventBus;

public class GoMsgFollowHolder extends GoMsgHolder {

    private GoUserCircleView mIvUserHeader;
    private TextView mTvUserName; // 用户昵称
    private TextView mTvUserAction;
    private TextView mTvUserActionTime; // 互相关注时间
    private LoadingTextView mTvUserStatus; // 关注后的状态： 已关注， 互相关注， 加关注

    public GoMsgFollowHolder(Context context) {
        // Inflated with a null parent, so no parent layout params are applied to the root here;
        // the view is handed on to the two-argument constructor.
        this(context, LayoutInflater.from(context).inflate(R.layout.go_item_message_follow, null));
    }

    public GoMsgFollowHolder(Context context, View itemView) {
        super(itemView);
        // follow later casts mContext to Activity and to LifeCycleProvider, so the holder has to
        // be built with a context that is both.
        mContext = context;
        mIvUserHeader = (GoUserCircleView) itemView.findViewById(R.id.iv_user_header);
        mTvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
        mTvUserAction = (TextView) itemView.findViewById(R.id.tv_user_action);
        mTvUserActionTime = (TextView) itemView.findViewById(R.id.tv_user_action_time);
        mTvUserStatus = (LoadingTextView) itemView.findViewById(R.id.tv_user_status);

        // Listeners are attached once here rather than in render; they find the bound item through
        // the tag that render sets.
        mTvUserStatus.setOnClickListener(mOnFollowStatusClickListener);
        mIvUserHeader.setOnClickListener(mOnUserClickListener);
        mTvUserName.setOnClickListener(mOnUserClickListener);
    }

    private final View.OnClickListener mOnUserClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MessageDTO.MessageItem item = (MessageDTO.MessageItem) itemView.getTag(R.id.tag_recycle_item);
            if (item.userInfo != null) {
                // A userId of 0 counts as no user, so no personal page is opened.
                if (null != item.userInfo && 0 != item.userInfo.userId) {
                    goToPersonalActivity(String.valueOf(item.userInfo.userId));
                }
            }
        }
    };

    private final View.OnClickListener mOnFollowStatusClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MessageDTO.MessageItem item = (MessageDTO.MessageItem) itemView.getTag(R.id.tag_recycle_item);
            if (item.userInfo != null) {
                // Maps the shown status to a request action: statuses 0 and 2 send action 1
                // (follow or accept), 1 and 3 send action 2 (unfollow), and any other status sends
                // nothing.
                switch (item.userInfo.followStatus) {
                    case 0:
                        // 对方未关注 -> 加关注
                        follow(item, 1);
                        break;
                    case 1:
                        // 已关注 -> 取消关注
                        follow(item, 2);
                        break;
                    case 2:
                        // 请求关注 -> 接受请求
                        follow(item, 1);
                        break;
                    case 3:
                        // 互相关注 -> 取消关注
                        follow(item, 2);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Must run before any click, since both listeners read the item from the tag set here.
     * Statuses 0 and 2 share the follow label and background, 1 and 3 use the unfollow background,
     * and the action line shows only for 2 and 3; any other status leaves the button and action
     * line as an earlier bind set them.
     */
    @Override
    public void render(MessageDTO.MessageItem item) {
        super.render(item);
        itemView.setTag(R.id.tag_recycle_item, item);

        setUserIcon(mIvUserHeader);
        ViewUtil.setText(mTvUserName, item.userInfo.nickName);
        ViewUtil.setText(mTvUserActionTime, DateUtil.formatTime(item.createTime));

        // type：0:对方未关注 1:已关注 2:请求关注 3:互相关注
        switch (item.userInfo.followStatus) {
            case 0:
                // 对方未关注 -> 加关注
                mTvUserStatus.setText(R.string.go_message_follow_status_follow);
                mTvUserAction.setVisibility(View.GONE);
                mTvUserStatus.setBackground(mContext.getResources().getDrawable(R.drawable.go_shape_message_follow));
                break;
            case 1:
                // 已关注 -> 取消关注
                mTvUserStatus.setText(R.string.go_message_follow_status_followed);
                mTvUserAction.setVisibility(View.GONE);
                mTvUserStatus.setBackground(mContext.getResources().getDrawable(R.drawable.go_shape_message_unfollow));
                break;
            case 2:
                // 请求关注 -> 接受请求
                mTvUserStatus.setText(R.string.go_message_follow_status_follow);
                mTvUserStatus.setBackground(mContext.getResources().getDrawable(R.drawable.go_shape_message_follow));
                mTvUserAction.setVisibility(View.VISIBLE);
                break;
            case 3:
                // 互相关注 -> 取消关注
                mTvUserStatus.setText(R.string.go_message_follow_status_both);
                mTvUserStatus.setBackground(mContext.getResources().getDrawable(R.drawable.go_shape_message_unfollow));
                mTvUserAction.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 关注/取消关注，未登录时发出登录事件
     *
     * @param item   消息条目，取其中对方的用户id
     * @param action 1 关注；2 取消关注
     */
    private void follow(MessageDTO.MessageItem item, int action) {
        // When not logged in, no request is sent: a LoginEvent carrying the context as an Activity
        // is posted on the default EventBus, and the button stays as it is.
        if (!UserSession.isLogin()) {
            EventBus.getDefault().post(new LoginEvent((Activity) mContext));
        } else {
            // The button stays in loading until the callback either stops it or switches it to the
            // error state.
            mTvUserStatus.startLoading();
            // The bindLifeCycle cast needs mContext to be a LifeCycleProvider; binding ties the
            // request to that owner's lifecycle.
            ApiClient.GoApiService.follow(String.valueOf(item.userInfo.userId), action, UserSession.getUserId())
                    .bindLifeCycle((LifeCycleProvider) mContext)
                    .subscribe(new ApiCallback() {
                        // Success data is cast to FollowDTO before handling.
                        @Override
                        protected void onCCSuccess(Object data) {
                            handleFollowResult((FollowDTO) data);
                        }

                        protected void handleFollowResult(FollowDTO data) {
                            // A null body counts as an error, so the button shows its error state
                            // and the item keeps its old status.
                            if (data == null) {
                                mTvUserStatus.showErrorStatus();
                            } else {
                                mTvUserStatus.stopLoading();
                                // Each branch stores the server's returned status in the item; for
                                // example, if 3 comes back, the next render shows the mutual label
                                // with the unfollow background and the action line.
                                switch (data.getFollowStatus()) {
                                    case 2:
                                        // 请求关注
                                        item.userInfo.followStatus = data.getFollowStatus();
                                        break;
                                    case 3:
                                        // 互相关注
                                        item.userInfo.followStatus = data.getFollowStatus();
                                        break;
                                    default:
                                        item.userInfo.followStatus = data.getFollowStatus();
                                        break;
                                }
                                // Re-rendering the captured item rebuilds the button from the new
                                // status, only while the holder is still bound to that item.
                                if (itemView.getTag(R.id.tag_recycle_item) == item) {
                                    render(item);
                                }
                            }
                        }

                        // After the base handling, the server message is shown as a toast and the
                        // button switches to its error state; the item's status is left unchanged.
                        @Override
                        protected void onFailed(int errCode, String errMsg) {
                            super.onFailed(errCode, errMsg);
                            ToastUtil.showMessage(errMsg);
                            mTvUserStatus.showErrorStatus();
                        }
                    });
        }
    }
}
