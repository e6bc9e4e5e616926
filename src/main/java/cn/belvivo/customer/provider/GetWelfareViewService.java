/*
 * Reports where the view registered through `setWelfareView` sits on screen: its center point,
 * width and height under four keys. All four values are 0 when no view was registered, when the
 * view has been collected, or when the view is not VISIBLE.
 */
package cn.belvivo.customer.provider;

import android.content.Context;
import android.view.View;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取福利广场的view坐标位置
 */
@Route(
        path = "/home/getWelfareView",
        name = "福利广场服务获取坐标位置"
)
public class GetWelfareViewService extends UXService {

    /**
     * A static weak reference shares the last registered view across service instances without
     * keeping it alive. Once the view is collected, `get` returns null and zeros are reported.
     */
    private static WeakReference<View> welfareViewRef;

    private Context context;

    /**
     * The center is the on-screen top-left corner plus half the size, using integer division. For
     * example, a view at (100, 200) with size 81×40 gives (140, 220). INVISIBLE and GONE views
     * report zeros.
     */
    private void putViewPosition(View view, Map<String, Object> result) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            result.put("view_point_x", location[0] + view.getWidth()/2);
            result.put("view_point_y", location[1] + view.getHeight()/2);
            result.put("view_width", view.getWidth());
            result.put("view_height", view.getHeight());
        } else {
            result.put("view_point_x", 0);
            result.put("view_point_y", 0);
            result.put("view_width", 0);
            result.put("view_height", 0);
        }
    }

    public static void setWelfareView(View welfareView) {
        welfareViewRef = new WeakReference<>(welfareView);
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public ServiceResult request(Map<String, Object> params) {
        // The capacity of 4 matches the four keys that are always written.
        HashMap<String, Object> hashMap = new HashMap<>(4);

        if (welfareViewRef != null) {
            View welfareView = welfareViewRef.get();
            putViewPosition(welfareView, hashMap);
        } else {
            putViewPosition(null, hashMap);
        }

        return new ServiceResult(hashMap);
    }

}
