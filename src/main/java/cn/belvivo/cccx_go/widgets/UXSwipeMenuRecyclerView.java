/*
 * Sets up a SwipeMenuRecyclerView as a three-column grid with item spacing, long-press drag on and
 * swipe off. Before that, it replaces the library's item touch helper by reflection. getHelper
 * builds a DefaultItemTouchHelper through its declared constructor with a
 * UXItemTouchHelperCallback. replaceDefaultCallback attaches that helper to this view and writes
 * it into the parent's private mDefaultItemTouchHelper field. If either reflective step fails, the
 * field is left untouched and construction carries on.
 */
package cn.belvivo.cccx_go.widgets;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import android.util.AttributeSet;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.pages.main.recommendation.SpaceItemDecoration;
import cn.belvivo.cccx_go.pages.publish.UXItemTouchHelperCallback;
import cn.belvivo.common.utils.ViewUtil;
import com.belvivo.rxretrofit.util.AppLog;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.DefaultItemTouchHelper;
import com.yanzhenjie.recyclerview.swipe.touch.DefaultItemTouchHelperCallback;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public class UXSwipeMenuRecyclerView extends SwipeMenuRecyclerView {

    private static final String TAG = UXSwipeMenuRecyclerView.class.getSimpleName();

    public UXSwipeMenuRecyclerView(Context context) {
        super(context);
        initView();
    }

    public UXSwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UXSwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Runs first in initView, before the decoration, layout manager and drag or swipe settings
        // are applied.
        replaceDefaultCallback();
        addItemDecoration(new SpaceItemDecoration(getResources().getColor(R.color.transparent), ViewUtil.dpToPx(12.0F), 3));
        setLayoutManager(new GridLayoutManager(getContext(), 3));
        setLongPressDragEnabled(true);
        setItemViewSwipeEnabled(false);
    }

    // Swaps the parent's private item touch helper for one driven by our own callback
    public void replaceDefaultCallback() {
        // The field is looked up on the direct superclass of the runtime class, which is
        // SwipeMenuRecyclerView only when this exact class is instantiated.
        Class<?> superClass = getClass().getSuperclass();

        try {
            DefaultItemTouchHelper defaultItemTouchHelper = getHelper();
            // A null helper means construction failed, and nothing is attached or replaced.
            if (defaultItemTouchHelper != null) {
                defaultItemTouchHelper.attachToRecyclerView(this);
                Field field = superClass.getDeclaredField("mDefaultItemTouchHelper");
                field.setAccessible(true);
                field.set(this, defaultItemTouchHelper);
            }
        } catch (Exception e) {
            AppLog.d(TAG, "replaceDefaultCallback e:" + e.getMessage());
            e.printStackTrace();
        }
    }

    private DefaultItemTouchHelper getHelper() {

        try {
            // The constructor taking a DefaultItemTouchHelperCallback is not publicly reachable,
            // hence the declared-constructor lookup and setAccessible.
            Class<?> clazzDefaultItemTouchHelper = Class.forName("com.yanzhenjie.recyclerview.swipe.touch.DefaultItemTouchHelper");
            Constructor<?> constructor = clazzDefaultItemTouchHelper.getDeclaredConstructor(DefaultItemTouchHelperCallback.class);
            constructor.setAccessible(true);
            DefaultItemTouchHelper helper = (DefaultItemTouchHelper) constructor.newInstance(new UXItemTouchHelperCallback());
            return helper;
        } catch (Exception e) {

        }

        return null;
    }
}
