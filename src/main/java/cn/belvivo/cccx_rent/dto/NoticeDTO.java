/*
 * Holds one notice for display: a title, its body text and a flag for whether a more link goes
 * with it. It is filled either through the three-argument constructor or through setters after the
 * empty one, with no checks, so null strings pass through unchanged.
 */
package cn.belvivo.cccx_rent.dto;

public class NoticeDTO {

    private String title;       //公告标题
    private String detail;        //正文
    private boolean showMore;   //是否显示【更多】链接 显示true 不显示false

    public NoticeDTO() {

    }

    public NoticeDTO(String title, String detail, boolean showMore) {
        this.title = title;
        this.detail = detail;
        this.showMore = showMore;
    }

    public String getDetail() {
        return detail;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
