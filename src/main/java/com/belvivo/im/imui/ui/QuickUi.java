/*
 * Drives the quick-reply panel of a conversation screen. It binds canned replies to a
 * RecyclerView, sends a tapped reply through the activity, deletes a reply on the server when its
 * swipe delete is tapped, and adds a new reply through an input dialog. setLyout must run before
 * setData, close or any click, because it creates the adapter and list that those methods use. The
 * add, delete and setData paths all change the shared mDatas list in place and then notify the
 * adapter, which was given that same list.
 */
package com.belvivo.im.imui.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belvivo.im.R;
import com.belvivo.im.custom.ImUILayoutFactory;
import com.belvivo.im.debug.IMLogUtil;
import com.belvivo.im.imui.ImServer;
import com.belvivo.im.imui.adapter.BaseAdapter;
import com.belvivo.im.imui.adapter.QuickAdapter;
import com.belvivo.im.imui.bean.response.QuickReply;
import com.belvivo.im.imui.dialog.ImToast;
import com.belvivo.im.imui.dialog.QuickDialog;
import com.belvivo.im.imui.util.ConversationImHepler;
import com.belvivo.im.imui.util.LocaleUtil;
import com.belvivo.im.imui.util.MyItemDecoration;
import com.belvivo.im.imui.util.SwipeView;
import com.belvivo.im.imui.view.HeightLimitRecyclerView;
import com.belvivo.im.util.BasicInfoManager;
import com.belvivo.rxretrofit.RxRequest;
import com.belvivo.rxretrofit.callback.ResponseCallback;

import java.util.ArrayList;

public class QuickUi implements View.OnClickListener, BaseAdapter.OnItermChildClickListener {

    private HeightLimitRecyclerView                    mRecyclerView;
    private QuickAdapter                               mAdapter;
    private LinearLayoutManager                        mLayoutManager;
    private TextView                                   mTvAdd;
    private QuickDialog                                mCancleDialog;
    private ConversationActivity                       mActivity;
    /**
     * Kept as one instance for the object's whole life. setData clears and refills it instead of
     * replacing it, so the list handed to the adapter stays the one being edited.
     */
    private ArrayList<QuickReply>                      mDatas         = new ArrayList<>();
    public static final String                         TAG            = "QuickUi";

    public QuickUi(){

    }

    public void setLyout(ConversationActivity activity, View view) {
        mActivity = activity;
        mRecyclerView = view.findViewById(R.id.recy_quick);
        mTvAdd = view.findViewById(R.id.tv_add_quick);
        mTvAdd.setOnClickListener(this);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The row layout is chosen from the layout factory by the current app type and biz line.
        mAdapter = new QuickAdapter(mActivity, mDatas,
                ImUILayoutFactory.getInstance().getLayoutConfig(BasicInfoManager.getInstance().getAppType(), BasicInfoManager.getInstance().getBizLine()).getRv_item_quick_reply());
        mRecyclerView.setAdapter(mAdapter);
        // Both the delete button and the content text of each row report to onItermChildClick,
        // which tells them apart by view id.
        mAdapter.addOnItermChildClickListener(this,R.id.tv_item_quick_delete);
        mAdapter.addOnItermChildClickListener(this,R.id.tv_item_quick_content);
        MyItemDecoration itemDecoration =
                new MyItemDecoration(mActivity, mActivity.getResources().getColor(R.color.sdk_im_line_dddee1) , 1);
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    public void onItermChildClick(BaseAdapter.MyHolder holder, View v, int position) {
        // Ignores stale positions. For example, a click reporting position 3 after the list shrank
        // to 3 items, where the valid range is 0 to 2, does nothing.
        if(position<0||mDatas.size()-1<position){
            return;
        }
        if(v.getId()==R.id.tv_item_quick_delete){
            //删除
            if(TextUtils.isEmpty(mDatas.get(position).getReplyId())){
                ((SwipeView) holder.creatView(R.id.swipeView)).close();
                ImToast.showToast(LocaleUtil.getLocalContext(mActivity).getString(R.string.im_no_deleate));
                return;
            }
            delQuickReply(position);
        }else{
            if(mAdapter.haseClose()){
                return;
            }
            //发送
            mActivity.sendContentWithFrequentlyCheck(mDatas.get(position));
        }
    }

    @Override
    public void onClick(View v) {
        //增加快捷回复语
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

                    //开启loding
                    mCancleDialog.loading();
                    addQuickReply(content);

                }
            });
        }
        mCancleDialog.show(mActivity);
    }

    /**
     * 删除 快捷回复语
     * @param positon
     */
    private void delQuickReply(final int positon){
        // The loading indicator is keyed by the activity's tag, and onFinish hides it with the
        // same tag.
        ImToast.showLoading(mActivity,false,mActivity.mTag);
        // The reply is captured when the request starts; onCCSuccess deletes its current row.
        final QuickReply quickReply = mDatas.get(positon);
        RxRequest.create(ImServer.server().delQuickReply(BasicInfoManager.getInstance().getUid(), quickReply.getReplyId()))
        .subscribe(new ResponseCallback<Object>() {
            @Override
            protected void onCCSuccess(Object o) {
                ImToast.showToast(LocaleUtil.getLocalContext(mActivity).getString(R.string.im_deleate_success));
                // Looks the reply up by indexOf instead of reusing positon. If a new reply was
                // inserted at 0 meanwhile, a reply that was at 2 is now found at 3. If the reply
                // is no longer in the list, nothing is deleted.
                int index = mDatas.indexOf(quickReply);
                if (index >= 0) {
                    mAdapter.delete(index);
                }
                mAdapter.close();
                mRecyclerView.requestLayout();
            }

            @Override
            protected void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                ImToast.showToast(LocaleUtil.getLocalContext(mActivity).getString(R.string.im_deleate_failed));
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                ImToast.hideLoading(mActivity.mTag);
            }
        });
    }

    /**
     * 添加快捷回复语
     * @param content
     */
    private void addQuickReply(String content){
        // The order status is sent as a string built by concatenation. The user type comes from a
        // helper that combines the biz line with the start config.
        RxRequest.create(ImServer.server().addQuickReply(BasicInfoManager.getInstance().getUid(), ConversationImHepler.getUserTypeCompatibleBizLineForQuickReply(mActivity.mBizLine,mActivity.mStartImConfig), mActivity.mBizLine, mActivity.mOrderChatInfo.getOrderStatus() + "", content))
                .subscribe(new ResponseCallback<QuickReply>() {
                    @Override
                    protected void onCCSuccess(QuickReply quickReply) {
                        IMLogUtil.i(TAG, "添加快捷回复语 成功 ->" + quickReply);
                        ImToast.showToast(LocaleUtil.getLocalContext(mActivity).getString(R.string.sdk_im_add_succ));
                        // A new reply goes to the top and the list scrolls there. The dialog is
                        // dismissed only after the list is updated.
                        mDatas.add(0, quickReply);
                        mAdapter.notifyItemInserted(0);
                        mRecyclerView.scrollToPosition(0);
                        mCancleDialog.dismiss(true);
                    }
                    @Override
                    protected void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        // On failure, the dialog stays open with loading stopped and the server's
                        // message is shown unchanged, so the user can try again.
                        mCancleDialog.stop();
                        ImToast.showToast(msg);
                    }
                });
    }

    public void setData(ArrayList<QuickReply> datas) {
        // A null or empty list is ignored and the current rows stay, so this method never empties
        // the panel.
        if (datas == null || datas.size() == 0) {
            return;
        }
        mDatas.clear();
        mDatas.addAll(datas);
        mAdapter.notifyDataSetChanged();

    }

    public void close() {
        mAdapter.close();
    }
}
