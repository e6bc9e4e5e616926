/*
 * Lists service categories, each with a name and a nested three-column grid of channel estimates
 * bound by PolyConfirmEstimateDetailAdapter. Each row's select-all view is given to the nested
 * adapter as its header, so single-cell toggles and bulk toggles update the same selected flags on
 * the channel objects. A bulk toggle posts EventBusChangeSelect(2) and refreshes the nested grid.
 * For another user's order, carpool channels are kept unselected and a warning toast is shown. The
 * cell layout is picked by comparing the computed column width with two fixed sizes.
 */
package cn.belvivo.poly.product.confirm.detail;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.belvivo.common.AppContext;
import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.complaint.recycle.BaseQuickAdapter;
import cn.belvivo.complaint.recycle.BaseViewHolder;
import cn.belvivo.poly.R;
import cn.belvivo.poly.model.EstimateInfo;
import cn.belvivo.poly.model.EventBusChangeSelect;
import cn.belvivo.poly.model.OrderedEstimatesOfOrderChannel;
import cn.belvivo.poly.product.confirm.PolyConfirmFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PolyDetailEstimateAdapter extends BaseQuickAdapter {
    private List<EstimateInfo> estimateInfos;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object item) {
        bindEstimate(baseViewHolder, (EstimateInfo) item);
    }

    /**
     * The list is kept so bindEstimate can tell which position is the last row.
     */
    public PolyDetailEstimateAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
        this.estimateInfos = data;
    }

    protected void bindEstimate(BaseViewHolder baseViewHolder, final EstimateInfo estimateInfo) {

        View item = baseViewHolder.getConvertView();
        final View selectAll = item.findViewById(R.id.ll_select_all);

        TextView tvServiceName = item.findViewById(R.id.tv_service_name);
        RecyclerView confirmRecyclerView = item.findViewById(R.id.confirm_item_detail);


        View vHeight = item.findViewById(R.id.v_bottom_height);
        // The bottom spacer is shown only on the final row and hidden on all others, because
        // recycled views may have shown it earlier.
        if (!CollectionUtils.isEmpty(estimateInfos) && baseViewHolder.getPosition() == (estimateInfos.size() - 1)) {
            vHeight.setVisibility(View.VISIBLE);
        } else {
            vHeight.setVisibility(View.GONE);
        }

        // A new three-column grid manager and nested adapter are made on every bind.
        confirmRecyclerView.setLayoutManager(new GridLayoutManager(AppContext.AppContext, 3));

        final PolyConfirmEstimateDetailAdapter detailAdapter;
        final List<OrderedEstimatesOfOrderChannel> channels = estimateInfo.getOrderedEstimatesOfOrderChannel();
        if (!CollectionUtils.isEmpty(channels)) {
            selectAll.setSelected(isAllSelected(channels));
            detailAdapter = new PolyConfirmEstimateDetailAdapter(getItemLayoutRes(), selectAll, channels);
            confirmRecyclerView.setAdapter(detailAdapter);

            // The decoration is added once per RecyclerView, so rebinding a recycled row does not
            // stack spacing.
            if (confirmRecyclerView.getItemDecorationCount() == 0) {
                confirmRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 8, false));
            }
        } else {
            detailAdapter = null;
        }

        tvServiceName.setText(estimateInfo.getServiceTypeCategoryName());

        selectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's current state decides the action. If it is selected, every channel is
                // cleared. Otherwise every channel is set, except that carpool channels are forced
                // to 0 for another user's order.
                boolean selected = v.isSelected();
                if (!CollectionUtils.isEmpty(channels)) {
                    boolean hasCarpool = false;
                    for (OrderedEstimatesOfOrderChannel channel : channels) {
                        if (selected || !isOtherUserOrder() || !channel.isCarpool()) {
                            channel.setSelected(selected ? 0 : 1);
                        } else {
                            hasCarpool = true;
                            channel.setSelected(0);
                        }
                    }
                    // When a carpool channel was skipped, the header stays unselected because not
                    // all channels are on.
                    if (hasCarpool) {
                        ToastUtil.showMessage(AppContext.AppContext.getString(R.string.poly_check_carpool_warn));
                    } else {
                        v.setSelected(!selected);
                    }
                }
                // This is posted even when the row has no channels. The nested grid is redrawn so
                // the cells show the new flags.
                EventBus.getDefault().post(new EventBusChangeSelect(2));
                if (detailAdapter != null) {
                    detailAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public boolean isOtherUserOrder() {
        if (null != PolyConfirmFragment.selectedUser && !TextUtils.isEmpty(PolyConfirmFragment.selectedUser.getCallPhone())) {
            User user = UserPrefs.getUser();
            return null == user || !(PolyConfirmFragment.selectedUser.getCallPhone().equals(user.getPhone()));
        }
        return false;
    }

    private boolean isAllSelected(List<OrderedEstimatesOfOrderChannel> channels) {
        for (OrderedEstimatesOfOrderChannel channel : channels) {
            if (channel.getSelected() == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * 根据匹配度去平分产品最合适
     */
    private int getItemLayoutRes() {
        // The column width uses the same formula as the cell sizing. If it is 340px and 118dp and
        // 132dp are 325px and 363px, the differences are 15 and 23, so the small layout is chosen.
        // A tie picks the big layout.
        int width = (DeviceUtil.getWidth() - SizeUtil.dpToPx(48.0f)) / 3;
        int small = SizeUtil.dpToPx(118.0f);
        int big = SizeUtil.dpToPx(132.0f);

        if (Math.abs(width - small) < Math.abs(width - big)) {
            return R.layout.poly_confirm_detail_estimate_item;
        }
        return R.layout.poly_confirm_detail_estimate_big_item;
    }
}
