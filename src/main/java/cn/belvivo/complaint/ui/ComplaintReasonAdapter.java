/*
 * List adapter that binds each ComplaintItem to a row: the row's selected state mirrors the item's
 * checked flag, and its text shows the content. Taps go to one ReasonListener, which decides what
 * a selection means; the adapter does not change checked flags itself.
 */
package cn.belvivo.complaint.ui;

import android.view.View;

import androidx.annotation.Nullable;

import cn.belvivo.complaint.complaint.R;
import cn.belvivo.complaint.model.ComplaintItem;
import cn.belvivo.complaint.recycle.BaseQuickAdapter;
import cn.belvivo.complaint.recycle.BaseViewHolder;

import java.util.List;

public class ComplaintReasonAdapter extends BaseQuickAdapter<ComplaintItem, BaseViewHolder> {

    private ReasonListener listener;

    public ComplaintReasonAdapter(int layoutResId, @Nullable List<ComplaintItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ComplaintItem item){
        // Selected state is set again on every bind, so a recycled row shows this item's flag
        // rather than the previous one's.
        helper.getConvertView().setSelected(item.isChecked());
        helper.setText(R.id.tv_reason_name,item.getContent());
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exceptions thrown by the listener are caught and printed instead of reaching the
                // click dispatch.
                try {
                    if(listener != null){
                        listener.onReasonSelected(item);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    public void setListener(ReasonListener listener){
        this.listener = listener;
    }

    public interface ReasonListener{
        void onReasonSelected(ComplaintItem item);
    }
}
