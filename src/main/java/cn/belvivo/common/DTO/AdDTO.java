/*
 * Mutable bean that groups a list of AdInfo entries with position, terminal and bizline strings
 * and an int page number. It only stores and returns values, with no checks and no defaults beyond
 * Java's null and zero.
 */
package cn.belvivo.common.DTO;

import java.util.List;

public class AdDTO {
    private String position;
    private String terminal;
    private String bizline;
    /**
     * A primitive int, so it reads 0 until it is set.
     */
    private int pageNum;
    private List<AdInfo> detail;

    public String getBizline() {
        return bizline;
    }

    public List<AdInfo> getDetail() {
        return detail;
    }

    public int getPageNum() {
        return pageNum;
    }

    public String getPosition() {
        return position;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setBizline(String bizline) {
        this.bizline = bizline;
    }

    public void setDetail(List<AdInfo> detail) {
        this.detail = detail;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }
}
