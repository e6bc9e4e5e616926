/*
 * Binds one place of the search history to its row, showing only its title; the holder's creator
 * supplies the row view.
 */
package cn.belvivo.cccx_rent.pages.select_address.search.history;

import android.view.View;
import android.widget.TextView;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.base.recyclerview.BaseViewHolder;
import cn.belvivo.common.sqlDTO.AddressInfo;

/**
 * One place of the search history, shown by its name.
 */
public class HistoryViewHolder extends BaseViewHolder<AddressInfo> {

    public HistoryViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(int position, AddressInfo item) {
        ((TextView) findView(R.id.rent_history_item_title)).setText(item.getTitle());
    }
}
