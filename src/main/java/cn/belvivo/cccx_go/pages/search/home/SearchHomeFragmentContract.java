package cn.belvivo.cccx_go.pages.search.home;

import java.util.List;

import cn.belvivo.cccx_go.dto.GoActivityAdDTO;

/**
 * The search pages' banners: the callback a page hands out ({@link HomeSearchContract.HomeSearchView#getWordsPresenter})
 * and the page it reports to.
 */
public interface SearchHomeFragmentContract {

    /** A search page showing banners. */
    interface WordsView {

        void showBanners(List<GoActivityAdDTO> bannerList);

        /** The page shows its data again. */
        void refreshData();
    }

    /** The page's banner callback, attached to its page once. */
    interface SearchHomeCallback {

        void attachView(WordsView view);
    }
}
