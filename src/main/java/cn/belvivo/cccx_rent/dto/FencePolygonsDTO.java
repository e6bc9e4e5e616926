package cn.belvivo.cccx_rent.dto;

import java.io.Serializable;
import java.util.List;

/**
 * The areas a city's cars are brought to: each region's outline, its points in order.
 */
public class FencePolygonsDTO implements Serializable {
    private List<RegionListBean> regionList;

    public List<RegionListBean> getRegionList() {
        return regionList;
    }

    public void setRegionList(List<RegionListBean> regionList) {
        this.regionList = regionList;
    }

    public static class RegionListBean implements Serializable {
        private List<PoiListBean> poiList;

        public List<PoiListBean> getPoiList() {
            return poiList;
        }

        public void setPoiList(List<PoiListBean> poiList) {
            this.poiList = poiList;
        }
    }

    public static class PoiListBean implements Serializable {
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }
}
