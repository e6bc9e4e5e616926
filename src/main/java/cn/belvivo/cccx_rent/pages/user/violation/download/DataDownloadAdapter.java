/*
 * Backs a RecyclerView with a list of violation data beans. setItems swaps in the caller's list,
 * getItemCount and getItem read from it, and every row is built as a DataDownloadViewHolder,
 * whatever its view type.
 */
package cn.belvivo.cccx_rent.pages.user.violation.download;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.cccx_rent.base.recyclerview.BaseRecyclerViewAdapter;
import cn.belvivo.cccx_rent.base.recyclerview.BaseViewHolder;
import cn.belvivo.cccx_rent.dto.ViolationDataDto;

import java.util.ArrayList;
import java.util.List;

public class DataDownloadAdapter extends BaseRecyclerViewAdapter {
    @Override
    @NonNull
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent,viewType);
    }


    /**
     * Starts empty, so getItemCount returns 0 before setItems is called.
     */
    private List<ViolationDataDto.ListBean> items2=new ArrayList<>();

    public DataDownloadAdapter( Context context) {
        super(context);
    }

    /**
     * Keeps the caller's list reference without copying it, and does not refresh the view; the
     * activity calls notifyDataSetChanged right after this.
     */
    public void setItems(List<ViolationDataDto.ListBean> items) {
        items2 = items;
    }

    public ViolationDataDto.ListBean getItemBean(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to size - 1.
        return items2.get(position);
    }
    @Override
    public Object getItem(int position){
        return getItemBean(position);
    }
    @Override
    public int getItemCount() {
        return items2.size();
    }

    @NonNull
    public BaseViewHolder createItemHolder(@NonNull ViewGroup parent, int layoutId) {
        return  new DataDownloadViewHolder(parent);
    }

}
