package cn.belvivo.cccx_go.pages.comment;

import android.app.Activity;
import android.text.TextUtils;

import cn.belvivo.cccx_go.api.ApiClient;
import cn.belvivo.cccx_go.dto.CommentDTO;
import cn.belvivo.cccx_go.pages.comment.contract.CommentView;
import cn.belvivo.common.base.LoginManager;
import cn.belvivo.common.eventbusDTO.LoginEvent;
import cn.belvivo.common.network.ApiCallback;

import belvivo.cccx.ui.ui.views.ToastUtil;

import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;

/**
 * The comment sheet's calls: sending a comment or a reply, deleting one's own comment and liking a
 * comment, each for a logged-in user (a guest is asked to log in), the answers told to the view.
 */
public class CommentPresenter {

    private final CommentView view;

    public CommentPresenter(CommentView view) {
        this.view = view;
    }

    /** Whether a user is logged in; if not, the login is asked for (a LoginEvent of the activity). */
    public boolean checkLogin(Activity activity) {
        if (LoginManager.isLogin()) {
            return true;
        }
        EventBus.getDefault().post(new LoginEvent(activity));
        return false;
    }

    /** Sends the comment on the content, as a reply to replyCode when it is not empty. */
    public void sendComment(Activity activity, String replyCode, String contentCode, String content) {
        if (!checkLogin(activity) || TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
            return;
        }
        ApiClient.GoApiService.sendComment(contentCode, replyCode, content)
                .bindLifecycle(view.getActivity())
                .subscribe(new ApiCallback<CommentDTO.CommentBean>() {
                    @Override
                    protected void onCCSuccess(CommentDTO.CommentBean result) {
                        view.onSendSuccess(result);
                        view.resetInput();
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        view.onSendFailed(code, message);
                    }
                });
    }

    public void deleteComment(String commentCode) {
        ApiClient.GoApiService.deleteComment(commentCode)
                .bindLifecycle(view.getActivity())
                .subscribe(new ApiCallback<JSONObject>() {
                    @Override
                    protected void onCCSuccess(JSONObject result) {
                        view.onDeleteSuccess(result);
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        ToastUtil.showMessage(message);
                    }
                });
    }

    /** Likes the comment (or takes the like back: isLike false); isRefer: it is the quoted one of the row. */
    public void likeComment(Activity activity, String commentCode, final boolean isRefer, final boolean isLike, final int position) {
        if (!checkLogin(activity)) {
            return;
        }
        ApiClient.GoApiService.likeComment(commentCode, isLike ? 1 : 2)
                .bindLifecycle(view.getActivity())
                .subscribe(new ApiCallback<Integer>() {
                    @Override
                    protected void onCCSuccess(Integer likeCount) {
                        view.onItemStatusChanged(isRefer, isLike, position, likeCount == null ? 0 : likeCount);
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        ToastUtil.showMessage(message);
                    }
                });
    }
}
