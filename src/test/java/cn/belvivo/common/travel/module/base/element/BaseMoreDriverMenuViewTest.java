/*
 * Builds a driver menu grid from ten menus and lays it out, then reads the text of each cell. Only
 * eight cells appear. Cells 0 to 6 show 菜单1 to 菜单7, and the last cell reads 更多. A minimal
 * TravelHost and a BaseMoreDriverMenuView subclass with empty click handling give the grid what it
 * needs to be built.
 */
package cn.belvivo.common.travel.module.base.element;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.belvivo.R;
import cn.belvivo.common.travel.model.ui.DriverMenuInfo;
import cn.belvivo.common.travel.module.base.TravelHost;

import static org.junit.Assert.assertEquals;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.texts;

/**
 * The driver menu grid with more items than fit: its last cell reads "更多" while the other cells
 * show the first menus.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseMoreDriverMenuViewTest {

    @Test
    public void moreItemsThanFitEndTheGridWithAMoreCell() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<DriverMenuInfo> menus = new ArrayList<>();
        // Ten menus, more than the grid has cells for.
        for (int i = 1; i <= 10; i++) {
            DriverMenuInfo menu = new DriverMenuInfo();
            menu.setMenuName("菜单" + i);
            menus.add(menu);
        }
        MenuView menuView = new MenuView();
        View view = menuView.createView(new Host(activity), menus);
        // Attaches the view to the activity so the layout step below can measure it.
        activity.setContentView(view);

        // layout lays out the recycler view so its rows are bound, and texts then collects each
        // row's tv_item_name text.
        List<String> shown = texts(layout(menuView.recyclerView), R.id.tv_item_name);
        // Eight cells from ten menus: 菜单1 to 菜单7 fill indexes 0 to 6, index 7 is the more cell,
        // and 菜单8 to 菜单10 are not shown.
        assertEquals(8, shown.size());
        assertEquals("菜单7", shown.get(6));
        assertEquals("更多", shown.get(7));
    }

    /**
     * Hands the same activity back both as the context and as the host activity.
     */
    private static class Host implements TravelHost {
        private final Activity activity;

        Host(Activity activity) {
            this.activity = activity;
        }

        @Override
        public Context getContext() {
            return activity;
        }

        @Override
        public Activity getHostActivity() {
            return activity;
        }
    }

    private static class MenuView extends BaseMoreDriverMenuView<Host, DriverMenuInfo> {
        @Override
        protected void onMenuClick(DriverMenuInfo menu) {
        }

        @Override
        protected void bindMenuItem(DriverMenuInfo menu, View parentView) {
            parentView.setTag(menu.getRefreshAirStatus());
        }
    }
}
