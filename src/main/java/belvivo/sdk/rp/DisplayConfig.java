/*
 * Read-only layout values: width, height, padding, margin, offset and visibility.
 */
package belvivo.sdk.rp;

public interface DisplayConfig {

    int getWidth();

    int getHeight();

    int getPadding();

    int getMargin();

    boolean isVisible();

    int getOffset();

}
