/*
 * Starts the SOS page for the order and business line taken from its intent extras, inside the
 * activity's content frame.
 */
package cn.belvivo.security.modules.urgent;

import android.os.Bundle;

import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.config2.BaseActivity2;
import cn.belvivo.security.R;

/**
 * /security/sos: hosts the SOS page of the order (extras orderNo, uType, bizLine).
 */
@Route(path = "/security/sos")
public class UrgentHelpActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.security_activity_call_police);
        // Only on a fresh start: after recreation the system restores the fragment, and adding a
        // new one would send a second help request.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_alarm_content, UrgentHelpFragment.newInstance(
                    getIntent().getStringExtra("orderNo"), getIntent().getStringExtra("bizLine")));
        }
    }
}
