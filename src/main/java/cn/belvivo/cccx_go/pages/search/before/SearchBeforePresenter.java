/*
 * Builds the search page in an activity: three tab fragments (location, content, user, in that
 * order) in a pager with a sliding tab strip, and a search box whose clear button shows only while
 * it has text. The keyboard's search action hands the box's text to the presenter of the tab
 * shown, which submits it so the results open on that tab's own page. The cancel text finishes the
 * activity, and setKeyword lets a tab write a picked word back into the box.
 */
package cn.belvivo.cccx_go.pages.search.before;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.pages.search.before.content.SearchContentFragment;
import cn.belvivo.cccx_go.pages.search.before.location.SearchLocationFragment;
import cn.belvivo.cccx_go.pages.search.before.user.SearchUserFragment;

/**
 * The search page (/go/search): its box, with clear and cancel buttons, over the tabs of what can be
 * searched (places, contents, users); a keyword sent from the box is searched on the tab shown.
 */
public class SearchBeforePresenter {

    private final SearchBeforeActivity activity;
    private final EditText searchEdit;
    private final View clearButton;
    private final ViewPager viewPager;
    /**
     * A fragment's index here is its pager position: the search action looks up
     * fragments.get(getCurrentItem()), so this order must match the adapter's pages.
     */
    private final List<BaseSearchFragmentV4> fragments = new ArrayList<>();

    /** The page's views; the box starts with the keyword given (null: empty). */
    public SearchBeforePresenter(SearchBeforeActivity activity, String keyword) {
        this.activity = activity;
        searchEdit = activity.findViewById(R.id.edit_search);
        clearButton = activity.findViewById(R.id.iv_clear);
        viewPager = activity.findViewById(R.id.go_search_before_pager);
        fragments.add(new SearchLocationFragment());
        fragments.add(new SearchContentFragment());
        fragments.add(new SearchUserFragment());
        viewPager.setAdapter(new SearchBeforeAdapter(activity.getSupportFragmentManager(), activity, fragments));
        // With a limit of 3 on each side, all three fragments keep their views while the user
        // swipes between tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        SearchBeforeSlidingTab tabs = activity.findViewById(R.id.go_search_before_tabs);
        tabs.setViewPager(viewPager);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every change, including setKeyword and the clear button, so the
                // button is GONE exactly when the box is empty.
                clearButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // presenter2 may be null. Then nothing is searched, but the action is still
                    // consumed.
                    BaseSearchPresenter tab = fragments.get(viewPager.getCurrentItem()).presenter2;
                    if (tab != null) {
                        tab.search(v.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides this button.
                searchEdit.setText("");
            }
        });
        activity.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchBeforePresenter.this.activity.finish();
            }
        });
        // This runs after the watcher is added, so the starting text also sets the clear button's
        // visibility. Null becomes "" because setKeyword calls keyword.length().
        setKeyword(keyword == null ? "" : keyword);
    }

    /** Puts the keyword in the box. */
    public void setKeyword(String keyword) {
        searchEdit.setText(keyword);
        searchEdit.setSelection(keyword.length());
    }
}
