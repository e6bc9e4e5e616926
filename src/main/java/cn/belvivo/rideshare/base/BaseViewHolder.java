package cn.belvivo.rideshare.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a ride-share list that takes its own taps: the views it registers itself on report to
 * the adapter's OnItemClickListener with the tapped view and the row's position.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private OnItemClickListener onItemClickListener;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        int position = getAdapterPosition();
        if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
            onItemClickListener.onItemClick(v, position);
        }
    }
}
