/*
 * Places two kinds of tip bubbles on a map over a set of candidate routes and handles taps on
 * them. updatePaths picks the kind. When the first route carries a save-time threshold, it shows a
 * bubble on a route that is faster than the selected one. Otherwise it shows a one-off switch hint
 * on the first unselected route. Both bubbles sit where the other route leaves the selected one,
 * found by comparing their ';'-separated "lng,lat" point strings. Each marker holds a PATH_TIPS
 * extra that onMarkerClick reads to tell the two apart.
 */
package cn.belvivo.customer.product.confirm.estimate;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.strategy.model.PathResult;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.vip.R;
import cn.belvivo.vip.config.VipConfigValues;
import cn.belvivo.vip.config.VipPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 路线气泡tip
 */

public class PathTipOverlay {

    protected CaocaoMap map;
    /**
     * Marker of the switch hint; null when none is on the map.
     */
    private CaocaoMarker switchTipMarker;
    /**
     * Marker of the time-saving bubble; its PATH_TIPS extra is the route it points at.
     */
    private CaocaoMarker pathTipMarker;
    /**
     * Set by disable() and never reset in this class; only showSwitchTip checks it.
     */
    private boolean disabled;
    private Context context;
    public PathTipOverlay(CaocaoMap map, Context context) {
        this.map = map;
        this.context = context;
    }

    /**
     * Only the first route's threshold decides the branch; a null or empty list goes to
     * showSwitchTip, which then returns without drawing.
     */
    public void updatePaths(List<PathResult> paths){
        //判断时间节省显示
        if (paths != null && paths.size() > 0 && paths.get(0).getSaveTimeThreshold() !=null) {
            int saveTimeThreshold = paths.get(0).getSaveTimeThreshold();
            showTimeSavingTip(paths, saveTimeThreshold);
        }else {
            showSwitchTip(paths);
        }
    }

    /**
     * Removes the marker if present and drops the reference, so a later show starts from nothing.
     */
    private void clearSwitchTip() {
        if (switchTipMarker != null) {
            switchTipMarker.remove();
        }

        switchTipMarker = null;
    }

    private void clearPathTip() {
        if (pathTipMarker != null) {
            pathTipMarker.remove();
        }
        pathTipMarker = null;
    }

    /**
     * Removes both bubbles and sets disabled, which stops later switch hints but is not checked by
     * showTimeSavingTip.
     */
    public void disable(){
        disabled = true;
        clearSwitchTip();
        clearPathTip();
    }


    private void showTimeSavingTip(List<PathResult> paths, int saveTimeThreshold ){
        // Clearing first keeps at most one time-saving bubble on the map, and removes the old one
        // even when no new route qualifies.
        clearPathTip();

        if (paths == null || paths.size() <= 1 ) {
            return;
        }

        // timeSaving holds the best saving so far; a route wins only by beating it strictly, so on
        // a tie the earlier route stays.
        int timeSaving = 0;
        PathResult selected = null;
        PathResult timeSaver = null;
        List<PathResult> notSelectArr = new ArrayList<>();
        // Splits routes into the selected one and the rest; if several are selected, the last one
        // wins.
        for (int i = 0; i < paths.size(); i++) {
            PathResult pathResult = paths.get(i);
            if(!pathResult.isSelected()){
                notSelectArr.add(pathResult);
            }else {
                selected = pathResult;
            }
        }


        if(selected!=null) {
            for (PathResult path : notSelectArr) {
                // Saving is the selected estimate minus this route's, truncated to int. For
                // example, 30 minus 22 gives 8, which passes a threshold of 5; a slower route
                // gives a negative value and is skipped.
                int timeSavingNew = (int)(selected.getEstimateTime() - path.getEstimateTime());
                if ( timeSavingNew > 0 && timeSavingNew >= saveTimeThreshold &&  timeSavingNew > timeSaving) {
                    timeSaver = path;
                    timeSaving = timeSavingNew;
                }
            }
        }
        // Nothing is drawn when no route is selected or none saves at least the threshold;
        // addPathTip also returns when no divergent point is found.
        if(timeSaver!=null){
            CaocaoLatLng point = findDivergentPoint(timeSaver,selected);
            addPathTip(point, timeSaver, timeSaving);
        }

    }

    //添加提示标签
    private void addPathTip(CaocaoLatLng tag, PathResult pathResult, int timeSaving){
        if(tag==null){
            return ;
        }

        // Inflates the bubble view and sets the "快N分钟" text, showing the route's label only when
        // it is non-empty.
        View viewMarker = LayoutInflater.from(context).inflate(R.layout.customer_confirm_path_tips_right, null);
        TextView time = (TextView)viewMarker.findViewById(R.id.tv_text);
        TextView label = (TextView)viewMarker.findViewById(R.id.tv_label);
        time.setText("快"+timeSaving+"分钟");
        if(!TextUtils.isEmpty(pathResult.getLabel())){
            label.setText(pathResult.getLabel());
            label.setVisibility(View.VISIBLE);
        }else{
            label.setVisibility(View.GONE);
        }

        //路线标签
        CaocaoMarkerOptions option = CCMap.getInstance().createMarkerOption();
        option.icon(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromView(viewMarker)).position(tag);
        // Anchor (0,1) puts the view's bottom-left corner on the divergent point, so the bubble
        // rises up and to the right of it.
        option.anchor(0f, 1f);

        pathTipMarker  = map.addMarker(option);
        // This PathResult extra is what onMarkerClick hands to the callback when the bubble is
        // tapped.
        pathTipMarker.putExtra("PATH_TIPS", pathResult);
    }

    private void showSwitchTip(List<PathResult> paths) {
        long time = VipPrefs.getPathSwitchTime();
        // Shown only while the config switch is on and no switch time has been stored; tapping the
        // hint stores one, so the hint stops appearing after that.
        if (VipConfigValues.isPathSwitchTipEnabled() && time == 0L) {
            if (disabled) {
                return;
            }

            if (paths != null && paths.size() > 1) {
                String path1 = null;
                String path2 = null;
                // path1 is the selected route (the last one if several) and path2 the first
                // unselected route; any other routes are ignored.
                for (PathResult path : paths) {
                    if (path.isSelected()) {
                        path1 = path.getPath();
                    } else {
                        if (path2 == null) {
                            path2 = path.getPath();
                        }
                    }
                }

                if (TextUtils.isEmpty(path1) || TextUtils.isEmpty(path2)) {
                    return;
                }

                // The diff and point choice below follow the same steps as findDivergentPoint.
                String[] mResPathArray = path1.split(";");
                String[] mResPathArray2 = path2.split(";");
                List<String> paths1 = Arrays.asList(mResPathArray);
                Set<String> path1Set = new HashSet<>(paths1);

                // path1Set shrinks to points shared by both routes, so the loop keeps, in order,
                // the second route's points that the selected route lacks; a point that does not
                // split into two numbers is printed and skipped.
                path1Set.retainAll(Arrays.asList(mResPathArray2));

                List<CaocaoLatLng> latLngs = new ArrayList<>();
                for (String s : mResPathArray2) {
                    //第二条线路的点 如果点不存在第一条线路中
                    if (!path1Set.contains(s)) {
                        try {
                            String[] split = s.split(",");
                            String lng = split[0];
                            String lat = split[1];
                            // Strings are "lng,lat", while CaocaoLatLng takes latitude first,
                            // hence the swapped order.
                            latLngs.add(new CaocaoLatLng(Double.parseDouble(lat), Double.parseDouble(lng)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (latLngs.size() == 0) {
                    return;
                }

                //默认是中间点
                CaocaoLatLng tips = latLngs.get(latLngs.size() / 2);

                // Compares the second field of the selected route's first and last points. If the
                // start's value is larger, it takes the point 35% of the way along the differing
                // points, else 65%. With 10 points that is index 3 or 6, and with one point both
                // give 0. On a parse failure the middle point, size/2, stays.
                try {
                    //判断起点终点位置
                    String s1 = paths1.get(0);
                    String s2 = paths1.get(paths1.size() - 1);
                    String[] split1 = s1.split(",");
                    String lng1 = split1[1];
                    String[] split2 = s2.split(",");
                    String lng2 = split2[1];
                    //起点纬度大于终点纬度时，获取0.35的点，否则获取0.65

                    if (Double.parseDouble(lng1) > Double.parseDouble(lng2)) {
                        tips = latLngs.get((int) (latLngs.size() * 0.35));
                    } else {
                        tips = latLngs.get((int) (latLngs.size() * 0.65));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                View viewMarker = null;
                float v = 0.16f;
                // A point on the left half of the screen gets the right-side layout with
                // horizontal anchor 0.16, otherwise the left layout with 0.84, so the bubble
                // extends toward the screen centre. Vertical anchor 0 hangs it below the point.
                if (map.getProjection().toScreenLocation(tips).x < DeviceUtil.getWidth() / 2) {
                    viewMarker = LayoutInflater.from(context).inflate(R.layout.customer_path_switch_tips_right, null);
                } else {
                    viewMarker = LayoutInflater.from(context).inflate(R.layout.customer_path_switch_tips_left, null);
                    v = 0.84f;
                }

                CaocaoMarkerOptions option = CCMap.getInstance().createMarkerOption();
                option.icon(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromView(viewMarker)).position(tips);
                option.anchor(v, 0f);

                // Removes any earlier hint so only one switch hint is on the map.
                if (switchTipMarker != null) {
                    switchTipMarker.remove();
                }

                switchTipMarker = map.addMarker(option);
                // The string extra marks this marker as the switch hint for onMarkerClick.
                switchTipMarker.putExtra("PATH_TIPS", "PATH_TIPS");
                // Records a show event each time the hint is drawn.
                TrackUtil2.trackShow("F055004",null);

            }

        }

    }

    //气泡点击事件
    public void onMarkerClick(CaocaoMarker marker) {
        if (marker == null) {
            return;
        }
        //切换框点击，做消失处理，并记录用户行为
        Object object = marker.getExtra("PATH_TIPS");
        // Markers without a PATH_TIPS extra are ignored. A tap on the switch hint disables both
        // bubbles, stores the elapsed realtime so showSwitchTip stops drawing the hint, and tracks
        // the click. A tap on a time-saving bubble passes its route to the callback, if one is
        // set.
        if (object != null) {
            if ("PATH_TIPS".equals(object)) {
                disable();
                VipPrefs.setPathSwitchTime(SystemClock.elapsedRealtime());
                TrackUtil2.trackClick("F055005");
            }else if(object instanceof PathResult){
                if(callback!=null){
                    callback.onPathSelected((PathResult)object);
                }
            }
        }

    }

    /**
     * Receives the route of a tapped time-saving bubble.
     */
    public interface PathSelectListener{
        void onPathSelected(PathResult path);
    }

    /**
     * Null until setCallback is called; until then, taps on route bubbles do nothing.
     */
    private PathSelectListener callback;
    public void setCallback(PathSelectListener callback){
        this.callback = callback;
    }

    /**
     * Returns the point where timeSaver departs from selected. Returns null when either path
     * string is empty or timeSaver has no parsable point missing from selected.
     */
    private CaocaoLatLng findDivergentPoint(PathResult timeSaver, PathResult selected){
        String path1 = selected.getPath();
        String path2 = timeSaver.getPath();
        if (TextUtils.isEmpty(path1) || TextUtils.isEmpty(path2)) {
            return null;
        }

        String[] mResPathArray = path1.split(";");
        String[] mResPathArray2 = path2.split(";");
        List<String> paths1 = Arrays.asList(mResPathArray);
        Set<String> path1Set = new HashSet<>(paths1);

        path1Set.retainAll(Arrays.asList(mResPathArray2));

        List<CaocaoLatLng> latLngs = new ArrayList<>();
        for (String s : mResPathArray2) {
            //timeSaver线路的点 如果点不存在第一条线路中
            if (!path1Set.contains(s)) {
                try {
                    String[] split = s.split(",");
                    String lng = split[0];
                    String lat = split[1];
                    latLngs.add(new CaocaoLatLng(Double.parseDouble(lat), Double.parseDouble(lng)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (latLngs.size() == 0) {
            return null;
        }

        //不同的点，默认是中间点
        CaocaoLatLng tips = latLngs.get(latLngs.size() / 2);

        try {
            //判断起点终点位置
            String s1 = paths1.get(0);
            String s2 = paths1.get(paths1.size() - 1);
            String[] split1 = s1.split(",");
            String lng1 = split1[1];
            String[] split2 = s2.split(",");
            String lng2 = split2[1];
            //起点纬度大于终点纬度时，获取0.35的点，否则获取0.65
            if (Double.parseDouble(lng1) > Double.parseDouble(lng2)) {
                tips = latLngs.get((int) (latLngs.size() * 0.35));
            } else {
                tips = latLngs.get((int) (latLngs.size() * 0.65));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tips;
    }
}
