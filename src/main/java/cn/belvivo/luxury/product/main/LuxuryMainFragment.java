/*
 * Hosts two stacked containers: the home content fragment and a recommend fragment that is added
 * to the layout only on demand. onCreate creates both child fragments and hands the home fragment
 * a ViewSwitchListener, so that fragment decides which container is active. The recommendShown
 * flag records the current state: true means the recommend fragment is removed, false means it
 * sits in fl_recommend_view. Both listener methods catch and print any exception.
 */
package cn.belvivo.luxury.product.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import cn.belvivo.common.mvp.BasePresenter;

import core.app.luxury.LuxuryIds;
import core.app.luxury.LuxuryLayouts;
import cn.belvivo.luxury.product.home.LuxuryHomeFragment;
import cn.belvivo.luxury.product.home.recommend.LuxuryRecommendFragment;

import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.base.BaseFragment;

@Route(path = "/luxury/main")
public class LuxuryMainFragment extends BaseFragment {

    private View contentView;
    private View recommendView;

    private LuxuryHomeFragment contentFragment;
    private LuxuryRecommendFragment recommendFragment;

    /**
     * Starts true in onCreate, matching the layout set up in onCreateView, where the recommend
     * fragment is not yet added.
     */
    private boolean recommendShown;

    private ViewSwitchListener switchListener = new ViewSwitchListener() {
        @Override
        public void reset() {
            // Unlike setRecommendShown, reset applies the content state even when the flag already
            // says so, which forces the layout back after any mismatch.
            try {
                sv(contentView);
                sg(recommendView);

                // The isAdded check keeps remove from running on a fragment that is not attached;
                // commitNow applies the change at once instead of later.
                if (recommendFragment.isAdded()) {
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.remove(recommendFragment);
                    transaction.commitNow();
                }
                recommendShown = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void setRecommendShown(boolean shown) {
            try {
                // A repeated value returns at once, so calling twice with false never repeats the
                // replace.
                if (shown == recommendShown) return;
                if (shown) {
                    sv(contentView);
                    sg(recommendView);

                    if (recommendFragment.isAdded()) {
                        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                        transaction.remove(recommendFragment);
                        transaction.commitNow();
                    }
                } else {
                    sv(recommendView);
                    sg(contentView);

                    if (!recommendFragment.isAdded()) {
                        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                        transaction.replace(LuxuryIds.fl_recommend_view, recommendFragment);
                        transaction.commitNow();
                    }
                }
                // The flag is set last, so if a transaction throws, it keeps the old value and a
                // later call retries.
                recommendShown = shown;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is given to the home fragment before that fragment is loaded, so it is in
        // place before any call can reach it.
        recommendShown = true;
        contentFragment = new LuxuryHomeFragment();
        recommendFragment = new LuxuryRecommendFragment();
        contentFragment.setPanelListener(switchListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout's root attributes are not resolved against a container.
        View rootView = inflater.inflate(LuxuryLayouts.luxury_frg_main, null);

        contentView = rootView.findViewById(LuxuryIds.fl_content_view);
        recommendView = rootView.findViewById(LuxuryIds.fl_recommend_view);

        sv(contentView);
        sg(recommendView);

        // Only the content fragment is loaded here; the recommend fragment waits for
        // setRecommendShown(false).
        loadRootFragment(LuxuryIds.fl_content_view, contentFragment);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        getView().setClickable(false);
    }

    public interface ViewSwitchListener {
        void setRecommendShown(boolean recommendShown);

        void reset();
    }
}
