/*
 * Asks the user, in a full-width bottom dialog fragment, to confirm a start address, and shows
 * that address on an embedded map. The title text says the location signal is poor. The address
 * arrives through the constructor and is also stored in the arguments bundle, so a recreated
 * fragment can read it back. onViewCreated puts a new map fragment into fl_map_container. When the
 * map reports it has loaded, onMapLoaded turns on the my-location layer, centers the camera on the
 * address at zoom 18 if a current location is known, and drops the start marker there. Confirm
 * dismisses and then notifies the ConfirmListener; cancel and close only dismiss.
 */
package cn.belvivo.thanksfee;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.track.Tracker;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.map.MapFragmentHolder;
import cn.belvivo.common.map.MapFragmentSetter;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.vip.R;

/**
 * @Description: 起点位置确认框
 */
public class StartLocationConfirmDialog extends DialogFragment implements MapFragmentSetter, MapFragmentHolder, View.OnClickListener, CaocaoOnMapLoadedListener {
    private View view;
    private AddressInfo address;
    /**
     * Set in onViewCreated. onMapLoaded and addStartMarker depend on it already existing.
     */
    private CaocaoMapFragment mapFragment;
    private ConfirmListener confirmListener;
    /**
     * 页面标识
     */
    private int pageFlag;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them. The dialog
     * style is applied in both construction paths.
     */
    public StartLocationConfirmDialog() {
        setStyle(DialogFragment.STYLE_NORMAL, R.style.cccx_ui_dialog);
    }

    /**
     * The address is kept both in the field and in the Serializable argument, so onCreateView can
     * find it after recreation.
     */
    public StartLocationConfirmDialog(AddressInfo addressInfo) {
        this();
        address = addressInfo;
        Bundle args = new Bundle();
        args.putSerializable("address", addressInfo);
        setArguments(args);
    }





    /**
     * Each call creates a new map fragment from the map singleton.
     */
    private CaocaoMapFragment buildMapFragment() {
        return CCMap.getInstance().createMapFragment();

    }

    @Override
    public CaocaoMapFragment getMapFragment() {
        return mapFragment;
    }

    @Override
    public int getPageFlag() {
        return pageFlag;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.tv_cancel) {
            dismiss();
            Tracker.click("F5904750");
        } else if (v.getId() == R.id.tv_confirm) {
            // The dialog is dismissed first, then the listener runs if one was set, then the click
            // is logged. Cancel logs only its own event.
            dismiss();
            if (confirmListener != null) confirmListener.onConfirm();
            Tracker.click("F5904749");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.customer_dialog_confirm_start_location, null);
        TextView textView = view.findViewById(R.id.tv_title);
        // A fragment recreated by the system gets the address back from its arguments.
        if (address == null) {
            address = (AddressInfo) getArguments().getSerializable("address");
        }
        // The prompt is fixed text with the address title appended.
        textView.setText("当前定位信号差，请确认起点地址是否正确：" + address.getTitle());

        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        return view;
    }

    @Override
    public void onMapLoaded() {
        mapFragment.showMyLocation(true);
        if (AppSettings.getCurrentLocation() != null) {//有定位信息时将地图移动到起点
            mapFragment.moveTo(address.getLat(), address.getLng(), 18.0f);
        }
        // The marker is added whether or not the camera was moved.
        addStartMarker(new CaocaoLatLng(address.getLat(), address.getLng()));
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {//系统dialog去除宽度最大限制
            Window window = dialog.getWindow();
            if (window != null) {
                // The transparent background lets the layout draw its own shape. The attributes
                // that follow anchor the window to the bottom, stretch it to full width and apply
                // the bottom-sheet animation.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams params = window.getAttributes();
                params.windowAnimations = R.style.animstyle_cccx_ui_bottom_temp_dialog;
                params.gravity = Gravity.BOTTOM;
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The map is attached here because fl_map_container exists only after onCreateView. The
        // load listener is registered before the commit so the callback is not missed. Using the
        // child fragment manager ties the map to this dialog's lifecycle.
        setMapFragment(buildMapFragment());
        mapFragment.addOnMapLoadedListener(this);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_map_container, mapFragment)
                .commit();
    }

    @Override
    public void setMapFragment(CaocaoMapFragment fragment) {
        mapFragment = fragment;
    }

    @Override
    public void setPageFlag(int pageFlag) {
        this.pageFlag = pageFlag;
    }

    /**
     * 添加起点marker
     *
     * @param latLng
     */
    protected void addStartMarker(CaocaoLatLng latLng) {
        CaocaoBitmapDescriptor caocaoBitmapDescriptor = CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.mipmap.sdk_sctx_trip_icon_start);
        CaocaoMarkerOptions markerOption = CCMap.getInstance().createMarkerOption();
        markerOption.icon(caocaoBitmapDescriptor).position(latLng);
        // The anchor 0.5, 0.9 places the point at the horizontal center and 90% down the icon onto
        // the coordinate.
        markerOption.anchor(0.5f, 0.9f);
        mapFragment.getMap().addMarker(markerOption);
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * Must be set before the user taps confirm; otherwise confirming only dismisses.
     */
    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
