package cn.belvivo.common.base;

import android.view.View;

public interface ViewSlot<V extends ContextProvider> {
    /**
     * 首次显示内容的初始化
     *
     * @param holder    可为Activity,Fragment或者View容器
     * @param slotArgs  初始化数据参数数组
     * @return 首次显示内容的根View
     */
    View createView(V holder, Object... slotArgs);

    /**
     * 更新显示的内容，如部分更新，更新整体结构时，可考虑采用新建一个slot进行显示代替
     *
     * @param slotArgs 更新数据的参数数组
     */
    void update(Object... slotArgs);

    interface DestroyListener {
        /**
         * 可进行内容释放工作
         */
        void onDestroy();
    }

    interface VisibilityListener {
        void onSupportInvisible();

        void onSupportVisible();
    }
}
