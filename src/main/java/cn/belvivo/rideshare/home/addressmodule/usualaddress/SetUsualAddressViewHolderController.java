/*
 * Renders a placeholder card that invites the user to set a commute, home, work or other address.
 * On each bind, the base class stores the item and position first. The controller then picks the
 * label and icon from the item's view type. It sizes and places the card from two flags and the
 * item count held by the shared adapter. Two layouts are possible: half-screen cards when the
 * adapter's set-address flag is on, or fixed 155dp cards beside the route cards.
 */
package cn.belvivo.rideshare.home.addressmodule.usualaddress;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.controller.BaseItemController;
import cn.belvivo.rideshare.presenter.BasePresenter;
import cn.belvivo.rideshare.trip.usualtravel.UsualTravelInfo;
import cn.belvivo.rideshare.widget.textview.RSFixLineHeightTextView;

public class SetUsualAddressViewHolderController extends BaseItemController<UsualTravelInfo, View, BasePresenter>{

    View itemLayout;
    RSFixLineHeightTextView addressTypeView;
    /**
     * Shared adapter; its matching-passengers flag sets the card height, its set-address flag
     * picks the layout, and its item count finds the last card.
     */
    UsualAddressAdapter adapter;

    public SetUsualAddressViewHolderController(UsualAddressAdapter adapter,View itemView, BasePresenter presenter) {
        super(itemView, presenter);
        this.adapter = adapter;
    }

    @Override
    protected void initView() {
        itemLayout = findView(R.id.item_layout);
        addressTypeView = (RSFixLineHeightTextView) findView(R.id.address_type);
    }
    /**
     * Every layout path ends here. The card is 90dp tall when any item in the list has matching
     * passengers, and 66dp otherwise.
     */
    protected void updateItemHeight(){
        itemLayout.setMinimumHeight(dpToPx(adapter.getMatchPassengers() ? 90 : 66));
    }

    /** 设置地址类型 */
    protected void bindAddressType() {
        // View types map as 2 = generic set, 4 = home, 5 = work, 3 = other. Any other type changes
        // nothing, so a reused view keeps its old label and icon.
        if(data.getViewType() == 2){
            addressTypeView.setText(getString8(R.string.rs_usual_address_set_usual));
            Drawable drawable = getDrawable(R.drawable.sfc_sy_tongqin);
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to the
            // intrinsic minimum size first; with empty bounds the icon would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            addressTypeView.setCompoundDrawables(drawable, null, null, null);
        }else if(data.getViewType() == 4){
            addressTypeView.setText(getString8(R.string.rs_usual_address_set_usual_home));
            Drawable drawable = getDrawable(R.drawable.sfc_sy_huijia);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            addressTypeView.setCompoundDrawables(drawable, null, null, null);
        }else if(data.getViewType() == 5){
            addressTypeView.setText(getString8(R.string.rs_usual_address_set_usual_work));
            Drawable drawable = getDrawable(R.drawable.sfc_sy_shangban);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            addressTypeView.setCompoundDrawables(drawable, null, null, null);
        }else if(data.getViewType() == 3){
            addressTypeView.setText(getString8(R.string.rs_usual_address_set_other));
            Drawable drawable = getDrawable(R.drawable.sfc_sy_changyong);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            addressTypeView.setCompoundDrawables(drawable, null, null, null);
        }
    }


    protected void layoutSetAddressItem() {
        // Reserves 32 + 24 + 8 = 64dp and splits the rest between two cards. For example, a 1080px
        // screen at density 3 reserves 192px, so each card is (1080 - 192) / 2 = 444px wide.
        final int listPadding = dpToPx(32)+dpToPx(24)+dpToPx(8);
        int width = (getScreenWidth() - listPadding)/2;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The first card gets a 16dp left inset and later cards 8dp. No right margin is set in
        // this half-width layout.
        params.setMargins(dpToPx(position == 0 ? 16 : 8),0,0,0);
        itemLayout.setLayoutParams(params);

        updateItemHeight();
    }

    protected void layoutUsualAddressItem() {
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(dpToPx(155),
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        // The first card gets no left margin and the others 8dp. Only the last card (position ==
        // itemCount - 1) gets a 60dp right margin.
        params.setMargins(dpToPx(position == 0 ? 0 : 8), 0,
                position == adapter.getItemCount() - 1 ? dpToPx(60) : 0, 0);
        itemLayout.setLayoutParams(params);

        updateItemHeight();
    }

    @Override
    public void bindData(UsualTravelInfo data, int position) {
        // This must run first, because bindAddressType and the layout methods read the data and
        // position fields it stores.
        super.bindData(data, position);

        bindAddressType();

        layoutItem();
    }

    protected void layoutItem() {
        if (adapter.getSetAddressVisible()){
            layoutSetAddressItem();
        }else{
            layoutUsualAddressItem();
        }
    }

}
