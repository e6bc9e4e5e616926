/*
 * Pairs the sender's class name with a page number. The empty constructor leaves the name null and
 * the page 0, and the setters change either field afterwards with no range check.
 */
package cn.belvivo.cccx_go.dto.eventbusDTO;

/**
 * 推荐详情推荐列表的请求更新事件
 */
public class RecommandDetailRequestEventDTO {
    public RecommandDetailRequestEventDTO() {
    }

    public RecommandDetailRequestEventDTO(String enterClassName, int pageNum) {
        this.enterClassName = enterClassName;
        this.pageNum = pageNum;
    }


    //回传源class名
    private String enterClassName;
    //需要请求的页码
    private int pageNum;

    public String getEnterClassName() {
        return enterClassName;
    }

    public void setEnterClassName(String enterClassName) {
        this.enterClassName = enterClassName;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
