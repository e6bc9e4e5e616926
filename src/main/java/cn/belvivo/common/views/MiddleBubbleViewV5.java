/*
 * Inflates the bubble layout, adds it as a child of this FrameLayout and hands it to a
 * BubbleViewV5Helper, which draws the bubble and receives the arrow click listener; the view
 * itself exposes the inflated root and plain state fields through getters.
 */
package cn.belvivo.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import core.app.res.LayoutIds;

import cn.belvivo.common.views.helper.BubbleViewV5Helper;

public class MiddleBubbleViewV5 extends FrameLayout {


    /**  内容View  */
    private View contentView;
    /** 绘制新版泡泡(气泡+箭头+内容) 的代理类  */
    private BubbleViewV5Helper bubbleHelper;
    //是否是内容加载中
    private boolean isContentLoading;
    //是否展示文字
    private boolean isContentShowDrop;
    //当前文案内容
    private String textDesc;
    //当前时长
    private int timeArrive;

    public MiddleBubbleViewV5(Context context) {
        super(context);
        initView();
    }

    public MiddleBubbleViewV5(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MiddleBubbleViewV5(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With attachToRoot false, inflate returns the inflated root itself, so it can be cast to
        // ViewGroup and then added explicitly.
        ViewGroup rootView = (ViewGroup) inflater.inflate(LayoutIds.common_layout_middle_bubble_v5, this, false);
        contentView = rootView;
        addView(rootView);
        bubbleHelper = new BubbleViewV5Helper(rootView);
    }

    /**
     * Falls back to STYLE_NONE when no helper exists.
     */
    private BubbleViewV5Helper.Style getCurrentStyle() {
        if (bubbleHelper == null) {
            return BubbleViewV5Helper.Style.STYLE_NONE;
        }
        return bubbleHelper.getStyle();
    }

    public View getContentRootView(){
        return contentView;
    }

    public boolean getIsContentLoading(){
        return isContentLoading;
    }

    public boolean getIsContentShowDrop(){
        return isContentShowDrop;
    }

    public String getTextDesc(){
        return textDesc;
    }

    public int getTimeArrive(){
        return timeArrive;
    }

    /**
     * A null listener is ignored, so any listener already on the helper stays.
     */
    public void setOnArrowClickListener(ClickListener cl){
        if(cl==null){
            return;
        }
        if(bubbleHelper!=null){
            bubbleHelper.setClickListener(cl);
        }
    }

    //事件接口
    public interface ClickListener{
       void onClick();
    }
}
