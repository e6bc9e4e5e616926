/*
 * Lists quick replies as swipe-to-reveal rows. onCreateViewHolder inflates each row as a
 * SwipeView, keeps it in swipeViews and makes this adapter its status listener. When a row opens,
 * any other opened row is closed, and the two close methods walk every created row. Binding only
 * sets the reply text.
 */
package com.belvivo.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belvivo.im.R;
import com.belvivo.im.imui.bean.response.QuickReply;
import com.belvivo.im.imui.view.SwipeView;

import java.util.ArrayList;

public class QuickReplyAdapter extends BaseRecyclerAdapter<QuickReply> implements SwipeView.OnSwipeStatusChangeListener {

    /**
     * Written only through setOpenedView; onSwipeOpened closes it when a different row opens.
     */
    private SwipeView openedSwipeView;
    /**
     * Gets one entry per created view holder, not per reply, and entries are never removed here,
     * so the close methods also reach rows currently bound to other replies.
     */
    ArrayList<SwipeView> swipeViews = new ArrayList<>();

    public QuickReplyAdapter(Context context, ArrayList<QuickReply> data, int layout) {
        super(context, data, layout);
    }

    @Override
    public void onSwipeDragged(SwipeView swipeView) {

    }

    @Override
    public void onSwipeOpened(SwipeView swipeView) {

        // The equals check stops the row that just opened from closing itself.
        if (openedSwipeView != null && !openedSwipeView.equals(swipeView)) {

            openedSwipeView.close();
        }

    }

    @Override
    public void setOpenedView(SwipeView swipeView) {
        this.openedSwipeView = swipeView;
    }

    @Override
    public void convert(BaseViewHolder2 holder, QuickReply order, int position) {
        holder.setText(R.id.tv_item_quick_content, order.getContent());
    }


    /**
     * Closes every row not already in Close status, which also catches rows in a status other than
     * Open.
     */
    public void closeAllSwipes() {
        for (SwipeView swipeView : swipeViews) {
            if (swipeView.getSwipeStatus() != SwipeView.SwipeStatus.Close) {
                swipeView.close();
            }
        }
    }

    /**
     * Closes only rows in Open status and reports whether any were found. The status is set to
     * Close right away, so a second call just after returns false.
     */
    public boolean closeOpenedSwipes() {
        boolean result = false;
        for (SwipeView swipeView : swipeViews) {
            if (swipeView.getSwipeStatus() == SwipeView.SwipeStatus.Open) {
                swipeView.close();
                swipeView.setSwipeStatus(SwipeView.SwipeStatus.Close);
                result = true;
            }
        }
        return result;
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout's root must be a SwipeView, or this cast throws ClassCastException.
        SwipeView swipeView = (SwipeView) LayoutInflater.from(context).inflate(layoutId, parent, false);
        swipeViews.add(swipeView);
        swipeView.setOnSwipeStatusChangeListener(this);
        BaseViewHolder2 holder = new BaseViewHolder2(swipeView, context);
        bindChildClick(swipeView, holder);
        setItemClick(swipeView, holder);
        return holder;

    }
}
