package cn.belvivo.cccx_rent.pages.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.PickCarInfoBean;

/** Where the car of the order is picked up: the store and the address (the user's place for a door pick-up). */
public class RentOrderAddressView extends RelativeLayout {
    private final TextView storeView;
    private final TextView addressView;

    public RentOrderAddressView(Context context) {
        this(context, null);
    }

    public RentOrderAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.rent_view_order_address, this, true);
        storeView = findViewById(R.id.tv_pick_store);
        addressView = findViewById(R.id.tv_pick_address);
    }

    public void setData(PickCarInfoBean info) {
        storeView.setText(info.getStoreName());
        addressView.setText(info.getPickAddress());
    }
}
