/*
 * Empty listener type; both overlays accept it in setListener and ignore it.
 */
package app.recommend.overlay;

public interface OverlayListener {
}
