/*
 * Renders address suggestions in a RecyclerView, one title and detail row per AddressInfo, and
 * reports taps to an optional listener. In render, each holder stores its bound position as the
 * item view's tag. The shared click handler reads that tag back to look up the item and call
 * onItemClick.
 */
package cn.belvivo.cccx_go.pages.addresssearch;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.common.sqlDTO.AddressInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :
 * 相关地址的适配器
 */
public class RelationAddressAdapter extends RecyclerView.Adapter<RelationAddressAdapter.ViewHolder> {
    private Context context;
    /**
     * The constructor replaces this with the caller's list reference, so the adapter shows
     * whatever that list holds when it is next bound or counted.
     */
    private List<AddressInfo> addresses = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public RelationAddressAdapter(Context context, ArrayList<AddressInfo> list) {
        this.context = context;
        this.addresses = list;
    }

    private AddressInfo getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.item_relation_address_item, parent, false);

        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.render(position);
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * There is one listener per holder, set once in the constructor. It does not capture a
         * position, so it relies on the tag written in render.
         */
        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) itemView.getTag();
                if (onItemClickListener != null) {
                    // Taps are ignored when no listener has been set.
                    onItemClickListener.onItemClick(position, getItem(position));
                }
            }
        };
        private TextView address_title;
        private TextView addressDetail;

        public ViewHolder(View itemView) {
            super(itemView);

            address_title = (TextView) itemView.findViewById(R.id.item_address_title);
            addressDetail = (TextView) itemView.findViewById(R.id.item_address_detail);

            itemView.setOnClickListener(mOnClickListener);
        }

        public void render(int position) {

            AddressInfo item = getItem(position);

            address_title.setText(item.getTitle());
            addressDetail.setText(item.getAddress());

            // The tag is updated on every bind, so a recycled row reports its current position,
            // not the one it had when it was created.
            itemView.setTag(position);

        }


    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, AddressInfo item);
    }
}
