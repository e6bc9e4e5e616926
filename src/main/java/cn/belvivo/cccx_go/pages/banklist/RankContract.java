package cn.belvivo.cccx_go.pages.banklist;

import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.dto.PremiumMerchantDto;
import cn.belvivo.cccx_go.dto.TodayRankDto;

import java.util.List;

/**
 * The rankings page (榜单): the page shows today's rankings and the premium merchants; its presenter
 * loads them.
 */
public interface RankContract {

    interface View {

        void showTodayRank(TodayRankDto todayRankDto);

        void showTodayRankError(String message);

        void showPremiumMerchants(List<PremiumMerchantDto.ListBean> list);

        void showPremiumMerchantError(String message);
    }

    abstract class Presenter extends BasePresenter<View> {

        /** Loads today's rankings of the module. */
        public abstract void loadTodayRank(String moduleName);

        /** Loads the module's premium merchants. */
        public abstract void loadPremiumMerchants(String moduleName);
    }
}
