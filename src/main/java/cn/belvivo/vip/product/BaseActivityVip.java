/*
 * Base for activities that, on finish(), follow the normal close with the vip_push_left_in and
 * vip_activity_push_right_out animation resources.
 */
package cn.belvivo.vip.product;

import cn.belvivo.common.base.BaseActivity;
import cn.belvivo.vip.R;

public class BaseActivityVip extends BaseActivity {

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.vip_push_left_in, R.anim.vip_activity_push_right_out);
    }
}
