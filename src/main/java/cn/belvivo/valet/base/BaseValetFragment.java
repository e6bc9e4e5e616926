/*
 * Template base for valet pages. onCreate creates a lifecycle subject and calls initArguments only
 * when arguments exist. onCreateView inflates getLayoutId. onViewCreated calls initView and then
 * binds getClickViews to this onClick. The host's page flag from MapFragmentHolder changes
 * navigation: on flag 2, pop finishes the activity and start or startWithPop replace the fragment.
 * On flag 1, becoming visible posts a home-element event.
 */
package cn.belvivo.valet.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;
import belvivo.sdk.fragmentation.ISupportFragment;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;

import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.map.MapFragmentHolder;
import cn.belvivo.common.module.sos.SecurityDialogFactory;
import cn.belvivo.common.module.sos.enums.SecurityBizType;
import cn.belvivo.valet.model.event.EventBusHomeElement;

import com.belvivo.rxretrofit.lifecycle.LifeCycleProvider;
import com.belvivo.rxretrofit.lifecycle.LifeCycleSubject;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseValetFragment<T extends BaseLifeCyclePresenter> extends BaseFragment<T> implements View.OnClickListener, LifeCycleProvider {

    /**
     * Created lazily by the getter, replaced in onCreate, and finished and set to null in
     * onDestroy.
     */
    LifeCycleSubject lifeCycleObservable;

    /**
     * Returns false when the host is not a MapFragmentHolder, including when getActivity() is
     * null, since instanceof null is false.
     */
    public boolean isHostPageFlagTwo() {
        if (getActivity() instanceof MapFragmentHolder) {
            return ((MapFragmentHolder) getActivity()).getPageFlag() == 2;
        }
        return false;
    }

    @Override
    public LifeCycleSubject getLifeCycleObservable() {
        // Lazy creation means callers that ask before onCreate, or after onDestroy, still get a
        // subject rather than null.
        if (lifeCycleObservable == null) {
            lifeCycleObservable = LifeCycleSubject.create();
        }
        return lifeCycleObservable;
    }

    public CaocaoMapFragment getMapFragment() {
        // The unchecked cast requires the host activity to be a MapFragmentHolder.
        CaocaoMapFragment mapFragment = ((MapFragmentHolder) getActivity()).getMapFragment();
        // The shared map is cleared before use, and the camera and touch listeners below are
        // detached, so callbacks set by an earlier page stop firing.
        mapFragment.clear(true);
        CaocaoMap map = mapFragment.getMap();
        if (map != null) {
            map.setOnCameraChangeListener(null);
            map.setOnMapTouchListener(null);
        }
        return mapFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each creation starts with a fresh subject, replacing any subject the getter made
        // earlier.
        lifeCycleObservable = LifeCycleSubject.create();
        // Subclasses get no initArguments call when the fragment has no arguments.
        if (getArguments() == null) {
            return;
        }
        initArguments(getArguments());
    }

    protected abstract void initArguments(Bundle arguments);

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent leaves the view unattached, and the root's layout_
        // attributes are not resolved against the container.
        View rootView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
        return rootView;
    }

    protected abstract int getLayoutId();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The subject is finished before the reference is dropped, so its observers see the end of
        // the lifecycle.
        lifeCycleObservable.finish();
        lifeCycleObservable = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A non-clickable root does not consume touches that its children leave unhandled.
        getView().setClickable(false);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Posts EventBusHomeElement(false) each time this page becomes visible on a flag-1 host.
        if (getActivity() != null && getActivity() instanceof MapFragmentHolder && ((MapFragmentHolder) getActivity()).getPageFlag() == 1) {
            EventBus.getDefault().post(new EventBusHomeElement(false));
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before getClickViews, so views looked up in initView can be returned for
        // click binding.
        initView();
        setClickListeners(getClickViews());
    }

    protected abstract void initView();

    protected abstract View[] getClickViews();

    @Override
    public void onClick(View v) {

    }

    protected void setClickListeners(View[] clickViews) {
        // A null or empty array binds nothing, but each element of a non-empty array must be
        // non-null.
        if (clickViews == null || clickViews.length == 0) {
            return;
        }
        for (View clickView : clickViews) {
            clickView.setOnClickListener(this);
        }
    }

    /**
     * The unchecked generic cast fails at the call site if the id's view is not of type V. It only
     * works after the view exists.
     */
    public <V extends View> V findView(int id) {
        return getView().findViewById(id);
    }

    @Override
    public void pop() {

        // On a flag-2 host, going back closes the whole activity instead of popping this fragment.
        if (getActivity() instanceof MapFragmentHolder && ((MapFragmentHolder) getActivity()).getPageFlag() == 2) {
            _mActivity.finish();
        } else {
            super.pop();
        }
    }

    @Override
    public void start(ISupportFragment toFragment) {
        if (isHostPageFlagTwo()) {
            // On a flag-2 host the next page replaces this one instead of being pushed on top.
            replaceFragment(toFragment, false);
        } else {
            // Zero animation ids make the transition show no animation.
            extraTransaction().setCustomAnimations(0, 0, 0, 0).start(toFragment);
        }
    }

    @Override
    public void startWithPop(ISupportFragment toFragment) {
        // The non-flag-2 branch starts the new page and pops the current one.
        if (isHostPageFlagTwo()) {
            replaceFragment(toFragment, false);
        } else {
            extraTransaction().setCustomAnimations(0, 0, 0, 0).startWithPop(toFragment);
        }
    }

    @Override
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        // The request code is passed on, so the result comes back to this page.
        extraTransaction().setCustomAnimations(0, 0, 0, 0).startForResult(toFragment, requestCode);
    }

    /**
     * Builds a security dialog with fixed settings; its biz number "21" matches the module's order
     * business number. The dialog is created asynchronously and shown in the callback.
     */
    protected void showSafeCenterDialog() {
        new SecurityDialogFactory.Builder()
                .setUType("1")
                .setBizNo("21")
                .setSecurityBizType(SecurityBizType.DAI_JIA)
                .setBottomOptions(2)
                .setServiceOptions(31)
                .create().makeSecurityDialogAsyn(getActivity(), new SecurityDialogFactory.DialogCreateListener() {
            @Override
            public void onCreateDialog(Dialog d) {
                // The callback can arrive after the host has finished, and showing a dialog on a
                // finishing or destroyed activity throws, so it is shown only while the host is
                // alive.
                if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                    d.show();
                }
            }
        });
    }
}
