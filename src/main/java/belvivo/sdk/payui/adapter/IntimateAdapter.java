package belvivo.sdk.payui.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import belvivo.sdk.log.LogWriter;
import belvivo.sdk.payui.R;
import belvivo.sdk.payui.dto.IntimatePayWayDto.IntimateUsersBean;
import belvivo.sdk.payui.event.EvaluationContract;
import belvivo.sdk.payui.store.PayChannelStore;
import belvivo.sdk.payui.utils.TaxiHomePresenterImpl;
import belvivo.sdk.payui.widget.SpecificIntimateChannelWidget;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists intimate payers. Selection is written to PayChannelStore.intimatePayWay's user list by
 * position, so that list must match the one passed in here.
 */
public class IntimateAdapter extends RecyclerView.Adapter<IntimateAdapter.IntimateHolder> {
    public static final String TAG = TaxiHomePresenterImpl.TAG_PREFIX + "IntimateAdapter";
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

        LogWriter.write(TAG, position + " = " + updateBean);

        holder.mSpecialChannelWidget.setData(updateBean);
        // The listener is only added for available users and is never removed. A recycled row can
        // keep a listener from an earlier user.
        if (intimateUsers.get(position).getIsAvailable() == 1) {
            holder.mSpecialChannelWidget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (updateBean.getSelected() == 0) {
                        // This clears the selection across the store, then marks this user.
                        // Nothing here calls notifyDataSetChanged; the posted EvaluationContract
                        // event is left to refresh the views.
                        PayChannelStore.clearSelected();
                        PayChannelStore.intimatePayWay.getIntimateUsers().get(position).setSelected(1);
                        EventBus.a().d(new EvaluationContract());
                    }
                }
            });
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
