package belvivo.sdk.payui.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import belvivo.sdk.log.Logger2;
import belvivo.sdk.payui.R;
import belvivo.sdk.payui.dto.IntimatePayWayDto.IntimateUsersBean;
import belvivo.sdk.payui.event.PayResultEvent;
import belvivo.sdk.payui.helper.PayStateHolder;
import belvivo.sdk.payui.util.PayChannelText;
import belvivo.sdk.payui.widget.SpecificIntimateChannelWidget;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists intimate payers. Selection is written to PayStateHolder.intimatePayWay's user list by
 * position, so that list must match the one passed in here.
 */
public class IntimateAdapter extends RecyclerView.Adapter<IntimateAdapter.IntimateHolder> {
    public static final String TAG = PayChannelText.tagPrefix + "IntimateAdapter";
    private Context context;
    private List<IntimateUsersBean> intimateUsers;

    public IntimateAdapter(Context context, List<IntimateUsersBean> intimateUsers) {
        this.context = context;
        this.intimateUsers = intimateUsers;
    }

    @NonNull
    @Override
    public IntimateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sdk_pay_ui_rv_item_intimate, parent, false);
        return new IntimateHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull final IntimateHolder holder, final int position) {
        final IntimateUsersBean updateBean = intimateUsers.get(position);

        Logger2.info(TAG, position + " = " + updateBean);

        holder.mSpecialChannelWidget.bindUser(updateBean);
        // The listener is only added for available users and is cleared otherwise, so a recycled
        // row does not keep a listener from an earlier user.
        if (intimateUsers.get(position).getIsAvailable() == 1) {
            holder.mSpecialChannelWidget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (updateBean.getSelected() == 0) {
                        // This clears the selection across the store, then marks this user.
                        // Nothing here calls notifyDataSetChanged; the posted PayResultEvent
                        // event is left to refresh the views.
                        PayStateHolder.clearSelected();
                        PayStateHolder.intimatePayWay.getIntimateUsers().get(position).setSelected(1);
                        EventBus.getDefault().post(new PayResultEvent());
                    }
                }
            });
        } else {
            holder.mSpecialChannelWidget.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // Unlike ChannelAdapter, this does not guard against null. A null list fails as soon as
        // the adapter is counted.
        return intimateUsers.size();
    }

    class IntimateHolder extends RecyclerView.ViewHolder {

        private SpecificIntimateChannelWidget mSpecialChannelWidget;

        public IntimateHolder(View convertView) {
            super(convertView);
            mSpecialChannelWidget = convertView.findViewById(R.id.sdk_pay_ui_specific_intimate_channel_widget);
        }
    }

    public void setIntimateUsers(List<IntimateUsersBean> intimateUsers) {
        this.intimateUsers = intimateUsers;
        notifyDataSetChanged();
    }

}
