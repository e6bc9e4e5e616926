package cn.belvivo.cccx_go.pages.banklist.allrank;

import android.view.View;

import cn.belvivo.cccx_go.pages.banklist.RankContract;
import cn.belvivo.cccx_go.pages.banklist.hotbank.HotRankController;

/**
 * A row of the full ranking list: the same row as the hot rankings'.
 */
public class AllRankController<P extends RankContract.Presenter> extends HotRankController<P> {

    public AllRankController(View itemView, P presenter) {
        super(itemView, presenter);
    }
}
