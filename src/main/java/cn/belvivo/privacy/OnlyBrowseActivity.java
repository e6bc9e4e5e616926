package cn.belvivo.privacy;

import android.os.Bundle;
import android.view.View;

import app.module.privacy.R;

import belvivo.sdk.track.TrackActivity;

import cn.belvivo.privacy.browse.TravelInputView;

import cn.belvivo.compat.util.ProtocolDialogLauncher;

/**
 * The browse-only page, opened by the intent action cn.belvivo.user.onlybrowse: from the consent
 * dialog's "只能访问" (ProtocolDialogLauncher) and, on later starts, from LoadActivity while
 * TipSwitch is active. The user has not agreed to the privacy policy, so the page offers the
 * services to look at but starts none of them: every entry shows the consent dialog again, whose
 * agree returns to the launcher (TipSwitch suppressed) and so to the consent screen.
 */
public class OnlyBrowseActivity extends TrackActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_activity_only_browse);
        findViewById(R.id.privacy_home_menu_view).setOnClickListener(this);
        findViewById(R.id.privacy_home_message).setOnClickListener(this);
        findViewById(R.id.privacy_home_top_city_click).setOnClickListener(this);
        // The trip input of the home, in its browse-only form: 现在 / 预约 / 接送机 / 包车; each of
        // its fields shows the consent dialog again.
        TravelInputView travelInput = findViewById(R.id.privacy_browse_input);
        travelInput.setTabOrders(new int[]{1, 2, 3, 4});
        findViewById(R.id.privacy_browse_agree).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Disagreeing again keeps the user here (autoJump false acts only on agree).
        ProtocolDialogLauncher.show2(this, false);
    }
}
