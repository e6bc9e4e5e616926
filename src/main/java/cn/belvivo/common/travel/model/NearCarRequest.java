/*
 * Collects the parameters of a nearby-car query in a fluent object. build() returns an empty
 * instance and every setter returns this, so a caller can write
 * NearCarRequest.build().setBiz(1).setCityCode(code).setLg(x).setLt(y) in one expression. Nothing
 * is validated or defaulted: int fields left unset read 0, the doubles read 0.0, and the strings
 * and the map read null. Getters return fields as stored, and the request map comes back as the
 * very instance that was set.
 */
package cn.belvivo.common.travel.model;

import java.util.HashMap;

public class NearCarRequest {

    /**
     * 业务类型
     */
    private int biz;
    private int falg;
    private double lg;
    private double lt;
    private int scene;
    private String cityCode;
    private String orderNo;

    private int useScene;

    /**
     * 业务线分类
     */
    private String bizs;

    private String callScenes;

    /**
     * 下单参数
     */
    private HashMap requestMap;

    private String sceneOrigins;

    private String bizServiceType;

    private String orderFeatures;

    private int orderType;

    /**
     * Static factory that returns a new, empty instance, the same as the implicit no-argument
     * constructor; it serves as the head of a setter chain.
     */
    public static NearCarRequest build() {
        return new NearCarRequest();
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

    public String getCallScenes() {
        return callScenes;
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
        return this.orderNo;
    }

    public int getOrderType() {
        return this.orderType;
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
     * Returns this instead of void so that calls can be chained; every setter in the class follows
     * the same pattern.
     */
    public NearCarRequest setBiz(int biz) {
        this.biz = biz;
        return this;
    }

    public NearCarRequest setBizServiceType(String bizServiceType) {
        this.bizServiceType = bizServiceType;
        return this;
    }

    public NearCarRequest setBizs(String bizs) {
        this.bizs = bizs;
        return this;
    }

    public NearCarRequest setCallScenes(String callScenes) {
        this.callScenes = callScenes;
        return this;
    }

    public NearCarRequest setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public NearCarRequest setFalg(int falg) {
        this.falg = falg;
        return this;
    }

    public NearCarRequest setLg(double lg) {
        this.lg = lg;
        return this;
    }

    public NearCarRequest setLt(double lt) {
        this.lt = lt;
        return this;
    }

    public NearCarRequest setOrderFeatures(String orderFeatures) {
        this.orderFeatures = orderFeatures;
        return this;
    }

    public NearCarRequest setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }

    public NearCarRequest setOrderType(int orderType) {
        this.orderType = orderType;
        return this;
    }

    /**
     * Takes the raw HashMap type, so any key and value types are accepted and later reads need
     * casts. The map is stored as given, not copied, so later changes by the caller show up in
     * this request.
     */
    public NearCarRequest setRequestMap(HashMap requestMap) {
        this.requestMap = requestMap;
        return this;
    }

    public NearCarRequest setScene(int scene) {
        this.scene = scene;
        return this;
    }

    public NearCarRequest setSceneOrigins(String sceneOrigins) {
        this.sceneOrigins = sceneOrigins;
        return this;
    }

    public NearCarRequest setUseScene(int useScene) {
        this.useScene = useScene;
        return this;
    }

}
