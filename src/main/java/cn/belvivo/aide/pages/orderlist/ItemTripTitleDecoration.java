/*
 * Draws a sticky section title over the top of a RecyclerView that must use a LinearLayoutManager.
 * onDrawOver checks the view type of the first visible item and skips drawing for types of 0 or
 * less. Otherwise it inflates and lays out one title view the first time, sets its text from that
 * type and draws it at the top. When a type-2 item sits directly before a type-3 item and is
 * scrolling away, the title is shifted up, so the next section pushes it out.
 */
package cn.belvivo.aide.pages.orderlist;

import android.content.Context;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.aide.R;

public class ItemTripTitleDecoration extends RecyclerView.ItemDecoration {
    /**
     * 44dp converted to pixels, for example 132px on a display of density 3. It is the laid-out
     * title height when the title's height is fixed, and also the point at which the push-up
     * starts.
     */
    private int headerHeight;

    private LayoutInflater inflater;
    /**
     * Inflated on the first draw that needs it and reused after that; only its text changes from
     * frame to frame.
     */
    private View headerView;
    private TextView titleView;

    public ItemTripTitleDecoration(Context context) {
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, context.getResources().getDisplayMetrics());
        inflater = LayoutInflater.from(context);
    }

    /**
     * The title view is never attached to the RecyclerView, so it has to be measured and laid out
     * here by hand. A width of MATCH_PARENT gets exactly the parent's inner width, WRAP_CONTENT
     * gets at most that width, and any fixed width is used as is.
     */
    private void layoutHeader(RecyclerView parent) {
        headerView = inflater.inflate(R.layout.aide_layout_list_title, parent, false);
        titleView = headerView.findViewById(R.id.aide_layout_list_title);

        // Inflating with the parent and attach set to false gives the view RecyclerView layout
        // params; the null branch falls back to MATCH_PARENT by WRAP_CONTENT.
        ViewGroup.LayoutParams layoutParams = (RecyclerView.LayoutParams) headerView.getLayoutParams();
        if (layoutParams == null) {
            ViewGroup.MarginLayoutParams mLayoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            headerView.setLayoutParams(mLayoutParams);
            layoutParams = mLayoutParams;
        }
        headerView.setLayoutParams(layoutParams);

        int widthSpec = 0;
        if (layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(),
                    View.MeasureSpec.EXACTLY);
        } else if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(),
                    View.MeasureSpec.AT_MOST);
        } else {
            widthSpec = View.MeasureSpec.makeMeasureSpec(layoutParams.width, View.MeasureSpec.EXACTLY);
        }

        int heightSpec = 0;
        if (layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom(),
                    View.MeasureSpec.EXACTLY);
        } else if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom(),
                    View.MeasureSpec.AT_MOST);
        } else {
            // A fixed height is replaced by headerHeight, not by the layout's own value.
            heightSpec = View.MeasureSpec.makeMeasureSpec(headerHeight, View.MeasureSpec.EXACTLY);
        }

        headerView.measure(widthSpec, heightSpec);

        // Placed at the top-left corner inside the parent's padding.
        headerView.layout(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getPaddingLeft() + headerView.getMeasuredWidth(),
                parent.getPaddingTop()+ headerView.getMeasuredHeight());
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();//获取可视的第一个view

        // Nothing is drawn when there is no adapter or no visible item.
        if (parent.getAdapter() == null || findFirstVisibleItemPosition == RecyclerView.NO_POSITION) return;

        int viewType = parent.getAdapter().getItemViewType(findFirstVisibleItemPosition);

        if (viewType <= 0) return;

        // The holder can be null while the layout is changing; in that case this frame draws no
        // title.
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(findFirstVisibleItemPosition);
        if (holder == null) {
            return;
        }

        View child = holder.itemView;

        // Layout happens only once, using the parent's size at that moment, so a later size change
        // does not measure the title again.
        if (headerView == null) {
            layoutHeader(parent);
        }

        boolean needRestore = false;
        // Push-up example: headerHeight is 132px and the type-2 item's bottom is at 100px while
        // the next item is type 3. The canvas moves by 100 − 132 = −32, so the title is drawn 32px
        // higher and slides off as the item's bottom rises.
        if (viewType != 1 && viewType != 3) {
            int nextPosition = findFirstVisibleItemPosition + 1;
            if (nextPosition < parent.getAdapter().getItemCount()) {
                int nextViewType = parent.getAdapter().getItemViewType(nextPosition);
                if (viewType == 2 && nextViewType == 3 && child.getTop() + child.getHeight() < headerHeight) {
                    // save and restore limit the translation to this title, so later drawing on
                    // the same canvas is not shifted.
                    c.save();
                    c.translate(0, child.getTop() + child.getHeight() - headerHeight);
                    needRestore = true;
                }
            }
        }

        // Types 1 and 2 show the trip title, and types 3 and 4 show the insurance title. Any other
        // positive type keeps whatever text the view had last.
        if (viewType == 1 || viewType == 2) {
            titleView.setText(TitleStrings.titleTrip);
        } else if (viewType == 3 || viewType == 4) {
            titleView.setText(TitleStrings.titleInsurance);
        }

        headerView.draw(c);
        if (needRestore) {
            c.restore();
        }
    }

}
