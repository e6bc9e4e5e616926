/*
 * Binds one premium merchant to a row, looking up the name view once in the constructor and
 * setting the merchant's name on each bind after bindData records the item and position.
 */
package cn.belvivo.cccx_go.pages.banklist.premiummerchant;

import android.view.View;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.controller.ItemController;
import cn.belvivo.cccx_go.dto.PremiumMerchantDto;
import cn.belvivo.cccx_go.pages.banklist.RankContract;

/**
 * A premium merchant's row: its name.
 */
public class PremiumMerchantController<P extends RankContract.Presenter> extends ItemController<PremiumMerchantDto.ListBean, P> {

    private final TextView name;

    public PremiumMerchantController(View itemView, P presenter) {
        super(itemView, presenter);
        name = itemView.findViewById(R.id.premium_merchant_name);
    }

    public void bind(PremiumMerchantDto.ListBean item, int position) {
        bindData(item, position);
        name.setText(item.getMerchantName());
    }
}
