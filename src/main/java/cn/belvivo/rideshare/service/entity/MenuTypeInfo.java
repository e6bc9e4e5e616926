/*
 * Adds a public int type tag to DriverMenuInfo; the subclasses here set it to 1 or 2.
 */
package cn.belvivo.rideshare.service.entity;

import cn.belvivo.common.travel.model.ui.DriverMenuInfo;

public class MenuTypeInfo extends DriverMenuInfo {
    public int type;
}
