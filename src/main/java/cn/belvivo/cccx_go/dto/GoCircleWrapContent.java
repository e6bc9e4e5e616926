/*
 * Wraps one GoFormatContentDTO with the isSpread and isConcerned flags that the constructor sets,
 * plus a separate isDecoration flag.
 */
package cn.belvivo.cccx_go.dto;

public class GoCircleWrapContent {

    /**
     * The constructor does not set this flag, so it stays false until assigned directly. All
     * fields are public, so the getters and setters are only an alternative way to reach them.
     */
    public boolean isDecoration;

    public GoCircleWrapContent(boolean isSpread, boolean isConcerned, GoFormatContentDTO
            goFormatContentDTO) {
        this.isSpread = isSpread;
        this.isConcerned = isConcerned;
        this.goFormatContentDTO = goFormatContentDTO;
    }

    /**
     * 是否展开
     */
    public boolean isSpread;

    /**
     * 是否关注
     */
    public boolean isConcerned;

    /**
     * 内容
     */
    public GoFormatContentDTO goFormatContentDTO;

    public boolean isSpread() {
        return isSpread;
    }

    public void setSpread(boolean spread) {
        isSpread = spread;
    }

    public boolean isConcerned() {
        return isConcerned;
    }

    public void setConcerned(boolean concerned) {
        isConcerned = concerned;
    }

    public GoFormatContentDTO getGoFormatContentDTO() {
        return goFormatContentDTO;
    }

    public void setGoFormatContentDTO(GoFormatContentDTO
            goFormatContentDTO) {
        this.goFormatContentDTO = goFormatContentDTO;
    }

    /**
     * Lists only isSpread and the content; isConcerned and isDecoration are left out of the
     * output.
     */
    @Override
    public String toString() {
        return "GoCircleWrapContent{" +
                "isSpread=" + isSpread +
                ", goFormatContentDTO=" + goFormatContentDTO +
                '}';
    }
}
