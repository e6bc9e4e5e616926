/*
 * A horizontal row of up to three square image tiles with rounded corners, sized to share the
 * screen width. Every constructor goes through initOrientation, which this class extends to
 * compute the tile size once. bindImages then rebuilds the row from a cover list on each call.
 */
package cn.belvivo.cccx_go.pages.main.recommend;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import belvivo.sdk.basis.tool.utils.DeviceUtil;

import cn.belvivo.cccx_go.base.BaseLineaLayout;
import cn.belvivo.cccx_go.dto.GoFormatContentDTO.CoverBean;
import cn.belvivo.cccx_go.util.ImageLoader2;
import cn.belvivo.cccx_go.widgets.CCImageView;

import java.util.List;

public class RecommendHolderThreeImage extends BaseLineaLayout {


    public RecommendHolderThreeImage(Context context) {
        super(context);
        initOrientation();
    }

    public RecommendHolderThreeImage(Context context,  @Nullable AttributeSet attrs) {
        super(context, attrs);
        initOrientation();
    }

    public RecommendHolderThreeImage(Context context,  @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initOrientation();
    }

    /**
     * Tile sizes are computed here, at construction, so they are ready before any bindImages call.
     */
    @Override
    protected void initOrientation() {
        super.initOrientation();
        initSize();
    }

    @Override
    public int getOrientation() {
        return HORIZONTAL;
    }

    protected int itemWidth;
    protected int itemHeight;

    protected void initSize() {
        // Integer division truncates the result. For example, a 1080 px wide screen at density 3
        // gives (1080 - 96 - 24) / 3 = 320 px per tile, and the height equals the width.
        itemWidth = (DeviceUtil.getWidth() - dpToPx(32) -dpToPx(8) )/3;
        itemHeight = itemWidth ;
    }

    public void bindImages( List<CoverBean> images){
        // Clearing the row first stops a rebind from stacking new tiles after the old ones. With a
        // null list the row is left empty.
        removeAllViews();
        if (images == null || images.size() < 0) {
            return ;
        }


        // Only the first three covers are shown; a list of two gives two tiles.
        final int size = (images.size() > 3) ?  3: images.size();

        for (int i = 0;i<size;i++){
            final CCImageView view = new CCImageView(getContext());
            final LayoutParams layoutParams = createLayoutParams(itemWidth, itemHeight);
            // The first tile is inset 16 dp from the left edge; each later tile has a 4 dp gap.
            layoutParams.setMargins(dpToPx(i == 0 ? 16 :4), 0, 0, 0);
            view.setLayoutParams(layoutParams);

            addView(view);

            final CoverBean cover = images.get(i);

            // A null cover or a blank URL still gets a tile and passes an empty string to the
            // loader, so later covers keep their slot positions.
            String url = "";

            if (cover == null || TextUtils.isEmpty(cover.getUrl())) {

            } else {
                url = cover.getUrl();
            }


            ImageLoader2.with(view)
                    .roundCorner(dpToPx(8))
                    .load(url)
                    .show();
        }
    }
}
