/*
 * Collects a typed reason for one trip and submits it through
 * RideshareApi2.submitPassengerComplaint. start puts the trip in the intent, and onCreate reads it
 * back and wires the back and submit buttons. submit checks the input, shows a loading state and
 * sends the request. On success it toasts and closes the page; on failure it hides loading and
 * leaves the rest to BaseBizSubscriber.
 */
package cn.belvivo.rideshare.order.detail.passenger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.api.RideshareApi2;
import cn.belvivo.rideshare.base.RSBaseActivity;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;
import cn.belvivo.rideshare.order.detail.entity.PassengerComplaintDTO;

/**
 * The driver's complaint about a passenger of an order: the reason typed here goes to
 * csc-cs/customerComplaintV2 with the order number and the user type.
 */
public class PassengerComplaintActivity extends RSBaseActivity {

    private static final String EXTRA_TRAVEL_INFO = "travelInfo";

    public static void start(Activity activity, OrderTravelInfo travelInfo) {
        // Without an activity or a trip nothing is started, so this path never opens the page
        // without data.
        if (activity == null || travelInfo == null) {
            return;
        }
        Intent intent = new Intent(activity, PassengerComplaintActivity.class);
        // The cast selects putExtra's Serializable overload and throws at run time if
        // OrderTravelInfo does not implement Serializable.
        intent.putExtra(EXTRA_TRAVEL_INFO, (java.io.Serializable) travelInfo);
        activity.startActivity(intent);
    }

    private OrderTravelInfo travelInfo;
    private EditText reasonView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rs_activity_passenger_complaint);
        // This is null when the page was opened without the extra, and submit then refuses to
        // send.
        travelInfo = (OrderTravelInfo) getIntent().getSerializableExtra(EXTRA_TRAVEL_INFO);
        reasonView = findViewById(R.id.rs_passenger_complaint_et_reason);
        findViewById(R.id.rs_passenger_complaint_iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.rs_passenger_complaint_btn_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // Trimming makes a reason of only spaces count as empty.
        String reason = reasonView.getText().toString().trim();
        // An empty reason and a missing trip both get the same hint toast, and nothing is sent.
        if (TextUtils.isEmpty(reason) || travelInfo == null) {
            ToastUtil.showMessage(getString(R.string.rs_passenger_complaint_hint));
            return;
        }
        // RideshareApi2 sends its first argument as the order number and its second as the reason.
        ApiCall<BaseEntity<PassengerComplaintDTO>> call = RideshareApi2.submitPassengerComplaint(travelInfo.getOrderId(), reason,
                String.valueOf(travelInfo.getUserType()));
        // A null call returns before showLoading, so no loading state is left on screen.
        if (call == null) {
            return;
        }
        showLoading();
        call.bindLifecycle(this).subscribe(new BaseBizSubscriber<PassengerComplaintDTO>() {
            @Override
            protected void onCCSuccess(PassengerComplaintDTO data) {
                // Loading is hidden first on both paths, so the page never stays blocked after an
                // answer.
                hideLoading();
                ToastUtil.showMessage(getString(R.string.rs_passenger_complaint_done));
                finish();
            }

            @Override
            protected void onFailed(int errCode, String msg) {
                hideLoading();
                // The page stays open after a failure, so the same reason can be sent again.
                super.onFailed(errCode, msg);
            }
        });
    }
}
