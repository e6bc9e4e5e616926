/*
 * Binds estimate price rows, one per car service type, and a tap leaves exactly one row selected.
 * convert fills each row's name, icon, price and selection state. Tapping a row resets every
 * item's selected flag, marks that item, redraws the list and then tells OnPriceActionListener.
 * The last row gets a bottom spacer whose height in dp comes from setBottomHeight.
 */
package cn.belvivo.care.presenter.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.belvivo.care.R;
import cn.belvivo.care.model.CareEstimatePriceDetail;
import cn.belvivo.common.travel.util.MoneyFormatUtils;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.complaint.recycle.BaseQuickAdapter;
import cn.belvivo.complaint.recycle.BaseViewHolder;

import java.util.List;

// 预估适配器
public class CarPriceAdapter extends BaseQuickAdapter<CareEstimatePriceDetail, BaseViewHolder> {


    public OnPriceActionListener listener;
    /**
     * Spacer height in dp, default 152. It is converted to pixels when the last row binds.
     */
    private int bottomHeight = 152;

    public CarPriceAdapter(int layoutResId, @Nullable List<CareEstimatePriceDetail> data) {
        super(layoutResId, data);
    }

    /**
     * Maps service type codes to car drawables. Type 2 and any code not listed fall back to
     * care_car_one.
     */
    private int getCarIcon(int serviceType) {
        int id = R.drawable.care_car_one;
        switch (serviceType) {
            case 2:
                id = R.drawable.care_car_one;
                break;
            case 5:
                id = R.drawable.care_car_four;
                break;
            case 7:
                id = R.drawable.care_car_two;
                break;
            case 4:
                id = R.drawable.care_car_five;
                break;
            case 3:
                id = R.drawable.care_car_three;
                break;
        }
        return id;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final CareEstimatePriceDetail detail) {
        final TextView tvCarName = holder.getView(R.id.tv_car_name);
        final View rlCarName = holder.getView(R.id.rl_car_name);
        //车种类型
        tvCarName.setText(detail.getServiceTypeName());

        View vBottom = holder.getView(R.id.v_bottom);
        View rlCarContainer = holder.getView(R.id.rl_car_container);
        View ivStatus = holder.getView(R.id.iv_status);
        // The background is set in a Runnable posted to the name view, so it is applied after this
        // bind returns rather than during it.
        tvCarName.post(new Runnable() {
            @Override
            public void run() {
                rlCarName.setBackgroundResource(getCarIcon(detail.getServiceType()));
            }
        });

        //预估价
        holder.setText(R.id.tv_price_info, "预估" + MoneyFormatUtils.formatYuan(detail.getDiscountEstimatePrice()) + "元");

        // Only selected == 1 counts as selected. Any other value shows the row unselected.
        rlCarContainer.setSelected(detail.getSelected() == 1);
        ivStatus.setSelected(detail.getSelected() == 1);

        //最后一项的Bottom高度需要特殊处理
        if (mData.indexOf(detail) == mData.size() - 1) {
            ViewGroup.LayoutParams layoutParams = vBottom.getLayoutParams();
            layoutParams.height = SizeUtil.dpToPx(bottomHeight);
            vBottom.setLayoutParams(layoutParams);
            vBottom.setVisibility(View.VISIBLE);
        } else {
            vBottom.setVisibility(View.GONE);
        }

        holder.setOnClickListener(R.id.tv_price_details, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDetailsClick(detail);
                }

            }
        });

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every item before marking this one keeps a single selection.
                // notifyDataSetChanged then rebinds all rows, so the old selection loses its
                // highlight.
                clearSelection();
                detail.setSelected(1);
                notifyDataSetChanged();

                if (listener != null) {
                    listener.onCarSelected();
                }
            }
        });

    }

    private void clearSelection() {
        if (!CollectionUtils.isEmpty(mData)) {
            for (CareEstimatePriceDetail ele : mData) {
                ele.setSelected(0);
            }
        }
    }

    /**
     * The new height takes effect on the next bind of the last row, because convert reads it
     * there.
     */
    public void setBottomHeight(int height) {
        this.bottomHeight = height;
    }

    public void setListener(OnPriceActionListener listener) {
        this.listener = listener;
    }

    public interface OnPriceActionListener {
        void onDetailsClick(CareEstimatePriceDetail data);

        void onCarSelected();
    }
}
