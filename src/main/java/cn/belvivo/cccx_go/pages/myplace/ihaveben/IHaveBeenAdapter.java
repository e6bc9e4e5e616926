/*
 * Recycler adapter for the "been to" place list, where each row uses the rv_item_i_have_been
 * layout. Its view holder binds a MyPlaceDTO.ListBean through two layout controllers: the shared
 * MyPlaceLayoutController and the list-specific IHaveBeenLayoutController. The Data bound lets
 * subclasses narrow the item type, as IWantToGoAdapter does.
 */
package cn.belvivo.cccx_go.pages.myplace.ihaveben;

import android.content.Context;
import android.view.View;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.BaseRecyclerAdapter;
import cn.belvivo.cccx_go.base.common.BaseFooterRecyclerAdapter;
import cn.belvivo.cccx_go.dto.MyPlaceDTO;

public class IHaveBeenAdapter<Data extends MyPlaceDTO.ListBean> extends BaseFooterRecyclerAdapter<Data> {
    public IHaveBeenAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.rv_item_i_have_been;
    }

    @Override
    protected BaseRecyclerAdapter<Data>.BaseViewHolder createViewHolder(View view, int type) {
        return new VH(view);
    }

    protected class VH extends BaseRecyclerAdapter<Data>.BaseControllerViewHolder{
        MyPlaceLayoutController mMyPlaceLayoutController;
        IHaveBeenLayoutController mIHaveBeenLayoutController;
        public VH(View itemView) {
            super(itemView);
        }

        @Override
        protected void handleHolder(MyPlaceDTO.ListBean data, int position) {
            // Controllers are created on the first bind and reused whenever RecyclerView rebinds
            // this holder, so each item view keeps one pair. Both receive the same data and
            // position, the shared controller first.
            if (mMyPlaceLayoutController == null) {
                mMyPlaceLayoutController = new MyPlaceLayoutController<>(itemView, null);
            }
            if (mIHaveBeenLayoutController == null) {
                mIHaveBeenLayoutController = new IHaveBeenLayoutController<>(itemView, null);
            }

            mMyPlaceLayoutController.bind(data, position);
            mIHaveBeenLayoutController.bind(data, position);
        }
    }

}
