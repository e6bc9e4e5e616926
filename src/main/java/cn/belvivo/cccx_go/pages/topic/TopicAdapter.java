/*
 * Binds topic rows for a RecyclerView and supplies only the data-row holders to its header/footer
 * base adapter. bindDataViewHolder looks up the bean at the given position in the inherited
 * dataList and sends it to one of two binders. Rows flagged isEmptyItem show a fixed "none" title
 * and icon; other rows show the cover, a "#"-prefixed title and the detail text. Both binders
 * install a click handler that reports to the single OnItemClickListener, passing null for the
 * empty row and the bean otherwise, so the caller can tell a "no topic" choice from a real one.
 */
package cn.belvivo.cccx_go.pages.topic;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.common.BaseHeaderFooterAdapter;
import cn.belvivo.cccx_go.dto.GoFormatContentDTO;
import cn.belvivo.cccx_go.dto.TopicDTO;
import cn.belvivo.cccx_go.util.ImageLoader2;
import cn.belvivo.cccx_go.widgets.CCImageView;
import cn.belvivo.common.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class TopicAdapter extends BaseHeaderFooterAdapter<TopicDTO.TopicBean> {

    /**
     * Set through setOnItemClickListener; while it is null, row clicks are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public TopicAdapter(Context context, List<TopicDTO.TopicBean> dataList) {
        // The list is cast to ArrayList, so passing any other List implementation throws
        // ClassCastException at construction.
        super(context, (ArrayList<TopicDTO.TopicBean>) dataList);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.rv_item_topic, parent, false);
        return new TopicViewHolder(view);
    }

    @Override
    protected void bindDataViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final TopicDTO.TopicBean bean = (this.dataList).get(position);

        final TopicViewHolder topicHolder = (TopicViewHolder) holder;

        // A null entry returns early and leaves the holder showing whatever it was last bound to.
        if (null == bean) {
            return;
        }
        if (bean.isEmptyItem) {
            bindEmptyItem(holder, position);
        } else {
            bindTopicItem(holder, position);
        }
    }

    private void bindEmptyItem(RecyclerView.ViewHolder holder, final int position) {
        final TopicDTO.TopicBean bean = (this.dataList).get(position);

        final TopicViewHolder topicHolder = (TopicViewHolder) holder;

        if (null == bean) {
            return;
        }

        if (!bean.isEmptyItem) {
            return;
        }

        ViewUtil.setText(topicHolder.mTvTitle, context.getResources().getString(R.string.action_go_topic_none));
        // Detail is hidden here and shown again in bindTopicItem, because a holder recycled
        // between the two kinds of row would otherwise keep the other kind's visibility.
        ViewUtil.hideViews(new View[]{topicHolder.mTvDetail});

        // The "no topic" icon gets the same 7dp rounding as real covers, so both kinds of row look
        // alike.
        ImageLoader2.with(topicHolder.mCiv)
                .load(R.drawable.go_502_icon_no_topic)
                .roundCorner(ViewUtil.dpToPx(7.0F))
                .placeholder(R.drawable.bg_placeholder)
                .show();
        // The listener receives null instead of the bean, so the caller can treat this row as
        // choosing no topic; position is the value captured when the row was bound.
        topicHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(null, position);
                }
            }
        });
    }


    private void bindTopicItem(RecyclerView.ViewHolder holder, final int position) {
        final TopicDTO.TopicBean bean = (this.dataList).get(position);

        final TopicViewHolder topicHolder = (TopicViewHolder) holder;

        if (null == bean) {
            return;
        }

        // With no usable cover the placeholder is loaded, so a recycled holder does not keep the
        // previous row's picture.
        GoFormatContentDTO.CoverBean showBean = GoFormatContentDTO.getShowCover(bean.covers, 0);
        if (null != showBean) {
            ImageLoader2.with(topicHolder.mCiv).load(showBean.url)
                    .roundCorner(ViewUtil.dpToPx(7.0F))
                    .placeholder(R.drawable.bg_placeholder)
                    .show();
        } else {
            ImageLoader2.with(topicHolder.mCiv).load(R.drawable.bg_placeholder)
                    .roundCorner(ViewUtil.dpToPx(7.0F))
                    .placeholder(R.drawable.bg_placeholder)
                    .show();
        }
        // Needed because a holder last used for the empty row would still have the detail hidden.
        ViewUtil.showViews(new View[]{topicHolder.mTvDetail});

        // For a topicTitle of "travel", the title reads "#travel".
        ViewUtil.setText(topicHolder.mTvTitle, "#" + bean.topicTitle);
        ViewUtil.setText(topicHolder.mTvDetail, bean.topicDetail);

        topicHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Always false in this method because bindDataViewHolder routes empty items
                    // elsewhere; kept consistent with that path.
                    if (bean.isEmptyItem) {
                        onItemClickListener.onClick(null, position);
                    } else {
                        onItemClickListener.onClick(bean, position);
                    }
                }
            }
        });
    }


    public class TopicViewHolder extends RecyclerView.ViewHolder {

        public CCImageView mCiv;
        public TextView mTvTitle;
        public TextView mTvDetail;
        public RelativeLayout mRlRoot;

        public TopicViewHolder(View itemView) {
            super(itemView);
            mCiv = (CCImageView) ViewUtil.findView(itemView, R.id.civ);
            mTvTitle = (TextView) ViewUtil.findView(itemView, R.id.tv_title);
            mTvDetail = (TextView) ViewUtil.findView(itemView, R.id.tv_detail);
            mRlRoot = (RelativeLayout) ViewUtil.findView(itemView, R.id.rl_root);
        }
    }

    /**
     * onClick receives null for the empty row and the bound bean for any other row, together with
     * the position captured at bind time.
     */
    public interface OnItemClickListener {
        void onClick(TopicDTO.TopicBean bean, int position);
    }
}
