package shadows;

import com.autonavi.amap.mapcore.interfaces.IMapFragmentDelegate;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * {@link ShadowTextureMapView} for a test that reads a marker's info window: the map's
 * {@link MapStandIn} also lays the marker's shown info window over the map's view, where the
 * engine draws it above the marker.
 */
@Implements(className = "com.amap.api.maps.TextureMapView", isInAndroidSdk = false)
public class ShadowInfoWindowMapView extends ShadowViewGroup {

    private MapStandIn standIn;

    @Implementation
    protected IMapFragmentDelegate getMapFragmentDelegate() {
        if (standIn == null) {
            standIn = new MapStandIn();
            standIn.showInfoWindowsIn(realViewGroup);
        }
        return standIn.fragmentDelegate();
    }
}
