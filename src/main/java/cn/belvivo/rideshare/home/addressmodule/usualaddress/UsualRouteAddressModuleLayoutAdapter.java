/*
 * Feeds a RecyclerView of usual-route addresses, choosing the layout and holder from each item's
 * own view type. Type 1 gets the address layout and UsualAddressHolder, and types 2 to 5 get the
 * set-address layout and SetUsualAddressHolder. Each holder creates a controller and passes it
 * this adapter, which lets the controllers reach the select and delete mode flags kept here. Any
 * other type falls back to the base holder, combined with the address layout.
 */
package cn.belvivo.rideshare.home.addressmodule.usualaddress;

import android.content.Context;
import android.view.View;

import cn.belvivo.rideshare.base.controller.BaseItemController;
import cn.belvivo.rideshare.base.controller.recyclerview.BaseRecyclerAdapter;
import cn.belvivo.rideshare.base.presenter.BasePresenter;
import cn.belvivo.rideshare.trip.usualtravel.UsualTravelInfo;

import rideshare.res.R;

public class UsualRouteAddressModuleLayoutAdapter extends BaseRecyclerAdapter<UsualTravelInfo> {

    /**
     * These mode flags change no views here, and the setters do not refresh the list, so callers
     * must trigger any rebind themselves.
     */
    boolean selectMode = false;
    boolean deleteMode = false;

    public UsualRouteAddressModuleLayoutAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The type is read from the data item at that position, so the same position can change
        // type when the data changes.
        int action = getItem(position).getViewType();
        return action;
    }

    @Override
    protected BaseRecyclerAdapter<UsualTravelInfo>.BaseViewHolder createViewHolder(View view, int viewType) {
        switch (viewType) {
            case 1:
                return new UsualAddressHolder(view);
            case 2:
            case 3:
            case 4:
            case 5:
                return new SetUsualAddressHolder(view);
            default:
                break;
        }
        // Reached only for types outside 1 to 5; the base adapter then decides the holder.
        return super.createViewHolder(view, viewType);
    }

    @Override
    protected int getItemLayout(int viewType) {
        switch (viewType) {
            case 1:
                return R.layout.rs_item_usual_address_type_address;
            case 2:
            case 3:
            case 4:
            case 5:
                return R.layout.rs_item_usual_address_set_address;
            default:
                // Unknown types still inflate the address layout, so they pair the base holder
                // with this layout.
                return R.layout.rs_item_usual_address_type_address;
        }
    }

    public class SetUsualAddressHolder extends ControllerViewHolder {

        public SetUsualAddressHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected BaseItemController createController(View itemView, BasePresenter presenter) {
            // The outer adapter instance is handed to the controller along with the row view and
            // presenter.
            return new SetUsualAddressViewHolderController(UsualRouteAddressModuleLayoutAdapter.this, itemView, presenter);
        }
    }

    public class UsualAddressHolder extends ControllerViewHolder {

        public UsualAddressHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected BaseItemController createController(View itemView, BasePresenter presenter) {
            return new UsualAddressViewHolderController(UsualRouteAddressModuleLayoutAdapter.this, itemView, presenter);
        }

    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public boolean isDeleteMode() {
        return deleteMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }
}
