/*
 * Draws a sticky section title over the top of a RecyclerView, picked from the view type of the
 * first visible item. The header view is inflated, measured and laid out by hand on the first
 * draw, because it is never attached to a parent. After that it is reused every frame, and only
 * its text changes. Types 1 and 2 show the unfinished title, types 3 and 4 the finished one, and
 * type 5 shows none. When a type 2 item followed by a type 3 item scrolls out, the header moves up
 * with it.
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

public class ItemTripTitleDecoration extends RecyclerView.ItemDecoration {


    /**
     * title height
     */
    private int headerHeight;

    /**
     * inflate
     */
    private LayoutInflater inflater;

    /**
     * title header view
     */
    private View headerView;

    /**
     * title text view
     */
    private TextView titleText;


    public ItemTripTitleDecoration(Context context) {
        super();

        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44
                , context.getResources().getDisplayMetrics());
        inflater = LayoutInflater.from(context);
    }

    /**
     * Runs only once, on the first draw, so the header keeps the size the parent had at that
     * moment.
     */
    private void layoutHeader(RecyclerView parent) {
        headerView = inflater.inflate(R.layout.trip_item_title, parent, false);
        titleText = (TextView) headerView.findViewById(R.id.menu_trip_item_title);

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) headerView.getLayoutParams();
        if (params == null) {
            params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            headerView.setLayoutParams(params);
        }
        headerView.setLayoutParams(params);

        //指定控件的测量大小mode
        //1、EXACTLY(精确尺寸，对应LayoutParams中的match_parent或者xxx dp)
        //2、AT_MOST(不精确尺寸，对应LayoutParams中的wrap_content)
        //3、UNSPECIFIED(未知尺寸，一般是在自定义控件中使用)

        //测量一下width
        int widthMeasureSpec = 0;
        int parentWidth = parent.getWidth();
        if (params.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            // For example, a 1080 px parent with 16 px padding on each side gives an exact width
            // of 1048 px.
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(parentWidth - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY);
        } else if (params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(parentWidth - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.AT_MOST);
        } else {
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(params.width, View.MeasureSpec.EXACTLY);
        }
        //测量一下height
        int heightMeasureSpec = 0;
        int parentHeight = parent.getHeight();
        if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(parentHeight - parent.getPaddingTop() - parent.getPaddingBottom(), View.MeasureSpec.EXACTLY);
        } else if (params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(parentHeight - parent.getPaddingTop() - parent.getPaddingBottom(), View.MeasureSpec.AT_MOST);
        } else {
            // A fixed height in the layout is not used; the header is always measured at
            // headerHeight in that case.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(headerHeight, View.MeasureSpec.EXACTLY);
        }
        //开始测量headerView的宽和高
        headerView.measure(widthMeasureSpec, heightMeasureSpec);
        //放置我们的headerView
        headerView.layout(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getPaddingLeft() + headerView.getMeasuredWidth(), parent.getPaddingTop() + headerView.getMeasuredHeight());
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        {
            // The cast requires a LinearLayoutManager; any other layout manager throws
            // ClassCastException here.
            LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();
            //屏幕可见的第一个view的position
            int firstPosition = manager.findFirstVisibleItemPosition();
            if (parent.getAdapter() == null || firstPosition == RecyclerView.NO_POSITION) {
                return;
            }
            //当前view类型
            int thisType = parent.getAdapter().getItemViewType(firstPosition);
            if (thisType == 5) {
                //该类型不显示吸顶标题
                return;
            }

            //拿到当前item
            RecyclerView.ViewHolder viewHolder = parent.findViewHolderForLayoutPosition(firstPosition);
            // The holder can be null when the first position is not yet laid out, so nothing is
            // drawn that frame.
            if (viewHolder == null) {
                return;
            }
            View view = viewHolder.itemView;

            if (headerView == null) {
                layoutHeader(parent);
            }
            boolean flag = false;

            if (thisType != 1 && thisType != 3) {
                if ((firstPosition + 1) < parent.getAdapter().getItemCount()) {
                    //下一个item的类型
                    int nextFlag = parent.getAdapter().getItemViewType(firstPosition + 1);
                    // The push-up happens only at the boundary from a type 2 item to a type 3
                    // item, where the title changes from unfinished to finished.
                    if ((thisType == 2) && (nextFlag == 3)) {
                        //当前item即将滑出，标题随之上移
                        if (view.getHeight() + view.getTop() < headerHeight) {
                            // The save is paired with the restore below, which runs only when flag
                            // is set, so translated frames do not shift later drawing.
                            c.save();//save

                            flag = true;
                            c.translate(0, view.getHeight() + view.getTop() - headerHeight);
                        }
                    }
                }
            }

            //根据当前item类型设置吸顶标题
            if (thisType == 1 || thisType == 2) {
                titleText.setText(TripAdapter.TITLE_UNFINISHED);
            } else if (thisType == 3 || thisType == 4) {
                titleText.setText(TripAdapter.TITLE_FINISHED);
            }

            // onDrawOver runs after the items are drawn, so the header is painted on top of them.
            headerView.draw(c);



            if (flag) {
                c.restore();//restore
            }
        }
    }
}
