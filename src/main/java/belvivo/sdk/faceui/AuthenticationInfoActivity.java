/*
 * Moves through three views. onCreate wires the views, sets the auth token when a face helper
 * exists, and calls load. load shows the fetching view, requests the info for the uid from the
 * intent, and switches to the info or error view by the answer. The retry button runs load again.
 */
package belvivo.sdk.faceui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.faceui.base.FaceHelper;
import belvivo.sdk.faceui.util.FaceHelperManager;
import belvivo.sdk.faceverify.api.dto.FaceAuthInfo;
import belvivo.sdk.faceverify.service.FaceAuthService;

/**
 * /face/authInfo (extras uid, faceRequestId): the identity a verified user was certified with, as
 * uic/getFaceAuthInfo answers it (masked name and ID number); a failed load offers a retry.
 */
public class AuthenticationInfoActivity extends AppCompatActivity implements View.OnClickListener {

    private View fetchLayout;
    private View infoLayout;
    private View errorLayout;
    private TextView nameText;
    private TextView idText;
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fa_activity_auth_info);
        uid = getIntent().getStringExtra("uid");
        fetchLayout = findViewById(R.id.fa_fetch_layout);
        infoLayout = findViewById(R.id.fa_info_layout);
        errorLayout = findViewById(R.id.fa_info_error);
        nameText = findViewById(R.id.fa_info_name);
        idText = findViewById(R.id.fa_info_id);
        findViewById(R.id.fa_iv_back).setOnClickListener(this);
        findViewById(R.id.fa_info_retry).setOnClickListener(this);
        // With no helper registered, the token step is skipped.
        FaceHelper helper = FaceHelperManager.getInstance().getHelper();
        if (helper != null) {
            FaceAuthService.setAuthToken(helper.getCapHost());
        }
        load();
    }

    private void load() {
        show(fetchLayout);
        FaceAuthService.getFaceAuthInfo(uid).bindLifeCycle(null).subscribe(new BaseBizSubscriber<FaceAuthInfo>() {
            @Override
            protected void onCCSuccess(FaceAuthInfo info) {
                // A successful call without data is treated like a failure, since there is nothing
                // to show.
                if (info == null) {
                    show(errorLayout);
                    return;
                }
                nameText.setText(info.getName());
                idText.setText(info.getIdNo());
                show(infoLayout);
            }

            @Override
            protected void onFailed(int code, String message) {
                show(errorLayout);
            }
        });
    }

    /**
     * Exactly one of the three layouts is visible after each call; any other view hides all three.
     */
    private void show(View layout) {
        fetchLayout.setVisibility(layout == fetchLayout ? View.VISIBLE : View.GONE);
        infoLayout.setVisibility(layout == infoLayout ? View.VISIBLE : View.GONE);
        errorLayout.setVisibility(layout == errorLayout ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fa_iv_back) {
            finish();
        } else if (v.getId() == R.id.fa_info_retry) {
            load();
        }
    }
}
