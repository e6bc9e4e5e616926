package cn.belvivo.rideshare.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row that reports taps on the views it listens to (itemView.setOnClickListener(this)) to the
 * adapter's OnItemClickListener, with its adapter position.
 */
public class ClickableViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private OnItemClickListener itemClickListener;

    public ClickableViewHolder(View itemView) {
        super(itemView);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        int position = getAdapterPosition();
        if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
            itemClickListener.onItemClick(v, position);
        }
    }
}
