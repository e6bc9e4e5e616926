/*
 * Snapshot of one movable map element: id, position, optional icon URL and heading. Only iconUrl
 * has a setter; every other field is fixed once built. Because the class implements Serializable,
 * any field added must also be serializable; the current ones are primitives and Strings. Lists of
 * these feed CaocaoMapElementDelegate, which matches items by id.
 */
package belvivo.sdk.map.adapter.map.smove.dto;

import java.io.Serializable;

/**
 * 地图上一个可移动的元素（如车辆）在某一时刻的位置
 */
public class CaocaoMapElement implements Serializable {

    /**
     * 元素 id，同 id 的元素视为同一目标
     */
    private String id;
    private double lat;
    private double lng;
    /**
     * 图标地址，为空时使用默认图标
     */
    private String iconUrl;
    /**
     * 朝向（度，0 为正北）
     */
    private float direction;

    /**
     * Base constructor the other two chain to; without them direction stays 0, meaning north, and
     * iconUrl stays null, the no-URL case that falls back to the default image.
     */
    public CaocaoMapElement(String id, double lat, double lng) {
        this.id = id;
        this.lat = lat;
        this.lng = lng;
    }

    public CaocaoMapElement(String id, float direction, double lat, double lng) {
        this(id, lat, lng);
        this.direction = direction;
    }

    public CaocaoMapElement(String id, float direction, double lat, double lng, String iconUrl) {
        this(id, lat, lng);
        this.direction = direction;
        this.iconUrl = iconUrl;
    }

    public float getDirection() {
        return direction;
    }

    public String getId() {
        return id;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
