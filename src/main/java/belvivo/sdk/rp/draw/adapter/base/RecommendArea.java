/*
 * Models a recommended area as a tree: the area has sections, each section has groups, and each
 * group holds the APoint objects to draw, next to the area's polygon, titles, level, count and
 * timestamp. Walking getSections, then getGroups, then getPoints reaches every point; each list is
 * stored as passed, so any part never set comes back as null.
 */
package belvivo.sdk.rp.draw.adapter.base;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.List;

public class RecommendArea {
    /**
     * Set separately through setCount; nothing here derives it from the points in the sections, so
     * it can differ from their real number.
     */
    private int count;
    private int level;
    private List<PointSection> sections;
    /**
     * Boundary of the area as a list of coordinates, kept by reference as given to setPolygon.
     */
    private List<CaocaoLatLng> polygon;
    private String subtitle;
    private String title;
    private long timestamp;
    private String areaId;

    public int getLevel() {
        return level;
    }

    public List<PointSection> getSections() {
        return sections;
    }

    public String getTitle() {
        return title;
    }

    public List<CaocaoLatLng> getPolygon() {
        return polygon;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getCount() {
        return count;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setSections(List<PointSection> sections) {
        this.sections = sections;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPolygon(List<CaocaoLatLng> polygon) {
        this.polygon = polygon;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Middle level of the tree: text shown for a section, optional images, and the groups that
     * hold its points.
     */
    public static class PointSection {
        private String name;
        private String subtitle;
        private String description;
        private List<PointGroup> groups;
        private String[] images;

        public List<PointGroup> getGroups() {
            return groups;
        }

        public String getDescription() {
            return description;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String[] getImages() {
            return images;
        }

        public void setGroups(List<PointGroup> groups) {
            this.groups = groups;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setImages(String[] images) {
            this.images = images;
        }
    }

    /**
     * Lowest level of the tree: a named list of points; getPoints hands back the same list, so
     * edits to it change the group.
     */
    public static class PointGroup {

        private String name;
        private List<APoint> points;

        public String getName() {
            return name;
        }

        public List<APoint> getPoints() {
            return points;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPoints(List<APoint> points) {
            this.points = points;
        }
    }
}
