/*
 * Carries one flag to TripRouteMarkers.onGuideUpdateStartEvent, which redraws the start bubble,
 * hiding its pop and using the unable start icon when the flag is true.
 */
package cn.belvivo.zy.product.service.mapbehavior;

import androidx.annotation.Keep;

@Keep
public class GuideUpdateStartEvent {
    private boolean isGuideUpdateStart;

    public GuideUpdateStartEvent(boolean isGuideUpdateStart) {
        this.isGuideUpdateStart = isGuideUpdateStart;
    }

    public boolean isGuideUpdateStart() {
        return isGuideUpdateStart;
    }

    public void setGuideUpdateStart(boolean guideUpdateStart) {
        isGuideUpdateStart = guideUpdateStart;
    }
}
