package cn.belvivo.cccx_go.pages.search.home;

import java.util.List;

import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.dto.WordsDTO;

/**
 * The Go search pages (the search page, its tabs, the merchant search) and the presenter of their
 * keywords: the words searched before, kept on the device, most recent first.
 */
public interface HomeSearchContract {

    /** A page with a search box. */
    interface HomeSearchView {

        /** The words searched before, most recent first (empty when there are none). */
        void showHistoryWords(List<WordsDTO> histories);

        /** Words suggested for a search. */
        void showHotWords(List<WordsDTO> hotWords);

        /** The text of the search box changed. */
        void onSearchInput(String keyWords);

        /** A keyword was submitted from the search box. */
        void onSearchSubmit(String keyWords);

        /** The words searched before were cleared. */
        void clearHistory();

        /** A word of the lists was picked: it is searched as if submitted. */
        void onSearchResult(String keyrowds);

        /** The page's banner and word callback, or null for a page without one. */
        SearchHomeFragmentContract.SearchHomeCallback getWordsPresenter();
    }

    /** Keeps and hands out the words searched before. */
    abstract class HomeSearchPresenter extends BasePresenter<HomeSearchView> {

        /** Shows the words searched before. */
        public abstract void loadHistory();

        /** The search box's text changed. */
        public abstract void inputKeyword(String keyword);

        /** Searches the keyword typed (blank: nothing): it joins the words searched before. */
        public abstract void submitKeyword(String keyword);

        /** Searches a word picked from the lists: it joins the words searched before. */
        public abstract void pickWord(String word);

        /** Forgets the words searched before. */
        public abstract void clearHistory();
    }
}
