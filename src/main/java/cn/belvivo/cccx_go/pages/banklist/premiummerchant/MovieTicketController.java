/*
 * Binds one business activity of a premium merchant to a row, setting its activity name after
 * bindData records the item and position.
 */
package cn.belvivo.cccx_go.pages.banklist.premiummerchant;

import android.view.View;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.controller.ItemController;
import cn.belvivo.cccx_go.dto.PremiumMerchantDto;
import cn.belvivo.cccx_go.pages.banklist.RankContract;

/**
 * A premium merchant's ticket row: its name (the merchant's "more" row, not the ticket, opens its list).
 */
public class MovieTicketController<P extends RankContract.Presenter>
        extends ItemController<PremiumMerchantDto.ListBean.BusinessActivityListBean, P> {

    private final TextView name;

    public MovieTicketController(View itemView, P presenter) {
        super(itemView, presenter);
        // Looked up once per row view and reused on each bind.
        name = itemView.findViewById(R.id.movie_ticket_name);
    }

    public void bind(PremiumMerchantDto.ListBean.BusinessActivityListBean item, int position, String merchantId) {
        bindData(item, position);
        name.setText(item.getActivityName());
    }
}
