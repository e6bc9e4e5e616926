/*
 * Customer detail screen fragment that implements the detail view contract; each base-class hook
 * it overrides yields an empty value: layout id 0, an empty click-view array, no data setup and a
 * null presenter.
 */
package cn.belvivo.customer.detail;

import android.view.View;

import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.customer.base.BaseCustomerFragment;

public class CustomerDetailFragment extends BaseCustomerFragment implements CustomerDetailContract.CustomerDetailView {

    private CustomerDetailContract.CustomerDetailPresenter presenter;
    
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected View[] getClickViews() {
        return new View[0];
    }

    @Override
    protected void initData() {

    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }
}
