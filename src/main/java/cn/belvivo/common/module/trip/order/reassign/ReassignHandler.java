package cn.belvivo.common.module.trip.order.reassign;

import androidx.fragment.app.Fragment;

import belvivo.sdk.fragmentation.SupportFragment;

/**
 * When an order is reassigned or closed, the trip pages above the first one of the stack are
 * closed. A page that is not resumed keeps the request and carries it out when it comes back.
 */
public class ReassignHandler {

    private final SupportFragment fragment;
    private boolean registered;
    private boolean pendingPop;

    public ReassignHandler(SupportFragment fragment) {
        this.fragment = fragment;
    }

    public void register() {
        registered = true;
    }

    public void unregister() {
        registered = false;
        pendingPop = false;
    }

    /**
     * Pops back to the first fragment of the stack now, or once the page is resumed again.
     */
    public void popToFirstFragment() {
        if (!registered) {
            return;
        }
        if (fragment.isResumed()) {
            pendingPop = false;
            popNow();
        } else {
            pendingPop = true;
        }
    }

    public void popIfPending() {
        if (pendingPop && registered) {
            pendingPop = false;
            popNow();
        }
    }

    private void popNow() {
        if (fragment.getFragmentManager() == null) {
            return;
        }
        java.util.List<Fragment> fragments = fragment.getFragmentManager().getFragments();
        if (fragments.isEmpty()) {
            return;
        }
        fragment.popTo(fragments.get(0).getClass(), false);
    }
}
