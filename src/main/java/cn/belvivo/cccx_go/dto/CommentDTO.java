/*
 * Models one page of comments: page number, page size, total and a list of CommentBean entries.
 * Each entry groups its own text and time (Basic), a referenced comment (Refer), the writer
 * (Author) and a like count (Stats), all as public fields read directly. Both text parts can carry
 * a SpannableString for display, and Author asks LoginManager whether the writer is the signed-in
 * user.
 */
package cn.belvivo.cccx_go.dto;

import android.text.SpannableString;
import android.text.TextUtils;

import cn.belvivo.common.base.LoginManager;

import java.util.ArrayList;

public class CommentDTO {

    public int pageNum;
    public int pageSize;
    public int total;
    public ArrayList<CommentBean> list;

    @Override
    public String toString() {
        return "CommentDTO{" +
                "pageNum=" + pageNum +
                ", pageSize=" + pageSize +
                ", total=" + total +
                ", list=" + list +
                '}';
    }

    public static class CommentBean {

        /**
         * Integer codes that tell a plain comment, a reply, and a reply that cites another comment
         * apart.
         */
        public static final int TYPE_COMMENT = 0;
        public static final int TYPE_COMMENT_REPLY = 1;
        public static final int TYPE_COMMENT_REPLY_REFER = 2;

        public Basic basic;
        public Refer refer;
        public Author author;
        public Stats stats;

        /**
         * Cuts names longer than 17 characters to the first 17 plus an ellipsis, so a 20-character
         * name comes back as 17 characters and '...'; null, empty or shorter names are returned
         * unchanged.
         */
        public String getDealName(String name){
            String nameAll = "";
            if (!TextUtils.isEmpty(name)&&name.length() > 17){
                nameAll = name.substring(0,17) + "...";
            }else {
                nameAll = name;
            }
            return nameAll;
        }

        public static class Stats {
            public int likeCount;
        }

        public static class Refer {
            public String referAuthorId;
            public String referAuthorName;
            public String referAuthorPhotoUrl;
            public String commentCode;
            public boolean delflag;
            public long referPublishTime;
            public String referDetail;
            public int referLikeCount;
            public boolean isLiked;
            /**
             * Filled only through the field or setter; nothing here builds it from the text
             * fields.
             */
            public SpannableString parsedText;

            public SpannableString getParsedText() {
                return parsedText;
            }

            public void setParsedText(SpannableString parsedText) {
                this.parsedText = parsedText;
            }
        }

        public static class Basic {
            public String commentCode;
            public String detail;
            public long publishTime;
            public boolean isLiked;
            public SpannableString parsedText;

            public SpannableString getParsedText() {
                return parsedText;

            }

            public void setParsedText(SpannableString parsedText) {
                this.parsedText = parsedText;
            }
        }

        public static class Author {
            public String name;
            public String authorId;
            public String photoUrl;
            public int extraAuthType;

            public boolean isCurrentUser() {
                // True only when logged in, the user id is non-empty and equals authorId; the
                // login check comes first, so getUser is not consulted while logged out.
                return LoginManager.isLogin() && !TextUtils.isEmpty(LoginManager.getUser().getId()) && LoginManager.getUser().getId().equals(authorId);
            }
        }
    }
}
