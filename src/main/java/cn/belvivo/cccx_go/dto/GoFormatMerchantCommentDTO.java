package cn.belvivo.cccx_go.dto;

/**
 * A comment on a merchant: its code; a picture of a comment (a cover) is shown by its URL.
 */
public class GoFormatMerchantCommentDTO {
    private String commentCode;

    public String getCommentCode() {
        return commentCode;
    }

    public void setCommentCode(String commentCode) {
        this.commentCode = commentCode;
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
