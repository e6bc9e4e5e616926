/*
 * Keeps one marker per element id, plus an optional trail polyline for a tracked target element.
 * updateElements places each listed element through place, then removes every marker whose id was
 * not listed, except the target's; updateTargetTrail places the target and redraws the trail.
 * markers and moves share keys, so each removal cancels the id's animator before taking its marker
 * off the map. Icon downloads run on a worker thread and post their result to the main looper;
 * every other step runs on the caller's thread.
 */
package belvivo.sdk.map.amap.map;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.CaocaoMapElementDelegate;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;

/**
 * 地图元素（小车）的绘制代理：one marker per element id on the map. A new id appears, a known id
 * glides to its new place (and turns) over the translation duration, a missing id is removed.
 */
public class AMapElementDelegate implements CaocaoMapElementDelegate {

    private final CaocaoMap map;
    /**
     * Insertion-ordered maps keyed by element id; moves holds the last animator started for each
     * id, finished or not.
     */
    private final Map<String, CaocaoMarker> markers = new LinkedHashMap<>();
    private final Map<String, ValueAnimator> moves = new LinkedHashMap<>();
    /**
     * Milliseconds per glide; zero or less makes markers jump.
     */
    private long translationDuration;
    /**
     * Resource id for a new marker's first icon, used until its own icon loads.
     */
    private int defaultImage;
    private CaocaoPolylineOptions polylineOptions;
    private CaocaoPolyline trail;
    /**
     * Id of the element last placed by updateTargetTrail; updateElements never removes its marker.
     */
    private String targetId;

    public AMapElementDelegate(CaocaoMap map) {
        this.map = map;
    }

    /*
     * The adapter's markers have no alpha or scale: an element appears, turns and goes at once, so
     * the add, rotate and remove animation settings have nothing to drive.
     */
    @Override
    public void setAddAnimationDuration(long duration) {
    }

    @Override
    public void setTranslationAnimationDuration(long duration) {
        translationDuration = duration;
    }

    @Override
    public void setRemoveAnimationEnable(boolean enable) {
    }

    @Override
    public void setDefaultElementImage(int resId) {
        defaultImage = resId;
    }

    @Override
    public void setPolylineOptions(CaocaoPolylineOptions options) {
        polylineOptions = options;
    }

    @Override
    public void setRemoveAnimationDuration(long duration) {
    }

    @Override
    public void setRotateAnimationDuration(long duration) {
    }

    @Override
    public void setAddAnimationEnable(boolean enable) {
    }

    /** The last point is the target's place now; the trail runs through all of them. */
    @Override
    public CaocaoMarker updateTargetTrail(List<CaocaoMapElement> elements, boolean drawPassedTrace, boolean routeVisible) {
        // Null or empty input changes nothing and returns null.
        if (elements == null || elements.isEmpty()) {
            return null;
        }
        CaocaoMapElement current = elements.get(elements.size() - 1);
        CaocaoMarker marker = place(current);
        targetId = current.getId();
        // A single point gives no line, so the trail is drawn only from two points up; otherwise
        // it is hidden but kept for later.
        if (drawPassedTrace && elements.size() > 1) {
            List<CaocaoLatLng> points = new ArrayList<>();
            for (CaocaoMapElement element : elements) {
                points.add(new CaocaoLatLng(element.getLat(), element.getLng()));
            }
            if (trail == null) {
                // Example: three elements give a marker at the third one's place and a trail
                // through all three. The configured options are used if set, else a default option
                // from CCMap.
                CaocaoPolylineOptions options = polylineOptions != null ? polylineOptions : CCMap.getInstance().createPolylineOption();
                trail = map.addPolyline(options.addAll(points));
            }
            // Also runs right after creation; later calls only swap the points and visibility on
            // the one trail.
            trail.setPoints(points);
            trail.setVisible(routeVisible);
        } else if (trail != null) {
            trail.setVisible(false);
        }
        return marker;
    }

    @Override
    public void clearTargetElement() {
        if (targetId != null) {
            // The animator is cancelled before the marker goes, so no frame moves a removed
            // marker.
            ValueAnimator move = moves.remove(targetId);
            if (move != null) {
                move.cancel();
            }
            CaocaoMarker marker = markers.remove(targetId);
            if (marker != null) {
                marker.remove();
            }
            targetId = null;
        }
        if (trail != null) {
            trail.remove();
            trail = null;
        }
    }

    @Override
    public void clearAllElement() {
        for (ValueAnimator move : moves.values()) {
            move.cancel();
        }
        moves.clear();
        for (CaocaoMarker marker : markers.values()) {
            marker.remove();
        }
        markers.clear();
        if (trail != null) {
            trail.remove();
            trail = null;
        }
    }

    @Override
    public void updateElements(List<CaocaoMapElement> elements) {
        // A null list leaves ids empty, so every marker but the target's is removed. A repeated id
        // is placed twice, and the second call overrides the first.
        Set<String> ids = new HashSet<>();
        if (elements != null) {
            for (CaocaoMapElement element : elements) {
                ids.add(element.getId());
                place(element);
            }
        }
        // Removal goes through the iterator so the map can be changed while walking it.
        Iterator<Map.Entry<String, CaocaoMarker>> it = markers.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, CaocaoMarker> entry = it.next();
            if (!ids.contains(entry.getKey()) && !TextUtils.equals(entry.getKey(), targetId)) {
                ValueAnimator move = moves.remove(entry.getKey());
                if (move != null) {
                    move.cancel();
                }
                entry.getValue().remove();
                it.remove();
            }
        }
    }

    /** Adds the element's marker, or moves the one of its id there. */
    private CaocaoMarker place(CaocaoMapElement element) {
        CaocaoLatLng to = new CaocaoLatLng(element.getLat(), element.getLng());
        CaocaoMarker marker = markers.get(element.getId());
        if (marker == null) {
            marker = map.addMarker(CCMap.getInstance().createMarkerOption()
                    .icon(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(defaultImage))
                    .anchor(0.5f, 0.5f)
                    .position(to));
            // A new marker is rotated at once; its own icon replaces the default only if the
            // download succeeds.
            marker.setRotateAngle(element.getDirection());
            markers.put(element.getId(), marker);
            loadIcon(marker, element.getIconUrl());
            return marker;
        }
        ValueAnimator old = moves.remove(element.getId());
        if (old != null) {
            old.cancel();
        }
        // Rotation always jumps; only the position is animated.
        marker.setRotateAngle(element.getDirection());
        final CaocaoLatLng from = marker.getPosition();
        // Without a duration or a current position, the marker jumps straight to the new place.
        if (translationDuration <= 0 || from == null) {
            marker.setPosition(to);
            return marker;
        }
        final CaocaoMarker moving = marker;
        ValueAnimator move = ValueAnimator.ofFloat(0f, 1f).setDuration(translationDuration);
        move.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();
            // Linear blend: from (30.0, 120.0) to (30.2, 120.4) at f = 0.5 gives (30.1, 120.2);
            // the last frame sets the exact target to drop rounding error.
            moving.setPosition(f >= 1f ? to : new CaocaoLatLng(from.getLat() + (to.getLat() - from.getLat()) * f,
                    from.getLng() + (to.getLng() - from.getLng()) * f));
        });
        moves.put(element.getId(), move);
        move.start();
        return marker;
    }

    /** Fetches the element's own icon off the main thread, then puts it on the marker if still shown. */
    private void loadIcon(final CaocaoMarker marker, final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Built on the caller's thread, to hand the bitmap back to the main looper.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    main.post(() -> {
                        // Skips markers removed while the download ran.
                        if (markers.containsValue(marker)) {
                            marker.setIcon(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromBitmap(bitmap));
                        }
                    });
                }
            } catch (IOException e) {
                // the default image stays
            }
        }, "element-icon").start();
    }
}
