package shadows;

import com.autonavi.amap.mapcore.interfaces.IMapFragmentDelegate;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * AMap's TextureMapView draws through AMap's native engine, which the JVM host lacks: under
 * Robolectric its map delegate is {@link MapStandIn}, which loads when the view resumes and keeps
 * the camera, markers, lines and listeners as state.
 */
@Implements(className = "com.amap.api.maps.TextureMapView", isInAndroidSdk = false)
public class ShadowTextureMapView extends ShadowViewGroup {

    private MapStandIn standIn;

    @Implementation
    protected IMapFragmentDelegate getMapFragmentDelegate() {
        if (standIn == null) {
            standIn = new MapStandIn();
        }
        return standIn.fragmentDelegate();
    }
}
