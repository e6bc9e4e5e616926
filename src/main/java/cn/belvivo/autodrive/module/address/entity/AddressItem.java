package cn.belvivo.autodrive.module.address.entity;

import java.io.Serializable;

/**
 * A row of the robotaxi address search: its type (1 a station, 2 a station from the history, 3 a
 * place with the stations near it, 4 a place with none), label, address and distance in metres.
 * The first row of a group carries the group's notice.
 */
public class AddressItem implements Serializable {

    private int type;
    private String name;
    private String address;
    private double distance;
    private boolean firstItem;
    private String firstItemWarnInfo;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public double getDistance() { return distance; }
    public void setDistance(double distance) { this.distance = distance; }
    public boolean isFirstItem() { return firstItem; }
    public void setFirstItem(boolean firstItem) { this.firstItem = firstItem; }
    public String getFirstItemWarnInfo() { return firstItemWarnInfo; }
    public void setFirstItemWarnInfo(String firstItemWarnInfo) { this.firstItemWarnInfo = firstItemWarnInfo; }
}
