/*
 * Shows a bottom sheet listing three map apps. On a choice, it starts a view intent whose URI
 * carries the stored destination coordinates and the URL-encoded name, in the format of the chosen
 * app. showing is set when the sheet opens and cleared by any of its three callbacks, so isShowing
 * tells whether a choice is still pending. If the chosen app is not installed, startActivity
 * throws, and a toast names the app instead.
 */
package cn.belvivo.cccx_rent.utils.navigation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Arrays;
import java.util.List;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.dialog.BottomChooseDialog;

/**
 * Navigation to a place (its latitude, longitude and name): the user picks a map app, which opens
 * with the place as its destination; a map app not installed says so.
 */
public class NavigationDialog {
    /**
     * The order matters: open maps index 0, index 1 and any other index to the three URI formats,
     * and the toast reads the app's name by the same index.
     */
    private static final List<String> MAPS = Arrays.asList("高德地图", "百度地图", "腾讯地图");

    private final Context context;
    private final double lat;
    private final double lng;
    private final String name;
    private boolean showing;

    public NavigationDialog(Context context, double lat, double lng, String name) {
        this.context = context;
        this.lat = lat;
        this.lng = lng;
        // A null name becomes empty, so Uri.encode in open always gets a string.
        this.name = name == null ? "" : name;
    }

    public void show() {
        showing = true;
        new BottomChooseDialog(context, "取消", MAPS, new BottomChooseDialog.BottomChooseCallback() {
            @Override
            public void onItemClcik(int index, String content) {
                showing = false;
                open(index);
            }

            @Override
            public void onFooterClick(String content) {
                showing = false;
            }

            @Override
            public void onCancel() {
                showing = false;
            }
        }).show();
    }

    public boolean isShowing() {
        return showing;
    }

    private void open(int index) {
        String place = Uri.encode(name);
        String uri;
        if (index == 0) {
            uri = "androidamap://route?sourceApplication=rent&dlat=" + lat + "&dlon=" + lng + "&dname=" + place + "&dev=0&t=0";
        } else if (index == 1) {
            uri = "baidumap://map/direction?destination=latlng:" + lat + "," + lng + "|name:" + place + "&coord_type=gcj02&mode=driving";
        } else {
            uri = "qqmap://map/routeplan?type=drive&tocoord=" + lat + "," + lng + "&to=" + place;
        }
        try {
            // NEW_TASK lets the intent start from a context that is not an activity.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            ToastUtil.showMessage("未安装" + MAPS.get(index));
        }
    }
}
