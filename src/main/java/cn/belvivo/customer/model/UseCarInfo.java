/*
 * Data holder pairing an external type, given as a long id and a name, with a list of
 * UseCarContent entries. Each entry has a long id, a title, a URL and a long protocolType. It
 * holds values only; nothing here validates or orders the contents.
 */
package cn.belvivo.customer.model;

import java.util.List;

public class UseCarInfo {

    private long externalTypeId;
    private String externalTypeName;
    /**
     * Null until set; getContents returns the stored list itself.
     */
    private List<UseCarContent> contents;

    public List<UseCarContent> getContents() {
        return contents;
    }

    public long getExternalTypeId() {
        return externalTypeId;
    }

    public String getExternalTypeName() {
        return externalTypeName;
    }

    public void setContents(List<UseCarContent> contents) {
        this.contents = contents;
    }

    public void setExternalTypeId(long externalTypeId) {
        this.externalTypeId = externalTypeId;
    }

    public void setExternalTypeName(String externalTypeName) {
        this.externalTypeName = externalTypeName;
    }

    /**
     * Static nested, so entries can be created without a UseCarInfo.
     */
    public static class UseCarContent {

        private long contentId;
        private String contentTitle;
        private String contentUrl;
        /**
         * Typed long, not an enum, so any number is kept as it arrives.
         */
        private long protocolType;

        public long getContentId() {
            return contentId;
        }

        public String getContentTitle() {
            return contentTitle;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public long getProtocolType() {
            return protocolType;
        }

        public void setContentId(long contentId) {
            this.contentId = contentId;
        }

        public void setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
        }

        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }

        public void setProtocolType(long protocolType) {
            this.protocolType = protocolType;
        }
    }

}
