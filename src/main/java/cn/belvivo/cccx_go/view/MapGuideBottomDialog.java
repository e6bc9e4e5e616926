/*
 * A bottom sheet that offers navigation to a fixed destination with whichever of four map apps are
 * installed. The constructor stores the destination and builds the sheet. setupViews hides options
 * for apps MapNavigationUtil reports missing, and wires each remaining option to its open helper
 * followed by dismiss. show() decides first: with no app it does nothing, with exactly one it
 * launches that app without the sheet, and otherwise it shows the choices.
 */
package cn.belvivo.cccx_go.view;

import android.content.Context;
import androidx.annotation.NonNull;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.util.MapNavigationUtil;
import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.utils.ViewUtil;

public class MapGuideBottomDialog extends BottomSheetDialog {
    /**
     * Kept for show(), which repeats the install checks each time it is called.
     */
    private Context context;
    private View contentView;
    /**
     * Destination latitude, longitude and name, passed unchanged to the navigation helpers.
     */
    private double destLatitude;
    private double destLongitude;
    private String destName;

    public MapGuideBottomDialog(@NonNull Context context, double destLatitude,  double destLongitude, String destName) {
        super(context);
        this.destLatitude = destLatitude;
        this.destLongitude = destLongitude;
        this.destName  = destName;
        this.context = context;
        setupViews(context);
    }

    private void setupViews(final Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.go_bottom_dialog_map_guide, null);
        setContentView(contentView);
        if(getWindow() != null){
            // This is the container BottomSheetDialog places the content in; making it transparent
            // leaves only the inflated layout's own background visible.
            View bottomSheet = getWindow().findViewById(R.id.design_bottom_sheet);
            if(bottomSheet != null){
                bottomSheet.setBackgroundResource(android.R.color.transparent);
            }
        }
        setCanceledOnTouchOutside(true);
        TextView tvGoogle = (TextView) contentView.findViewById(R.id.tv_google);
        TextView tvTencent = (TextView) contentView.findViewById(R.id.tv_tecent);
        TextView tvGaode = (TextView) contentView.findViewById(R.id.tv_gaode);
        TextView tvBaidu = (TextView) contentView.findViewById(R.id.tv_baidu);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        View viewLine0 = contentView.findViewById(R.id.view_line0);
        View viewLine1 = contentView.findViewById(R.id.view_line1);
        View viewLine2 = contentView.findViewById(R.id.view_line2);
        // Each missing app hides its option together with a divider view. These checks run once at
        // construction, so the option list reflects the install state at that time.
        if(!MapNavigationUtil.isAmapInstalled(context)){
            ViewUtil.hideViews(new View[]{tvGaode, viewLine0});
        }
        if(!MapNavigationUtil.isTencentMapInstalled(context)){
            ViewUtil.hideViews(new View[]{tvTencent, viewLine1});
        }
        if(!MapNavigationUtil.isBaiduMapInstalled(context)){
            ViewUtil.hideViews(new View[]{tvBaidu, viewLine2});
        }
        if(!MapNavigationUtil.isGoogleMapInstalled(context)){
            ViewUtil.hideViews(new View[]{tvGoogle, viewLine2});
        }

        tvGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the other options, choosing Google dismisses the sheet.
                openGoogleMap(context);
                dismiss();
            }
        });

        tvTencent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTencentMap(context);
                dismiss();
            }
        });
        tvGaode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAmap(context);
                dismiss();
            }
        });
        tvBaidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBaiduMap(context);
                dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    private void openBaiduMap(Context context) {
        // The last known location from AppConfig is used as the start point. Without one, 0, 0 and
        // a null address are passed as the start, and MapNavigationUtil decides how to treat them.
        LocationInfo addressInfo = AppConfig.getLocation();
        if (addressInfo != null){
            MapNavigationUtil.navigateByBaiduMap(context, addressInfo.getLat(), addressInfo.getLng(), addressInfo.getAddress(),
                    destLatitude, destLongitude, destName);
        }else {
            MapNavigationUtil.navigateByBaiduMap(context, 0, 0, null,
                    destLatitude, destLongitude, destName);
        }
    }

    private void openGoogleMap(Context context) {

        // Unlike the other helpers, this one passes only the destination coordinates, with no
        // start point or name.
        MapNavigationUtil.navigateByGoogleMap(context, destLatitude, destLongitude);

    }

    private void openAmap(Context context) {
        LocationInfo addressInfo = AppConfig.getLocation();
        // Uses the same start-point fallback as openBaiduMap.
        if (addressInfo != null){
            MapNavigationUtil.navigateByAmap(context, addressInfo.getLat(), addressInfo.getLng(), addressInfo.getAddress(),
                    destLatitude, destLongitude, destName);
        }else {
            MapNavigationUtil.navigateByAmap(context, 0, 0, null,
                    destLatitude, destLongitude, destName);
        }
    }

    private void openTencentMap(Context context) {
        // Uses the same start-point fallback as openBaiduMap.
        LocationInfo addressInfo = AppConfig.getLocation();
        if (addressInfo != null){
            MapNavigationUtil.navigateByTencentMap(context, addressInfo.getLat(), addressInfo.getLng(), addressInfo.getAddress(),
                    destLatitude, destLongitude, destName);
        }else {
            MapNavigationUtil.navigateByTencentMap(context, 0, 0, null,
                    destLatitude, destLongitude, destName);
        }
    }

    @Override
    public void show() {
        // Every branch tests all four apps. The first returns without showing anything when none
        // is installed. The next four open the only installed app directly, so the sheet appears
        // only when two or more apps are installed. For example, only isAmapInstalled true runs
        // openAmap, while isAmapInstalled and isBaiduMapInstalled both true fall through to
        // super.show().
        if(!MapNavigationUtil.isTencentMapInstalled(context) && !MapNavigationUtil.isAmapInstalled(context) &&!MapNavigationUtil.isBaiduMapInstalled(context) && !MapNavigationUtil.isGoogleMapInstalled(context)){
            //没有安装地图应用
            return;
        }else if(MapNavigationUtil.isTencentMapInstalled(context) && !MapNavigationUtil.isAmapInstalled(context) && !MapNavigationUtil.isBaiduMapInstalled(context) && !MapNavigationUtil.isGoogleMapInstalled(context)){
            //只安装了腾讯地图
            openTencentMap(context);
        }else if(!MapNavigationUtil.isTencentMapInstalled(context) && MapNavigationUtil.isAmapInstalled(context) && !MapNavigationUtil.isBaiduMapInstalled(context) && !MapNavigationUtil.isGoogleMapInstalled(context)){
            //只安装了高德
            openAmap(context);
        }else if(!MapNavigationUtil.isTencentMapInstalled(context) && !MapNavigationUtil.isAmapInstalled(context) && MapNavigationUtil.isBaiduMapInstalled(context) && !MapNavigationUtil.isGoogleMapInstalled(context)){
            //只安装了百度
            openBaiduMap(context);
        }else if(!MapNavigationUtil.isTencentMapInstalled(context) && !MapNavigationUtil.isAmapInstalled(context) && !MapNavigationUtil.isBaiduMapInstalled(context) && MapNavigationUtil.isGoogleMapInstalled(context)){
            //只安装了谷歌
            openGoogleMap(context);
        }
        else {
            super.show();
        }

    }
}
