/*
 * Lays out violation photo tiles in a grid of COLUMN_COUNT columns with equal square cells. The
 * constructor reads the horizontal and vertical gaps from XML attributes and works out the cell
 * size once from the device width. setData rebuilds the children: one RentViolationPhotoView per
 * picture, then an add tile when fewer than MAX_PHOTO_COUNT pictures are shown and editing is
 * allowed. onMeasure sizes the group from the number of rows, and onLayout places each child by
 * its index.
 */
package cn.belvivo.cccx_rent.pages.user.violation.photo;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import belvivo.sdk.basis.tool.utils.DeviceUtil;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.RentViolationDetailDto;
import cn.belvivo.cccx_rent.utils.LogUtil;

import java.util.List;

/**
 * 界面功能描述：照片网格控制器
 */

public class RentViolationPhotoGroup extends RelativeLayout {

    private int horizontalGap;
    private int verticalGap;
    private int childWidth;
    private int childHeight;
    public static final int COLUMN_COUNT = 4;
    /**
     * Because both constants are 4, three photos plus the add tile fill exactly one row.
     */
    public static final int MAX_PHOTO_COUNT = 4;

    public RentViolationPhotoGroup(Context context) {
        this(context, null);
    }

    public RentViolationPhotoGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RentViolationPhotoGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RentViolationPhotoView);
        horizontalGap = a.getDimensionPixelSize(R.styleable.RentViolationPhotoView_withGapRent, 0);
        verticalGap =  a.getDimensionPixelSize(R.styleable.RentViolationPhotoView_heightGapRent, 0);
        a.recycle();
        calculateChildSize();
    }

    //计算每个条目子view的大小
    private void calculateChildSize() {
        // The device width minus padding and three gaps is split four ways with integer division;
        // for example, width 1080, no padding and 20 px gaps give (1080 - 60) / 4 = 255.
        childWidth = (DeviceUtil.getWidth() - getPaddingLeft() - getPaddingRight() -
            horizontalGap * (COLUMN_COUNT - 1)) / COLUMN_COUNT;
        // Cells are square.
        childHeight = childWidth;
    }

    public void setData(List<RentViolationDetailDto.ClaimsPicturesBean> photoList, PhotoGroupListener listener) {
        setData(photoList, listener, true);
    }

    public void setData(List<RentViolationDetailDto.ClaimsPicturesBean> photoList, PhotoGroupListener listener, boolean isEditEnable) {
        // Clears earlier tiles, so repeated calls rebuild the grid instead of adding to it.
        removeAllViews();
        // A null list shows only the add tile, whatever isEditEnable is; an empty list shows the
        // add tile only when editing is enabled.
        if (photoList == null) {
            addAddView(listener);
            return;
        }
        for (int i = 0; i < photoList.size(); i++) {
            RentViolationPhotoView itemView = new RentViolationPhotoView(getContext());
            itemView.setData(photoList.get(i), listener);
            itemView.setEditEnable(isEditEnable);
            addView(itemView);
        }

        if (photoList.size() < MAX_PHOTO_COUNT && isEditEnable) {
            addAddView(listener);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LogUtil.log("RentViolationPhotoGroup", "onMeasure mChildWidth " + childWidth + ", mChildHeight " + childHeight + ", getChildCount " + getChildCount());
        // With no children, the default RelativeLayout measurement is used instead of the grid
        // size.
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // AT_MOST lets a child measure smaller than its cell; onLayout still gives it the full
            // cell bounds.
            int childWidthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.AT_MOST);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.AT_MOST);
            child.measure(childWidthSpec, childHeightSpec);
        }

        // Width is the device width, whatever the parent's spec allows.
        int width = DeviceUtil.getWidth();
        // One cell plus one cell-and-gap for each extra row; with 5 children, 255 px cells and a
        // 20 px vertical gap, (5 - 1) / 4 = 1 extra row gives 255 + 275 = 530.
        int height = childHeight + ((getChildCount() - 1) / COLUMN_COUNT) * (childHeight + verticalGap);
        LogUtil.log("RentViolationPhotoGroup", "onMeasure mChildWidth " + childWidth + ", mChildHeight " + childHeight + ", width " + width + ", height " + height + ", getChildCount " + getChildCount());
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // RelativeLayout places the children by its own rules first; the loop below then sets
        // every child's final position.
        super.onLayout(changed, l, t, r, b);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            // Child i goes to column i % 4 and row i / 4; child 5 sits at column 1, row 1, so with
            // the example sizes left = paddingLeft + 275.
            int left = getPaddingLeft() + (i % COLUMN_COUNT) * (childWidth + horizontalGap);
            int top = getPaddingTop() + (i / COLUMN_COUNT) * (childHeight + verticalGap);
            int right = left + childWidth;
            int bottom = top + childHeight;
            child.layout(left, top, right, bottom);
            LogUtil.log("RentViolationPhotoGroup", "onLayout left " + left + ", top " + top + ", right " + right + ", bottom " + bottom + ", mChildHeight " + childHeight + ", child.getMeasuredWidth " + child.getMeasuredWidth() + ", child.getMeasuredHeight " + child.getMeasuredHeight() + ", getMeasuredWidth " + getMeasuredWidth()
                    + ", getMeasuredHeight " + getMeasuredHeight());
        }
    }

    private void addAddView(PhotoGroupListener listener) {
        RentViolationPhotoAddView itemView = new RentViolationPhotoAddView(getContext());
        itemView.setData(listener);
        addView(itemView);
    }

}
