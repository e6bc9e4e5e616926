/*
 * Builds one stack step with custom animations and hands it to FragmentStack. A SupportFragment or
 * SupportActivity creates it, the caller optionally sets animations, then calls one start or
 * remove method.
 */
package belvivo.sdk.fragmentation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * A stack step with its own animations: extraTransaction().setCustomAnimations(...).start(...).
 */
public class ExtraTransaction {

    private final FragmentManager fm;
    private final Fragment from;
    /**
     * Holds enter, exit, popEnter and popExit in that order; null until set, and then
     * FragmentStack applies none. start uses all four, remove only the last two.
     */
    private int[] anim;

    /**
     * from is null when created by SupportActivity, and then start works from the visible top
     * fragment instead.
     */
    ExtraTransaction(FragmentManager fm, Fragment from) {
        this.fm = fm;
        this.from = from;
    }

    public ExtraTransaction setCustomAnimations(int enter, int exit) {
        // The pop animations become 0, so popping back plays no custom animation.
        return setCustomAnimations(enter, exit, 0, 0);
    }

    public ExtraTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        anim = new int[]{enter, exit, popEnter, popExit};
        return this;
    }

    public void start(ISupportFragment toFragment) {
        // A request code of -1 attaches no result bookkeeping to the new fragment.
        FragmentStack.start(fm, from, toFragment, ISupportFragment.STANDARD, -1, false, anim);
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        FragmentStack.start(fm, from, toFragment, ISupportFragment.STANDARD, requestCode, false, anim);
    }

    public void startWithPop(ISupportFragment toFragment) {
        FragmentStack.start(fm, from, toFragment, ISupportFragment.STANDARD, -1, true, anim);
    }

    /** Takes fragment off the stack; showPreAnim plays the pop animations for the one below. */
    public void remove(ISupportFragment fragment, boolean showPreAnim) {
        FragmentStack.remove(fm, (Fragment) fragment, showPreAnim ? anim : null);
    }
}
