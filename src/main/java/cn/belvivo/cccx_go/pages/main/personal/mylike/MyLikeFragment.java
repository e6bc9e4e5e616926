/*
 * Hosts the liked-posts list as a lazily loaded fragment: MyLikeModel is the base presenter, and a
 * MyLikePresenter built around it and this view issues loads and receives the results. reportPage
 * starts loading, initListeners also does when setLoadOnVisible(true) was set, and showLikes,
 * showMoreLikes and showError pass responses to the wrapper.
 */
package cn.belvivo.cccx_go.pages.main.personal.mylike;

import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.BaseLazyLoadFragment;
import cn.belvivo.cccx_go.dto.MyLikeDTO;

import java.util.ArrayList;

public class MyLikeFragment extends BaseLazyLoadFragment implements MyLikeContract.CategoryView {
    MyLikePresenter likePresenter;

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
        // Must follow super.initWidgets so presenter is already set; the cast requires presenter
        // to be a MyLikeContract.ListPresenter, as createListPresenter returns.
        likePresenter = new MyLikePresenter(this, (MyLikeContract.ListPresenter) presenter);
    }

    @Override
    protected void reportPage() {
        if (likePresenter != null) {
            likePresenter.loadData();
        }
    }

    @Override
    protected void initListeners() {
        // Loads only when requested, not yet done and visible; setting dataLoaded stops a second
        // load from here.
        if (loadOnVisible && !dataLoaded && getUserVisibleHint()) {
            likePresenter.loadData();
            dataLoaded = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (likePresenter != null) {
            likePresenter.onResume();
        }
    }

    protected MyLikeContract.ListPresenter createListPresenter() {
        return new MyLikeModel();
    }

    @Override
    public void showLikes(MyLikeDTO dto) {
        if (likePresenter != null) {
            if (dto.getList() == null) {
                dto.setList(new ArrayList<>());
            }
            likePresenter.onLikesLoaded(dto);
        }
    }

    @Override
    public void showMoreLikes(MyLikeDTO dto) {
        if (likePresenter != null) {
            // A missing list is swapped for an empty one before onMoreLikesLoaded, so the
            // presenter never gets a null list.
            if (dto.getList() == null) {
                dto.setList(new ArrayList<>());
            }
            likePresenter.onMoreLikesLoaded(dto);
        }
    }

    @Override
    public void showError(String message) {
        if (likePresenter != null) {
            likePresenter.onError(message);
        }
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public MyLikeFragment setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
        return this;
    }

    public MyLikeFragment setLoadOnVisible(boolean loadOnVisible) {
        this.loadOnVisible = loadOnVisible;
        return this;
    }
}
