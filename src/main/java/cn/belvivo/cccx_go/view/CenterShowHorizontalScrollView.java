/*
 * Turns a horizontal scroll view into a swipe-driven tab strip. The constructor creates a
 * horizontal LinearLayout as its only child, and callers fill it through getLinear. setSelectTab
 * scrolls the chosen child to the middle and notifies the listener. Touch handling replaces finger
 * scrolling: a horizontal swipe of more than 60 px steps the selection by one.
 */
package cn.belvivo.cccx_go.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class CenterShowHorizontalScrollView extends HorizontalScrollView {
    private LinearLayout tabContainer;
    private boolean touchEnabled = false;
    private Context context;
    private View selectedTab;
    private TabSelectedListener tabListener;
    private int selectPosition;
    private float currentX = 0;
    private float downX = 0;


    public CenterShowHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams child = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        tabContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(tabContainer, child);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // A child may take ACTION_DOWN, so the start x is also taken here for gestures that
            // are intercepted later.
            case MotionEvent.ACTION_DOWN: {
                downX =  ev.getX();
            break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = ev.getX();
                currentX = ev.getX();
                //downX 记录
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                currentX = ev.getX();
                break;
            }
            case MotionEvent.ACTION_UP: {
                // A swipe right of more than 60 px selects the previous tab, and a swipe left
                // selects the next; shorter swipes change nothing. Because true is returned and
                // super is never called, dragging does not scroll the view.
                if ((currentX - downX)>0 && Math.abs(currentX - downX)>60){
                    setSelectTab(getSelectPosition()-1);
                }else if((currentX - downX) < 0&& Math.abs(currentX - downX)>60){
                    setSelectTab(getSelectPosition()+1);
                }
                break;
            }
        }
        return true;
    }

    public LinearLayout getLinear(){
        return tabContainer;
    }

    public void setTabSelectedListener(TabSelectedListener tabListener){
        this.tabListener = tabListener;
    }

    public int getSelectPosition(){
        return this.selectPosition;
    }


    public void setSelectTab(final int position){
        // Only indexes 1 through childCount-2 are accepted. With 5 children, 0 and 4 are ignored,
        // so the edge children never become selected.
        if (position >= tabContainer.getChildCount()-1 || position <1){
            return;
        }

        this.selectPosition = position;
        View tab = tabContainer.getChildAt(position);
        int tabWidth = tab.getWidth();
        int scrollWidth = this.getWidth();
        if (tabListener!= null){
            // selectedTab is null before the first selection, so the listener's first deselect
            // call receives null.
            tabListener.onTabDeselected(selectedTab);
        }

        selectedTab = tab;
        if (tabListener!= null){
            tabListener.onTabSelected(selectedTab);
        }
        // Centres the tab. A tab at left 500 and 100 wide, in a view 400 wide, scrolls to 500 -
        // (200 - 50) = 350, which puts the tab centre 550 in the middle. Widths read 0 before
        // layout.
        this.smoothScrollTo(tab.getLeft() - (scrollWidth / 2 - tabWidth / 2), 0);

    }

    public interface TabSelectedListener{
        public void onTabSelected(View view);
        public void onTabDeselected(View view);
    }
}
