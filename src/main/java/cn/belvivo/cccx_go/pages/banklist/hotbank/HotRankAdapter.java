/*
 * Binds today's ranking entries into rows of a footer-capable recycler adapter, using one row
 * layout for every view type. Each row holder builds its controller on first bind and rebinds that
 * same controller when the row is recycled.
 */
package cn.belvivo.cccx_go.pages.banklist.hotbank;

import android.content.Context;
import android.view.View;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.common.BaseFooterRecyclerAdapter;
import cn.belvivo.cccx_go.dto.TodayRankDto;
import cn.belvivo.cccx_go.pages.banklist.RankContract;

/**
 * 热销榜单
 */
public class HotRankAdapter extends BaseFooterRecyclerAdapter<TodayRankDto.RankListBean> {

    public HotRankAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.rv_item_hot_bank;
    }

    @Override
    protected BaseViewHolder createViewHolder(View itemView, int viewType) {
        return new VH(itemView);
    }

    /**
     * Public and overridable through newController, so subclasses can change the controller while
     * keeping this binding logic.
     */
    public class VH extends BaseControllerViewHolder{
        HotRankController mController;
        public VH(View itemView) {
            super(itemView);
        }

        @Override
        protected void handleHolder(TodayRankDto.RankListBean item, int position) {
            // Created once per holder because the controller is tied to this holder's itemView.
            if(mController==null){
                mController = newController(itemView, null);
            }
            // The position is passed through so the controller can act on the row index.
            mController.bind(item,position);
        }

        protected HotRankController newController(View itemView,RankContract.Presenter presenter){
            return new HotRankController<>(itemView,null);
        }
    }
}
