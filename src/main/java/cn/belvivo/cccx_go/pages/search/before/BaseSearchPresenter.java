package cn.belvivo.cccx_go.pages.search.before;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import belvivo.sdk.router.Router;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.GoActivityAdDTO;
import cn.belvivo.cccx_go.dto.WordsDTO;
import cn.belvivo.cccx_go.pages.search.home.HomeSearchContract;

/**
 * A tab of the search page (/go/search): the words searched before, shown when the tab is first seen
 * and each time the page comes back; a keyword searched on it (sent from the page's box or picked from
 * the words) opens the results (/go/searchresult) on the tab's own page ({@link #getTabPosition}).
 */
public abstract class BaseSearchPresenter {

    protected final BaseSearchFragmentV4 fragment;
    protected final HomeSearchContract.HomeSearchPresenter presenter;

    public BaseSearchPresenter(BaseSearchFragmentV4 fragment, HomeSearchContract.HomeSearchPresenter presenter) {
        this.fragment = fragment;
        this.presenter = presenter;
        fragment.getView().findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.clearHistory();
            }
        });
        // the tab shown first was made visible before its views: it loads now
        if (fragment.getUserVisibleHint()) {
            loadData();
        }
    }

    /** The page of the results this tab's searches open (the titles' order of the result page). */
    protected abstract int getTabPosition();

    /** Searches the keyword typed in the page's box. */
    public void search(String keyword) {
        presenter.submitKeyword(keyword);
    }

    public void loadData() {
        presenter.loadHistory();
    }

    public void onResumeAgain() {
        presenter.loadHistory();
    }

    public void refreshData() {
        presenter.loadHistory();
    }

    public void showHistoryWords(List<WordsDTO> histories) {
        showWords(histories);
    }

    public void showHotWords(List<WordsDTO> hotWords) {
        showWords(hotWords);
    }

    /** The box is the page's: the tab has nothing to show while it changes. */
    public void onSearchInput(String keyWords) {
    }

    public void onSearchSubmit(String keyWords) {
        Router.build("/go/searchresult").withString("keywords", keyWords).withInt("tab_position", getTabPosition())
                .navigation(fragment.getActivity());
    }

    public void clearHistory() {
        showWords(null);
    }

    /** A word picked: it goes into the page's box and is searched. */
    public void onSearchResult(String keyrowds) {
        if (fragment.getActivity() instanceof SearchBeforeActivity) {
            ((SearchBeforeActivity) fragment.getActivity()).searchPresenter.setKeyword(keyrowds);
        }
        onSearchSubmit(keyrowds);
    }

    /** The search page shows no banners. */
    public void showBanners(List<GoActivityAdDTO> bannerList) {
    }

    private void showWords(List<WordsDTO> words) {
        if (fragment.getView() == null) {
            return;
        }
        LinearLayout wordsLayout = fragment.getView().findViewById(R.id.go_search_words);
        wordsLayout.removeAllViews();
        if (words != null) {
            for (final WordsDTO word : words) {
                TextView row = (TextView) LayoutInflater.from(wordsLayout.getContext())
                        .inflate(R.layout.go_item_merchant_search_word, wordsLayout, false);
                row.setText(word.getWord());
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.pickWord(word.getWord());
                    }
                });
                wordsLayout.addView(row);
            }
        }
        fragment.getView().findViewById(R.id.ll_history).setVisibility(wordsLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
