/*
 * Feeds a RecyclerView with one row per digital-RMB sub-channel from the given list, plus one
 * trailing "use another wallet" row. Each bind picks an icon from the sub-channel type and marks
 * at most one row as selected. A click records that row's position, rebinds every row so the
 * selection mark moves, and passes the row's sub-channel to the registered listener.
 */
package cn.belvivo.pay.ecny;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.pay.R;

import java.util.List;

/**
 * 选择子渠道适配器
 */
public class EcnyChannelAdapter extends RecyclerView.Adapter<EcnyChannelAdapter.ChannelHolder> {

    /**
     * Stays null until setOnItemClickListener is called; clicks still update the selection without
     * it.
     */
    private OnItemClickListener mItemClickListener = null;
    private final List<EcnySubChannel> mList;//子渠道列表

    /**
     * Position of the selected row, or -1 before any click, in which case no row shows as
     * selected.
     */
    private int lastClickPosition = -1;

    /**
     * The list is stored as given and read on every bind and count, so later changes to it show up
     * on the next refresh.
     */
    public EcnyChannelAdapter(List<EcnySubChannel> list) {
        this.mList = list;
    }

    @NonNull
    @Override
    public ChannelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //添加绑定layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sdk_pay_ecny_item_wallet, null);
        return new ChannelHolder(view);
    }

    /**
     * 数据绑定
     */
    @Override
    public void onBindViewHolder(@NonNull ChannelHolder holder, int position) {
        EcnySubChannel ecnySubChannel;
        // The position equal to the list size is the extra row counted by getItemCount. It gets a
        // fresh sub-channel of type 1000, which setItemUI turns into the other-wallet button. For
        // example, with 3 items, position 3 is that button.
        if (position == mList.size()) {
            ecnySubChannel = new EcnySubChannel();
            ecnySubChannel.setSubChannelType(1000);
        } else {
            ecnySubChannel = mList.get(position);
        }
        setItemUI(holder, ecnySubChannel, position);
    }


    /**
     * 数据绑定
     */
    private void setItemUI(ChannelHolder holder, EcnySubChannel ecnySubChannel, int position) {
        // The listener captures the position and sub-channel from this bind. Because every click
        // rebinds all rows, the captured position stays current.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackUtil2.track("E054602");
                lastClickPosition = position;
                // A full rebind is needed so the previously selected row clears its mark and the
                // clicked row sets it.
                notifyDataSetChanged();
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(ecnySubChannel);
                }
            }
        });
        // Selected only when a click has happened and it was on this row.
        if (lastClickPosition == -1) {
            holder.mSelectView.setSelected(false);
        } else {
            if (lastClickPosition == position) {
                holder.mSelectView.setSelected(true);
            } else {
                holder.mSelectView.setSelected(false);
            }
        }

        String subChannelName = ecnySubChannel.getSubChannelName();
        String walletId = ecnySubChannel.getShortWalletId();
        // Name and short wallet id shown as "name(id)". Type 1000 overwrites this text below.
        holder.mTvWalletName.setText(subChannelName + "(" + walletId + ")");
        ImageView iconView = holder.mIvWalletIcon;
        // Types 41 to 50 each pick their own drawable. 1000 marks the extra button row, and any
        // other type gets the fallback icon.
        switch (ecnySubChannel.getSubChannelType()) {
            case 41:
                iconView.setImageResource(R.drawable.sdk_pay_ecny_subchannel_gongshang);
                break;
            case 42:
                iconView.setImageResource(R.drawable.sdk_pay_ecny_subchannel_nongye);
                break;
            case 43:
                iconView.setImageResource(R.drawable.sdk_pay_ecny_subchannel_zhongguo);
                break;
            case 44:
                iconView.setImageResource(R.drawable.sdk_pay_ecny_subchannel_jianshe);
                break;
            case 45:
                iconView.setImageResource(R.drawable.sdk_pay_ecny_subchannel_youzheng);
                break;
            case 46:
                iconView.setImageResource(R.drawable.sdk_pay_ecny_subchannel_jiaotong);
                break;
            case 47:
                iconView.setImageResource(R.drawable.sdk_pay_ecny_subchannel_zhaoshang);
                break;
            case 48:
                iconView.setImageResource(R.drawable.sdk_pay_ecny_subchannel_wangshang);
                break;
            case 49:
                iconView.setImageResource(R.drawable.sdk_pay_ecny_subchannel_weizhong);
                break;
            case 50:
                iconView.setImageResource(R.drawable.sdk_pay_ecny_icon_bank_xingye);
                break;
            case 1000:
                //使用其他钱包支付按钮
                iconView.setImageResource(R.drawable.sdb_pay_ecny_sub_channel_icon);
                // The synthetic row has no name or wallet id of its own, so a fixed label replaces
                // the "name(id)" text.
                holder.mTvWalletName.setText("使用其他钱包支付");
                break;
            default:
                iconView.setImageResource(R.drawable.sdb_pay_ecny_sub_channel_none);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One more than the list, for the trailing other-wallet row. An empty list still shows
        // that single row.
        return mList.size() + 1;
    }

    /**
     * 子渠道选择监听事件
     */
    public interface OnItemClickListener {
        void onItemClick(EcnySubChannel subChannel);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Looks up the icon, name and selection-mark views once per created holder, so binds don't
     * search the layout again.
     */
    public static class ChannelHolder extends RecyclerView.ViewHolder {

        private final ImageView mIvWalletIcon;
        private final TextView mTvWalletName;
        private final ImageView mSelectView;

        public ChannelHolder(View itemView) {
            super(itemView);
            mIvWalletIcon = itemView.findViewById(R.id.sdk_pay_ecny_item_wallet_icon);
            mTvWalletName = itemView.findViewById(R.id.sdk_pay_ecny_item_wallet_name);
            mSelectView = itemView.findViewById(R.id.sdk_pay_ecny_item_select_view);
        }
    }
}
