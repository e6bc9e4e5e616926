/*
 * Binds each ComplaintItem into a list row: convert casts the generic item and passes it to
 * bindItem, which marks the row selected from isChecked, shows the content in tv_reason_name and
 * installs a click handler. Clicks are forwarded to the OnReasonSelectedListener set most
 * recently, and with none set a click does nothing.
 */
package cn.belvivo.complaint.adapter;

import androidx.annotation.Nullable;
import android.view.View;

import cn.belvivo.complaint.complaint.R;
import cn.belvivo.complaint.model.ComplaintItem;
import cn.belvivo.complaint.recycle.BaseQuickAdapter;
import cn.belvivo.complaint.recycle.BaseViewHolder;

import java.util.List;

public class ComplaintQuickAdapter extends BaseQuickAdapter {
    private OnReasonSelectedListener listener;
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (ComplaintItem) item);
    }

    public ComplaintQuickAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }
    protected void bindItem(BaseViewHolder helper, final ComplaintItem item) {
        //文字说和选中状态
        helper.getConvertView().setSelected(item.isChecked());
        helper.setText(R.id.tv_reason_name,item.getContent());
        //点击
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exceptions thrown by the listener are printed and swallowed, so a failing
                // handler does not crash the list.
                try {
                    if (listener!=null){
                        listener.onReasonSelected(item);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    public void setOnReasonSelectedListener(OnReasonSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnReasonSelectedListener{
        void onReasonSelected(ComplaintItem item);
    }
}
