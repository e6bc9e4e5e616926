package cn.belvivo.common.travel.widget.driver.menu;

import cn.belvivo.common.travel.model.ui.BaseDriverMenuInfo;

/**
 * A tap on an enabled entry of the driver menu.
 */
public interface OnMenuItemClickListener<T extends BaseDriverMenuInfo> {
    void onItemClick(T item);
}
