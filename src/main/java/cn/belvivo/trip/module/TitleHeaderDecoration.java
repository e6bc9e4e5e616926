/*
 * Draws a pinned section title over the top of a RecyclerView whose adapter mixes unfinished and
 * finished order sections. One header view is inflated and measured lazily on the first draw. It
 * is then redrawn every frame in onDrawOver, with the title that matches the first visible row's
 * view type. When the last unfinished item scrolls off above the finished section's title row, the
 * canvas is shifted up so that title row pushes the pinned header away.
 */
package cn.belvivo.trip.module;

import android.content.Context;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.trip.R;

/**
 * 标题悬浮
 */
public class TitleHeaderDecoration extends RecyclerView.ItemDecoration {

    //头部标签高度
    private int headerHeight;

    /**
     * Inflated from trip_item_title on the first draw and reused for later frames; layoutHeader
     * runs only while this is null, so the header is not re-measured if the parent resizes.
     */
    private View headerView;
    private TextView titleView;
    private LayoutInflater inflater;


    public TitleHeaderDecoration(Context context) {
        // 44dp in pixels, e.g. 132px at a density of 3; it is both the fixed header height and the
        // threshold for the push-up effect.
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, context
                .getResources().getDisplayMetrics());
        inflater = LayoutInflater.from(context);
    }

    /**
     * Measures and lays out the header against the parent's padded area, because a view drawn
     * straight onto a canvas is never attached to the hierarchy and would otherwise have no size.
     */
    private void layoutHeader(RecyclerView parent) {
        headerView = inflater.inflate(R.layout.trip_item_title, parent, false);
        titleView = (TextView) headerView.findViewById(R.id.menu_trip_item_title);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) headerView
                .getLayoutParams();
        // Fallback for a layout root without params: full width and wrapped height.
        if (params == null) {
            params = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
            headerView.setLayoutParams(params);
        }
        headerView.setLayoutParams(params);

        int widthSpec;
        int heightSpec;

        if (params.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent
                    .getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY);
        } else if (params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent
                    .getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.AT_MOST);
        } else {
            widthSpec = View.MeasureSpec.makeMeasureSpec(params.width, View.MeasureSpec.EXACTLY);
        }

        if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight() - parent
                    .getPaddingTop() - parent.getPaddingBottom(), View.MeasureSpec.EXACTLY);
        } else if (params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight() - parent
                    .getPaddingTop() - parent.getPaddingBottom(), View.MeasureSpec.AT_MOST);
        } else {
            // A fixed layout height gives way to headerHeight; only match or wrap use the parent's
            // padded height.
            heightSpec = View.MeasureSpec.makeMeasureSpec(headerHeight, View.MeasureSpec.EXACTLY);
        }
        headerView.measure(widthSpec, heightSpec);
        // Anchored at the parent's top-left padding so it lines up with the list content.
        headerView.layout(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getPaddingLeft() +
                headerView.getMeasuredWidth(), parent.getPaddingTop() + headerView
                .getMeasuredHeight());
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Requires a LinearLayoutManager; this cast runs before the adapter null check.
        int firstVisiblePosition = ((LinearLayoutManager) parent.getLayoutManager())
                .findFirstVisibleItemPosition();
        if (parent.getAdapter() == null || firstVisiblePosition == RecyclerView.NO_POSITION) {
            return;
        }
        // view types: 1 unfinished title, 2 unfinished item, 3 finished title, 4 finished item, 5 empty
        int firstType = parent.getAdapter().getItemViewType(firstVisiblePosition);
        // Type 5 is the empty row, which has no section title to pin.
        if (firstType == 5) {
            return;
        }
        // Null when the first position has no laid-out holder yet; that frame is then drawn
        // without a header.
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(firstVisiblePosition);
        if (holder == null) {
            return;
        }
        View child = holder.itemView;
        if (headerView == null) {
            layoutHeader(parent);
        }
        boolean showHeaderLine = false;
        // Push-up applies only to item rows; a title row at the top already shows its own title.
        if (firstType != 1 && firstType != 3) {
            if (firstVisiblePosition + 1 < parent.getAdapter().getItemCount()) {
                int nextType = parent.getAdapter().getItemViewType(firstVisiblePosition + 1);
                // Example with headerHeight 132px: an unfinished item with top -100 and height 200
                // ends at 100, under 132, so the canvas moves up 32px and the header's bottom
                // meets the finished title's top.
                if (firstType == 2 && nextType == 3 && child.getTop() + child.getHeight() < headerHeight) {
                    showHeaderLine = true;
                    // Saved so the shift can be undone after drawing; restore runs only when this
                    // save did.
                    c.save();
                    c.translate(0, child.getTop() + child.getHeight() - headerHeight);
                }
            }
        }
        if (firstType == 1 || firstType == 2) {
            titleView.setText(TripOrderAdapter.unfinishedTitle);
        } else if(firstType == 3 || firstType == 4) {
            titleView.setText(TripOrderAdapter.finishedTitle);
        }
        headerView.draw(c);
        if (showHeaderLine) {
            c.restore();
        }
    }
}
