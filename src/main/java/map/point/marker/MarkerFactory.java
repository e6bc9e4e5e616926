/*
 * Builds map markers for an end point in left and right variants, with an optional text color and
 * an optional icon drawable.
 */
package map.point.marker;

import android.content.Context;
import android.graphics.drawable.Drawable;

import belvivo.sdk.endrp.draw.adapter.base.AEndPoint;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;

public interface MarkerFactory {

    CaocaoMarker createLeftMarker(Context context, CaocaoMap map, AEndPoint point, Integer textColor, Drawable bitmapDes);

    CaocaoMarker createRightMarker(Context context, CaocaoMap map, AEndPoint point, Integer textColor, Drawable bitmapDes);

}
