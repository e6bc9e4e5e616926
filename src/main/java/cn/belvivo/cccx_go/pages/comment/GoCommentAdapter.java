/*
 * Shows a caller-supplied list of comments in a RecyclerView, using one row type that is built and
 * filled by GoCommentHolder. Every row gets the same ItemClickListener, so all row actions go back
 * to one place. The constructor stores the list as is, so removals made here also change the
 * caller's list. Deleting takes two calls: setDeletePosition records the index, and deleteComment
 * later removes that entry and redraws every row.
 */
package cn.belvivo.cccx_go.pages.comment;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.belvivo.rxretrofit.util.AppLog;

import cn.belvivo.cccx_go.dto.CommentDTO;

import java.util.ArrayList;

public class GoCommentAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private ArrayList<CommentDTO.CommentBean> mComments;
    private ItemClickListener mItemClickListener;
    /**
     * Holds the index from setDeletePosition until deleteComment uses it. It is not reset after a
     * removal.
     */
    private int mDeletePosition;

    public GoCommentAdapter(Context context, ArrayList<CommentDTO.CommentBean> comments) {
        mContext = context;
        mComments = comments;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * Needs setDeletePosition to have been called first. It redraws all rows instead of one, so
     * each holder rebinds and its click handlers pick up the shifted positions.
     */
    public void deleteComment() {
        if (mComments != null) {
            AppLog.d("Test", "delete called,mDeletePosition=" + mDeletePosition);
            mComments.remove(mDeletePosition);
            notifyDataSetChanged();
        }
    }

    /**
     * @param position 用于删除时，标识删除位置
     */
    public void setDeletePosition(int position) {
        mDeletePosition = position;
    }

    /**
     * isRefer picks which fields change. For example, isRefer false, isLike true and likeCount 5
     * set basic.isLiked to true and stats.likeCount to 5. With isRefer true, refer.isLiked and
     * refer.referLikeCount are set instead.
     */
    public void updateLikeState(boolean isRefer, boolean isLike, int position, int likeCount) {
        if (mComments != null) {
            CommentDTO.CommentBean commentBean = mComments.get(position);
            if (commentBean == null) {
                return;
            }

            if (isRefer) {
                commentBean.refer.isLiked = isLike;
                commentBean.refer.referLikeCount = likeCount;
            } else {
                commentBean.basic.isLiked = isLike;
                commentBean.stats.likeCount = likeCount;
            }

            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because getItemViewType always returns 0, and each call inflates a
        // new row.
        return new GoCommentHolder(mContext);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((GoCommentHolder) holder, position);
    }

    private void bindItem(GoCommentHolder holder, int position) {
        // The holder's click handlers capture this position until the row is bound again.
        holder.render(position, mComments.get(position), mItemClickListener);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return mComments.size();
    }

    /**
     * Called from GoCommentHolder's tap, long-press and button handlers. Positions are the adapter
     * indexes captured at bind time.
     */
    public interface ItemClickListener {
        void onCommentClick(View itemView, CommentDTO.CommentBean bean, int pos);

        void onDeleteComment(String commentCode, int position);

        void onReplyComment(String authName, String commentCode, int nPosition);

        void onLikeComment(boolean isRefer, boolean isLike, String commentCode, int nPosition);

        void onShowReportWindow(PopupWindow popupWindow);
    }
}
