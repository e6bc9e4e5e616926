/*
 * Binds topic list rows: a cover image sized to the screen width at a 3:1 ratio, the topic title,
 * and a two-style content count, and forwards row taps to an optional listener. Views are sized
 * once in createDataViewHolder and filled per position in bindItem, which reads the base class's
 * dataList.
 */
package cn.belvivo.cccx_go.pages.topiclist;

import android.content.Context;
import android.graphics.Typeface;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.DeviceUtil;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.common.BaseHeaderFooterAdapter;
import cn.belvivo.cccx_go.dto.TopicDTO;
import cn.belvivo.cccx_go.util.ImageLoader2;
import cn.belvivo.cccx_go.widgets.CCImageView;
import cn.belvivo.cccx_go.widgets.text.TextBuilder;
import cn.belvivo.common.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class TopicListAdapter extends BaseHeaderFooterAdapter<TopicDTO.TopicBean> {

    /**
     * While no listener is set, row taps do nothing.
     */
    private OnItemClickListener itemClickListener;

    public static interface OnItemClickListener {
        void onClick(TopicDTO.TopicBean data, int position);
    }

    public TopicListAdapter(Context context, List<TopicDTO.TopicBean> list) {
        // The raw cast requires the caller's list to be an ArrayList; any other List
        // implementation throws ClassCastException here.
        super(context, (ArrayList) list);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.rv_item_topiclist, parent, false);
        View iv_cover = view.findViewById(R.id.item_topiclist_iv_cover);
        //调整封面的宽高
        int padding = ViewUtil.dpToPx(16);
        // The width is the screen width minus 16dp on each side, and the height is a third of it
        // with integer division. For example, with a 1080 screen width and 16dp equal to 48px, the
        // width is 984 and the height is 328.
        int coverWidth = DeviceUtil.getWidth() - padding * 2;
        int coverHeight = coverWidth / 3;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iv_cover.getLayoutParams();
        // Covers the case where the inflated cover view has no layout params yet.
        if (layoutParams == null) {
            layoutParams = new ConstraintLayout.LayoutParams(coverWidth, coverHeight);
        } else {
            layoutParams.width = coverWidth;
            layoutParams.height = coverHeight;
        }
        // The margins match the padding subtracted from the width, so the cover stays centred.
        layoutParams.leftMargin = padding;
        layoutParams.rightMargin = padding;
        iv_cover.setLayoutParams(layoutParams);

        TopicListViewHolder holder = new TopicListViewHolder(view);
        return holder;
    }

    @Override
    protected void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopicListViewHolder) {
            bindItem((TopicListViewHolder) holder, position);
        }
    }

    private void bindItem(TopicListViewHolder holder, final int position) {
        // Null entries are shown as empty rows with no click action.
        final TopicDTO.TopicBean bean = dataList.get(position);
        if (bean == null) {
            holder.mIvCover.setImageDrawable(null);
            holder.mTvTitle.setText("");
            holder.mTvCount.setText("");
            holder.itemView.setOnClickListener(null);
            return;
        }

        // Rows use bgCoverUrl with 8dp rounded corners, not the header's cover list.
        ImageLoader2.with(holder.mIvCover).radius(ViewUtil.dpToPx(8)).load(bean.bgCoverUrl).show();

        ViewUtil.setText(holder.mTvTitle, bean.topicTitle);

        // A missing stat falls back to a fresh StatBean, so the count line is still drawn.
        TopicDTO.StatBean statBean = bean.stat != null ? bean.stat : new TopicDTO.StatBean();
        // The count is bold in go_text_fifth and the "条内容" suffix is in go_color_696970, both at
        // 10dp.
        new TextBuilder()
                .append(formatCount(statBean.content)).setColor(context.getResources().getColor(R.color.go_text_fifth)).setTextSize(ViewUtil.dpToPx(10)).setStyle(Typeface.BOLD).end()
                .append("条内容").setColor(context.getResources().getColor(R.color.go_color_696970)).setTextSize(ViewUtil.dpToPx(10)).end()
                .into(holder.mTvCount);

        // The listener captures the bean and position at bind time; each rebind replaces it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onClick(bean, position);
                }
            }
        });
    }

    public class TopicListViewHolder extends RecyclerView.ViewHolder {
        public CCImageView mIvCover;
        public TextView mTvTitle;
        public TextView mTvCount;

        public TopicListViewHolder(View view) {
            super(view);

            // Each view is looked up once per holder and then reused on every bind.
            mIvCover = (CCImageView) ViewUtil.findView(view, R.id.item_topiclist_iv_cover);
            mTvTitle = (TextView) ViewUtil.findView(view, R.id.item_topiclist_tv_title);
            mTvCount = (TextView) ViewUtil.findView(view, R.id.item_topiclist_tv_count);
        }
    }

    /**
     * Negative counts are shown as "0": -5 becomes "0" and 12 becomes "12".
     */
    private String formatCount(int count) {
        return count < 0 ? "0" : count + "";
    }


}
