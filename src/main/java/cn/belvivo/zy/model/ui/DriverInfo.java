/*
 * Subclasses BaseDriverInfo without adding fields or methods, so it behaves exactly like its base.
 */
package cn.belvivo.zy.model.ui;

import cn.belvivo.common.travel.model.ui.BaseDriverInfo;

public class DriverInfo extends BaseDriverInfo {
}
