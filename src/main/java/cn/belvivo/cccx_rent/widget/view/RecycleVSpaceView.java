/*
 * A blank view that exists only to take up a vertical space whose height is set in code.
 */
package cn.belvivo.cccx_rent.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Description 空白view
 */
public class RecycleVSpaceView extends View {

    public RecycleVSpaceView(Context context) {
        this(context, null);
    }

    public RecycleVSpaceView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RecycleVSpaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The height is in pixels. With no layout params yet, new ones get MATCH_PARENT width;
     * otherwise only the height changes and the existing width stays. Returns this so calls can be
     * chained.
     */
    public RecycleVSpaceView setSpaceHeight(int height){
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if(layoutParams==null){
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }else{
            layoutParams.height = height;
        }
        setLayoutParams(layoutParams);
        return this;
    }
}
