/*
 * A view holder that passes clicks to an OnItemClickListener with its adapter position. The
 * adapter supplies the listener at bind time. onClick only fires once a subclass registers the
 * holder as a click listener on its views.
 */
package belvivo.sdk.recycler.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected OnItemClickListener clickListener;

    public void setClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // The adapter position counts any header row, so with a header the first item reports
            // 1. The adapter's own click handler subtracts it instead.
            clickListener.onItemClick(v, getAdapterPosition());
        }
    }

    protected BaseViewHolder2(View itemView) {
        super(itemView);
    }
}
