/*
 * Fragment for the place list that uses MyPlacePresenterImpl as its base presenter and wraps it in
 * an IHaveBeenPresenter held in presenter18. View callbacks (refresh, load more, messages,
 * activity results) go to presenter18, and each is dropped while it is still null. presenter18 is
 * created in initWidgets, so callbacks before that do nothing. The first load happens in
 * initListeners, guarded by dataLoaded and the userVisible flag; reportPage loads again on every
 * call.
 */
package cn.belvivo.cccx_go.pages.myplace.ihaveben;

import android.content.Intent;

import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.BaseLazyLoadFragment;
import cn.belvivo.cccx_go.dto.MyPlaceDTO;
import cn.belvivo.cccx_go.pages.myplace.MyPlacePresenterImpl;
import cn.belvivo.cccx_go.pages.myplace.contract.MyPlacePresenter;
import cn.belvivo.cccx_go.pages.myplace.contract.MyPlaceView;

public class IHaveBeenFragment extends BaseLazyLoadFragment implements MyPlaceView {
    protected IHaveBeenPresenter presenter18;
    boolean userVisible;

    @Override
    protected BasePresenter createPresenter() {
        return createDefaultPresenter();
    }

    @Override
    protected cn.belvivo.common.mvp.BasePresenter initPresenter() {
        return createDefaultPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_i_have_been;
    }

    @Override
    protected void initWidgets() {
        // The cast relies on presenter holding a MyPlacePresenter, which both factory methods in
        // this class return.
        presenter18 = new IHaveBeenPresenter<>(this, (MyPlacePresenter) presenter);
    }

    @Override
    protected void reportPage() {
        // No dataLoaded check here, so each call to reportPage triggers a fresh load.
        if (presenter18 != null) {
            presenter18.loadData();
        }
    }

    @Override
    protected void initListeners() {
        // Loads at most once: the data must not be loaded yet and setUserVisible(true) must
        // already have been called, otherwise nothing loads here.
        if (!dataLoaded && userVisible) {
            this.presenter18.loadData();
            dataLoaded = true;
        }
    }

    /**
     * Shared by createPresenter and initPresenter, so each of those calls yields a new instance.
     */
    protected MyPlacePresenter createDefaultPresenter() {
        return new MyPlacePresenterImpl();
    }

    @Override
    public void showRefreshList(MyPlaceDTO dataBean) {
        if (presenter18 != null) {
            presenter18.onRefreshList(dataBean);
        }
    }

    @Override
    public void showLoadMoreList(MyPlaceDTO dataBean) {
        if (presenter18 != null) {
            presenter18.onLoadMoreList(dataBean);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter18 != null) {
            presenter18.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showMessage(String msg) {
        if (presenter18 != null) {
            presenter18.onMessage(msg);
        }
    }

    /**
     * Only effective for the first load if called before initListeners runs.
     */
    public void setUserVisible(boolean b) {
        userVisible = b;
    }


}
