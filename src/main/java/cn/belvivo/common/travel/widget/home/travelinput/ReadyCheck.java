package cn.belvivo.common.travel.widget.home.travelinput;

/**
 * 准备情况检查
 */
public interface ReadyCheck {

    /**
     * 准备情况检查
     *
     * @return true 准备就绪; false 准备未就绪
     */
    boolean isReady();

}
