/*
 * Binds each thanks-fee item to its view: the selected state, the amount text, and a click handler
 * that reports the tapped item to the registered listener. Selection is not changed here; the
 * listener's owner updates the items and refreshes the adapter.
 */
package cn.belvivo.thanksfee;

import android.view.View;

import androidx.annotation.Nullable;

import cn.belvivo.complaint.recycle.BaseQuickAdapter;
import cn.belvivo.complaint.recycle.BaseViewHolder;
import cn.belvivo.customer.model.ThanksFee;
import cn.belvivo.vip.R;

import java.util.List;

/**
 * 选择感谢费adapter
 */
public class ThanksFeeAdapter extends BaseQuickAdapter<ThanksFee, BaseViewHolder> {

    private OnFeeSelectedListener feeSelectedListener;

    public ThanksFeeAdapter(int layoutResId, @Nullable List<ThanksFee> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ThanksFee item) {

        // If any binding step throws, the recycled view is reset to unselected, no click handler
        // and empty text, so it does not keep the previous item's state.
        try {
            helper.getConvertView().setSelected(item.isSelected());
            // The amount is turned into a string and passed to ThanksFee.changeF2Y to produce the
            // displayed text.
            helper.setText(R.id.tv_thanks_fee, ThanksFee.changeF2Y(item.getMoney() + ""));
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after binding still receives
                    // the clicks.
                    if (feeSelectedListener != null) {
                        feeSelectedListener.onFeeSelected(item);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            helper.getConvertView().setSelected(false);
            helper.getConvertView().setOnClickListener(null);
            helper.setText(R.id.tv_thanks_fee, "");
        }
    }

    public void setOnFeeSelectedListener(OnFeeSelectedListener feeSelectedListener) {
        this.feeSelectedListener = feeSelectedListener;
    }

    public interface OnFeeSelectedListener {
        /**
         * 选择感谢费
         *
         * @param thanksFee 选择的感谢费金额
         */
        void onFeeSelected(ThanksFee thanksFee);
    }
}
