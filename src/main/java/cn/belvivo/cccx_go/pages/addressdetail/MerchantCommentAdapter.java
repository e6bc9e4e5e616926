/*
 * Binds merchant comments to rows inflated from one comment layout, with footer handling from
 * BaseFooterRecyclerAdapter. Each holder builds a MerchantCommentItemController on its first bind
 * and reuses it for every item it shows later. The controller is given the row view, the
 * RecyclerView passed to the constructor and the adapter's data list. The other holder hooks are
 * empty, so the controller does all the view work.
 */
package cn.belvivo.cccx_go.pages.addressdetail;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import belvivo.sdk.basis.tool.utils.DeviceUtil;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.BaseRecyclerAdapter;
import cn.belvivo.cccx_go.base.common.BaseFooterRecyclerAdapter;
import cn.belvivo.cccx_go.dto.GoFormatMerchantCommentDTO;
import cn.belvivo.common.utils.ViewUtil;

import java.util.ArrayList;

public class MerchantCommentAdapter extends
        BaseFooterRecyclerAdapter<GoFormatMerchantCommentDTO> {
    private int itemWidth;
    private RecyclerView recyclerView;

    public MerchantCommentAdapter(Context context, ArrayList<GoFormatMerchantCommentDTO> data,
                                  RecyclerView recyclerView) {
        super(context, data);
        // itemWidth is the screen width minus 75dp. On a 1080px screen at 3x density that is 1080
        // - 225 = 855px.
        itemWidth = DeviceUtil.getWidth() - ViewUtil.dpToPx(75f);
        this.recyclerView = recyclerView;
    }

    @Override
    protected int getItemLayoutRes(int viewType) {
        return R.layout.go_item_merchant_comment;
    }

    @Override
    protected BaseRecyclerAdapter<GoFormatMerchantCommentDTO>.BaseViewHolder createViewHolder(View itemView, int viewType) {
        return new MerchantCommentHolder(itemView);
    }

    class MerchantCommentHolder extends BaseViewHolder {

        private MerchantCommentItemController<View> mController;

        public MerchantCommentHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void findViews() {

        }

        @Override
        protected void setHolderViews(GoFormatMerchantCommentDTO info, int position) {
            if (mController == null) {
                // The controller gets the adapter's data field and the constructor's RecyclerView
                // along with the row view. It is built once per holder and rebound on each later
                // bind.
                mController = new MerchantCommentItemController<>(itemView, null, recyclerView, data);
            }
            mController.bindData(info, position);
        }

        @Override
        protected void setHolderListeners(GoFormatMerchantCommentDTO info, int position) {

        }

        @Override
        protected void handleHolder(GoFormatMerchantCommentDTO info, int position) {

        }
    }
}
