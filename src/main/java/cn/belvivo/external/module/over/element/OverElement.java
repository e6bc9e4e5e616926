/*
 * Marks menu elements for the order-over stage as a DriverMenuElement subtype and adds no members
 * of its own.
 */
package cn.belvivo.external.module.over.element;

import cn.belvivo.common.travel.module.base.element.DriverMenuElement;

public class OverElement extends DriverMenuElement {
}
