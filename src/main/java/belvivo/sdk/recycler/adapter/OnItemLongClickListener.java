/*
 * Callback for long presses on item rows, given the view and its list index with any header row
 * excluded.
 */
package belvivo.sdk.recycler.adapter;

import android.view.View;

public interface OnItemLongClickListener {

    void onItemLongClick(View v, int position);
}
