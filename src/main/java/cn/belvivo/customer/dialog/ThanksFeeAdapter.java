/*
 * Binds selectable thank-you fee amounts into list rows: convert casts each item to ThanksFee, and
 * renderItem shows its selected state and money text and passes clicks to the listener set through
 * setListener.
 */
package cn.belvivo.customer.dialog;

import androidx.annotation.Nullable;
import android.view.View;

import cn.belvivo.complaint.recycle.BaseQuickAdapter;
import cn.belvivo.complaint.recycle.BaseViewHolder;
import cn.belvivo.customer.model.ThanksFee;
import cn.belvivo.vip.R;

import java.util.List;

/**
 * @Description: 感谢费选择
 */
public class ThanksFeeAdapter extends BaseQuickAdapter {

    public ThanksFeeAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        ThanksFee fee = (ThanksFee) item;
        renderItem(helper, fee);
    }

    protected void renderItem(BaseViewHolder helper, final ThanksFee fee) {
        // Any failure while binding a fee, such as a bad cast or a conversion error, is swallowed,
        // and the row is cleared so it shows no stale contents.
        try {
            View view = helper.getConvertView();
            view.setSelected(fee.isSelected());
            // The money value is turned into a string and passed through ThanksFee.changeF2Y
            // before display.
            helper.setText(R.id.tv_thanks_fee, ThanksFee.changeF2Y(fee.getMoney() + ""));
            // Each bind installs a new handler capturing this fee, so a recycled row reports the
            // item now bound to it.
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSelect(fee);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            View view = helper.getConvertView();
            view.setSelected(false);
            view.setOnClickListener(null);
            helper.setText(R.id.tv_thanks_fee, "");
        }
    }

    /**
     * Null until setListener is called; clicks are ignored while it is null.
     */
    private ThanksFeeSelectListener listener;

    public interface ThanksFeeSelectListener {
        void onSelect(ThanksFee selectedThanksFee);
    }

    public void setListener(ThanksFeeSelectListener listener) {
        this.listener = listener;
    }
}
