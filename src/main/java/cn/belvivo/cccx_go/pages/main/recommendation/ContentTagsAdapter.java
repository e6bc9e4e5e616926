/*
 * Fills the tag picker grid with tag entries, each cell showing the tag icon loaded from its URL
 * and the tag name. Cells use the same layout and sizing as the module adapter: a quarter of the
 * screen width wide and 70 dp high, which matches the four-column grid that the activity's popup
 * uses.
 */
package cn.belvivo.cccx_go.pages.main.recommendation;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.DeviceUtil;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.BaseRecyclerAdapter;
import cn.belvivo.cccx_go.dto.ContentTagsDTO;
import cn.belvivo.cccx_go.util.ImageLoader2;
import cn.belvivo.cccx_go.widgets.CCImageView;
import cn.belvivo.common.utils.ViewUtil;

import java.util.List;

public class ContentTagsAdapter extends BaseRecyclerAdapter<ContentTagsDTO.TagInfosBean> {

    private int itemWidth;

    public ContentTagsAdapter(Context context, List<ContentTagsDTO.TagInfosBean> list) {
        super(context, list);
        // Read once from the device width, so 1440 px gives 360 px per cell; integer division
        // drops any remainder.
        itemWidth = DeviceUtil.getWidth() / 4;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.go_item_tag_choose;
    }

    @Override
    protected BaseViewHolder createViewHolder(View view, int viewType) {
        // New params on each created view override the inflated layout's own size, so every cell
        // is exactly one grid column wide.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(itemWidth, ViewUtil.dpToPx(70.0F));
        view.setLayoutParams(lp);
        return new ContentTagViewHolder(view);
    }

    @Override
    protected BaseViewHolder toBaseViewHolder(RecyclerView.ViewHolder holder) {
        return super.toBaseViewHolder(holder);
    }

    class ContentTagViewHolder extends BaseRecyclerAdapter<ContentTagsDTO.TagInfosBean>.BaseViewHolder {

        private CCImageView ivIcon;
        private TextView tvName;

        public ContentTagViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void findViews() {
            ivIcon = (CCImageView) findViewById(R.id.go_item_tag_iv_icon);
            tvName = (TextView) findViewById(R.id.go_item_tag_tv_name);
        }

        @Override
        protected void setHolderViews(ContentTagsDTO.TagInfosBean data, int position) {
            // Icon and name are reset on each bind, so recycled cells show the current tag.
            ImageLoader2.with(ivIcon).load(data.getIconUrl()).show();
            tvName.setText(data.getTagName());
        }

        /**
         * Clicks are not wired per holder; the activity sets an item click listener on the adapter
         * instead.
         */
        @Override
        protected void setHolderListeners(ContentTagsDTO.TagInfosBean data, int position) {

        }

        @Override
        protected void handleHolder(ContentTagsDTO.TagInfosBean data, int position) {

        }
    }
}
