/*
 * Shows liked posts as a three-column grid of cover images, each with a formatted like count and a
 * video marker. Each cell is sized from the screen width in handleImageParams, while
 * setHolderViews fills the image, count and marker for the bound post; getDataList and
 * getDataCount expose the posts as shared content items.
 */
package cn.belvivo.cccx_go.pages.main.personal.mylike;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.DeviceUtil;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.SynchronizedAdapter;
import cn.belvivo.cccx_go.base.BaseRecyclerAdapter;
import cn.belvivo.cccx_go.dto.GoFormatContentDTO;
import cn.belvivo.cccx_go.dto.MyLikeDTO;
import cn.belvivo.cccx_go.pages.main.personal.mypost.MyPostAdapter;
import cn.belvivo.cccx_go.util.CountFormatter;
import cn.belvivo.cccx_go.util.ImageLoadHelper;
import cn.belvivo.cccx_go.widgets.CCImageView;
import cn.belvivo.common.utils.ViewUtil;

import java.util.ArrayList;

public class MyLikeAdapter extends SynchronizedAdapter<MyLikeDTO.Post> {
    /**
     * Height in pixels of the last sized cell; every cell computes the same value.
     */
    int itemHeight;

    public MyLikeAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.rv_item_mylike;
    }

    @Override
    protected BaseRecyclerAdapter<MyLikeDTO.Post>.BaseViewHolder createViewHolder(View itemView, int viewType) {
        return new VH(itemView);
    }

    @Override
    public ArrayList<GoFormatContentDTO> getDataList() {
        // Builds a fresh list on each call, so changes to it do not touch the adapter's data.
        ArrayList<GoFormatContentDTO> list = new ArrayList<>();
        for (MyLikeDTO.Post item : data) {
            list.add(item);
        }
        return list;
    }

    @Override
    public int getDataCount() {
        // Returns the number of posts held by the adapter.
        return data.size();
    }

    public class VH extends BaseRecyclerAdapter<MyLikeDTO.Post>.BaseViewHolder {
        CCImageView mImage;
        TextView mLikeCount;
        ImageView mVideoType;

        public VH(View itemView) {
            super(itemView);
        }

        @Override
        protected void findViews() {
            mImage = (CCImageView) findViewById(R.id.image);
            mLikeCount = (TextView) findViewById(R.id.like_count);
            mVideoType = (ImageView) findViewById(R.id.video_type);
        }

        @Override
        protected void setHolderViews(MyLikeDTO.Post item, int position) {
            // A null post leaves the holder's views unchanged; a post must have non-null stats for
            // the like count.
            if (item != null) {
                handleImageCover(item, position);
                mLikeCount.setText(CountFormatter.format(item.getStat().getLike()));
                mVideoType.setVisibility(item.isVideo() ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        protected void setHolderListeners(final MyLikeDTO.Post item, final int position) {
        }

        @Override
        protected void handleHolder(MyLikeDTO.Post item, int position) {
            handleImageParams(position);
        }

        // three columns separated by 1dp gaps, cells in a 124:139 ratio
        private void handleImageParams(final int position) {
            // Two 1dp gaps are taken from the width before splitting into thirds; e.g. a 1080px
            // screen where 1dp is 3px gives (1080 - 6) / 3 = 358 wide and 358 * 139 / 124 = 401
            // high, integer division dropping the remainder.
            int w = (DeviceUtil.getWidth() - ViewUtil.dp(1.0F) * 2) / 3;
            int h = w * 139 / 124;
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(w, h);
            // Every cell but the first column gets a 1dp left gap, and all cells get a 1dp bottom gap.
            p.setMargins(position % 3 != 0 ? ViewUtil.dp(1.0F) : 0, 0, 0, ViewUtil.dp(1.0F));
            mImage.setLayoutParams(p);
            itemHeight = h;
        }

        protected void handleImageCover(MyLikeDTO.Post item, int position) {
            // Without a cover this method neither resizes nor loads the image.
            GoFormatContentDTO.CoverBean cover = GoFormatContentDTO.getShowCover(item.covers, 0);
            if (cover != null) {
                MyPostAdapter.setCoverSize(mImage, cover.width, cover.height);
                ImageLoadHelper.load(mImage).url(cover.url).placeholder(R.drawable.bg_placeholder).into();
            }
        }
    }
}
