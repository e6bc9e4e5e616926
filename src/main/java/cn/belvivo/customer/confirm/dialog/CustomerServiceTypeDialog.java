/*
 * Shows a bottom dialog that lists estimates in ascending service type order, where the user ticks
 * the service types to request and then confirms. The constructor sorts the estimate list in place
 * and seeds the selection from the current types minus the unavailable ones. The inner adapter
 * reads estimates, unavailableTypes, selectedTypes and serviceConfigs to draw each row, and it
 * edits selectedTypes when a row is tapped. Confirm dismisses the dialog and hands the listener
 * the selection sorted ascending, while cancel only dismisses. Unavailable rows show no prices and
 * ignore taps, and a tap cannot remove the last ticked type.
 */
package cn.belvivo.customer.confirm.dialog;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.dialog.base.UXBottomDialog;
import belvivo.sdk.basis.tool.utils.MoenyUtils;

import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.customer.model.CarPoolConfig;
import cn.belvivo.customer.model.CarPoolEstimate;
import cn.belvivo.customer.model.Estimate;
import cn.belvivo.vip.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 顺风车类型选择对话框
 *
 */

public class CustomerServiceTypeDialog extends UXBottomDialog implements View.OnClickListener {
    /**
     * Ticked service types, kept in tap order until confirm sorts them.
     */
    private List<Integer> selectedTypes;
    /**
     * Types drawn greyed out, without prices; taps on them do nothing.
     */
    private List<Integer> unavailableTypes;
    /**
     * The caller's own list object, already sorted by service type; rows appear in this order.
     */
    private List<Estimate> estimates;
    /**
     * Used only by getTypeName to map a service type to its display name.
     */
    private List<CarPoolConfig> serviceConfigs;
    private OnServiceTypeConfirmListener confirmListener;

    public CustomerServiceTypeDialog(@NonNull Context context, List<Estimate> estimateList, List<Integer> curServiceTypes, List<Integer> unAvailableServiceType, List<CarPoolConfig> serviceTypes) {
        super(context);
        if (estimateList != null && estimateList.size() > 0) {
            // Collections.sort reorders the caller's list itself rather than a copy, so the caller
            // sees the new order too.
            Collections.sort(estimateList, new ServiceTypeComparator());
        }
        estimates = estimateList;
        selectedTypes = new ArrayList<>();
        if (curServiceTypes != null) {
            for (Integer type : curServiceTypes) {
                // Dropping unavailable types means the dialog never starts with a ticked type the
                // user could not untick; for example, current [1, 3] with unavailable [3] seeds
                // [1].
                if (!unAvailableServiceType.contains(type)) {
                    selectedTypes.add(type);
                }
            }
        }
        unavailableTypes = unAvailableServiceType;
        serviceConfigs = serviceTypes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView rv = findViewById(R.id.rv_service_type);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is an inner class, so it reads and changes this dialog's lists directly.
        rv.setAdapter(new ServiceTypeAdapter());
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    protected View createContentView() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.customer_dialog_servicetype_layout, null);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_confirm) {
            dismiss();
            if (confirmListener != null) {
                // Sorting happens only when a listener is set, and the listener receives the
                // dialog's own list; ticks made in the order 4, 2 arrive as [2, 4].
                Collections.sort(selectedTypes);
                confirmListener.onConfirm(selectedTypes);
            }
        }
    }

    private class ServiceTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_item_servicetype_layout, parent, false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            if (estimates != null) {
                final MyViewHolder myHolder = (MyViewHolder) holder;
                // Positions index straight into estimates, whose size getItemCount reports.
                final Estimate estimate = estimates.get(position);
                CarPoolEstimate carpoolPriceResponseDTO = estimate.getCarPoolPriceResponseDTO();
                myHolder.tvTypeName.setText(getTypeName(estimate.getServiceType()));
                // An unavailable row always shows the unselected radio icon and grey text, and the
                // unavailable label takes the place of its prices.
                if (unavailableTypes.contains(estimate.getServiceType())) {
                    myHolder.ivTypeSelected.setImageResource(R.mipmap.common_icon_radiobtn_select);
                    myHolder.tvTypeName.setTextColor(ContextCompat.getColor(mContext,R.color.vip_D0D0D2_color));
                    myHolder.llCarpoolPrice.setVisibility(View.GONE);
                    myHolder.tvCarpoolUnavailable.setVisibility(View.VISIBLE);
                } else {
                    myHolder.tvTypeName.setTextColor(ContextCompat.getColor(mContext, R.color.customer_black_three));
                    myHolder.llCarpoolPrice.setVisibility(View.VISIBLE);
                    myHolder.tvCarpoolUnavailable.setVisibility(View.GONE);
                    // Each price is set in its own try so a missing price object or an
                    // unconvertible fee leaves only that field empty; the fee is passed to
                    // changeF2Y as a string.
                    try {
                        myHolder.tvCarpoolPrice.setText(mContext.getString(R.string.customer_rmb) + (MoenyUtils.changeF2Y("" + carpoolPriceResponseDTO.getCarPoolDiscountEstimateFee())));
                    } catch (Exception e) {
                        myHolder.tvCarpoolPrice.setText("");
                        e.printStackTrace();
                    }
                    try {
                        myHolder.tvNoCarpoolPrice.setText(mContext.getString(R.string.customer_rmb) + (MoenyUtils.changeF2Y("" + carpoolPriceResponseDTO.getDiscountEstimateFee())));
                    } catch (Exception e) {
                        myHolder.tvNoCarpoolPrice.setText("");
                        e.printStackTrace();
                    }
                    // The icon is set in both branches because a recycled holder still shows the
                    // image from the row it drew before.
                    if (selectedTypes.contains(estimate.getServiceType())) {
                        myHolder.ivTypeSelected.setImageResource(R.mipmap.common_icon_radiobtn_selected);
                    } else {
                        myHolder.ivTypeSelected.setImageResource(R.mipmap.common_icon_radiobtn_select);
                    }
                }
                // A new listener is set on every bind; it captures this row's estimate and redraws
                // only the holder's current adapter position.
                myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!unavailableTypes.contains(estimate.getServiceType())) {
                            if (selectedTypes.contains(estimate.getServiceType())) {
                                // Removing the last ticked type is refused with a toast asking for
                                // at least one type, so taps never empty a non-empty selection.
                                if (selectedTypes.size() > 1) {
                                    // The index is looked up first because remove with the int
                                    // service type would be taken as a list index, not as the
                                    // element to remove.
                                    int index = selectedTypes.indexOf(estimate.getServiceType());
                                    selectedTypes.remove(index);
                                    notifyItemChanged(myHolder.getAdapterPosition());
                                } else {
                                    ToastUtil.showMessage("请选择至少一种车型");
                                }
                            } else {
                                selectedTypes.add(estimate.getServiceType());
                                notifyItemChanged(myHolder.getAdapterPosition());
                            }
                        }
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            // No estimates passed means zero rows, and onBindViewHolder is then never reached.
            return estimates == null ? 0 : estimates.size();
        }

        private class MyViewHolder extends RecyclerView.ViewHolder {
            private ImageView ivTypeSelected;
            private TextView tvTypeName;
            private View llCarpoolPrice;
            private TextView tvCarpoolPrice;
            private TextView tvNoCarpoolPrice;
            private TextView tvCarpoolUnavailable;

            public MyViewHolder(View itemView) {
                super(itemView);
                ivTypeSelected = itemView.findViewById(R.id.iv_type_selected);
                tvTypeName = itemView.findViewById(R.id.tv_type_name);
                llCarpoolPrice = itemView.findViewById(R.id.ll_carpool_price);
                tvCarpoolPrice = itemView.findViewById(R.id.tv_carpool_price);
                tvNoCarpoolPrice = itemView.findViewById(R.id.tv_no_carpool_price);
                tvCarpoolUnavailable = itemView.findViewById(R.id.tv_carpool_unavailable);
            }
        }

        /**
         * Scans for the first config whose service type matches; null or empty configs, or no
         * match, give an empty name.
         */
        private String getTypeName(int servicetype) {
            String typeName = "";
            if (!CollectionUtils.isEmpty(serviceConfigs)) {
                for (CarPoolConfig serviceConfig : serviceConfigs) {
                    if (serviceConfig.getServiceType() == servicetype) {
                        typeName = serviceConfig.getServiceTypeName();
                        break;
                    }
                }
            }
            return typeName;
        }
    }

    /**
     * With no listener set, confirm only dismisses and the selection is not sorted.
     */
    public void setOnServiceTypeConfirmListener(OnServiceTypeConfirmListener listener) {
        confirmListener = listener;
    }

    public interface OnServiceTypeConfirmListener {
        void onConfirm(List<Integer> serviceTypes);
    }

    /**
     * A raw comparator, so it casts both arguments to Estimate; it is used only by the
     * constructor's sort.
     */
    private class ServiceTypeComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            return compareServiceType((Estimate) o1, (Estimate) o2);
        }

        public int compareServiceType(Estimate o1, Estimate o2) {//类型升序
            // For example, types 3 and 5 give -1, equal types give 0, and 5 against 3 gives 1.
            return o1.getServiceType() > o2.getServiceType() ? 1 : o1.getServiceType() == o2.getServiceType() ? 0 : -1;
        }
    }
}
