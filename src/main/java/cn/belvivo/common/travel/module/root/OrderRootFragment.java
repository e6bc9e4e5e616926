package cn.belvivo.common.travel.module.root;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.travel.jump.OrderJumpExt;
import cn.belvivo.common.travel.jump.OrderJumpManager;

/**
 * Empty root page of {@link MapOrderRootActivity} when it is opened with an order number only:
 * it asks the business line's jump service to open the order's current page on top of it (as root
 * flow, so the service page pops back to here), and closes the activity when no page could be
 * opened or when the order page on top of it has been left.
 */
public class OrderRootFragment extends BaseFragment<BaseLifeCyclePresenter> {

    private static final String KEY_BIZ = "biz";
    private static final String KEY_ORDER_NO = "orderNo";
    private static final String KEY_JUMP_EXT = "orderJumpExt";

    private boolean jumpRequested;

    public static OrderRootFragment newInstance(int biz, String orderNo, OrderJumpExt ext) {
        OrderRootFragment fragment = new OrderRootFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_BIZ, biz);
        bundle.putString(KEY_ORDER_NO, orderNo);
        bundle.putSerializable(KEY_JUMP_EXT, ext);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseLifeCyclePresenter initPresenter() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new View(inflater.getContext());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (jumpRequested || getArguments() == null) {
            return;
        }
        jumpRequested = true;
        final int biz = getArguments().getInt(KEY_BIZ);
        final String orderNo = getArguments().getString(KEY_ORDER_NO);
        final OrderJumpExt ext = (OrderJumpExt) getArguments().getSerializable(KEY_JUMP_EXT);
        if (!OrderJumpManager.getInstance().hasRoutePath(biz)) {
            // No business line handles this biz: there is no page to show.
            closeRoot();
            return;
        }
        // Posted so the jump starts its page once this root is in the stack.
        post(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                OrderJumpManager.getInstance().jumpWithListener(biz, orderNo, OrderRootFragment.this, true, ext,
                        new OrderJumpManager.JumpListener() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onFail() {
                                closeRoot();
                            }
                        });
            }
        });
    }

    /**
     * Shown again means the order page started on top of this root has been popped.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && jumpRequested) {
            closeRoot();
        }
    }

    private void closeRoot() {
        if (_mActivity != null && !_mActivity.isFinishing()) {
            _mActivity.finish();
        }
    }
}
