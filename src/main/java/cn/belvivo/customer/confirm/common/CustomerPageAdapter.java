/*
 * Builds the pages of a pager from a list of service types, with one confirm fragment per type.
 * updateFragments rebuilds the fragment list, picking the fragment class by tab code and giving
 * each the same callback; getItem, getFragment, getCount and getPageTitle then read that list.
 * Because getItemPosition answers POSITION_NONE, calling notifyDataSetChanged after
 * updateFragments makes the pager drop and re-request every page.
 */
package cn.belvivo.customer.confirm.common;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.belvivo.common.AppContext;
import cn.belvivo.customer.confirm.ConfirmBaseFragment;
import cn.belvivo.customer.confirm.callback.ConfirmCallback;
import cn.belvivo.customer.confirm.carpool.ConfirmCarPoolFragment;
import cn.belvivo.customer.confirm.together.ConfirmTogetherFragment;
import cn.belvivo.customer.confirm.vip.ConfirmVipFragment;
import cn.belvivo.customer.model.RouteAndEstimateParams;
import cn.belvivo.customer.model.ServiceType;

import java.util.ArrayList;
import java.util.List;

public class CustomerPageAdapter extends FragmentStatePagerAdapter {

    private List<ConfirmBaseFragment> fragments = new ArrayList<>();

    public CustomerPageAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Clears and refills the list in input order, so page i matches serviceTypes[i]: tab code 5
     * gets ConfirmCarPoolFragment, 6 gets ConfirmTogetherFragment, and any other code gets
     * ConfirmVipFragment. For example, codes [6, 1] give a together page and then a VIP page.
     */
    public void updateFragments(List<ServiceType> serviceTypes, RouteAndEstimateParams params, ConfirmCallback callback) {
        fragments.clear();
        for (ServiceType type : serviceTypes) {
            ConfirmBaseFragment fragment;
            if (type.getTabCode() == 5) {
                fragment = ConfirmCarPoolFragment.newInstance(type, params);
            } else if (type.getTabCode() == 6) {
                fragment = ConfirmTogetherFragment.newInstance(type, params);
            } else {
                fragment = ConfirmVipFragment.newInstance(type, params);
            }
            fragment.setCallback(callback);
            fragments.add(fragment);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every item as gone keeps the pager from reusing fragments built by an earlier
        // updateFragments call.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions at or past the end give null instead of throwing.
        return fragments != null && position < fragments.size() ? fragments.get(position) : null;
    }

    public ConfirmBaseFragment getFragment(int position) {
        return fragments != null && position < fragments.size() ? fragments.get(position) : null;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title comes from the fragment itself, using the application context; anything that
        // is not a ConfirmBaseFragment, null included, falls back to the superclass title.
        return getItem(position) instanceof ConfirmBaseFragment ? ((ConfirmBaseFragment) getItem(position)).getTitle(AppContext.context) : super.getPageTitle(position);
    }
}
