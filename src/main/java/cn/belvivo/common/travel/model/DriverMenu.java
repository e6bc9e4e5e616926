/*
 * Models one entry of the driver card menu together with the types its extendInfo text maps to:
 * ExtendInfo holds a ShareInfo, and ShareInfo holds an ExtInfo for mini-program shares. DriverMenu
 * has no field of those types, only the raw string, so reaching share data means parsing
 * getExtendInfo() into ExtendInfo first. Every class in the chain is Serializable, and all members
 * are plain stored values.
 */
package cn.belvivo.common.travel.model;

import java.io.Serializable;

/**
 * 行程中司机卡片上的一个菜单项。cardType names the entry (the adapters map it to an icon and an
 * action); disable 1 greys it out; extendInfo is a JSON string of ExtendInfo (share data for the
 * share entry).
 */
public class DriverMenu implements Serializable {
    /**
     * cardType is an int whose unset value is 0; this class attaches no meaning to any code.
     */
    private int cardType;
    private String name;
    private String content;
    /**
     * 1 为不可用
     */
    private int disable;
    /**
     * ExtendInfo 的 JSON 文本
     */
    private String extendInfo;

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDisable() {
        return disable;
    }

    public void setDisable(int disable) {
        this.disable = disable;
    }

    /**
     * Returns the text exactly as set. It may be null or not valid JSON, and nothing here checks
     * either.
     */
    public String getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    /**
     * 菜单扩展信息
     */
    public static class ExtendInfo implements Serializable {
        /**
         * Null until set. Code reading share data goes through getShareInfo() and then
         * getExtInfo(), and either step can return null.
         */
        private ShareInfo shareInfo;

        public ShareInfo getShareInfo() {
            return shareInfo;
        }

        public void setShareInfo(ShareInfo shareInfo) {
            this.shareInfo = shareInfo;
        }
    }

    /**
     * 分享内容
     */
    public static class ShareInfo implements Serializable {
        /**
         * Share texts and URLs are stored as plain strings; nothing here checks that link or
         * imgUrl is a valid URL.
         */
        private String title;
        private String desc;
        private String imgUrl;
        private String link;
        /**
         * otherInfo is free text carried alongside the other share fields, with no format imposed
         * here.
         */
        private String otherInfo;
        /**
         * 分享为小程序时的参数
         */
        private ExtInfo extInfo;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getOtherInfo() {
            return otherInfo;
        }

        public void setOtherInfo(String otherInfo) {
            this.otherInfo = otherInfo;
        }

        public ExtInfo getExtInfo() {
            return extInfo;
        }

        public void setExtInfo(ExtInfo extInfo) {
            this.extInfo = extInfo;
        }
    }

    /**
     * 小程序分享参数
     */
    public static class ExtInfo implements Serializable {
        /**
         * Mini-program id, path and type; miniProgramType defaults to 0 when unset.
         */
        private String miniProgramId;
        private String miniProgramPath;
        private int miniProgramType;

        public String getMiniProgramId() {
            return miniProgramId;
        }

        public void setMiniProgramId(String miniProgramId) {
            this.miniProgramId = miniProgramId;
        }

        public String getMiniProgramPath() {
            return miniProgramPath;
        }

        public void setMiniProgramPath(String miniProgramPath) {
            this.miniProgramPath = miniProgramPath;
        }

        public int getMiniProgramType() {
            return miniProgramType;
        }

        public void setMiniProgramType(int miniProgramType) {
            this.miniProgramType = miniProgramType;
        }
    }
}
