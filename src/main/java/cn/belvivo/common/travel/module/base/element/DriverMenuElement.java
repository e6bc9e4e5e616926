/*
 * Shows a driver menu through a DriverMenuView that createView builds and then fills by calling
 * update with its own arguments. update expects a list of menu items first and a SlideBannerLayout
 * second, hands the layout to the menu view, then sets the list.
 */
package cn.belvivo.common.travel.module.base.element;

import android.view.View;

import cn.belvivo.common.base.ContextProvider;
import cn.belvivo.common.base.ViewSlot;
import cn.belvivo.common.travel.model.ui.BaseDriverMenuInfo;
import cn.belvivo.common.travel.widget.SlideBannerLayout;
import cn.belvivo.common.travel.widget.driver.menu.DriverMenuView;
import cn.belvivo.common.utils.CollectionUtils;

import java.util.List;

public class DriverMenuElement<V extends ContextProvider, E extends BaseDriverMenuInfo> implements ViewSlot<V> {

    protected V page;
    protected DriverMenuView<E> menuView;

    @Override
    public void update(Object... obj) {
        if (CollectionUtils.isEmpty(obj)) {
            return;
        }
        // Only the first element of the list is type-checked; the other elements are treated as E
        // without checks.
        if (!(obj[0] instanceof List)) return;
        List<E> menuList = (List<E>) obj[0];
        if (CollectionUtils.isEmpty(menuList)) return;
        if (!(menuList.get(0) instanceof BaseDriverMenuInfo)) return;
        // A second argument is required once the list passes the checks. With only one argument
        // this index throws, and a value that is not a SlideBannerLayout throws
        // ClassCastException.
        SlideBannerLayout slideBannerLayout = (SlideBannerLayout) obj[1];
        menuView.setSlideBannerLayout(slideBannerLayout);
        menuView.setData(menuList);
    }

    @Override
    public View createView(V page, Object... obj) {
        this.page = page;
        menuView = new DriverMenuView<>(page.getContext());
        update(obj);
        return menuView;
    }
}
