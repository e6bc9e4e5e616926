/*
 * Declares an empty class with no fields or methods, kept from shrinking.
 */
package cn.belvivo.rideshare.verify.entity;

import androidx.annotation.Keep;

@Keep
public class EditEvent {
}
