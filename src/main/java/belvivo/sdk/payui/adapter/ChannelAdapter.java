/*
 * Shows payment channels in a RecyclerView, one row per channel, making at most one of six widgets
 * visible per row based on the pay way and its layout style. Clicking an eligible row clears the
 * selection in PayChannelStore and marks the store's entry at the same position. It then redraws
 * every row and notifies the item listener and PayStateNotifier. setChannels derives the shared
 * PayChannelStore.enterpriseStatus from the enterprise channel, and click handlers read that value
 * to decide whether personal or company clicks only show a toast. Selection is written by position
 * into PayChannelStore.channels, so that list must line up with the one this adapter displays.
 */
package belvivo.sdk.payui.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.log.LogWriter;
import belvivo.sdk.payui.R;
import belvivo.sdk.payui.dto.PayChannelAdapterDto;
import belvivo.sdk.payui.store.PayChannelStore;
import belvivo.sdk.payui.utils.PayStateNotifier;
import belvivo.sdk.payui.utils.TaxiHomePresenterImpl;
import belvivo.sdk.payui.widget.CompanyChannelWidget;
import belvivo.sdk.payui.widget.IntimateChannelWidget;
import belvivo.sdk.payui.widget.PayChannelBaseWidget;
import belvivo.sdk.payui.widget.ThirdChannelWidget;
import belvivo.sdk.payui.widget.TwoLineThirdChannelWidget;
import belvivo.sdk.payui.widget.TwoWalletChannelWidget;
import belvivo.sdk.payui.widget.WalletChannelWidget;

import java.util.Iterator;
import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelHolder> {
    public static final String TAG = TaxiHomePresenterImpl.TAG_PREFIX + "ChannelAdapter";
    /**
     * Used only to load toast strings inside click handlers.
     */
    private Context context;
    /**
     * May be null, in which case getItemCount reports 0. The constructor and setChannels store the
     * given reference, and every bind reads rows from it.
     */
    private List<PayChannelAdapterDto> payChannels;

    /**
     * The constructor does not touch PayChannelStore.enterpriseStatus; only setChannels derives
     * it, so until then clicks see whatever value the store already holds.
     */
    public ChannelAdapter(Context context, List<PayChannelAdapterDto> payChannels) {
        this.context = context;
        this.payChannels = payChannels;
    }

    /**
     * Both listeners start as null. The intimate listener is checked when a row is bound, so
     * setting it later only affects rows bound afterwards. The item listener is checked on each
     * click through dispatchItemClick.
     */
    private OnIntimateClickListener intimateClickListener = null;
    private OnItemClickListener itemClickListener = null;

    public void setOnImtimateClick(OnIntimateClickListener intimateClickListener) {
        this.intimateClickListener = intimateClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ChannelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row inflates the same layout, which holds all six widgets; viewType is ignored and
        // onBindViewHolder decides which widget shows.
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sdk_pay_ui_rv_item_pay_channel, parent, false);
        return new ChannelHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ChannelHolder holder, final int position) {
        final PayChannelAdapterDto payChannel = payChannels.get(position);
        // Start time for the bind-duration log written at the end of this method.
        long oldTimeMillis = System.currentTimeMillis();

        // A recycled holder may still show the widget of the channel it held before, so every
        // widget is hidden before one is made visible.
        holder.setAllGone();

        // Codes as handled here: 10 uses the wallet widgets, 11 the company widget, 20 the
        // intimate widget and 30 the third-party widgets. Any other value leaves the row with no
        // visible widget.
        switch (payChannel.getPayWay()) {
            case 10:
                LogWriter.write(TAG, "onBindViewHolder（）-> 余额支付 情况  " + position + " = " + payChannel);
                if (PayChannelBaseWidget.isWalletTwoLine(payChannel)) { // 双行布局
                    holder.walletWidgetTwo.setVisibility(View.VISIBLE);
                    holder.walletWidgetTwo.setData(payChannel);
                    // The click listener is only set when the channel is available, and it is
                    // cleared otherwise, so a recycled row does not keep the listener from an
                    // earlier available channel.
                    if (payChannel.getIsAvailable() == 1) {
                        holder.walletWidgetTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only an unselected channel reacts; clicking the selected one
                                // fires no refresh and no callbacks.
                                if (payChannel.getSelected() == 0) {
                                    PayChannelStore.clearSelected();
                                    // position is captured at bind time. Because
                                    // notifyDataSetChanged below rebinds every row, each listener
                                    // is recreated with the row's current position.
                                    PayChannelStore.channels.get(position).setSelected(1);
                                    // All rows are redrawn, not just this one, because the row
                                    // that was selected before must lose its mark.
                                    notifyDataSetChanged();
                                    dispatchItemClick();
                                    PayStateNotifier.notifyChanged();
                                }
                            }
                        });
                    } else {
                        holder.walletWidgetTwo.setOnClickListener(null);
                    }
                    // enterprise pay in use: personal payment is not needed
                    if (PayChannelStore.enterpriseStatus == 1) {
                        // This replaces whatever listener was set above. So with enterpriseStatus
                        // 1 the row only shows a toast, even when the channel is unavailable.
                        holder.walletWidgetTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ToastUtil.showMessage(context.getString(R.string.sdk_pay_ui_not_need_person_pay));
                            }
                        });
                    }

                } else { // 单行布局
                    holder.walletWidget.setVisibility(View.VISIBLE);
                    holder.walletWidget.setData(payChannel);
                    // Same availability and enterprise rules as the two-line branch, applied to
                    // the single-line widget.
                    if (payChannel.getIsAvailable() == 1) {
                        holder.walletWidget.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (payChannel.getSelected() == 0) {
                                    PayChannelStore.clearSelected();
                                    PayChannelStore.channels.get(position).setSelected(1);
                                    notifyDataSetChanged();
                                    dispatchItemClick();
                                    PayStateNotifier.notifyChanged();
                                }
                            }
                        });
                    } else {
                        holder.walletWidget.setOnClickListener(null);
                    }

                    if (PayChannelStore.enterpriseStatus == 1) {
                        // As in the two-line branch, enterpriseStatus 1 overrides the select
                        // listener with a toast.
                        holder.walletWidget.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ToastUtil.showMessage(context.getString(R.string.sdk_pay_ui_not_need_person_pay));

                            }
                        });
                    }
                }

                break;

            case 11:
                LogWriter.write(TAG, "onBindViewHolder（）-> 企业支付 情况  " + position + " = " + payChannel);
                holder.companyChannelWidget.setVisibility(View.VISIBLE);
                holder.companyChannelWidget.setData(payChannel);
                // Only available company channels get a listener; this branch has no else that
                // sets it to null.
                if (payChannel.getIsAvailable() == 1) {
                    holder.companyChannelWidget.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Status 3 comes from setChannels when the enterprise channel is
                            // unavailable, has a nonzero amount and isUsable is not 1. It blocks
                            // selection with a toast, while status 1 or 2 goes on to the normal
                            // select.
                            if (PayChannelStore.enterpriseStatus == 3) {
                                ToastUtil.showMessage(context.getString(R.string.sdk_pay_ui_not_use_company_pay));
                            } else if (payChannel.getSelected() == 0) {
                                PayChannelStore.clearSelected();
                                PayChannelStore.channels.get(position).setSelected(1);
                                notifyDataSetChanged();
                                dispatchItemClick();
                                PayStateNotifier.notifyChanged();
                            }
                        }
                    });
                }
                break;

            case 20:
                LogWriter.write(TAG, "onBindViewHolder（）-> 亲密付 情况  " + position + " = " + payChannel);
                holder.intimateWidget.setVisibility(View.VISIBLE);
                holder.intimateWidget.setData(payChannel);
                // This handler does not change PayChannelStore or call notifyDataSetChanged;
                // changing the selection is left to intimateClickListener, which runs before the
                // item listener and PayStateNotifier.
                if (intimateClickListener != null) {
                    LogWriter.write(TAG, "  onBindViewHolder（）-> 亲密付 设置 click 事件   " + position + " = " + payChannel);
                    holder.intimateWidget.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            intimateClickListener.onIntimateClick();
                            dispatchItemClick();
                            PayStateNotifier.notifyChanged();
                        }
                    });
                }

                // The intimate details shown come from PayChannelStore, not from the row's dto.
                holder.intimateWidget.setIntimateInfo(PayChannelStore.getIntimateInfo());
                break;


            case 30:
                // 双排版 - 支付方式
                if (PayChannelBaseWidget.isThirdTwoLine(payChannel)) {
                    LogWriter.write(TAG, "onBindViewHolder（）-> 第三方支付 TwoLine 情况  " + position + " = " + payChannel);
                    holder.twoLineThirdWidget.setVisibility(View.VISIBLE);
                    holder.twoLineThirdWidget.setData(payChannel);
                    // Third-party rows get a listener whatever their availability.
                    // enterpriseStatus is read at click time, so the current status applies, not
                    // the one at bind.
                    holder.twoLineThirdWidget.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PayChannelStore.enterpriseStatus == 1) {
                                ToastUtil.showMessage(context.getString(R.string.sdk_pay_ui_not_need_person_pay));
                            } else {
                                LogWriter.write(TAG, " 点击 TwoLine 第三方支付 第 " + position + " 个  " + position + " = " + payChannel);
                                // Unlike the wallet rows, the selection is cleared before
                                // getSelected is checked, and the redraw and both notifications
                                // run even when the clicked channel was already selected.
                                PayChannelStore.clearSelected();
                                if (payChannel.getSelected() == 0) {
                                    PayChannelStore.channels.get(position).setSelected(1);
                                }
                                notifyDataSetChanged();
                                dispatchItemClick();
                                PayStateNotifier.notifyChanged();
                            }
                        }
                    });
                }

                // 单排版 -  支付方式
                else {
                    LogWriter.write(TAG, "onBindViewHolder（）-> 第三方支付 SingleLine 情况  " + position + " = " + payChannel);
                    holder.thirdWidget.setVisibility(View.VISIBLE);
                    holder.thirdWidget.setData(payChannel);
                    // Same click rules as the two-line third-party branch, applied to the
                    // single-line widget.
                    holder.thirdWidget.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PayChannelStore.enterpriseStatus == 1) {
                                ToastUtil.showMessage(context.getString(R.string.sdk_pay_ui_not_need_person_pay));
                            } else {
                                LogWriter.write(TAG, " 点击 SingleLine 第三方支付 第 " + position + " 个  " + position + " = " + payChannel);
                                PayChannelStore.clearSelected();
                                if (payChannel.getSelected() == 0) {
                                    PayChannelStore.channels.get(position).setSelected(1);
                                }
                                notifyDataSetChanged();
                                dispatchItemClick();
                                PayStateNotifier.notifyChanged();
                            }
                        }
                    });
                }
                break;
            default:
                // Case 30 is handled above, so this flag is always false here; it only goes into
                // the log.
                boolean singleThirdPay = (payChannel.getPayWay() == 30);
                LogWriter.write(TAG, "onBindViewHolder（）-> 走到了默认情况 equal=" + singleThirdPay);
                break;
        }
        long nowTimeMillis = System.currentTimeMillis();
        // Logs the bind time in milliseconds, measured from oldTimeMillis.
        LogWriter.write(TAG, "第" + position + "个=" + TaxiHomePresenterImpl.toLogString(payChannel) + " 耗费=" + (nowTimeMillis - oldTimeMillis));
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, so binding never runs on it.
        return payChannels == null ? 0 : payChannels.size();
    }

    /**
     * channel holder
     */
    class ChannelHolder extends RecyclerView.ViewHolder {

        WalletChannelWidget walletWidget;
        TwoWalletChannelWidget walletWidgetTwo;
        IntimateChannelWidget intimateWidget;
        ThirdChannelWidget thirdWidget;
        TwoLineThirdChannelWidget twoLineThirdWidget;
        CompanyChannelWidget companyChannelWidget;

        public ChannelHolder(View itemView) {
            super(itemView);
            walletWidgetTwo = itemView.findViewById(R.id.sdk_pay_ui_wallet_widget_two);
            walletWidget = itemView.findViewById(R.id.sdk_pay_ui_wallet_widget);
            intimateWidget = itemView.findViewById(R.id.sdk_pay_ui_intimate_widget);
            thirdWidget = itemView.findViewById(R.id.sdk_pay_ui_third_widget);
            twoLineThirdWidget = itemView.findViewById(R.id.sdk_pay_ui_two_line_third_widget);
            companyChannelWidget = itemView.findViewById(R.id.sdk_pay_ui_company_widget);
        }

        /**
         * Called at the start of every bind so that at most one widget ends up visible per row.
         */
        public void setAllGone() {

            walletWidgetTwo.setVisibility(View.GONE);
            walletWidget.setVisibility(View.GONE);
            intimateWidget.setVisibility(View.GONE);
            thirdWidget.setVisibility(View.GONE);
            twoLineThirdWidget.setVisibility(View.GONE);
            companyChannelWidget.setVisibility(View.GONE);
        }

    }


    /**
     * Example trace for the first channel with pay way 11: isAvailable 1 gives status 1.
     * isAvailable 0 with availableAmount 0 gives 2. isAvailable 0 with a nonzero amount gives 2 if
     * isUsable is 1, and 3 otherwise.
     */
    public void setChannels(List<PayChannelAdapterDto> payChannels) {
        this.payChannels = payChannels;
        if (null != payChannels) {
            // the first enterprise channel decides the enterprise pay status
            for (PayChannelAdapterDto channel : this.payChannels) {
                if (channel.getPayWay() == 11) {
                    if (channel != null) {
                        // Any isAvailable value other than 0 or 1 leaves enterpriseStatus
                        // unchanged.
                        switch (channel.getIsAvailable()) {
                            case 1:
                                PayChannelStore.enterpriseStatus = 1;
                                break;
                            case 0:
                                if (channel.getAvailableAmount() == 0) {
                                    PayChannelStore.enterpriseStatus = 2;
                                } else {
                                    if (1 == channel.getIsUsable()) {
                                        PayChannelStore.enterpriseStatus = 2;
                                    } else {
                                        PayChannelStore.enterpriseStatus = 3;
                                    }
                                }
                                break;
                        }
                    }
                    // Stops at the first enterprise channel. If the list has none,
                    // enterpriseStatus keeps its earlier value.
                    break;
                }
            }
        }

        // Runs even when the new list is null, so the view drops to zero rows.
        notifyDataSetChanged();

    }


    /**
     * Does nothing when no item listener has been set.
     */
    private void dispatchItemClick() {
        if (itemClickListener != null) {
            itemClickListener.onItemClick();
        }
    }


    /**
     * Fired after a row click has updated the selection in PayChannelStore, or after the intimate
     * listener has run, and always before PayStateNotifier.notifyChanged.
     */
    public interface OnItemClickListener {
        void onItemClick();
    }

    /**
     * Fired on an intimate row click, before the item listener and PayStateNotifier.
     */
    public interface OnIntimateClickListener {
        void onIntimateClick();
    }

}
