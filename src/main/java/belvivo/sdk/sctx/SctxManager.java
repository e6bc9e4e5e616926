/*
 * Drives a set of map components through an order's stages: pick-up, waiting, driving and
 * completion. Each stage call stores the stage and rebuilds the component list. The rebuild asks
 * the config's displayer for the wanted components, reuses any running component of the same
 * class, initialises the new ones, destroys the rest and then tells every component the stage.
 * Margins, status text and the passed-trace flag are stored so components created later receive
 * them, and they are also pushed to current ones. Methods that reach components leave them alone,
 * or return 0 or null, while the list is null, which holds before the first rebuild and after
 * destroy.
 */
package belvivo.sdk.sctx;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import belvivo.sdk.log.Logger2;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.model.CaocaoBasePointOverlay;
import belvivo.sdk.map.adapter.sctx.model.CaocaoPassengerRouteManager;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.sctx.route.component.SctxComponent;
import belvivo.sdk.sctx.route.component.SctxHost;
import belvivo.sdk.sctx.route.plan.NavigationMapView;
import belvivo.sdk.sctx.route.plan.RoutePlanner;
import belvivo.sdk.sctx.infowindow.InfoWindow;
import belvivo.sdk.sctx.driver.OrderInfo2;

import java.util.ArrayList;
import java.util.List;

public class SctxManager {

    // 状态
    private int stage;

    private Context mContext = null;
    private boolean logEnabled;
    private List<SctxComponent> behaviors;
    // 地图
    private CaocaoMapFragment mapFragment;
    private SctxConfig provider;

    /**
     * Navigation line margins; all four at 0 means none were set, so new components keep their
     * own.
     */
    private int marginLeft, marginTop, marginRight, marginBottom;

    /**
     * Text handed to every host through setStatusText, including when it arrives through
     * setCarIcon.
     */
    private String routeId;

    // 等待时间
    private long waitingTime;
    private long drivingTime;

    private belvivo.sdk.sctx.OrderInfo2 addressDisplay;

    /**
     * Boxed so that null means never set, in which case new hosts keep their own setting.
     */
    private Boolean drawPassedTrace;

    public SctxManager(SctxManagerBuilder builder) {
        this.mContext = builder.context;
        this.mapFragment = builder.mapFragment;
        this.provider = builder.provider;
        this.logEnabled = builder.logEnabled;
        this.addressDisplay = builder.addressDisplay;
    }

    /**
     * Destroys each component in the list; the list itself is left unchanged.
     */
    private void destroyBehaviors(List<SctxComponent> list){
        if(list != null){
            for(SctxComponent component : list){
                component.destroy();
            }
        }
    }

    /**
     * Builds log text made of one bracketed simple class name per component.
     */
    private String describeBehaviors(List<SctxComponent> list){
        if(list == null){
            return "null";
        }else {
            if(list.size() == 0){
                return "size = 0";
            }
            StringBuilder builder = new StringBuilder();
            for(SctxComponent component : list) {
                builder.append("【").append(component.getClass().getSimpleName()).append("】");
            }
            return builder.toString();
        }
    }

    /**
     * Matches by exact runtime class, not by equals, and returns the first match, or null while
     * the list is null.
     */
    private SctxComponent findExisting(SctxComponent component) {
        if(behaviors == null){
            return null;
        }
        Class<?> newClz = component.getClass();
        for(SctxComponent c : behaviors){
            Class<?> existClz = c.getClass();
            if(newClz == existClz){
                return c;
            }
        }
        return null;
    }

    private void rebuildBehaviors(int stage, long waitingTime, long drivingTime){
        // The displayer receives a builder pre-filled with the default route marker overlay and
        // returns the full list of wanted components, which decides what runs from now on.
        List<SctxComponent> newData = provider.getDisplayer()
                .onBehaviorEvent(BehaviorBuilder.createDefault()).getBehaviors();

        List<SctxComponent> result = new ArrayList<>(newData.size());
        for (SctxComponent component : newData) {
            SctxComponent prev = findExisting(component);
            if(prev != null){
                SctxComponent existing = prev;
                // Taking a reused component out of the old list keeps it from being destroyed
                // below; reused components skip init and the settings below.
                behaviors.remove(existing);
                result.add(existing);
                continue;
            }
            result.add(component);
            // New components are initialised with this manager before any stored setting is
            // applied to them.
            component.init(this);

            // Margins are pushed only when at least one side is nonzero; for example, (0,0,0,0)
            // leaves a new NavigationMapView's margins untouched.
            if(marginLeft!= 0 || marginTop !=0 || marginRight != 0 || marginBottom != 0){
                if(component instanceof NavigationMapView){
                    ((NavigationMapView) component).setNavigationLineMargin(marginLeft,marginTop,marginRight,marginBottom);
                }
            }

            if(!TextUtils.isEmpty(routeId)){
                if(component instanceof SctxHost){
                    ((SctxHost) component).setStatusText(routeId);
                }
            }
            if(drawPassedTrace != null){
                if(component instanceof SctxHost){
                    ((SctxHost) component).setDrawPassedTrace(drawPassedTrace);
                }
            }
        }

        // Only components that are no longer wanted remain in the old list, because reused ones
        // were taken out in the loop.
        destroyBehaviors(behaviors);
        // Logging happens only when isLogEnabled() returns true.
        if(isLogEnabled()){
            Logger2.log("SctxManager", "initBehaviors destroy：" + describeBehaviors(behaviors));
            Logger2.log("SctxManager", "initBehaviors current：" + describeBehaviors(result));
        }

        this.behaviors = result;

        for(SctxComponent component : result){
            // Every component, reused or new, gets the stage; for example, stage 2 calls
            // setWaiting(waitingTime), while stage 0 or 4 falls to setComplete.
            if(stage == 1){
                component.setPickUp();
            }else if(stage == 2){
                component.setWaiting(waitingTime);
            }else if(stage == 3){
                component.setDriving(drivingTime);
            }else{
                component.setComplete();
            }
        }
    }

    public void refresh() {
        // Rebuilds for the stored stage and times; after startWaiting(3000), a refresh() gives
        // components setWaiting(3000) again.
        rebuildBehaviors(this.stage, this.waitingTime, this.drivingTime);
    }


    /**
     * 直接缩放到路线
     */
    public void zoomToRoute() {
        if(behaviors == null) return;
        NavigationMapView navigationMapView = null;
        for(SctxComponent component : behaviors){
            if(component instanceof NavigationMapView){
                // Keeps the NavigationMapView with the highest priority; because the comparison is
                // strict, a tie keeps the earlier one, so priorities 1, 3, 3 choose the first 3.
                if(navigationMapView == null || navigationMapView.priority() < ((NavigationMapView) component).priority()){
                    navigationMapView = (NavigationMapView) component;
                }
            }
        }
        if(navigationMapView != null){
            navigationMapView.zoomToSpan();
        }
    }

    public void refreshRoute() {
        if(behaviors == null) return;
        RoutePlanner routePlanner = null;
        for(SctxComponent component : behaviors){
            if(component instanceof RoutePlanner){
                // Uses the same priority choice as zoomToRoute, applied to RoutePlanner
                // components.
                if(routePlanner == null || routePlanner.priority() < ((RoutePlanner) component).priority()){
                    routePlanner = (RoutePlanner) component;
                }
            }
        }
        if(routePlanner != null){
            routePlanner.clearRoute();
        }
    }

    /**
     * Components are destroyed and the list is cleared, so later calls no longer reach them.
     */
    public void destroy(){
        destroyBehaviors(behaviors);
        behaviors = null;
    }

    public float getRotation(){
        if(behaviors == null){
            return 0;
        }
        for(SctxComponent component : behaviors){
            if(component instanceof SctxHost) {
                // Returns the first nonzero value a host reports from getMapZoom; 0 means no host
                // is present or every host reported 0.
                float rotation = ((SctxHost) component).getMapZoom();
                if (rotation != 0) {
                    return rotation;
                }
            }
        }
        return 0;
    }

    public long getElapsedTime(){
        if(behaviors == null){
            return 0;
        }
        for(SctxComponent component : behaviors){
            if(component instanceof SctxHost) {
                long time = ((SctxHost) component).getElapsedMillis();
                // A host reporting 0 is skipped, so the first nonzero value wins.
                if (time != 0) {
                    return time;
                }
            }
        }
        return 0;
    }

    @Nullable
    /**
     * 剩余时间（秒）：the hosts report the remaining seconds through getElapsedMillis, so this is
     * {@link #getElapsedTime()}.
     */
    public long getRemainTime() {
        return getElapsedTime();
    }

    public CaocaoBasePointOverlay getCarMarker2(){
        if(behaviors == null){
            return null;
        }
        for(SctxComponent component : behaviors){
            if(component instanceof SctxHost) {
                CaocaoBasePointOverlay marker = ((SctxHost) component).getCarMarker();
                if (marker != null) {
                    return marker;
                }
            }
        }
        return null;
    }

    public Context getContext() {
        return mContext;
    }

    public CaocaoMapFragment getMapFragment() {
        return mapFragment;
    }

    public SctxConfig getProvider() {
        return provider;
    }

    public belvivo.sdk.sctx.OrderInfo2 getAddressDisplay() {
        return addressDisplay;
    }

    @Nullable
    public CaocaoPassengerRouteManager getRouteManager(){
        if(behaviors == null){
            return null;
        }
        for(SctxComponent component : behaviors){
            if(component instanceof SctxHost){
                CaocaoPassengerRouteManager manager = ((SctxHost) component).getPassengerRouteManager();
                if(manager!=null){
                    return manager;
                }
            }
        }
        return null;
    }

    @Nullable
    public InfoWindow getRouteTrace() {
        if(behaviors == null){
            return null;
        }
        for(SctxComponent component : behaviors){
            if(component instanceof SctxHost){
                // Unlike the other lookups, the first host decides the result, even when its info
                // window is null.
                return ((SctxHost) component).getInfoWindow2();
            }
        }
        return null;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public void updateRouteLocation(CaocaoLatLng latLng) {
        if(behaviors == null) return;
        RoutePlanner routePlanner = null;
        for(SctxComponent component : behaviors){
            if(component instanceof RoutePlanner){
                if(routePlanner == null || routePlanner.priority() < ((RoutePlanner) component).priority()){
                    routePlanner = (RoutePlanner) component;
                }
            }
        }
        if(routePlanner != null){
            // Only the highest-priority planner plans from the given location.
            routePlanner.planRoute(latLng);
        }
    }

    public void setRouteId(String routeId) {
        // Stored before the null check so components created by a later rebuild still receive it.
        this.routeId = routeId;
        if(behaviors == null) return;
        for(SctxComponent component : behaviors){
            if(component instanceof SctxHost){
                ((SctxHost) component).setStatusText(routeId);
            }
        }
    }

    /** 车辆图标地址：the hosts take it through setStatusText, as {@link #setRouteId} does */
    public void setCarIcon(String iconUrl) {
        setRouteId(iconUrl);
    }

    /** 是否绘制已走过的轨迹（same as {@link #setDrawPassedTrace2}） */
    public void setDrawPassedTrace(boolean drawPassedTrace) {
        setDrawPassedTrace2(drawPassedTrace);
    }

    public void markComplete() {
        this.stage = 4;
        // Both times are passed as 0 because completion uses neither.
        rebuildBehaviors(this.stage, 0, 0);
    }

    public void setDrawPassedTrace2(boolean drawPassedTrace) {
        // Stored first, as in setRouteId, so hosts created later get the flag.
        this.drawPassedTrace = drawPassedTrace;
        if(behaviors == null) return;
        for(SctxComponent component : behaviors){
            if(component instanceof SctxHost){
                ((SctxHost) component).setDrawPassedTrace(drawPassedTrace);
            }
        }
    }

    public void startDriving(long minimumTime) {
        this.stage = 3;
        drivingTime = minimumTime;
        // waitingTime is left as it was, since stage 3 uses only drivingTime.
        rebuildBehaviors(this.stage, 0, drivingTime);
    }

    public void setNavigationLineMargins(int left, int top, int right, int bottom) {
        // Stored even when no components exist yet; rebuildBehaviors applies them to new
        // NavigationMapView components.
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
        if(behaviors== null) return;
        for(SctxComponent component : behaviors){
            if(component instanceof NavigationMapView){
                ((NavigationMapView) component).setNavigationLineMargin(left, top, right, bottom);
            }
        }
    }

    public void startPickUp() {
        this.stage = 1;
        rebuildBehaviors(this.stage, 0, 0);
    }

    public void setVisible(boolean visible) {
        if(behaviors == null){
            return;
        }
        for(SctxComponent component : behaviors){
            // Reaches every component, not only hosts or map views.
            component.setVisible(visible);
        }
    }

    public void startWaiting(long minimumTime) {
        this.stage = 2;
        waitingTime = minimumTime;
        rebuildBehaviors(this.stage, waitingTime, 0);
    }

    public void update() {
        // When the config's listener yields order info, its way points and end address are copied
        // into the order info given at build time before components update; this copy runs even
        // when no components exist.
        OrderInfo2 orderInfo2 = provider.getEventListener();
        if(orderInfo2 != null){
            addressDisplay.setWaypoints(orderInfo2.getWayLocation());
            addressDisplay.setEndPoint(orderInfo2.getEndAddress());
        }
        if(behaviors == null){
            return;
        }
        for(SctxComponent component : behaviors){
            component.update();
        }
    }

    /**
     * Collects the constructor inputs; each build call returns a new manager that has no
     * components until a stage call or refresh.
     */
    public static class SctxManagerBuilder {

        private Context context;
        private CaocaoMapFragment mapFragment;
        private SctxConfig provider;
        private belvivo.sdk.sctx.OrderInfo2 addressDisplay;
        private boolean logEnabled;

        public SctxManagerBuilder() {
        }

        public SctxManager build() {
            return new SctxManager(this);
        }

        /***
         * 设置上下文
         *
         * @param context 上下文
         * @return 建造者自身
         */
        public SctxManagerBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public SctxManagerBuilder setLogEnabled(boolean enabled) {
            this.logEnabled = enabled;
            return this;
        }

        /**
         * 设置地图
         *
         * @param mapFragment 地图
         * @return Builder
         */
        public SctxManagerBuilder setMapFragment(CaocaoMapFragment mapFragment) {
            this.mapFragment = mapFragment;
            return this;
        }

        public SctxManagerBuilder setProvider(SctxConfig provider) {
            this.provider = provider;
            return this;
        }

        public SctxManagerBuilder setAddressDisplay(belvivo.sdk.sctx.OrderInfo2 addressDisplay) {
            this.addressDisplay = addressDisplay;
            return this;
        }

        /** 配置（same as {@link #setProvider}） */
        public SctxManagerBuilder setConfig(SctxConfig config) {
            return setProvider(config);
        }

        /** 订单信息（same as {@link #setAddressDisplay}） */
        public SctxManagerBuilder setOrderInfo(belvivo.sdk.sctx.OrderInfo2 orderInfo) {
            return setAddressDisplay(orderInfo);
        }
    }

    /** The builder under its short name. */
    public static class Builder extends SctxManagerBuilder {
    }
}
