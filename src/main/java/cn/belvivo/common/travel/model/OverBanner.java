/*
 * Holds a banner description as a tree of plain mutable beans: an activity id and jump URL, and a
 * list of DynamicPage entries. Each entry has one ProInfo, whose HEAD_IMG BannerImg carries an
 * image url and a list of LinkItem entries, each pairing a link with a terminalType code. No type
 * here validates, copies or computes anything: each setter stores the given value or reference and
 * each getter returns it, so unset ints read as 0 and unset lists and objects read as null.
 */
package cn.belvivo.common.travel.model;

import java.util.List;

public class OverBanner {

    private long activityId;
    /**
     * The list is stored and returned as the same instance, so changes a caller makes through the
     * getter are seen by every holder of this banner.
     */
    private List<DynamicPage> dynamicPages;
    private String jumpUrl;

    public long getActivityId() {
        return activityId;
    }

    public List<DynamicPage> getDynamicPages() {
        return dynamicPages;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setDynamicPages(List<DynamicPage> dynamicPages) {
        this.dynamicPages = dynamicPages;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public static class DynamicPage {
        private int closeFlag;
        private int pageCode;
        private ProInfo proDTOs;

        public int getCloseFlag() {
            return closeFlag;
        }

        public int getPageCode() {
            return pageCode;
        }

        public ProInfo getProDTOs() {
            return proDTOs;
        }

        public void setCloseFlag(int closeFlag) {
            this.closeFlag = closeFlag;
        }

        public void setPageCode(int pageCode) {
            this.pageCode = pageCode;
        }

        public void setProDTOs(ProInfo proDTOs) {
            this.proDTOs = proDTOs;
        }
    }

    public static class ProInfo {
        /**
         * Under the JavaBeans naming rule a name starting with two capitals is not lower-cased, so
         * getHEAD_IMG and setHEAD_IMG expose a property named HEAD_IMG.
         */
        private BannerImg HEAD_IMG;

        public BannerImg getHEAD_IMG() {
            return HEAD_IMG;
        }

        public void setHEAD_IMG(BannerImg HEAD_IMG) {
            this.HEAD_IMG = HEAD_IMG;
        }
    }

    public static class BannerImg {
        private List<LinkItem> linkList;
        private String url;

        public List<LinkItem> getLinkList() {
            return linkList;
        }

        public String getUrl() {
            return url;
        }

        public void setLinkList(List<LinkItem> linkList) {
            this.linkList = linkList;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class LinkItem {
        private String link;
        private int terminalType;

        public String getLink() {
            return link;
        }

        public int getTerminalType() {
            return terminalType;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setTerminalType(int terminalType) {
            this.terminalType = terminalType;
        }
    }
}
