package cn.belvivo.cccx_go.pages.addressdetail;

import android.view.View;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.TravelProductGoDTO;
import cn.belvivo.cccx_go.pages.merchant.view.GoMerchantMealView;

/**
 * Shows a travel product in its row view: the name with the price and the list price. A click
 * listener, when given, is set on the row.
 */
class TravelProductViewController<V extends View> {

    private final V itemView;
    private final GoMerchantMealView mealView;

    TravelProductViewController(V itemView, View.OnClickListener clickListener) {
        this.itemView = itemView;
        this.mealView = itemView.findViewById(R.id.go_item_travel_around_meal);
        if (clickListener != null) {
            itemView.setOnClickListener(clickListener);
        }
    }

    void bind(TravelProductGoDTO data, int position) {
        if (data == null) {
            return;
        }
        itemView.setTag(position);
        mealView.setPrice(data.getPrice(), data.getOriginalPrice(), data.getProductName());
    }
}
