/*
 * Base fragment for pages with a shared title bar. It inflates a subclass layout, then in
 * onViewCreated runs initViews, looks up the title, back and right views, and routes the
 * subclass's click views through ClickProxy to this fragment's onClick. onCreate registers it on
 * the default EventBus and builds a YawDialogController and a registered ReassignHandler;
 * onDestroy undoes both and dismisses the loading dialog. Visibility changes toggle the
 * controller's special tab, resume lets the handler pop a pending page, and navigation runs
 * without transition animations.
 */
package cn.belvivo.common.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.fragmentation.ISupportFragment;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;

import cn.belvivo.R;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.map.MapFragmentHolder;
import cn.belvivo.common.module.trip.order.reassign.ReassignHandler;
import cn.belvivo.common.module.trip.order.yaw.YawDialogController;
import cn.belvivo.common.travel.model.EventBusClosePage;
import cn.belvivo.common.utils.CollectionUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class TitleBarFragment<T extends BaseLifeCyclePresenter> extends BaseFragment<T> implements View.OnClickListener {
    public TextView titleView;
    public ImageView backView;
    public TextView rightView;

    public CaocaoMapFragment mapFragment;

    private CaocaoMapFragment getMapFragment() {
        try {
            // A host that is not a MapFragmentHolder, or a null activity, throws here; the
            // exception is swallowed and the field keeps its previous value.
            mapFragment = ((MapFragmentHolder) getActivity()).getMapFragment();
        } catch (Exception e) {
        }
        return mapFragment;
    }

    protected abstract void initViews();

    protected YawDialogController visibilityController;
    protected ReassignHandler lifecycleHelper;

    /**
     * Called from onCreate, before any view exists.
     */
    protected void initPresenters() {
        visibilityController = new YawDialogController(getActivity());
        lifecycleHelper = new ReassignHandler(this);
        lifecycleHelper.register();
    }

    protected abstract View[] getClickViews();

    protected abstract int getLayoutId();

    @Override
    public void onClick(View v) {

    }

    protected void handleBack() {
        // With one or two fragments in the manager the activity is finished; with three or more,
        // or a null or empty list, this fragment pops itself.
        if (getFragmentManager() != null && !CollectionUtils.isEmpty(getFragmentManager().getFragments())
                && getFragmentManager().getFragments().size() <= 2) {
            _mActivity.finish();
        }else{
            popSelf();
        }
    }

    protected void initTitleBar() {
        // Runs after initViews, so these fields are still null inside initViews.
        titleView = findView(R.id.tv_customer_title);
        backView = findView(R.id.iv_customer_back);
        rightView = findView(R.id.tv_customer_right);
    }

    protected void disableClick() {
        getView().setClickable(false);
    }

    @Subscribe
    public void closePage(EventBusClosePage closePage) {
        if (lifecycleHelper != null) {
            lifecycleHelper.popToFirstFragment();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initPresenters();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the activity's inflater and a null root instead of the given inflater and
        // container.
        View view = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
        mapFragment = getMapFragment();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (lifecycleHelper != null) {
            lifecycleHelper.unregister();
        }
        dismissLoadingDialogs();
        // Cleared so the next showLoadingDialog builds a fresh dialog.
        titleBarLoadingDialog = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lifecycleHelper != null) {
            lifecycleHelper.popIfPending();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        disableClick();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (visibilityController != null) {
            visibilityController.toggleSpecialTab(false);
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (visibilityController != null) {
            visibilityController.toggleSpecialTab(true);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initTitleBar();
        // Runs after initViews and initTitleBar, so getClickViews can return views set up there.
        bindClickViews(getClickViews());
    }

    @Override
    public void start(ISupportFragment toFragment) {
        extraTransaction().setCustomAnimations(0, 0, 0, 0).start(toFragment);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        getActivity().overridePendingTransition(0, 0);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(0, 0);
    }

    @Override
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        extraTransaction().setCustomAnimations(0, 0, 0, 0).startForResult(toFragment, requestCode);
    }

    @Override
    public void startWithPop(ISupportFragment toFragment) {
        extraTransaction().setCustomAnimations(0, 0, 0, 0).startWithPop(toFragment);
    }

    protected void bindClickViews(@Nullable View[] views) {
        if (views == null || views.length == 0) {
            return;
        }
        for (View view : views) {
            // Null entries are skipped, and each view gets its own ClickProxy.
            if (view != null) view.setOnClickListener(new ClickProxy(this));
        }
    }

    public <V extends View> V findView(int id) {
        // Works only once onCreateView has returned a view; getView is null before that.
        return getView().findViewById(id);
    }

    private Dialog titleBarLoadingDialog;

    /**
     * Shows the page's loading dialog (one at a time); back closes it when cancelable.
     */
    public void showLoadingDialog(boolean cancelable) {
        if (getActivity() == null) {
            return;
        }
        // One dialog is reused per page; on reuse only its cancelable flag is updated.
        if (titleBarLoadingDialog == null) {
            titleBarLoadingDialog = DialogUtil.makeLoadingDialog(getActivity(), null, cancelable);
        } else {
            titleBarLoadingDialog.setCancelable(cancelable);
        }
        titleBarLoadingDialog.show();
    }

    public void dismissLoadingDialogs() {
        // Dismisses only a dialog currently on screen.
        if (titleBarLoadingDialog != null && titleBarLoadingDialog.isShowing()) {
            titleBarLoadingDialog.dismiss();
        }
    }
}
