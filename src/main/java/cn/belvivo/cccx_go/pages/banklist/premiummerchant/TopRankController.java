/*
 * Builds the rankings page's top row. A horizontal list of today's rankings is fed by a
 * HotRankAdapter, whose item taps open each ranking's forward URL through GoRouter. An
 * all-rankings button routes to the full list with the module name. bind replaces the adapter's
 * data with the dto's ranking list each time the row is bound.
 */
package cn.belvivo.cccx_go.pages.banklist.premiummerchant;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.router.Router;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.BaseRecyclerAdapter;
import cn.belvivo.cccx_go.base.controller.ItemController;
import cn.belvivo.cccx_go.dto.TodayRankDto;
import cn.belvivo.cccx_go.pages.banklist.GoRankActivity;
import cn.belvivo.cccx_go.pages.banklist.RankContract;
import cn.belvivo.cccx_go.pages.banklist.hotbank.HotRankAdapter;
import cn.belvivo.cccx_go.router.GoRouter;

/**
 * The rankings page's top row: today's rankings side by side (a tap opens a ranking's forward URL)
 * and "all rankings", which opens the module's full list.
 */
public class TopRankController<P extends RankContract.Presenter> extends ItemController<TodayRankDto, P> {

    private final HotRankAdapter adapter;

    public TopRankController(final View itemView, P presenter) {
        super(itemView, presenter);
        RecyclerView list = itemView.findViewById(R.id.bank_list_top_list);
        list.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new HotRankAdapter(itemView.getContext());
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<TodayRankDto.RankListBean>() {
            @Override
            public void onItemClick(View v, int position, TodayRankDto.RankListBean data) {
                GoRouter.open(v.getContext(), data.getForwardUrl());
            }
        });
        list.setAdapter(adapter);
        itemView.findViewById(R.id.bank_list_top_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The module name is read from the button's context, which must be a
                // GoRankActivity; hosted anywhere else this cast throws a ClassCastException.
                Router.build("/go/merchant/allRankingList")
                        .withString("moduleName", ((GoRankActivity) v.getContext()).getModuleName())
                        .navigation(v.getContext());
            }
        });
    }

    /** A null dto (not loaded yet) shows no ranking. */
    public void bind(TodayRankDto dto, int position) {
        bindData(dto, position);
        // A null dto or null ranking list becomes an empty list, so a row bound before the
        // rankings load shows nothing rather than earlier data.
        adapter.setData(dto == null || dto.getRankList() == null ? new java.util.ArrayList<TodayRankDto.RankListBean>() : dto.getRankList());
    }
}
