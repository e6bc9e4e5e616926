/*
 * Adds nothing; every field and method comes from BaseDriverInfo.
 */
package cn.belvivo.zytaxi.model.ui;

import cn.belvivo.common.travel.model.ui.BaseDriverInfo;

public class DriverInfo extends BaseDriverInfo {
}
