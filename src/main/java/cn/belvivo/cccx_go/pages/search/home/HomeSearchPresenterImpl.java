/*
 * Keeps the search history as a JSON array of strings in private shared preferences and turns it
 * into WordsDTO rows for the view. Submitting a typed keyword (trimmed) or picking a word first
 * rewrites the stored list with that word in front. It then reloads the list into the view and
 * tells the view to search. Clearing removes the stored key, and while no view is attached the
 * view calls are skipped but the preferences are still written.
 */
package cn.belvivo.cccx_go.pages.search.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import cn.belvivo.cccx_go.dto.WordsDTO;

/**
 * The words searched before, kept on the device (the last {@link #MAX_HISTORY}, most recent first, each
 * once), shown when the page starts and as a word joins them.
 */
public class HomeSearchPresenterImpl extends HomeSearchContract.HomeSearchPresenter {

    static final String PREFERENCES = "go_search";
    static final String KEY_HISTORY = "history_words";
    /**
     * The cap counts the new word: with 10 stored words, the new one plus the first 9 old ones are
     * kept.
     */
    static final int MAX_HISTORY = 10;

    @Override
    public void start() {
        loadHistory();
    }

    @Override
    public void loadHistory() {
        if (view != null) {
            view.showHistoryWords(readHistory());
        }
    }

    @Override
    public void inputKeyword(String keyword) {
        if (view != null) {
            view.onSearchInput(keyword == null ? "" : keyword);
        }
    }

    @Override
    public void submitKeyword(String keyword) {
        // Null and whitespace-only input both become empty and are ignored; "  tea " is stored and
        // searched as "tea".
        String word = keyword == null ? "" : keyword.trim();
        if (TextUtils.isEmpty(word)) {
            return;
        }
        remember(word);
        loadHistory();
        if (view != null) {
            view.onSearchSubmit(word);
        }
    }

    @Override
    public void pickWord(String word) {
        // Picked words are not trimmed; they are stored as given.
        if (TextUtils.isEmpty(word)) {
            return;
        }
        remember(word);
        loadHistory();
        if (view != null) {
            view.onSearchResult(word);
        }
    }

    @Override
    public void clearHistory() {
        // apply updates the in-memory preferences at once, so a later readHistory already sees the
        // key gone.
        preferences().edit().remove(KEY_HISTORY).apply();
        if (view != null) {
            view.clearHistory();
        }
    }

    private void remember(String word) {
        List<String> words = new ArrayList<>();
        words.add(word);
        for (WordsDTO old : readHistory()) {
            // Skips the earlier copy so each word appears once. With [b, a, c] stored and a
            // submitted: [a], then b gives [a, b], a is skipped, and c gives [a, b, c].
            if (!word.equals(old.getWord()) && words.size() < MAX_HISTORY) {
                words.add(old.getWord());
            }
        }
        preferences().edit().putString(KEY_HISTORY, JSON.toJSONString(words)).apply();
    }

    private List<WordsDTO> readHistory() {
        List<WordsDTO> histories = new ArrayList<>();
        String saved = preferences().getString(KEY_HISTORY, null);
        // A missing or empty value gives an empty list, never null.
        if (!TextUtils.isEmpty(saved)) {
            for (String word : JSON.parseArray(saved, String.class)) {
                WordsDTO dto = new WordsDTO();
                dto.setWord(word);
                histories.add(dto);
            }
        }
        return histories;
    }

    private static SharedPreferences preferences() {
        return CommonUtil.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
