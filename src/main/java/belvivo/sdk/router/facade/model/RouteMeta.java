/*
 * Holds one entry of the route tables and is also the base of Postcard, whose route fields
 * completion fills by copying them from an entry. build creates a complete entry in one call,
 * while the setters return this for chaining. priority stays -1 until it is set.
 */
package belvivo.sdk.router.facade.model;

import belvivo.sdk.router.facade.enums.RouteType;

import java.util.Map;

/**
 * One entry of the generated route tables: what a path leads to.
 */
public class RouteMeta {
    private RouteType type;
    private Class<?> destination;
    private String path;
    private String group;
    /** Extra key to type code (see Postcard's TYPE_* codes), used to read uri query values. */
    private Map<String, Integer> paramsType;
    private int priority = -1;
    private int extra;

    public RouteMeta() {
    }

    /**
     * paramsType is stored without a copy, so every postcard completed from this entry shares the
     * same map.
     */
    public static RouteMeta build(RouteType type, Class<?> destination, String path, String group,
                                  Map<String, Integer> paramsType, int priority, int extra) {
        RouteMeta meta = new RouteMeta();
        meta.type = type;
        meta.destination = destination;
        meta.path = path;
        meta.group = group;
        meta.paramsType = paramsType;
        meta.priority = priority;
        meta.extra = extra;
        return meta;
    }

    public RouteType getType() {
        return type;
    }

    /**
     * Returns RouteMeta, so a chain that starts on a Postcard loses Postcard's with methods after
     * this call; the same holds for the other setters.
     */
    public RouteMeta setType(RouteType type) {
        this.type = type;
        return this;
    }

    public Class<?> getDestination() {
        return destination;
    }

    public RouteMeta setDestination(Class<?> destination) {
        this.destination = destination;
        return this;
    }

    public String getPath() {
        return path;
    }

    public RouteMeta setPath(String path) {
        this.path = path;
        return this;
    }

    public String getGroup() {
        return group;
    }

    public RouteMeta setGroup(String group) {
        this.group = group;
        return this;
    }

    public Map<String, Integer> getParamsType() {
        return paramsType;
    }

    public RouteMeta setParamsType(Map<String, Integer> paramsType) {
        this.paramsType = paramsType;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public RouteMeta setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public int getExtra() {
        return extra;
    }

    public RouteMeta setExtra(int extra) {
        this.extra = extra;
        return this;
    }

    @Override
    public String toString() {
        // Leaves out paramsType, priority and extra.
        return "RouteMeta{type=" + type + ", destination=" + destination + ", path='" + path
                + "', group='" + group + "'}";
    }
}
