package cn.belvivo.cccx_go.pages.merchant.search.result;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import belvivo.sdk.router.Router;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.WordsDTO;
import cn.belvivo.cccx_go.pages.merchant.search.MerchantSearchActivity;
import cn.belvivo.cccx_go.pages.search.home.HomeSearchContract;

/**
 * The merchant search page's views: the search box, its clear and cancel buttons and the words
 * searched before. A keyword searched (typed and sent, or a word picked) opens the merchants found
 * for it (/go/merchant/merchantSearchList), or, when the page was opened to pick a keyword for a
 * result list, goes back to it with the keyword ("keywords").
 */
public class SearchResultPresenter<A extends MerchantSearchActivity> {

    private final A page;
    private final HomeSearchContract.HomeSearchPresenter presenter;
    private final EditText searchEdit;
    private final View clearButton;
    private final View historyLayout;
    private final LinearLayout wordsLayout;

    public SearchResultPresenter(A page, HomeSearchContract.HomeSearchPresenter presenter) {
        this.page = page;
        this.presenter = presenter;
        searchEdit = page.findViewById(R.id.edit_search);
        clearButton = page.findViewById(R.id.iv_clear);
        historyLayout = page.findViewById(R.id.ll_history);
        wordsLayout = page.findViewById(R.id.go_merchant_search_words);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                presenter.inputKeyword(s.toString());
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    presenter.submitKeyword(v.getText().toString());
                    return true;
                }
                return false;
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText("");
            }
        });
        page.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page.finish();
            }
        });
        page.findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.clearHistory();
            }
        });
        onKeywordChanged(searchEdit.getText().toString());
    }

    /** The words searched before. */
    public void showHistory(List<WordsDTO> histories) {
        showWords(histories);
    }

    /** Words suggested: shown as the words searched before are. */
    public void showSuggestions(List<WordsDTO> words) {
        showWords(words);
    }

    /** The search box's clear button shows while it holds text. */
    public void onKeywordChanged(String keyword) {
        clearButton.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
    }

    /** A keyword typed and sent. */
    public void onKeywordSubmitted(String submitedWord) {
        search(submitedWord);
    }

    /** A word picked from the list: it goes into the box and is searched. */
    public void onKeywordInput(String word) {
        searchEdit.setText(word);
        searchEdit.setSelection(word.length());
        search(word);
    }

    /** The words searched before were cleared. */
    public void handleActivityStack() {
        showWords(null);
    }

    /** Back on the page: the words searched before, with the last search. */
    public void refresh() {
        presenter.loadHistory();
    }

    private void search(String keyword) {
        if (page.attachPresenter()) {
            page.setResult(Activity.RESULT_OK, new Intent().putExtra("keywords", keyword));
            page.finish();
        } else {
            Router.build("/go/merchant/merchantSearchList").withString("searchKey", keyword).navigation(page);
        }
    }

    private void showWords(List<WordsDTO> words) {
        wordsLayout.removeAllViews();
        if (words != null) {
            for (final WordsDTO word : words) {
                TextView row = (TextView) page.getLayoutInflater()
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
        historyLayout.setVisibility(wordsLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
