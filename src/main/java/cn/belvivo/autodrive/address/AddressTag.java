/*
 * Empty class with no fields or methods, so it carries only its type.
 */
package cn.belvivo.autodrive.address;

public class AddressTag {
}
