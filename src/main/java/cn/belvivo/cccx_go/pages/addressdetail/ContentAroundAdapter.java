/*
 * Adapts a list of GoFormatContentDTO items into RecyclerView rows that all inflate the same item
 * layout, with footer handling inherited from BaseFooterRecyclerAdapter. Each row's holder creates
 * one AroundItemController the first time it binds, then reuses it for every later bind, passing
 * along the item and its position.
 */
package cn.belvivo.cccx_go.pages.addressdetail;

import android.content.Context;
import android.view.View;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.BaseRecyclerAdapter;
import cn.belvivo.cccx_go.base.common.BaseFooterRecyclerAdapter;
import cn.belvivo.cccx_go.dto.GoFormatContentDTO;

import java.util.List;

class ContentAroundAdapter extends BaseFooterRecyclerAdapter<GoFormatContentDTO> {
    private boolean aroundMode;

    public ContentAroundAdapter(Context context, List<GoFormatContentDTO> data) {
        super(context, data);
    }

    /**
     * The three-argument form also records aroundMode; the two-argument form leaves it at false,
     * the default for a boolean field.
     */
    public ContentAroundAdapter(Context context, List<GoFormatContentDTO> data, boolean aroundMode) {
        super(context, data);
        this.aroundMode = aroundMode;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.go_item_address_well_chosen_around;
    }

    @Override
    protected BaseRecyclerAdapter<GoFormatContentDTO>.BaseViewHolder createViewHolder(View itemView, int viewType) {
        return new ContentAroundHolder(itemView);
    }

    class ContentAroundHolder extends BaseControllerViewHolder {
        private AroundItemController mController;
        public ContentAroundHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void handleHolder(GoFormatContentDTO info, int position) {
            // Holders are recycled across positions, so the controller is built once per holder
            // view and only rebound after that.
            if (mController == null) {
                mController = new AroundItemController<>(itemView, null);
            }
            mController.bindData(info, position);
        }
    }
}
