/*
 * Draws a horizontal row of dot views that marks the current page. createDots rebuilds the row
 * from scratch and must run before selectDot, because selectDot looks up dots in the list that
 * createDots fills. selectDot then animates one dot up to the enlarged scale and another back to
 * normal scale, and swaps their backgrounds.
 */
package cn.belvivo.cccx_go.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.belvivo.cccx_go.R;
import cn.belvivo.common.utils.ViewUtil;

import java.util.ArrayList;

/**
 * 圆点指示器
 *
 */

public class EmojiCircleIndicator extends LinearLayout{

    private ArrayList<View> dots ; //点视图集合

    /**
     * These defaults are overwritten in the constructor with values converted from dp to pixels.
     */
    private int dotSize = 6; //点大小
    private int dotMargin = 10;  //点间距

    private float selectedScale = 1.35f;    //选中的圆点放大比例

    public EmojiCircleIndicator(Context context) {
        this(context, null);
    }

    public EmojiCircleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiCircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Converting 6dp and 10dp to pixels keeps the dot size and spacing the same physical size
        // on screens of any density.
        this.dotSize = ViewUtil.dpToPx(6f);
        this.dotMargin = ViewUtil.dpToPx(10f);
    }

    /**
     * 创建圆点指示器
     * @param count
     * @param selectedPosition
     */
    public void createDots(int count, int selectedPosition ){

        // Starting with a new list and removing all child views means that a call with a different
        // count leaves no dots from the previous call.
        dots = new ArrayList<>();
        removeAllViews();

        for (int i = 0 ;i < count ;  i++){
            LayoutParams params = new LayoutParams(dotSize,dotSize);
            View dot = new View(getContext());

            // If selectedPosition falls outside 0..count-1, every dot is drawn unselected.
            if( i == selectedPosition ){     //选中指定的Item
                dot.setBackgroundResource(R.drawable.shape_emotion_indicator_selected);
                dot.setScaleX(selectedScale);
                dot.setScaleY(selectedScale);
            }else{
                dot.setBackgroundResource(R.drawable.shape_emotion_indicator_un_selected);
                dot.setScaleX(1.0f);
                dot.setScaleY(1.0f);
            }

            // Margins go only between dots, so count dots span count*dotSize + (count-1)*dotMargin
            // pixels; for example, 4 dots take 4*size + 3*margin.
            if( i!= 0){
                params.leftMargin = dotMargin;
            }
            dot.setLayoutParams(params);
            dots.add(dot);
            addView(dot);
        }
    }

    /**
     * 选中圆点
     * @param preSelectedPosition  需要关闭选中的
     * @param selectPosition      被选中的
     */
    public void selectDot(int preSelectedPosition , int selectPosition){

        // Indexes at or above the current dot count are not checked here, and dots.get throws for
        // them.
        if( preSelectedPosition < 0 || selectPosition < 0 || selectPosition == preSelectedPosition ) {    //越界重置
            preSelectedPosition = 0;
            selectPosition = 0;
        }

        // Scale changes run as view property animations, while the background swap takes effect at
        // once.
        View selectView = dots.get(selectPosition);
        selectView.animate()      //视图属性动画
                .scaleX(selectedScale)
                .scaleY(selectedScale).start();
        selectView.setBackgroundResource(R.drawable.shape_emotion_indicator_selected);

        View preview = dots.get(preSelectedPosition);
        preview.animate().scaleX(1.0f).scaleY(1.0f).start();
        preview.setBackgroundResource(R.drawable.shape_emotion_indicator_un_selected);

    }

}
