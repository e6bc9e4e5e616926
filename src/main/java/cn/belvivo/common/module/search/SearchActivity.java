package cn.belvivo.common.module.search;

import android.os.Bundle;

import belvivo.sdk.fragmentation.ISupportFragment;
import belvivo.sdk.router.Router;

import cn.belvivo.common.config2.BaseActivity2;

/**
 * Hosts the address search page that SearchManager opens: the page is the /common/search route,
 * the config comes in "intent_data", the page style in "intent_page", and the page sets the
 * chosen addresses as this activity's result.
 */
public class SearchActivity extends BaseActivity2 {

    private static final String SEARCH_PAGE_PATH = "/common/search";

    /** When the search last started (ms), for the page's load-time tracking; the page zeroes it once read. */
    public static long startTimeMillis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTimeMillis = System.currentTimeMillis();
        // On recreation the fragment manager restores the page, so it is loaded only once.
        if (savedInstanceState != null) {
            return;
        }
        Bundle args = new Bundle();
        args.putSerializable("search_config", getIntent().getSerializableExtra("intent_data"));
        args.putInt("search_page", getIntent().getIntExtra("intent_page", 0));
        Object page = Router.buildPostcard(SEARCH_PAGE_PATH).with(args).navigation();
        if (page instanceof ISupportFragment) {
            loadRootFragment(android.R.id.content, (ISupportFragment) page);
        } else {
            // Without the page there is nothing to search in.
            finish();
        }
    }
}
