package belvivo.sdk.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * A fragment of the stack. It is "support visible" while it is resumed, shown and its parent is
 * support visible; it can start other fragments on the stack, pop itself, and hand a result back
 * to the fragment that started it with startForResult.
 */
public class SupportFragment extends Fragment implements ISupportFragment {

    protected FragmentActivity _mActivity;

    private boolean supportVisible;
    private int resultCode = RESULT_CANCELED;
    private Bundle resultData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            _mActivity = (FragmentActivity) context;
        }
    }

    private FragmentManager stackManager() {
        return getParentFragmentManager();
    }

    // ---- visibility ----

    @Override
    public void onResume() {
        super.onResume();
        updateVisible(!isHidden() && parentVisible());
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible(!hidden && isResumed() && parentVisible());
    }

    private boolean parentVisible() {
        Fragment parent = getParentFragment();
        return !(parent instanceof ISupportFragment) || ((ISupportFragment) parent).isSupportVisible();
    }

    private void updateVisible(boolean visible) {
        if (visible == supportVisible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment && !child.isHidden() && child.isResumed()) {
                    ((SupportFragment) child).updateVisible(visible);
                }
            }
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        onEnterAnimationEnd(savedInstanceState);
    }

    /**
     * Called once the page's view is in place and its enter transition has ended (pages here enter
     * without animation), for work that should wait until then.
     */
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    @Override
    public void onSupportVisible() {
    }

    @Override
    public void onSupportInvisible() {
    }

    @Override
    public boolean isSupportVisible() {
        return supportVisible;
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    // ---- stack ----

    public ExtraTransaction extraTransaction() {
        return new ExtraTransaction(stackManager(), this);
    }

    /** Puts toFragment in containerId of this fragment's own view as the root of a child stack. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        FragmentStack.loadRoot(getChildFragmentManager(), containerId, toFragment, true);
    }

    public void start(ISupportFragment toFragment) {
        start(toFragment, STANDARD);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        FragmentStack.start(stackManager(), this, toFragment, launchMode, -1, false, null);
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        FragmentStack.start(stackManager(), this, toFragment, STANDARD, requestCode, false, null);
    }

    public void startWithPop(ISupportFragment toFragment) {
        FragmentStack.start(stackManager(), this, toFragment, STANDARD, -1, true, null);
    }

    /** Shows toFragment in place of this one; addToBackStack lets back return here. */
    public void replaceFragment(ISupportFragment toFragment, boolean addToBackStack) {
        Fragment to = (Fragment) toFragment;
        androidx.fragment.app.FragmentTransaction ft = stackManager().beginTransaction()
                .replace(getId(), to, FragmentStack.tagOf(to));
        if (addToBackStack) {
            ft.addToBackStack(FragmentStack.tagOf(to));
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Runs the runnable on the main thread after the current work (fragment transactions
     * included).
     */
    public void post(Runnable runnable) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(runnable);
    }

    public void pop() {
        FragmentStack.pop(stackManager());
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        FragmentStack.popTo(stackManager(), targetFragmentClass, includeTargetFragment);
    }

    /** As popTo, then runs afterPop once the pop is done. */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPop) {
        popTo(targetFragmentClass, includeTargetFragment);
        if (afterPop != null) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(afterPop);
        }
    }

    public ISupportFragment getTopFragment() {
        return FragmentStack.top(stackManager());
    }

    public ISupportFragment getPreFragment() {
        return FragmentStack.below(stackManager(), this);
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return FragmentStack.find(stackManager(), fragmentClass);
    }

    // ---- results ----

    @Override
    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    @Override
    public void onDestroy() {
        Bundle args = getArguments();
        if (isRemoving() && args != null && args.containsKey(FragmentStack.ARG_REQUEST_CODE)) {
            Fragment requester;
            try {
                requester = stackManager().getFragment(args, FragmentStack.ARG_REQUESTER);
            } catch (IllegalStateException gone) {
                // the requester is no longer in the manager
                requester = null;
            }
            if (requester instanceof ISupportFragment) {
                ((ISupportFragment) requester).onFragmentResult(args.getInt(FragmentStack.ARG_REQUEST_CODE), resultCode, resultData);
            }
        }
        super.onDestroy();
    }

    // ---- keyboard ----

    protected void hideSoftInput() {
        if (_mActivity != null) {
            View view = _mActivity.getWindow().getDecorView();
            SupportHelper.hideSoftInput(view);
        }
    }

    protected void showSoftInput(View view) {
        SupportHelper.showSoftInput(view);
    }
}
