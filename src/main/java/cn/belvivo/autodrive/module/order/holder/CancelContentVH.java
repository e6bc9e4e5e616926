/*
 * RecyclerView holder for a row with a selection image and a text label, both looked up by id once
 * in the constructor so binding can reuse them.
 */
package cn.belvivo.autodrive.module.order.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belvivo.autodrive.R;

public class CancelContentVH extends BaseVH {

    public ImageView select;
    public TextView content;

    public CancelContentVH(View itemView) {
        super(itemView);
        select = itemView.findViewById(R.id.ad_item_cancel_select);
        content = itemView.findViewById(R.id.ad_item_cancel_text);
    }
}
