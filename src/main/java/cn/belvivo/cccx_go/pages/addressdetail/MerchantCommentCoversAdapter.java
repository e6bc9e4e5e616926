/*
 * Shows a comment's cover images as square thumbnails, at most four of them. The constructor fills
 * a URL list from a separate covers list when one is given, or from the shown items when it is
 * not. Every thumbnail tap opens GoImagePreviewActivity on that URL list at the tapped position.
 * When a comment has more than four covers, the fourth cell carries an overlay with the total
 * count.
 */
package cn.belvivo.cccx_go.pages.addressdetail;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.DeviceUtil;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.BaseRecyclerAdapter;
import cn.belvivo.cccx_go.dto.GoFormatMerchantCommentDTO;
import cn.belvivo.cccx_go.pages.imagepreview.GoImagePreviewActivity;
import cn.belvivo.cccx_go.util.ImageLoader2;
import cn.belvivo.cccx_go.widgets.CCImageView;
import cn.belvivo.common.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class MerchantCommentCoversAdapter extends
        BaseRecyclerAdapter<GoFormatMerchantCommentDTO.CoversBean> {

    /**
     * Edge length in pixels of each square thumbnail, computed once in the constructor.
     */
    private int coverSize;

    /**
     * The image preview opens on this list, at the index equal to the tapped cell's adapter
     * position.
     */
    private List<String> coverUrls = new ArrayList<>();

    public MerchantCommentCoversAdapter(Context context, List<GoFormatMerchantCommentDTO.CoversBean> data,
                                        List<GoFormatMerchantCommentDTO.CoversBean> coverUrls) {
        super(context, data);
        // Four cells share the width left after 91dp. On a 1080px screen at 3x density that gives
        // (1080 - 273) / 4 = 201px, since integer division drops the remainder.
        coverSize = (DeviceUtil.getWidth() - ViewUtil.dpToPx(91f)) / 4;
        // A non-null coverUrls argument supplies the preview URLs. Only when it is null are they
        // taken from data, which must then be non-null for the loop to run.
        if(coverUrls != null){
            for(GoFormatMerchantCommentDTO.CoversBean cover : coverUrls){
                this.coverUrls.add(cover.getUrl());
            }
        }else{
            for(GoFormatMerchantCommentDTO.CoversBean cover : data){
                this.coverUrls.add(cover.getUrl());
            }
        }
    }

    @Override
    protected int getItemLayoutRes(int viewType) {
        return R.layout.go_item_merchant_comment_cover;
    }

    @Override
    protected BaseRecyclerAdapter<GoFormatMerchantCommentDTO.CoversBean>.BaseViewHolder createViewHolder(View itemView, int viewType) {
        return new MerchantCommentCoverHolder(itemView);
    }


    /**
     * Caps the grid at four cells: 0 for null data, the list size for up to four items, and 4
     * beyond that. For example, 7 covers show 4 cells.
     */
    @Override
    public int getItemCount() {
        if(data == null){
            return 0;
        }else if(data.size() <= 4){
            return data.size();
        }
        return 4;
    }

    class MerchantCommentCoverHolder extends BaseViewHolder {

        CCImageView mIvCover;
        LinearLayout mLlNumber;
        TextView mTvNumber;

        public MerchantCommentCoverHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void findViews() {
            mIvCover = (CCImageView) findViewById(R.id.go_merchant_comment_cover_iv_cover);
            mLlNumber = (LinearLayout) findViewById(R.id.go_merchant_comment_cover_ll_number);
            mTvNumber = (TextView) findViewById(R.id.go_merchant_comment_cover_tv_number);
        }

        @Override
        protected void setHolderViews(GoFormatMerchantCommentDTO.CoversBean info, int position) {
            if(info != null) {
                // Each bind resets the cover view to a coverSize square, and the image is
                // requested at that same size. The cast needs the cover view's parent in the item
                // layout to be a RelativeLayout.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIvCover.getLayoutParams();
                params.width = coverSize;
                params.height = coverSize;
                mIvCover.setLayoutParams(params);
                ImageLoader2.with(mIvCover).load(info.getUrl())
                        .resize(coverSize, coverSize)
                        .placeholder(R.drawable.bg_placeholder)
                        .show();
                // The listener is replaced on every bind and captures that bind's position, so a
                // recycled holder opens the preview at its current index. The cast to ArrayList
                // holds because the field initializer always creates coverUrls as an ArrayList.
                mIvCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GoImagePreviewActivity.startPreview(context, (ArrayList<String>) coverUrls, position, true);
                    }
                });
                // Only index 3, the last visible cell, shows the count, and only when there are
                // more than four covers. For example, 6 covers show "6" on the fourth thumbnail.
                // Every other bind hides the overlay, which matters because holders are reused.
                if(data.size() > 4 && position == 3){
                    mLlNumber.setVisibility(View.VISIBLE);
                    mTvNumber.setText(String.valueOf(data.size()));
                }else{
                    mLlNumber.setVisibility(View.GONE);
                }
            }
        }

        @Override
        protected void setHolderListeners(GoFormatMerchantCommentDTO.CoversBean info, int position) {

        }

        @Override
        protected void handleHolder(GoFormatMerchantCommentDTO.CoversBean info, int position) {

        }
    }


}
