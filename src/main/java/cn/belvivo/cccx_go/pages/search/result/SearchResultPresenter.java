package cn.belvivo.cccx_go.pages.search.result;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.ContentTagsDTO;
import cn.belvivo.cccx_go.pages.search.result.filter.SearchResultFilterContract;
import cn.belvivo.cccx_go.pages.search.result.page.BaseSearchResultFragment;
import cn.belvivo.cccx_go.pages.search.result.page.article.ArticleResultFragment;
import cn.belvivo.cccx_go.pages.search.result.page.content.ContentResultFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The search results page (/go/searchresult): its tabs over the result pages, each page searching
 * the keyword once its view is ready and again for a new keyword; the content tags the filter loads
 * go to the content page. The pages are the ones the tree holds, each under its title of
 * {@link SearchResultAdapter} (1: contents, 4: articles); the page opened is the one of the tab the search was
 * sent from, the first otherwise.
 */
public class SearchResultPresenter {

    private final SearchResultActivity activity;
    private final SearchResultFilterContract.Presenter filterPresenter;
    private final List<BaseSearchResultFragment> pages = new ArrayList<>();
    /** Each page's title position in {@link SearchResultAdapter}, by page. */
    private final int[] titlePositions = {1, 4};
    private final ViewPager viewPager;
    private String keywords;

    public SearchResultPresenter(SearchResultActivity activity, SearchResultFilterContract.Presenter filterPresenter) {
        this.activity = activity;
        this.filterPresenter = filterPresenter;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        BaseSearchResultFragment contentPage = restoredPage(fragmentManager, ContentResultFragment.class);
        pages.add(contentPage != null ? contentPage : new ContentResultFragment());
        BaseSearchResultFragment articlePage = restoredPage(fragmentManager, ArticleResultFragment.class);
        pages.add(articlePage != null ? articlePage : new ArticleResultFragment());
        fragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v,
                                              @Nullable Bundle savedInstanceState) {
                if (f instanceof BaseSearchResultFragment && keywords != null) {
                    ((BaseSearchResultFragment) f).setKeyword(keywords);
                }
            }
        }, false);
        viewPager = activity.findViewById(R.id.go_search_result_pager);
        viewPager.setAdapter(new SearchResultAdapter(fragmentManager, activity, pages) {
            @Override
            public CharSequence getPageTitle(int position) {
                return super.getPageTitle(titlePositions[position]);
            }
        });
        viewPager.setOffscreenPageLimit(pages.size());
        SearchResultSlidingTab tabs = activity.findViewById(R.id.go_search_result_tabs);
        tabs.setViewPager(viewPager);
        for (int i = 0; i < titlePositions.length; i++) {
            if (titlePositions[i] == activity.attachPresenter()) {
                viewPager.setCurrentItem(i);
            }
        }
        activity.findViewById(R.id.go_search_result_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchResultPresenter.this.activity.finish();
            }
        });
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
        android.widget.TextView box = activity.findViewById(R.id.go_search_result_keyword);
        box.setText(keywords);
    }

    /** Every page whose view is ready searches the keyword (the others when their view is made). */
    public void searchKeywords(String keywords) {
        setKeywords(keywords);
        for (BaseSearchResultFragment page : pages) {
            if (page.getView() != null) {
                page.setKeyword(keywords);
            }
        }
    }

    /** The content page shows the tags the results can be narrowed to. */
    public void setContentTags(ContentTagsDTO tagsDTO) {
        for (BaseSearchResultFragment page : pages) {
            if (page instanceof ContentResultFragment && tagsDTO != null) {
                ((ContentResultFragment) page).showTags(tagsDTO.getTagInfos());
            }
        }
    }

    /** Loads the filter's tags again (after they failed to load). */
    public void reload() {
        filterPresenter.loadTags();
    }

    /** The page of the given type the tree already holds (restored with the activity), or null. */
    private static BaseSearchResultFragment restoredPage(FragmentManager fm, Class<? extends BaseSearchResultFragment> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return (BaseSearchResultFragment) f;
            }
        }
        return null;
    }
}
