/*
 * Shows one user's posts in a fragment that loads lazily. The fragment builds a
 * MyPostPresenterImpl through newPresenter and, in initWidgets, wraps it together with itself in a
 * MyPostPresenter. It then forwards first pages, later pages and errors to that wrapper.
 */
package cn.belvivo.cccx_go.pages.main.personal.mypost;

import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.BaseLazyLoadFragment;
import cn.belvivo.cccx_go.dto.MyPostDTO;
import cn.belvivo.common.mvp.CommonPresenter;

import java.util.ArrayList;

public class MyPostFragment extends BaseLazyLoadFragment implements MyPostContract.CategoryView{

    MyPostPresenter presenter12;
    String userId;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected CommonPresenter initPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mypost;
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        // The cast expects the base presenter to implement ListPresenter, which the object
        // returned by newPresenter does.
        presenter12 = new MyPostPresenter(this, (MyPostContract.ListPresenter) presenter);
    }

    @Override
    protected void reportPage() {
        if (presenter12 != null) {
            presenter12.refresh();
        }
    }

    @Override
    protected void initListeners() {
        // presenter12 is used here without a null check, so initWidgets must run first. dataLoaded
        // makes this first load happen only once, and only while the fragment is visible to the
        // user.
        if (!dataLoaded && getUserVisibleHint()) {
            //加载数据
            presenter12.refresh();
            dataLoaded = true;
        }
    }

    protected MyPostContract.ListPresenter newPresenter() {
        return new MyPostPresenterImpl();
    }

    @Override
    public void showMyPosts(MyPostDTO myPostDTO) {
        if (presenter12 != null) {
            // A missing list is replaced with an empty one before the page is passed on, so the
            // wrapper always receives a non-null list.
            if (myPostDTO.getList() == null) {
                myPostDTO.setList(new ArrayList<>());
            }
            presenter12.showFirstPage(myPostDTO);
        }
    }

    @Override
    public void showMorePosts(final MyPostDTO myPostDTO) {
        if (presenter12 != null) {
            if (myPostDTO.getList() == null) {
                myPostDTO.setList(new ArrayList<>());
            }
            presenter12.showNextPage(myPostDTO);
        }
    }

    @Override
    public void showError(String errMsg) {
        if (presenter12 != null) {
            presenter12.showError(errMsg);
        }
    }

    public String getUserId() {
        return userId;
    }

    public MyPostFragment setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
