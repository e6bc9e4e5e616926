/*
 * Binds every GoodItem row with fixed content and ignores the item's data: a constant description,
 * image resource 0, and the cursor of the edit text found under id 0 moved to position 0.
 */
package cn.belvivo.cccx_go.base.demo;

import android.content.Context;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.BaseRecyclerAdapter;

public class BaseRecyclerAdapterDemo1 extends BaseRecyclerAdapter<GoodItem> {
    public BaseRecyclerAdapterDemo1(Context context) {
        super(context);
    }


    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.rv_item_go_good_rec_item;
    }

    @Override
    protected void bindViewHolder(BaseViewHolder vh, int position, GoodItem data) {
        vh.getTextView(R.id.item_good_rec_description).setText("Is there a simpler/better way to put...");
        vh.getImageView(R.id.item_good_rec_image).setImageResource(0);
        // The null check is needed because the lookup by id 0 may find no view in this layout.
        if (vh.getEditText(0) != null) vh.getEditText(0).setSelection(0);
    }
}
