package cn.belvivo.cccx_go.pages.addressdetail;

import android.view.View;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.GoFormatMerchantBusinessDTO;

/**
 * Shows a merchant's business activity in its row view: its name. A click listener, when given, is
 * set on the row.
 */
class MerchantBusinessItemController<V extends View> {

    private final V itemView;
    private final TextView nameView;

    MerchantBusinessItemController(V itemView, View.OnClickListener clickListener) {
        this.itemView = itemView;
        this.nameView = itemView.findViewById(R.id.go_item_merchant_business_tv_name);
        if (clickListener != null) {
            itemView.setOnClickListener(clickListener);
        }
    }

    void bindData(GoFormatMerchantBusinessDTO data, int position) {
        if (data == null) {
            return;
        }
        itemView.setTag(position);
        nameView.setText(data.getActivityName());
    }
}
