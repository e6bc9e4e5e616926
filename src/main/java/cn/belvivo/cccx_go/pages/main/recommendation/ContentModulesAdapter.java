/*
 * Fills grid cells with responsive modules, each cell showing the module icon loaded from its URL
 * and the module name. Every cell gets the same fixed size, a quarter of the screen width and 70
 * dp high, so four cells fill one row of a four-column grid. Holders look up their two views once
 * and set them again for each position.
 */
package cn.belvivo.cccx_go.pages.main.recommendation;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.DeviceUtil;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.BaseRecyclerAdapter;
import cn.belvivo.cccx_go.dto.GoFormatResponsiveModuleDTO;
import cn.belvivo.cccx_go.util.ImageLoader2;
import cn.belvivo.cccx_go.widgets.CCImageView;
import cn.belvivo.common.utils.ViewUtil;

import java.util.List;

public class ContentModulesAdapter extends BaseRecyclerAdapter<GoFormatResponsiveModuleDTO> {

    /**
     * Cell width in pixels, fixed when the adapter is built.
     */
    private int itemWidth;


    public ContentModulesAdapter(Context context, List<GoFormatResponsiveModuleDTO> list) {
        super(context, list);
        // Integer division drops the remainder, so a 1080 px wide screen and a 1081 px wide screen
        // both give 270 px. The value is not recomputed if the width changes later.
        itemWidth = DeviceUtil.getWidth() / 4;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.go_item_tag_choose;
    }

    @Override
    protected BaseViewHolder createViewHolder(View view, int viewType) {
        // Replacing the layout params overrides whatever size the inflated layout declares; dpToPx
        // converts 70 dp to pixels for the screen density.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(itemWidth, ViewUtil.dpToPx(70.0F));
        view.setLayoutParams(lp);
        return new ContentModuleHolder(view);
    }

    @Override
    protected BaseViewHolder toBaseViewHolder(RecyclerView.ViewHolder holder) {
        return super.toBaseViewHolder(holder);
    }

    class ContentModuleHolder extends BaseRecyclerAdapter<GoFormatResponsiveModuleDTO>.BaseViewHolder {

        private CCImageView ivIcon;
        private TextView tvName;

        public ContentModuleHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void findViews() {
            ivIcon = (CCImageView) findViewById(R.id.go_item_tag_iv_icon);
            tvName = (TextView) findViewById(R.id.go_item_tag_tv_name);
        }

        @Override
        protected void setHolderViews(GoFormatResponsiveModuleDTO data, int position) {
            // Both views are set on every bind, so a recycled cell never keeps the previous
            // module's icon or name.
            ImageLoader2.with(ivIcon).load(data.getIconURL()).show();
            tvName.setText(data.getModuleName());
        }

        @Override
        protected void setHolderListeners(GoFormatResponsiveModuleDTO data, int position) {

        }

        @Override
        protected void handleHolder(GoFormatResponsiveModuleDTO data, int position) {

        }
    }
}
