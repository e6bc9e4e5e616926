/*
 * Base activity that, on creation, fills the static ScreenConfig width, height and density from
 * the current display's metrics unless all three are already nonzero.
 */
package com.quanotor.author.screen;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.quanotor.author.ScreenConfig;

/**
 * 类描述: app 屏幕参数的获取辅助<br/>
 * 本类中配置类ScreenConfig如果未配置参数就用当前Activity里面的 得到数据。
 *
 */
public class ScreenSizeActivity extends Activity {

    private void loadScreenMetrics() {
        if (ScreenConfig.height == 0 || ScreenConfig.width == 0 || ScreenConfig.density == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            //取得窗口属性
            getWindowManager().getDefaultDisplay().getMetrics(dm);

            //窗口的宽度
            int screenWidth = dm.widthPixels;
            int screenHeigh = dm.heightPixels;

            // densityDpi is dots per inch, such as 480, not a scale factor; once all three values
            // are nonzero, later activities leave them alone.
            int density = dm.densityDpi;
            ScreenConfig.height = screenHeigh;
            ScreenConfig.width = screenWidth;
            ScreenConfig.density = density;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadScreenMetrics();
    }
}
