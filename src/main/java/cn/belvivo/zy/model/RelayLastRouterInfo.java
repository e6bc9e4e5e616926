/*
 * Describes a route as two lists: Link segments, each a polyline of map coordinates with one
 * traffic status, and RelayRouterPointItem points that carry a latitude and longitude plus index
 * fields placing them within lines, links and steps. The class only stores these values and never
 * computes or checks the indexes against the lists.
 */
package cn.belvivo.zy.model;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.List;

public class RelayLastRouterInfo {

    private List<Link> links;
    private List<RelayRouterPointItem> points;

    public List<Link> getLinks() {
        return links;
    }

    public List<RelayRouterPointItem> getPoints() {
        return points;
    }

    public void setLinks(List<Link> links) {
        this.links = links;
    }

    public void setPoints(List<RelayRouterPointItem> points) {
        this.points = points;
    }

    /**
     * One stretch of the route, whose whole coordinate list shares a single trafficStatus integer.
     */
    public static class Link {
        private List<CaocaoLatLng> latLngs;
        private int trafficStatus;

        public List<CaocaoLatLng> getLatLngs() {
            return latLngs;
        }

        public int getTrafficStatus() {
            return trafficStatus;
        }

        public void setLatLngs(List<CaocaoLatLng> latLngs) {
            this.latLngs = latLngs;
        }

        public void setTrafficStatus(int trafficStatus) {
            this.trafficStatus = trafficStatus;
        }
    }

    /**
     * A coordinate tied to the route by three indexes; nothing here checks that linkIndex falls
     * within the links list, so readers must bound it before calling get.
     */
    public static class RelayRouterPointItem {
        /**
         * lat and lng are primitive doubles, so an unset point reads as 0.0, 0.0 rather than null.
         */
        private double lat;
        private int lineIndex;
        private int linkIndex;
        private double lng;
        private int stepIndex;

        public double getLat() {
            return lat;
        }

        public int getLineIndex() {
            return lineIndex;
        }

        public int getLinkIndex() {
            return linkIndex;
        }

        public double getLng() {
            return lng;
        }

        public int getStepIndex() {
            return stepIndex;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLineIndex(int lineIndex) {
            this.lineIndex = lineIndex;
        }

        public void setLinkIndex(int linkIndex) {
            this.linkIndex = linkIndex;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public void setStepIndex(int stepIndex) {
            this.stepIndex = stepIndex;
        }
    }
}
