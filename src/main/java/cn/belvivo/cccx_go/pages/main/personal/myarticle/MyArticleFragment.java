/*
 * Hosts the "my articles" list as a lazily loaded fragment: a MyArticleModel serves as the base
 * presenter, and a MyArticlePresenter wrapping that model and this view drives loading. Loading
 * starts from reportPage, or from initListeners when loading on visibility was requested; results
 * come back through showArticles, showMoreArticles and showError, which forward to the wrapper.
 */
package cn.belvivo.cccx_go.pages.main.personal.myarticle;

import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.BaseLazyLoadFragment;
import cn.belvivo.cccx_go.dto.MyArticleDTO;

import java.util.ArrayList;

public class MyArticleFragment extends BaseLazyLoadFragment implements MyArticleContract.CategoryView {
    MyArticlePresenter articlePresenter;

    String sourceTag;
    boolean loadOnVisible;

    @Override
    protected BasePresenter createPresenter() {
        return createListPresenter();
    }

    @Override
    protected cn.belvivo.common.mvp.BasePresenter initPresenter() {
        return createListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mylike;
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        // The cast holds only while the base presenter comes from createListPresenter; the wrapper
        // exists only after this runs, so callbacks arriving earlier are dropped by the null
        // checks below.
        articlePresenter = new MyArticlePresenter(this, (MyArticleContract.ListPresenter) presenter);
    }

    @Override
    protected void reportPage() {
        if (articlePresenter != null) {
            articlePresenter.loadData();
        }
    }

    @Override
    protected void initListeners() {
        // Loads once: dataLoaded blocks repeats, and articlePresenter must already be set by
        // initWidgets when this runs.
        if (loadOnVisible && !dataLoaded && getUserVisibleHint()) {
            articlePresenter.loadData();
            dataLoaded = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (articlePresenter != null) {
            articlePresenter.onResume();
        }
    }

    protected MyArticleContract.ListPresenter createListPresenter() {
        return new MyArticleModel();
    }

    @Override
    public void showArticles(MyArticleDTO dto) {
        if (articlePresenter != null) {
            // An absent list becomes an empty one so the presenter always receives a list; dto
            // itself must be non-null.
            if (dto.getList() == null) {
                dto.setList(new ArrayList<>());
            }
            articlePresenter.onArticlesLoaded(dto);
        }
    }

    @Override
    public void showMoreArticles(MyArticleDTO dto) {
        if (articlePresenter != null) {
            if (dto.getList() == null) {
                dto.setList(new ArrayList<>());
            }
            articlePresenter.onMoreArticlesLoaded(dto);
        }
    }

    @Override
    public void showError(String message) {
        if (articlePresenter != null) {
            articlePresenter.onError(message);
        }
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public MyArticleFragment setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
        return this;
    }

    /**
     * Setters return this so they chain, e.g. new
     * MyArticleFragment().setSourceTag(tag).setLoadOnVisible(true).
     */
    public MyArticleFragment setLoadOnVisible(boolean loadOnVisible) {
        this.loadOnVisible = loadOnVisible;
        return this;
    }
}
