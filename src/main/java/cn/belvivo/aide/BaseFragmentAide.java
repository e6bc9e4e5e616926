/*
 * Base fragment for pages of this module, with a fixed setup order: onCreate creates the lifecycle
 * subject and passes any arguments to readArguments, and onCreateView inflates getLayoutId.
 * onViewCreated calls onViewInflated, looks up the optional title-bar views by id, sets their
 * texts, wires the back and right-text clicks and sizes the status-bar spacer, then calls
 * initViews and registers getClickableViews with onClick. Navigation overrides add upward-enter
 * and downward-return animations. The host's page flag changes three things: pop finishes a flag-2
 * host at its last entry, startWithPop replaces fragments in a flag-2 host, and becoming visible
 * in a flag-1 host posts an EventBus event.
 */
package cn.belvivo.aide;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.sdk.fragmentation.ISupportFragment;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;

import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.eventbusDTO.EventBusHomeElementDTO;
import cn.belvivo.common.map.MapFragmentHolder;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.utils.DensityUtil;
import belvivo.sdk.basis.tool.utils.StatusBarUtils;
import cn.belvivo.embedment.core.SendDataUtil;

import com.belvivo.rxretrofit.lifecycle.LifeCycleSubject;
import com.belvivo.rxretrofit.lifecycle.LifeCycleProvider;

import org.greenrobot.eventbus.EventBus;

/**
 * Des: 助驾页面基类 (not generic: most pages extend it without a type argument, and findView must
 * keep its type parameter for them)
 */
public abstract class BaseFragmentAide extends BaseFragment<BasePresenter> implements View.OnClickListener, LifeCycleProvider {

    private static final String TAG = BaseFragmentAide.class.getSimpleName();
    protected TextView centerMessageView;
    protected ImageView backButton;
    protected TextView rightMessageView;
    private View statusBarView;

    /**
     * Created in onCreate, finished and nulled in onDestroy; getLifeCycleObservable builds a new
     * one if it is null, so a call after destroy gets a fresh, unfinished subject.
     */
    LifeCycleSubject lifeCycleObservable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifeCycleObservable = LifeCycleSubject.create();
        // readArguments runs only when arguments exist, before any view is inflated, so subclasses
        // cannot touch views there.
        if (getArguments() != null) {
            readArguments(getArguments());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so layout_ attributes on the layout's root are not applied
        // against container, and container is not used.
        return LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
    }

    /**
     * onViewCreated中最先回调，此时标题栏等控件尚未查找
     */
    protected void onViewInflated(View view){

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before the title views are looked up, so those fields are not yet set for this
        // view.
        onViewInflated(view);
        // Any of these four ids may be missing from a layout; findView then gives null, and the
        // checks below skip the back, status-bar and right-text setup.
        centerMessageView = findView(R.id.centerMessage);
        backButton = findView(R.id.ivback);
        rightMessageView = findView(R.id.rightMessage);
        statusBarView = findView(R.id.aide_statusBar);
        DensityUtil.setText(centerMessageView, getCenterMessage());
        DensityUtil.setText(rightMessageView, getRightMessage());
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressedSupport();
                }
            });
        }

        if (statusBarView!=null){
            DensityUtil.show(statusBarView);
            // Makes the spacer exactly as tall as the system status bar so the page content starts
            // below it.
            statusBarView.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(getContext());
        }
        if (rightMessageView != null) {
            rightMessageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightMessageClick(rightMessageView);
                }
            });
        }
        // initViews must run before setClickListeners, because getClickableViews usually returns
        // fields that initViews assigns; every element must be non-null, since each one gets
        // setOnClickListener.
        initViews();
        setClickListeners(getClickableViews());
    }

    protected abstract String getCenterMessage();

    protected String getRightMessage() {
        return "";
    }

    /**
     * 点击右侧文本回调，默认情况下不响应
     */
    protected void onRightMessageClick(TextView rightMessage) {

    }

    protected abstract void readArguments(Bundle bundle);

    protected abstract void initViews();

    protected abstract View[] getClickableViews();

    protected abstract int getLayoutId();

    @Override
    public void pop() {
        // Page flag 2 with a single back-stack entry means this fragment is the host's only page,
        // so the activity is finished instead of popping to an empty host.
        if (getActivity() instanceof MapFragmentHolder && ((MapFragmentHolder) getActivity()).getPageFlag() == 2
                && getFragmentManager().getBackStackEntryCount() == 1) {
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
        // Completes the subject so anything bound to this fragment through it can stop at destroy.
        lifeCycleObservable.finish();
        lifeCycleObservable = null;
    }


    @Override
    public void onClick(View v) {
        // Every view from getClickableViews lands here and is forwarded to SendDataUtil with this
        // fragment; a subclass that overrides onClick without calling super skips this forwarding.
        SendDataUtil.onClick(v, this);
    }

    protected void setClickListeners(View[] views) {
        // A null or empty array registers nothing.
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

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Each time the page becomes visible in a flag-1 host, an OPERATE_INDICATOR_AND_TITLE_BAR
        // event with false is posted on the default EventBus.
        if (getActivity() != null && getActivity() instanceof MapFragmentHolder && ((MapFragmentHolder) getActivity()).getPageFlag() == 1) {
            EventBusHomeElementDTO eventBusHomeElementDTO = new EventBusHomeElementDTO(EventBusHomeElementDTO.Type.OPERATE_INDICATOR_AND_TITLE_BAR, false);
            EventBus.getDefault().post(eventBusHomeElementDTO);
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard() {
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = getActivity().getCurrentFocus();
            // Needs a focused view attached to a window; without one nothing is hidden.
            if (view != null && view.getWindowToken() != null) {
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

    public <V extends View> V findView(int resId) {
        // The type parameter lets callers assign without a cast; a wrong target type fails with
        // ClassCastException at the assignment, and getView must be non-null, so call this only
        // while the view exists.
        return getView().findViewById(resId);
    }

    public void showKeyboard(View view) {
        view.setFocusable(true);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The soft input is toggled for the window, not shown for view; view is only made
        // focusable.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public LifeCycleSubject getLifeCycleObservable() {
        if (lifeCycleObservable == null) {
            lifeCycleObservable = LifeCycleSubject.create();
        }
        return lifeCycleObservable;
    }

    /** The host's map as it is (the home keeps what it drew), from a MapFragmentHolder host. */
    public CaocaoMapFragment getMapFragment() {
        return ((MapFragmentHolder) getActivity()).getMapFragment();
    }

    public CaocaoMapFragment clearMapFragment() {
        // Casts the activity without a check, so this works only in an MapFragmentHolder host.
        CaocaoMapFragment caocaoMapFragment = ((MapFragmentHolder) getActivity()).getMapFragment();
        // Clears the map and then drops its camera and touch listeners, so none set by a previous
        // page stays attached.
        caocaoMapFragment.clear(true);
        CaocaoMap map = caocaoMapFragment.getMap();
        if (map != null) {
            map.setOnCameraChangeListener(null);
            map.setOnMapTouchListener(null);
        }
        return caocaoMapFragment;
    }

    @Override
    public void start(ISupportFragment toFragment) {
        // The four animations are enter, exit, pop-enter and pop-exit: a new page slides in upward
        // and the return slides downward.
        extraTransaction().setCustomAnimations(R.anim.anim_fragment_enter_upwards, R.anim.anim_fragment_exit_upwards,
                R.anim.anim_fragment_enter_downwards, R.anim.anim_fragment_exit_downwards).start(toFragment);
    }

    @Override
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        extraTransaction().setCustomAnimations(R.anim.anim_fragment_enter_upwards, R.anim.anim_fragment_exit_upwards,
                R.anim.anim_fragment_enter_downwards, R.anim.anim_fragment_exit_downwards).startForResult(toFragment, requestCode);
    }

    @Override
    public void startWithPop(ISupportFragment toFragment) {
        if (isHostPopMode()) {
            // In a flag-2 host the new fragment replaces this one through replaceFragment, without
            // the custom animations used in the other branch.
            replaceFragment(toFragment, false);
        } else {
            extraTransaction().setCustomAnimations(R.anim.anim_fragment_enter_upwards, R.anim.anim_fragment_exit_upwards,
                    R.anim.anim_fragment_enter_downwards, R.anim.anim_fragment_exit_downwards).startWithPop(toFragment);
        }
    }

    /**
     * 判断是否是需要弹出Fragment的Activity，是弹出模式的时候，增加Fragment调用startWithPop替换
     */
    public boolean isHostPopMode() {
        // Page flag 2 marks the pop-mode host; pop and startWithPop both depend on this check.
        return getActivity() instanceof MapFragmentHolder
                && ((MapFragmentHolder) getActivity()).getPageFlag() == 2;
    }


}
