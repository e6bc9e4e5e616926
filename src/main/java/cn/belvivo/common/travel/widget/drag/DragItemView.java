/*
 * A vertical LinearLayout whose first child is the content view. The content is measured with an
 * unbounded height and watched through a global layout listener. When the content height changes,
 * the item resizes to the content height plus padding and reports the height difference to the
 * DragScrollView set via setDragScrollView. That report also says whether alignDir is 2.
 * Subclasses can supply a layout through getLayoutId, which is inflated during construction, and
 * can hook initView and doSizeChange.
 */
package cn.belvivo.common.travel.widget.drag;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belvivo.R;

/**
 * 窗体吸附item
 */
public class DragItemView extends LinearLayout implements DragScrollViewChild {

    /**
     * The first child. It is taken after inflation in init, or lazily in onAttachedToWindow or
     * onMeasure when children arrive later, for example from XML.
     */
    protected View contentView;

    protected DragScrollView dragScrollView;

    //0 top,1 center，2 bottom
    protected int alignDir;

    /**
     * Last content height seen by the layout listener. It starts at 0, so the first non-zero
     * layout triggers onSizeChange.
     */
    protected int contentHeight;

    public DragItemView(@NonNull Context context) {
        this(context, null);
    }

    public DragItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //初始化自定义属性
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DragItemView);
        // Defaults to 2 (bottom), which is the case onHeightChange passes to the scroll view as
        // true.
        alignDir = typedArray.getInt(R.styleable.DragItemView_align_dir, 2);
        typedArray.recycle();

        // Runs inside the constructor, before setOrientation and before any subclass fields are
        // initialised.
        init();

        //垂直布局
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Returning 0 means nothing is inflated, and the content view must come from added children
     * instead.
     */
    protected int getLayoutId(){
        return 0;
    }

    protected void init(){
        if(getLayoutId() != 0){
            LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        }
        contentView = getChildAt(0);
        initView();
    }

    protected void initView(){

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(contentView == null){
            contentView = getChildAt(0);
        }
        if(contentView != null){
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(contentView != null){
            getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }

    private final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Fixes the layout-params height to the real pixel height on each pass. This lets
            // later code, such as the animator in DragAnimView, start from an actual size rather
            // than a WRAP_CONTENT or MATCH_PARENT constant.
            getLayoutParams().height = getHeight();
            // Only an actual change in the content height triggers a resize, which avoids a loop
            // with the requestLayout in onHeightChange.
            if(contentHeight != contentView.getHeight()){
                contentHeight = contentView.getHeight();
                onSizeChange();
            }
        }
    };

    @Override
    public void setDragScrollView(DragScrollView dragScrollView) {
        this.dragScrollView = dragScrollView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int childCount = getChildCount();
        if(childCount > 0) {
            if(contentView == null){
                contentView = getChildAt(0);
            }
            if(contentView != null){
                LinearLayout.LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
                // A very large AT_MOST bound, so the content reports its full natural height even
                // when the item is currently shorter.
                int maxHeight = MeasureSpec.makeMeasureSpec((1 << 29) - 1, MeasureSpec.AT_MOST);
                int width = LinearLayout.getChildMeasureSpec(widthMeasureSpec, 0, lp.width);
                // Child will be given infinitely long space to lay itself out
                contentView.measure(width, maxHeight);
            }
        }
    }

    protected void onSizeChange(){
        doSizeChange();
    }

    protected void doSizeChange(){
        // Example: content 400 with padding 10 + 10 gives 420. If the current height is 300, the
        // change value is 300 - 420 = -120.
        int viewHeight = contentView.getHeight() + getPaddingTop() + getPaddingBottom();
        onHeightChange(viewHeight, getHeight() - viewHeight);
    }

    protected void onHeightChange(int layoutHeight, int changeValue){

        if(dragScrollView != null){
            // The scroll view is told about the change before the new height is applied, while
            // getHeight still holds the old size.
            dragScrollView.changeHeight(this, changeValue, alignDir == 2);
        }
        getLayoutParams().height = layoutHeight;
        requestLayout();
    }
}
