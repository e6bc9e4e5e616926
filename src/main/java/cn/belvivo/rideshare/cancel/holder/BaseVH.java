/*
 * Common holder type so the cancel-reason adapter can create, bind and recycle its rows through
 * one type.
 */
package cn.belvivo.rideshare.cancel.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public abstract class BaseVH extends RecyclerView.ViewHolder {
    public BaseVH(View itemView) {
        super(itemView);
    }
}
