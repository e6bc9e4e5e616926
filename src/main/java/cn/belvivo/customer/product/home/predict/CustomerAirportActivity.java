/*
 * Hosts the flight prediction flow. It sets a dark status-bar font, inflates the shared predict
 * layout and puts a new FlightPredictFragment into fl_content_view. While alive it stays
 * registered on the default EventBus and closes itself when a DispatchSuccess event arrives.
 * onDestroy releases the ImmersionBar and unregisters.
 */
package cn.belvivo.customer.product.home.predict;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.customer.model.DispatchSuccess;
import cn.belvivo.customer.product.home.predict.flight.FlightPredictFragment;
import cn.belvivo.vip.R;
import cn.belvivo.vip.base.ExitAnimActivity;

import com.gyf.barlibrary.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/special/airport")
public class CustomerAirportActivity extends ExitAnimActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.customer_customer_predict_activity);

        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content_view, getFragment()).commit();
        // This registration must be matched by the unregister in onDestroy, or the bus keeps
        // holding the destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        EventBus.getDefault().unregister(this);
    }

    private Fragment getFragment() {
        return new FlightPredictFragment();
    }


    /**
     * Any DispatchSuccess posted on the bus finishes this page, whatever the event contains.
     */
    @Subscribe
    public void closePage(DispatchSuccess dispatch){
        finish();
    }
}
