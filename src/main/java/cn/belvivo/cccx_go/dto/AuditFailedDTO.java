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

    public boolean isHasMore() {
        return hasMore;
    }

    /** A content that failed the audit. */
    public static class Post {
        private String contentCode;
        private String title;
        private String reason;

        public String getContentCode() {
            return contentCode;
        }

        public String getTitle() {
            return title;
        }

        public String getReason() {
            return reason;
        }
    }
}
