/*
 * Declares an empty class that carries no data or behaviour.
 */
package cn.belvivo.common.travel.model;

public class CloseCommonRoute {
}
