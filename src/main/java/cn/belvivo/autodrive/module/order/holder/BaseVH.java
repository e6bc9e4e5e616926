/*
 * Abstract RecyclerView holder base that only hands the item view to ViewHolder.
 */
package cn.belvivo.autodrive.module.order.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder基类
 */
public abstract class BaseVH extends RecyclerView.ViewHolder {
    public BaseVH(View itemView) {
        super(itemView);
    }
}
