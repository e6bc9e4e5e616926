package cn.belvivo.care.view;

import androidx.fragment.app.FragmentActivity;

import cn.belvivo.common.config2.BaseFragment;

/**
 * 叫车View
 */

public interface CallCarView {


    /**
     * 获取当前的fragment对象
     */
    BaseFragment getCityInfo();


    /**
     * 设置按钮是否可以点击
     *
     * @param isEnable               true表示可点击,false反之
     * @param isSetNextButtonEnabled true表示重新设置下一步按钮的点击样式
     */
    void setButtonsEnabled(boolean isEnable, boolean isSetNextButtonEnabled);

    /**
     * 展示距离提醒弹框
     *
     * @param title      标题
     * @param content    文案
     * @param btnContent 按钮文案
     */
    void showDistanceWarnDialog(String title, String content, String btnContent);


    /**
     * 取消loading
     */
    void hideLoading();

    /**
     * 获取Activity对象
     */
    FragmentActivity getActivity();
}
