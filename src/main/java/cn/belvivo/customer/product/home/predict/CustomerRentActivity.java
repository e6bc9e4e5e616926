/*
 * Hosts the rental flow by placing a new RentFragment into fl_content_view of the shared predict
 * layout, with a dark status-bar font. The activity is subscribed to the default EventBus between
 * onCreate and onDestroy and finishes when DispatchSuccess arrives. onDestroy also tears down
 * ImmersionBar.
 */
package cn.belvivo.customer.product.home.predict;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.customer.model.DispatchSuccess;
import cn.belvivo.customer.product.home.predict.rent.RentFragment;
import cn.belvivo.vip.R;
import cn.belvivo.vip.base.ExitAnimActivity;

import com.gyf.barlibrary.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/special/rent")
public class CustomerRentActivity extends ExitAnimActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.customer_customer_predict_activity);

        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content_view, getFragment()).commit();
        // Must stay paired with the unregister in onDestroy so the bus drops this activity once it
        // is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        EventBus.getDefault().unregister(this);
    }



    private Fragment getFragment() {
        return new RentFragment();
    }


    /**
     * Any DispatchSuccess event ends this page, whatever the event contains.
     */
    @Subscribe
    public void closePage(DispatchSuccess dispatch){
        finish();
    }
}
