package cn.belvivo.external.model.ui;

/**
 * An entry of the in-trip card's driver menu of a partner order (its share data included).
 */
public class DriverMenuInfo extends cn.belvivo.common.travel.model.ui.DriverMenuInfo {
}
