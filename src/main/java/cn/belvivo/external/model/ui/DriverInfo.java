package cn.belvivo.external.model.ui;

import cn.belvivo.common.travel.model.ui.BaseDriverInfo;

/**
 * The driver and car of a partner order.
 */
public class DriverInfo extends BaseDriverInfo {
}
