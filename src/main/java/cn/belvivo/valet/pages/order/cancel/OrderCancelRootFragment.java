/*
 * Hosts the cancel flow in one container. On view creation it inflates the root layout and loads
 * the reason-picking fragment when the passed orderStatus is 9, otherwise the cancel-confirmation
 * fragment. Either child gets this fragment's own arguments bundle.
 */
package cn.belvivo.valet.pages.order.cancel;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.valet.R;
import cn.belvivo.valet.pages.order.cancel.cancel.OrderCancelFragment;
import cn.belvivo.valet.pages.order.cancel.reason.OrderReasonFragment;

/**
 * @Description: 代驾取消订单 根Fragment
 */
public class OrderCancelRootFragment extends BaseFragment {

    @Override
    protected BasePresenter initPresenter() {
        // No presenter is needed, because this fragment only picks and loads a child fragment.
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vd_cancel_root_layout, container, false);

        BaseFragment fragment;
        // Missing arguments, or a bundle without orderStatus (getInt then yields 0), fall through
        // to OrderCancelFragment.
        if (getArguments() != null && getArguments().getInt("orderStatus") == 9) {
            fragment = new OrderReasonFragment();
        } else {
            fragment = new OrderCancelFragment();
        }
        // The child reads its inputs, such as cityCode in OrderCancelFragment, from this same
        // bundle. A null bundle is passed on as null.
        fragment.setArguments(getArguments());
        loadRootFragment(R.id.fl_root_container, fragment);
        return view;
    }
}
