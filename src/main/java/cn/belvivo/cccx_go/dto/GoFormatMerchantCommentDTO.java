package cn.belvivo.cccx_go.dto;

import java.util.List;

/**
 * A comment on a merchant: its code and the pictures it shows (covers, each by its URL).
 */
public class GoFormatMerchantCommentDTO {
    private String commentCode;
    private List<CoversBean> covers;

    public String getCommentCode() {
        return commentCode;
    }

    public void setCommentCode(String commentCode) {
        this.commentCode = commentCode;
    }

    public List<CoversBean> getCovers() {
        return covers;
    }

    public void setCovers(List<CoversBean> covers) {
        this.covers = covers;
    }

    public static class CoversBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
