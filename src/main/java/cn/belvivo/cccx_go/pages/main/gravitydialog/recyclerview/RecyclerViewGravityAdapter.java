/*
 * Binds prize entries to rows for the gravity dialog. Every item type inflates the same coupon
 * row, and each view holder hands the binding to a GravityItemController built from the row view
 * and the presenter it is given.
 */
package cn.belvivo.cccx_go.pages.main.gravitydialog.recyclerview;

import android.content.Context;
import android.view.View;

import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.BaseRecyclerAdapter;
import cn.belvivo.cccx_go.base.controller.ItemController;
import cn.belvivo.cccx_go.dto.ReceivePrizeListDTO;

/**
 * 重力dialog Adapter
 */
public class RecyclerViewGravityAdapter extends BaseRecyclerAdapter<ReceivePrizeListDTO.PrizesBean> {
    public RecyclerViewGravityAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId(int itemType) {
        // The itemType argument is ignored, so every row uses this one layout.
        return R.layout.rv_item_gravity_dialog_coupon;
    }

    @Override
    protected BaseViewHolder createViewHolder(View itemView, int itemType) {
        return new RecyclerViewGravityAdapter.VH(itemView);
    }

    class VH extends BaseRecyclerAdapter.BaseEasyControllerViewHolder {

        public VH(View itemView) {
            super(itemView);
        }

        @Override
        protected ItemController initItemController(View itemView, BasePresenter presenter) {
            GravityItemController itemController = new GravityItemController<>(itemView, presenter);
            return itemController;
        }
    }
}
