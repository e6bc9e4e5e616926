/*
 * Reads the driver, car, order, user type and business line from its intent. It forwards the last
 * three under the same keys to the SOS page, which reads orderNo and bizLine from them. Either tap
 * it listens for, the back arrow or the SOS button, finishes this page, so it never stays behind
 * the SOS page.
 */
package cn.belvivo.security.modules.urgent.middlepage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.config2.BaseActivity2;
import cn.belvivo.security.R;

/**
 * /security/pre_sos: before the help request is sent, tells the user what the platform's safety
 * staff will receive (the trip's driver and car) and lets them go on to the SOS page (/security/sos)
 * or go back.
 */
@Route(path = "/security/pre_sos")
public class UrgentMiddleActivity extends BaseActivity2 implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.security_activity_urgent_middle);
        String driverInfo = getIntent().getStringExtra("driverInfo");
        String carInfo = getIntent().getStringExtra("carInfo");
        TextView driverView = findViewById(R.id.tv_alarm_driver_info);
        TextView carView = findViewById(R.id.tv_alarm_car_info);
        // Car info is shown only together with driver info: an empty or missing driver hides the
        // title and both lines.
        if (TextUtils.isEmpty(driverInfo)) {
            findViewById(R.id.tv_driver_title).setVisibility(View.GONE);
            driverView.setVisibility(View.GONE);
            carView.setVisibility(View.GONE);
        } else {
            driverView.setText(driverInfo);
            carView.setText(carInfo);
        }
        findViewById(R.id.iv_alarm_arrow_back).setOnClickListener(this);
        findViewById(R.id.fl_sos_button_container).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fl_sos_button_container) {
            Router.build("/security/sos")
                    .withString("orderNo", getIntent().getStringExtra("orderNo"))
                    .withString("uType", getIntent().getStringExtra("uType"))
                    .withString("bizLine", getIntent().getStringExtra("bizLine"))
                    .navigation();
        }
        // Runs for both listened views, after navigation when the SOS button was tapped.
        finish();
    }
}
