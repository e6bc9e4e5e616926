/*
 * Offers a one-time dialog that suggests a pickup point for an order and marks the suggested point
 * on the map. The SDK manager calls init to capture the map, context and the order's start
 * address, then calls update on each refresh. update asks the PickupHost whether the panel is
 * enabled and for candidate points, and shows the dialog at most once per start address by saving
 * that address in ConfigPrefs. The dialog callbacks drive the rest: onShown draws a marker and
 * zooms to it, onConfirm and onCancel report back to the host and log tracking events, and
 * onDismiss removes the marker and notifies the host.
 */
package cn.belvivo.zy.product.service.mapbehavior;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.cccx.wrapper.base.state.LocationHelper;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.rp.draw.adapter.base.APoint;
import belvivo.sdk.sctx.OrderInfo2;
import belvivo.sdk.sctx.R;
import belvivo.sdk.sctx.SctxManager;
import belvivo.sdk.sctx.route.component.SctxComponent;
import belvivo.sdk.sctx.route.plan.NavigationMapView;
import belvivo.sdk.sctx.utils.MapOverlayUtils;
import belvivo.sdk.skin.UXSkin;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.map.overlay.MapHelper;
import cn.belvivo.common.travel.util.OrderTracker;
import cn.belvivo.zy.cache.ConfigPrefs;
import cn.belvivo.zy.product.service.dialog.GuideUpdateStartDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PickupAddressBehavior implements SctxComponent, NavigationMapView, GuideUpdateStartDialog.Listener, DialogInterface.OnDismissListener {
    private CaocaoMap map;

    /**
     * The single marker for the option shown in the dialog; it is replaced in showStartMarker and
     * removed on dismiss, hide or destroy.
     */
    private CaocaoMarker addressMarker;
    /**
     * The order's start address, captured in init; it is both the once-per-address key for the
     * dialog and param1 in every tracking event sent here.
     */
    private String trackParam;
    private GuideUpdateStartDialog addressDialog;
    private OrderInfo2 routeInfo;
    private Context context;

    /**
     * Padding around the bounds in zoomToSpan; it stays at 120 on each side until
     * setNavigationLineMargin is called.
     */
    private int marginLeft = 120, marginTop = 120, marginRight = 120, marginBottom = 120;
    private PickupHost host;
    /**
     * Candidates fetched from the host in update; the dialog callbacks index into this list by
     * option position, so it must be the list the options were built from.
     */
    private List<APoint> points;
    private String skinName;

    public PickupAddressBehavior(PickupHost host, String skinName) {
        this.host = host;
        this.skinName = skinName;
    }

    @Override
    public void init(SctxManager manager) {
        // init must run before update or zoomToSpan, which use context, map and routeInfo without
        // null checks.
        map = manager.getMapFragment().getMap();
        context = manager.getContext();
        trackParam = manager.getAddressDisplay().getStartAddress();
        routeInfo = manager.getAddressDisplay();
    }

    @Override
    public void update() {
        // When the host disables the panel, each update tears down any open dialog and the marker.
        if (!host.isPanelEnabled()) {
            clearMapElements();
            return;
        }
        // While the dialog is open, updates are ignored, so points is not replaced under the
        // positions the dialog reports.
        if (addressDialog != null && addressDialog.isShowing()) {
            return;
        }
        points = host.getPoints();
        if (points == null || points.size() == 0) {
            return;
        }
        if (TextUtils.isEmpty(trackParam)) {
            return;
        }
        // The address is saved before the dialog is shown, so it appears once per start address.
        // For example, the first update with address A shows it and saves A, later updates with A
        // return here, and a new address B shows it again.
        if (trackParam.equals(ConfigPrefs.getGuideUpdateStartOrder())) {
            return;
        }
        ConfigPrefs.setGuideUpdateStartOrder(trackParam);
        host.onPanelShown();
        addressDialog = new GuideUpdateStartDialog(context, buildDialogItems(points), host.getConfirmLabel(), host.getHintText(), host.getCancelLabel());
        addressDialog.setListener(this);
        addressDialog.show();
        addressDialog.setOnDismissListener(this);

        Map<String, String> map = new HashMap<>();
        map.put("param1", trackParam);
        map.put("param2", String.valueOf(points.size()));
        TrackUtil2.show("F5803326", null, map);
        OrderTracker.getInstance().setShowLossRoute(1);
    }

    @Override
    public void setNavigationLineMargin(int left, int right, int top, int bottom) {
        marginLeft = left;
        marginRight = right;
        marginTop = top;
        marginBottom = bottom;
    }

    @Override
    public int priority() {
        return 0;
    }

    @Override
    public void setDriving(long ms) {

    }

    @Override
    public void setPickUp() {

    }

    @Override
    public void setWaiting(long ms) {

    }

    @Override
    public void setComplete() {

    }

    @Override
    public void setVisible(boolean b) {
        // Only hiding has an effect: it dismisses the dialog and removes the marker. Showing again
        // restores neither, and because the address is already saved, the dialog will not reappear
        // for it.
        if (!b) {
            clearMapElements();
        }
    }

    @Override
    public void destroy() {
        clearMapElements();
    }

    /**
     * Dismissing the dialog triggers onDismiss, which also removes the marker and notifies the
     * host; the removal below covers the case where no dialog is showing.
     */
    private void clearMapElements() {
        if (addressDialog != null && addressDialog.isShowing()) {
            addressDialog.dismiss();
        }
        if (addressMarker != null) {
            addressMarker.remove();
            addressMarker = null;
        }
    }

    @Override
    public void zoomToSpan() {
        // With no marker there is nothing to frame; this also covers createAddressMarker returning
        // null when the map is missing.
        if (addressMarker == null) {
            return;
        }
        // The bounds cover the marker plus, when known, the order start point and the last cached
        // device location.
        List<CaocaoLatLng> points = new ArrayList<>();
        points.add(addressMarker.getPosition());
        if (routeInfo.getStartPoint() != null) {
            points.add(new CaocaoLatLng(
                    routeInfo.getStartPoint().getLat(),
                    routeInfo.getStartPoint().getLng()));
        }
        if (LocationHelper.getCachedLocation() != null) {
            points.add(new CaocaoLatLng(
                    LocationHelper.getCachedLocation().getLat(),
                    LocationHelper.getCachedLocation().getLng()));
        }
        ACameraUpdateFactory factory = new ACameraUpdateFactory();
        CaocaoCameraUpdate update = factory.newLatLngBoundsRect(MapOverlayUtils.buildBounds(points), marginLeft, marginTop, marginRight, marginBottom);
        map.animateCamera(update);
    }

    /**
     * Builds one option per point, with its label and a distance caption, then keeps only the
     * first. update has already ensured that points is non-empty, so subList(0, 1) is in range and
     * the dialog offers the first point.
     */
    private List<GuideUpdateStartDialog.OptionItem> buildDialogItems(List<APoint> points) {
        List<GuideUpdateStartDialog.OptionItem> list = new ArrayList<>(points.size());
        for (APoint point : points) {
            GuideUpdateStartDialog.OptionItem item = new GuideUpdateStartDialog.OptionItem();
            item.setName(point.getLabel());
            item.setLabel("距离" + point.getDistance() + "米");
            list.add(item);
        }
        return list.subList(0, 1);
    }

    @Override
    public void onShown(int position) {
        // position comes from the dialog and indexes into points; positions past the end are
        // ignored.
        if (points == null || position >= points.size()) {
            return;
        }
        // true is posted here and false in onDismiss, so subscribers can follow whether the
        // suggestion is on screen.
        EventBus.getDefault().post(new GuideUpdateStartEvent(true));
        APoint point = points.get(position);
        showStartMarker(point);
    }

    @Override
    public void onConfirm(int position) {
        if (points == null || position >= points.size()) {
            return;
        }
        APoint point = points.get(position);
        host.onPointChosen(point);
        // Dismissing triggers onDismiss, so onPanelDismissed reaches the host after onPointChosen.
        addressDialog.dismiss();

        //选择起点定位点时触发
        if (LocationHelper.getCachedLocation() != null) {
            Map<String, String> map = new HashMap<>();
            map.put("param1", trackParam);
            // param2 is the distance from the cached device location to the chosen point as
            // returned by MapHelper.distance, truncated to an int; for example, 37.9 becomes 37.
            map.put("param2", String.valueOf((int) MapHelper.distance(
                    new CaocaoLatLng(LocationHelper.getCachedLocation().getLat(), LocationHelper.getCachedLocation().getLng()),
                    new CaocaoLatLng(point.getLatitude(), point.getLongitude()))));
            TrackUtil2.click("F5803327", null, map);
        }
    }

    @Override
    public void onCancel() {
        host.onSkipped();
        Map<String, String> map = new HashMap<>();
        map.put("param1", trackParam);
        TrackUtil2.click("F5803329", null, map);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (addressMarker != null) {
            addressMarker.remove();
            addressMarker = null;
        }
        EventBus.getDefault().post(new GuideUpdateStartEvent(false));
        host.onPanelDismissed();
    }

    private void showStartMarker(APoint point) {
        // Only one marker exists at a time; the previous one is removed before the new one is
        // added.
        if(addressMarker != null){
            addressMarker.remove();
            addressMarker = null;
        }
        // A skin drawable takes precedence; createAddressMarker falls back to the bundled start
        // icon when the skin returns null.
        Drawable iconStart = UXSkin.getDrawable(skinName, "map_address_start_icon");
        addressMarker = createAddressMarker(point, R.mipmap.sdk_sctx_trip_icon_start, iconStart);
        zoomToSpan();
    }

    /**
     * 生成带图标和地址文字的标记，锚点位于图标底部中央
     */
    protected CaocaoMarker createAddressMarker(APoint point, int resId, Drawable drawable) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.sdk_sctx_map_marker_right, null);
        ImageView iconView = (ImageView) contentView.findViewById(R.id.iv_icon);
        TextView textView = (TextView) contentView.findViewById(R.id.tv_address);
        if (drawable != null) {
            iconView.setImageDrawable(drawable);
        } else {
            iconView.setImageResource(resId);
        }

        textView.setText(point.getLabel());
        contentView.measure(
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        // Anchor fractions come from the measured sizes. For example, a 40-wide, 60-tall icon in a
        // 200 by 80 view gives an anchor of (20/200, 60/80) = (0.1, 0.75).
        double left = iconView.getMeasuredWidth() / 2.0 / contentView.getMeasuredWidth();
        double bottom = iconView.getMeasuredHeight() / (double) contentView
                .getMeasuredHeight();
        contentView.setDrawingCacheEnabled(true);
        // The view is measured and laid out at its natural size before the drawing cache is built,
        // so the cache has a size to render at.
        contentView.measure(
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        contentView.layout(0, 0, contentView.getMeasuredWidth(),
                contentView.getMeasuredHeight());
        contentView.buildDrawingCache(true);
        Bitmap drawingCache = contentView.getDrawingCache();
        // The cache bitmap is copied before it is recycled, so the marker keeps its own bitmap.
        Bitmap bitmap = Bitmap.createBitmap(drawingCache);
        drawingCache.recycle();
        contentView.setDrawingCacheEnabled(false);
        CaocaoBitmapDescriptor iconDescriptor = CCMap.getInstance().createBitmapDescriptorFactoryOption().fromBitmap(bitmap);
        CaocaoMarkerOptions markerOption = CCMap.getInstance().createMarkerOption();
        markerOption.icon(iconDescriptor).position(new CaocaoLatLng(point.getLatitude(), point.getLongitude()));
        markerOption.anchor((float) left, (float) bottom);
        if (map == null) {
            return null;
        }
        CaocaoMarker marker = map.addMarker(markerOption);
        // The marker gets a high z-index and does not respond to clicks.
        marker.setZIndex(50001);
        marker.setClickable(false);
        return marker;
    }

    /**
     * Callbacks the behavior needs from its owner: whether to show the panel, the candidate
     * points, the dialog texts, and notifications for shown, chosen, skipped and dismissed.
     */
    public interface PickupHost {
        boolean isPanelEnabled();

        List<APoint> getPoints();

        String getHintText();

        String getConfirmLabel();

        String getCancelLabel();

        void onPanelShown();

        void onPointChosen(APoint point);

        void onSkipped();

        void onPanelDismissed();
    }
}
