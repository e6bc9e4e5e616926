/*
 * Adapter for search history entries that inflates each row from the history item layout into a
 * HistoryViewHolder. setData only swaps the backing list reference and sends no change
 * notification, so the caller has to refresh the view afterwards.
 */
package cn.belvivo.cccx_rent.pages.select_address.search.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.base.recyclerview.BaseRecyclerViewAdapter;
import cn.belvivo.common.sqlDTO.AddressInfo;

import java.util.List;

public class SearchHistoryAdapter extends BaseRecyclerViewAdapter<AddressInfo> {

    public SearchHistoryAdapter(Context context) {
        super(context);
    }

    public void setData(List<AddressInfo> list){
        items = list;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.rent_view_search_history_item, parent, false);
        return new HistoryViewHolder(view);
    }

}
