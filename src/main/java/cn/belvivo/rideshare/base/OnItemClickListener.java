package cn.belvivo.rideshare.base;

import android.view.View;

/**
 * A tap on a row of a ride-share list: the row's view and its adapter position.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
