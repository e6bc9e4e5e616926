/*
 * Binds address search results to rows of title and address on top of BaseRecyclerViewAdapter,
 * which supplies the inflater and the item handling. Each row's tap reports its bound position and
 * item to a listener that is optional and can be set at any time after construction.
 */
package cn.belvivo.cccx_rent.pages.select_address.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.base.recyclerview.BaseRecyclerViewAdapter;
import cn.belvivo.cccx_rent.base.recyclerview.BaseViewHolder;
import cn.belvivo.common.sqlDTO.AddressInfo;

/**
 * The places the address search found, each with its name and address; a tap hands the place to
 * the listener.
 */
public class AddressAddressAdapter extends BaseRecyclerViewAdapter<AddressInfo> {
    /**
     * Read at the moment of each tap, so a listener set late still gets taps, and while it is null
     * a tap does nothing.
     */
    private OnItemClickListener onItemClickListener;

    public AddressAddressAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AddressViewHolder(layoutInflater.inflate(R.layout.rent_item_address_search, parent, false));
    }

    /** A place picked in the list. */
    public interface OnItemClickListener {
        void onItemClick(int position, AddressInfo item);
    }

    /**
     * An inner class rather than a static one, so each holder reads the adapter's current
     * listener.
     */
    class AddressViewHolder extends BaseViewHolder<AddressInfo> {
        AddressViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(final int position, final AddressInfo item) {
            ((TextView) findView(R.id.rent_address_item_title)).setText(item.getTitle());
            ((TextView) findView(R.id.rent_address_item_address)).setText(item.getAddress());
            // Set again on every bind, so a recycled row reports the position and item it was last
            // bound to.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, item);
                    }
                }
            });
        }
    }
}
