/*
 * Shows a list of AppraiseInfo items in a RecyclerView, building on the base adapter, which owns
 * the data list, the inflater and the rows that carry no data. Only view type -2147483646 gets
 * this adapter's item layout. Binding lets the base class run first, then fills a data row's label
 * text and enabled state.
 */
package cn.belvivo.rideshare.user.adater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.BaseRecyclerViewAdapter;
import cn.belvivo.rideshare.user.entity.AppraiseInfo;

/**
 * 用户评价适配器
 */
public class UserAppraiseAdapter extends BaseRecyclerViewAdapter<AppraiseInfo, UserAppraiseAdapter.AppraiseViewHolder> {
    public UserAppraiseAdapter(Context context) {
        super(context);
    }

    ///////////////////////////////////////////////////////////////////////////
    // method of RecyclerView.Adapter
    ///////////////////////////////////////////////////////////////////////////
    @Override
    @NonNull
    public AppraiseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only this view type inflates the appraisal item; the holder for every other type comes
        // from the base class.
        if (viewType == -2147483646) {
            View view = layoutInflater.inflate(R.layout.rs_item_user_appraise, parent, false);
            return new AppraiseViewHolder(view);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AppraiseViewHolder holder, int position) {
        // The base binding runs for every position, including the rows that return just below.
        super.onBindViewHolder(holder, position);
        // 非数据项（由基类处理的特殊类型）不绑定
        if (getItemViewType(position) == Integer.MIN_VALUE || getItemViewType(position) == -2147483647) {
            return;
        }
        // Position indexes data directly, with no offset for the base class's extra rows.
        AppraiseInfo appraiseInfo = data.get(position);
        holder.appraiseText.setText(appraiseInfo.getEvaluateLabelAndCount());
        // Enabled is true only when getType() returns 1; any other type, such as 0 or 2, leaves
        // the label disabled.
        holder.appraiseText.setEnabled(appraiseInfo.getType() == 1);
    }

    class AppraiseViewHolder extends RecyclerView.ViewHolder {
        TextView appraiseText;

        public AppraiseViewHolder(View itemView) {
            super(itemView);
            appraiseText = itemView.findViewById(R.id.tv_appraise);
        }
    }

}
