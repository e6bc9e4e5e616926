/*
 * Home entry opened through the router path: it turns on the Schumacher flag in ConfirmPageRouter,
 * then adds a HomeFragment to the content container, tagged with its class name.
 */
package cn.belvivo.autodrive.entrance.schumacher;

import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.autodrive.R;
import cn.belvivo.autodrive.confirm.ConfirmPageRouter;
import cn.belvivo.autodrive.entrance.main.MainBaseActivity;

@Route(path = "/ccRobotAuto/main")
public class ADSHomeActivity extends MainBaseActivity {

    @Override
    protected void initContent() {
        // This runs before the fragment is added; OrderDetailPresenter.toPay later reads this flag
        // to choose the bill endpoint.
        ConfirmPageRouter.setSchumacherEnabled(true);
        HomeFragment homeFragment = new HomeFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content_view, homeFragment, HomeFragment.class.getSimpleName()).commit();
    }

}
