/*
 * Binds each service order to a row showing a cover image, the activity name, the enrollment time
 * and a status badge. Rows use the layout and holder that this class supplies to the
 * footer-capable base adapter. The holder looks up its four views once in findViews and fills them
 * in setHolderViews on every bind. Rows without activity info are made invisible. The first row's
 * cover gets a larger top margin, and the status code chooses the badge text, background and
 * colour.
 */
package cn.belvivo.cccx_go.pages.main.mine;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.BaseRecyclerAdapter;
import cn.belvivo.cccx_go.base.common.BaseFooterRecyclerAdapter;
import cn.belvivo.cccx_go.dto.GoActivityDTO;
import cn.belvivo.cccx_go.dto.GoServiceOrderDTO;
import cn.belvivo.cccx_go.util.DateUtil;
import cn.belvivo.cccx_go.util.ImageLoader2;
import cn.belvivo.cccx_go.widgets.CCImageView;
import cn.belvivo.common.utils.ViewUtil;

import java.util.List;

public class GoServiceOrderAdapter extends BaseFooterRecyclerAdapter<GoServiceOrderDTO> {

    /**
     * The list is raw-typed and passed straight to the base class, and it is expected to hold
     * GoServiceOrderDTO items.
     */
    public GoServiceOrderAdapter(Context context, @NonNull List dataSet) {
        super(context, dataSet);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.go_item_service_order;
    }

    @Override
    protected BaseRecyclerAdapter<GoServiceOrderDTO>.BaseViewHolder createViewHolder(View itemView, int viewType) {
        return new GoServiceOrderHolder(itemView);
    }


    class GoServiceOrderHolder extends BaseRecyclerAdapter<GoServiceOrderDTO>.BaseViewHolder {

        /**
         * View references cached by findViews. setHolderViews uses them without null checks, so
         * findViews must have run first.
         */
        private CCImageView mIvCover;
        private TextView mTvTitle;
        private TextView mTvTime;
        private TextView mTvStatus;

        public GoServiceOrderHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void findViews() {
            mIvCover = (CCImageView) findViewById(R.id.go_item_service_order_iv_cover);
            mTvTitle = (TextView) findViewById(R.id.go_item_service_order_tv_title);
            mTvTime = (TextView) findViewById(R.id.go_item_service_order_tv_time);
            mTvStatus = (TextView) findViewById(R.id.go_item_service_order_tv_status);
        }

        @Override
        protected void setHolderViews(GoServiceOrderDTO data, int position) {
            // A row with no activity info is hidden so a recycled holder's old content is not shown.
            if (data == null || data.getActivityInfo() == null) {
                itemView.setVisibility(View.INVISIBLE);
                return;
            }
            // Visibility is set back to VISIBLE because a recycled holder may still be hidden from
            // an earlier row that had no activity info.
            itemView.setVisibility(View.VISIBLE);

            // The cast requires the cover's parent in the row layout to be a RelativeLayout; any
            // other parent type throws ClassCastException.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvCover.getLayoutParams();
            // Position 0 gets 24 dp above its cover and every other row gets 12 dp. Both branches
            // set the margin because a holder used for the first row may later show another
            // position.
            if (position == 0) {
                layoutParams.topMargin = ViewUtil.dpToPx(24.0F);
            } else {
                layoutParams.topMargin = ViewUtil.dpToPx(12.0F);
            }
            mIvCover.setLayoutParams(layoutParams);

            GoActivityDTO activityInfo = data.getActivityInfo();

            ImageLoader2.with(mIvCover)
                    .load(activityInfo.getCoverUrl())
                    .show();
            ViewUtil.setText(mTvTitle, activityInfo.getActivityName());
            ViewUtil.setText(mTvTime, DateUtil.formatTime(data.getEnrollTime()));

            // Status 20 shows the won badge in green and 10 shows the applied badge in grey. Every
            // other value, including 0, gets the failed-ticket badge. Each branch sets text,
            // background and colour so that no recycled styling is left over.
            int status = data.getStatus();
            if (status == 20) {
                ViewUtil.setText(mTvStatus, getString(R.string.go_have_win));
                mTvStatus.setBackgroundResource(R.drawable.go_service_order_have_won);
                mTvStatus.setTextColor(getColor(R.color.go_green));
            } else if (status == 10) {
                ViewUtil.setText(mTvStatus, getString(R.string.go_have_apply));
                mTvStatus.setBackgroundResource(R.drawable.go_service_order_gray_radius);
                mTvStatus.setTextColor(getColor(R.color.go_text_second));
            } else {
                ViewUtil.setText(mTvStatus, getString(R.string.go_get_ticket_fail));
                mTvStatus.setBackgroundResource(R.drawable.go_service_order_gray_radius);
                mTvStatus.setTextColor(getColor(R.color.go_text_second));
            }
        }

        /**
         * Rows get no listeners of their own; taps go through the item click listener that
         * GoServiceOrderActivity sets on the adapter.
         */
        @Override
        protected void setHolderListeners(GoServiceOrderDTO data, int position) {

        }

        @Override
        protected void handleHolder(GoServiceOrderDTO data, int position) {

        }
    }

}
