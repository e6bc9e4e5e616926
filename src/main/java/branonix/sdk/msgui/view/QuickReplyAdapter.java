/*
 * Lists quick-reply items in a RecyclerView and reports the one the user taps. setQuickReplies
 * copies the items into the adapter's own list and redraws every row. Each row shows an item's
 * content and, on click, passes that bean to the listener set through
 * setOnQuickReplyClickListener.
 */
package branonix.sdk.msgui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import branonix.sdk.msgui.MsgUiManager;
import branonix.sdk.msgui.R;
import branonix.sdk.msgui.bean.MsgData;

import java.util.ArrayList;
import java.util.List;

public class QuickReplyAdapter extends RecyclerView.Adapter<QuickReplyAdapter.QuickReplyViewHolder>{

    private OnQuickReplyClickListener listener;
    private List<MsgData.ImBean.QuickReplyBean> quickReplies = new ArrayList<>();


    public QuickReplyAdapter(Context context){}

    public void setQuickReplies(List<MsgData.ImBean.QuickReplyBean> quickReplies){
        // Clearing and then copying means later changes to the caller's list reach the adapter
        // only when this is called again.
        this.quickReplies.clear();
        this.quickReplies.addAll(quickReplies);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return quickReplies.size();
    }

    @Override
    public void onBindViewHolder(@NonNull QuickReplyViewHolder holder, int position) {
        holder.contentView.setText(quickReplies.get(position).getContent());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, so the
                // bean still matches the row after items move.
                listener.onQuickReplyClick(quickReplies.get(holder.getLayoutPosition()));
            }
        });
    }

    @NonNull
    @Override
    public QuickReplyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is chosen from MsgUiManager's expand status when each holder is created, so
        // holders built earlier keep their layout. Both layouts need a TextView with id
        // im_wd_recyle_item.
        return new QuickReplyViewHolder(LayoutInflater.from(parent.getContext()).inflate(MsgUiManager.getInstance(parent.getContext()).isExpandStatus() ?R.layout.sdk_msgui_item_im_driver:R.layout.sdk_msgui_item_im, parent, false));
    }

    public void setOnQuickReplyClickListener(OnQuickReplyClickListener listener) {
        this.listener = listener;
    }

    class QuickReplyViewHolder extends RecyclerView.ViewHolder {

        TextView contentView;

        public QuickReplyViewHolder(View itemView) {
            super(itemView);
            contentView  = itemView.findViewById(R.id.im_wd_recyle_item);
        }
    }


    public interface OnQuickReplyClickListener{
        public void onQuickReplyClick(MsgData.ImBean.QuickReplyBean quickReplyBean);
    }
}
