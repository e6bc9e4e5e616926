/*
 * Reuses the base adapter's data rows but gives them their own view type, so that each
 * VerifyResult row inflates rs_item_verify_result with a VerifyResultViewHolder. Every other view
 * type is passed to the base class. RecyclerView's create and bind callbacks route through
 * createItemViewHolder and bindItemViewHolder.
 */
package cn.belvivo.rideshare.verify.verifyresult;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.BaseRecyclerViewAdapter;
import cn.belvivo.rideshare.base.BaseViewHolder;
import cn.belvivo.rideshare.verify.entity.VerifyResult;

import java.util.List;

public class VerifyResultAdapter extends BaseRecyclerViewAdapter {
    private @interface ItemType {
        // 审核结果
        int VERIFY_RESULT = 1;
    }

    public VerifyResultAdapter(Context context, List datas) {
        super(context, datas);
    }


    @Override
    public int getItemViewType(int position) {
        int viewType = super.getItemViewType(position);
        // 基类的数据条目类型
        if (viewType == -2147483646) {
            return ItemType.VERIFY_RESULT;
        }
        return viewType;
    }

    @NonNull
    public BaseViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ItemType.VERIFY_RESULT) {
            View iconItemView = LayoutInflater.from(mContext).inflate(R.layout.rs_item_verify_result, parent, false);
            return new VerifyResultViewHolder(iconItemView);
        } else {
            // This calls the base class's onCreateViewHolder directly, not this class's override,
            // so there is no loop back into createItemViewHolder.
            return (BaseViewHolder) super.onCreateViewHolder(parent, viewType);
        }
    }

    public void bindItemViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The item count is passed along so the holder can tell the first, middle and last rows of
        // the timeline apart.
        if (holder instanceof VerifyResultViewHolder) {
            ((VerifyResultViewHolder) holder).bindData((VerifyResult) getItem(holder), position, getItemCount());
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((BaseViewHolder) holder, position);
    }
}
