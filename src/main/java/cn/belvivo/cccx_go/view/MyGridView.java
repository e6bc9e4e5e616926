/*
 * A GridView that measures its height without a practical limit, so it reports the height of all
 * its rows instead of scrolling within a bounded height.
 */
package cn.belvivo.cccx_go.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView{

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context) {
        super(context);
    }
    public MyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec,int heightMeasureSpec){
        // MeasureSpec keeps the mode in the top two bits, so the size has to fit in the remaining
        // bits; Integer.MAX_VALUE >> 2 stays within that range.
        int expandSpec= MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2,MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec,expandSpec);
    }

}
