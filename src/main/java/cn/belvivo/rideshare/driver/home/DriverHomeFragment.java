/*
 * Runs the driver home screen's tab strip, with a create-travel tab and a nearby-passenger tab.
 * Tab clicks and one deferred selection after inflation all go through selectTab. That method
 * sends a user who is not logged in to the login flow; otherwise it ensures the create-travel
 * child fragment is present under tab_container, then restyles both tabs and slides the
 * selected-tag indicator under the chosen one. The three view fields are set in initViews and read
 * by selectTab and the Runnables it posts.
 */
package cn.belvivo.rideshare.driver.home;

import android.graphics.Typeface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belvivo.sdk.log.Logger;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.BaseCustomerFragment;
import cn.belvivo.rideshare.driver.home.createtravel.DriverCreateTravelFragment;
import cn.belvivo.rideshare.utils.LoginUtil;
import cn.belvivo.rideshare.utils.ScreenWidthUtils;
import cn.belvivo.rideshare.utils.ViewPositionUtils;

public class DriverHomeFragment extends BaseCustomerFragment implements View.OnClickListener {

    /**
     * Holds the tab indices (0 for create-travel, 1 for nearby-passenger) and annotates
     * selectTab's parameter; the switch in selectTab matches only these two values.
     */
    private @interface TabType {
        int CREATE_TRAVEL = 0;
        int NEARBY_PASSENGER = 1;
    }

    /**
     * The three view fields are assigned in initViews and must be non-null before selectTab runs,
     * which the post in initViews guarantees.
     */
    private TextView createTravelTab;
    private TextView nearbyPassengerTab;
    private View selectedTagView;

    public static DriverHomeFragment newInstance() {
        return new DriverHomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.log("DriverHomeM", "onCreateView");
        View rootView = inflater.inflate(R.layout.rs_fragment_driver_home, container, false);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        createTravelTab = (TextView) rootView.findViewById(R.id.create_travel_tab);
        nearbyPassengerTab = (TextView) rootView.findViewById(R.id.nearby_passenger_tab);
        selectedTagView = rootView.findViewById(R.id.tab_selected_tag_view);
        // Defers the initial selection until the view is attached and laid out, so the indicator
        // offsets read later reflect real padding and positions.
        selectedTagView.post(new Runnable() {
            @Override
            public void run() {
                // The fragment may have lost its context or been detached between posting and
                // running; selectTab needs getResources and the child fragment manager, so it
                // stops here.
                if (getContext() == null || isDetached())
                    return;
                selectTab(TabType.CREATE_TRAVEL);
            }
        });
        createTravelTab.setOnClickListener(this);
        nearbyPassengerTab.setOnClickListener(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; clicks from any other view are ignored.
        int id = v.getId();
        if (id == R.id.create_travel_tab) {
            selectTab(TabType.CREATE_TRAVEL);
        } else if (id == R.id.nearby_passenger_tab) {
            selectTab(TabType.NEARBY_PASSENGER);
        }
    }

    private void selectTab(@TabType int tab) {
        // A user who is not logged in is sent to login and the tabs keep their current styling;
        // this also applies to the deferred first selection.
        if(!LoginUtil.isLogin()){
            LoginUtil.toLogin();
            return;
        }
        // Adds the create-travel child on the first successful call; later calls commit nothing
        // while it is already visible.
        switchChildFragment(DriverCreateTravelFragment.class, true);
        switch (tab) {
            case TabType.CREATE_TRAVEL:
                createTravelTab.setSelected(true);
                nearbyPassengerTab.setSelected(false);
                createTravelTab.setTypeface(null, Typeface.BOLD);
                nearbyPassengerTab.setTypeface(null, Typeface.NORMAL);
                // Dimension pixel sizes are passed with COMPLEX_UNIT_PX so the already-scaled
                // pixel value is not scaled a second time.
                createTravelTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.rs_text_size_16));
                nearbyPassengerTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.rs_text_size_14));
                // Posting lets the indicator position be read after the text-size change has been
                // laid out.
                selectedTagView.post(new Runnable() {
                    @Override
                    public void run() {
                        // For the first tab only its start padding is used as the offset.
                        selectedTagView.setTranslationX(createTravelTab.getPaddingStart());
                    }
                });
                break;
            case TabType.NEARBY_PASSENGER:
                createTravelTab.setSelected(false);
                nearbyPassengerTab.setSelected(true);
                createTravelTab.setTypeface(null, Typeface.NORMAL);
                nearbyPassengerTab.setTypeface(null, Typeface.BOLD);
                createTravelTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.rs_text_size_14));
                nearbyPassengerTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.rs_text_size_16));
                selectedTagView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The offset is the tab's start padding plus the first coordinate returned
                        // by ViewPositionUtils.getViewLocation for that tab; for example, padding
                        // 24 and a coordinate of 540 place the indicator at 564.
                        selectedTagView.setTranslationX(nearbyPassengerTab.getPaddingStart() + ViewPositionUtils.getViewLocation(nearbyPassengerTab)[0]);
                    }
                });
                // Called only when the nearby-passenger tab is chosen, after styling is applied.
                ScreenWidthUtils.onNearbyPassengerTabSelected();
                break;
        }
    }

    /**
     * Children are tagged with their class simple name, so each class has at most one instance
     * found by this lookup. Each branch that needs no change returns before a transaction is
     * committed.
     */
    private void switchChildFragment(Class<? extends Fragment> localFragmentClass, boolean isVisible) {
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment targetFragment = fragmentManager.findFragmentByTag(localFragmentClass.getSimpleName());
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (!isVisible) {
            if (targetFragment != null && !targetFragment.isHidden()) {
                fragmentTransaction.hide(targetFragment);
            } else {
                return;
            }
        } else {
            if (targetFragment == null) {
                try {
                    // Reflective creation needs an accessible no-argument constructor; if it
                    // throws, the stack trace is printed and the method returns below without
                    // committing.
                    targetFragment = localFragmentClass.newInstance();
                } catch (java.lang.InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                if (targetFragment == null)
                    return;
                fragmentTransaction.add(R.id.tab_container, targetFragment, localFragmentClass.getSimpleName());
            } else if (!targetFragment.isVisible()) {
                fragmentTransaction.show(targetFragment);
            } else {
                return;
            }
        }
        // Allowing state loss lets the switch run after the host has saved its state, at the cost
        // that this change may not survive a restore.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
