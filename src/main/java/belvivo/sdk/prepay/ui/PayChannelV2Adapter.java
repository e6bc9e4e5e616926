/*
 * Binds payment channels into RecyclerView rows and picks each row's type from the channel's
 * bind-free type. Types 1 and 2 get a row with a bind-free banner, label and switch; all other
 * types get a plain row. Row taps, switch-holder taps and switch changes all update
 * selectedPosition. They report to one OnChannelActionListener first the chosen channel, then
 * whether bind-free is on for it. Bind-free rows also report their state while being bound, for as
 * long as the user has not chosen any row.
 */
package belvivo.sdk.prepay.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.prepay.Dto.ChargeInfo;
import belvivo.sdk.prepay.PrepayManager;
import belvivo.sdk.prepay.R;
import belvivo.sdk.ui.select.UXUISwitchButton;

import java.util.List;

public class PayChannelV2Adapter extends RecyclerView.Adapter<PayChannelV2Adapter.BaseChannelViewHolder> {
    private List<ChargeInfo.PayChannelDTO> channels;

    private OnChannelActionListener listener = null;
    /**
     * -1 until the user chooses a row; after that it holds the chosen adapter position and
     * overrides the channels' selected flags.
     */
    private int selectedPosition = -1;

    public PayChannelV2Adapter(List<ChargeInfo.PayChannelDTO> channels) {
        this.channels = channels;
    }

    private void bindSubPayIcon(BaseChannelViewHolder holder) {
        if (!"setype_unkonw".equals(PrepayManager.seType)) {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.extraIcon.setVisibility(View.VISIBLE);
            if ("26".equals(PrepayManager.seType)) {
                holder.icon.setImageResource(R.drawable.sdk_pay_icon_samsung_pay);
                holder.name.setText("Samsung Pay");
            } else if ("25".equals(PrepayManager.seType)) {
                holder.icon.setImageResource(R.drawable.sdk_pay_icon_mi_pay);
                holder.name.setText("Mi Pay");
            } else if ("24".equals(PrepayManager.seType)) {
                holder.icon.setImageResource(R.drawable.sdk_pay_icon_huawei_pay);
                holder.name.setText("Huawei Pay");
            } else {
                holder.itemView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shared by every row type: sets the tap handler, selection marker, name and icon.
     * bindBindFreeItem calls it first and then adjusts only its own views.
     */
    private void bindItem(BaseChannelViewHolder holder, ChargeInfo.PayChannelDTO channel, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectChannel(position, channel);
            }
        });

        // Cleared first because holders are reused; before any user choice, each channel with
        // selected == 1 is marked.
        holder.selectView.setSelected(false);
        if (selectedPosition == -1) {
            if (channel.getSelected() == 1) {
                holder.selectView.setSelected(true);
            }
        } else {
            holder.selectView.setSelected(selectedPosition == position);
        }
        holder.name.setText(channel.getName());
        // Reset on every bind because a recycled holder may still hold a hidden type 42 row or the
        // extra icon of a type 41 row.
        holder.itemView.setVisibility(View.VISIBLE);
        holder.extraIcon.setVisibility(View.GONE);
        ImageView icon = holder.icon;
        switch (channel.getChannelType()) {
            case 1:
                icon.setImageResource(R.drawable.sdk_pay_icon_alipay);
                break;
            case 2:
                icon.setImageResource(R.drawable.sdk_pay_icon_wechat);
                break;
            case 4:
            case 41:
                icon.setImageResource(R.drawable.sdk_pay_icon_unionpay);
                if (channel.getChannelType() == 41) {
                    holder.extraIcon.setVisibility(View.VISIBLE);
                }
                break;
            case 20:
                icon.setImageResource(R.drawable.sdk_pay_icon_jianhang);
                break;
            case 21:
                icon.setImageResource(R.drawable.sdk_pay_icon_jdpay);
                break;
            case 6:
                icon.setImageResource(R.drawable.sdk_pay_icon_zhaoshang);
                break;
            case 8:
                icon.setImageResource(R.drawable.sdk_pay_icon_melrevan);
                break;
            case 24:
                icon.setImageResource(R.drawable.sdk_pay_icon_gong_shang);
                break;
            case 27:
                icon.setImageResource(R.drawable.sdk_pay_icon_bcm);
                break;
            case 31:
                icon.setImageResource(R.drawable.sdk_pay_ecny_subchannel_nongye);
                break;
            case 42:    //隐藏渠道，按设备支付类型显示
                // Stays hidden unless bindSubPayIcon finds seType "24", "25" or "26".
                holder.itemView.setVisibility(View.GONE);
                bindSubPayIcon(holder);
                break;
        }
    }

    private void bindPlainItem(PlainChannelViewHolder holder, ChargeInfo.PayChannelDTO channel, int position) {
        bindItem(holder, channel, position);
    }

    /**
     * Handles a row or switch-holder tap. A repeat tap on the chosen row returns without notifying
     * anyone. Otherwise all rows are rebound and the listener hears the channel and then its
     * bind-free state.
     */
    private void selectChannel(int position, ChargeInfo.PayChannelDTO channel) {
        if (selectedPosition == position) return;
        selectedPosition = position;
        notifyDataSetChanged();
        if (listener != null) {
            listener.onChannelSelected(channel);
            // Example: a type 1 or 2 channel reports true when isBindFreeError() is false and
            // false when it is true; any other type always reports false.
            switch (channel.getBindFreeType()) {
                case 1:
                case 2:
                    listener.onBindFreeChanged(channel, !channel.isBindFreeError());
                    break;
                default:
                    listener.onBindFreeChanged(channel, false);
                    break;
            }
        }
    }

    private void bindBindFreeItem(BindFreeViewHolder holder, ChargeInfo.PayChannelDTO channel, int position) {
        bindItem(holder, channel, position);
        // bindFree is true only for holders made for type 1 channels, which get the _wx background
        // and icon with green tips text. Type 2 holders get the _ali set with blue text.
        if (holder.bindFree) {
            holder.container.setBackgroundResource(R.drawable.sdk_prepay_bind_free_bg_wx);
            holder.icon2.setImageResource(R.drawable.sdk_prepay_bind_free_icon_wx);
            holder.tipsView.setText("微信支付分 | 先乘后付");
            holder.tipsView.setTextColor(Color.parseColor("#FF22C655"));
        } else {
            holder.container.setBackgroundResource(R.drawable.sdk_prepay_bind_free_bg_ali);
            holder.icon2.setImageResource(R.drawable.sdk_prepay_bind_free_icon_ali);
            holder.tipsView.setText("芝麻信用 | 先乘后付");
            holder.tipsView.setTextColor(Color.parseColor("#FF179FE6"));
        }
        // Before any user choice, a default-selected row shows the label, hides the switch holder
        // and sets the switch from isBindFreeError(). It also reports that state during binding,
        // so the listener hears it again on every rebind while selectedPosition is still -1.
        if (selectedPosition == -1) {
            if (channel.getSelected() == 1) {
                holder.labelView.setVisibility(View.VISIBLE);
                holder.switchHolder.setVisibility(View.GONE);
                if (channel.isBindFreeError()) {
                    holder.switchButton.setState(UXUISwitchButton.State.CLOSE);
                    if (listener != null) {
                        listener.onBindFreeChanged(channel, false);
                    }
                } else {
                    holder.switchButton.setState(UXUISwitchButton.State.OPEN);
                    if (listener != null) {
                        listener.onBindFreeChanged(channel, true);
                    }
                }
            } else {
                holder.labelView.setVisibility(View.GONE);
                holder.switchButton.setState(UXUISwitchButton.State.CLOSE);
                holder.switchHolder.setVisibility(View.VISIBLE);
            }
        } else if (selectedPosition == position) { //选中
            holder.labelView.setVisibility(View.VISIBLE);
            holder.switchHolder.setVisibility(View.GONE);
            if (channel.isBindFreeError()) {
                holder.switchButton.setState(UXUISwitchButton.State.CLOSE);
            } else {
                holder.switchButton.setState(UXUISwitchButton.State.OPEN);
            }
        } else {
            // Unchosen rows show the switch holder with the switch closed; tapping the holder
            // chooses the row.
            holder.labelView.setVisibility(View.GONE);
            holder.switchButton.setState(UXUISwitchButton.State.CLOSE);
            holder.switchHolder.setVisibility(View.VISIBLE);
        }

        holder.switchHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectChannel(position, channel);
            }
        });
        // Attached after the setState calls above; it captures this bind's position and channel.
        holder.switchButton.setOnCheckedChangeListener(new UXUISwitchButton.CheckedChangeListener() {

            @Override
            public void onCheckedChanged(UXUISwitchButton uxuiSwitchButton, boolean isChecked) {
                // If this row is not yet chosen but is the default-selected row and nothing has
                // been chosen, only isChecked is reported and the position is recorded. For any
                // other unchosen row, the row is chosen as in selectChannel and the reported state
                // comes from isBindFreeError(), not isChecked. If the row is already chosen,
                // isChecked is reported as it is.
                if (selectedPosition != position) {
                    if (selectedPosition == -1 && channel.getSelected() == 1) {
                        if (listener != null) {
                            listener.onBindFreeChanged(channel, isChecked);
                        }
                        // No rebind and no onChannelSelected call here, since this row already
                        // displays as selected.
                        selectedPosition = position;
                    } else {
                        selectedPosition = position;
                        notifyDataSetChanged();
                        if (listener != null) {
                            listener.onChannelSelected(channel);
                            switch (channel.getBindFreeType()) {
                                case 1:
                                case 2:
                                    listener.onBindFreeChanged(channel, !channel.isBindFreeError());
                                    break;
                                default:
                                    listener.onBindFreeChanged(channel, false);
                                    break;
                            }
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onBindFreeChanged(channel, isChecked);
                    }
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull BaseChannelViewHolder holder, int position) {
        ChargeInfo.PayChannelDTO channel = channels.get(position);
        // The holder class follows getItemViewType: BindFreeViewHolder for types 1 and 2,
        // PlainChannelViewHolder for the rest.
        if (holder instanceof PlainChannelViewHolder) {
            bindPlainItem((PlainChannelViewHolder) holder, channel, position);
        } else if (holder instanceof BindFreeViewHolder) {
            bindBindFreeItem((BindFreeViewHolder) holder, channel, position);
        } else {
            bindItem(holder, channel, position);
        }
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the bind-free type itself, so onCreateViewHolder receives 1, 2 or any
        // other value.
        return channels.get(position).getBindFreeType();
    }

    @NonNull
    @Override
    public BaseChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 2:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.sdk_prepay_item_pay_channel_with_bind_free, null);
                // Both bind-free types share one layout; the flag passed here picks the styling in
                // bindBindFreeItem, true for type 1 and false for type 2.
                return new BindFreeViewHolder(view1, false);
            case 1:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.sdk_prepay_item_pay_channel_with_bind_free, null);
                return new BindFreeViewHolder(view2, true);
            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sdk_prepay_item_pay_channel_v2, null);
                return new PlainChannelViewHolder(view);
        }
    }

    public void setChannelListener(OnChannelActionListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the list passed to the constructor, not a copy.
     */
    public List<ChargeInfo.PayChannelDTO> getCurrentList() {
        return channels;
    }

    /**
     * When a user newly chooses a row, onChannelSelected comes before onBindFreeChanged;
     * onBindFreeChanged can also arrive alone from binding or from the switch.
     */
    public interface OnChannelActionListener {
        void onChannelSelected(ChargeInfo.PayChannelDTO channel);
        void onBindFreeChanged(ChargeInfo.PayChannelDTO channel, boolean isBindFree);
    }

    public static class BindFreeViewHolder extends BaseChannelViewHolder {
        private final LinearLayout container;
        private final ImageView icon2;
        private final TextView tipsView;
        private final TextView labelView;
        private final View switchHolder;
        private final UXUISwitchButton switchButton;
        private final boolean bindFree;

        public BindFreeViewHolder(View itemView, boolean bindFree) {
            super(itemView);
            this.bindFree = bindFree;
            container = itemView.findViewById(R.id.ll_bind_free_container);
            icon2 = itemView.findViewById(R.id.iv_bind_free_icon);
            tipsView = itemView.findViewById(R.id.tv_bind_free_tips);
            labelView = itemView.findViewById(R.id.tv_bind_free_label);
            switchButton = itemView.findViewById(R.id.switch_bind_free);
            switchHolder = itemView.findViewById(R.id.switch_holder);
        }
    }

    public static class PlainChannelViewHolder extends BaseChannelViewHolder {

        public PlainChannelViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Every layout inflated for these holders must contain these four ids, because bindItem uses
     * each view without a null check.
     */
    public static class BaseChannelViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;
        public final ImageView extraIcon;
        public final ImageView selectView;

        public BaseChannelViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.sdk_prepay_item_pay_channel_icon);
            name = itemView.findViewById(R.id.sdk_prepay_item_pay_channel_name);
            extraIcon = itemView.findViewById(R.id.sdk_prepay_item_pay_channel_extra_icon);
            selectView = itemView.findViewById(R.id.sdk_prepay_item_pay_channel_select_view);
        }
    }
}
