/*
 * Event holding the sender's class name, a position to select and a content code. The three
 * constructors fill progressively more fields, and any field not passed stays null or 0. The empty
 * form therefore leaves selectPosition at 0, and a receiver cannot tell that from an explicit 0.
 */
package cn.belvivo.cccx_go.dto.eventbusDTO;

public class RecommandDetailFinishEventDTO {
    public RecommandDetailFinishEventDTO() {
    }

    public RecommandDetailFinishEventDTO(String enterClassName, int selectPosition) {
        this.enterClassName = enterClassName;
        this.selectPosition = selectPosition;
    }

    public RecommandDetailFinishEventDTO(String enterClassName, int selectPosition, String contentCode) {
        this.enterClassName = enterClassName;
        this.selectPosition = selectPosition;
        this.contentCode = contentCode;
    }

    //回传源class名
    private String enterClassName;
    /**
     * 需要选中的推荐详情position
     */
    private int selectPosition;
    /**
     * 需要选中的内容编码
     */
    private String contentCode;

    public String getEnterClassName() {
        return enterClassName;
    }

    public void setEnterClassName(String enterClassName) {
        this.enterClassName = enterClassName;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    /**
     * This stays null unless the three-argument constructor or the setter supplied it, for example
     * after the two-argument constructor.
     */
    public String getContentCode() {
        return contentCode;
    }

    public void setContentCode(String contentCode) {
        this.contentCode = contentCode;
    }
}
