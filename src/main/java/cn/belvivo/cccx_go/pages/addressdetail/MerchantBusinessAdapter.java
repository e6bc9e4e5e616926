/*
 * Binds GoFormatMerchantBusinessDTO items to rows inflated from one merchant-business layout, with
 * footer handling from BaseFooterRecyclerAdapter. Binding runs through setHolderViews, where each
 * holder creates a MerchantBusinessItemController on first use and reuses it for every later row.
 * The other holder hooks are left empty, so the controller does all the view lookup and filling.
 */
package cn.belvivo.cccx_go.pages.addressdetail;

import android.content.Context;
import android.view.View;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.BaseRecyclerAdapter;
import cn.belvivo.cccx_go.base.common.BaseFooterRecyclerAdapter;
import cn.belvivo.cccx_go.dto.GoFormatMerchantBusinessDTO;

import java.util.List;

public class MerchantBusinessAdapter extends BaseFooterRecyclerAdapter<GoFormatMerchantBusinessDTO> {

    /**
     * This constructor passes only the context to the base class. MerchantBusinessListActivity
     * uses the two-argument form, which supplies the backing list.
     */
    public MerchantBusinessAdapter(Context context) {
        super(context);
    }

    public MerchantBusinessAdapter(Context context, List<GoFormatMerchantBusinessDTO> data) {
        super(context, data);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.go_item_merchant_business;
    }

    @Override
    protected BaseRecyclerAdapter<GoFormatMerchantBusinessDTO>.BaseViewHolder createViewHolder(View itemView, int viewType) {
        return new MerchantBusinessHolder(itemView);
    }

    class MerchantBusinessHolder extends BaseViewHolder {
        private MerchantBusinessItemController<View> mController;

        public MerchantBusinessHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void findViews() {

        }

        @Override
        protected void setHolderViews(GoFormatMerchantBusinessDTO info, int position) {
            // The controller is created once per holder view, because recycled holders are rebound
            // to new positions and items.
            if (mController == null) {
                mController = new MerchantBusinessItemController<>(itemView, null);
            }
            mController.bindData(info, position);
        }

        @Override
        protected void setHolderListeners(GoFormatMerchantBusinessDTO info, int position) {

        }

        @Override
        protected void handleHolder(GoFormatMerchantBusinessDTO info, int position) {

        }
    }
}
