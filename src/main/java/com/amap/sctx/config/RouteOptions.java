/*
 * Collects route-calculation settings (highway and toll flags, timeouts, retry and interval
 * values, strategy, mode, search radius) together with a LineWidths for drawing. Setters return
 * this so calls can be chained. Some setters clamp their input, while others store it as given.
 * clone goes through copy, which duplicates the fields and gives the widths their own copy. equals
 * compares the eighteen fields, while hashCode leaves the widths out, and the widths object is
 * created lazily by getLineWidths or setLineWidths.
 */
package com.amap.sctx.config;

public final class RouteOptions implements Cloneable {
    /**
     * 是否避开高速
     */
    private boolean avoidHighway = false;
    private boolean autoRefresh = true;
    private boolean useRealtimeTraffic = true;
    /**
     * 是否允许收费
     */
    private boolean allowTolls = true;
    /**
     * 路线是否避开收费
     */
    private boolean avoidTolls = false;
    /**
     * 超时标准
     */
    private int timeout = 10000;
    /**
     * Starts at 200, inside the 50 to 1000 range that setInterval enforces.
     */
    private int interval = 200;
    /**
     * 重试次数
     */
    private int retryCount = 10;
    /**
     * 等待最大时长
     */
    private int maxWaitMs = 10000;
    /**
     * 是否使用缓存
     */
    private boolean useCache = true;
    private boolean useGps = true;
    /**
     * 是否使用离线导航
     */
    private boolean useOffline = false;
    /**
     * 导航策略
     */
    private int strategy = 1;
    /**
     * 多路线算路
     */
    private boolean multiPath = false;
    /**
     * 算路模式
     */
    private int mode = 0;
    /**
     * Starts at 200, inside the 50 to 1000 range that setSearchRadius enforces.
     */
    private float searchRadius = 200;
    /**
     * 优先车速
     */
    private boolean preferSpeed = false;

    /**
     * 线段的宽度变量
     */
    private LineWidths lineWidths;

    /**
     * Builds a new instance and copies each field, including values that skipped clamping. The
     * widths are duplicated through LineWidths.copy, so later edits to one options object's widths
     * do not show in the other. Any Throwable returns a default RouteOptions instead.
     */
    private RouteOptions copy() {
        try {
            RouteOptions copy = new RouteOptions();
            copy.avoidHighway = this.avoidHighway;
            copy.useCache = this.useCache;
            copy.maxWaitMs = this.maxWaitMs;
            copy.multiPath = this.multiPath;
            copy.avoidTolls = this.avoidTolls;
            copy.timeout = this.timeout;
            copy.autoRefresh = this.autoRefresh;
            copy.useOffline = this.useOffline;
            copy.interval = this.interval;
            copy.searchRadius = this.searchRadius;
            copy.useRealtimeTraffic = this.useRealtimeTraffic;
            copy.strategy = this.strategy;
            copy.retryCount = this.retryCount;
            copy.mode = this.mode;
            copy.useGps = this.useGps;
            copy.allowTolls = this.allowTolls;
            copy.preferSpeed = this.preferSpeed;
            copy.lineWidths = this.lineWidths.copy();
            return copy;
        } catch (Throwable e) {
            return new RouteOptions();
        }
    }

    /**
     * Creates the default widths (all 100) on first access, so the result is never null. The same
     * instance is returned each time, so edits to it change these options directly.
     */
    public final LineWidths getLineWidths() {
        if (this.lineWidths == null) {
            this.lineWidths = new LineWidths();
        }
        return lineWidths;
    }

    public final int getMaxWaitMs() {
        return this.maxWaitMs;
    }

    public final RouteOptions setPreferSpeed(boolean preferSpeed) {
        this.preferSpeed = preferSpeed;
        return this;
    }

    public final boolean isUseCache() {
        return this.useCache;
    }

    public final boolean isUseGps() {
        return this.useGps;
    }

    public final boolean isUseOffline() {
        return this.useOffline;
    }

    public final boolean isMultiPath() {
        return this.multiPath;
    }

    public final int getMode() {
        return this.mode;
    }

    public final boolean isPreferSpeed() {
        return this.preferSpeed;
    }

    public final float getSearchRadius() {
        return this.searchRadius;
    }

    /**
     * Clamps into 50 to 1000: 20 is stored as 50, 1500 as 1000, and 300 stays 300.
     */
    public final RouteOptions setSearchRadius(float radius) {
        if (radius < 50.0F) {
            radius = 50.0F;
        }

        if (radius > 1000.0F) {
            radius = 1000.0F;
        }

        this.searchRadius = radius;
        return this;
    }

    /**
     * Returns copy's result, so a failing copy yields a default RouteOptions rather than an
     * exception.
     */
    protected final Object clone() throws CloneNotSupportedException {
        return this.copy();
    }

    public final RouteOptions setTimeout(int timeout) {
        // Enforces a floor of 3000 with no ceiling: 1000 is stored as 3000, while 15000 stays
        // 15000.
        this.timeout = Math.max(3000, timeout);
        return this;
    }

    /**
     * Creates the widths if absent, then overwrites all four values on the held instance. A
     * LineWidths obtained earlier from getLineWidths therefore sees the new values.
     */
    public final RouteOptions setLineWidths(int solidWidth, int dashedWidth, int arrowWidth, int borderWidth) {
        if (this.lineWidths == null) {
            this.lineWidths = new LineWidths();
        }

        lineWidths.setSolidWidth(solidWidth);
        lineWidths.setDashedWidth(dashedWidth);
        lineWidths.setArrowWidth(arrowWidth);
        lineWidths.setBorderWidth(borderWidth);
        return this;
    }

    /**
     * Null and foreign types are unequal. Otherwise the scalar fields are compared one after
     * another, returning false at the first difference before the widths and mode are checked.
     */
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (obj instanceof RouteOptions) {
            RouteOptions other = (RouteOptions) obj;
            if (this.avoidHighway != other.avoidHighway) {
                return false;
            } else if (this.useCache != other.useCache) {
                return false;
            } else if (this.multiPath != other.multiPath) {
                return false;
            } else if (this.avoidTolls != other.avoidTolls) {
                return false;
            } else if (this.autoRefresh != other.autoRefresh) {
                return false;
            } else if (this.useRealtimeTraffic != other.useRealtimeTraffic) {
                return false;
            } else if (this.useOffline != other.useOffline) {
                return false;
            } else if (this.maxWaitMs != other.maxWaitMs) {
                return false;
            } else if (this.interval != other.interval) {
                return false;
            } else if (this.searchRadius != other.searchRadius) {
                return false;
            } else if (this.timeout != other.timeout) {
                return false;
            } else if (this.strategy != other.strategy) {
                return false;
            } else if (this.retryCount != other.retryCount) {
                return false;
            } else if (this.useGps != other.useGps) {
                return false;
            } else if (this.allowTolls != other.allowTolls) {
                return false;
            } else if (this.preferSpeed != other.preferSpeed) {
                return false;
            } else {
                // A non-null widths object defers to LineWidths.equals, which returns false for a
                // null argument. A null widths on this side matches only a null widths on the
                // other side.
                if (this.lineWidths != null && !this.lineWidths.equals(other.lineWidths))
                    return false;

                if (this.lineWidths == null && other.lineWidths != null)
                    return false;

                return this.mode == other.mode;
            }
        } else {
            return false;
        }

    }

    /**
     * Boxes the seventeen scalar fields into an array and hashes it with Arrays.hashCode. The
     * widths are left out, so objects that equals accepts still share a hash.
     */
    public final int hashCode() {
        return java.util.Arrays.hashCode(new Object[] { this.avoidHighway, this.useCache, this.multiPath,
                this.avoidTolls, this.autoRefresh, this.useRealtimeTraffic, this.useOffline, this.maxWaitMs,
                this.interval, this.searchRadius, this.timeout, this.strategy, this.retryCount, this.useGps,
                this.allowTolls, this.preferSpeed, this.mode });
    }

    public final RouteOptions setAvoidHighway(boolean avoidHighway) {
        this.avoidHighway = avoidHighway;
        return this;
    }

    public final boolean isAvoidHighway() {
        return this.avoidHighway;
    }

    public final RouteOptions setInterval(int interval) {
        // Clamps into 50 to 1000: 10 is stored as 50, 5000 as 1000, and 400 stays 400.
        this.interval = Math.max(50, Math.min(interval, 1000));
        return this;
    }

    public final RouteOptions setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
        return this;
    }

    public final boolean isAutoRefresh() {
        return this.autoRefresh;
    }

    public final RouteOptions setRetryCount(int retryCount) {
        // Stored unchanged; unlike timeout and interval, no range is applied, so zero or negative
        // counts pass straight through.
        this.retryCount = retryCount;
        return this;
    }

    public final RouteOptions setUseRealtimeTraffic(boolean useRealtimeTraffic) {
        this.useRealtimeTraffic = useRealtimeTraffic;
        return this;
    }

    public final boolean isUseRealtimeTraffic() {
        return this.useRealtimeTraffic;
    }

    public final RouteOptions setMaxWaitMs(int maxWaitMs) {
        // Stored as given, with no floor, unlike the separate timeout value.
        this.maxWaitMs = maxWaitMs;
        return this;
    }

    public final RouteOptions setAllowTolls(boolean allowTolls) {
        this.allowTolls = allowTolls;
        return this;
    }

    public final boolean isAllowTolls() {
        return this.allowTolls;
    }

    public final RouteOptions setMode(int mode) {
        // Any int is accepted; no set of allowed modes is checked here.
        this.mode = mode;
        return this;
    }

    public final RouteOptions setAvoidTolls(boolean avoidTolls) {
        this.avoidTolls = avoidTolls;
        return this;
    }

    public final boolean isAvoidTolls() {
        return this.avoidTolls;
    }

    public final int getTimeout() {
        return this.timeout;
    }

    public final RouteOptions setUseCache(boolean useCache) {
        this.useCache = useCache;
        return this;
    }

    public final int getInterval() {
        return this.interval;
    }

    public final RouteOptions setUseGps(boolean useGps) {
        this.useGps = useGps;
        return this;
    }

    public final int getRetryCount() {
        return this.retryCount;
    }

    public final RouteOptions setUseOffline(boolean useOffline) {
        this.useOffline = useOffline;
        return this;
    }

    public final RouteOptions setMultiPath(boolean multiPath) {
        this.multiPath = multiPath;
        return this;
    }
}
