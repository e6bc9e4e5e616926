/*
 * Activity base that plays the module's slide pair of animations whenever the screen closes
 * through finish().
 */
package cn.belvivo.vip.base;

import cn.belvivo.common.config2.BaseActivity2;

import cn.belvivo.vip.R;

public class ExitAnimActivity extends BaseActivity2 {

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.vip_push_left_in, R.anim.vip_activity_push_right_out);
    }
}
