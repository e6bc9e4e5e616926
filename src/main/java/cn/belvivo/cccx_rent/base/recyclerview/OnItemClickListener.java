package cn.belvivo.cccx_rent.base.recyclerview;

import android.view.View;

/** A tap on a list's row: the row's view and its data position. */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
