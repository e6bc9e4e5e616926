package cn.belvivo.cccx_go.pages.comment.contract;

import androidx.annotation.StringRes;

import cn.belvivo.cccx_go.dto.CommentDTO;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.lifecycle.LifeCycleProvider;

/**
 * What the comment presenter reports to the comment sheet.
 */
public interface CommentView {

    void onDeleteSuccess(JSONObject data);

    /** isRefer: the quoted comment (else the comment itself) now has the like state and count. */
    void onItemStatusChanged(boolean isRefer, boolean isLike, int position, int totalLike);

    void showToast(@StringRes int msg);

    void onSendSuccess(CommentDTO.CommentBean data);

    void onSendFailed(int code, String message);

    /** The input is cleared after a comment went out. */
    void resetInput();

    /** The page the presenter's calls are bound to. */
    LifeCycleProvider getActivity();
}
