/*
 * Declares an empty class with no fields, methods or constructors of its own.
 */
package com.belvivo.im.placeholder;

public class ImPlaceholder {
}
