package cn.belvivo.business;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.fragmentation.ISupportFragment;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;

import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.map.MapFragmentHolder;
import cn.belvivo.common.mvp.BasePresenter;

/**
 * Base of the official-car pages, laid over the home's map: the page's layout (getLayoutId, or
 * the page's own onCreateView) is the rootView; once it exists the page's steps run in order
 * (arguments, toolbar, views, data and click listeners, listeners that start the loading, the
 * rest). Clicks on the views given to setClickListeners reach the page's onClick.
 */
public abstract class BusinessBaseFragment extends BaseFragment<BasePresenter> implements View.OnClickListener {

    protected View rootView;
    /** The text button at the right of the page's title bar (tv_right_cancel), when the layout holds one. */
    protected TextView rightCancelView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (rootView == null) {
            rootView = view;
        }
        if (getArguments() != null) {
            initArguments(getArguments());
        }
        initToolbar();
        initParams();
        initView();
        initViews();
        initEvents();
        initData();
        initListeners();
        initOthers();
    }

    /** The page's layout, when the page does not inflate its own. */
    protected int getLayoutId() {
        return 0;
    }

    protected void initArguments(Bundle bundle) {
    }

    /** The back arrow of the page's title bar closes the page. */
    protected void initToolbar() {
        View back = findView(R.id.iv_arrow_back);
        if (back != null) {
            back.setOnClickListener(this);
        }
        View rightCancel = findView(R.id.tv_right_cancel);
        if (rightCancel instanceof TextView) {
            rightCancelView = (TextView) rightCancel;
        }
    }

    protected void initParams() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initEvents() {
    }

    protected void initData() {
    }

    protected void initListeners() {
    }

    protected void initOthers() {
    }

    @Override
    public void onClick(View v) {
    }

    public View findView(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    /** Clicks on these views (nulls skipped) reach onClick. */
    protected void setClickListeners(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    /** Gives the field the focus and opens the soft keyboard on it. */
    protected void showSoftInput(View view) {
        view.requestFocus();
        android.view.inputmethod.InputMethodManager manager = (android.view.inputmethod.InputMethodManager)
                view.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(view, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Shows the title in the page's title bar. */
    protected void setTitle(String title) {
        View titleView = findView(R.id.tv_title);
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
        }
    }

    /** Shows the title bar's right button with the text. */
    protected void showRightCancel(String text) {
        if (rightCancelView != null) {
            rightCancelView.setText(text);
            rightCancelView.setVisibility(View.VISIBLE);
        }
    }

    /** Opens the page over this one, in the same stack. */
    protected void startFragment(ISupportFragment fragment) {
        start(fragment);
    }

    /** Opens the page over this one sliding in from the right; it slides back out when popped. */
    protected void startFragmentWithRightAnim(ISupportFragment fragment) {
        extraTransaction().setCustomAnimations(R.anim.anim_search_right_to_left_in, 0, 0,
                R.anim.anim_search_left_to_right_out).start(fragment);
    }

    /**
     * Whether the page was opened from outside the official-car home (the side bar of an order
     * opened from the app's trip list): it is then the root of its stack, and leaving it closes
     * the activity; a page the home opened lies over the home in the home's stack.
     */
    public boolean isFromHome() {
        return getPreFragment() == null;
    }

    /** The map of the activity the page lies over; null when the activity holds none. */
    protected CaocaoMapFragment getMapFragment() {
        if (getActivity() instanceof MapFragmentHolder) {
            return ((MapFragmentHolder) getActivity()).getMapFragment();
        }
        return null;
    }

    /** The activity's map, cleared of what the page before drew on it. */
    protected CaocaoMapFragment getMapAndClear() {
        CaocaoMapFragment mapFragment = getMapFragment();
        if (mapFragment != null) {
            mapFragment.clear(true);
        }
        return mapFragment;
    }
}
