/*
 * Models a route as an overall length and time plus a list of links. Each link gives a coordinate
 * string, its own length, a road type, a travel time and a traffic status. All counts are ints.
 * The nested link class is also marked @Keep.
 */
package cn.belvivo.common.travel.module.service.relay.tencent.entity;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class TencentRelayLastRouterInfoSteps {
    private int length;
    private int time;
    /**
     * Null until set; nothing here ties the link lengths or times to the outer totals.
     */
    private List<RouterLink> links ;

    public int getLength() {
        return length;
    }

    public List<RouterLink> getLinks() {
        return links;
    }

    public int getTime() {
        return time;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setLinks(List<RouterLink> links) {
        this.links = links;
    }

    public void setTime(int time) {
        this.time = time;
    }

    @Keep
    public static class RouterLink{
        /**
         * 坐标点集合字符串
         */
        private String coords;
        /**
         * 路段长度
         * */
        private int length;
        /**
         * 道路类型
         * */
        private int linkType;
        /**
         * 路段时间
         * */
        private int time;
        /**
         * 交通状况
         * */
        private int trafficStatus;

        public String getCoords() {
            return coords;
        }

        public int getLength() {
            return length;
        }

        public int getLinkType() {
            return linkType;
        }

        public int getTime() {
            return time;
        }

        public int getTrafficStatus() {
            return trafficStatus;
        }

        public void setCoords(String coords) {
            this.coords = coords;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public void setTrafficStatus(int trafficStatus) {
            this.trafficStatus = trafficStatus;
        }
    }

}
