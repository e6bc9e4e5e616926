package cn.belvivo.customer.home;

import com.google.android.material.tabs.TabLayout;

import cn.belvivo.common.travel.widget.CustomIndicatorTabLayout;

/**
 * The order-type tabs of the 专车 home: 现在 (1), 预约 (2), 接机 (3), 送机 (4), 包天 (5), 包时 (6).
 */
public class OrderTypeTabHelper {

    public interface OrderTypeTabListener {
        void onOrderTypeChange(int type);
    }

    private static final String[] TITLES = {"现在", "预约", "接机", "送机", "包天", "包时"};

    /** Fills the tab layout and reports the order type of each tab the user selects. */
    public static void bind(CustomIndicatorTabLayout tabLayout, final OrderTypeTabListener listener) {
        if (tabLayout == null) {
            return;
        }
        tabLayout.removeAllTabs();
        for (int i = 0; i < TITLES.length; i++) {
            // The tag is the order type, so the tab order and the types stay together.
            tabLayout.addTab(tabLayout.newTab().setText(TITLES[i]).setTag(i + 1), i == 0);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (listener != null && tab.getTag() instanceof Integer) {
                    listener.onOrderTypeChange((Integer) tab.getTag());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
}
