/*
 * Hosts the general prediction flow with the same setup as the other predict pages. A new
 * PredictFragment is placed into fl_content_view of the shared layout, with a dark status-bar
 * font. The activity listens on the default EventBus from creation until destruction and finishes
 * on any DispatchSuccess event.
 */
package cn.belvivo.customer.product.home.predict;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.customer.model.DispatchSuccess;
import cn.belvivo.customer.product.home.predict.page.PredictFragment;
import cn.belvivo.vip.R;
import cn.belvivo.vip.base.ExitAnimActivity;

import com.gyf.barlibrary.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/special/predict")
public class CustomerPredictActivity extends ExitAnimActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.customer_customer_predict_activity);

        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content_view, getFragment()).commit();
        // Paired with the unregister in onDestroy; without that call the bus would keep delivering
        // events to a destroyed page.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        EventBus.getDefault().unregister(this);
    }

    private Fragment getFragment() {
        return new PredictFragment();
    }


    /**
     * Receiving DispatchSuccess closes this page regardless of its contents.
     */
    @Subscribe
    public void closePage(DispatchSuccess dispatch){
        finish();
    }
}
