package rp;

import belvivo.sdk.endrp.draw.adapter.base.AEndPoint;

/**
 * Told which drop-off point the picker snapped to (a draw's nearest point, a tapped marker or a
 * point picked in the confirm dialog).
 */
public interface AdsorbListener {
    void onAdsorb(AEndPoint point);
}
