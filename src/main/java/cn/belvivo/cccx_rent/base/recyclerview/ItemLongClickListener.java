package cn.belvivo.cccx_rent.base.recyclerview;

import android.view.View;

/** A long press on a list's row: the row's view and its data position. */
public interface ItemLongClickListener {
    void onItemLongClick(View view, int position);
}
