/*
 * Declares no methods; UXImageView holds its binder helper through this type.
 */
package belvivo.sdk.uximage;

public interface ImageLoadCallback {
}
