/*
 * Row of dot images marking which banner page is current; setPageCount rebuilds the dots and
 * setCurrentPage recolors them.
 */
package cn.belvivo.cccx_go.pages.main.gravitydialog.imagepager;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.belvivo.cccx_go.R;
import cn.belvivo.common.utils.ViewUtil;

public class ImagePagerBannerIndicate extends LinearLayout {

    public static final int selectedRes = R.drawable.ic_image_select;
    public static final int unselectedRes = R.drawable.ic_image_un_select;

    public ImagePagerBannerIndicate(Context context) {
        this(context, null);
    }

    public ImagePagerBannerIndicate(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ImagePagerBannerIndicate(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Clears the old dots before adding count new ones, each 8dp square with an 8dp left margin;
     * the first dot starts selected, and a count of zero or less leaves the row empty.
     */
    public void setPageCount(int count) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView view = new ImageView(getContext());
            int side = ViewUtil.dpToPx(8.0F);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(side, side);
            params.setMargins(ViewUtil.dpToPx(8.0F), 0, 0, 0);
            view.setLayoutParams(params);
            view.setBackgroundResource(i == 0 ? selectedRes : unselectedRes);
            addView(view);
        }
    }

    /**
     * Marks only the dot at pageIndex as selected; an index outside 0 to the child count minus one
     * leaves every dot unselected.
     */
    public void setCurrentPage(int pageIndex) {
        for (int i = 0; i < getChildCount(); i++) {
            if(getChildAt(i) instanceof ImageView) {
                ((ImageView) getChildAt(i)).setBackgroundResource(i == pageIndex ? selectedRes : unselectedRes);
            }
        }
    }
}
