/*
 * Callback for item taps, given the tapped view and a position. From the adapter's own handler the
 * position is a list index; from BaseViewHolder2 it is an adapter position.
 */
package belvivo.sdk.recycler.adapter;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View v, int position);
}
