/*
 * Lays out the cover images of one feed item in a RecyclerView, each cell being a CCImageView
 * built in code rather than inflated. The constructor derives every size once from the screen
 * width and style. setHolderViews then picks a size by displayType, chooses the URL by coverMode,
 * and hands URL, size, corner radius and border colour to ImageLoader2. style and coverMode also
 * cap the item count, so some layouts draw a single cell or a fixed number of cells whatever the
 * list size.
 */
package cn.belvivo.cccx_go.pages.go_circle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import belvivo.sdk.basis.tool.utils.DeviceUtil;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.BaseRecyclerAdapter;
import cn.belvivo.cccx_go.dto.GoFormatContentDTO;
import cn.belvivo.cccx_go.util.ImageLoader2;
import cn.belvivo.cccx_go.widgets.CCImageView;
import cn.belvivo.common.utils.ViewUtil;

import java.util.List;

public class GoCirclePictureAdapter extends BaseRecyclerAdapter<GoFormatContentDTO.CoverBean> {

    private int coverMode;
    private int displayType;//1-1行1张图 2-1行2张图 3-1行3张图
    private int style;
    /**
     * Total horizontal space, in dp, subtracted from the screen width before any image is sized.
     */
    private int sideMarginDp = 32 + 60;//图片两边的间距
    private int contentWidth;
    private int imageHeight;
    private int halfWidth;
    private int thirdWidth;
    private int padding;

    public GoCirclePictureAdapter(Context context, List<GoFormatContentDTO.CoverBean> coverList, int coverMode, int displayType, int style) {
        super(context, coverList);
        this.coverMode = coverMode;
        this.displayType = displayType;
        this.style = style;
        if(style == 0){
            // For a 1080 px screen at density 3, 92 dp is 276 px, giving contentWidth 804;
            // non-zero styles subtract another 24 dp (72 px), giving 732.
            contentWidth = DeviceUtil.getWidth() - ViewUtil.dpToPx(sideMarginDp);
        }else{
            contentWidth = DeviceUtil.getWidth() - ViewUtil.dpToPx(sideMarginDp) - ViewUtil.dpToPx(24f);
        }
        if(style == 0){
            // Single-image height keeps a fixed width-to-height ratio per style: 804 * 224 / 299
            // truncates to 602, and 732 * 129 / 259 truncates to 364.
            imageHeight = (int) (contentWidth * 1.0f * 224 / 299);
        }else{
            imageHeight = (int) (contentWidth * 1.0f * 129 / 259);
        }
        // Two- and three-per-row cells are square, so these widths double as their heights; 804
        // gives 402 and 268.
        halfWidth = contentWidth / 2;
        thirdWidth = contentWidth / 3;
        padding = ViewUtil.dpToPx(2f);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        // Returns 0 because createItemView supplies the item view in code instead of a layout
        // resource.
        return 0;
    }

    @Override
    protected View createItemView() {
        return new CCImageView(context);
    }

    @Override
    protected BaseViewHolder createViewHolder(View itemView, int viewType) {
        return new GoCirclePictureViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // Style 0 in cover mode 1, and styles 1 and 3, always show exactly one cell; style 4
        // always shows three; every other style shows one cell per list entry.
        if((style == 0 && coverMode == 1)||style == 3||style==1){
            return 1;
        }else if(style==4){
            return 3;
        }else{
            return super.getItemCount();
        }
    }

    class GoCirclePictureViewHolder extends BaseViewHolder {

        public GoCirclePictureViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void findViews() {

        }

        @Override
        protected void handleHolder(GoFormatContentDTO.CoverBean coverBean, int position) {

        }

        @Override
        protected void setHolderViews(GoFormatContentDTO.CoverBean coverBean, int position) {
            CCImageView imageView = (CCImageView)itemView;
            int width, height;
            if(displayType == 1){
                width = contentWidth;
                height = imageHeight;
            }else if(displayType == 2){
                width = halfWidth;
                height = halfWidth;
                // Multi-image cells get a 2 dp inset on every side, which leaves a gap between
                // neighbouring images.
                imageView.setPadding(padding, padding, padding, padding);
            }else{
                width = thirdWidth;
                height = thirdWidth;
                imageView.setPadding(padding, padding, padding, padding);
            }
            // Only the height is fixed on the view; its width follows the parent, and the computed
            // width is used only to size the loaded image.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            String showUrl = "";
            // In cover mode 1 the cell ignores its own coverBean and shows the cover getShowCover
            // returns for the adapter's data at index 0; if that is null, the URL stays empty.
            if(coverMode == 1){
                GoFormatContentDTO.CoverBean showCover = GoFormatContentDTO.getShowCover(data, 0);
                if(showCover != null){
                    showUrl = showCover.url;
                }
            }else{
                showUrl = coverBean.url;
            }

            int roundingRadius;
            // Single-image layouts outside style 0 get an 8 dp corner radius; every other
            // combination gets 4 dp.
            if(style != 0 && displayType == 1){
                roundingRadius = ViewUtil.dpToPx(8f);
            }else{
                roundingRadius = ViewUtil.dpToPx(4f);
            }
            int borderColor;
            if(style == 0){
                borderColor = context.getResources().getColor(R.color.go_white);
            }else{
                borderColor = context.getResources().getColor(R.color.go_layout_bottom);
            }
            ImageLoader2.with(imageView)
                    .load(showUrl)
                    .resize(width, height)
                    .roundCorner(roundingRadius, borderColor)
                    .show();
        }

        @Override
        protected void setHolderListeners(GoFormatContentDTO.CoverBean coverBean, int position) {
        }
    }
}
