/*
 * Serializable holder for permission limits: string-keyed lists of time periods, string-keyed
 * balance limits, and lists of allowed service types, locations and order types. Each collection
 * starts empty. The getters for time periods and for the three lists return a fresh empty
 * collection when a setter has stored null, so those four reads never yield null.
 */
package cn.belvivo.business.dto.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpmsPermissionDto implements Serializable{
    private Map<String, List<String>> timePeriods = new HashMap<>();
    private Map<String, String> balanceLimits = new HashMap<>();
    private List<String> availableServiceTypes = new ArrayList<>();
    private List<String> locations = new ArrayList<>();
    private List<String> orderTypes = new ArrayList<>();

    /**
     * Text marker for an unlimited time; nothing in this class reads it.
     */
    public static final String TIME_NO_LIMIT = "不限";

    public Map<String, List<String>> getTimePeriods() {
        // After setTimePeriods(null), this returns a new empty map on every call, so entries put
        // into it are not kept. Call setTimePeriods to store them.
        if (timePeriods == null) {
            return new HashMap<>();
        }
        return timePeriods;
    }

    public void setTimePeriods(Map<String, List<String>> timePeriods) {
        this.timePeriods = timePeriods;
    }

    /**
     * Unlike the other getters, this has no null guard, so it returns null after
     * setBalanceLimits(null).
     */
    public Map<String, String> getBalanceLimits() {
        return balanceLimits;
    }

    public void setBalanceLimits(Map<String, String> balanceLimits) {
        this.balanceLimits = balanceLimits;
    }

    public List<String> getAvailableServiceTypes() {
        if (availableServiceTypes == null) {
            return new ArrayList<>();
        }
        return availableServiceTypes;
    }

    public void setAvailableServiceTypes(List<String> availableServiceTypes) {
        this.availableServiceTypes = availableServiceTypes;
    }

    public List<String> getLocations() {
        if (locations == null) {
            return new ArrayList<>();
        }
        return locations;
    }

    public void setLocations(List<String> locations) {
        this.locations = locations;
    }

    public List<String> getOrderTypes() {
        if (orderTypes == null) {
            return new ArrayList<>();
        }
        return orderTypes;
    }

    public void setOrderTypes(List<String> orderTypes) {
        this.orderTypes = orderTypes;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so a collection set to null shows as null here even where its
        // getter returns an empty one.
        return "UpmsPermissionDto{" +
                "timePeriods=" + timePeriods +
                ", balanceLimits=" + balanceLimits +
                ", availableServiceTypes=" + availableServiceTypes +
                ", locations=" + locations +
                ", orderTypes=" + orderTypes +
                '}';
    }
}
