package cn.belvivo.autodrive.module.dispatch;

import androidx.fragment.app.Fragment;

import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.autodrive.module.confirm.AdConfirmFragmentActivity;
import cn.belvivo.common.travel.model.DispatchParams;

/**
 * The wait for a robotaxi after the call ("dispatch_call_param"), on the confirm page's host.
 */
@Route(path = "/auto/dispatch")
public class DispatchActivity extends AdConfirmFragmentActivity {

    @Override
    protected Fragment createContent() {
        return DispatchFragment.createFragment((DispatchParams) getIntent().getSerializableExtra("dispatch_call_param"));
    }
}
