/*
 * Base for the valet fragments, turning the fragment lifecycle into a fixed order of subclass
 * hooks: initData in onCreate, getLayoutId for inflation, then onInitView, initViews and
 * getClickableViews once the view exists. It wires an optional title bar found by id in the
 * subclass layout. It also owns the LifeCycleObservable it hands out as a LifeCycleProvider. When
 * the hosting MapFragmentHost reports page type 2, forward navigation replaces this fragment and
 * popping finishes the activity.
 */
package cn.belvivo.valet.base;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import belvivo.sdk.fragmentation.ISupportFragment;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;

import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.eventbusDTO.EventBusHomeElementDTO;
import cn.belvivo.common.host.MapFragmentHost;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.utils.DisplayUtils;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.valet.R;

import com.belvivo.rxretrofit.lifecycle.LifeCycleObservable;
import com.belvivo.rxretrofit.lifecycle.LifeCycleProvider;

import org.greenrobot.eventbus.EventBus;

/**
 * 代驾模块Fragment的基类
 */
public abstract class BaseFragmentValet<T extends BasePresenter> extends BaseFragment<T> implements View.OnClickListener,
        LifeCycleProvider {

    private static final String TAG = "BaseFragmentValet";
    protected TextView rightView;
    protected TextView titleView;
    protected ImageView backButton;
    private Unbinder unbinder;
    private View statusBarView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here and destroyed in onDestroy; getLifeCycleObservable recreates it lazily if
        // it is asked for outside that span.
        lifeCycleObservable = LifeCycleObservable.create();

        // initData runs only when the fragment has arguments, so a subclass may never see it
        // called.
        if (getArguments() != null) {
            initData(getArguments());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the root's XML layout parameters are not
        // applied; the Unbinder is kept for onDestroy.
        View rootView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    protected void onInitView(View rootView) {
    }

    @Override
    public void onViewCreated(View viewxxx, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(viewxxx, savedInstanceState);
        onInitView(viewxxx);

        // Each title-bar view is optional: findView returns null when the layout lacks the id, and
        // every use below checks for null. getView already returns the root from onCreateView at
        // this point.
        titleView = findView(R.id.centerMessage);
        backButton = findView(R.id.ivback);
        rightView = findView(R.id.rightMessage);
        statusBarView = findView(R.id.vd_statusBar);
        DensityUtil.setText(titleView, getTitle());
        DensityUtil.setText(rightView, getRightText());
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressedSupport();
                }
            });
        }
        if (statusBarView != null) {
            DensityUtil.showViews(new View[]{statusBarView});
            // Sizes the spacer to the system status bar height, so content starts below the status
            // bar.
            statusBarView.getLayoutParams().height = DisplayUtils.getStatusBarHeight(getContext());
        }
        if (rightView != null) {
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightClick(rightView);
                }
            });
        }

        // initViews runs first so getClickableViews can return views set up there; each returned
        // view gets this fragment as its click listener.
        initViews();
        setClickListeners(getClickableViews());
    }

    protected String getRightText() {
        return "";
    }

    protected void onRightClick(TextView rightText) {
    }

    @Override
    public void pop() {
        if (((getActivity() instanceof MapFragmentHost) && ((MapFragmentHost) getActivity())
                .getPageType() == 2)) {
            _mActivity.finish();
        } else {
            super.pop();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getView().setClickable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Nulling it after destroy makes a later getLifeCycleObservable call build a fresh
        // observable instead of returning the destroyed one.
        lifeCycleObservable.destroy();
        lifeCycleObservable = null;

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks on every view registered through setClickListeners arrive here and are passed to
        // SendDataUtil together with this fragment.
        SendDataUtil.onClick(v, this);
    }

    protected void setClickListeners(View[] views) {
        // A null or empty array is allowed, but each element must be non-null or
        // setOnClickListener throws.
        if (views == null || views.length == 0) {
            return;
        }
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    protected abstract void initData(Bundle bundle);

    protected abstract String getTitle();

    protected abstract View[] getClickableViews();

    protected abstract void initViews();

    protected abstract int getLayoutId();

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Only on page type 1 does becoming visible post an OPERATE_INDICATOR_AND_TITLE_BAR event
        // with false to the default EventBus.
        if (getActivity() != null
                && getActivity() instanceof MapFragmentHost
                && ((MapFragmentHost) getActivity()).getPageType() == 1) {
            EventBusHomeElementDTO elementDTO = new EventBusHomeElementDTO(EventBusHomeElementDTO
                    .Type.OPERATE_INDICATOR_AND_TITLE_BAR, false);
            EventBus.getDefault().post(elementDTO);
        }
    }
    /**
     * 键盘收起
     */
    public void hideKeyboard() {
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                if (view.getWindowToken() != null && imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager
                            .HIDE_NOT_ALWAYS);
                }
            }
        }
    }

    public <V extends View> V findView(int id) {
        // The cast is unchecked, so a wrong type fails at the caller's assignment; calling this
        // before the view exists throws NullPointerException.
        return (V) getView().findViewById(id);
    }

    public void showKeyboard(View view) {
        view.setFocusable(true);
        InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context
                .INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's state, so calling this while the keyboard is
        // showing hides it; the view is only made focusable, not given focus.
        im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    LifeCycleObservable lifeCycleObservable;

    @Override
    public LifeCycleObservable getLifeCycleObservable() {
        if (lifeCycleObservable == null) {
            lifeCycleObservable = LifeCycleObservable.create();
        }
        return lifeCycleObservable;
    }

    /**
     * 获取地图并清除其状态和监听
     */
    public CaocaoMapFragment resetMapFragment() {
        // The host activity must implement MapFragmentHost or this cast throws; the camera and
        // touch listeners are removed only when the map is already available.
        CaocaoMapFragment carMapFragment = ((MapFragmentHost) getActivity())
                .getMapFragment();
        carMapFragment.clear(true);
        CaocaoMap map = carMapFragment.getMap();
        if (map != null) {
            map.setOnCameraChangeListener(null);
            map.setOnMapTouchListener(null);
        }
        return carMapFragment;
    }

    @Override
    public void start(ISupportFragment toFragment) {
        // On page type 2 the target replaces this fragment instead of being pushed; otherwise all
        // four custom animations are 0, so the push has no transition.
        if (shouldReplaceFragment()) {
            replaceFragment(toFragment, false);
        } else {
            extraTransaction().setCustomAnimations(0, 0, 0, 0).start(toFragment);
        }
    }

    /**
     * Starts for a result with all transition animations turned off.
     */
    @Override
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        extraTransaction().setCustomAnimations(0, 0, 0, 0).startForResult(toFragment, requestCode);
    }

    /**
     * Pops this fragment on the stacking path.
     */
    @Override
    public void startWithPop(ISupportFragment toFragment) {
        if (shouldReplaceFragment()) {
            replaceFragment(toFragment, false);
        } else {
            extraTransaction().setCustomAnimations(0, 0, 0, 0).startWithPop(toFragment);
        }
    }

    /**
     * Used by start and startWithPop; pop uses the same page-type-2 test to finish the activity
     * instead.
     */
    public boolean shouldReplaceFragment() {
        if (getActivity() instanceof MapFragmentHost
                && ((MapFragmentHost) getActivity())
                .getPageType() == 2) {
            return true;
        }
        return false;
    }
}
