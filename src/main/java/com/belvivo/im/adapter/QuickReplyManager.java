/*
 * Runs the quick-reply panel of ConversationActivity. initView must be called first: it finds the
 * list and add button, builds the QuickReplyAdapter over the replies list and routes delete and
 * content taps to onChildClick. A content tap sends the reply through the activity, and a delete
 * tap removes it on the server, then from the list and from local storage. The add button opens a
 * reused QuickReplyDialog whose submit calls the add API and inserts the new reply at the top.
 */
package com.belvivo.im.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import belvivo.sdk.basis.tool.utils.NumberUtil;

import com.belvivo.im.R;
import com.belvivo.im.imui.bean.response.QuickReply;
import com.belvivo.im.imui.ui.ConversationActivity;
import com.belvivo.im.imui.util.ImChatHelper;
import com.belvivo.im.imui.util.LocaleContextHolder;
import com.belvivo.im.imui.util.QuickReplyUtil;
import com.belvivo.im.imui.view.DividerItemDecoration2;
import com.belvivo.im.imui.view.HeightLimitRecyclerView;
import com.belvivo.im.imui.view.SwipeView;
import com.belvivo.im.helper.ImLog;
import com.belvivo.im.net.ChatApiProvider;
import com.belvivo.im.toast.LoadingDialogManager;
import com.belvivo.im.toast.QuickReplyDialog;
import com.belvivo.im.websocket.BasicInfoManager;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.ArrayList;

public class QuickReplyManager implements BaseRecyclerAdapter.OnItemChildClickListener, View.OnClickListener {

    private ConversationActivity activity;
    private HeightLimitRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private QuickReplyAdapter adapter;
    private TextView addButton;
    private QuickReplyDialog dialog;

    /**
     * Handed to the adapter in initView and only changed in place, never reassigned.
     */
    private ArrayList<QuickReply> replies = new ArrayList<>();

    @Override
    public void onChildClick(BaseRecyclerAdapter.BaseViewHolder2 viewHolder, final View view, final int position) {
        // Drops stale positions: -1 or any index past the end returns; with 3 replies, position 3
        // fails because 2 < 3.
        if (position < 0 || (replies.size() - 1) < position) {
            return;
        }
        if (view.getId() == R.id.tv_item_quick_delete) {
            // A reply without a server id cannot be deleted, so its row is closed and a toast is
            // shown instead.
            if (TextUtils.isEmpty(replies.get(position).getReplyId())) {
                ((SwipeView) viewHolder.getView(R.id.swipeView)).close();
                LoadingDialogManager.showToast2(LocaleContextHolder.getLocalizedContext(activity).getString(R.string
                        .im_no_deleate));
                return;
            }
            deleteReply(position);
            return;
        }
        //发送快捷回复语
        if (adapter.closeOpenedSwipes()) {
            return;
        }
        activity.sendQuickReply(replies.get(position));
    }

    /**
     * 增加快捷回复语
     */
    private void addReply(final String replyContent) {
        // identityType is sent to the server as a string and also converted to an int for the
        // local copy on success.
        String identityType = ImChatHelper.getUserIdentityType(this.activity.bizLine, activity.startConfig);
        // The order status is turned into a string by concatenation; activity.orderChatInfo must
        // be set before a reply is added.
        ApiCall.wrap(ChatApiProvider.getApi().addQuickReply(BasicInfoManager.getInstance().getChannel(), identityType,
                this.activity.bizLine, activity.orderChatInfo.getOrderStatus() + "",
                replyContent)).subscribe(new BizSubscriber<QuickReply>() {

            @Override
            protected void onCCSuccess(QuickReply quickReply) {
                ImLog.info("QuickUi", "添加快捷回复语 成功 ->" + quickReply);
                LoadingDialogManager.showToast2(LocaleContextHolder.getLocalizedContext(activity).getString(R.string
                        .sdk_im_add_succ));
                // The new reply goes to index 0 with a matching insert notification and a scroll,
                // so it appears at the top. The dialog closes only here; on failure it stays open
                // with just its loading state hidden.
                replies.add(0, quickReply);
                adapter.notifyItemInserted(0);
                recyclerView.scrollToPosition(0);
                dialog.closeDialog(true);
                QuickReplyUtil.addLocalQuickReply(NumberUtil.toInt(identityType), activity.bizLine, quickReply);
            }

            @Override
            protected void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                dialog.hideLoading();
                LoadingDialogManager.showToast2(errMsg);
            }
        });
    }

    /**
     * 删除快捷回复语
     */
    private void deleteReply(final int position) {
        // The loading dialog is tied to activity.startTime, and onFinish dismisses it with that
        // same token.
        LoadingDialogManager.showLoading(activity, false, activity.startTime);
        final QuickReply reply = replies.get(position);
        ApiCall.wrap(ChatApiProvider.getApi().deleteQuickReply(BasicInfoManager.getInstance().getChannel(), reply.getReplyId())
        ).subscribe(new BizSubscriber<Object>() {
            @Override
            protected void onCCSuccess(Object object) {
                LoadingDialogManager.showToast2(LocaleContextHolder.getLocalizedContext(activity).getString(R.string.im_deleate_success));
                // The captured reply's current row is removed, so a change to the list while the
                // request was in flight does not remove a different row.
                int index = replies.indexOf(reply);
                if (index >= 0) {
                    adapter.removeItem(index);
                }
                // Closes any row left swiped open, including one whose view was recycled onto
                // another reply.
                adapter.closeAllSwipes();
                // Needed because initView set setHasFixedSize(true), so removing an item does not
                // by itself make the list re-measure.
                recyclerView.requestLayout();
                String identityType = ImChatHelper.getUserIdentityType(activity.bizLine, activity.startConfig);
                QuickReplyUtil.deleteLocalQuickReply(NumberUtil.toInt(identityType), activity.bizLine, reply);
            }

            @Override
            protected void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                LoadingDialogManager.showToast2(LocaleContextHolder.getLocalizedContext(activity).getString(R.string.im_deleate_failed));
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                LoadingDialogManager.dismissIfToken(activity.startTime);
            }
        });
    }

    /**
     * Returns null until the add button has been clicked once.
     */
    public QuickReplyDialog getDialog() {
        return dialog;
    }


    public void setReplies(ArrayList<QuickReply> replies) {
        // Null or empty input leaves the current rows untouched rather than clearing them.
        if (replies == null || replies.size() == 0) {
            return;
        }
        this.replies.clear();
        this.replies.addAll(replies);
        adapter.notifyDataSetChanged();
    }

    /**
     * Must run before setReplies or any click, since adapter, recyclerView and activity are only
     * assigned here; setReplies with data before this throws on the null adapter.
     */
    public void initView(ConversationActivity activity, View rootView) {

        this.activity = activity;
        recyclerView = (HeightLimitRecyclerView) rootView.findViewById(R.id.recy_quick);

        addButton = (TextView) rootView.findViewById(R.id.tv_add_quick);
        addButton.setOnClickListener(this);

        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this.activity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new QuickReplyAdapter(this.activity, replies, R.layout.sdk_im_rv_item_quick_reply_default);
        recyclerView.setAdapter(adapter);

        // Both ids go to onChildClick, which tells them apart by view id; any id other than the
        // delete one falls through to the send path.
        adapter.addChildClickListener(this, R.id.tv_item_quick_delete);
        adapter.addChildClickListener(this, R.id.tv_item_quick_content);

        DividerItemDecoration2 itemDecoration = new DividerItemDecoration2(this.activity, this.activity.getResources().getColor(R.color.im_color_e1e1e6), 1);
        recyclerView.addItemDecoration(itemDecoration);

    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while the dialog is showing. The dialog and its submit listener are
        // created once and then reused. Submit shows loading before the request; addReply closes
        // the dialog on success and only hides loading on failure.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        if (dialog == null) {
            dialog = new QuickReplyDialog(activity);
            dialog.setReplyListener(new QuickReplyDialog.OnReplySubmitListener() {
                @Override
                public void onReplySubmit(String replyContent) {
                    dialog.showLoading();
                    addReply(replyContent);
                }
            });
        }
        dialog.show();
    }
}
