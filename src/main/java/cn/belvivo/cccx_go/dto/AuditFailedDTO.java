package cn.belvivo.cccx_go.dto;

import java.util.List;

/**
 * A page of the user's contents that failed the audit (审核未通过): each content's code, title and the
 * reason it was refused, and whether a page follows.
 */
public class AuditFailedDTO {

    private List<Post> list;
    private boolean hasMore;

    public List<Post> getList() {
        return list;
    }

    public void setList(List<Post> list) {
        this.list = list;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /** A content that failed the audit. */
    public static class Post {
        private String contentCode;
        private String title;
        private String reason;

        public String getContentCode() {
            return contentCode;
        }

        public void setContentCode(String contentCode) {
            this.contentCode = contentCode;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }
}
