/*
 * Binds travel product items into a list adapter that supports a footer, inflating one fixed row
 * layout for every view type. Each row holder passes its data to a TravelProductViewController,
 * which does the view binding itself.
 */
package cn.belvivo.cccx_go.pages.addressdetail;

import android.content.Context;
import android.view.View;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.BaseRecyclerAdapter;
import cn.belvivo.cccx_go.base.common.BaseFooterRecyclerAdapter;
import cn.belvivo.cccx_go.dto.TravelProductGoDTO;

import java.util.List;

class TravelAroundAdapter extends BaseFooterRecyclerAdapter<TravelProductGoDTO> {

    public TravelAroundAdapter(Context context) {
        super(context);
    }

    public TravelAroundAdapter(Context context, List<TravelProductGoDTO> list) {
        super(context, list);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.go_item_address_detail_travel_around;
    }

    @Override
    protected BaseRecyclerAdapter<TravelProductGoDTO>.BaseViewHolder createViewHolder(View itemView, int viewType) {
        return new TravelAroundHolder(itemView);
    }

    class TravelAroundHolder extends BaseViewHolder {


        /**
         * Created on the first bind and kept for the life of the holder, so a recycled row reuses
         * the same controller instead of building a new one on every bind.
         */
        private TravelProductViewController<View> controller;

        public TravelAroundHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void findViews() {

        }

        @Override
        protected void setHolderViews(TravelProductGoDTO data, int position) {
            if (controller == null) {
                // The controller wraps this holder's itemView, and null is passed as its second
                // argument.
                controller = new TravelProductViewController<>(itemView, null);
            }
            controller.bind(data, position);
        }

        @Override
        protected void setHolderListeners(TravelProductGoDTO data, int position) {

        }

        @Override
        protected void handleHolder(TravelProductGoDTO data, int position) {
        }
    }
}
