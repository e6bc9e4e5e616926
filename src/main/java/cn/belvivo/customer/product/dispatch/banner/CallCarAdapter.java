/*
 * Binds each CallCar in the list to one row of the given layout, setting only its display name
 * into tv_name. The base quick adapter inflates layoutResId and calls convert once for each row it
 * binds.
 */
package cn.belvivo.customer.product.dispatch.banner;

import androidx.annotation.Nullable;

import cn.belvivo.complaint.recycle.BaseQuickAdapter;
import cn.belvivo.complaint.recycle.BaseViewHolder;
import cn.belvivo.customer.model.PredictDemandDetail;
import cn.belvivo.vip.R;

import java.util.List;

public class CallCarAdapter extends BaseQuickAdapter<PredictDemandDetail.CallCar, BaseViewHolder> {
    private List<PredictDemandDetail.CallCar> cars;

    public CallCarAdapter(int layoutResId, @Nullable List<PredictDemandDetail.CallCar> data) {
        super(layoutResId, data);
        cars = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, PredictDemandDetail.CallCar item) {
        holder.setText(R.id.tv_name, item.getCarShowName());
    }
}
