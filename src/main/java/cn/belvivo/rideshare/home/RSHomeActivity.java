package cn.belvivo.rideshare.home;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import cn.belvivo.common.utils.SpUtils;
import cn.belvivo.rideshare.service.entity.RideShareIdentityEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The rideshare home (/frbusiness/home): hosts the home's MainFragment (/frbusiness/main), the
 * passenger/driver switch. The route's userType ("1" the passenger, another value the driver) is
 * kept as the identity the home opens on ("rs_identity", as MainFragRouteService keeps it); the
 * home's fragments read the other extras (refreshStatus) from this activity's intent.
 */
public class RSHomeActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String userType = getIntent().getStringExtra("userType");
        if (!TextUtils.isEmpty(userType)) {
            SpUtils.getInstance("ride_share").putBoolean("rs_identity", userType.equals("1"));
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new MainFragment())
                    .commit();
            // Once the page is shown the saved identity is posted, as the /frbusiness/home service
            // (MainFragRouteService) posts the one a caller asks for.
            final boolean passenger = SpUtils.getInstance("ride_share").getBoolean("rs_identity", true);
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    RideShareIdentityEvent event = new RideShareIdentityEvent();
                    event.setIdentity(passenger);
                    EventBus.getDefault().post(event);
                }
            });
        }
    }
}
