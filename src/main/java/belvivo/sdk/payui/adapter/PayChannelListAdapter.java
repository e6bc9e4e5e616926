/*
 * Renders payment channel rows in a RecyclerView. Each row inflates one layout that holds five
 * channel widgets, and only the widget matching the row's payWay is made visible. updateData
 * replaces the list and sets the shared PayStateHolder.channelSeq from the first company-pay
 * entry. onBindViewHolder reads channelSeq to decide whether a click selects a channel or only
 * shows a message. Click handlers change the selection through the static
 * PayStateHolder.clearSelection and channelList, redraw every row and call the optional selection
 * listener. updateData therefore has to run before binding for channelSeq to match the current
 * list.
 */
package belvivo.sdk.payui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.payui.R;
import belvivo.sdk.payui.dto.PayChannelAdapterDto;
import belvivo.sdk.payui.helper.PayStateHolder;
import belvivo.sdk.payui.util.EmbedmentUtil2;
import belvivo.sdk.payui.util.PayChannelText;
import belvivo.sdk.payui.widget.CompanyChannelWidget;
import belvivo.sdk.payui.widget.IntimateChannelWidget;
import belvivo.sdk.payui.widget.PayChannelBaseWidget;
import belvivo.sdk.payui.widget.ThirdChannelWidget;
import belvivo.sdk.payui.widget.TwoLineThirdChannelWidget;
import belvivo.sdk.payui.widget.WalletChannelWidget;

import java.util.List;

/**
 * Description: 支付渠道列表
 */

public class PayChannelListAdapter extends RecyclerView.Adapter<PayChannelListAdapter.ChannelViewHolder> {
    public static final String TAG = PayChannelText.tagPrefix + "ChannelAdapter";
    private Context context;

    /**
     * Held by reference, not copied; updateData swaps it, and getItemCount and onBindViewHolder
     * read it directly.
     */
    private List<PayChannelAdapterDto> dataList;

    /**
     * Optional; when it is null at bind time, the intimate-pay row gets no click handler from that
     * bind.
     */
    private OnIntimateClickListener intimateListener = null;

    private OnSelectionChangedListener selectionListener = null;

    public PayChannelListAdapter(Context context, List<PayChannelAdapterDto> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelViewHolder holder, int index) {
        // The position is read from the holder and captured in final locals, so the click handlers
        // below write to PayStateHolder.channelList at the same index the row was bound at.
        final int location = holder.getAdapterPosition();
        final PayChannelAdapterDto dto = dataList.get(location);
        long start = System.currentTimeMillis();

        //默认隐藏所有的 item
        holder.hideAllWidgets();

        // Holders are recycled, so hiding all five widgets first keeps a row reused from another
        // pay way from showing two widgets; payWay values other than 10, 11, 20 and 30 leave the
        // row blank.
        switch (dto.getPayWay()) {
            //余额支付
            case 10:
                Logger2.log(TAG, "onBindViewHolder（）-> 余额支付 情况  " + location + " = " + dto);
                holder.walletWidget.setVisibility(View.VISIBLE);
                holder.walletWidget.bindData(dto);
                // 余额选中可用的时候才会设置点击监听，并更新数据
                if (1 == dto.getIsAvailable()) {
                    // A click on a wallet row that is already selected does nothing; otherwise the
                    // selection is cleared, this index is marked, every row is rebound and the
                    // listener is told.
                    holder.walletWidget.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dto.getSelected() == 0) {
                                PayStateHolder.clearSelection();
                                PayStateHolder.channelList.get(location).setSelected(1);
                                notifyDataSetChanged();
                                notifySelectionChanged();
                                //流程追踪：渠道选择
                                EmbedmentUtil2.trackChooseChannel();
                            }
                        }
                    });
                } else {
                    // Removes any handler left on the recycled widget by an earlier bind, so an
                    // unavailable wallet row does not react.
                    holder.walletWidget.setOnClickListener(null);
                }
                // Runs after the block above and replaces whichever handler it set, so when
                // channelSeq is 1 (set in updateData when the company entry has isAvailable 1) a
                // wallet click only shows the not_need_person_pay message.
                if (PayStateHolder.channelSeq == 1) {
                    holder.walletWidget.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtil.showMessage(context.getString(R.string.sdk_pay_ui_not_need_person_pay));
                        }
                    });
                }
                break;
            //亲密付
            case 20:
                Logger2.log(TAG, "onBindViewHolder（）-> 亲密付 情况  " + location + " = " + dto);
                holder.intimateWidget.setVisibility(View.VISIBLE);
                holder.intimateWidget.bindData(dto);
                if (intimateListener != null) {
                    Logger2.log(TAG, "  onBindViewHolder（）-> 亲密付 设置 click 事件   " + location + " = " + dto);
                    // Unlike the other rows, this handler does not change the selection itself: it
                    // hands off to the host through onIntimateClick and then notifies the
                    // selection listener, whatever the row's isAvailable value.
                    holder.intimateWidget.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            intimateListener.onIntimateClick();
                            notifySelectionChanged();
                            //流程追踪：渠道选择
                            EmbedmentUtil2.trackChooseChannel();
                        }
                    });
                }
                // Runs on every bind, with or without a listener, so the widget shows the payer
                // currently held in PayStateHolder.
                holder.intimateWidget.setPayerUser(PayStateHolder.getSelectedIntimateUser());
                break;
            //企业付
            case 11:
                Logger2.log(TAG, "onBindViewHolder（）-> 企业支付 情况  " + location + " = " + dto);
                holder.companyWidget.setVisibility(View.VISIBLE);
                holder.companyWidget.bindData(dto);
                // 企业付选中可用的时候才会设置点击监听，并更新数据
                if (1 == dto.getIsAvailable()) {
                    // Only an available company row gets a handler set here.
                    holder.companyWidget.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // updateData sets channelSeq to 3 when the company entry has
                            // isAvailable 0, an availableAmount of 0 or less and an isUsable other
                            // than 1; in that state, and when this row's isUsable is 0, a click
                            // only shows a message.
                            if (PayStateHolder.channelSeq == 3 && dto.getIsUsable() == 0) {
                                ToastUtil.showMessage(context.getString(R.string.sdk_pay_ui_not_use_company_pay));
                                return;
                            }
                            if (dto.getSelected() == 0) {
                                PayStateHolder.clearSelection();
                                PayStateHolder.channelList.get(location).setSelected(1);
                                notifyDataSetChanged();
                                notifySelectionChanged();
                                //流程追踪：渠道选择
                                EmbedmentUtil2.trackChooseChannel();
                            }
                        }
                    });
                }
                break;
            //第三方支付
            case 30:
                // Rows whose channel reports a discount use the two-line widget, bound with
                // bindChannel instead of bindData; the click logic in both branches is the same.
                if (PayChannelBaseWidget.hasDiscount(dto)) {
                    Logger2.log(TAG, "onBindViewHolder（）-> 第三方支付 TwoLine 情况  " + location + " = " + dto);
                    holder.twoLineThirdWidget.setVisibility(View.VISIBLE);
                    holder.twoLineThirdWidget.bindChannel(dto);
                    holder.twoLineThirdWidget.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The same guard as on the wallet row: while channelSeq is 1,
                            // third-party rows cannot be selected.
                            if (PayStateHolder.channelSeq == 1) {
                                ToastUtil.showMessage(context.getString(R.string.sdk_pay_ui_not_need_person_pay));
                                return;
                            }
                            Logger2.log(TAG, " 点击 TwoLine 第三方支付 第 " + location + " 个  " + location + " = " + String.valueOf(dto));
                            // Here the selection is cleared before the check, whereas the wallet
                            // and company rows check first; the rows are rebound and the listener
                            // is notified even when the check fails.
                            PayStateHolder.clearSelection();
                            if (dto.getSelected() == 0) {
                                PayStateHolder.channelList.get(location).setSelected(1);
                            }
                            notifyDataSetChanged();
                            notifySelectionChanged();
                            //流程追踪：渠道选择
                            EmbedmentUtil2.trackChooseChannel();
                        }
                    });
                } else {
                    Logger2.log(TAG, "onBindViewHolder（）-> 第三方支付 SingleLine 情况  " + location + " = " + dto);
                    holder.thirdWidget.setVisibility(View.VISIBLE);
                    holder.thirdWidget.bindData(dto);
                    holder.thirdWidget.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PayStateHolder.channelSeq == 1) {
                                ToastUtil.showMessage(context.getString(R.string.sdk_pay_ui_not_need_person_pay));
                                return;
                            }
                            Logger2.log(TAG, " 点击 SingleLine 第三方支付 第 " + location + " 个  " + location + " = " + String.valueOf(dto));
                            PayStateHolder.clearSelection();
                            if (dto.getSelected() == 0) {
                                PayStateHolder.channelList.get(location).setSelected(1);
                            }
                            notifyDataSetChanged();
                            notifySelectionChanged();
                            //流程追踪：渠道选择
                            EmbedmentUtil2.trackChooseChannel();
                        }
                    });
                }
                break;
            default:
                // Logs whether payWay equals 30, which is false in this branch because case 30 is
                // handled above.
                Logger2.log(TAG, "onBindViewHolder（）-> 走到了默认情况 equal=" + (dto.getPayWay() == 30));
                break;
        }
        // Logs the row's display name and the bind time in milliseconds, measured from start.
        Logger2.log(TAG, "第" + location + "个=" + PayChannelText.channelDisplayName(dto) + " 耗费=" + (System.currentTimeMillis() - start));
    }

    @NonNull
    @Override
    public ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View contentView = layoutInflater.inflate(R.layout.sdk_pay_ui_rv_item_pay_channel, parent, false);

        ChannelViewHolder channelViewHolder = new ChannelViewHolder(contentView);
        return channelViewHolder;
    }

    /**
     * The selection listener is optional; with none set, a selection change only redraws the list.
     */
    private void notifySelectionChanged() {
        if (null != selectionListener) {
            selectionListener.onSelectionChanged();
        }
    }

    public void setIntimateClickListener(OnIntimateClickListener onIntimateClickListener) {
        this.intimateListener = onIntimateClickListener;
    }

    public void setSelectionListener(OnSelectionChangedListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * The list is stored as given, not copied; a null list skips the channelSeq scan and only
     * redraws.
     */
    public void updateData(List<PayChannelAdapterDto> dataList) {
        this.dataList = dataList;
        if (dataList == null) {
            notifyDataSetChanged();
            return;
        }

        // 根据第一个企业付渠道的可用状态更新渠道状态
        for (PayChannelAdapterDto dto : dataList) {
            if (dto.getPayWay() == 11) {
                switch (dto.getIsAvailable()) {
                    case 0://不可用
                        if (dto.getAvailableAmount() > 0) {
                            PayStateHolder.channelSeq = 2;
                        } else if (1 == dto.getIsUsable()) {
                            PayStateHolder.channelSeq = 4;
                        } else {
                            PayStateHolder.channelSeq = 3;
                        }

                        break;
                    case 1://可用
                        PayStateHolder.channelSeq = 1;

                        break;
                    default:
                        break;
                }
                break;
            }
        }
        // The redraw comes after channelSeq is set, so the checks made at bind time see the new
        // value.
        notifyDataSetChanged();
    }

    /**
     * Looks up the five widgets once per inflated row; hideAllWidgets and onBindViewHolder need
     * all five ids to be present in the layout.
     */
    class ChannelViewHolder extends RecyclerView.ViewHolder {
        WalletChannelWidget walletWidget;
        IntimateChannelWidget intimateWidget;
        ThirdChannelWidget thirdWidget;
        TwoLineThirdChannelWidget twoLineThirdWidget;
        CompanyChannelWidget companyWidget;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            walletWidget = itemView.findViewById(R.id.sdk_pay_ui_wallet_widget);
            intimateWidget = itemView.findViewById(R.id.sdk_pay_ui_intimate_widget);
            thirdWidget = itemView.findViewById(R.id.sdk_pay_ui_third_widget);
            twoLineThirdWidget = itemView.findViewById(R.id.sdk_pay_ui_two_line_third_widget);
            companyWidget = itemView.findViewById(R.id.sdk_pay_ui_company_widget);
        }

        public void hideAllWidgets() {
            walletWidget.setVisibility(View.GONE);
            intimateWidget.setVisibility(View.GONE);
            thirdWidget.setVisibility(View.GONE);
            twoLineThirdWidget.setVisibility(View.GONE);
            companyWidget.setVisibility(View.GONE);
        }
    }

    /**
     * Called when the intimate-pay row is clicked; the adapter does not change the selection for
     * that row and leaves it to the implementer.
     */
    public interface OnIntimateClickListener {
        void onIntimateClick();
    }

    /**
     * Called after any row click that may change the selection, including intimate-pay clicks;
     * where both run, it fires after notifyDataSetChanged.
     */
    public interface OnSelectionChangedListener {
        void onSelectionChanged();
    }
}
