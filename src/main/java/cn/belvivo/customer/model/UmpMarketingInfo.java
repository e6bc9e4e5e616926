/*
 * Nested data holder whose single field, a DocContent, carries a jump URL, an icon URL, a main and
 * a sub title, and a list of buttons. TitleInfo and ButtonInfo each wrap a content string, and
 * ButtonInfo adds a fontColor string. No method checks or transforms any value.
 */
package cn.belvivo.customer.model;

import java.util.List;

public class UmpMarketingInfo {

    private DocContent docContentDTO;

    /**
     * Returns null until setDocContentDTO is called, so callers reaching into titles or buttons
     * must check each level.
     */
    public DocContent getDocContentDTO ( ) {
        return docContentDTO;
    }

    public void setDocContentDTO (DocContent docContentDTO) {
        this.docContentDTO = docContentDTO;
    }

    public static class DocContent {

        private String jumpUrl;
        private TitleInfo mainTitle;
        /**
         * Null until set, and returned as the same list instance that was stored.
         */
        private List<ButtonInfo> buttonInfoList;
        private TitleInfo subTitle;
        private String iconUrl;

        public String getJumpUrl ( ) {
            return jumpUrl;
        }

        public void setJumpUrl (String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public TitleInfo getMainTitle ( ) {
            return mainTitle;
        }

        public void setMainTitle (TitleInfo mainTitle) {
            this.mainTitle = mainTitle;
        }

        public List<ButtonInfo> getButtonInfoList ( ) {
            return buttonInfoList;
        }

        public void setButtonInfoList (List<ButtonInfo> buttonInfoList) {
            this.buttonInfoList = buttonInfoList;
        }

        public TitleInfo getSubTitle ( ) {
            return subTitle;
        }

        public void setSubTitle (TitleInfo subTitle) {
            this.subTitle = subTitle;
        }

        public String getIconUrl ( ) {
            return iconUrl;
        }

        public void setIconUrl (String iconUrl) {
            this.iconUrl = iconUrl;
        }
    }

    /**
     * Used for both mainTitle and subTitle, so any field added here appears on both.
     */
    public static class TitleInfo {

        private String content;

        public String getContent ( ) {
            return content;
        }

        public void setContent (String content) {
            this.content = content;
        }
    }

    public static class ButtonInfo {

        private String content;
        private String fontColor;

        public String getContent ( ) {
            return content;
        }

        public void setContent (String content) {
            this.content = content;
        }

        public String getFontColor ( ) {
            return fontColor;
        }

        public void setFontColor (String fontColor) {
            this.fontColor = fontColor;
        }
    }
}
