/*
 * Draws route markers on a map fragment by inflating Android layouts, filling in address text and
 * icons, turning the view into a bitmap and adding it at a coordinate with a fractional anchor.
 * Every show method ends in addViewMarker, which hands off to addBitmapMarker; that method records
 * each added marker so clearMarkers can remove them together. Instances come only from create,
 * which supplies the context for inflation and the fragment whose map receives the markers. The
 * left and right layouts are inflated on first use and then reused, so each call re-renders the
 * same view before the bitmap is taken. The side a label extends to is chosen by comparing the
 * positions of the two points.
 */
package cn.belvivo.rideshare.map.route;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;

import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.map.MarkerUtils;
import cn.belvivo.rideshare.utils.RideshareUtils;

import java.util.ArrayList;

/**
 * //marker管理类
 */
public class RideMarkerManager {

    private Context context;
    private CaocaoMapFragment mapFragment;
    /**
     * Every marker this manager has added; clearMarkers removes them from the map and empties the
     * list.
     */
    private ArrayList<CaocaoMarker> markers = new ArrayList<>();

    /**
     * Layouts with a centre block and a bottom icon, built by initMarkerLayouts and reused by
     * showStartMarker and showEndMarker.
     */
    private CenterMarkerLayout rightMarker, leftMarker;
    /**
     * Side layouts built by bindAddressIcons and reused by the address marker methods.
     */
    private SideMarkerHolder leftAddressHolder;
    private SideMarkerHolder rightAddressHolder;


    /**
     * Private so that create is the only way to get an instance, with context and fragment set.
     */
    private RideMarkerManager() {
    }

    /**
     * The anchor fractions go straight into the marker options. If the fragment or its map is
     * absent, the marker is skipped and not recorded, so clearMarkers never sees it.
     */
    private void addBitmapMarker(CaocaoLatLng latLng, Bitmap bitmap, double xPercent, double yPercent) {
        CaocaoBitmapDescriptor descriptor = CCMap.getInstance().createBitmapDescriptorFactoryOption().fromBitmap(bitmap);
        CaocaoMarkerOptions markerOptions = CCMap.getInstance().createMarkerOption();

        markerOptions.icon(descriptor).position(latLng);

        markerOptions.anchor((float) xPercent,(float) yPercent);
        if (mapFragment == null || mapFragment.getMap() == null) {
            return;
        }
        CaocaoMarker marker = mapFragment.getMap().addMarker(markerOptions);
        // Every marker gets the same z-index, MarkerUtils.markerIdFirst.
        marker.setZIndex(MarkerUtils.markerIdFirst);
        markers.add(marker);

    }

    public static RideMarkerManager create(Context context, CaocaoMapFragment mapFragment) {

        RideMarkerManager pickupMarker = new RideMarkerManager();
        pickupMarker.context = context;
        pickupMarker.mapFragment = mapFragment;
        return pickupMarker;
    }

    private void bindAddressIcons(boolean lightMode){
        // Both holders are inflated together if either is missing, from the light layouts, which
        // hold both icon variants; after that, only the icon choice below changes.
        if(leftAddressHolder == null || rightAddressHolder == null) {
            rightAddressHolder = new SideMarkerHolder();
            View right = LayoutInflater.from(context).inflate(R.layout.rs_marker_right_layout_light, null);
            rightAddressHolder .root = right;
            rightAddressHolder.addressText = (TextView) right.findViewById(R.id.light_right_address);


            leftAddressHolder = new SideMarkerHolder();
            View left = LayoutInflater.from(context).inflate(R.layout.rs_marker_left_layout_light, null);
            leftAddressHolder.root = left;
            leftAddressHolder.addressText = (TextView) left.findViewById(R.id.light_left_address);
        }

        // The chosen mode's icon view becomes holder.icon and the other variant is hidden. The
        // chosen one is made visible afterwards, so switching mode between calls still leaves
        // exactly one icon shown.
        if(lightMode){
            rightAddressHolder.icon = (ImageView) rightAddressHolder.root.findViewById(R.id.light_right_address_icon);
            leftAddressHolder.icon = (ImageView) leftAddressHolder.root.findViewById(R.id.light_left_address_icon);

            rightAddressHolder.root.findViewById(R.id.right_address_icon).setVisibility(View.GONE);
            leftAddressHolder.root.findViewById(R.id.left_address_icon).setVisibility(View.GONE);
        }else {
            rightAddressHolder.icon = (ImageView) rightAddressHolder.root.findViewById(R.id.right_address_icon);
            leftAddressHolder.icon = (ImageView) leftAddressHolder.root.findViewById(R.id.left_address_icon);

            rightAddressHolder.root.findViewById(R.id.light_right_address_icon).setVisibility(View.GONE);
            leftAddressHolder.root.findViewById(R.id.light_left_address_icon).setVisibility(View.GONE);
        }
        rightAddressHolder.icon.setVisibility(View.VISIBLE);
        leftAddressHolder.icon.setVisibility(View.VISIBLE);

    }
    private void initMarkerLayouts() {
        // Inflated once and then reused, so each show call overwrites the previous texts and
        // drawables before the view is turned into a bitmap.
        if(leftMarker == null || rightMarker == null) {

            leftMarker = new CenterMarkerLayout();
            View left = LayoutInflater.from(context).inflate(R.layout.rs_marker_left_layout, null);
            leftMarker.root = left;
            leftMarker.centerLayout = left.findViewById(R.id.left_center_marker_lay);
            leftMarker.addressText = (TextView) left.findViewById(R.id.tv_left_address);
            leftMarker.centerMarkerText = (TextView) left.findViewById(R.id.left_center_marker);
            leftMarker.bottomCenterIcon = (ImageView) left.findViewById(R.id.left_bottom_center_marker);

            rightMarker = new CenterMarkerLayout();
            View right = LayoutInflater.from(context).inflate(R.layout.rs_marker_right_layout, null);
            rightMarker.root = right;
            rightMarker.centerLayout = right.findViewById(R.id.right_center_marker_lay);
            rightMarker.addressText = (TextView) right.findViewById(R.id.tv_right_address);
            rightMarker.centerMarkerText = (TextView) right.findViewById(R.id.right_center_marker);
            rightMarker.bottomCenterIcon = (ImageView) right.findViewById(R.id.right_bottom_center_marker);
        }
    }

    /**
     * Compares exact double values, so two points that differ only by rounding count as different;
     * null on either side gives false.
     */
    public static boolean isSameLocation(AddressInfo addressInfo, AddressInfo addressInfo1) {
        if(addressInfo == null || addressInfo1 == null) {
            return false;
        }

        if(addressInfo.getLat() != addressInfo1.getLat()) {
            return false;
        }

        if(addressInfo.getLng() != addressInfo1.getLng()) {
            return false;
        }

        return true;
    }

    public void showCurrentPassby(CaocaoLatLng passByLatLng, String passbyAddress, int i) {
        View passbyView = LayoutInflater.from(context).inflate(R.layout.rs_marker_curr_passby_layout, null);
        ImageView passbyIcon = (ImageView) passbyView.findViewById(R.id.rs_marker_curr_passby_iv_icon);
        TextView passbyTextView = (TextView) passbyView.findViewById(R.id.rs_marker_curr_passby_tv_address);
        passbyTextView.setText(passbyAddress);
        // i is zero-based and the icon lookup receives i + 1, so the first passby point asks for
        // icon 1.
        passbyIcon.setImageResource(RideshareUtils.getCurrentPassbyIcon(i+1));
        // Anchor (0, 0.5) puts the coordinate at the view's left edge, halfway down.
        addViewMarker(passByLatLng, passbyView, 0, 1 / 2.0);
    }

    /**
     * Same as showCurrentPassby but with the regular passby layout and icon set; a new view is
     * inflated on each call.
     */
    public void showPassby(CaocaoLatLng passByLatLng, String passbyAddress, int i) {
        View passbyView = LayoutInflater.from(context).inflate(R.layout.rs_marker_passby_layout, null);
        ImageView passbyIcon = (ImageView) passbyView.findViewById(R.id.rs_marker_passby_iv_icon);
        TextView passbyTextView = (TextView) passbyView.findViewById(R.id.rs_marker_passby_tv_address);
        passbyTextView.setText(passbyAddress);
        passbyIcon.setImageResource(RideshareUtils.getPassbyIcon(i+1));

        addViewMarker(passByLatLng, passbyView, 0, 1 / 2.0);
    }

    /**
     * Uses the same screen-based side choice as showRouteMarkersWithMode but draws with the
     * centre-block layouts. The start pair goes to showEndMarker and the end pair to
     * showStartMarker.
     */
    public void showRouteMarkersByScreen(String startAddress, String endAddress, CaocaoLatLng startLatLng, CaocaoLatLng endLatLng) {
        CaocaoMap aMap = mapFragment.getMap();
        Point startScreenPoint = aMap.getProjection().toScreenLocation(startLatLng);
        Point endScreenPoint = aMap.getProjection().toScreenLocation(endLatLng);
        boolean isLeftStart = startScreenPoint.x > endScreenPoint.x;
        showEndMarker(startAddress, startLatLng, isLeftStart);
        showStartMarker(endAddress, endLatLng, !isLeftStart);
    }


    /** showRouteMarkers under the name the route manager calls. */
    public void showStartEndMarkers(String startAddress, String endAddress, CaocaoLatLng startLatLng, CaocaoLatLng endLatLng) {
        showRouteMarkers(startAddress, endAddress, startLatLng, endLatLng);
    }

    public void showRouteMarkers(String startAddress, String endAddress, CaocaoLatLng startLatLng, CaocaoLatLng endLatLng) {
        showRouteMarkersWithMode(startAddress, endAddress, startLatLng, endLatLng, true);
    }

    /**
     * @param startAddress 起终点在一个屏幕观察,展示路线站位
     */
    public void showRouteMarkersWithMode(String startAddress, String endAddress, CaocaoLatLng startLatLng, CaocaoLatLng endLatLng,boolean lightMode) {
        // getMap is used without a null check, so the fragment's map must already exist when this
        // runs.
        CaocaoMap aMap = mapFragment.getMap();
        Point startScreenPoint = aMap.getProjection().toScreenLocation(startLatLng);
        Point endScreenPoint = aMap.getProjection().toScreenLocation(endLatLng);
        // If the start projects to the right of the end, for example x 600 against 200,
        // isLeftStart is true. The start point is then anchored at its view's right end so the
        // view extends left, and the end point gets the opposite anchor.
        boolean isLeftStart = startScreenPoint.x > endScreenPoint.x;
        // startAddress and startLatLng go to showEndAddressMarker and the end pair to
        // showStartAddressMarker, so each point is drawn with that method's drawables and text
        // rules.
        showEndAddressMarker(startAddress, startLatLng, isLeftStart,lightMode);
        showStartAddressMarker(endAddress, endLatLng, !isLeftStart,lightMode);
    }

    public void showAddressMarkers(String startAddress, CaocaoLatLng startLatLng, CaocaoLatLng endLatLng, boolean lightMode) {
        // Decides the side from longitudes instead of screen points; only the start point gets a
        // marker, and endLatLng serves just for the comparison.
        boolean isLeftStart = startLatLng.getLng()>endLatLng.getLng();
        showEndAddressMarker(startAddress, startLatLng, isLeftStart,lightMode);
    }

    public void addViewMarker(CaocaoLatLng latLng, View view, double xPercent, double yPercent) {

        // The view is not attached to a window, so it is measured with unspecified size and laid
        // out at its natural size before its drawing cache can be built; the anchor fractions were
        // already computed by the caller.
        view.setDrawingCacheEnabled(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache(true);
        Bitmap pointBitmap = view.getDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(pointBitmap);
        pointBitmap.recycle();
        view.setDrawingCacheEnabled(false);
        addBitmapMarker(latLng, bitmap, xPercent, yPercent);
    }

    public void clearMarkers() {

        // Only the markers are removed; the reused layouts stay, so later show calls work without
        // re-inflating.
        if (markers != null) {
            for (CaocaoMarker marker : markers) {
                marker.remove();

            }
            markers.clear();

        }
    }

    /**
     * leftAnchor true selects the left layout anchored near its right-hand end; false selects the
     * right layout.
     */
    public void showStartMarker(String startAddress, CaocaoLatLng latLng, boolean leftAnchor) {

        initMarkerLayouts();

        if (leftAnchor) {
            leftMarker.showStart(startAddress, latLng, true);
        } else {
            rightMarker.showStart(startAddress, latLng,  false);
        }
    }

    public void showStartAddressMarker(String startAddress, CaocaoLatLng latLng, boolean leftAnchor,boolean lightMode) {

        // Must run before the holders are used: it inflates them on first use and picks which icon
        // view the holder draws into.
        bindAddressIcons(lightMode);


        if (leftAnchor) {
            leftAddressHolder.showStart(startAddress, latLng, true,lightMode);
        } else {
            rightAddressHolder.showStart(startAddress, latLng,  false,lightMode);
        }
    }

    public  void showPinkMarker(CaocaoLatLng caocaoLatLng) {

        // A new view is inflated on each call and anchored at its top-left corner; the holder is
        // not kept, so only clearMarkers removes this marker.
        PinkMarkerHolder pinkMarkerHolder = new PinkMarkerHolder();
        pinkMarkerHolder.view = LayoutInflater.from(context).inflate(R.layout.rs_marker_pinke, null);
        pinkMarkerHolder.showAt(caocaoLatLng);

    }

    public void showEndMarker(String destName, CaocaoLatLng destLatLng, boolean leftAnchor) {

        initMarkerLayouts();

        if (leftAnchor) {
            leftMarker.showEnd(destName, destLatLng, true);
        } else {
            rightMarker.showEnd(destName, destLatLng, false);
        }
    }
    public void showEndAddressMarker(String destName, CaocaoLatLng destLatLng, boolean leftAnchor,boolean  lightMode) {
        bindAddressIcons(lightMode);

        if (leftAnchor) {
            leftAddressHolder.showEnd(destName, destLatLng, true,lightMode);
        } else {
            rightAddressHolder.showEnd(destName, destLatLng, false,lightMode);
        }
    }

    class SideMarkerHolder{
        private View root;
        private TextView addressText;
        private ImageView icon;

        /**
         * In light mode only the icon is shown and the address text is hidden; otherwise the text
         * is set and shown.
         */
        public void showStart(String startAddress, CaocaoLatLng latLng, boolean leftAnchor,boolean  lightMode) {

            if (lightMode) {


                icon.setImageResource(R.drawable.sfc_qi_cz);
                addressText.setVisibility(View.GONE);
            }else {
                icon.setImageResource(R.drawable.sfc_zhong_chengke);

                addressText.setVisibility(View.VISIBLE);
                addressText.setText(startAddress);

            }
            root.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


            double xPer;
            if (leftAnchor) {
                // Anchors on the icon's centre. For leftAnchor, root width 200 and icon width 40
                // give (200 - 20) / 200 = 0.9; otherwise 20 / 200 = 0.1. The division by 2 is
                // integer division, so a 41-pixel icon counts as 20.
                xPer = (root.getMeasuredWidth() - icon.getMeasuredWidth() / 2) / (double) root.getMeasuredWidth();
            } else {
                xPer = (icon.getMeasuredWidth() / 2) / (double) root.getMeasuredWidth();
            }

            // Icon height over root height, for example 40 / 100 = 0.4; this is the icon's bottom
            // edge only when the icon sits at the top of the root.
            double yPer = (icon.getMeasuredHeight() ) / (double) root.getMeasuredHeight();

            addViewMarker(latLng, root, xPer, yPer);
        }

        /**
         * Mirrors showStart with the other pair of drawables; in the left case the division is by
         * 2.0, so an odd icon width is not rounded down.
         */
        public void showEnd(String endName, CaocaoLatLng latLng, boolean isLeft,boolean lightMode) {

            if (lightMode) {

                icon.setImageResource(R.drawable.sfc_zhong_cz);
                addressText.setVisibility(View.GONE);

            }else {

                icon.setImageResource(R.drawable.sfc_qi_chengke);

                addressText.setVisibility(View.VISIBLE);
                addressText.setText(endName);

            }


            root.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            double xPer;
            if (isLeft) {
                xPer =(root.getMeasuredWidth() -  icon.getMeasuredWidth() /2.0 ) / (float) root.getMeasuredWidth();
            } else {
                xPer = (icon.getMeasuredWidth() / 2)  / (double) root.getMeasuredWidth();
            }

            double yPer = (icon.getMeasuredHeight() ) / (double) root.getMeasuredHeight();

            addViewMarker(latLng, root, xPer, yPer);
        }
    }

    // 中间竖线，两侧icon的marker，箭头在中间的
    public class CenterMarkerLayout {
        View root;
        TextView addressText;
        View centerLayout;
        ImageView bottomCenterIcon;
        TextView centerMarkerText;


        /**
         * The centre text takes sfc_zhong_chengke as its background and the bottom icon takes
         * sfc_qi_cz; the coordinate is anchored at the bottom icon's centre.
         */
        public void showStart(String startAddress, CaocaoLatLng latLng, boolean leftAnchor) {

            centerMarkerText.setBackgroundResource(R.drawable.sfc_zhong_chengke);
            bottomCenterIcon.setImageResource(R.drawable.sfc_qi_cz);

            addressText.setText(startAddress);
            root.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


            double xPer;
            if (leftAnchor) {
                // Margins are read through RelativeLayout.LayoutParams, so the bottom icon must
                // sit in a RelativeLayout or the cast fails. For example, root width 300, icon
                // width 30 and right margin 10 give (300 - 15 - 10) / 300 ≈ 0.917; the other
                // branch with left margin 10 gives (15 + 10) / 300 ≈ 0.083.
                xPer = (root.getMeasuredWidth() - bottomCenterIcon.getMeasuredWidth() / 2 - ((RelativeLayout.LayoutParams) bottomCenterIcon.getLayoutParams()).rightMargin) / (double) root.getMeasuredWidth();
            } else {
                xPer = (bottomCenterIcon.getMeasuredWidth() / 2 + ((RelativeLayout.LayoutParams) bottomCenterIcon.getLayoutParams()).leftMargin) / (double) root.getMeasuredWidth();
            }

            // Distance down to the icon's centre: a centre block of 60, top margin 4 and icon
            // height 30 give 60 + 4 + 15 = 79, and over a root height of 100 that is 0.79.
            double yPer = (centerLayout.getMeasuredHeight() + ((RelativeLayout.LayoutParams) bottomCenterIcon.getLayoutParams()).topMargin + bottomCenterIcon.getMeasuredHeight() / 2) / (double) root.getMeasuredHeight();

            addViewMarker(latLng, root, xPer, yPer);
        }

        /**
         * Same anchor arithmetic as showStart; only the two drawables are swapped.
         */
        public void showEnd(String endName, CaocaoLatLng latLng, boolean isLeft) {
            centerMarkerText.setBackgroundResource(R.drawable.sfc_qi_chengke);
            bottomCenterIcon.setImageResource(R.drawable.sfc_zhong_cz);
            addressText.setText(endName);


            root.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            double xPer;
            if (isLeft) {
                xPer = (root.getMeasuredWidth() - bottomCenterIcon.getMeasuredWidth() / 2 - ((RelativeLayout.LayoutParams) bottomCenterIcon.getLayoutParams()).rightMargin) / (double) root.getMeasuredWidth();
            } else {
                xPer = (bottomCenterIcon.getMeasuredWidth() / 2 + ((RelativeLayout.LayoutParams) bottomCenterIcon.getLayoutParams()).leftMargin) / (double) root.getMeasuredWidth();
            }

            double yPer = (centerLayout.getMeasuredHeight() + ((RelativeLayout.LayoutParams) bottomCenterIcon.getLayoutParams()).topMargin + bottomCenterIcon.getMeasuredHeight() / 2) / (double) root.getMeasuredHeight();

            addViewMarker(latLng, root, xPer, yPer);
        }


    }

    // 以左上角为锚点的marker
    public class PinkMarkerHolder {
        View view;


        public void showAt(CaocaoLatLng latLng) {

            view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addViewMarker(latLng, view, 0 , 0);
        }
    }

}
