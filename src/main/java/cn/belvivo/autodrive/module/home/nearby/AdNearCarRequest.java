/*
 * Holds the parameters of one nearby-vehicle query as a mutable bean. Callers start with build()
 * and chain setters, since each setter returns the same instance. NearCarManager turns an instance
 * into a parameter map with ObjectMapUtil.toMap. It also hands the same object back through its
 * CarsResponse callbacks, so a caller can tell which query a result or failure belongs to. Numeric
 * fields stay 0 and reference fields stay null until set, and no setter checks its argument.
 */
package cn.belvivo.autodrive.module.home.nearby;

import java.util.HashMap;

public class AdNearCarRequest {
    private double lt;
    private double lg;
    private int biz;
    private String bizs;
    private String bizServiceType;
    private int useScene;
    private String sceneOrigins;
    private String orderNo;
    private int orderType;
    private int falg;
    private int scene;
    private String cityCode;
    private String orderFeatures;
    /**
     * Raw HashMap. setRequestMap stores the caller's map itself and getRequestMap returns it, so
     * later changes the caller makes show through this request.
     */
    private HashMap requestMap;

    /**
     * Plain factory with no defaults beyond Java's: build().setBiz(1).setCityCode(code) yields an
     * object whose other ints are 0 and other strings are null.
     */
    public static AdNearCarRequest build() {
        return new AdNearCarRequest();
    }

    public int getBiz() {
        return biz;
    }

    public String getBizServiceType() {
        return bizServiceType;
    }

    public String getBizs() {
        return bizs;
    }

    public String getCityCode() {
        return cityCode;
    }

    public int getFalg() {
        return falg;
    }

    public double getLg() {
        return lg;
    }

    public double getLt() {
        return lt;
    }

    public String getOrderFeatures() {
        return orderFeatures;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderType() {
        return orderType;
    }

    public HashMap getRequestMap() {
        return requestMap;
    }

    public int getScene() {
        return scene;
    }

    public String getSceneOrigins() {
        return sceneOrigins;
    }

    public int getUseScene() {
        return useScene;
    }

    /**
     * Each setter assigns and returns this, which is what lets calls chain; setting a field twice
     * keeps only the last value.
     */
    public AdNearCarRequest setBiz(int biz) {
        this.biz = biz;
        return this;
    }

    public AdNearCarRequest setBizServiceType(String bizServiceType) {
        this.bizServiceType = bizServiceType;
        return this;
    }

    public AdNearCarRequest setBizs(String bizs) {
        this.bizs = bizs;
        return this;
    }

    public AdNearCarRequest setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public AdNearCarRequest setFalg(int falg) {
        this.falg = falg;
        return this;
    }

    public AdNearCarRequest setLg(double lg) {
        this.lg = lg;
        return this;
    }

    public AdNearCarRequest setLt(double lt) {
        this.lt = lt;
        return this;
    }

    public AdNearCarRequest setOrderFeatures(String orderFeatures) {
        this.orderFeatures = orderFeatures;
        return this;
    }

    public AdNearCarRequest setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }

    public AdNearCarRequest setOrderType(int orderType) {
        this.orderType = orderType;
        return this;
    }

    public AdNearCarRequest setRequestMap(HashMap requestMap) {
        this.requestMap = requestMap;
        return this;
    }

    public AdNearCarRequest setScene(int scene) {
        this.scene = scene;
        return this;
    }

    public AdNearCarRequest setSceneOrigins(String sceneOrigins) {
        this.sceneOrigins = sceneOrigins;
        return this;
    }

    public AdNearCarRequest setUseScene(int useScene) {
        this.useScene = useScene;
        return this;
    }
}
