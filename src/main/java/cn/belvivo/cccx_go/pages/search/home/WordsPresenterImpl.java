package cn.belvivo.cccx_go.pages.search.home;

/**
 * The banner callback a search page hands out, attached to its page.
 */
public class WordsPresenterImpl implements SearchHomeFragmentContract.SearchHomeCallback {

    private SearchHomeFragmentContract.WordsView view;

    @Override
    public void attachView(SearchHomeFragmentContract.WordsView view) {
        this.view = view;
    }
}
