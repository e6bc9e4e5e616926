package belvivo.sdk.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

/**
 * An activity that hosts a stack of ISupportFragments: the back key goes to the top fragment
 * first, then pops the stack, and finishes the activity at its root.
 */
public class SupportActivity extends AppCompatActivity {

    private boolean mRootOnBackStack = true;

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        loadRootFragment(containerId, toFragment, true, false);
    }

    /**
     * @param addToBackStack the root counts as a stack step that back can undo
     * @param allowAnimation kept for callers; the root appears without animation
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnimation) {
        mRootOnBackStack = addToBackStack;
        FragmentStack.loadRoot(getSupportFragmentManager(), containerId, toFragment, addToBackStack);
    }

    public ISupportFragment getTopFragment() {
        return FragmentStack.top(getSupportFragmentManager());
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return FragmentStack.find(getSupportFragmentManager(), fragmentClass);
    }

    public ExtraTransaction extraTransaction() {
        return new ExtraTransaction(getSupportFragmentManager(), null);
    }

    public void start(ISupportFragment toFragment) {
        start(toFragment, ISupportFragment.STANDARD);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        FragmentStack.start(getSupportFragmentManager(), null, toFragment, launchMode, -1, false, null);
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        FragmentStack.start(getSupportFragmentManager(), null, toFragment, ISupportFragment.STANDARD, requestCode, false, null);
    }

    public void startWithPop(ISupportFragment toFragment) {
        FragmentStack.start(getSupportFragmentManager(), null, toFragment, ISupportFragment.STANDARD, -1, true, null);
    }

    public void pop() {
        FragmentStack.pop(getSupportFragmentManager());
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        FragmentStack.popTo(getSupportFragmentManager(), targetFragmentClass, includeTargetFragment);
    }

    @Override
    public void onBackPressed() {
        ISupportFragment top = getTopFragment();
        if (top != null && top.onBackPressedSupport()) {
            return;
        }
        onBackPressedSupport();
    }

    /** Back not handled by the top fragment: pops the stack, or leaves at its root. */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > (mRootOnBackStack ? 1 : 0)) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }
}
