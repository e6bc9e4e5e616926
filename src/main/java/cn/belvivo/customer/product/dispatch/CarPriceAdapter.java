/*
 * Binds a list of service-type price estimates into rows, each showing the type name, the
 * discounted price, an optional savings line and a selection icon. convert casts each item from
 * BaseQuickAdapter and hands it to bindEstimate. Tapping a row flips that estimate's selected
 * flag, rebinds the whole list and then notifies the ClickCallBack given to the constructor, so
 * the owner reads the selection back from the shared data list.
 */
package cn.belvivo.customer.product.dispatch;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.MoenyUtils;

import cn.belvivo.common.AppContext;
import cn.belvivo.complaint.recycle.BaseQuickAdapter;
import cn.belvivo.complaint.recycle.BaseViewHolder;
import cn.belvivo.customer.model.DemandEstimateList;
import cn.belvivo.vip.R;

import java.util.List;

public class CarPriceAdapter extends BaseQuickAdapter {
    private ClickCallBack callBack;

    public CarPriceAdapter(int layoutResId,
            @Nullable List<DemandEstimateList.ServiceTypeAndEstimate> data, ClickCallBack clickCallBack) {
        super(layoutResId, data);
        callBack = clickCallBack;
    }

    /**
     * Everything after the type name is set runs in one try block, so an exception there is
     * printed and the remaining views of that row keep whatever they showed before.
     */
    protected void bindEstimate(BaseViewHolder holder, DemandEstimateList.ServiceTypeAndEstimate estimate) {
        View itemView = holder.getConvertView();
        View callingContainer = holder.getView(R.id.rl_calling_container);
        View freeContainer = holder.getView(R.id.rl_free_container);
        View bottomLine=holder.getView(R.id.view_bottom);
        ImageView ivItemStatus = holder.getView(R.id.iv_item_status);
        TextView tvCarTypeName = holder.getView(R.id.tv_car_type_name);
        tvCarTypeName.setText(estimate.getServiceTypeName());
        try {
            callingContainer.setVisibility(View.GONE);
            freeContainer.setVisibility(View.VISIBLE);
            String totalMoneyStr = AppContext.context.getString(R.string.customer_rmb) + MoenyUtils.changeF2Y("" + estimate.getDiscountEstimatePrice());
            holder.setText(R.id.tv_total_money, totalMoneyStr);
            // The savings line is filled only for a positive difference; zero or a negative value
            // skips the text and passes false to setGone instead.
            if (estimate.getDiscountDiff() > 0) {
                String couponPrice = "累计优惠 " + AppContext.context.getString(R.string.customer_rmb) + MoenyUtils.changeF2Y("" + estimate.getDiscountDiff());
                holder.setText(R.id.tv_coupon_price,couponPrice);
                holder.setGone(R.id.tv_coupon_price, true);
            }else {
                holder.setGone(R.id.tv_coupon_price, false);
            }

            if (estimate.isSelected()) {
                ivItemStatus.setImageResource(R.mipmap.customer_icon_select_selected);
            } else {
                ivItemStatus.setImageResource(R.mipmap.customer_icon_select_notselect);
            }

            tvCarTypeName.setTextColor(ContextCompat.getColor(AppContext.context, R.color.customer_black_three));

            itemView.setEnabled(true);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection is toggled per row without clearing the others, so several
                    // estimates can be selected at once; notifyDataSetChanged rebinds every row so
                    // the icons match the flags before the callback runs.
                    estimate.setSelected(!estimate.isSelected());
                    notifyDataSetChanged();
                    callBack.onItemSelected();
                }
            });

            // Only the last row shows the bottom line: with three items, position 2 equals size
            // minus one.
            if(holder.getLayoutPosition()==mData.size()-1){
                bottomLine.setVisibility(View.VISIBLE);
            }else {
                bottomLine.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        bindEstimate(holder, (DemandEstimateList.ServiceTypeAndEstimate) o);

    }

    public interface ClickCallBack {
        void onItemSelected();
    }

}
