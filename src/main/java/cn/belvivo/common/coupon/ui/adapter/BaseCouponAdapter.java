package cn.belvivo.common.coupon.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 选择优惠券Adapter抽象类
 */
public abstract class BaseCouponAdapter<D, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * 绑定数据
     * @param selectedCouponId 当前已选择的优惠券ID
     */
    public abstract void bindData(List<D> dataList, String selectedCouponId);


    /**
     * 返回默认的ItemDecoration
     */
    public abstract  RecyclerView.ItemDecoration getItemDecoration();


    /**
     * 设置Item点击监听
     */
    public abstract void setItemClickListener(CouponSelectListener listener);

}
