/*
 * Adapts follower entries to rows that use the search result user layout, with footer handling
 * inherited from BaseFooterRecyclerAdapter. Each holder hands all binding and click wiring to one
 * FollowLayoutController. The controller is created on the holder's first bind, reused for later
 * items, and given the FollowContract.Presenter passed to the adapter.
 */
package cn.belvivo.cccx_go.pages.main.folllow;

import android.content.Context;
import android.view.View;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.BaseRecyclerAdapter;
import cn.belvivo.cccx_go.base.common.BaseFooterRecyclerAdapter;
import cn.belvivo.cccx_go.dto.UserFollowDTO;

public class UserFollowAdapter extends BaseFooterRecyclerAdapter<UserFollowDTO.Follower>{
    FollowContract.Presenter listener;
    /**
     * This constructor leaves listener null, and that null is what every holder's controller then
     * receives.
     */
    public UserFollowAdapter(Context context)
    {
        super(context);
    }
    public UserFollowAdapter(Context context,FollowContract.Presenter l)
    {
        this(context);
        listener = l;
    }
    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.rv_item_search_result_user;
    }

    @Override
    protected BaseRecyclerAdapter<UserFollowDTO.Follower>.BaseViewHolder createViewHolder(View view,int type) {
        return new VH(view);
    }

    class VH extends BaseRecyclerAdapter<UserFollowDTO.Follower>.BaseViewHolder{
        FollowLayoutController mFollowLayoutController;
        public VH(View itemView) {
            super(itemView);
        }

        @Override
        protected void setOnItemClickListener(View root, BaseRecyclerAdapter.OnItemClickListener listener, int position) {
            // A holder has no controller before its first handleHolder, so a listener set at that
            // point is dropped.
            if (mFollowLayoutController != null) {
                mFollowLayoutController.setOnItemClickListener(listener, position);
            }
        }

        @Override
        protected void findViews() {
        }

        @Override
        protected void setHolderViews(UserFollowDTO.Follower userFollowDTO, int position) {
        }

        @Override
        protected void setHolderListeners(UserFollowDTO.Follower userFollowDTO, int position) {
        }

        @Override
        protected void handleHolder(UserFollowDTO.Follower user, int position) {
            if (mFollowLayoutController == null) {
                // The controller is built once per holder with the first user and position.
                // Recycled holders get new data only through bind below.
                mFollowLayoutController = new FollowLayoutController<>(itemView, UserFollowAdapter.this.listener, user, position);
            }
            mFollowLayoutController.bind(user, position);
        }
    }
}
