package rp;

import androidx.annotation.Nullable;

import belvivo.sdk.endrp.data.RpEndInfo;
import belvivo.sdk.endrp.draw.adapter.base.AEndPoint;
import belvivo.sdk.endrp.draw.adapter.base.EndDrawState;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.List;

/**
 * One drop-off recommendation cycle of RouteHost: asked at a place, drawn, and its data.
 */
public interface RouteListener {
    void onStart(CaocaoLatLng target);

    void onFinish(EndDrawState drawData);

    void onRecommendResult(@Nullable CaocaoLatLng target, @Nullable RpEndInfo endInfo, @Nullable List<AEndPoint> points);
}
