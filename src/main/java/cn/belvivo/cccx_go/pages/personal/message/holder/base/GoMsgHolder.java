package cn.belvivo.cccx_go.pages.personal.message.holder.base;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import belvivo.sdk.router.Router;

import cn.belvivo.cccx_go.dto.MessageDTO;
import cn.belvivo.cccx_go.router.GoRouter;
import cn.belvivo.cccx_go.view.GoUserCircleView;

/**
 * The base of the message rows: the row's view and context, the item it last rendered, the
 * avatar of that item's user and the way to the user's page.
 */
public abstract class GoMsgHolder extends RecyclerView.ViewHolder {

    protected Context mContext;
    protected View mRootView;
    protected MessageDTO.MessageItem mItem;

    public GoMsgHolder(View itemView) {
        super(itemView);
        mRootView = itemView;
    }

    /** Keeps the item the row now shows; the rows fill their views after this. */
    public void render(MessageDTO.MessageItem item) {
        mItem = item;
    }

    /** Shows the avatar of the rendered item's user in the view (the default avatar with none). */
    protected void setUserIcon(GoUserCircleView view) {
        MessageDTO.MessageItem.UserInfo user = mItem == null ? null : mItem.userInfo;
        if (user == null) {
            return;
        }
        view.loadUrl(user.avatarURL);
        view.setAuthType(user.identityType);
    }

    /** Opens the personal page of the user. */
    protected void goToPersonalActivity(String userId) {
        Router.build("/go/personal")
                .withString("userId", userId)
                .navigation();
    }

    /** Opens the rendered item's link, unless its forward type says it can't be opened. */
    protected void forward(int forwardType) {
        if (forwardType == MessageDTO.FORWARD_TYPE_CANNOT || mItem == null) {
            return;
        }
        GoRouter.open(mContext, mItem.forwardURL);
    }
}
