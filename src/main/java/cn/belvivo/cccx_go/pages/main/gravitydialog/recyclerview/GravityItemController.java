/*
 * Binds one prize to a row: after the base class binds it, the row's content and description text
 * views take the prize's content and description.
 */
package cn.belvivo.cccx_go.pages.main.gravitydialog.recyclerview;

import android.view.View;
import android.widget.TextView;

import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.controller.ItemController;
import cn.belvivo.cccx_go.dto.ReceivePrizeListDTO;

/**
 * A prize row: what it is and its description.
 */
public class GravityItemController<P extends BasePresenter> extends ItemController<ReceivePrizeListDTO.PrizesBean, P> {

    public GravityItemController(View itemView, P presenter) {
        super(itemView, presenter);
    }

    @Override
    public void bindData(ReceivePrizeListDTO.PrizesBean data, int position) {
        // The base binding runs first; both text views are then looked up by id on host at every
        // bind.
        super.bindData(data, position);
        ((TextView) host.findViewById(R.id.gravity_item_content)).setText(data.getPrizeContent());
        ((TextView) host.findViewById(R.id.gravity_item_desc)).setText(data.getPrizeDesc());
    }
}
