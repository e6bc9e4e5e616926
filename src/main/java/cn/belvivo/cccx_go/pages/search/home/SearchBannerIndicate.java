/*
 * Row of dot images for the banner: setCount rebuilds one 6dp dot per banner with a 6dp left
 * margin, and setSelectedIndex restyles the dots.
 */
package cn.belvivo.cccx_go.pages.search.home;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.belvivo.cccx_go.R;
import cn.belvivo.common.utils.ViewUtil;

public class SearchBannerIndicate extends LinearLayout {
    public SearchBannerIndicate(Context context) {
        this(context, null);
    }

    public SearchBannerIndicate(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SearchBannerIndicate(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public static final int normalDotRes =  R.drawable.go_801_img_oval1;
    public static final int selectedDotRes = R.drawable.go_801_img_oval2;
    public void setCount(int count){
        // Old dots are removed first, so calling again with a new count replaces rather than
        // appends; a count of 0 or less leaves the row empty.
        removeAllViews();
        for(int i=0;i<count;i++){
            ImageView iv = new ImageView(getContext());
            final int size = ViewUtil.dpToPx(6.0F);
            LayoutParams layoutParams = new LayoutParams(size,size);
            layoutParams.setMargins(ViewUtil.dpToPx(6.0F),0,0,0);
            iv.setLayoutParams(layoutParams);
            // Dot 0 gets normalDotRes and the rest get selectedDotRes, the same pattern
            // setSelectedIndex gives for index 0.
            iv.setBackgroundResource(i==0?
                    normalDotRes:selectedDotRes);
            addView(iv);
        }
    }

    public void setSelectedIndex(int selectedIndex){
        for (int i=0;i<getChildCount();i++){
            if(getChildAt(i) instanceof ImageView){
                ImageView iv = (ImageView) getChildAt(i);
                // The chosen index gets normalDotRes and every other dot gets selectedDotRes; an
                // index outside the range leaves all dots on selectedDotRes.
                iv.setBackgroundResource(i==selectedIndex?
                        normalDotRes:selectedDotRes);
            }

        }
    }
}
