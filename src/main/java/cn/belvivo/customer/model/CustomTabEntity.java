/*
 * Supplies a tab's title and its selected and unselected drawable resource ids.
 */
package cn.belvivo.customer.model;

import androidx.annotation.DrawableRes;

public interface CustomTabEntity {
    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
