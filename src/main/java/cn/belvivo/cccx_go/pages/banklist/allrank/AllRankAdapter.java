/*
 * Reuses the hot-ranking adapter's layout, data type and lazy binding for the full ranking list
 * and changes only the row controller: its holder overrides newController to return an
 * AllRankController.
 */
package cn.belvivo.cccx_go.pages.banklist.allrank;

import android.content.Context;
import android.view.View;

import cn.belvivo.cccx_go.pages.banklist.RankContract;
import cn.belvivo.cccx_go.pages.banklist.hotbank.HotRankAdapter;
import cn.belvivo.cccx_go.pages.banklist.hotbank.HotRankController;

public class AllRankAdapter extends HotRankAdapter {
    public AllRankAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseViewHolder createViewHolder(View itemView, int viewType) {
        // Replaces the base VH so every row gets this subclass holder.
        return new Holder(itemView);
    }

    class Holder extends VH {

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        protected HotRankController newController(View itemView, RankContract.Presenter presenter) {
            // Called by the inherited handleHolder on a row's first bind only, then reused.
            return new AllRankController<>(itemView,presenter);
        }
    }
}
