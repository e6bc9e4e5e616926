/*
 * Drives the rankings page's views for the activity. The constructor wires the back button and the
 * list and puts the placeholder row in place. It then asks the contract presenter for today's
 * rankings and the premium merchants of the activity's module. Answers come back through the show
 * methods, which update the one adapter; errors appear as short toasts.
 */
package cn.belvivo.cccx_go.pages.banklist;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.PremiumMerchantDto;
import cn.belvivo.cccx_go.dto.TodayRankDto;
import cn.belvivo.cccx_go.pages.banklist.premiummerchant.PremiumMerchantAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The rankings page's views: the back button and one list, today's rankings at its top (the
 * adapter's first row) and the premium merchants below; it asks for both when made.
 */
public class RankPresenter {

    private final GoRankActivity activity;
    private final PremiumMerchantAdapter adapter;

    public RankPresenter(GoRankActivity activity, RankContract.Presenter presenter) {
        this.activity = activity;
        activity.findViewById(R.id.bank_list_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RankPresenter.this.activity.finish();
            }
        });
        RecyclerView list = activity.findViewById(R.id.bank_list_list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new PremiumMerchantAdapter(activity);
        list.setAdapter(adapter);
        // Shows the top row before any data arrives, so the rankings have row 0 to fill when they
        // load.
        showPremiumMerchants(null);
        presenter.loadTodayRank(activity.getModuleName());
        presenter.loadPremiumMerchants(activity.getModuleName());
    }

    public void showTodayRank(TodayRankDto todayRankDto) {
        adapter.setTopRank(todayRankDto);
        // Only row 0 is redrawn, since the rankings live in the top row, not in the merchant rows.
        adapter.notifyItemChanged(0);
    }

    public void showTodayRankError(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /** The merchants follow the first row, which the rankings take. */
    public void showPremiumMerchants(List<PremiumMerchantDto.ListBean> list) {
        List<PremiumMerchantDto.ListBean> rows = new ArrayList<>();
        // An empty ListBean holds position 0 for the rankings, so merchant i sits at row i+1; with
        // a null list only this row is shown.
        rows.add(new PremiumMerchantDto.ListBean());
        if (list != null) {
            rows.addAll(list);
        }
        adapter.setData(rows);
    }

    public void showPremiumMerchantError(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
