package cn.belvivo.cccx_go.pages.search.home;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import belvivo.sdk.router.Router;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.GoActivityAdDTO;
import cn.belvivo.cccx_go.dto.WordsDTO;

import java.util.List;

/**
 * The search home's views ({@link HomeSearchFragment}'s; {@link cn.belvivo.cccx_go.pages.search.SearchPageController}
 * for the page with a box): the words searched before, loaded when the home is first seen and again each
 * time it comes back; a word picked or a keyword sent opens the results (/go/searchresult).
 */
public class HomeSearchController<V extends HomeSearchContract.HomeSearchView> {

    protected final V view;
    protected final HomeSearchContract.HomeSearchPresenter presenter;

    public HomeSearchController(V view, final HomeSearchContract.HomeSearchPresenter presenter) {
        this.view = view;
        this.presenter = presenter;
        getRoot().findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.clearHistory();
            }
        });
    }

    /** The views of the home: the fragment's. */
    protected View getRoot() {
        return ((Fragment) view).getView();
    }

    public void loadHomeData() {
        presenter.loadHistory();
    }

    public void onResumeAfterLoad() {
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

    /** The home has nothing to show while the box changes. */
    public void onSearchInput(String keyWords) {
    }

    public void onSearchSubmit(String keyWords) {
        View root = getRoot();
        Router.build("/go/searchresult").withString("keywords", keyWords).navigation(root.getContext());
    }

    public void clearHistory() {
        showWords(null);
    }

    /** A word picked is searched. */
    public void onSearchResult(String keyrowds) {
        onSearchSubmit(keyrowds);
    }

    /** The banners' pager ({@link SearchBannerAdapter}'s base) is in no file: the home shows none. */
    public void showBanners(List<GoActivityAdDTO> bannerList) {
    }

    private void showWords(List<WordsDTO> words) {
        View root = getRoot();
        if (root == null) {
            return;
        }
        LinearLayout wordsLayout = root.findViewById(R.id.go_search_words);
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
        root.findViewById(R.id.ll_history).setVisibility(wordsLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
