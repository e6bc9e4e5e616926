/*
 * Binds payment channels into RecyclerView rows, each with an icon chosen by channel type, the
 * channel name and a selection marker. Until the user taps a row, the marker follows each
 * channel's own selected flag. After a tap, only the tapped position is marked, all rows are
 * rebound and the listener gets the tapped channel. Type 42 rows stay hidden unless
 * PrepayManager.seType names a supported device wallet, and oldMode picks the row layout.
 */
package belvivo.sdk.prepay.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.prepay.Dto.ChargeInfo;
import belvivo.sdk.prepay.PrepayManager;
import belvivo.sdk.prepay.R;

import java.util.List;

public class PayChannelAdapter extends RecyclerView.Adapter<PayChannelAdapter.ChannelViewHolder> {
    private List<ChargeInfo.PayChannelDTO> channels;

    private OnChannelSelectListener listener = null;
    /**
     * -1 means no row has been tapped yet; any other value is the adapter position of the last tap
     * and overrides the channels' own selected flags.
     */
    private int selectedPosition = -1;
    private final boolean oldMode;

    public PayChannelAdapter(List<ChargeInfo.PayChannelDTO> channels, boolean oldMode) {
        this.channels = channels;
        this.oldMode = oldMode;
    }

    /**
     * Only reached for type 42 rows, which bindItem has already set GONE. With "setype_unkonw"
     * nothing changes and the row stays hidden. "24", "25" and "26" make it visible with the extra
     * icon and replace the channel's icon and name. Any other value, null included, keeps it GONE.
     */
    private void bindSubPayIcon(ChannelViewHolder holder) {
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

    private void bindItem(ChannelViewHolder holder, ChargeInfo.PayChannelDTO channel, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time, and notifyDataSetChanged rebinds every row so
                // the old marker clears and the new one shows. The listener fires on every tap, a
                // repeat tap on the marked row included.
                selectedPosition = position;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onChannelSelected(channel);
                }
            }
        });
        // Cleared first because holders are reused; with no tap yet, each row whose channel has
        // selected == 1 is marked.
        holder.selectView.setSelected(false);
        if (selectedPosition == -1) {
            if (channel.getSelected() == 1) {
                holder.selectView.setSelected(true);
            }
        } else {
            if (selectedPosition == position) {
                holder.selectView.setSelected(true);
            } else {
                holder.selectView.setSelected(false);
            }
        }
        holder.name.setText(channel.getName());
        // Reset on each bind because a recycled holder may still carry the hidden state of a type
        // 42 row or the visible extra icon of a type 41 row.
        holder.extraIcon.setVisibility(View.GONE);
        holder.itemView.setVisibility(View.VISIBLE);
        ImageView icon = holder.icon;
        // A type with no case here leaves the icon image as it was from the layout or the holder's
        // previous bind.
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
                // Types 4 and 41 share one icon; only 41 also shows the extra icon.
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
                // Visibility is reset to VISIBLE on every bind, so only type 42 rows start hidden
                // here.
                holder.itemView.setVisibility(View.GONE);
                bindSubPayIcon(holder);
                break;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelViewHolder holder, int position) {
        ChargeInfo.PayChannelDTO channel = channels.get(position);
        bindItem(holder, channel, position);
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @NonNull
    @Override
    public ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Either layout must contain the four view ids ChannelViewHolder looks up.
        View view = oldMode ? LayoutInflater.from(parent.getContext()).inflate(R.layout.sdk_prepay_item_pay_channel_old_mode, null) : LayoutInflater.from(parent.getContext()).inflate(R.layout.sdk_prepay_item_pay_channel, null);
        return new ChannelViewHolder(view);
    }

    public void setChannelSelectListener(OnChannelSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the four child views once per inflated row so that binding does not search the view
     * tree again.
     */
    public static class ChannelViewHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView name;
        private final ImageView extraIcon;
        private final ImageView selectView;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.sdk_prepay_item_pay_channel_icon);
            name = itemView.findViewById(R.id.sdk_prepay_item_pay_channel_name);
            extraIcon = itemView.findViewById(R.id.sdk_prepay_item_pay_channel_extra_icon);
            selectView = itemView.findViewById(R.id.sdk_prepay_item_pay_channel_select_view);
        }
    }

    /**
     * Called after selectedPosition has been updated and a rebind requested.
     */
    public interface OnChannelSelectListener {
        void onChannelSelected(ChargeInfo.PayChannelDTO channel);
    }
}
