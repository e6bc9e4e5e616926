/*
 * Shows quick replies as swipeable rows and closes the previously opened row when another one
 * starts to swipe. Every inflated SwipeView is recorded in mSwipeViews and reports its swipe state
 * back to this adapter. onOpen remembers the last opened row, onSwiping closes it when a different
 * row moves, and haseClose and close sweep all recorded rows.
 */
package com.belvivo.im.imui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belvivo.im.R;
import com.belvivo.im.imui.bean.response.QuickReply;
import com.belvivo.im.imui.util.SwipeView;

import java.util.ArrayList;

public class QuickAdapter extends BaseAdapter<QuickReply> implements SwipeView.OnSwipeStatusChangeListener {
    private SwipeView mSwipeView;
    ArrayList<SwipeView> mSwipeViews = new ArrayList<>();

    public QuickAdapter(Context context, ArrayList<QuickReply> Datas, int laoutId) {
        super(context, Datas, laoutId);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item layout mid must have a SwipeView as its root, because the inflated view is cast
        // to it.
        SwipeView v = (SwipeView) LayoutInflater.from(mContext).inflate(mid, parent, false);
        mSwipeViews.add(v);
        v.setOnSwipeStatusChangeListener(this);
        MyHolder holder = new MyHolder(v, mContext);
        onclicChild(v, holder);
        itemOnclic(v, holder);
        return holder;
    }

    @Override
    public void bindView(MyHolder holder, QuickReply bean, final int position) {

        holder.setTvText(R.id.tv_item_quick_content, bean.getContent());
    }

    @Override
    public void onOpen(SwipeView swipeView) {
        mSwipeView = swipeView;
    }

    @Override
    public void onClose(SwipeView swipeView) {

    }

    @Override
    public void onSwiping(SwipeView swipeView) {
        if (mSwipeView != null && !mSwipeView.equals(swipeView)) {
            mSwipeView.close();
        }
    }

    /**
     * Returns true if at least one row was open. QuickUiAdapter uses this so that a tap which only
     * closes an open row does not also send a reply.
     */
    public boolean haseClose() {
        boolean isFirst = false;
        for (SwipeView swipeView : mSwipeViews) {
            if (swipeView.getSwipeStatus() == SwipeView.SwipeStatus.Open) {
                swipeView.close();
                swipeView.setSwipeStatus(SwipeView.SwipeStatus.Close);
                isFirst = true;
            }
        }
        return isFirst;
    }

    public void close() {
        for (SwipeView swipeView : mSwipeViews) {
            if (swipeView.getSwipeStatus() != SwipeView.SwipeStatus.Close) {
                swipeView.close();
            }
        }
    }

}
