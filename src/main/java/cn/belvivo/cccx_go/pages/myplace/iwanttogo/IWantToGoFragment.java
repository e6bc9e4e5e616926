/*
 * Variant of IHaveBeenFragment that swaps presenter18 for an IWantToGoPresenter. It implements
 * MyPlaceListView's showRefreshList2 and showLoadMoreList2 by forwarding to the same presenter18
 * methods as the inherited callbacks.
 */
package cn.belvivo.cccx_go.pages.myplace.iwanttogo;

import android.content.Intent;

import cn.belvivo.cccx_go.dto.MyPlaceDTO;
import cn.belvivo.cccx_go.pages.myplace.contract.MyPlaceListView;
import cn.belvivo.cccx_go.pages.myplace.contract.MyPlacePresenter;
import cn.belvivo.cccx_go.pages.myplace.ihaveben.IHaveBeenFragment;

public class IWantToGoFragment extends IHaveBeenFragment implements MyPlaceListView {
    @Override
    protected void initWidgets() {
        presenter18 = new IWantToGoPresenter(this, (MyPlacePresenter) presenter);
    }

    @Override
    protected void initListeners() {
        // Checks the platform's user-visible hint instead of the userVisible flag, so
        // setUserVisible has no effect on this first load.
        if (!dataLoaded && getUserVisibleHint()) {
            this.presenter18.loadData();
            dataLoaded = true;
        }
    }

    @Override
    public void showRefreshList2(MyPlaceDTO dataBean) {
        if (presenter18 != null) {
            presenter18.onRefreshList(dataBean);
        }
    }

    @Override
    public void showLoadMoreList2(MyPlaceDTO dataBean) {
        if (presenter18 != null) {
            presenter18.onLoadMoreList(dataBean);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter sees the result before the inherited handling runs.
        if (presenter18 != null) {
            presenter18.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
