package belvivo.sdk.fragmentation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * The stack operations shared by SupportActivity and SupportFragment. A started fragment is added
 * to the container of the current one, which is hidden, and the step goes on the back stack under
 * the new fragment's tag (its class name), so pop shows the previous fragment again.
 */
final class FragmentStack {

    static final String ARG_REQUEST_CODE = "fragmentation_arg_request_code";
    static final String ARG_REQUESTER = "fragmentation_arg_requester";

    private FragmentStack() {
    }

    static String tagOf(Object fragment) {
        return fragment.getClass().getName();
    }

    /** The visible fragment of the stack that is topmost, or null. */
    static ISupportFragment top(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof ISupportFragment && f.isAdded() && !f.isHidden() && !f.isRemoving()) {
                return (ISupportFragment) f;
            }
        }
        return null;
    }

    /** The stack fragment below f, or null. */
    static ISupportFragment below(FragmentManager fm, Fragment f) {
        List<Fragment> fragments = fm.getFragments();
        int index = fragments.indexOf(f);
        for (int i = index - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof ISupportFragment) {
                return (ISupportFragment) fragments.get(i);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T extends ISupportFragment> T find(FragmentManager fm, Class<T> clazz) {
        Fragment f = fm.findFragmentByTag(clazz.getName());
        if (clazz.isInstance(f)) {
            return (T) f;
        }
        for (Fragment fragment : fm.getFragments()) {
            if (clazz.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        return null;
    }

    static void loadRoot(FragmentManager fm, int containerId, ISupportFragment root, boolean addToBackStack) {
        Fragment to = (Fragment) root;
        FragmentTransaction ft = fm.beginTransaction().add(containerId, to, tagOf(to));
        if (addToBackStack) {
            ft.addToBackStack(tagOf(to));
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Puts to on top of from (null: on top of the stack top). launchMode SINGLETOP keeps a top of
     * the same class, SINGLETASK goes back to an existing one of the same class.
     */
    static void start(FragmentManager fm, Fragment from, ISupportFragment toFragment, int launchMode,
                      int requestCode, boolean popFrom, int[] anim) {
        Fragment to = (Fragment) toFragment;
        if (from != null) {
            // As the library runs its actions in turn, a pop asked for just before
            // (popSelf(); start(next)) is done first, and the start goes from the fragment then on top
            try {
                fm.executePendingTransactions();
            } catch (IllegalStateException alreadyExecuting) {
                // asked from within a transaction: it is done in turn already
            }
            if (!from.isAdded()) {
                from = null;
            }
        }
        if (from == null) {
            from = (Fragment) top(fm);
        }
        if (launchMode == ISupportFragment.SINGLETOP && from != null && from.getClass() == to.getClass()) {
            return;
        }
        if (launchMode == ISupportFragment.SINGLETASK) {
            ISupportFragment existing = find(fm, toFragment.getClass());
            if (existing != null) {
                popTo(fm, existing.getClass(), false);
                return;
            }
        }
        if (requestCode >= 0 && from != null) {
            Bundle args = to.getArguments() != null ? to.getArguments() : new Bundle();
            args.putInt(ARG_REQUEST_CODE, requestCode);
            // kept by the manager's own key, as the library does: a tab's fragment is added without a tag
            fm.putFragment(args, ARG_REQUESTER, from);
            to.setArguments(args);
        }
        int containerId = from != null && from.getId() != 0 ? from.getId() : android.R.id.content;
        if (popFrom && from != null) {
            fm.popBackStackImmediate();
            from = (Fragment) top(fm);
        }
        FragmentTransaction ft = fm.beginTransaction();
        if (anim != null) {
            ft.setCustomAnimations(anim[0], anim[1], anim[2], anim[3]);
        }
        ft.add(containerId, to, tagOf(to));
        if (from != null) {
            ft.hide(from);
        }
        ft.addToBackStack(tagOf(to));
        ft.commitAllowingStateLoss();
    }

    static void pop(FragmentManager fm) {
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        }
    }

    /** Pops down to the fragment of class target, which is popped too when includeTarget. */
    static void popTo(FragmentManager fm, Class<?> target, boolean includeTarget) {
        String tag = target.getName();
        if (fm.findFragmentByTag(tag) == null) {
            return;
        }
        fm.popBackStack(tag, includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
    }

    static void remove(FragmentManager fm, Fragment f, int[] anim) {
        ISupportFragment below = below(fm, f);
        FragmentTransaction ft = fm.beginTransaction();
        if (anim != null) {
            ft.setCustomAnimations(anim[2], anim[3]);
        }
        ft.remove(f);
        if (below != null && ((Fragment) below).isHidden()) {
            ft.show((Fragment) below);
        }
        ft.commitAllowingStateLoss();
    }
}
