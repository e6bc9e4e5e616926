/*
 * Shows the interest tags as a list and lets the user toggle at most three of them. Each tap flips
 * the tapped bean's selected flag and the view's selected state together, and then posts a
 * LikeSelectChangeEvent on the default EventBus. The beans in the list are the only shared state.
 * isMaxSelected and getSelectedLikes both recount from those flags each time they are called, so
 * nothing is cached between taps.
 */
package cn.belvivo.personal.likes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.personal.PersonIdRes;
import cn.belvivo.personal.PersonLayoutRes;
import cn.belvivo.personal.dto.PersonLikeBean;
import cn.belvivo.personal.event.LikeSelectChangeEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 兴趣标签adapter
 */
public class PersonLikeAdapter extends RecyclerView.Adapter<PersonLikeAdapter.PersonLikeViewHolder> {

    private Context context;
    /**
     * Starts empty. setData replaces it with the caller's own list object, so selection flags are
     * written into the caller's beans.
     */
    private List<PersonLikeBean> items;

    public PersonLikeAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * Recounts every selected bean on each call. It returns true once three or more are selected,
     * and that caps how many tags a tap can turn on.
     */
    private boolean isMaxSelected() {
        int selectCount = 0;
        for (PersonLikeBean item : items) {
            if (item.isSelected()) {
                selectCount += 1;
            }
        }
        if (selectCount >= 3) {
            return true;
        }
        return false;
    }

    /**
     * 获取选中的兴趣爱好，以";"分隔
     */
    public String getSelectedLikes() {
        // Each selected label is followed by ";". For "a" and "b" selected, the builder holds
        // "a;b;".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected()) {
                builder.append(items.get(i).getLike() + ";");
            }
        }
        // Drops the trailing separator, so "a;b;" becomes "a;b". With nothing selected the empty
        // string is returned.
        if (builder.toString().length() > 0) {
            return builder.substring(0, builder.length() - 1);
        }
        return builder.toString();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PersonLikeViewHolder holder, int position) {
        PersonLikeBean personLikeBean = items.get(position);
        holder.likeTv.setText(personLikeBean.getLike());
        // Rebinds the view's selected state from the bean, because a recycled view may still show
        // the previous item's state.
        if (personLikeBean.isSelected()) {
            holder.likeTv.setSelected(true);
        } else {
            holder.likeTv.setSelected(false);
        }
        holder.likeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deselecting always works. Selecting is ignored while three are already selected,
                // but the change event is still posted on every tap.
                if (holder.likeTv.isSelected()) {
                    holder.likeTv.setSelected(false);
                    personLikeBean.setSelected(false);
                } else {
                    if (!isMaxSelected()) {
                        holder.likeTv.setSelected(true);
                        personLikeBean.setSelected(true);
                    }
                }
                //通知选中状态变化
                EventBus.getDefault().post(new LikeSelectChangeEvent());
            }
        });
    }

    @NonNull
    @Override
    public PersonLikeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(PersonLayoutRes.person_like_select_item, parent, false);
        PersonLikeViewHolder viewHolder = new PersonLikeViewHolder(view);
        return viewHolder;
    }

    public void setData(List<PersonLikeBean> datas) {
        // A null or empty list leaves the current items in place.
        if (!CollectionUtils.isEmpty(datas)) {
            items = datas;
        }
    }

    protected class PersonLikeViewHolder extends RecyclerView.ViewHolder {

        TextView likeTv;

        PersonLikeViewHolder(View itemView) {
            super(itemView);
            likeTv = (TextView) itemView.findViewById(PersonIdRes.likeItemTv);
        }
    }
}
