/*
 * Configuration switches and a guide-image address, with each switch held as an int flag.
 */
package cn.belvivo.aide.entity;

public class CommonConfigEntity {

    /**
     * 智能识别联系人开关
     */
    public int smartContactRecognize;

    /**
     * 多目的地引导图地址
     */
    public String multiDestGuideImage;

    /**
     * 百度定位开关
     */
    public int baiduLocationSwitch;
}
