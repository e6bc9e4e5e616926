/*
 * Drives the quick-reply panel of the conversation screen. It lists QuickReply items through a
 * QuickAdapter, sends a tapped reply through the activity, deletes a reply on request, and adds
 * new replies typed into a QuickDialog. setLyout must run before any other method, because it
 * creates the views and the adapter the rest use. mDatas is handed to the adapter at creation and
 * is later edited here before the adapter is notified, and each successful add or delete is
 * mirrored into UiData's local store.
 */
package com.belvivo.im.imui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import belvivo.sdk.basis.tool.utils.NumberUtil;

import com.belvivo.im.R;
import com.belvivo.im.imui.ImServer;
import com.belvivo.im.imui.bean.response.QuickReply;
import com.belvivo.im.imui.dialog.ImToast;
import com.belvivo.im.imui.dialog.QuickDialog;
import com.belvivo.im.imui.ui.ConversationActivity;
import com.belvivo.im.imui.util.ConversationImHepler;
import com.belvivo.im.imui.util.LocaleUtil;
import com.belvivo.im.imui.util.MyItemDecoration;
import com.belvivo.im.imui.util.SwipeView;
import com.belvivo.im.imui.util.UiData;
import com.belvivo.im.imui.view.HeightLimitRecyclerView;
import com.belvivo.im.utils.IMLogUtil;
import com.belvivo.im.websocket.BasicInfoManager;
import com.belvivo.rxretrofit.c_2;
import com.belvivo.rxretrofit.h.b_2;

import java.util.ArrayList;

public class QuickUiAdapter implements View.OnClickListener, BaseAdapter.OnItermChildClickListener {

    public static final String TAG = "QuickUi";
    private ConversationActivity mActivity;
    private LinearLayoutManager mLayoutManager;
    private QuickAdapter mAdapter;
    private ArrayList<QuickReply> mDatas = new ArrayList<>();
    private HeightLimitRecyclerView mRecyclerView;
    private TextView mTvAdd;
    private QuickDialog mCancleDialog;

    /**
     * Registers this object for clicks on two child ids, delete and content, and onItermChildClick
     * tells them apart by child id.
     */
    public void setLyout(ConversationActivity activity, View scroolQuick) {
        mActivity = activity;
        mRecyclerView = scroolQuick.findViewById(R.id.recy_quick);
        mTvAdd = scroolQuick.findViewById(R.id.tv_add_quick);
        mTvAdd.setOnClickListener(this);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new QuickAdapter(mActivity, mDatas, R.layout.sdk_im_rv_item_quick_reply_default);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addOnItermChildClickListener(this, R.id.tv_item_quick_delete);
        mAdapter.addOnItermChildClickListener(this, R.id.tv_item_quick_content);
        MyItemDecoration d = new MyItemDecoration(mActivity, mActivity.getResources().getColor(R.color.sdk_im_line_dddee1), 1);
        mRecyclerView.addItemDecoration(d);
    }

    /**
     * Positions outside 0 to size-1 are ignored before any lookup. A reply with an empty replyId
     * is not sent for deletion; its row is swiped shut and a toast is shown instead. A content tap
     * sends the reply only when haseClose found no open row; otherwise the tap just closes the
     * open rows.
     */
    @Override
    public void onItermChildClick(BaseAdapter.MyHolder holder, View child, final int position) {
        if (position < 0) {
            return;
        }
        if (mDatas.size() - 1 < position) {
            return;
        }

        if (child.getId() == R.id.tv_item_quick_delete) {
            if (TextUtils.isEmpty(mDatas.get(position).getReplyId())) {
                SwipeView sView = (SwipeView) holder.creatView(R.id.swipeView);
                sView.close();
                ImToast.showToast(LocaleUtil.getLocalContext(mActivity).getString(R.string.im_no_deleate));
            } else {
                delQuickReply(position);
            }
        } else {
            if (!mAdapter.haseClose()) {
                QuickReply quickReply = mDatas.get(position);
                mActivity.sendContentWithFrequentlyCheck(quickReply);
            }
        }
    }

    /**
     * The dialog is built once and reused. Its ok callback puts the dialog into its loading state
     * and starts addQuickReply, which later either dismisses the dialog or stops the loading
     * state.
     */
    @Override
    public void onClick(View v) {
        if (mCancleDialog == null) {
            mCancleDialog = new QuickDialog();
            mCancleDialog.setDiaologListener(new QuickDialog.DiaologListener() {
                @Override
                public void dismiss() {
                    IMLogUtil.i(TAG, "快捷回复语  dialog 解散");
                    mCancleDialog.dismiss(false);
                }

                @Override
                public void ok(String content) {
                    mCancleDialog.loading();
                    addQuickReply(content);
                }
            });
        }
        mCancleDialog.show(mActivity);
    }


    /**
     * The reply is captured now. After the server replies, its current row is looked up and
     * removed from the adapter, and the local store is updated with the same reply.
     */
    private void delQuickReply(final int position) {
        ImToast.showLoading(mActivity, false, mActivity.mTag);

        final QuickReply quickReply = mDatas.get(position);
        c_2.a(ImServer.server().delQuickReply(BasicInfoManager.getInstance().getUid(), quickReply.getReplyId()))
                .a(new b_2<Object>() {
                    @Override
                    protected void onFailed(int errCode, String errMessage) {
                        super.onFailed(errCode, errMessage);
                        ImToast.showToast(LocaleUtil.getLocalContext(mActivity).getString(R.string.im_deleate_failed));
                    }

                    @Override
                    protected void onCCSuccess(Object s) {
                        ImToast.showToast(LocaleUtil.getLocalContext(mActivity).getString(R.string.im_deleate_success));
                        // Rows can change while the request is pending. For example, if a reply
                        // was inserted at 0 in the meantime, the row tapped at position 2 is now
                        // at 3, and indexOf returns 3. A result of -1 skips the removal.
                        int index = mDatas.indexOf(quickReply);
                        if (index >= 0) {
                            mAdapter.delete(index);
                        }
                        mAdapter.close();
                        mRecyclerView.requestLayout();
                        // The local store key is the same user type value that addQuickReply
                        // derives from mBizLine and mStartImConfig, converted to int.
                        UiData.deleteLocalQuick(NumberUtil.toInt(ConversationImHepler.getUserTypeCompatibleBizLineForQuickReply(mActivity.mBizLine,
                                mActivity.mStartImConfig)),
                                mActivity.mBizLine,quickReply);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        // hideLoading uses the same mActivity.mTag that showLoading was given,
                        // pairing the two calls.
                        ImToast.hideLoading(mActivity.mTag);
                    }
                });
    }

    /**
     * localSend is computed once and used twice: as a request argument, and, converted with
     * NumberUtil.toInt, as the local store key, so the request and the local copy use the same
     * value.
     */
    private void addQuickReply(String content) {
        String localSend = ConversationImHepler.getUserTypeCompatibleBizLineForQuickReply(mActivity.mBizLine,
                mActivity.mStartImConfig);

        c_2.a(ImServer.server().addQuickReply(BasicInfoManager.getInstance().getUid(), localSend,
                mActivity.mBizLine, mActivity.mOrderChatInfo.getOrderStatus()+"", content))
                .a(new b_2<QuickReply>() {
                    @Override
                    protected void onCCSuccess(QuickReply data) {
                        IMLogUtil.i(TAG, "添加快捷回复语 成功 ->" + data);
                        ImToast.showToast(LocaleUtil.getLocalContext(mActivity).getString(R.string.sdk_im_add_succ));
                        // New replies go to the top: the reply is inserted at 0 in mDatas,
                        // announced with notifyItemInserted(0), and scrolled into view.
                        mDatas.add(0, data);
                        mAdapter.notifyItemInserted(0);
                        mRecyclerView.scrollToPosition(0);

                        // On success dismiss is passed true, whereas the dialog's own dismiss
                        // callback passes false.
                        mCancleDialog.dismiss(true);
                        UiData.addLocalQuick(NumberUtil.toInt(localSend), mActivity.mBizLine, data);
                    }

                    @Override
                    protected void onFailed(int errCode, String errMsg) {
                        super.onFailed(errCode, errMsg);
                        // On failure the dialog is not dismissed; only its loading state stops,
                        // and the server's error message is shown as it is.
                        mCancleDialog.stop();
                        ImToast.showToast(errMsg);
                    }
                });
    }

    /**
     * A null or empty list is ignored, so the replies already shown stay in place instead of being
     * cleared.
     */
    public void setData(ArrayList<QuickReply> slmQuickReplies) {
        if (slmQuickReplies == null || slmQuickReplies.size() == 0) {
            return;
        }
        mDatas.clear();
        mDatas.addAll(slmQuickReplies);
        mAdapter.notifyDataSetChanged();
    }

    public void close() {
        mAdapter.close();
    }
}
