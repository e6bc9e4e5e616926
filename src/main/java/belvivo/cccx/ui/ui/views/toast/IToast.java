/*
 * Sets the contract shared by the toast variants: a caller sets a layout, then text, title and
 * icon, then calls show or cancel. The find methods let each implementation pick the child views
 * inside a layout, and ToastFactory drives every variant only through this interface.
 */
package belvivo.cccx.ui.ui.views.toast;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import belvivo.sdk.uximage.UXImageView;

public interface IToast {
    /**
     * 显示 Toast
     */
    void show();

    /**
     * 取消 Toast
     */
    void cancel();

    /**
     * 获取显示时长
     */
    int getDuration();


    /**
     * 获取对齐方式
     */
    int getGravity();

    /**
     * 获取当前布局
     */
    View getView();

    /**
     * 找出 View 中的图标控件
     */
    UXImageView findIconView(View view);
    /**
     * 找出 View 中的消息文本控件
     */
    TextView findMessageView(View view);
    /**
     * Finds the title text view inside the given layout.
     */
    TextView findTitleView(View view);

    /**
     * 设置显示时长
     */
    void setDuration(int duration);

    /**
     * 设置对齐方式
     */
    void setGravity(int gravity, int xOffset, int yOffset);


    /**
     * 设置图标
     */
    void setIcon(@DrawableRes int id);

    /**
     * 设置文本
     */
    void setText(@StringRes int id);

    /**
     * 设置文本
     */
    void setText(CharSequence text);

    /**
     * 设置标题
     */
    void setTitle(CharSequence title);
    /**
     * 设置布局
     */
    void setView(View view);
}
