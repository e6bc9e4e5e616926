/*
 * Supplies fragments to a ViewPager as its pages and keeps each page's fragment in the
 * FragmentManager under a tag built from the container id and the item id. Between startUpdate and
 * finishUpdate, instantiateItem and destroyItem queue attach, add and detach steps on one shared
 * pending transaction. finishUpdate commits that transaction at once and clears it. setPrimaryItem
 * keeps menu visibility and the user-visible hint on for the current page's fragment and off for
 * the others. Detached fragments stay in the manager, so going back to a page reattaches the same
 * instance and does not call getItem again.
 */
package cn.belvivo.cccx_go.pages.main;

import android.os.Parcelable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class GoHomePagerFragmentAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    private FragmentTransaction currentTransaction = null;
    private Fragment currentPrimaryItem = null;

    public GoHomePagerFragmentAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment getItem(int position);

    @Override
    public void startUpdate(ViewGroup container) {
        // Tags are built from the container id, so a container without an id cannot give each
        // pager its own tags; this check fails before any fragment is added.
        if(container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if(this.currentTransaction == null) {
            this.currentTransaction = this.fragmentManager.beginTransaction();
        }

        long itemId = this.getItemId(position);
        String tag = makeFragmentTag(container.getId(), itemId);
        // A fragment already under this tag is reattached, so getItem runs only the first time an
        // item id is shown in this container.
        Fragment fragment = this.fragmentManager.findFragmentByTag(tag);
        if(fragment != null) {
            this.currentTransaction.attach(fragment);
        } else {
            fragment = this.getItem(position);
            this.currentTransaction.add(container.getId(), fragment, makeFragmentTag(container.getId(), itemId));
        }

        // Pages that are not the current primary start with menu and hint off, so only
        // setPrimaryItem turns a page visible.
        if(fragment != this.currentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        return fragment;
    }

    private static String makeFragmentTag(int viewId, long itemId) {
        // For container id 7 and item id 3 this gives "android:switcher:7:3".
        return "android:switcher:" + viewId + ":" + itemId;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if(this.currentTransaction == null) {
            this.currentTransaction = this.fragmentManager.beginTransaction();
        }

        // Detach keeps the fragment and its tag in the manager, which is what lets instantiateItem
        // find and attach it again.
        this.currentTransaction.detach((Fragment)object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment)object;
        if(fragment != this.currentPrimaryItem) {
            if(this.currentPrimaryItem != null) {
                this.currentPrimaryItem.setMenuVisibility(false);
                this.currentPrimaryItem.setUserVisibleHint(false);
            }

            if(fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }

            this.currentPrimaryItem = fragment;
        }

    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if(this.currentTransaction != null) {
            // Runs the queued add, attach and detach steps synchronously and does not throw if the
            // state was already saved; the field is cleared so the next update begins a new
            // transaction.
            this.currentTransaction.commitNowAllowingStateLoss();
            this.currentTransaction = null;
        }

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment)object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // Returns null, so the adapter itself saves nothing; pages are found again only through
        // their tags in the FragmentManager.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    public long getItemId(int position) {
        // The default uses the position, so tags follow the slot; an override can make tags follow
        // an item wherever it sits.
        return (long)position;
    }
}
