/*
 * Pages IMOrder records into a RecyclerView through PageRecyclerViewAdapter, using its inherited
 * items list and inflater. The view type is picked per app role: the superclass value -2147483646
 * becomes 0 for the passenger layout or 1 for the driver layout, and every other type is left to
 * the superclass. onBindViewHolder calls the superclass and then has the matching holder fill its
 * views. Binding writes back into IMOrder: an empty label list is replaced, the driver
 * multi-destination flag is cached, and resolveCarInfo stores car info parsed from the extend
 * info. Holders reset every view they touch because they are recycled.
 */
package com.belvivo.im.imui.order;

import com.belvivo.im.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.recycler.adapter.PageRecyclerViewAdapter;

import com.alibaba.fastjson.JSON;
import com.belvivo.im.ImSessionConfig;
import com.belvivo.im.imui.bean.IMCarInfo;
import com.belvivo.im.imui.bean.IMOrder;
import com.belvivo.im.imui.bean.IMRentInfo;

import java.util.ArrayList;
import java.util.List;

import belvivo.sdk.recycler.ListUtil;

public class OrderListAdapter extends PageRecyclerViewAdapter<IMOrder, RecyclerView.ViewHolder> {

    public OrderListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        // Only this one superclass value is remapped; every other type is returned as the
        // superclass gave it, and onCreateViewHolder hands those types back to the superclass.
        if (type == -2147483646) {
            if (ImSessionConfig.isPassengerApp()) {
                return 0;
            }
            return 1;
        }
        return type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The superclass bind runs for every holder; only the two order holders are then filled
        // from items at the same position.
        super.onBindViewHolder(holder, position);
        if (holder instanceof OrderViewHolder) {
            IMOrder item = items.get(position);
            ((OrderViewHolder) holder).bind(item);
        } else if (holder instanceof DriverOrderViewHolder) {
            IMOrder item = items.get(position);
            ((DriverOrderViewHolder) holder).bind(item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 0) {
            viewHolder = new OrderViewHolder(inflater.inflate(R.layout.im_item_order, parent, false));
        } else if (viewType == 1) {
            viewHolder = new DriverOrderViewHolder(inflater.inflate(R.layout.im_item_order_driver, parent, false));
        } else {
            // Types other than 0 and 1 get whatever holder the superclass creates, so bind skips
            // them.
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    class OrderViewHolder extends RecyclerView.ViewHolder {
        private TextView bizNameView;
        private TextView statusView;
        private TextView carInfoView;
        private TextView timeView;
        private TextView rentTimeView;
        private TextView startView;
        private TextView endView;
        private TextView label1;
        private TextView label2;
        private TextView label3;
        private TextView label4;
        private List<TextView> labelViews = new ArrayList<>();

        public OrderViewHolder(View itemView) {
            super(itemView);
            bizNameView = itemView.findViewById(R.id.tv_biz_name);
            label1 = itemView.findViewById(R.id.tv_label1);
            label2 = itemView.findViewById(R.id.tv_label2);
            label3 = itemView.findViewById(R.id.tv_label3);
            label4 = itemView.findViewById(R.id.tv_label4);
            labelViews.add(label1);
            labelViews.add(label2);
            labelViews.add(label3);
            labelViews.add(label4);
            statusView = itemView.findViewById(R.id.tv_order_status);
            carInfoView = itemView.findViewById(R.id.tv_car_info);
            timeView = itemView.findViewById(R.id.tv_time);
            rentTimeView = itemView.findViewById(R.id.iv_rent_time);
            startView = itemView.findViewById(R.id.tv_start);
            endView = itemView.findViewById(R.id.tv_end);
        }

        public void bind(IMOrder item) {
            // 业务名称
            if (item.getGroupType() == 1) {
                bizNameView.setText(R.string.im_order_type_nurce);
            } else {
                bizNameView.setText(item.getBizName());
            }
            // A null or empty list is replaced by a new list stored on the item, so the code below
            // can call size() and add() without a null check.
            if (ListUtil.isEmpty(item.getLabels())) {
                item.setLabels(new ArrayList<String>());
            }
            // The size() == 0 check stops labels from being added twice when the same item is
            // bound again, because the added labels stay on the item. Example: biz 2, no labels,
            // order type name "A", destination type 2 gives ["A", multidestination text].
            if(item.getBiz() == 2 && item.getLabels().size() == 0 && !TextUtils.isEmpty(item.getOrderTypeName())) {
                item.getLabels().add(item.getOrderTypeName());
                if(item.getDestinationType() == 2) {
                    item.getLabels().add(CommonUtil.getContext().getString(R.string.im_order_multidestination));
                }
            }
            // There are four label views, so a fifth label and any after it are never shown; with
            // two labels, views 1 and 2 are visible and views 3 and 4 are GONE.
            for (int i = 0; i < labelViews.size(); i++) {
                if (item.getLabels().size() > i) {
                    labelViews.get(i).setVisibility(View.VISIBLE);
                    labelViews.get(i).setText(item.getLabels().get(i));
                    // A service status of 3 disables the labels and the status view, letting their
                    // state-based styling differ; every other status enables them.
                    labelViews.get(i).setEnabled(item.getServiceStatus() != 3);
                } else {
                    labelViews.get(i).setVisibility(View.GONE);
                }
            }

            statusView.setText(item.getStatusName());
            statusView.setEnabled(item.getServiceStatus() != 3);

            // 车辆信息
            if (item.getBiz() == 17) {
                // Only biz 17 shows car info; it is hidden when resolveCarInfo finds nothing, and
                // for all other biz codes.
                IMCarInfo carInfo = resolveCarInfo(item);
                if (carInfo != null) {
                    carInfoView.setVisibility(View.VISIBLE);
                    // Builds "type name | summary tips", or only the type name when the tips are
                    // empty.
                    StringBuilder stringBuilder = new StringBuilder(carInfo.getTypeName());
                    if (!TextUtils.isEmpty(carInfo.getSummaryTips())) {
                        stringBuilder.append(" | ");
                        stringBuilder.append(carInfo.getSummaryTips());
                    }
                    carInfoView.setText(stringBuilder.toString());
                } else {
                    carInfoView.setVisibility(View.GONE);
                }
            } else {
                carInfoView.setVisibility(View.GONE);
            }

            // 时间
            timeView.setText(item.getFormatUseTime());
            // 起终点
            if (item.getBiz() == 9) {
                // The drawables and padding are cleared here because a recycled holder may still
                // carry the circle icons from a previous bind.
                rentTimeView.setVisibility(View.GONE);
                startView.setVisibility(View.VISIBLE);
                startView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                startView.setCompoundDrawablePadding(0);
                startView.setText(item.getStartPoint());
                endView.setVisibility(View.VISIBLE);
                endView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                endView.setCompoundDrawablePadding(0);
                endView.setText(item.getEndPoint());
            } else if ((item.getBiz() == 1 || item.getBiz() == 2 || item.getBiz() == 80) && (item.getOrderType() == 5 || item.getOrderType() == 6)) {
                rentTimeView.setVisibility(View.VISIBLE);
                rentTimeView.setText(item.getOrderType() == 6 ? R.string.im_half_day_rent_describe : R.string.im_day_rent_describe);
                // The start line uses the end-circle icon in this case, and the end line is
                // hidden.
                startView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.im_item_end_circle, 0, 0, 0);
                startView.setCompoundDrawablePadding(SizeUtil.dpToPx(10.0F));
                startView.setText(item.getStartPoint());
                endView.setVisibility(View.GONE);
            } else {
                // The default layout shows the start and end points with their own circle icons
                // and 10 dp padding, replacing any icon state left over from a reused holder.
                rentTimeView.setVisibility(View.GONE);
                startView.setVisibility(View.VISIBLE);
                startView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.im_item_start_circle, 0, 0, 0);
                startView.setCompoundDrawablePadding(SizeUtil.dpToPx(10.0F));
                startView.setText(item.getStartPoint());
                endView.setVisibility(View.VISIBLE);
                endView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.im_item_end_circle, 0, 0, 0);
                endView.setCompoundDrawablePadding(SizeUtil.dpToPx(10.0F));
                endView.setText(item.getEndPoint());
            }
        }
    }

    class DriverOrderViewHolder extends RecyclerView.ViewHolder {
        private TextView statusView;
        private TextView timeView;
        private TextView startView;
        private TextView endView;
        private TextView multiEndView;
        private TextView label1;
        private TextView label2;
        private TextView label3;
        private TextView label4;
        private List<TextView> labelViews = new ArrayList<>();

        public DriverOrderViewHolder(View itemView) {
            super(itemView);
            label1 = itemView.findViewById(R.id.tv_label1);
            label2 = itemView.findViewById(R.id.tv_label2);
            label3 = itemView.findViewById(R.id.tv_label3);
            label4 = itemView.findViewById(R.id.tv_label4);
            labelViews.add(label1);
            labelViews.add(label2);
            labelViews.add(label3);
            labelViews.add(label4);
            statusView = itemView.findViewById(R.id.tv_order_status);
            timeView = itemView.findViewById(R.id.tv_time);
            startView = itemView.findViewById(R.id.tv_start);
            endView = itemView.findViewById(R.id.tv_end);
            multiEndView = itemView.findViewById(R.id.tv_multi_end);
            // Whether the row gets the card background, 16/18 dp padding, 16 dp top margin and -12
            // dp bottom margin is decided when the holder is created, not when it is bound. A
            // holder built while the list held exactly one item keeps the plain layout even after
            // more items arrive.
            if (items.size() != 1) {
                itemView.setBackgroundResource(R.drawable.im_driver_order_item_bg);
                itemView.setPadding(SizeUtil.dpToPx(16.0F), SizeUtil.dpToPx(18.0F), SizeUtil.dpToPx(16.0F), SizeUtil.dpToPx(18.0F));
                RecyclerView.LayoutParams rootParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                rootParams.topMargin = SizeUtil.dpToPx(16.0F);
                rootParams.bottomMargin = SizeUtil.dpToPx(-12.0F);
            }
        }

        public void bind(IMOrder item) {
            // 状态
            statusView.setText(item.getStatusName());
            // 标签
            if (ListUtil.isEmpty(item.getLabels())) {
                item.setLabels(new ArrayList<String>());
            }
            // 是否是多目的地
            if (item.getExtendInfo() != null) {
                // The result is cached on the item as "Y" or "N", so the JSON is parsed at most
                // once per item while parsing succeeds.
                if (TextUtils.isEmpty(item.getMultiDest())) {
                    try {
                        // Reads extendInfo as a JSON object, takes the child object keyed by the
                        // biz code as a string, and reads its hasMultiDest boolean. Example: biz 2
                        // with {"2":{"hasMultiDest":true}} gives "Y".
                        item.setMultiDest(JSON.parseObject(item.getExtendInfo()).getJSONObject(item.getBiz() + "").getBoolean("hasMultiDest") ? "Y" : "N");
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Malformed JSON, a missing biz key or a missing boolean all throw here,
                        // and each case is stored as "N".
                        item.setMultiDest("N");
                    }
                }
                if (TextUtils.equals(item.getMultiDest(), "Y")) {
                    multiEndView.setVisibility(View.VISIBLE);
                } else {
                    multiEndView.setVisibility(View.GONE);
                }
            } else {
                multiEndView.setVisibility(View.GONE);
            }
            // Same four-slot label rule as the passenger holder, but this holder never adds the
            // order type name as a label.
            for (int i = 0; i < labelViews.size(); i++) {
                if (item.getLabels().size() > i) {
                    labelViews.get(i).setVisibility(View.VISIBLE);
                    labelViews.get(i).setText(item.getLabels().get(i));
                    labelViews.get(i).setEnabled(item.getServiceStatus() != 3);
                } else {
                    labelViews.get(i).setVisibility(View.GONE);
                }
            }
            timeView.setText(item.getFormatUseTime());
            startView.setText(item.getStartPoint());
            // An empty or null end point shows a fixed placeholder text instead of a blank line.
            if (TextUtils.isEmpty(item.getEndPoint())) {
                endView.setText("暂无目的地");
            } else {
                endView.setText(item.getEndPoint());
            }
        }
    }

    @Nullable
    public IMCarInfo resolveCarInfo(@NonNull IMOrder item) {
        IMCarInfo carInfo = item.getCarInfoDTO();
        if (carInfo != null) {
            return carInfo;
        } else {
            // 解析扩展字段
            IMRentInfo info;
            try {
                String extendInfo = JSON.parseObject(item.getExtendInfo()).getString("17");
                info = JSON.parseObject(extendInfo, IMRentInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
                info = null;
            }
            if (info != null) {
                // The parsed car info may itself be null; null is then stored and returned, and
                // the next call parses again.
                item.setCarInfoDTO(info.getCarInfoDTO());
                return info.getCarInfoDTO();
            }
        }
        return null;
    }
}
