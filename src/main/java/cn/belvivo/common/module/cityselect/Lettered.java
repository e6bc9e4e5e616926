package cn.belvivo.common.module.cityselect;

/**
 * 带有拼音首字母属性的bean类，该bean类与页面右侧字母列表一一对应
 */
public interface Lettered {
    /**
     * 获取拼音首字母名称
     *
     * @return 当前bean对象的拼音首字母
     */
    String getLetter();
}
