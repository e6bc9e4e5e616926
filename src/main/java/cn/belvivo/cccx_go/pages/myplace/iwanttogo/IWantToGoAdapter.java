/*
 * Adapter for the "want to go" list that reuses IHaveBeenAdapter with the item type fixed to
 * MyPlaceDTO.ListBean. It swaps in the rv_item_i_want_to_go layout and its own VH. That holder
 * binds each item through the shared MyPlaceLayoutController plus an IWantToGoLayoutController,
 * then hands the controller the adapter-level take-car and tel listeners.
 */
package cn.belvivo.cccx_go.pages.myplace.iwanttogo;

import android.content.Context;
import android.view.View;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.BaseRecyclerAdapter;
import cn.belvivo.cccx_go.dto.MyPlaceDTO;
import cn.belvivo.cccx_go.pages.myplace.ihaveben.IHaveBeenAdapter;
import cn.belvivo.cccx_go.pages.myplace.ihaveben.MyPlaceLayoutController;

public class IWantToGoAdapter extends IHaveBeenAdapter<MyPlaceDTO.ListBean> {
    /**
     * Stored on the adapter and pushed to a row's controller on every bind, so a listener set
     * later reaches a row only when that row is next bound.
     */
    IWantToGoLayoutController.OnTelClickListener onTelClickListener;
    IWantToGoLayoutController.OnTakeCarListener onTakeCarListener;

    public IWantToGoAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.rv_item_i_want_to_go;
    }

    @Override
    protected BaseRecyclerAdapter<MyPlaceDTO.ListBean>.BaseViewHolder createViewHolder(View view, int type) {
        return new VH(view);
    }

    /**
     * Declared here so createViewHolder gets this holder rather than IHaveBeenAdapter's VH.
     */
    protected class VH extends BaseRecyclerAdapter<MyPlaceDTO.ListBean>.BaseControllerViewHolder{
        MyPlaceLayoutController mMyPlaceLayoutController;
        IWantToGoLayoutController mIWantToGoLayoutController;
        public VH(View itemView) {
            super(itemView);
        }

        @Override
        protected void handleHolder(MyPlaceDTO.ListBean data, int position) {
            if (mMyPlaceLayoutController == null) {
                mMyPlaceLayoutController = new MyPlaceLayoutController<>(itemView, null);
            }
            if (mIWantToGoLayoutController == null) {
                mIWantToGoLayoutController = new IWantToGoLayoutController<>(itemView, null);
            }

            mMyPlaceLayoutController.bind(data, position);

            mIWantToGoLayoutController.bind(data, position);

            // Set after bind on each call, and may pass null if the adapter setters were never
            // called.
            mIWantToGoLayoutController.setOnTakeCarListener(onTakeCarListener);
            mIWantToGoLayoutController.setOnTelClickListener(onTelClickListener);
        }
    }

    public void setOnTakeCarListener(IWantToGoLayoutController.OnTakeCarListener onTakeCarListener) {
        this.onTakeCarListener = onTakeCarListener;
    }

    public void setOnTelClickListener(IWantToGoLayoutController.OnTelClickListener onTelClickListener) {
        this.onTelClickListener = onTelClickListener;
    }
}
