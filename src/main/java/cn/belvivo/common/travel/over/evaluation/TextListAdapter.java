/*
 * Shows a list of plain strings, writing each one into the tv_name text view of the row layout
 * given to the constructor.
 */
package cn.belvivo.common.travel.over.evaluation;

import androidx.annotation.Nullable;

import cn.belvivo.R;
import cn.belvivo.complaint.recycle.BaseQuickAdapter;
import cn.belvivo.complaint.recycle.BaseViewHolder;

import java.util.List;

public class TextListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TextListAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
    }

}
