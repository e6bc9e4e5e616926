/*
 * Backs the horizontal usual-route list. The adapter takes each item's own view type to choose
 * both the holder and the layout. Type 1 gets a route card; types 2 to 5 get a set-address card;
 * any other type falls back to the base class holder with the route-card layout. Two flags are
 * stored here and read by both controllers while binding. They must be set before data is handed
 * in, or the cards lay out from stale values.
 */
package cn.belvivo.rideshare.home.addressmodule.usualaddress;

import android.content.Context;
import android.view.View;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.controller.BaseItemController;
import cn.belvivo.rideshare.base.controller.recyclerview.BaseRecyclerAdapter;
import cn.belvivo.rideshare.presenter.BasePresenter;
import cn.belvivo.rideshare.trip.usualtravel.UsualTravelInfo;

public class UsualAddressAdapter extends BaseRecyclerAdapter<UsualTravelInfo> {

    /**
     * Set when any loaded route has matching passengers; this changes card heights and whether the
     * passenger row shows.
     */
    boolean matchPassengers;
    /**
     * Switches set-address cards between the half-screen layout and the fixed-width layout.
     */
    boolean setAddressVisible;

    public UsualAddressAdapter(Context context) {
        super(context);
        matchPassengers = false;
        setAddressVisible = false;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the data rather than the position, so callers must assign view types
        // before setData.
        return getItem(position).getViewType();
    }

    @Override
    protected BaseViewHolder2 createHolder(View layout, int viewType) {
        // Types 2, 3, 4 and 5 share one holder class; the controller tells them apart again by
        // reading the view type.
        switch (viewType) {
            default:
                return super.createHolder(layout, viewType);
            case 1:
                return new UsualAddressViewHolder(layout);
            case 2:
            case 3:
            case 5:
            case 4:
                return new SetUsualAddressViewHolder(layout);
        }
    }

    @Override
    protected int getItemLayout(int viewType) {
        switch (viewType) {
            default:
                // Unknown types reuse the route-card layout, while their holder comes from the
                // base class.
                return R.layout.rs_item_usual_address_type_address;
            case 1:
                return R.layout.rs_item_usual_address_type_address;
            case 2:
            case 3:
            case 5:
            case 4:
                return R.layout.rs_item_usual_address_set_address;
        }
    }

    public class UsualAddressViewHolder extends ControllerViewHolder {

        public UsualAddressViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected BaseItemController createController(View itemView, BasePresenter presenter) {
            // Passes the outer adapter so the controller can read the flags and getItemCount when
            // it binds.
            return new UsualAddressViewHolderController(UsualAddressAdapter.this, itemView, presenter);
        }
    }

    public class SetUsualAddressViewHolder extends ControllerViewHolder {

        public SetUsualAddressViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected BaseItemController createController(View itemView, BasePresenter presenter) {
            return new SetUsualAddressViewHolderController(UsualAddressAdapter.this, itemView, presenter);
        }
    }

    public boolean getMatchPassengers() {
        return matchPassengers;
    }

    public boolean getSetAddressVisible() {
        return setAddressVisible;
    }

    public void setMatchPassengers(boolean value) {
        matchPassengers = value;
    }

    public void setSetAddressVisible(boolean value) {
        setAddressVisible = value;
    }
}
