/*
 * Flow layout that places children left to right, wraps them onto at most maxLineCount lines and
 * drops whatever does not fit. onMeasure measures the children and calls layoutChildren, which
 * stores each placed child's rectangle as its plain tag; onLayout places children by those tags
 * and removes any child whose tag is null. On the last allowed line, the final child keeps a place
 * by taking the slot of the first child that leaves it no room. Children carrying a HistoryUser
 * tag, except the first child, are collected into two lists read through the getters.
 */
package cn.belvivo.valet.pages.orderconfirm;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.belvivo.common.DTO.HistoryUser;
import cn.belvivo.valet.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 子View的宽度和子View的高度值为具体数值，父容器的 wrap_content 或者 match_parent
 * 每个item的左右外间距支持 Margin
 */

public class AideFlowLayout extends ViewGroup {


    /**
     * Parallel lists, where index i of addedViews and addedUsers refer to the same child; both are
     * rebuilt on every measure pass and are null before the first.
     */
    private ArrayList<ViewGroup> addedViews;
    private ArrayList<HistoryUser> addedUsers;
    private int maxLineCount = 2;


    public AideFlowLayout(Context context) {
        super(context);
    }

    public AideFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AideFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the content width under allChildWidth and the height under allChildHeight. It needs
     * at least one child, because the last child is read before the loop, and every child must be
     * a ViewGroup with MarginLayoutParams, or the casts fail.
     */
    private Map<String, Integer> layoutChildren(int parentWidth) {
        Map<String, Integer> result = new HashMap<>();

        addedViews = new ArrayList<>();
        addedUsers = new ArrayList<>();

        // Clearing tags first leaves any child not reached in this pass with a null tag, which
        // onLayout treats as overflow.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTag(null);
        }

        int lineHeight = 0;
        int lineNum = 1;

        // 1.父容器的PaddingLeft、PaddingTop值
        int lineWidth = getPaddingLeft();
        int parentViewTop = getPaddingTop();

        // 2.遍历所有子View,进行布局
        int count = getChildCount();

        boolean isFirstChild = true;
        boolean isFitParentWidth = true;

        View lastView = getChildAt(count - 1);
        int lastViewWidth = lastView.getMeasuredWidth();
        int lastViewHeight = lastView.getMeasuredHeight();
        ViewGroup.MarginLayoutParams lastViewMarginLayoutParams = (MarginLayoutParams) lastView.getLayoutParams();
        int lastViewTotalWidth = lastViewWidth + lastViewMarginLayoutParams.leftMargin + lastViewMarginLayoutParams.rightMargin;
        int lastViewTotalHeight = lastViewHeight + lastViewMarginLayoutParams.topMargin + lastViewMarginLayoutParams.bottomMargin;

        for (int i = 0; i < getChildCount(); i++) {
            //测量完了子View后，完成自身onMeasure测量
            ViewGroup child = (ViewGroup) getChildAt(i);
            int measuredWidth = child.getMeasuredWidth();
            int measuredHeight = child.getMeasuredHeight();

            // (1).获取Margin
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) child.getLayoutParams();

            int childTotalWidth = measuredWidth + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
            int childTotalHeight = measuredHeight + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;

            // Wraps when the child would pass parentWidth, which already excludes right padding;
            // the new line starts at left padding, below the tallest child of the previous line.
            if (lineWidth + childTotalWidth > parentWidth) {
                lineNum++;
                if (lineNum > maxLineCount) {
                    break;
                }
                lineWidth = getPaddingLeft();
                parentViewTop += lineHeight;
                lineHeight = childTotalHeight;
                isFitParentWidth = false;
            }

            lineHeight = Math.max(lineHeight, childTotalHeight);
            lineWidth += childTotalWidth;  //控制是否需要换行
            // On the final line, if the last child would no longer fit after this one, the last
            // child takes this child's slot, ending where this child would end, and the loop
            // stops. Example: parentWidth 300, no padding, children 100 wide; the third child
            // brings lineWidth to 300, 300 + 100 > 300, so the last child gets left 200 and right
            // 300.
            if (lineNum == maxLineCount && lineWidth + lastViewTotalWidth > parentWidth) {
                // 记录最后一个View的位置信息（Rect）
                Rect rect = new Rect(lineWidth - lastViewTotalWidth + lastViewMarginLayoutParams.leftMargin, parentViewTop + lastViewMarginLayoutParams.topMargin,
                        lineWidth - lastViewMarginLayoutParams.rightMargin, parentViewTop + lastViewTotalHeight - lastViewMarginLayoutParams.bottomMargin);
                lastView.setTag(rect);
                break;
            }
            // (2).记录下子View的View位置信息Rect，然后onLayout()再来摆放子View
            Rect rect = new Rect(lineWidth - childTotalWidth + marginLayoutParams.leftMargin, parentViewTop + marginLayoutParams.topMargin,
                    lineWidth - marginLayoutParams.rightMargin, parentViewTop + childTotalHeight - marginLayoutParams.bottomMargin);
            child.setTag(rect);

            // 第一个子View不计入已添加列表
            if (!isFirstChild) {
                // Only children that received a rectangle get here, so the lists hold no view that
                // onLayout removes; the last child placed in the reserved slot is not added.
                int historyUserFlag = R.id.vd_history_user;
                if (child.getTag(historyUserFlag) != null) {
                    addedViews.add(child);
                    addedUsers.add((HistoryUser) child.getTag(historyUserFlag));
                }
            } else {
                isFirstChild = false;
            }
        }

        // A single line reports its used width, which includes left padding but not right; once
        // anything wraps, the full available width is reported.
        if (isFitParentWidth) {
            result.put("allChildWidth", lineWidth);
        } else {
            result.put("allChildWidth", parentWidth);
        }
        result.put("allChildHeight", parentViewTop + lineHeight + getPaddingBottom());

        return result;

    }

    public ArrayList<HistoryUser> getAddedUser(){
        return addedUsers;
    }

    public ArrayList<ViewGroup> getAddedViews(){
        return addedViews;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 摆放子View
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Rect tag = (Rect) getChildAt(i).getTag();
            if (tag == null) { //已经超出了最大行数，不再显示
                removeView(child);
                // Removing shifts later children down one index, so i steps back to visit the
                // child now at i; removed children are also gone for later passes.
                i--;
            } else {
                child.layout(tag.left, tag.top, tag.right, tag.bottom);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //以子View的建议尺寸为大小，进行测量，然后取得实际所有子View的总的尺寸（占地范围）
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        int parentWidthMeasure = sizeWidth - getPaddingRight();//得到父容器ViewGroup可用尺寸

        Map<String, Integer> totalSizeMap = layoutChildren(parentWidthMeasure);

        // Stays 0 for a dimension measured in UNSPECIFIED mode, since neither branch below handles
        // it.
        int width = 0;
        int height = 0;

        //根据实际所占尺寸，确定自身的onMeasure()大小
        //宽度
        if (modeWidth == MeasureSpec.EXACTLY) {//match_parent 或者 具体数值
            width = sizeWidth;
        } else if (modeWidth == MeasureSpec.AT_MOST) {//wrap_content 自适应
            width = totalSizeMap.get("allChildWidth");
        }
        //高度
        if (modeHeight == MeasureSpec.EXACTLY) {//match_parent 或者 具体数值
            height = sizeHeight;
        } else if (modeHeight == MeasureSpec.AT_MOST) {//wrap_content 自适应
            height = totalSizeMap.get("allChildHeight");
        }

        setMeasuredDimension(width, height);
    }



    /**
     * Only stored, and read at the next measure pass.
     */
    public void setMaxLineCount(int count) {
        maxLineCount = count;
    }


}
