/*
 * Holds what one route display needs: its points, the candidate paths, a skin name, message and
 * hint texts, a point name and a wait time. Most setters return the same instance, so calls can be
 * chained after create(). setVisible, setPointName, setStartHint, setEndHint and setMinuteText
 * return void and end a chain. AddressBubbleView.bind reads the points, message, car-call warning,
 * wait seconds, point name, skin name and minuteText.
 */
package cn.belvivo.common.route.model;

import belvivo.sdk.strategy.model.PathResult;

import java.util.ArrayList;
import java.util.List;

public class RouteInfo2 {
    private int number;
    /**
     * May contain HTML markup, since bind renders it with Html.fromHtml on type-2 and type-3
     * points.
     */
    private String message;
    private String label;
    private String skinName;
    private List<PathResult> paths;
    /**
     * The type of each RoutePoint picks how its bubble is filled; bind handles types 1, 2 and 3
     * separately.
     */
    private ArrayList<RoutePoint> points;
    private String carCallWarn;
    /**
     * bind compares this with "start" and "end" to decide whether a type-1 or type-2 point shows
     * the point name.
     */
    private String minuteText;
    private String startHint;
    private String endHint;
    private String pointName;
    /**
     * A get-in count is shown on type-1 points only when this is above zero.
     */
    private int waitSeconds;
    /**
     * Starts true; the other flags and numbers start at false or zero, and the references start at
     * null.
     */
    private boolean visible = true;

    private boolean enabled;

    /**
     * Same as the constructor, and gives a starting point for a chain of the fluent setters.
     */
    public static RouteInfo2 create() {
        return new RouteInfo2();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public ArrayList<RoutePoint> getPoints() {
        return points;
    }

    public String getMessage() {
        return message;
    }

    public String getCarCallWarn() {
        return carCallWarn;
    }

    public int getNumber() {
        return number;
    }

    public List<PathResult> getPaths() {
        return paths;
    }

    /**
     * Stores the list reference as given, so later changes to that list are seen through
     * getPoints.
     */
    public RouteInfo2 setPoints(ArrayList<RoutePoint> points) {
        this.points = points;
        return this;
    }

    public RouteInfo2 setMessage(String message) {
        this.message = message;
        return this;
    }

    public RouteInfo2 setCarCallWarn(String carCallWarn) {
        this.carCallWarn = carCallWarn;
        return this;
    }

    public RouteInfo2 setLabel(String label) {
        this.label = label;
        return this;
    }

    public RouteInfo2 setNumber(int number) {
        this.number = number;
        return this;
    }

    public RouteInfo2 setPaths(List<PathResult> paths) {
        this.paths = paths;
        return this;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public RouteInfo2 setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public RouteInfo2 setSkinName(String skinName) {
        this.skinName = skinName;
        return this;
    }

    public String getPointName() {
        return pointName;
    }

    public String getSkinName() {
        return skinName;
    }

    public int getWaitSeconds() {
        return waitSeconds;
    }

    public RouteInfo2 setWaitSeconds(int waitSeconds) {
        this.waitSeconds = waitSeconds;
        return this;
    }

    public String getEndHint() {
        return endHint;
    }

    public void setEndHint(String endHint) {
        this.endHint = endHint;
    }

    public String getStartHint() {
        return startHint;
    }

    public void setStartHint(String startHint) {
        this.startHint = startHint;
    }

    public String getMinuteText() {
        return minuteText;
    }

    public void setMinuteText(String minuteText) {
        this.minuteText = minuteText;
    }

    public boolean isVisible() {
        return visible;
    }
}
