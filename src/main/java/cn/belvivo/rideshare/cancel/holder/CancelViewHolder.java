/*
 * Abstract RecyclerView holder base that only hands its item view to the superclass.
 */
package cn.belvivo.rideshare.cancel.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class CancelViewHolder extends RecyclerView.ViewHolder {
    public CancelViewHolder(View itemView) {
        super(itemView);
    }
}
