package cn.belvivo.common.travel.widget.home.travelinput;

/**
 * 合法性校验
 */
public interface ValidityCheck {

    /**
     * 合法性校验
     *
     * @return true 数据校验合法; false 数据校验不合法
     */
    boolean isValid();
}
