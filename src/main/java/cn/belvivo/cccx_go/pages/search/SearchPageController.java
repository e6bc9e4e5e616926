/*
 * Shows the search home inside an activity instead of a fragment. The activity's content view is
 * the root where the base controller finds the clear button and word list. Pressing the keyboard's
 * search action sends the box's text to the presenter. A picked word is written into the box
 * before the base controller opens the results, and the cancel text finishes the activity.
 */
package cn.belvivo.cccx_go.pages.search;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.pages.search.home.HomeSearchContract;
import cn.belvivo.cccx_go.pages.search.home.HomeSearchController;

/**
 * The search home in a page of its own ({@link SearchActivity}): the home's words under a search box whose
 * keyword, sent, is searched; a word picked goes into the box; cancel closes the page.
 */
public class SearchPageController<V extends Activity & HomeSearchContract.HomeSearchView> extends HomeSearchController<V> {

    private final EditText searchEdit;

    public SearchPageController(V view, final HomeSearchContract.HomeSearchPresenter presenter) {
        super(view, presenter);
        searchEdit = view.findViewById(R.id.edit_search);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed by returning true; other actions return false
                // so the box's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    presenter.submitKeyword(v.getText().toString());
                    return true;
                }
                return false;
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchPageController.this.view.finish();
            }
        });
    }

    @Override
    protected View getRoot() {
        // The base constructor calls this after it sets view but before this class's fields are
        // set, so it may use only view.
        return view.findViewById(android.R.id.content);
    }

    @Override
    public void onSearchResult(String keyrowds) {
        searchEdit.setText(keyrowds);
        // The cursor goes after the last character: for "tea" the selection index is 3. The
        // keyword must not be null.
        searchEdit.setSelection(keyrowds.length());
        // This runs last so the box already shows the word when the base opens the results.
        super.onSearchResult(keyrowds);
    }
}
