/*
 * Screen registered with the router at "/auto/main". Its initContent turns off a flag on
 * ConfirmPageRouter, then adds an AutoHomeFragment into fl_content_view.
 */
package cn.belvivo.autodrive.entrance.xiaoma;

import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.autodrive.R;
import cn.belvivo.autodrive.confirm.ConfirmPageRouter;
import cn.belvivo.autodrive.entrance.main.MainBaseActivity;
import cn.belvivo.autodrive.module.home.HomeFragment;

@Route(path = "/auto/main")
public class ADXHomeActivity extends MainBaseActivity {

    @Override
    protected void initContent() {

        ConfirmPageRouter.setSchumacherEnabled(false);

        HomeFragment adxHomeFragment = new AutoHomeFragment();
        // The fragment is tagged with HomeFragment's simple name, not the subclass name, so a
        // lookup by that tag finds this instance.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content_view, adxHomeFragment, HomeFragment.class.getSimpleName()).commit();
    }

}
